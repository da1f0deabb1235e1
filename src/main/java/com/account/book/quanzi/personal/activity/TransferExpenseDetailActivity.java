/*
 * Shows a transfer between two accounts, stored as two linked AccountExpenseEntity records: the
 * type-1 record is the incoming side and the other record is found through its associate uuid.
 * AndroidAnnotations supplies the layout, the injected views and the click bindings. onCreate
 * sends the intent through onNewIntent, which loads both records and both accounts into fields;
 * init reads them once the views are bound. On confirmation, each still-active record is marked
 * with dataStatus 1, its effect on its account balance is reversed and it is saved, then data is
 * synced and UpdateAccountEvent is posted.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.RemarkLayoutView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 转账记录详情页
 */
@EActivity(R.layout.activity_transfer_expense_detail)
public class TransferExpenseDetailActivity extends BaseActivity implements MessageDialog.OnMessageDialogListener{

    private String mExpenseId = null;
    private IAccountExpenseDAO mAccountExpenseDAO = null;
    private DataDAO mDataDao = null;
    private IAccountDAO mAccountDao = null;
    /**
     * The accounts of the two sides are looked up by each record's account uuid; when one is null
     * its balance is not adjusted, but its record is still saved.
     */
    private AccountEntity mAccountInEntity = null;
    private AccountEntity mAccountOutEntity = null;
    private AccountExpenseEntity mTransferInExpense = null;
    private AccountExpenseEntity mTransferOutExpense = null;

    private MessageDialog messageDialog = null;

    @ViewById
    TextView cast;
    @ViewById
    TextView transferInName;
    @ViewById
    TextView transferOutName;
    @ViewById
    TextView recorder;
    @ViewById
    TextView date;
    @ViewById
    RemarkLayoutView remarkLayout;

    @Click
    void back(){
        finish();
    }

    @Click
    void delete(){
        messageDialog.show();
    }

    @AfterViews
    void init(){
        // Every displayed field comes from the incoming record: its own account name is the
        // receiving side and its associate account name is the sending side, so mTransferInExpense
        // must already be set by initData.
        cast.setText(DecimalFormatUtil.getSeparatorDecimalStr(mTransferInExpense.getCost()));
        transferInName.setText(mTransferInExpense.getAccountName());
        transferOutName.setText(mTransferInExpense.getAssociateAccountName());
        recorder.setText(mTransferInExpense.getCreatorName());
        date.setText(DateUtils.getPersonalExpenseDetailDate(mTransferInExpense.getCreateTime()));
        remarkLayout.setRemarkStr(mTransferInExpense.getRemark());
        remarkLayout.setImages(mTransferInExpense.getImages());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mExpenseId = intent.getStringExtra("EXPENSE_ID");

        // The DAOs are recreated on every new intent, before initData uses them.
        mAccountDao = new AccountDAOImpl(this);
        mAccountExpenseDAO = new AccountExpenseDAOImpl(this);
        mDataDao = new DataDAO(this);

        initData();
    }


    /**
     * 初始化数据
     */
    private void initData(){
        AccountExpenseEntity expense = (AccountExpenseEntity) mAccountExpenseDAO.queryById(mExpenseId);
        // A type-1 record is treated as the incoming side and any other type as the outgoing side;
        // the partner is fetched by associate uuid with getAccountExpenseNoStatus.
        if (expense.getType() == 1) {
            mTransferInExpense = expense;
            mTransferOutExpense = (AccountExpenseEntity) mAccountExpenseDAO.getAccountExpenseNoStatus(mTransferInExpense.getAssociateUuid());
        } else {
            mTransferOutExpense = expense;
            mTransferInExpense = (AccountExpenseEntity) mAccountExpenseDAO.getAccountExpenseNoStatus(mTransferOutExpense.getAssociateUuid());
        }

        mAccountInEntity = (AccountEntity) mAccountDao.getAccount(mTransferInExpense.getAccountUuid());
        mAccountOutEntity = (AccountEntity) mAccountDao.getAccount(mTransferOutExpense.getAccountUuid());
        // The dialog is rebuilt on each load with this activity as its listener, so the delete
        // click always confirms against the current pair.
        messageDialog = new MessageDialog(this);
        messageDialog.setOnMessageDialogListener(this);
        messageDialog.setTitle("确定要删除该笔转账吗");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfirm() {
        // Only records still at dataStatus 0 are reversed, so a side already marked 1 is not
        // adjusted twice; for a transfer of 100, the receiving balance goes from 500 to 400 and
        // the sending balance from 200 to 300.
        if(mTransferInExpense.getDataStatus() == 0){
            mTransferInExpense.setDataStatus(1);
            if (mAccountInEntity != null) {
                mAccountInEntity.setBalance(mAccountInEntity.getBalance() - mTransferInExpense.getCost());
            }
            DBAccountExpenseModel.instance(this).addOrUpdateAccountExpense(mTransferInExpense, mAccountInEntity);
        }

        if(mTransferOutExpense.getDataStatus() == 0){
            mTransferOutExpense.setDataStatus(1);
            if (mAccountOutEntity != null) {
                mAccountOutEntity.setBalance(mAccountOutEntity.getBalance() + mTransferOutExpense.getCost());
            }
            DBAccountExpenseModel.instance(this).addOrUpdateAccountExpense(mTransferOutExpense, mAccountOutEntity);
        }

        // Sync runs after both saves, and the event is posted before the screen closes so account
        // views reload with the new balances.
        this.mDataDao.sync();
        EventBus.getDefault().post(new UpdateAccountEvent());
        finish();
    }
}
