/*
 * Inflates AddAccountView's layout and injects its views. Each constructor registers this view
 * with a private notifier. onFinishInflate inflates view_add_account into this view once, then
 * fires the notifier. The notifier calls onViewChanged, which finds the title and input views and
 * runs initViews.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddAccountView_ extends AddAccountView
    implements OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AddAccountView_(Context context) {
        super(context);
        init_();
    }

    public AddAccountView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register on it, then restores the
        // previous one so other registrations are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        inputView = ((EditText) hasViews.findViewById(R.id.input));
        initViews();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeat calls from inflating the layout or running initViews a second
        // time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_add_account, this);
            viewChangedNotifier.notifyViewChanged(this::findViewById);
        }
        super.onFinishInflate();
    }

}
