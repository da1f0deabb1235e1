/*
 * Binds the twelve views of the name-and-category screen into ChangeBookActivity's fields: the
 * cancel and OK icons, three clickable category rows, each row's selection background and name
 * text, and the name input. inject resolves every id against the source and reset sets the same
 * twelve fields back to null, so the two methods must keep the same field list.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class ChangeBookActivity$$ViewInjector<T extends ChangeBookActivity> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // Each line fails at injection time if the id is missing or if castView finds a view of
        // another type, so a layout mismatch shows up here.
        target.mCancel = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.cancel, "field 'mCancel'"), R.id.cancel, "field 'mCancel'"));
        target.mOk = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.ok, "field 'mOk'"), R.id.ok, "field 'mOk'"));
        target.mTravelLayout = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.travel_layout, "field 'mTravelLayout'"), R.id.travel_layout, "field 'mTravelLayout'"));
        target.mPlayLayout = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.play_layout, "field 'mPlayLayout'"), R.id.play_layout, "field 'mPlayLayout'"));
        target.mRentLayout = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rent_layout, "field 'mRentLayout'"), R.id.rent_layout, "field 'mRentLayout'"));
        target.mTravelSelectBg = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.travel_select_bg, "field 'mTravelSelectBg'"), R.id.travel_select_bg, "field 'mTravelSelectBg'"));
        target.mPlaySelectBg = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.play_select_bg, "field 'mPlaySelectBg'"), R.id.play_select_bg, "field 'mPlaySelectBg'"));
        target.mRentSelectBg = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.rent_select_bg, "field 'mRentSelectBg'"), R.id.rent_select_bg, "field 'mRentSelectBg'"));
        target.mTravelName = ((TextView)finder.castView(finder.findRequiredView(source, R.id.travel_name, "field 'mTravelName'"), R.id.travel_name, "field 'mTravelName'"));
        target.mPlayName = ((TextView)finder.castView(finder.findRequiredView(source, R.id.play_name, "field 'mPlayName'"), R.id.play_name, "field 'mPlayName'"));
        target.mRentName = ((TextView)finder.castView(finder.findRequiredView(source, R.id.rent_name, "field 'mRentName'"), R.id.rent_name, "field 'mRentName'"));
        // The only editable field; ChangeBookActivity reads its text when OK is pressed.
        target.mName = ((EditText)finder.castView(finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'"));
    }

    /**
     * After this runs, the activity's view fields are null and must not be used until inject runs
     * again.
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
