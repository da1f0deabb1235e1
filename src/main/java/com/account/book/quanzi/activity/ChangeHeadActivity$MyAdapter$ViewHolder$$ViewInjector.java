/*
 * Binds the three views of one avatar grid cell (its image, name and selection mark) into a
 * MyAdapter.ViewHolder, and reset clears them.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleImageView;

public class ChangeHeadActivity$MyAdapter$ViewHolder$$ViewInjector<T extends ChangeHeadActivity.MyAdapter.ViewHolder> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // The cell reuses the current_head id that the screen's large preview also uses; each
        // lookup searches within source, so it finds the cell's own view.
        target.mHead = ((CircleImageView)finder.castView(finder.findRequiredView(source, R.id.current_head, "field 'mHead'"), R.id.current_head, "field 'mHead'"));
        target.mAvatarName = ((TextView)finder.castView(finder.findRequiredView(source, R.id.avatar_name, "field 'mAvatarName'"), R.id.avatar_name, "field 'mAvatarName'"));
        target.mSelect = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.avatar_select, "field 'mSelect'"), R.id.avatar_select, "field 'mSelect'"));
    }

    public void reset(T target) {
        target.mHead = null;
        target.mAvatarName = null;
        target.mSelect = null;
    }
}
