/*
 * Binds ChangeHeadActivity's cancel and OK icons, avatar grid and current-avatar image by id, and
 * reset nulls those four fields.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CircleImageView;

public class ChangeHeadActivity$$ViewInjector<T extends ChangeHeadActivity> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.mCancleBtn = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.cancel, "field 'mCancleBtn'"), R.id.cancel, "field 'mCancleBtn'"));
        target.mOkBtn = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.ok, "field 'mOkBtn'"), R.id.ok, "field 'mOkBtn'"));
        target.mGriview = ((GridView)finder.castView(finder.findRequiredView(source, R.id.gridview, "field 'mGriview'"), R.id.gridview, "field 'mGriview'"));
        // current_head must be a CircleImageView, because ChangeHeadActivity calls its loadImage
        // to preview the chosen avatar; castView rejects any other type.
        target.mHeadImg = ((CircleImageView)finder.castView(finder.findRequiredView(source, R.id.current_head, "field 'mHeadImg'"), R.id.current_head, "field 'mHeadImg'"));
    }

    /**
     * After reset the activity must not use these fields until inject runs again.
     */
    public void reset(T target) {
        target.mCancleBtn = null;
        target.mOkBtn = null;
        target.mGriview = null;
        target.mHeadImg = null;
    }
}
