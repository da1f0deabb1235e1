/*
 * Shows one transfer record and, once the user confirms, marks the transfer's records deleted and
 * moves their amounts back into the accounts. onNewIntent reads the expense and book ids from the
 * intent and passes them to the presenter, the detail view and the comment layout. It then calls
 * loadEntities, which resolves the opened record into source, target and optional fee records plus
 * their accounts, and builds the confirmation dialog. The delete button shows that dialog, and its
 * onConfirm callback writes the changes, refreshes data, posts an UpdateAccountEvent and closes
 * the screen. A new intent reloads all of this state.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.account.book.quanzi.personal.database.model.DBMemberModel;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;
import com.account.book.quanzi.views.MessageDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransferExpenseDetailActivity extends BaseActivity implements MessageDialog.OnMessageDialogListener {
    @BindView(R.id.expense_detail)
    ExpenseDetailView mExpenseDetailView;

    @BindView(R.id.commentLayout)
    CommentLayout mCommentLayout;

    /**
     * The fields below are filled by onNewIntent and loadEntities and read by onConfirm.
     */
    private ExpenseDetailPresenter presenter;
    private String bookId = null;
    private String expenseId = null;
    private IAccountExpenseDAO expenseDao = null;
    private DataDAO dataDao = null;
    private IAccountDAO accountDao = null;
    private AccountEntity sourceAccount = null;
    private AccountEntity targetAccount = null;
    private AccountExpenseEntity sourceExpense = null;
    private AccountExpenseEntity targetExpense = null;
    /**
     * Stays null when the transfer has no fee record, and onConfirm then skips the fee step.
     */
    private AccountExpenseEntity feeExpense = null;
    private MessageDialog messageDialog = null;
    private DBMemberModel memberModel;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.delete)
    void delete() {
        // The dialog is built and titled in loadEntities, and confirming it calls back into
        // onConfirm.
        messageDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_expense_detail);
        // Binding must come before onNewIntent below, which uses the bound detail view and comment
        // layout.
        ButterKnife.bind(this);
        // The presenter is created before onNewIntent because onNewIntent passes it the expense
        // id.
        presenter = new ExpenseDetailPresenter(this);
        mExpenseDetailView.setExpenseDetailPresenter(presenter);
        // The launch intent goes through the same path as later intents, so both load the screen
        // in the same way.
        onNewIntent(getIntent());

        memberModel = DBMemberModel.getInstance(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        expenseId = intent.getStringExtra("EXPENSE_ID");
        bookId = intent.getStringExtra("BOOK_ID");
        presenter.setExpenseId(expenseId);
        mExpenseDetailView.setExpenseId(expenseId);
        // The DAOs are rebuilt on every intent, before loadEntities reads through them.
        accountDao = new AccountDAOImpl(this);
        expenseDao = new AccountExpenseDAOImpl(this);
        dataDao = new DataDAO(this);
        loadEntities();

        mCommentLayout.setBookId(bookId);
        mCommentLayout.setExpenseUuid(expenseId);
        // The same book id and expense uuid are applied again one second later, through a Handler
        // on the current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCommentLayout.setBookId(bookId);
                mCommentLayout.setExpenseUuid(expenseId);
            }
        }, 1000);

        // TextUtils.isEmpty is true for both a missing extra (null) and an empty string, so either
        // one hides the comments.
        if (TextUtils.isEmpty(bookId)) mCommentLayout.setVisibility(View.GONE);
    }

    /**
     * Resolves the opened record into its transfer chain by following associate uuids. With action
     * 6 the record is the fee, and the chain runs fee, then target, then source. With type 1 it is
     * the source and its associate is the target. Otherwise it is the target and its associate is
     * the source.
     */
    private void loadEntities() {
        AccountExpenseEntity openedExpense = (AccountExpenseEntity) expenseDao.queryById(expenseId);
        // A deleted or unknown transfer has nothing to show.
        if (openedExpense == null) {
            finish();
            return;
        }
        if (openedExpense != null && openedExpense.getAction() == 6) {
            feeExpense = openedExpense;
            targetExpense = (AccountExpenseEntity) expenseDao.getAccountExpenseNoStatus(feeExpense.getAssociateUuid());
            sourceExpense = (AccountExpenseEntity) expenseDao.getAccountExpenseNoStatus(targetExpense.getAssociateUuid());
        } else if (openedExpense.getType() == 1) {
            sourceExpense = openedExpense;
            targetExpense = (AccountExpenseEntity) expenseDao.getAccountExpenseNoStatus(sourceExpense.getAssociateUuid());
        } else {
            targetExpense = openedExpense;
            sourceExpense = (AccountExpenseEntity) expenseDao.getAccountExpenseNoStatus(targetExpense.getAssociateUuid());
        }

        // Accounts are looked up from the records' account uuids, and onConfirm checks each one
        // for null before changing its balance.
        sourceAccount = (AccountEntity) accountDao.getAccount(sourceExpense.getAccountUuid());
        targetAccount = (AccountEntity) accountDao.getAccount(targetExpense.getAccountUuid());
        messageDialog = new MessageDialog(this);
        messageDialog.setOnMessageDialogListener(this);

        // Any other expense associated with the target expense is taken as the transfer fee
        if (feeExpense == null) {
            List<AccountExpenseEntity> fees = expenseDao.getAccountExpenseByAssociateUuid(targetExpense.getUuid());
            if (fees != null && fees.size() > 0) {
                for (AccountExpenseEntity fee : fees) {
                    // Only the source record is excluded, so if several other records match, the
                    // last one in the list becomes the fee.
                    if (!fee.getUuid().equals(sourceExpense.getUuid()))
                        feeExpense = fee;
                }
            }
        }

        // Picks one of three titles: the default, one for an opened fee record, and one for a
        // transfer found to have a fee record.
        String title = "确定要删除转账吗";
        if (openedExpense != null && openedExpense.getAction() == 6)
            title = "删除后将同时删除相关转账账单，确定要删除吗";
        else if (feeExpense != null)
            title = "删除后将同时删除相关转账手续费账单，确定要删除吗";

        messageDialog.setTitle(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfirm() {
        // Each record is handled only while its data status is 0; it is then set to 1 and saved
        // with its account, so a record already at 1 changes no balance again. Example: source
        // balance 500 with source cost 100 becomes 400, and target balance 200 with target cost
        // 100 becomes 300.
        if (sourceExpense.getDataStatus() == 0) {
            sourceExpense.setDataStatus(1);
            if (sourceAccount != null) {
                sourceAccount.setBalance(sourceAccount.getBalance() - sourceExpense.getCost());
            }
            DBAccountExpenseModel.instance(this).addOrUpdateAccountExpense(sourceExpense, sourceAccount);
        }

        if (targetExpense.getDataStatus() == 0) {
            targetExpense.setDataStatus(1);
            if (targetAccount != null) {
                targetAccount.setBalance(targetAccount.getBalance() + targetExpense.getCost());
            }
            DBAccountExpenseModel.instance(this).addOrUpdateAccountExpense(targetExpense, targetAccount);
        }

        // The fee cost is also added back to the target account, after the target's own cost: from
        // 300 with a fee cost of 5 it ends at 305, and it is saved again.
        if (feeExpense != null && feeExpense.getDataStatus() == 0) {
            feeExpense.setDataStatus(1);
            if (targetAccount != null) {
                targetAccount.setBalance(targetAccount.getBalance() + feeExpense.getCost());
            }
            DBAccountExpenseModel.instance(this).addOrUpdateAccountExpense(feeExpense, targetAccount);
        }
        // The refresh and the event come after all three writes, so both follow every balance
        // change.
        dataDao.refreshData();

        EventBus.getDefault().post(new UpdateAccountEvent());
        finish();
    }
}
