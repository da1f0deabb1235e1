package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.views.CircleImageView;

/**
 * Binds the cancel, ok, grid and preview-image fields by id. A missing view or a wrong type fails,
 * naming the field.
 */
public class ChangeHeadActivity$$ViewInjector<T extends ChangeHeadActivity> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.mCancleBtn = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131230817, "field 'mCancleBtn'"), 2131230817, "field 'mCancleBtn'"));
        target.mOkBtn = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131230833, "field 'mOkBtn'"), 2131230833, "field 'mOkBtn'"));
        target.mGriview = ((GridView)finder.castView((View)finder.findRequiredView(source, 2131230873, "field 'mGriview'"), 2131230873, "field 'mGriview'"));
        target.mHeadImg = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, 2131230869, "field 'mHeadImg'"), 2131230869, "field 'mHeadImg'"));
    }

    /**
     * Drops the view references so they are not held after unbinding.
     */
    public void reset(T target) {
        target.mCancleBtn = null;
        target.mOkBtn = null;
        target.mGriview = null;
        target.mHeadImg = null;
    }
}
