/*
 * Shows one bookkeeping record, found by the EXPENSE_ID extra as an ExpenseEntity or, failing
 * that, as an AccountExpenseEntity, and lets its creator delete it or, for an ExpenseEntity, edit
 * it. onCreate binds views and listeners, then sends the launching intent through onNewIntent, so
 * first launch and reuse share the same load path in initData; initData calls initAccount before
 * filling the other fields. Deletion goes through a confirmation dialog whose onConfirm calls
 * delete, which removes whichever records were found, refreshes the book's personal data and posts
 * UpdateAccountEvent. The activity registers with EventBus in onCreate, unregisters in onDestroy,
 * and reloads on each UpdateBookEvent.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.RemarkLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人or群组账本记录详情页
 */
public class ExpenseDetailActivity extends BaseActivity  implements View.OnClickListener, MessageDialog.OnMessageDialogListener{

    /**
     * Both ids are reread from the intent extras on every onNewIntent; mBookId feeds the member
     * count and the refresh after deletion.
     */
    private String mExpenseId = null;
    private String mBookId = null;
    private ExpenseDAOImpl mExpenseDao = null;
    private DataDAO mPersonalDataDao = null;
    private PersonalAndGroupDataDAO mPersonalAndGroupDataDao = null;
    private IAccountExpenseDAO mAccountExpenseDAO = null;
    /**
     * Both records are queried with the same mExpenseId; either or both may be null, so every
     * display, permission and delete path checks each one separately.
     */
    private AccountExpenseEntity mAccountExpenseEntity = null;
    private ExpenseEntity mExpense = null;

    private View mAccountLayout = null;
    private View mRecorderLayout = null;

    private TextView mAccountName = null;

    private TextView mRecorder = null;

    private TextView mCastView = null;
    private TextView mDate = null;
    private TextView mCategory = null;
    private TextView mLocation = null;
    private TextView mDelete = null;
    private View mBack;
    private RelativeLayout mLocationLayout = null;
    private RemarkLayoutView mRemarkLayout = null;
    private TextView mUpdate = null;

    /**
     * dialog confirms deletion and calls back onConfirm; mErrorDialog has no listener and is shown
     * whenever the user is not allowed to act.
     */
    private MessageDialog dialog = null;
    private MessageDialog mErrorDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_expense_detail);

        mAccountLayout = findViewById(R.id.account_layout);
        mRecorderLayout = findViewById(R.id.recorder_layout);

        mExpenseDao = new ExpenseDAOImpl(this);
        mPersonalDataDao = (DataDAO) getSystemService(DataDAO.SERVICE_NAME);
        mAccountExpenseDAO = new AccountExpenseDAOImpl(this);
        mPersonalAndGroupDataDao = (PersonalAndGroupDataDAO) getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME);

        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);

        mLocationLayout = (RelativeLayout)findViewById(R.id.rl_location);

        mCastView = (TextView)findViewById(R.id.cast);
        mCategory = (TextView)findViewById(R.id.category);
        mDate = (TextView)findViewById(R.id.date);
        mAccountName = (TextView)findViewById(R.id.accountName);
        mRecorder = (TextView)findViewById(R.id.recorder);
        mLocation = (TextView)findViewById(R.id.location);
        mDelete = (TextView)findViewById(R.id.delete);
        mDelete.setOnClickListener(this);

        mUpdate = (TextView)findViewById(R.id.update);
        mUpdate.setOnClickListener(this);

        mRemarkLayout = (RemarkLayoutView)findViewById(R.id.remarkLayout);

        // This loads the data before the dialogs are built and before EventBus registration, so a
        // reload here cannot be triggered by an event.
        onNewIntent(getIntent());

        dialog = new MessageDialog(this);
        dialog.setMessageTitle("确定要删除账单吗?");
        dialog.setMessageContent("辛苦记的账就找不回来啦!");
        dialog.setOnMessageDialogListener(this);

        mErrorDialog = new MessageDialog(this);
        mErrorDialog.setMessageContent("暂时无法修改其他人的账目哦，联系ta本人修改吧");
        mErrorDialog.setCommitText("知道了");

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mBookId = intent.getStringExtra("BOOK_ID");
        mExpenseId = intent.getStringExtra("EXPENSE_ID");
        initData();
    }

    public String analyzeMark() {
        return "";
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // The ExpenseEntity takes priority: the AccountExpenseEntity fills the screen only when no
        // ExpenseEntity exists for this id.
        mExpense = mExpenseDao.getExpense(mExpenseId);
        mAccountExpenseEntity = (AccountExpenseEntity) mAccountExpenseDAO.queryById(mExpenseId);
        // initAccount runs before the null checks, so it also decides the account row when only
        // the AccountExpenseEntity exists.
        initAccount();
        if(mExpense != null){
            mRemarkLayout.setImages(mExpense.getImages());
            mRemarkLayout.setRemarkStr(mExpense.getRemark());
            // With one member the recorder row is never set to GONE here, so it keeps whatever
            // visibility the layout or an earlier load gave it.
            int count = mPersonalDataDao.getMemberCount(mBookId);
            if(count > 1){
                mRecorderLayout.setVisibility(View.VISIBLE);
                mRecorder.setText(mExpense.getCreatorName());
            }
            mCastView.setText(DecimalFormatUtil.getSeparatorDecimalStr(mExpense.getCost()));

            String type = null;
            // Type 0 shows as expense and any other value as income, so the category reads like
            // "支出>" followed by the category name.
            if(mExpense.getType() == 0){
                type = "支出";
            }else {
                type = "收入";
            }
            mCategory.setText(type + ">" + mExpense.getCategoryName());
            mDate.setText(DateUtils.getPersonalExpenseDetailDate(mExpense.getCreateTime()));
            mLocation.setText(mExpense.getLocation());
            // Only a null location hides the row; an empty string still shows it.
            if(mExpense != null && mExpense.getLocation() == null){
                mLocationLayout.setVisibility(View.GONE);
            }else {
                mLocationLayout.setVisibility(View.VISIBLE);
            }
        } else if (mAccountExpenseEntity != null) {
            mRemarkLayout.setImages(mAccountExpenseEntity.getImages());
            mRemarkLayout.setRemarkStr(mAccountExpenseEntity.getRemark());
            int count = mPersonalDataDao.getMemberCount(mBookId);
            if(count > 1){
                mRecorderLayout.setVisibility(View.VISIBLE);
                mRecorder.setText(mAccountExpenseEntity.getCreatorName());
            }
            mCastView.setText(DecimalFormatUtil.getSeparatorDecimalStr(mAccountExpenseEntity.getCost()));

            String type = null;
            if(mAccountExpenseEntity.getType() == 0){
                type = "支出";
            }else {
                type = "收入";
            }
            mCategory.setText(type + ">" + mAccountExpenseEntity.getCategoryName());
            mDate.setText(DateUtils.getPersonalExpenseDetailDate(mAccountExpenseEntity.getCreateTime()));
            mLocation.setText(mAccountExpenseEntity.getLocation());
            // This branch only ever hides the location row and never shows it again, so on a
            // reload the visibility from the previous load persists.
            if(mAccountExpenseEntity != null && mAccountExpenseEntity.getLocation() == null){
                mLocationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化账户的名字
     */
    private void initAccount(){
        // The account name is shown only when the logged-in user created the ExpenseEntity; in
        // every other case, including when only the AccountExpenseEntity was found, the whole
        // account row is hidden.
        if(mExpense != null && getLoginInfo().id.equals(mExpense.getCreatorId())){
            // When both records exist and the ExpenseEntity has no account name, the two DataDAO
            // init calls run, but the text set below still comes from the mExpense already loaded
            // before them.
            if (mAccountExpenseEntity != null) {
                if (TextUtils.isEmpty(mExpense.getAccountName())) {
                    mPersonalDataDao.initSixToSevenData();
                    mPersonalDataDao.initSevenToEightData();
                }
            }
            if (mExpense != null && !TextUtils.isEmpty(mExpense.getAccountName())) {
                mAccountName.setText(mExpense.getAccountName());
            } else {
                mAccountName.setText("未选择");
            }
        }else{
            mAccountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back://返回
                finish();
                break;
            case R.id.delete://删除
                // Deletion is allowed if the current user created either record; the tracking call
                // runs whether the confirmation or the error dialog is shown.
                if((mExpense != null&&mExpense.getCreatorId().equals(getLoginInfo().id)) ||
                        (mAccountExpenseEntity != null&&mAccountExpenseEntity.getCreatorId().equals(getLoginInfo().id))){
                    dialog.show();
                }else{
                    mErrorDialog.show();
                }
                ZhugeApiManager.zhugeTrack(this,"213_编辑账单_删除");
                break;
            case R.id.update:
                // Editing needs an ExpenseEntity created by the current user, so a record found
                // only as an AccountExpenseEntity always gets the error dialog; the editor
                // receives the same two ids.
                if(mExpense != null && mExpense.getCreatorId().equals(getLoginInfo().id)){
                    Intent intent = new Intent(this, BookRecordActivity.class);
                    intent.putExtra("EXPENSE_ID", mExpenseId);
                    intent.putExtra("BOOK_ID", mBookId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_out, R.anim.push_down_in);
                }else{
                    mErrorDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus  更新账单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateBookEvent updateBookEvent) {
        initData();
    }

    /**
     * 删除账单
     */
    private void delete(){
        // Each record that was found is deleted, then the book's personal data is refreshed and
        // UpdateAccountEvent lets account screens reload before this screen closes.
        if(mExpense != null){
            mExpenseDao.del(mExpense);
        }
        if(mAccountExpenseEntity != null){
            mAccountExpenseDAO.deleteAccountExpense(mAccountExpenseEntity);
        }
        mPersonalAndGroupDataDao.updatePersonalFragment(mBookId);
        EventBus.getDefault().post(new UpdateAccountEvent());
        ZhugeApiManager.zhugeTrack(this, "210_编辑账目_删除");
        finish();
    }

    @Override
    public void onConfirm() {
        delete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
