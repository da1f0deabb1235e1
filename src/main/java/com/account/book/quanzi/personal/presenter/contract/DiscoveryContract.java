package com.account.book.quanzi.personal.presenter.contract;

import com.account.book.quanzi.personal.api.DiscoveryResponse;

import java.util.List;

/**
 * The Discovery tab and its presenter.
 */
public interface DiscoveryContract {

    interface View {
        void showBanners(List<DiscoveryResponse.Banner> banners);

        /** The menu rows and the fixed rows, from the presenter's data. */
        void showItems();

        void showScore(int score);
    }
}
