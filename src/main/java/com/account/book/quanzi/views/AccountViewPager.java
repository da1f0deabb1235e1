/*
 * Shows adapter pages one screen wide in a horizontal strip. At most three page views are attached
 * at once: the current page and its neighbours, each laid out at its adapter position times the
 * pager width, and the pager's own scroll offset picks what is visible. onInterceptTouchEvent
 * claims horizontal drags, and onTouchEvent scrolls with the finger and, on release, calls
 * showPrevious, showNext or snapToCenter. Those methods shift views between the left, center and
 * right slots, update currentItem through setSelection, which notifies the listener, and let
 * ScrollAction animate the scroll. Adapter changes reach onDataChanged, which empties the slots so
 * the next onLayout rebinds three pages around currentItem.
 */
package com.account.book.quanzi.views;

import android.database.DataSetObserver;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.OverScroller;

public class AccountViewPager extends AdapterView<BaseAdapter> {

    private BaseAdapter adapter;
    private int currentItem;    //当前选中的页面，刚生成时默认为0
    private OnAccountViewPagerListener listener;
    private DataSetObserverImpl dataSetObserver;    //adapter的数据改变监视者，对数据的改变做出相应

    /**
     * These are the coordinates of pointer 0 from the latest event. Both touch handlers refresh
     * them on entry and copy them into prevX/prevY on exit, so each move is measured against the
     * previous event only.
     */
    private int touchX;
    private int touchY;         //当前的触摸点x,y
    private int prevX;
    private int prevY;          //前一次的触摸点x,y
    private int downX;
    private int downY;          //按下时候的触摸点x,y

    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;

    private ScrollAction scrollAction;  //用于产生惯性效果，也用于自动停留到指定页

    private DRAG_STATE dragState; //触摸滑动的状态

    /**
     * This is the slot for the page before the current one. bindItem fills items[slot], so slot 0
     * must be this object, slot 1 centerItem and slot 2 rightItem, or the shifts in showPrevious
     * and showNext would not see the newly bound page.
     */
    private Item leftItem;
    private Item centerItem;
    private Item rightItem;
    private Item[] items;

    private boolean needsRelayout;  //是否需要重新布局，在初次放置数据后或者数据改变后需要手动重新布局，否则自动

    private int touchSlop;

    private static final ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    protected AccountViewPager() {
        super(null);
    }

    /**
     * The adapter is asked for a new view with no convertView, so views are never recycled.
     * Positions outside 0..count-1, such as -1 before the first page, yield null, and null marks
     * an empty edge slot.
     */
    private View obtainItemView(int position) {
        return (position >= 0 && position < getDataCount())
                ? adapter.getView(position, null, this)
                : null;
    }

    /**
     * An out-of-range position leaves the slot with a null view and position -1. showPrevious and
     * showNext test that null view to tell whether a neighbour exists.
     */
    private void bindItem(int position, int slot) {
        View view = obtainItemView(position);
        Item page = items[slot];

        page.view = view;
        if (view == null) {
            page.position = -1;
        } else {
            page.position = position;
            // The adapter position is passed, so the page lands at position * width.
            layoutPage(page.view, position);
            // addViewInLayout attaches the child without requesting another layout, which matters
            // because this runs inside onLayout and during page switches.
            this.addViewInLayout(view, -1, matchParentParams);
        }
    }

    private void scrollDelta(int delta) {
        if (delta != 0) {
            scrollToX(getScrollX() + delta);
        }
    }

    /**
     * Content follows the finger: prevX 200 and touchX 230 give a delta of -30, so the scroll
     * offset falls by 30 and the previous page slides into view.
     */
    private void onMove(MotionEvent event) {
        scrollDelta(prevX - touchX);
    }

    /**
     * Page n spans n*width to (n+1)*width in scroll space. With width 1080, position 3 is laid out
     * from 3240 to 4320, so a scroll offset of 3240 shows it fully.
     */
    private void layoutPage(View view, int position) {
        if (view != null) {
            view.measure(getWidth() | MeasureSpec.EXACTLY, getHeight() | MeasureSpec.EXACTLY);
            int left = position * getWidth();
            view.layout(left, 0, left + getWidth(), getHeight());
        }
    }

    void scrollToX(int x) {
        scrollTo(x, 0);
    }

    /**
     * The direction comes from the total displacement since ACTION_DOWN, and the speed only from
     * the size of the X velocity in pixels per second. With width 1080 (half 540), a 600 px drag
     * right always goes to the previous page. A 300 px drag goes there only above 1000 px/s;
     * otherwise the page snaps back.
     */
    private void onRelease(MotionEvent event) {
        VelocityTracker vt = getVelocityTracker();
        vt.computeCurrentVelocity(1000, maxFlingVelocity);
        int absXV = Math.abs((int)vt.getXVelocity());

        dragState = DRAG_STATE.NULL;
        int absDelta = Math.abs(touchX - downX);
        int half = getWidth() >> 1;

        if (touchX > downX) {    //向右拖动
            if (absDelta <= half) { //如果拖动距离小于等于一半，则考虑当前拖动速度，决定是否返回左边
                if (absXV > 1000) {
                    showPrevious();
                } else {
                    snapToCenter();
                }
            } else {
                showPrevious();
            }
        } else if (touchX == downX) {   //已经是原位
            snapToCenter();
        } else {                        //向左拖动
            if (absDelta <= half) { //如果拖动距离小于等于一半，则考虑当前拖动速度，决定是否前往右边
                if (absXV > 1000) {
                    showNext();
                } else {
                    snapToCenter();
                }
            } else {
                showNext();
            }
        }

        invalidate();
    }

    private VelocityTracker getVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Drops every child and empties all slots, and the next onLayout rebinds pages around
     * currentItem, first moved back onto the last page if the data shrank below it. With an empty
     * adapter no layout is requested and the pager stays blank.
     */
    final void onDataChanged() {
        removeAllItemViews();
        for (Item item : items) {
            item.clear();
        }

        if (getDataCount() > 0) {
            setSelection(currentItem);
            needsRelayout = true;
            requestLayout();
        }
    }

    private void removeAllItemViews() {
        removeAllViewsInLayout();
    }

    /**
     * 平滑地移动到当前中心页面的位置
      */
    private void snapToCenter() {
        // Any running animation is stopped first so it cannot keep moving the view. No new
        // animation starts when the offset already matches the center page.
        scrollAction.stop();
        if (getScrollX() != centerItem.getPixelOffset()) {
            scrollAction.animateTo(centerItem.getPixelOffset());
        }
    }

    private int getDataCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void savePrevTouch() {
        prevX = touchX;
        prevY = touchY;
    }

    //显示上一页
    public void showPrevious() {
        //左边不为空，说明还有上一个页面，否则不再往右滑
        if (leftItem.view != null) {
            // The right page drops out of the three-page window, so its view is detached while the
            // other two move one slot right.
            rightItem.removeView();
            rightItem.copyFrom(centerItem);

            centerItem.copyFrom(leftItem);

            // This is clear, not removeView, because leftItem's view now belongs to centerItem and
            // must stay attached.
            leftItem.clear();

            setSelection(centerItem.position);  //更新当前索引，在这里一定会变

            // On the first page this binds position -1, which leaves the left slot empty.
            bindItem(centerItem.position - 1, 0);
        }
        // This also runs when there is no previous page, so pulling past the first page springs
        // back.
        snapToCenter();
    }

    //显示下一页
    public void showNext() {
        // This mirrors showPrevious: the left view is detached, the slots shift left, and the page
        // after the new center is bound into slot 2.
        if (rightItem.view != null) {
            leftItem.removeView();
            leftItem.copyFrom(centerItem);

            centerItem.copyFrom(rightItem);

            rightItem.clear();

            setSelection(centerItem.position);

            bindItem(centerItem.position + 1, 2);
        }
        snapToCenter();
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (getDataCount() > 0) {
            int act = event.getAction() & MotionEvent.ACTION_MASK;
            if (act != MotionEvent.ACTION_UP) {
                getVelocityTracker().addMovement(event);
            }
            touchX = (int) event.getX(0);
            touchY = (int) event.getY(0);
            switch (act) {
                case MotionEvent.ACTION_DOWN:
                    downX = touchX;
                    downY = touchY;
                    // A new gesture resets the classification and halts any running animation, so
                    // the page stops under the finger.
                    dragState = DRAG_STATE.NULL;
                    scrollAction.stop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragState = DRAG_STATE.NULL;
                    // A gesture that ends unclassified or vertical also returns the view to the
                    // center page.
                    snapToCenter();
                    break;
                case MotionEvent.ACTION_MOVE:

                    // The direction is decided once per gesture, after either axis passes
                    // touchSlop, and ties go horizontal. For example, with a slop of 16, dx 20 and
                    // dy 20 give DRAG_H.
                    if (dragState == DRAG_STATE.NULL) {
                        int deltaX = Math.abs(touchX - downX);
                        int deltaY = Math.abs(touchY - downY);

                        if (deltaX > touchSlop || deltaY > touchSlop) {
                            if (deltaX >= deltaY) {
                                dragState = DRAG_STATE.DRAG_H;
                                requestDisallowInterceptTouchEvent(true);
                            } else {
                                dragState = DRAG_STATE.DRAG_V;
                            }
                        }
                    }
                    break;
            }
            savePrevTouch();

            // Returning true only for a horizontal drag routes the remaining events to
            // onTouchEvent. Vertical and undecided gestures stay with the children.
            ret = dragState == DRAG_STATE.DRAG_H;
        }

        return ret;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        //重新布局，在数据发生改变时
        if (needsRelayout) {
            needsRelayout = false;

            bindItem(currentItem - 1, 0);
            bindItem(currentItem,     1);
            bindItem(currentItem + 1, 2);

            scrollToX(currentItem * getWidth());
        } else {
            for (Item item : items) {
                item.layoutView();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int act = event.getAction();

        touchX = (int) event.getX(0);
        touchY = (int) event.getY(0);

        getVelocityTracker().addMovement(event);

        switch (act) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease(event);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
        }

        savePrevTouch();

        return true;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }

            this.adapter = adapter;

            if (this.adapter != null) {
                this.adapter.registerDataSetObserver(dataSetObserver);
                // Notifying at once makes the observer run onDataChanged, which schedules the
                // first layout of the pages.
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setSelection(int position) {
        // The position is clamped to 0..count-1: with 5 pages, 9 becomes 4 and -3 becomes 0. With
        // no data the bound is -1, so the check below leaves currentItem unchanged. The listener
        // fires only on a real change, and no views move here.
        if (position < 0) {
            position = 0;
        }
        if (position >= getDataCount() - 1) {
            position = getDataCount() - 1;
        }

        if (position >= 0 && currentItem != position) {
            currentItem = position;

            if (listener != null){
                listener.onPageSelected(currentItem);
            }
        }
    }

    /**
     * A one-step change animates through showNext or showPrevious. Their own setSelection call
     * then finds nothing to change, so the listener fires once. Larger jumps rebuild every slot
     * through notifyDataSetChanged and the next layout, without animation.
     */
    public void setCurrentItem(int position) {
        int lastPos = currentItem;
        setSelection(position);
        if (lastPos != currentItem) {
            if (currentItem == lastPos + 1) {
                showNext();
            } else if (currentItem == lastPos - 1) {
                showPrevious();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnAccountViewPagerListener(OnAccountViewPagerListener listener) {
        this.listener = listener;
    }

    enum DRAG_STATE {
        NULL,
        DRAG_H,
        DRAG_V,
    }

    /**
     * 监听数据改变事件，并转发到AccountViewPager做进一步处理
     */
    static class DataSetObserverImpl extends DataSetObserver {
        AccountViewPager pager;

        @Override
        public void onChanged() {
            pager.onDataChanged();
        }
    }

    /**
     * 用于记录位置及对应的视图，计算偏移像素，以及子视图的布局和移除
     */
    static class Item {
        public int position;    //记录在整个adapter中的位置,-1表示无数据
        public View view;       //收到的view，可能对position有依赖，因此和position一起

        AccountViewPager pager;
        //返回屏幕尺寸的倍数
        public int getPixelOffset() {
            // This matches the left edge set by layoutPage: position 2 at width 1080 gives 2160,
            // and an empty slot (-1) gives -width.
            return position * pager.getWidth();
        }

        /**
         * Only the view reference is copied, so the source must afterwards be cleared, not
         * removed, or the shared view would be detached.
         */
        public void copyFrom(Item item) {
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

    /**
     * 触发状态:1. setCurrentItem
     *         2. 使用showPrevious或者showNext自动切换到左右视图
     *         3. 在拖动松手时，自动归位时
     *         以上动作导致当前selected与当前中心页面不一致时
     */
    public interface OnAccountViewPagerListener {
        void onPageSelected(int position);
    }

    /**
     * 用于产生惯性效果
     */
    static class ScrollAction implements Runnable {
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
            // The duration scales with distance, a full width taking 300 ms, so moving 540 px at
            // width 1080 takes 150 ms.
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
            // Within 5 px of the target, the scroll jumps to the final position and ends, which
            // trims the slowest tail of the animation.
            if (Math.abs(currX - scroller.getFinalX()) < 5) {
                pager.scrollToX(scroller.getFinalX());
                stop();
            } else {
                pager.scrollToX(currX);
                pager.post(this);
            }
        }
    }
}
