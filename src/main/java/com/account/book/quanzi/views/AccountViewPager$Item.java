package com.account.book.quanzi.views;

import android.view.View;

/**
     * 用于记录位置及对应的视图，计算偏移像素，以及子视图的布局和移除
     */
    class AccountViewPager$Item {
        /**
         * When copyFrom shares a view, only one slot may keep it; empty the others with clear,
         * since removeView would detach it.
         */
        public int position;    //记录在整个adapter中的位置,-1表示无数据
        public View view;       //收到的view，可能对position有依赖，因此和position一起

        AccountViewPager pager;
        //返回屏幕尺寸的倍数
        public int getPixelOffset() {
            // At width 1080, position 2 gives 2160, and an empty slot gives -1080.
            return position * pager.getWidth();
        }

        public void copyFrom(AccountViewPager$Item item) {
            position = item.position;
            view = item.view;
        }

        public void removeView() {
            if (view != null) {
                pager.removeViewInLayout(view);
            }
            clear();
        }

        public void clear() {
            position = -1;
            view = null;
        }

        public void layoutView() {
            if (view != null) {
                view.measure(pager.getWidth() | View.MeasureSpec.EXACTLY, pager.getHeight() | View.MeasureSpec.EXACTLY);
                int left = position * pager.getWidth();
                view.layout(left, 0, left + pager.getWidth(), pager.getHeight());
            }
        }
    }
