package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class AddRemarkView_ extends AddRemarkView
    implements OnViewChangedListener
{

    /**
     * Guards the view notification so it runs once, whether onFinishInflate comes from the
     * framework after XML inflation or from build().
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddRemarkView_(Context context) {
        super(context);
        init_();
    }

    public AddRemarkView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AddRemarkView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view made in code never gets the framework's onFinishInflate, so build() calls it. Without
     * it the remark's click and initDialog would not run.
     */
    public static AddRemarkView build(Context context) {
        AddRemarkView_ instance = new AddRemarkView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // AddRemarkView's constructor has inflated the layout, so onViewChanged finds the
            // child views.
            onViewChangedNotifier_.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. Swapping in this view's own notifier
        // and restoring the previous one ties the listener to this instance only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AddRemarkView build(Context context, AttributeSet attrs) {
        AddRemarkView_ instance = new AddRemarkView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AddRemarkView build(Context context, AttributeSet attrs, int defStyle) {
        AddRemarkView_ instance = new AddRemarkView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        addRemark = (TextView) hasViews.findViewById(R.id.remark);
        // If the layout has no R.id.remark, no click handler is attached, but initDialog() below
        // still runs.
        if (addRemark!= null) {
            addRemark.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddRemarkView_ .this.showDialog();
                }

            }
            );
        }
        initDialog();
    }

}
