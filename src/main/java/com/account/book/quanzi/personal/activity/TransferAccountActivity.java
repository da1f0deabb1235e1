/*
 * Records a transfer between two of the user's accounts. onCreate reads optional in and out
 * account ids from the launching intent through onNewIntent and sets the transaction time to now.
 * initViews then shows any preset account names, builds two account pickers over one shared
 * account list, and wires up the amount keyboard, the remark dialog and the date dialog. The
 * picker callbacks, the remark dialog and OnDateSet fill inAccount, outAccount, the remark text
 * and transactionTime. onCommitClicked reads these to build a linked pair of expense records,
 * adjust both balances, save everything and close the screen.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.clipImage.ClipImageMainActivity;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.views.CustomKeyboard;
import com.account.book.quanzi.personal.views.CustomKeyboardView;
import com.account.book.quanzi.personal.views.SelectAccountDialog;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.AddRemarkDialog;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.RecordDataSelectDialog;
import com.account.book.quanzi.views.TakePhotoView;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 转账
 */
@EActivity(R.layout.activity_transfer_account)
public class TransferAccountActivity extends ClipImageMainActivity implements CustomKeyboard.KeyboardListener, RecordDataSelectDialog.OnDateSetListener {

    @ViewById(R.id.money)
    KeyboardEditText moneyEditText;
    @ViewById(R.id.commit)
    TextView commitButton;
    @ViewById(R.id.keyboardView)
    CustomKeyboardView keyboardView;
    @ViewById(R.id.take_photo)
    TakePhotoView takePhotoView;
    @ViewById(R.id.add_remark)
    TextView remarkView;
    @ViewById(R.id.add_data)
    TextView dateView;

    /**
     * Both pickers are built in initViews over the same accountList, so a picked position indexes
     * that list for either side.
     */
    private SelectAccountDialog inAccountDialog = null;
    private SelectAccountDialog outAccountDialog = null;

    private MessageDialog messageDialog = null;
    private IAccountDAO accountDao = null;
    private IAccountExpenseDAO accountExpenseDao = null;
    private DataDAO dataDao = null;

    /**
     * Filled once in initViews from accountDao; each entry is cast to AccountEntity when a picker
     * selects it.
     */
    private List<BaseEntity> accountList = null;//账户数据

    /**
     * Set either from the TRANSFER_IN_UUID extra in onNewIntent or by the in-account picker;
     * onCommitClicked refuses to save while either account is still null.
     */
    private AccountEntity inAccount = null; //转入账户
    private AccountEntity outAccount = null;//转出账户

    private AddRemarkDialog remarkDialog = null; //添加备注
    private RecordDataSelectDialog dateDialog = null; //添加日期

    /**
     * Read from the money field only when commit is pressed.
     */
    private double amount = 0;//转账金额
    /**
     * Epoch milliseconds; starts at the moment onCreate runs and is replaced by OnDateSet.
     */
    private long transactionTime;//交易时间

    @ViewById(R.id.transferOutAccountName)
    TextView outAccountText = null;
    @ViewById(R.id.transferInAccountName)
    TextView inAccountText = null;

    /**
     * Returns null when the view is empty or still shows the placeholder that setRemarkText puts
     * there, so the placeholder is never saved as a remark.
     */
    private String getRemark() {
        String remark = remarkView.getText().toString();
        return TextUtils.isEmpty(remark) || remark.equals("写备注") ? null : remark;
    }

    /**
     * An empty or null value restores the placeholder instead of leaving the view blank.
     */
    private void setRemarkText(String text) {
        if (!TextUtils.isEmpty(text)) {
            remarkView.setText(text);
        } else {
            remarkView.setText("写备注");
        }
    }

    @Click(R.id.back)
    void onBackClicked() {
        this.finish();
    }

    @Click(R.id.commit)
    void onCommitClicked() {
        // Checks run in this order: in account, out account, distinct accounts, non-zero amount;
        // the first failure shows a message and returns before anything is saved.
        amount = moneyEditText.getNumber();
        if (inAccount == null) {
            showToast("请选择转入账户");
            return;
        } else if (outAccount == null) {
            showToast("请选择转出账户");
            return;
        } else if (inAccount.getUuid().equals(outAccount.getUuid())) {
            showToast("转入账户和转出账户不可相同哦");
            return;
        } else if (DecimalFormatUtil.isZero(amount)) {
            showToast("请输入转账金额");
            return;
        }

        // Never re-enabled: every path past this point ends in finish(), so a second tap cannot
        // start another save.
        commitButton.setEnabled(false);

        AccountExpenseEntity transferIn = new AccountExpenseEntity();
        transferIn.setUuid(UUID.randomUUID().toString());
        transferIn.setCreatorId(getLoginInfo().id);
        transferIn.setCreatorName(getLoginInfo().name);
        transferIn.setAction(1);
        transferIn.setAssociateAccountUuid(outAccount.getUuid());
        transferIn.setAssociateAccountName(outAccount.getName());
        transferIn.setAssociateAccountType(outAccount.getType());
        transferIn.setAccountUuid(inAccount.getUuid());
        transferIn.setAccountName(inAccount.getName());
        transferIn.setAccountType(inAccount.getType());
        transferIn.setCost(amount);
        transferIn.setCreateTime(transactionTime);
        transferIn.setRemark(getRemark());
        // generateImagesId also stores the photo path and a new image id in inherited fields, and
        // it runs before saveImage() below, so those fields are set by then.
        transferIn.setImages(generateImagesId());
        // The amount's sign decides the type: 50 gives the in record type 1 and the out record
        // type 0. Only zero is rejected above, so a negative amount flips both.
        transferIn.setType(transferIn.getCost() > 0 ? 1 : 0);

        AccountExpenseEntity transferOut = new AccountExpenseEntity();
        transferOut.setUuid(UUID.randomUUID().toString());
        transferOut.setCreatorId(getLoginInfo().id);
        transferOut.setCreatorName(getLoginInfo().name);
        transferOut.setAction(1);
        transferOut.setAssociateAccountUuid(inAccount.getUuid());
        transferOut.setAssociateAccountName(inAccount.getName());
        transferOut.setAssociateAccountType(inAccount.getType());
        transferOut.setAccountUuid(outAccount.getUuid());
        transferOut.setAccountName(outAccount.getName());
        transferOut.setAccountType(outAccount.getType());
        transferOut.setCost(amount);
        transferOut.setCreateTime(transactionTime);
        transferOut.setRemark(getRemark());
        // Reuses the in record's image id instead of calling generateImagesId again, so both
        // records carry the same single id.
        transferOut.setImages(transferIn.getImages());
        // Mirror of the in record's type, so a positive amount makes this 0.
        transferOut.setType(transferOut.getCost() > 0 ? 0 : 1);

        // Cross-links the pair by uuid; both uuids were assigned above, so each record can name
        // its partner.
        transferIn.setAssociateUuid(transferOut.getUuid());
        transferOut.setAssociateUuid(transferIn.getUuid());

        // Balances change in memory before the save: with 100 in the in account, 300 in the out
        // account and an amount of 50, they become 150 and 250.
        inAccount.setBalance((inAccount.getBalance() + amount));
        outAccount.setBalance((outAccount.getBalance() - amount));

        saveImage();
        // Both records and both updated accounts are passed to saveTransfer together, after the
        // image is saved.
        DBAccountExpenseModel.instance(this).saveTransfer(transferIn, transferOut, inAccount, outAccount);
        // The event and notifyDataChanged announce that account data changed before this screen
        // closes.
        EventBus.getDefault().post(new UpdateAccountEvent());
        dataDao.notifyDataChanged();
        this.finish();
    }

    @Click(R.id.transferOut)
    void onTransferOutClicked() {
        outAccountDialog.show();
    }

    @Click(R.id.transferIn)
    void onTransferInClicked() {
        inAccountDialog.show();
    }

    @Click(R.id.add_remark)
    public void onRemarkClicked() {
        if (!remarkDialog.isShowing()) {
            remarkDialog.show();
            // The custom amount keyboard is hidden while the remark dialog is open.
            keyboardView.hideKeyboard();
        }
    }

    @Click(R.id.add_data_layout)
    public void onDateClicked() {
        dateDialog.show();
        // After show(), the dialog window is resized to the display's full pixel width with
        // content height.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        m.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        dateDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        keyboardView.hideKeyboard();
    }

    @AfterViews
    void initViews() {
        keyboardView.setKeyboardListener(this);
        keyboardView.bindEditText(moneyEditText);
        // A focus change in either direction, or a click, shows the custom keyboard; hasFocus is
        // not checked.
        moneyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                keyboardView.showKeyboard();
            }
        });
        moneyEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                keyboardView.showKeyboard();
            }
        });
        // onNewIntent runs inside onCreate before the views exist, so any accounts it loaded only
        // get their names shown here.
        if (inAccount != null) {
            inAccountText.setText(inAccount.getName());
        }
        if (outAccount != null) {
            outAccountText.setText(outAccount.getName());
        }
        // accountDao was set in onCreate, which runs before initViews.
        accountList = accountDao.getAccounts();
        outAccountDialog = new SelectAccountDialog(this);
        inAccountDialog = new SelectAccountDialog(this);
        inAccountDialog.setAccounts(accountList);
        outAccountDialog.setAccounts(accountList);
        inAccountDialog.setListener(new SelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void accountSelected(int position) {
                // The picker's position indexes the shared accountList; the entry is cast to
                // AccountEntity.
                inAccount = (AccountEntity) accountList.get(position);
                inAccountText.setText(inAccount.getName());
            }
        });
        outAccountDialog.setListener(new SelectAccountDialog.SelectAccountDialogListener() {
            @Override
            public void accountSelected(int position) {
                outAccount = (AccountEntity) accountList.get(position);
                outAccountText.setText(outAccount.getName());
            }
        });
        messageDialog = new MessageDialog(this);
        messageDialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {
            // The confirm callback does nothing.
            @Override
            public void onConfirm() {

            }
        });
        // remarkDialog was created in onCreate, before initViews runs.
        remarkDialog.setListener(new AddRemarkDialog.AddRemarkDialogListener() {
            @Override
            public void onRemarkChanged(String value) {
                setRemarkText(value);
            }

            @Override
            public void onRemarkEditorReady(EditText editText) {
                // Focus goes to the remark editor first, and the message then makes handler toggle
                // the system soft keyboard for it.
                editText.requestFocus();
                // 加载addRemark的时候 需要打开键盘
                Message message = Message.obtain(handler, 1,
                        null);
                message.sendToTarget();
            }

            @Override
            public void onRemarkConfirmed() {
                // Once the remark is confirmed, the custom amount keyboard comes back.
                keyboardView.showKeyboard();
            }
        });

        // Shows the default time set in onCreate until OnDateSet replaces it.
        dateView.setText(DateUtils.formatDateTime(transactionTime));
    }

    /**
     * Only message code 1 is acted on, by toggling the system soft keyboard; other codes are
     * ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 随机生成imagesId
     */
    public String generateImagesId() {

        // Copies the photo view's path into the inherited imagePath field. With no photo the
        // result is null and imageId is left unchanged; otherwise a fresh random id is stored in
        // imageId and returned.
        imagePath = takePhotoView.getmImagePath();

        return !TextUtils.isEmpty(imagePath) ? (imageId = UUID.randomUUID().toString()) : null;
    }

    @Override
    public void OnDateSet(int year, int month, int day, int hour, int minute) {

        // Starts from the current time, so seconds and milliseconds come from now rather than
        // zero. month goes straight into Calendar.MONTH, which counts from 0, so 0 means January.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        transactionTime = calendar.getTimeInMillis();
        dateView.setText(DateUtils.formatDateTime(transactionTime));
    }

    @Override
    public void onImagePathSelected(String imagePath) {
        // The superclass handles the path first; the photo view then holds it, and
        // generateImagesId later reads it back.
        super.onImagePathSelected(imagePath);
        takePhotoView.setImagePath(imagePath);
    }

    @Override
    public void onKeyboardHidden() {
        keyboardView.dismissKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent goes through onNewIntent, so first launch and later intents read
        // the account extras the same way.
        onNewIntent(getIntent());
        remarkDialog = new AddRemarkDialog(this);
        accountDao = new AccountDAOImpl(this);
        // The date dialog reports back through OnDateSet on this activity.
        dateDialog = new RecordDataSelectDialog(this, 3, null);
        dateDialog.setOnDateSetListener(this);
        // Default transaction time is now; OnDateSet overrides it.
        transactionTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The DAOs are rebuilt on each intent, using the base context.
        accountDao = new AccountDAOImpl(getBaseContext());
        dataDao = new DataDAO(getBaseContext());
        accountExpenseDao = new AccountExpenseDAOImpl(getBaseContext());

        // Either extra may be missing; the matching account then keeps its current value, which is
        // null on first launch.
        String inAccountUuid = intent.getStringExtra("TRANSFER_IN_UUID");
        String outAccountUuid = intent.getStringExtra("TRANSFER_OUT_UUID");

        if (inAccountUuid != null) {
            inAccount = (AccountEntity) accountDao.getAccount(inAccountUuid);
        }
        if (outAccountUuid != null) {
            outAccount = (AccountEntity) accountDao.getAccount(outAccountUuid);
        }
    }
}
