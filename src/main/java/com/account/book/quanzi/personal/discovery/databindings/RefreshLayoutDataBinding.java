/*
 * Lets layouts bind a RefreshLayout's pull-to-refresh gesture to a DiscoveryVM through the
 * discoveryOnRefresh attribute.
 */
package com.account.book.quanzi.personal.discovery.databindings;

import android.databinding.BindingAdapter;

import com.account.book.quanzi.personal.discovery.viewmodel.DiscoveryVM;
import com.account.book.quanzi.personal.views.RefreshLayout;

public class RefreshLayoutDataBinding {
    @BindingAdapter("discoveryOnRefresh")
    public static void bindDiscoveryOnRefresh(RefreshLayout refreshLayout, final DiscoveryVM viewModel) {
        // Each refresh gesture calls refresh() on whichever view model the layout bound.
        refreshLayout.setOnRefreshListener(() -> viewModel.refresh());
    }
}
