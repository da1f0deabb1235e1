package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds ChangeBookActivity's twelve view fields by id and casts each one to its declared widget
 * type.
 */
public class ChangeBookActivity$$ViewInjector<T extends ChangeBookActivity> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing, and castView fails when the view is
        // another type. Both name the field in the error.
        target.mCancel = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131230817, "field 'mCancel'"), 2131230817, "field 'mCancel'"));
        target.mOk = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131230833, "field 'mOk'"), 2131230833, "field 'mOk'"));
        // These are the three clickable type rows. The select_bg and name views bound below belong
        // to the same rows.
        target.mTravelLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131230835, "field 'mTravelLayout'"), 2131230835, "field 'mTravelLayout'"));
        target.mPlayLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131230839, "field 'mPlayLayout'"), 2131230839, "field 'mPlayLayout'"));
        target.mRentLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131230843, "field 'mRentLayout'"), 2131230843, "field 'mRentLayout'"));
        target.mTravelSelectBg = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131230838, "field 'mTravelSelectBg'"), 2131230838, "field 'mTravelSelectBg'"));
        target.mPlaySelectBg = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131230842, "field 'mPlaySelectBg'"), 2131230842, "field 'mPlaySelectBg'"));
        target.mRentSelectBg = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131230846, "field 'mRentSelectBg'"), 2131230846, "field 'mRentSelectBg'"));
        target.mTravelName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131230837, "field 'mTravelName'"), 2131230837, "field 'mTravelName'"));
        target.mPlayName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131230841, "field 'mPlayName'"), 2131230841, "field 'mPlayName'"));
        target.mRentName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131230845, "field 'mRentName'"), 2131230845, "field 'mRentName'"));
        // The name input. Its text is returned as NAME.
        target.mName = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131230847, "field 'mName'"), 2131230847, "field 'mName'"));
    }

    /**
     * Drops every view reference. The activity must not touch these fields after reset.
     */
    public void reset(T target) {
        target.mCancel = null;
        target.mOk = null;
        target.mTravelLayout = null;
        target.mPlayLayout = null;
        target.mRentLayout = null;
        target.mTravelSelectBg = null;
        target.mPlaySelectBg = null;
        target.mRentSelectBg = null;
        target.mTravelName = null;
        target.mPlayName = null;
        target.mRentName = null;
        target.mName = null;
    }
}
