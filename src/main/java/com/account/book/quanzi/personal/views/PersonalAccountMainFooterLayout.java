/*
 * Bottom bar of the personal account screen, which can show a dismissible label carrying a message
 * such as a sync error. Construction inflates the layout into this view and binds the label, its
 * text view and the activity's private preferences. showSyncErrorMsg reveals the label with new
 * text, and closeShareLabel hides it, stores the dismissal under SHOW_SHARE_LAYOUT and clears both
 * flags.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;

public class PersonalAccountMainFooterLayout extends RelativeLayout {
    public static final String TAG = "PersonalA MFL--";
    private final String SHOW_SHARE_LAYOUT = "SHOW_SHARE_LAYOUT";
    private View mHomeOperate = null;
    private View mStatistics = null;
    private View mCostSave = null;
    private BaseActivity mBaseActivity = null;
    private String mBookId;
    private long mStartTime;
    private long mEndTime;
    private View mShareLabelLayout = null;
    private View mClose = null;
    private TextView msg_content;
    private BookDAOImpl mPersonalAccountBookDao = null;
    private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor mEditor = null;
    private boolean isShowErrorMsg = false;
    private boolean isShowMsg = false;
    private long mMonthFirstDayoffsetTime;
    private Context mContext = null;

    public PersonalAccountMainFooterLayout(Context context) {
        super(context);
        // The context must be a BaseActivity because preferences are read through it; any other
        // Context throws ClassCastException here.
        mBaseActivity = (BaseActivity) context;
        initView();
    }

    public PersonalAccountMainFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBaseActivity = (BaseActivity) context;
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.personal_account_main_footer, this);
        mShareLabelLayout = findViewById(R.id.share_label_layout);
        msg_content = (TextView) findViewById(R.id.msg_content);

        mPersonalAccountBookDao = new BookDAOImpl(getContext());

        // getPreferences returns a file private to the hosting activity, so the stored flag is not
        // shared with other activities.
        mSharedPreferences = mBaseActivity.getPreferences(Context.MODE_PRIVATE);

        mEditor = mSharedPreferences.edit();
    }

    public void setBookId(String bookId) {
        mBookId = bookId;
    }

    public void setData(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public void closeShareLabel() {
        // commit writes synchronously, so the flag is stored before the view is hidden.
        mEditor.putBoolean(SHOW_SHARE_LAYOUT, false).commit();
        mShareLabelLayout.setVisibility(View.GONE);
        isShowMsg = false;
        isShowErrorMsg = false;
    }

    public void showSyncErrorMsg(String msg) {
        // The label is revealed only when isShowMsg is false; the text is replaced in either case.
        if (!isShowMsg) {
            mShareLabelLayout.setVisibility(View.VISIBLE);
        }
        isShowErrorMsg = true;
        msg_content.setText(msg);
    }
}
