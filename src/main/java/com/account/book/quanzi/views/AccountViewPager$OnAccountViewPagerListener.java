package com.account.book.quanzi.views;

/**
     * 触发状态:1. setCurrentItem
     *         2. 使用showPrevious或者showNext自动切换到左右视图
     *         3. 在拖动松手时，自动归位时
     *         以上动作导致当前selected与当前中心页面不一致时
     */
    public interface AccountViewPager$OnAccountViewPagerListener {
        /**
         * Called with the already clamped position, only when the selection actually changes.
         */
        void onPageSelected(int position);
    }
