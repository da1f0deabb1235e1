/*
 * A subclass of SelectDataView that fills itself from view_select_data, makes a tap on the data
 * text call showDataLayout, and then calls init(). Each constructor registers the instance with
 * its own notifier, and the first onFinishInflate inflates the layout and fires that notifier,
 * which runs onViewChanged. The build methods call onFinishInflate themselves, since a view made
 * in code gets no such call from the framework.
 */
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
public final class SelectDataView_ extends SelectDataView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate from inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectDataView_(Context context) {
        super(context);
        init_();
    }

    public SelectDataView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SelectDataView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SelectDataView build(Context context, AttributeSet attrs, int defStyle) {
        SelectDataView_ instance = new SelectDataView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation must come before the notification, otherwise onViewChanged would find no
            // R.id.data child.
            inflate(getContext(), R.layout.view_select_data, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping this view's notifier in for the shared current one lets
        // registerOnViewChangedListener attach to it. Restoring the previous notifier afterwards
        // leaves other views' setup untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SelectDataView build(Context context, AttributeSet attrs) {
        SelectDataView_ instance = new SelectDataView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SelectDataView build(Context context) {
        SelectDataView_ instance = new SelectDataView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mDataView = (TextView) hasViews.findViewById(R.id.data);
        if (mDataView!= null) {
            mDataView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectDataView_ .this.showDataLayout();
                }

            }
            );
        }
        // init() runs after mDataView is assigned, even when the layout lacks R.id.data and the
        // field is null.
        init();
    }

}
