/*
 * Screen for creating a new group: the user picks one of three types, enters a name and confirms.
 * A create request then goes to the server, and a successful result is stored locally through the
 * DAO before the screen closes. onClick drives type selection and submission. submit keeps the
 * request in pendingRequest and sends it with this activity as callback. onSuccess posts the
 * result to a main-looper handler, which saves and finishes for a created group or opens
 * UnlockFeatureActivity when the server reports an error. onCreate must run first, since it binds
 * views, registers listeners, fetches the DAO and sets the default type.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupCreateResponse;
import com.account.book.quanzi.api.GroupCreateResquest;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

public class AddBookActivity extends BaseActivity implements View.OnClickListener, InternetClient.NetworkCallback<GroupCreateResponse> {

    /**
     * Stays null until onCreate fetches it. saveGroupResult depends on it being set.
     */
    private GroupDataDAO groupDao = null;

    @InjectView(R.id.cancel)
    ImageView mCancel;
    @InjectView(R.id.ok)
    ImageView mOk;
    @InjectView(R.id.travel_layout)
    RelativeLayout mTravelLayout;
    @InjectView(R.id.play_layout)
    RelativeLayout mPlayLayout;
    @InjectView(R.id.rent_layout)
    RelativeLayout mRentLayout;
    @InjectView(R.id.play_select_bg)
    ImageView mPlaySelectBg;
    @InjectView(R.id.travel_select_bg)
    ImageView mTravelSelectBg;
    @InjectView(R.id.rent_select_bg)
    ImageView mRentSelectBg;
    @InjectView(R.id.travel_name)
    TextView mTravelName;
    @InjectView(R.id.play_name)
    TextView mPlayName;
    @InjectView(R.id.rent_name)
    TextView mRentName;

    @InjectView(R.id.name)
    EditText mName;

    // 1: play, 2: travel, 3: rent
    private int groupType;
    /**
     * Last name read from the EditText in submit. It is the same text passed into the request.
     */
    private String groupName;

    /**
     * Only the most recent request counts. onFailed ignores callbacks for any other request.
     */
    private GroupCreateResquest pendingRequest = null;

    // what: 1 = group created, 2 = server reported an error
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so saving, finishing and starting the next
        // screen happen on the main thread whichever thread delivered onSuccess.
        @Override
        public void dispatchMessage(Message msg) {
            GroupCreateResponse result = null;
            switch (msg.what) {
                case 1:
                    // msg.obj is the GroupCreateResponse that onSuccess attached with
                    // Message.obtain.
                    result = (GroupCreateResponse) msg.obj;
                    saveGroupResult(result);
                    finish();
                    break;
                case 2:
                    Intent intent = new Intent(AddBookActivity.this, UnlockFeatureActivity.class);
                    startActivitySlide(intent, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies id, name, balance, rank and members from the response's data into a GroupData and
     * adds it through the DAO. It reads result.data without a check, so it is only reached through
     * the what = 1 path, where result.error was null.
     */
    private void saveGroupResult(GroupCreateResponse result) {
        GroupListResponse.GroupData data = new GroupListResponse.GroupData();
        data.id = result.data.id;
        data.name = result.data.name;
        data.balance = result.data.balance;
        data.rank = result.data.rank;
        data.members = result.data.members;
        groupDao.addGroup(data);
        finish();
    }

    /**
     * Greys all three type labels and hides all three selection backgrounds. onClick calls this
     * before highlighting the chosen type, so at most one type looks selected.
     */
    public void resetTypeViews() {
        mTravelName.setTextColor(getResources().getColorStateList(R.color.theme_color_text_grey));
        mPlayName.setTextColor(getResources().getColorStateList(R.color.theme_color_text_grey));
        mRentName.setTextColor(getResources().getColorStateList(R.color.theme_color_text_grey));
        mTravelSelectBg.setVisibility(View.INVISIBLE);
        mPlaySelectBg.setVisibility(View.INVISIBLE);
        mRentSelectBg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailed(RequestBase<GroupCreateResponse> request) {
        // A timeout toast is shown only for the latest request, which is then cleared; errors from
        // an older request stay silent.
        if (request == pendingRequest) {
            showToastRes(R.string.domain_request_timeout_promote);
            pendingRequest = null;
        }
    }

    /**
     * A response carrying an error still arrives here rather than in onFailed. The server's
     * message is shown and what 2 is posted; otherwise what 1 is posted with the result. Unlike
     * onFailed, this does not compare request with pendingRequest.
     */
    @Override
    public void onSuccess(RequestBase<GroupCreateResponse> request, GroupCreateResponse result) {
        if (result.error != null) {
            showToast(result.error.message);
            Message.obtain(resultHandler, 2, result).sendToTarget();
        } else {
            Message.obtain(resultHandler, 1, result).sendToTarget();
        }
    }

    /**
     * An empty name shows a prompt toast and sends nothing. isEmpty does not trim, so a name of
     * only spaces is sent. Each call replaces pendingRequest, so a failure of an earlier request
     * is then ignored by onFailed.
     */
    public void submit() {
        groupName = mName.getText().toString();
        if (groupName.isEmpty()) {
            showToast("请输入圈子名称");
            return;
        }
        pendingRequest = new GroupCreateResquest(groupName, groupType);
        sendNetRequest(pendingRequest, this);
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the travel layout greys every label, colours the travel label blue,
        // shows its background and sets groupType to 2. The next submit sends that type with the
        // name.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.ok:
                submit();
                break;
            case R.id.play_layout:
                resetTypeViews();
                mPlayName.setTextColor(getResources().getColorStateList(R.color.theme_blue_normal));
                mPlaySelectBg.setVisibility(View.VISIBLE);
                groupType = 1;
                break;
            case R.id.travel_layout:
                resetTypeViews();
                mTravelName.setTextColor(getResources().getColorStateList(R.color.theme_blue_normal));
                mTravelSelectBg.setVisibility(View.VISIBLE);
                groupType = 2;
                break;
            case R.id.rent_layout:
                resetTypeViews();
                mRentName.setTextColor(getResources().getColorStateList(R.color.theme_blue_normal));
                mRentSelectBg.setVisibility(View.VISIBLE);
                groupType = 3;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book);
        ButterKnife.inject(this);
        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
        mTravelLayout.setOnClickListener(this);
        mPlayLayout.setOnClickListener(this);
        mRentLayout.setOnClickListener(this);
        // The DAO comes from getSystemService under this string key. The cast assumes that lookup
        // returns a GroupDataDAO.
        groupDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
        // Default so that a submit without tapping any type still sends type 1.
        groupType = 1;
    }
}
