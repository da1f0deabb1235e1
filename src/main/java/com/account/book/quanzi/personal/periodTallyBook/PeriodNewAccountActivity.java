/*
 * Creates or edits one recurring bookkeeping task and saves it through the server. onCreate either
 * takes the task passed as task_data or starts a new one for BOOK_ID, monthly from now, then loads
 * that book's categories and all accounts from the local database. Each picker (category, account,
 * start date, end date, period) writes straight into the shared task object and calls showTask to
 * redraw every row from it. create copies in the amount and remark, checks them, sends the save
 * request, and on success posts UpdatePeriodEvent and returns the saved task as "period".
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.PeriodAccountResponse;
import com.account.book.quanzi.api.PeriodAccountSaveRequest;
import com.account.book.quanzi.api.PeriodAccountSaveResponse;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.eventBusEvent.UpdatePeriodEvent;
import com.account.book.quanzi.personal.views.CustomKeyboardRateView;
import com.account.book.quanzi.personal.views.RecorderSelectAccountDialog;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.RecordDataSelectDialog;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.michael.corelib.internet.InternetClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建周期记账, or with task_data the task's edit: the server stores it, and the edited task goes
 * back as "period".
 */
public class PeriodNewAccountActivity extends BaseActivity {

    SkipContentLayoutView category;
    SkipContentLayoutView budget;
    SkipContentLayoutView startDateView;
    SkipContentLayoutView endDateView;
    SkipContentLayoutView period;
    KeyboardEditText cost;
    ImageView back;
    LinearLayout create;
    TextView title;
    ProgressBar progressBar;
    CustomKeyboardRateView keyboardRateView;
    ImageView imgLabel;
    ImageView imgLocation;
    TextView mTextView_addRemark;
    LinearLayout mLlRemarkContent;

    /**
     * The single object every picker edits and that create sends; it is never null after onCreate.
     */
    private PeriodAccountResponse.PeriodAccountData task;
    /**
     * Holds the type 0 categories, then the type 1 categories, in that order; the category
     * dialog's indexes map straight into this list.
     */
    private final List<CategoryEntity> categories = new ArrayList<>();
    /**
     * All accounts, not only this book's; the account dialog's positions index into this list.
     */
    private List<BaseEntity> accounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_new_account);
        ButterKnife.bind(this);
        task = (PeriodAccountResponse.PeriodAccountData) getIntent().getSerializableExtra("task_data");
        // An edited task keeps its category, account and dates, and only the amount and remark
        // fields need prefilling.
        if (task != null) {
            title.setText("编辑周期记账");
            cost.setText(DecimalFormatUtil.format(task.cost));
            mTextView_addRemark.setText(task.remark);
        } else {
            task = new PeriodAccountResponse.PeriodAccountData();
            task.bookUuid = getIntent().getStringExtra("BOOK_ID");
            // The default period 2 is "每月" in PERIODS.
            task.period = 2;
            task.startTime = System.currentTimeMillis();
        }
        CategoryDAOImpl categoryDao = new CategoryDAOImpl(this);
        categories.addAll(categoryDao.getCategories(task.bookUuid, 0));
        categories.addAll(categoryDao.getCategories(task.bookUuid, 1));
        accounts = new AccountDAOImpl(this).getAccounts();
        // Only a task without a category gets the first one; an edited task keeps its own. If the
        // book has no categories, the name stays null and create refuses to save.
        if (task.categoryName == null && !categories.isEmpty()) {
            setCategory(categories.get(0));
        }
        showTask();
    }

    private void setCategory(CategoryEntity picked) {
        task.categoryUuid = picked.getUuid();
        task.categoryName = picked.getName();
        task.categoryIcon = picked.getIcon();
        task.type = picked.getType();
    }

    private void showTask() {
        category.setContent(task.categoryName);
        // A null accountName means no account, shown with the no-asset hint.
        budget.setContent(task.accountName != null ? task.accountName : getString(R.string.no_asset_hint));
        startDateView.setContent(DateUtils.formatDate(task.startTime));
        // An endTime of 0 means no end date and is shown as "无".
        endDateView.setContent(task.endTime != 0 ? DateUtils.formatDate(task.endTime) : "无");
        period.setContent(PeriodAdapter.PERIODS[task.period]);
    }

    void category() {
        String[] names = new String[categories.size()];
        for (int i = 0; i < names.length; i++) {
            // Type 1 is labelled income and every other type expense, so same-named categories of
            // both kinds can be told apart.
            names[i] = (categories.get(i).getType() == 1 ? "收入 · " : "支出 · ") + categories.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            setCategory(categories.get(which));
            showTask();
        }).show();
    }

    /** The account the records are booked to; the row after the accounts is none. */
    void budget() {
        RecorderSelectAccountDialog dialog = new RecorderSelectAccountDialog(this);
        dialog.setAccounts(accounts);
        dialog.setListener(position -> {
            // Any position at or past the end of the list, such as the extra row, clears the
            // account to null.
            AccountEntity account = position < accounts.size() ? (AccountEntity) accounts.get(position) : null;
            task.accountUuid = account != null ? account.getUuid() : null;
            task.accountName = account != null ? account.getName() : null;
            showTask();
        });
        dialog.show();
    }

    void selectStartDate() {
        pickDate(true);
    }

    void selectEndDate() {
        pickDate(false);
    }

    private void pickDate(final boolean start) {
        Calendar calendar = Calendar.getInstance();
        long time = start ? task.startTime : task.endTime;
        // A task with no end date opens the dialog on the current time instead of the epoch.
        if (time != 0) {
            calendar.setTimeInMillis(time);
        }
        RecordDataSelectDialog dialog = new RecordDataSelectDialog(this, 1, calendar);
        dialog.setOnDateSetListener((year, month, day, hours, minutes) -> {
            Calendar picked = Calendar.getInstance();
            // clear zeroes every field, so the stored time is midnight at the start of the picked
            // day; the hours and minutes from the dialog are ignored.
            picked.clear();
            picked.set(year, month, day);
            if (start) {
                task.startTime = picked.getTimeInMillis();
            } else {
                task.endTime = picked.getTimeInMillis();
            }
            showTask();
        });
        dialog.show();
    }

    void period() {
        new AlertDialog.Builder(this).setItems(PeriodAdapter.PERIODS, (dialog, which) -> {
            // The dialog lists PERIODS itself, so which is already the index that task.period
            // needs.
            task.period = which;
            showTask();
        }).show();
    }

    void cost() {
        cost.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(cost, 0);
    }

    void back() {
        finish();
    }

    void create() {
        // The amount and remark are copied in only here, so typing alone never changes the task.
        task.cost = cost.getNumber();
        task.remark = mTextView_addRemark.getText().toString();
        // A missing category or an amount of zero or less stops the save with a toast.
        if (task.categoryName == null || task.cost <= 0) {
            showToast("请填写分类和金额");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        sendNetRequest(new PeriodAccountSaveRequest(task), new InternetClient.NetLightCallBack<PeriodAccountSaveResponse>() {
            @Override
            public void onSuccess(PeriodAccountSaveResponse response) {
                progressBar.setVisibility(View.GONE);
                // A reply can arrive successfully yet carry an error; its message is shown, and
                // the screen stays open.
                if (response.error != null) {
                    showToast(response.error.message);
                    return;
                }
                // Posting UpdatePeriodEvent lets the task list reload, including when this screen
                // was not started for a result.
                EventBus.getDefault().post(new UpdatePeriodEvent());
                // The caller gets the task as the server returned it, not the local copy.
                setResult(RESULT_OK, new Intent().putExtra("period", response.data));
                finish();
            }

            @Override
            public void onFailed() {
                // On a network failure the progress bar is hidden and the user can tap create
                // again.
                progressBar.setVisibility(View.GONE);
                showToast("网络连接中断,请稍后再试");
            }
        });
    }
}
