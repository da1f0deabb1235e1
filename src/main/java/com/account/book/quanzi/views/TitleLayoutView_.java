/*
 * A subclass of TitleLayoutView that fills itself from view_title_layout, picks up the title text
 * view, makes a tap on the back view call back(), and then calls init(). Construction registers
 * the instance with its own notifier, and the first onFinishInflate inflates the layout and fires
 * that notifier, which reaches onViewChanged. The build methods make that call themselves for
 * views created in code.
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
public final class TitleLayoutView_ extends TitleLayoutView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call neither inflates view_title_layout twice
     * nor reruns onViewChanged.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TitleLayoutView_(Context context) {
        super(context);
        init_();
    }

    public TitleLayoutView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TitleLayoutView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TitleLayoutView build(Context context) {
        TitleLayoutView_ instance = new TitleLayoutView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_title_layout, this);
            // Passing this works because the class implements HasViews, so onViewChanged looks up
            // ids inside the children that were just inflated.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TitleLayoutView build(Context context, AttributeSet attrs) {
        TitleLayoutView_ instance = new TitleLayoutView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TitleLayoutView build(Context context, AttributeSet attrs, int defStyle) {
        TitleLayoutView_ instance = new TitleLayoutView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike R.id.back, a missing R.id.titleName is not tested here; the field is simply left
        // null before init() runs.
        mTitleName = (TextView) hasViews.findViewById(R.id.titleName);
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TitleLayoutView_ .this.back();
                }

            }
            );
        }
        init();
    }

}
