package com.account.book.quanzi.views;

import android.os.Handler;
import android.widget.OverScroller;

/**
     * 用于产生惯性效果
     */
    class AccountViewPager$ScrollAction implements Runnable {
        AccountViewPager pager;

        private OverScroller scroller;
        private Handler handler;

        /**
         * 停止已有动画
         */
        public void stop() {
            scroller.abortAnimation();
            handler.removeCallbacks(this);
        }

        /**
         * 平滑移动到指定位置
         * @param pixelX    目标位置像素
         */
        public void animateTo(int pixelX) {
            stop();
            scroller.abortAnimation();

            if (pixelX == pager.getScrollX()) {
                return;
            }

            //按照比例来缩短时间
            int duration = (int)((float)Math.abs(pixelX - pager.getScrollX()) / (float)pager.getWidth() * 300);
            scroller.startScroll(pager.getScrollX(), 0, pixelX - pager.getScrollX(), 0,
                    duration);
            handler.post(this);
        }

        @Override
        public void run() {
            //停止移动
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                stop();
                return;
            }

            int currX = scroller.getCurrX();
            // Within 5 px it jumps to the final X and ends the loop instead of animating the last
            // pixels.
            if (Math.abs(currX - scroller.getFinalX()) < 5) {
                pager.scrollToX(scroller.getFinalX());
                stop();
            } else {
                pager.scrollToX(currX);
                pager.post(this);
            }
        }
    }
