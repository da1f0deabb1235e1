/*
 * The page is inflated from XML, and onFinishInflate looks up its header, name, balance, rank and
 * list views, so the setters work only after inflation. Taps on the balance go to
 * OnAccountGroupLayoutListener. The pull frame is made lazily around the page and shares state
 * with it. setOnPullListener stores the listener in the frame, and the frame's touch handling
 * moves the page by translationY. finishPull clears the frame's refreshing flag and puts the page
 * back at the top.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * A group book's page: a coloured header with the book's name and my balance over a list. It sits
 * in a PullDownLayout, which pulls the page down to refresh it.
 */
public class AccountGroupLayout extends LinearLayout implements View.OnClickListener {

    public interface OnAccountGroupLayoutListener {
        void onCastClick();
    }

    /**
     * When a released pull passes the threshold, onPullReleased is called first, then onRefresh.
     */
    public interface OnPullListener {
        void onRefresh();

        void onPullReleased();
    }

    private View header;
    private TextView nameText;
    private TextView castText;
    private TextView rankText;
    private ListView listView;
    private PullDownLayout pullDownLayout;
    private OnAccountGroupLayoutListener listener;

    public AccountGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.account_group_header);
        nameText = (TextView) findViewById(R.id.account_name);
        castText = (TextView) findViewById(R.id.account_cast);
        rankText = (TextView) findViewById(R.id.account_rank);
        listView = (ListView) findViewById(R.id.account_list);
        // Only the balance text gets this listener; onClick doesn't look at the view, so any view
        // given this listener would report onCastClick.
        castText.setOnClickListener(this);
    }

    public void setOnAccountGroupLayoutListener(OnAccountGroupLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCastClick();
        }
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Each call adds one more header above the list rather than replacing the earlier one.
     */
    public void setHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public void setCast(String cast) {
        castText.setText(cast);
    }

    public void setRank(String rank) {
        rankText.setText(rank);
    }

    public void setmAccountName(String name) {
        nameText.setText(name);
    }

    public void setHeaderBackgroundColor(int color) {
        header.setBackgroundColor(color);
    }

    /**
     * The page inside its pull-down frame, made on first use.
     */
    public PullDownLayout getPullDownLayout() {
        if (pullDownLayout == null) {
            // addView in the frame's constructor needs the page to have no parent yet, so the
            // returned frame, not the page, is what goes into the view hierarchy.
            pullDownLayout = new PullDownLayout(this);
        }
        return pullDownLayout;
    }

    /**
     * With no listener the page can't be pulled.
     */
    public void setOnPullListener(OnPullListener listener) {
        getPullDownLayout().pullListener = listener;
    }

    /**
     * Ends a refresh: the page goes back up.
     */
    public void finishPull(boolean animate) {
        getPullDownLayout().refreshing = false;
        // Resets the page at once; the animate flag has no effect here.
        setTranslationY(0);
    }

    /**
     * Pulling the page down past a threshold while its list is at the top starts a refresh; the
     * page stays down until finishPull.
     */
    public static class PullDownLayout extends FrameLayout {
        private final AccountGroupLayout page;
        private OnPullListener pullListener;
        private boolean refreshing;
        private float downY;

        PullDownLayout(AccountGroupLayout page) {
            super(page.getContext());
            this.page = page;
            addView(page);
        }

        /**
         * 64 dip in pixels: at density 2 this is 128 px.
         */
        private float threshold() {
            return 64 * getResources().getDisplayMetrics().density;
        }

        private boolean atTop() {
            ListView list = page.listView;
            // An empty list counts as being at the top. Otherwise the first row must be showing
            // and not scrolled up past the list's top edge.
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A down is never intercepted, so taps still reach the list; only its y is kept to
                // measure the drag.
                downY = event.getY();
                return false;
            }
            // A move is taken over only when a listener is set, no refresh is running, the finger
            // has gone down by more than the touch slop, and the list is at the top. After that
            // the gesture goes to onTouchEvent.
            return event.getAction() == MotionEvent.ACTION_MOVE && pullListener != null && !refreshing
                    && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && atTop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    // Claims the gesture only when a pull is possible, so while refreshing nothing
                    // here sees the following moves.
                    return pullListener != null && !refreshing;
                case MotionEvent.ACTION_MOVE:
                    // The page moves half as far as the finger and never above its rest place. A
                    // finger 300 px below downY puts the page 150 px down, so at density 2 the
                    // finger must travel 256 px to reach the 128 px threshold.
                    page.setTranslationY(Math.max(0, (event.getY() - downY) / 2));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (page.getTranslationY() >= threshold() && pullListener != null) {
                        refreshing = true;
                        // The page stays at the threshold height while refreshing, until
                        // finishPull.
                        page.setTranslationY(threshold());
                        pullListener.onPullReleased();
                        pullListener.onRefresh();
                    } else {
                        page.setTranslationY(0);
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
