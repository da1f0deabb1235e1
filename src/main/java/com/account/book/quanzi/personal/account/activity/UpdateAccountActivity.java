/*
 * Lets the user view and edit one stored account, found by the "ACCOUNT_ID" intent extra, through
 * input dialogs and switches. onCreate runs onNewIntent, which reads the id, builds the delete and
 * counting confirmation dialogs and creates the DAOs; init then loads the account into
 * mAccountEntity and fills the views. Every handler edits that one entity. Remark, balance, due
 * day and type changes are written at once, while name, quota and switch changes stay in memory
 * until finish saves the entity, posts UpdateAccountEvent and calls mDataDao.sync(). Type changes
 * arrive as an UpdateAccountTypeEvent over EventBus.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.EventBusEvent.UpdateAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.NumEditInputDialog;
import com.account.book.quanzi.views.SelectMonthFirstDayDialog;
import com.account.book.quanzi.views.SlidButton;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SlidButton.OnChangedListener so that onChanged at the end can serve as the listener
 * for the counting switch.
 */
@EActivity(R.layout.activity_update_account)
public class UpdateAccountActivity extends BaseActivity implements SlidButton.OnChangedListener {
    /**
     * Set from the "ACCOUNT_ID" extra in onNewIntent and read only by init to load the entity.
     */
    private String mAccountUuid = null;
    /**
     * The single copy of the account that every handler edits. It is loaded in init, so handlers
     * assume init has run, and it is written back by finish, by updateAccount and by the handlers
     * that save at once.
     */
    private AccountEntity mAccountEntity = null;

    private IAccountDAO mAccountDAO = null;
    private IAccountExpenseDAO mAccountExpenseDAO = null;
    private DataDAO mDataDao = null;
    private SelectMonthFirstDayDialog mDayDialog;

    //取消记入总余额计算的提示框
    private MessageDialog mCountedMessageDialog = null;
    //删除账户的提示框
    private MessageDialog mMessageDialog = null;
    //修改名称的输入框
    private EditInputDialog mNameInputDialog = null;
    // 备注名称的输入框
    private EditInputDialog mRemarkInputDialog = null;
    // 修改余额的输入框
    private NumEditInputDialog mBalanceInputDialog = null;
    // 信用卡额度的输入框
    private NumEditInputDialog mQuotaInputDialog = null;

    private String mInputNameStr = null;
    private String mInputRemarkStr = null;
    /**
     * Holds the balance being applied; for credit cards it is flipped to the stored sign before
     * the difference is taken.
     */
    private double mInputBalance = 0;
    private double mInputQuota = 0;

    @ViewById(R.id.accountName)
    UpdateAccountItemView accountName = null;
    @ViewById(R.id.accountType)
    TextView accountType = null;
    @ViewById(R.id.accountRemark)
    UpdateAccountItemView accountRemark = null;
    @ViewById(R.id.accountBalance)
    UpdateAccountItemView accountBalance = null;
    @ViewById(R.id.quota)
    UpdateAccountItemView quotaView = null;
    @ViewById(R.id.quota_layout)
    View quotaLayout = null;
    @ViewById(R.id.payment_due_date_layout)
    View mPaymentDueDateLayout = null;
    @ViewById(R.id.payment_due_date)
    UpdateAccountItemView mPaymentDueDateView = null;

    @ViewById(R.id.payment_remind)
    SlidButtonLayoutView mPaymentRemind = null;

    @ViewById(R.id.counted)
    SlidButtonLayoutView countedView = null;
    SlidButton mSlidButton = null;
    /**
     * Starting day passed to the day dialog; it begins at 1 and changes only when that dialog
     * reports a choice.
     */
    private int mDueDate = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before init, which needs the account id and the DAOs that onNewIntent sets up.
        onNewIntent(getIntent());
        // Pairs with the unregister in onDestroy; the type screen's result reaches onEvent through
        // this registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Saves the chosen type at once, unlike the name and quota edits that wait for finish; the
     * posted UpdateAccountEvent lets other subscribers reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAccountTypeEvent event) {
        int type = event.getType();
        mAccountEntity.setType(type);
        mAccountDAO.updateAccount(mAccountEntity);
        EventBus.getDefault().post(new UpdateAccountEvent());
        accountType.setText(AccountTypeController.instance().getAccountTypeByType(mAccountEntity.getType()).getAccountTypeStr());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A name edit changes only the in-memory entity and the label; it reaches storage when back or
     * finish saves.
     */
    @Click
    void accountName() {
        mNameInputDialog = new EditInputDialog(UpdateAccountActivity.this);
        mNameInputDialog.setInputTitle("修改账户名称");
        mNameInputDialog.setHint(mAccountEntity.getName());
        mNameInputDialog.setOnEditInputListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onInputConfirmed() {
                mInputNameStr = mNameInputDialog.getInputText();
                // An empty entry leaves the current name untouched and only shows a prompt.
                if (mInputNameStr == null || mInputNameStr.isEmpty()) {
                    toast("请填写账户名称");
                } else {
                    mAccountEntity.setName(mInputNameStr);
                    accountName.setContent(mInputNameStr);
                }
            }
        });
        mNameInputDialog.show();
    }

    /**
     * Parses, rounds and range-checks the quota; like the name, the new value is stored only when
     * the screen closes.
     */
    @Click
    public void quota() {
        mQuotaInputDialog = new NumEditInputDialog(UpdateAccountActivity.this);
        mQuotaInputDialog.setInputTitle("修改信用卡额度");
        mQuotaInputDialog.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mQuotaInputDialog.setHint(DecimalFormatUtil.format(mAccountEntity.getQuota()));
        mQuotaInputDialog.setOnEditInputListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onInputConfirmed() {
                String quotaStr = mQuotaInputDialog.getInputText();
                if (TextUtils.isEmpty(quotaStr)) {
                    toast("请输入信用卡额度");
                } else {
                    try {
                        mInputQuota = DecimalFormatUtil.round(Double.parseDouble(quotaStr));
                    } catch (NumberFormatException e) {
                        toast("请输入信用卡额度");
                        return;
                    }
                    // If checkCost rejects the value, neither the label nor the entity changes and
                    // no message is shown here.
                    if (DecimalFormatUtil.checkCost(mInputQuota)) {
                        quotaView.setContent(DecimalFormatUtil.getSeparatorDecimalStr(mInputQuota));
                        mAccountEntity.setQuota(mInputQuota);
                    }
                }
            }
        });
        mQuotaInputDialog.show();
    }

    /**
     * Unlike name and quota, a confirmed remark is saved and synced at once. Empty text is
     * accepted and replaces the remark.
     */
    @Click
    void accountRemark() {
        mRemarkInputDialog = new EditInputDialog(UpdateAccountActivity.this);
        mRemarkInputDialog.setInputTitle("修改备注");
        mRemarkInputDialog.setMaxEditTextLenght(50);
        mRemarkInputDialog.setHint(mAccountEntity.getRemark());
        mRemarkInputDialog.setOnEditInputListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onInputConfirmed() {
                mInputRemarkStr = mRemarkInputDialog.getInputText();
                mAccountEntity.setRemark(mInputRemarkStr);
                accountRemark.setContent(mInputRemarkStr);
                mAccountDAO.updateAccount(mAccountEntity);
                mDataDao.sync();
                EventBus.getDefault().post(new UpdateAccountEvent());
            }
        });
        mRemarkInputDialog.show();
    }

    @Click(R.id.payment_due_date_layout)
    void selectDueDate() {
        showDayDialog();
    }

    @Click
    void accountBalance() {
        mBalanceInputDialog = new NumEditInputDialog(UpdateAccountActivity.this);
        mBalanceInputDialog.setInputTitle("修改账户余额");
        mBalanceInputDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Credit card balances are stored with the opposite sign to the amount shown, so the hint
        // is negated to match what the user sees.
        if (mAccountEntity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            mBalanceInputDialog.setHint(DecimalFormatUtil.format(-mAccountEntity.getBalance()));
        } else {
            mBalanceInputDialog.setHint(DecimalFormatUtil.format(mAccountEntity.getBalance()));
        }
        mBalanceInputDialog.setOnEditInputListener(new EditInputDialog.OnEditInputListener() {
            @Override
            public void onInputConfirmed() {
                String balanceStr = mBalanceInputDialog.getInputText();
                if (balanceStr == null || balanceStr.isEmpty()) {
                    toast("请输入账户余额");
                } else {
                    try {
                        mInputBalance = DecimalFormatUtil.round(Double.parseDouble(balanceStr));
                    } catch (NumberFormatException e) {
                        toast("请输入账户余额");
                        return;
                    }
                    if (DecimalFormatUtil.checkCost(mInputBalance)) {
                        // A balance change is recorded as its own expense entry carrying the
                        // difference, alongside the new balance on the entity.
                        AccountExpenseEntity accountExpenseEntity = new AccountExpenseEntity();
                        accountExpenseEntity.setUuid(UUID.randomUUID().toString());
                        accountExpenseEntity.setCreatorId(getLoginInfo().id);
                        accountExpenseEntity.setCreatorName(getLoginInfo().name);
                        accountExpenseEntity.setAction(2);
                        accountExpenseEntity.setAccountUuid(mAccountEntity.getUuid());
                        accountExpenseEntity.setAccountName(mAccountEntity.getName());
                        accountExpenseEntity.setAccountType(mAccountEntity.getType());

                        // Converts the typed credit card amount to the stored sign before the
                        // difference is taken.
                        if (mAccountEntity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                            mInputBalance = -mInputBalance;
                        }
                        // Cost is kept unsigned with its direction in type. An ordinary account at
                        // 100 set to 150 gives cost 50 and type 1. A credit card stored at -500
                        // and set to 800 becomes -800, giving -300, stored as 300 with type 0. No
                        // change gives 0 and type 0.
                        double cost = mInputBalance - mAccountEntity.getBalance();
                        accountExpenseEntity.setCost(cost > 0 ? cost : -cost);
                        accountExpenseEntity.setType(cost > 0 ? 1 : 0);

                        // Set before the model call, so the entity passed along already holds the
                        // new balance.
                        mAccountEntity.setBalance(mInputBalance);
                        if (mAccountEntity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
                            // Negated again for display, so the label shows the figure as typed.
                            accountBalance.setContent(DecimalFormatUtil.getSeparatorDecimalStr(-mInputBalance));
                        } else {
                            accountBalance.setContent(DecimalFormatUtil.getSeparatorDecimalStr(mInputBalance));
                        }
                        DBAccountExpenseModel.instance(getApplicationContext()).addOrUpdateAccountExpense(accountExpenseEntity, mAccountEntity);

                        EventBus.getDefault().post(new UpdateAccountEvent());
                        mDataDao.sync();
                    }
                }
            }
        });
        mBalanceInputDialog.show();
    }

    /**
     * Saves with tracking through updateAccount; finish then writes the entity, posts the event
     * and syncs once more.
     */
    @Click
    public void back() {
        updateAccount();
        finish();
    }

    @Click
    public void delete() {
        // The dialog is built in onNewIntent, so it exists before any click can arrive.
        mMessageDialog.show();
    }

    /**
     * Runs from onCreate as well as for later intents, reading the account id and building both
     * dialogs and the DAOs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mAccountUuid = intent.getStringExtra("ACCOUNT_ID");
        mMessageDialog = new MessageDialog(UpdateAccountActivity.this);
        mMessageDialog.setMessageContent("删除账户后，账户余额也将从总余额中扣除，确定要删除吗");
        mMessageDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onConfirm() {
                // On confirmation the entity is deleted, listeners are told, data is synced and
                // the home screen is opened.
                mAccountDAO.deleteByStatus(mAccountEntity);
                EventBus.getDefault().post(new UpdateAccountEvent());
                mDataDao.sync();
                Intent intent = new Intent(UpdateAccountActivity.this, HomeActivity.class);
                startActivitySlide(intent, false);

                ZhugeApiManager.zhugeTrack(getApplicationContext(), "210_账户_账户设置", "删除账户", null);
            }
        });

        mCountedMessageDialog = new MessageDialog(UpdateAccountActivity.this);
        mCountedMessageDialog.setMessageContent("确认要关闭吗，会影响您的账户总余额统计哦");
        mCountedMessageDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming the warning flips the switch off; without confirmation it stays on.
                mSlidButton.toggle();
            }
        });
        // Created here so that init can load the account through mAccountDAO.
        mAccountDAO = new AccountDAOImpl(getBaseContext());
        mAccountExpenseDAO = new AccountExpenseDAOImpl(getBaseContext());
        mDataDao = new DataDAO(getBaseContext());
    }

    @AfterViews
    void init() {
        // onChanged below copies the switch state into the entity. It is saved on finish.
        countedView.setOnChangedListener(this);
        // Needs mAccountUuid and mAccountDAO from onNewIntent; every later handler reads this
        // entity.
        mAccountEntity = (AccountEntity) mAccountDAO.getAccount(mAccountUuid);
        accountName.setName(R.string.accountName);
        accountName.setContent(mAccountEntity.getName());
        accountRemark.setName(R.string.accountRemark);
        accountRemark.setContent(mAccountEntity.getRemark());
        countedView.setNowChoose(mAccountEntity.isCounted());
        SelectAccountTypeEntity selectAccountTypeEntity = AccountTypeController.instance()
                .getAccountTypeByType(mAccountEntity.getType());
        // A type that AccountTypeController does not know leaves the label unchanged.
        if (selectAccountTypeEntity != null) {
            accountType.setText(selectAccountTypeEntity.getAccountTypeStr());
        }

        accountBalance.setName(R.string.accountBalance);

        // Credit cards get quota, due date and reminder rows. Other types hide the first two rows
        // and show the balance with its stored sign.
        if (mAccountEntity.getType() == AccountTypeController.AccountTypeEnum.CreditCard.getType()) {
            initCreditCardView();
        } else {
            quotaLayout.setVisibility(View.GONE);
            mPaymentDueDateLayout.setVisibility(View.GONE);
            accountBalance.setName(R.string.accountBalance);
            accountBalance.setContent(DecimalFormatUtil.getSeparatorDecimalStr(mAccountEntity.getBalance()));
        }
        mSlidButton = countedView.getSlidButton();
        // Turning counting off asks for confirmation first; turning it on flips the switch
        // straight away.
        mSlidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSlidButton.isNowChoose()) {
                    mCountedMessageDialog.show();
                } else {
                    mSlidButton.toggle();
                }
            }
        });
    }

    private void initCreditCardView() {
        quotaLayout.setVisibility(View.VISIBLE);
        mPaymentDueDateLayout.setVisibility(View.VISIBLE);
        quotaView.setName(R.string.quota);
        quotaView.setContent(DecimalFormatUtil.getSeparatorDecimalStr(mAccountEntity.getQuota()));
        // Tested first because negating 0.0 in Java gives -0.0. Any other value is shown with its
        // sign flipped, so a stored -300 shows as 300.
        if (DecimalFormatUtil.isZero(mAccountEntity.getBalance())) {
            accountBalance.setContent("0");
        } else {
            accountBalance.setContent(DecimalFormatUtil.getSeparatorDecimalStr(mAccountEntity.getBalance() * -1));
        }
        accountBalance.setName("当前账款");
        // Shows the stored day, while the day dialog starts from mDueDate.
        mPaymentDueDateView.setContent(String.valueOf(mAccountEntity.getPaymentDueDate()));
        mPaymentDueDateView.setName("还款日");

        initPaymentRemind();
    }

    private void initPaymentRemind() {
        mPaymentRemind.setNowChoose(mAccountEntity.isPaymentRemind());
        // Reminder changes stay in the entity until finish saves it.
        mPaymentRemind.setOnChangedListener(new SlidButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                mAccountEntity.setPaymentRemind(checkState);
            }
        });
    }
    /**
     * Each close through finish, including back() and the back key, saves the entity, notifies
     * listeners and syncs.
     */
    @Override
    public void finish() {
        //编辑页面如果没有点击保存，finish的时候防止数据丢失执行一次保存操作
        mAccountDAO.updateAccount(mAccountEntity);
        EventBus.getDefault().post(new UpdateAccountEvent());
        mDataDao.sync();
        super.finish();
    }

    private void showDayDialog() {
        // Built once and reused, so later openings keep the listener and starting day from the
        // first build.
        if (mDayDialog == null) {
            mDayDialog = new SelectMonthFirstDayDialog(this, mDueDate);
            mDayDialog.setListener(new SelectMonthFirstDayDialog.MonthFirstDayListener() {
                @Override
                public void setMonthFirstDay(int firstDay) {
                    // The chosen day is kept in mDueDate and is also saved and synced at once.
                    mDueDate = firstDay;
                    mPaymentDueDateView.setContent(String.valueOf(mDueDate));
                    mAccountEntity.setPaymentDueDate(mDueDate);
                    mAccountDAO.updateAccount(mAccountEntity);
                    EventBus.getDefault().post(new UpdateAccountEvent());
                    mDataDao.sync();
                }
            });
        }

        mDayDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press goes through back(), so the save and tracking run; repeats from a
        // held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves the entity and sends a tracking event with its current fields; syncing is left to
     * finish.
     */
    private void updateAccount() {
        mAccountDAO.updateAccount(mAccountEntity);
        EventBus.getDefault().post(new UpdateAccountEvent());

        // Uses the raw stored balance, so a credit card reports the negative stored figure.
        String balance = "" + mAccountEntity.getBalance();
        String type = AccountTypeController.instance().getAccountTypeByType(mAccountEntity.getType()).getAccountTypeStr();
        String name = mAccountEntity.getName();
        // The remark text is not sent, only one of two fixed strings telling whether it is empty.
        String remark = TextUtils.isEmpty(mAccountEntity.getRemark()) ? "没用" : "有";
        String counted = mAccountEntity.isCounted() ? "是" : "否";
        ZhugeApiManager.zhugeTrack1(UpdateAccountActivity.this, "210_账户_账户设置", new String[]{"账户余额", "账户类型",
                "账户名称", "账户备注", "是否计入总余额"}, new String[]{balance, type, name, remark, counted});
    }
    @Override
    public void onChanged(boolean checkState) {
        mAccountEntity.setCounted(checkState);
    }
}
