/*
 * Binds the views of an inflated DiscoveryFragment layout to the fragment's fields and sends their
 * clicks to its handler methods. inject looks up each id in source through the Finder, casts the
 * view to the field's type and stores it on the target. For clickable ids it then attaches a
 * listener that calls the matching method. reset undoes only the field half, so it belongs after
 * inject on the same target; the listeners stay on the views.
 */
package com.account.book.quanzi.personal.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class DiscoveryFragment$$ViewInjector<T extends DiscoveryFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup uses findRequiredView, so an id missing from source makes the whole injection
     * fail. The quoted string names the field or method in that failure's message. Fields assigned
     * before the failing id keep their values.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_bg, "field 'mHeadBg'");
        // castView converts the view to the declared field type, here an ImageView. A layout view
        // of another class fails at this point rather than at first use.
        target.mHeadBg = finder.castView(view, R.id.head_bg, "field 'mHeadBg'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'clickIvHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a fast double tap runs clickIvHead once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // The clicked view p0 is not passed on; the handler methods take no
                        // arguments and read the fragment's own fields.
                        target.clickIvHead();
                    }
                });
        view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'login'");
        target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.login();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
        target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.page_control, "field 'mPageControl'");
        target.mPageControl = finder.castView(view, R.id.page_control, "field 'mPageControl'");
        view = finder.findRequiredView(source, R.id.ll_menus, "field 'mLlMenus'");
        target.mLlMenus = finder.castView(view, R.id.ll_menus, "field 'mLlMenus'");
        view = finder.findRequiredView(source, R.id.item_activity, "field 'mItemActivity' and method 'clickActivity'");
        target.mItemActivity = finder.castView(view, R.id.item_activity, "field 'mItemActivity'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickActivity();
                    }
                });
        view = finder.findRequiredView(source, R.id.item_vip, "field 'mItemVip' and method 'clickVip'");
        target.mItemVip = finder.castView(view, R.id.item_vip, "field 'mItemVip'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickVip();
                    }
                });
        view = finder.findRequiredView(source, R.id.item_score, "field 'mItemScore' and method 'clickScore'");
        target.mItemScore = finder.castView(view, R.id.item_score, "field 'mItemScore'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickScore();
                    }
                });
        view = finder.findRequiredView(source, R.id.item_account_remind, "field 'mItemViewRemind' and method 'clickRemind'");
        target.mItemViewRemind = finder.castView(view, R.id.item_account_remind, "field 'mItemViewRemind'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickRemind();
                    }
                });
        // item_account_map is bound only for its click. No field receives it, which is why reset
        // has no line for it.
        view = finder.findRequiredView(source, R.id.item_account_map, "method 'clickAccountMap'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickAccountMap();
                    }
                });
    }

    /**
     * Nulls the eleven injected fields so the fragment keeps no view references after its view is
     * gone. The click listeners stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.mHeadBg = null;
        target.ivHead = null;
        target.mLogin = null;
        target.rlBanner = null;
        target.mViewPager = null;
        target.mPageControl = null;
        target.mLlMenus = null;
        target.mItemActivity = null;
        target.mItemVip = null;
        target.mItemScore = null;
        target.mItemViewRemind = null;
    }
}
