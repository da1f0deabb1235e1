/*
 * Builds an action bar from a layout with a back icon, a title and a right-hand row of action
 * views. addActionView wraps each view in its own clickable RelativeLayout, centres the view in it
 * and records the pair in actionViewMap. removeActionView later uses that map to detach both. A
 * view can only be added while it has no parent.
 */
package com.lanrovan.android.bbs.lite.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrovan.android.bbs.lite.R;
import com.lanrovan.android.bbs.lite.utils.DisplayUtils;
import com.lanrovan.android.bbs.lite.utils.DrawableUtils;

import java.util.HashMap;
import java.util.Map;

public class BbsLiteSdkActionBarImpl extends FrameLayout implements BbsLiteSdkActionBar {

    private ImageView backIconView;

    private TextView titleView;

    private LinearLayout rightIconContainer;

    // Maps each added action view to the clickable container that wraps it.
    private Map<View, View> actionViewMap = new HashMap<>();

    public BbsLiteSdkActionBarImpl(@NonNull Context context) {
        this(context, null);
    }

    public BbsLiteSdkActionBarImpl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BbsLiteSdkActionBarImpl(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly, and the
        // findViewById calls below depend on the ids in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.bbs_lite_sdk_action_bar, this);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        backIconView = (ImageView) findViewById(R.id.action_bar_back_icon);
        rightIconContainer = (LinearLayout) findViewById(R.id.right_icon_container);
        // Only the right padding is replaced, with 8dp converted to pixels for the screen density;
        // the other three sides keep their layout values.
        rightIconContainer.setPadding(rightIconContainer.getPaddingLeft(),rightIconContainer
                .getPaddingTop(),
                DisplayUtils.dpToPx(getContext(),8),rightIconContainer
                .getPaddingBottom());
    }

    @Override
    public void addActionView(View actionView, @Nullable View.OnClickListener clickListener) {
        // A view that already has a parent is ignored without error, including one already added
        // here. Adding the same view twice therefore never creates a second container, and it must
        // be removed first.
        if (actionView.getParent() != null) {
            return;
        }
        RelativeLayout container = new RelativeLayout(getContext());
        container.addView(actionView);
        container.setBackgroundDrawable(DrawableUtils.getDrawable(R.drawable.bbs_lite_sdk_click_transparent_borderless,
                getContext()));
        // The listener may be null, and it goes on the container rather than the action view, so
        // the whole padded area responds to taps.
        container.setOnClickListener(clickListener);
        rightIconContainer.addView(container);
        container.setPadding(DisplayUtils.dpToPx(getContext(),8),container.getPaddingTop(),DisplayUtils.dpToPx(getContext(),8),container.getPaddingBottom());
        // The cast only works after rightIconContainer.addView has given the container
        // LinearLayout params. Setting the height to MATCH_PARENT makes the tap area span the full
        // bar height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container .getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);
        // container.addView earlier gave the action view RelativeLayout params, so this cast and
        // the centring rule both depend on that step coming first.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionView
                .getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        actionView.setLayoutParams(lp);
        actionViewMap.put(actionView, container);
    }

    @Override
    public void removeActionView(View actionView) {
        // Views that were never added, or were already removed, are ignored.
        if(actionViewMap.containsKey(actionView)) {
            View container = actionViewMap.get(actionView);
            actionViewMap.remove(actionView);
            // Freed from its container, so a later addActionView shows it again.
            ((RelativeLayout) container).removeView(actionView);
            // The container is removed only while it is still a child of the right-hand row.
            if(container.getParent() != null && container.getParent() == rightIconContainer) {
                rightIconContainer.removeView(container);
            }
        }
    }

    @Override
    public void setOnBackClickListener(final OnBackClickListener listener) {
        // A null listener leaves any earlier listener in place, so passing null cannot clear it.
        if (listener != null) {
            backIconView.setOnClickListener(view -> listener.onBackClick());
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

}
