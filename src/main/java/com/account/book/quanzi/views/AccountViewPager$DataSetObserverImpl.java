package com.account.book.quanzi.views;

import android.database.DataSetObserver;

/**
     * 监听数据改变事件，并转发到AccountViewPager做进一步处理
     */
    class AccountViewPager$DataSetObserverImpl extends DataSetObserver {
        /**
         * Must be set before registration, since only onChanged is forwarded to it.
         */
        AccountViewPager pager;

        @Override
        public void onChanged() {
            pager.onDataChanged();
        }
    }
