package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.views.CircleImageView;

/**
 * Binds one grid cell's preview, name and check-mark views by id. A missing view or a wrong type
 * fails, naming the field.
 */
public class ChangeHeadActivity$MyAdapter$ViewHolder$$ViewInjector<T extends ChangeHeadActivity.MyAdapter.ViewHolder> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.mHead = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, 2131230869, "field 'mHead'"), 2131230869, "field 'mHead'"));
        target.mAvatarName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131230938, "field 'mAvatarName'"), 2131230938, "field 'mAvatarName'"));
        target.mSelect = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131230937, "field 'mSelect'"), 2131230937, "field 'mSelect'"));
    }

    /**
     * Drops the cell's view references.
     */
    public void reset(T target) {
        target.mHead = null;
        target.mAvatarName = null;
        target.mSelect = null;
    }
}
