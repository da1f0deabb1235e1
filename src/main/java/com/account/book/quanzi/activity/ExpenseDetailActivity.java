/*
 * Shows one expense record fetched from the server and lets the user revoke it with a reason.
 * onCreate and onNewIntent read the expense id and call loadDetail, which sends an
 * ExpenseDetailRequest. Its callbacks post to a main-looper Handler, which switches between the
 * loading, error and list views and calls showDetail. showDetail fills the list's header and
 * footer views and rebuilds items, the flat row list that RecordAdapter renders. A confirmed
 * revoke reason sends an ExpenseDeleteRequest and marks the footer revoked at once;
 * ExpenseDeleteCallbackImpl then either restores the footer or records the revoke in
 * ExpenseManager.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ExpenseDeleteRequest;
import com.account.book.quanzi.api.ExpenseDeleteResponse;
import com.account.book.quanzi.api.ExpenseDetailRequest;
import com.account.book.quanzi.api.ExpenseDetailResponse;
import com.account.book.quanzi.dao.ExpenseManager;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleImageView;
import com.account.book.quanzi.views.EditInputDialog;
import com.michael.corelib.internet.InternetClient.NetworkCallback;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener, the dialog's input listener and the callback for
 * detail loads; revoke results go to a separate callback object.
 */
public class ExpenseDetailActivity extends BaseActivity implements View.OnClickListener, EditInputDialog.OnEditInputListener, NetworkCallback<ExpenseDetailResponse> {

    /**
     * Set from the "EXPENSE_ID" intent extra; sent with the detail request and passed to
     * ExpenseManager.markDeleted after a successful revoke.
     */
    String expenseId = null;
    View loadingView = null;
    ListView listView = null;
    /**
     * Acts as an identity token: loadDetail replaces it, so callbacks of an earlier load fail the
     * comparison in onSuccess and onFailed and change nothing.
     */
    private ExpenseDetailRequest detailRequest = null;
    private ViewStub errorStub = null;
    /**
     * Stays null until ensureErrorView first inflates errorStub.
     */
    private View errorView = null;
    private View retryButton = null;
    private RecordAdapter adapter = new RecordAdapter();
    private View headerView = null;

    private TextView recorderText;
    private TextView timeText;
    private TextView statusText;
    TextView deleteReasonText;
    private View nonDeleteableView;
    View deleteButton;
    private EditText amountEdit = null;
    private EditText remarkEdit = null;

    private TextView typeText;
    private TextView groupText;
    private ImageView categoryIcon;

    /**
     * A section header followed by one row per person, for both sections; showDetail clears and
     * refills it.
     */
    List<Data> items = new ArrayList<Data>();
    private View footerView = null;
    private TextView currencyText;

    private EditInputDialog deleteDialog = null;

    private View backButton = null;

    private TextView currencyHintText;

    /**
     * Stores data in detailData first, because addPayers, addMembers and every row's getView read
     * detailData rather than the argument. Called from the handler after a load and from the
     * revoke failure callback to redraw the footer.
     */
    private void showDetail(ExpenseDetailResponse.DetailData data) {

        this.detailData = data;
        currencyText.setText(detailData.currency.name);
        currencyHintText.setText("记账货币:" + detailData.currency.name);
        categoryIcon.setImageResource(data.getCategoryIconRes());
        typeText.setText(data.getCategoryName());
        // For EXPENSE_TYPE_ADVANCE a fixed label replaces the category name. The category icon is
        // still shown.
        if (data.expenseType == ExpenseDetailResponse.EXPENSE_TYPE_ADVANCE) {
            typeText.setText("共收款");
        }
        amountEdit.setText(DecimalFormatUtil.formatMoney(detailData.cost));
        groupText.setText("所属圈子: " + data.groupName);
        if (TextUtils.isEmpty(data.remark)) {
            remarkEdit.setText("未填写");
        } else {
            remarkEdit.setText(data.remark);
        }
        // Clearing first keeps a reload or a redraw after a failed revoke from appending a second
        // copy of every section.
        items.clear();
        // For EXPENSE_TYPE_ADVANCE the member section comes before the payer section. The section
        // headers also change their titles for that type.
        if (detailData.expenseType == ExpenseDetailResponse.EXPENSE_TYPE_ADVANCE) {
            addMembers();
            addPayers();
        } else {
            addPayers();
            addMembers();
        }
        recorderText.setText("记录人: " + detailData.recorderName);
        timeText.setText("时间: " + DateUtils.formatDate(detailData.recordTime));
        statusText.setText("状态: " + (detailData.isdel ? "已撤销" : "已生效"));
        // Three footer states: revoked shows the reason and hides the delete button; live and
        // deleteable shows the button; live and not deleteable shows the tip instead.
        if (detailData.isdel) {
            deleteReasonText.setVisibility(View.VISIBLE);
            deleteReasonText.setText("撤销原因: " + detailData.delremark);
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteReasonText.setVisibility(View.GONE);
            if (detailData.deleteable) {
                deleteButton.setVisibility(View.VISIBLE);
                nonDeleteableView.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.GONE);
                nonDeleteableView.setVisibility(View.VISIBLE);
            }
        }
        // Runs last so the ListView redraws its rows only after items is fully rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * Null until the first successful load; the revoke flow and all row views assume it is set.
     */
    ExpenseDetailResponse.DetailData detailData;
    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and later calls return
     * it. The retry button exists only after this first inflation, so onClick's retryButton
     * comparison cannot match before then.
     */
    final View ensureErrorView() {
        if (errorView == null) {
            errorView = errorStub.inflate();
            retryButton = errorView.findViewById(R.id.resetBtn);
            retryButton.setOnClickListener(this);
        }
        return errorView;
    }

    /**
     * Closes any open revoke dialog, shows the loading view and hides the list and error view.
     * INVISIBLE keeps their layout space.
     */
    private void loadDetail() {

        if(deleteDialog!=null)
        {
            deleteDialog.dismiss();
        }

        detailRequest = null;
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        if (errorView != null) {
            errorView.setVisibility(View.INVISIBLE);
        }
        // The token is replaced before sending, so even a callback that arrives immediately is
        // compared against this request.
        detailRequest = new ExpenseDetailRequest(expenseId);
        sendRequest(detailRequest, this);
    }

    /**
     * Renders items only: the header and footer views are added to the ListView separately and are
     * not counted in getCount. getItem returns null and getItemId returns 0 for every row, so row
     * data cannot be looked up through the adapter.
     */
    private class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows use types 1 (payer header), 2 (person row) and 3 (member header). ListView requires
         * each type to be below this count, so all fit under 4, and recycling hands a row only a
         * convertView of its own type.
         */
        public int getViewTypeCount(){
            return 4;
        }

        public int getItemViewType(int position){
            return items.get(position).viewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row object inflates or reuses its own layout.
            return items.get(position).getView(convertView, parent);
        }
    }

    // 1: detail loaded, 2: loading failed, 3: expense revoked with the given reason
    private Handler handler = new Handler(Looper.getMainLooper()){

        // Overrides dispatchMessage, so every message on the main looper goes through this switch.
        // What 1 comes only with non-null data from onSuccess. On the first success, case 1 also
        // inflates the error stub just to hide it.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ensureErrorView().setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    showDetail((ExpenseDetailResponse.DetailData)msg.obj);
                    break;
                case 2:
                    ensureErrorView().setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    deleteButton.setVisibility(View.GONE);
                    deleteReasonText.setVisibility(View.VISIBLE);
                    deleteReasonText.setText("撤销原因: "+msg.obj);
                    detailData.delremark = (String) msg.obj;
                    detailData.isdel = true;
                    break;
            }
        };
    };

    /**
     * Built once and reused. It registers this activity as listener, so onInputConfirmed can only
     * run after the dialog exists, and there it reads deleteDialog directly.
     */
    public EditInputDialog getDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new EditInputDialog(this);
            deleteDialog.setHint("请填写撤销原因");
            deleteDialog.setOnEditInputListener(this);
        }
        return deleteDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_detail);
        loadingView = findViewById(R.id.loading);
        listView = (ListView) findViewById(R.id.recordList);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        // Inflating against listView without attaching gives the views ListView layout params.
        // Header and footer are added before setAdapter, which older ListView versions require.
        headerView = getLayoutInflater().inflate(R.layout.record_detail_header, listView, false);
        footerView = getLayoutInflater().inflate(R.layout.record_detail_footer, listView, false);
        listView.addFooterView(footerView);
        recorderText = (TextView) footerView.findViewById(R.id.person_text);
        timeText = (TextView) footerView.findViewById(R.id.time_text);
        statusText = (TextView) footerView.findViewById(R.id.status_text);
        deleteReasonText = (TextView) footerView.findViewById(R.id.delete_reason_text);
        nonDeleteableView = footerView.findViewById(R.id.nodelete_tips);
        deleteButton = footerView.findViewById(R.id.btn_delete);
        // The same id exists in the header and the footer; each lookup is scoped to its own view,
        // so currencyHintText and currencyText are different views.
        currencyHintText = (TextView) footerView.findViewById(R.id.currency_hint);

        deleteButton.setOnClickListener(this);

        amountEdit = (EditText) headerView.findViewById(R.id.expense_amount);
        remarkEdit = (EditText) headerView.findViewById(R.id.expense_remark);
        categoryIcon = (ImageView) headerView.findViewById(R.id.category_icon);
        typeText = (TextView) headerView.findViewById(R.id.expense_type);
        groupText = (TextView) headerView.findViewById(R.id.group_name);
        currencyText = (TextView) headerView.findViewById(R.id.currency_hint);

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        errorStub = (ViewStub) findViewById(R.id.errorStub);

        // Used only to record a successful revoke locally.
        expenseManager = (ExpenseManager) getSystemService(ExpenseManager.SERVICE_NAME);

        // The first load goes through onNewIntent, so a launch and a later intent to this activity
        // take the same path.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Each new intent replaces the expense shown and starts a fresh load.
        expenseId = intent.getStringExtra("EXPENSE_ID");
        loadDetail();
    }

    @Override
    public void onFailed(RequestBase request) {
        if (request == detailRequest) {
            // Posted rather than handled here so the view changes run on the main looper whatever
            // thread delivers the callback.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onSuccess(RequestBase request, ExpenseDetailResponse response) {
        // Same identity check as the failure path: a stale response never overwrites the current
        // detail. An answer without the expense (a server error) is a failed load.
        if (request == detailRequest) {
            Message.obtain(handler, response.data != null ? 1 : 2, response.data).sendToTarget();
        }
    }

    /**
     * The header count is the array length. With 3 payers this adds 4 items; an empty array still
     * adds a header showing "(0)".
     */
    public void addPayers() {
        items.add(new PayerHeaderData(detailData.players.length));
        for (ExpenseDetailResponse.DetailPlayer player : detailData.players) {
            items.add(new PayerData(player));
        }
    }

    public void addMembers() {
        items.add(new MemberHeaderData(detailData.members.length));
        for (ExpenseDetailResponse.DetailMember member : detailData.members) {
            items.add(new MemberData(member));
        }
    }

    /**
     * viewType is the fixed number each subclass passes, returned by
     * RecordAdapter.getItemViewType.
     */
    public abstract class Data {
        public int viewType;

        public Data(int viewType){
            this.viewType = viewType;
        }
        public abstract View getView(View convertView, ViewGroup parent);

    }
    public class PayerHeaderData extends Data {

        private int count;

        public PayerHeaderData(int count) {
            super(1);
            this.count = count;
        }

        @Override
        public View getView(View convertView, ViewGroup parent) {
            // A recycled view is of the same type, so only its texts need setting.
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.record_details_item_header, parent,false);
            }
            TextView countView = (TextView) convertView.findViewById(R.id.item_count);
            TextView titleView = (TextView)convertView.findViewById(R.id.title);
            if (detailData.expenseType == ExpenseDetailResponse.EXPENSE_TYPE_ADVANCE) {
                titleView.setText("预付人");
            } else {
                titleView.setText("付款人");
            }
            // The count appears in parentheses, e.g. "(3)".
            countView.setText("("+count+")");
            return convertView;
        }
    }

    /**
     * The payer's amount is rounded and passed with the sign it has in the response.
     */
    public class PayerData extends UserData {

        private ExpenseDetailResponse.DetailPlayer player;

        public PayerData(ExpenseDetailResponse.DetailPlayer player) {
            this.player = player;
        }

        @Override
        protected void bindViews(CircleImageView headerView, CastTextView castTextView, TextView nameText) {
            headerView.loadImage(player.avatar, getImageLoader());
            castTextView.setCast(DecimalFormatUtil.roundMoney(player.cost));
            nameText.setText(player.name);
        }
    }

    public class MemberHeaderData extends Data {

        private int count;

        public MemberHeaderData(int count) {
            super(3);
            this.count = count;
        }

        @Override
        public View getView(View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.record_details_item_tips, parent,false);
            }
            TextView titleView = (TextView)convertView.findViewById(R.id.title);
            if (detailData.expenseType == ExpenseDetailResponse.EXPENSE_TYPE_ADVANCE) {
                titleView.setText("保管人");
            } else {
                titleView.setText("参与人");
            }
            TextView countView = (TextView) convertView.findViewById(R.id.item_count);
            countView.setText("(" + count + ")");
            return convertView;
        }
    }

    public class MemberData extends UserData {

        private ExpenseDetailResponse.DetailMember member;

        public MemberData(ExpenseDetailResponse.DetailMember member) {
            this.member = member;
        }

        @Override
        protected void bindViews(CircleImageView headerView, CastTextView castTextView, TextView nameText) {
            headerView.loadImage(member.avatar, getImageLoader());
            // The sign is forced: a cost of 25 or -25 both pass minus the rounded 25, so a
            // member's amount is never positive.
            castTextView.setCast(-DecimalFormatUtil.roundMoney(Math.abs(member.cost)));
            nameText.setText(member.name);
        }
    }
    /**
     * Payer and member rows share view type 2 and the same layout, so they recycle each other's
     * views. getView therefore sets the labels every time, and each bindViews sets the avatar,
     * amount and name again.
     */
    public abstract class UserData extends Data{

        public UserData() {
            super(2);
        }

        @Override
        public View getView(View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ExpenseDetailActivity.this, R.layout.splist_item_record_details, null);
            }

            CircleImageView headerView = (CircleImageView) convertView.findViewById(R.id.userHeader);
            CastTextView castTextView = (CastTextView) convertView.findViewById(R.id.money);
            TextView nameText = (TextView) convertView.findViewById(R.id.text);

            // Only EXPENSE_TYPE_DEFAULT gets the consume/pay labels. Every other type uses the
            // keep/prepay pair.
            if (detailData.expenseType == ExpenseDetailResponse.EXPENSE_TYPE_DEFAULT) {
                castTextView.setNegativeStr("消费");
                castTextView.setPostivity("支付");
            } else {
                castTextView.setNegativeStr("保管");
                castTextView.setPostivity("预付");
            }

            bindViews(headerView,castTextView,nameText);

            return convertView;
        }

        protected abstract void bindViews(CircleImageView headerView, CastTextView castTextView, TextView nameText);

    }

    /**
     * A separate object because the activity already implements NetworkCallback for the detail
     * response type.
     */
    class ExpenseDeleteCallbackImpl implements NetworkCallback<ExpenseDeleteResponse>{

        @Override
        public void onFailed(RequestBase request) {
            // Only the latest revoke may restore the footer.
            if (deleteRequest == request) {
                showToast("撤销失败");
                // Nothing was revoked: the footer shows the expense as it was, and it can be revoked again.
                detailData.isdel = false;
                showDetail(detailData);
            }
        }

        @Override
        public void onSuccess(RequestBase request, ExpenseDeleteResponse response) {
            // The remark is read back from the request object. Callbacks of earlier delete
            // requests replaced by a newer one are ignored. A revoke the server refused is a failed
            // one.
            if (deleteRequest == request && response.error != null) {
                onFailed(request);
            } else if (deleteRequest == request) {
                String remark = ((ExpenseDeleteRequest)request).remark;
                showToast("撤销成功");
                // The screen already shows the expense revoked through message 3, so success only
                // records it in ExpenseManager.
                expenseManager.markDeleted(expenseId, remark);
            }
        }
    }

    private ExpenseDeleteCallbackImpl deleteCallback = new ExpenseDeleteCallbackImpl();

    /**
     * The latest revoke sent; its identity filters the callbacks in ExpenseDeleteCallbackImpl.
     */
    ExpenseDeleteRequest deleteRequest = null;
    ExpenseManager expenseManager = null;

    @Override
    public void onInputConfirmed() {

        // An empty reason sends nothing and leaves the footer unchanged.
        String remark = deleteDialog.getInputText();
        if (TextUtils.isEmpty(remark)) {
            showToast("必须输入撤销原因");
            return;
        } else {
            // The request uses the id from the loaded detail, not expenseId from the intent.
            deleteRequest = new ExpenseDeleteRequest(detailData.id, remark);
            sendRequest(deleteRequest, deleteCallback);
            // The footer switches to revoked at once, without waiting for the server. The failure
            // callback undoes this.
            Message.obtain(handler, 3, remark).sendToTarget();
        }
    }

    /**
     * The slide animation plays on every finish, including the back button.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            this.finish();
        } else if (v == retryButton) {
            loadDetail();
        } else if (v == deleteButton) {
            getDeleteDialog().show();
        }
    }
}
