/*
 * A contact list row that uses a ContactItemBackground as its background and exposes its title,
 * detail and action-button children as public fields. The fields are looked up in onFinishInflate,
 * so they stay null until the row's layout has been inflated.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * 用于添加联系人列表项视图
 */
public class ContactItemLayout extends RelativeLayout {

    public TextView titleView;
    public TextView detailView;
    public Button actionButton;

    public ContactItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(new ContactItemBackground(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView)findViewById(R.id.contact_title);
        detailView = (TextView)findViewById(R.id.contact_detail);
        actionButton = (Button)findViewById(R.id.contact_button);
    }
}
