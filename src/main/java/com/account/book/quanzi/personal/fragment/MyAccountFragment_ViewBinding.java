/*
 * Connects the account overview fragment's layout to its fields and click handlers. The
 * constructor looks up each required view and stores it on the fragment. For clickable views it
 * installs a debouncing listener that calls the matching fragment method. Ten views carry
 * listeners, and four of them (borrow layout, create image, tip layout, total-balance icon) are
 * also stored as fields. unbind() may run only once, after which all twenty-one fragment fields
 * are null and the ten listeners are detached.
 */
package com.account.book.quanzi.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.XCRecyclerView;

public class MyAccountFragment_ViewBinding implements Unbinder {
    private MyAccountFragment target;

    /**
     * Each clickable view is held here, apart from any fragment field, so that unbind can remove
     * its listener even from views the fragment does not store.
     */
    private View borrowLayoutView;
    private View createImageView;
    private View tipLayoutView;
    private View totalBalanceView;
    private View tipCloseView;
    private View addAccountView;
    private View settingView;
    private View settingLayoutView;
    private View transferView;
    private View propertyAnalyzeView;

    @UiThread
    public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
        this.target = target;

        View view;
        // A lookup throws an exception naming the field or method when a view id is missing or has
        // another type, so the layout and the fragment must agree on every id below.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.XCRecyclerView, "field 'mRecyclerView'", XCRecyclerView.class);
        target.myAccount = Utils.findRequiredViewAsType(source, R.id.myAccount, "field 'myAccount'", TextView.class);
        // No type is requested here, so the field is assigned as a plain View.
        target.mMyAccountLayout = Utils.findRequiredView(source, R.id.my_account_layout, "field 'mMyAccountLayout'");
        target.mPersonalAsset = Utils.findRequiredViewAsType(source, R.id.personal_asset, "field 'mPersonalAsset'", TextView.class);
        target.mPersonalNoAsset = Utils.findRequiredViewAsType(source, R.id.personal_no_asset, "field 'mPersonalNoAsset'", TextView.class);
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'mExpandableListView'", ExpandableListView.class);
        target.mLendLayout = Utils.findRequiredView(source, R.id.lendLayout, "field 'mLendLayout'");
        // This view is both a field and a click target, and the description names both so that a
        // failure message points at each.
        view = Utils.findRequiredView(source, R.id.borrowLayout, "field 'mBorrowLayout' and method 'borrowLayout'");
        target.mBorrowLayout = view;
        borrowLayoutView = view;
        // The debouncing listener drops a tap that arrives while an earlier click is still
        // pending, so a fast double tap calls borrowLayout once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.borrowLayout();
            }
        });
        target.mLendBorrowLayout = Utils.findRequiredView(source, R.id.lendBorrowLayout, "field 'mLendBorrowLayout'");
        target.mBorrowBalance = Utils.findRequiredViewAsType(source, R.id.borrow_balance, "field 'mBorrowBalance'", TextView.class);
        target.mLendBalance = Utils.findRequiredViewAsType(source, R.id.lend_balance, "field 'mLendBalance'", TextView.class);
        // create_image is likewise both the mCreateImage field and the createImage handler.
        view = Utils.findRequiredView(source, R.id.create_image, "field 'mCreateImage' and method 'createImage'");
        target.mCreateImage = view;
        createImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createImage();
            }
        });
        target.mChangeBtn = Utils.findRequiredViewAsType(source, R.id.changeBtn, "field 'mChangeBtn'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
        target.mTipImageView = Utils.findRequiredViewAsType(source, R.id.tip_image, "field 'mTipImageView'", ImageView.class);
        target.mTipTitleView = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'mTipTitleView'", TextView.class);
        target.mTipContentView = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'mTipContentView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tip_layout, "field 'mTipLayout', method 'tipClick', and method 'goWebView'");
        target.mTipLayout = view;
        tipLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // tipClick runs before goWebView on every tap, so any state tipClick sets is
                // already in place when goWebView runs.
                target.tipClick();
                target.goWebView();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_total_balance, "field 'mIvTotalBalance' and method 'clickIvTotalBalance'");
        // The view is fetched untyped for the listener and then cast to ImageView for the field;
        // castView throws with the field name if the type differs.
        target.mIvTotalBalance = Utils.castView(view, R.id.iv_total_balance, "field 'mIvTotalBalance'", ImageView.class);
        totalBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIvTotalBalance();
            }
        });
        target.parent = Utils.findRequiredViewAsType(source, R.id.container_parent, "field 'parent'", RelativeLayout.class);
        target.tips_add_accoount = Utils.findRequiredViewAsType(source, R.id.tips_add_account, "field 'tips_add_accoount'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tip_close, "method 'tipClose'");
        tipCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tipClose();
            }
        });
        // The tip close and add-account views only forward clicks, and the fragment keeps no field
        // for them.
        view = Utils.findRequiredView(source, R.id.addAccount, "method 'clickAdd'");
        addAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAdd();
            }
        });
        // The setting icon and the setting layout both call setting(), so either area triggers the
        // same action.
        view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_layout, "method 'setting'");
        settingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });
        // Transfer and property analysis are listener-only as well.
        view = Utils.findRequiredView(source, R.id.transfer, "method 'transfer'");
        transferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transfer();
            }
        });
        view = Utils.findRequiredView(source, R.id.property_analyze, "method 'propertyAnalyze'");
        propertyAnalyzeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.propertyAnalyze();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccountFragment target = this.target;
        // Calling unbind again throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, each of the fragment's view fields reads as null.
        target.mRecyclerView = null;
        target.myAccount = null;
        target.mMyAccountLayout = null;
        target.mPersonalAsset = null;
        target.mPersonalNoAsset = null;
        target.mExpandableListView = null;
        target.mLendLayout = null;
        target.mBorrowLayout = null;
        target.mLendBorrowLayout = null;
        target.mBorrowBalance = null;
        target.mLendBalance = null;
        target.mCreateImage = null;
        target.mChangeBtn = null;
        target.mScrollView = null;
        target.mTipImageView = null;
        target.mTipTitleView = null;
        target.mTipContentView = null;
        target.mTipLayout = null;
        target.mIvTotalBalance = null;
        target.parent = null;
        target.tips_add_accoount = null;

        // Each listener is removed and its reference dropped, so the views no longer reach the
        // fragment through a handler.
        borrowLayoutView.setOnClickListener(null);
        borrowLayoutView = null;
        createImageView.setOnClickListener(null);
        createImageView = null;
        tipLayoutView.setOnClickListener(null);
        tipLayoutView = null;
        totalBalanceView.setOnClickListener(null);
        totalBalanceView = null;
        tipCloseView.setOnClickListener(null);
        tipCloseView = null;
        addAccountView.setOnClickListener(null);
        addAccountView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        settingLayoutView.setOnClickListener(null);
        settingLayoutView = null;
        transferView.setOnClickListener(null);
        transferView = null;
        propertyAnalyzeView.setOnClickListener(null);
        propertyAnalyzeView = null;
    }
}
