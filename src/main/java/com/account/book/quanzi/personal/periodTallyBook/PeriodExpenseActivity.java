/*
 * Shows the expenses created by one recurring task and lets the user edit or end that task. The
 * task id, book id and category name come from the intent sent by PeriodAccountActivity.
 * loadExpenses reads the task's expenses from the local database, and insertDateHeaders adds date
 * header rows before the list reaches the adapter. Editing forwards the incoming intent to
 * PeriodNewAccountActivity with request code 9, and the edited task returned from there is kept in
 * period for the next edit. Ending the task asks for confirmation, sends a delete request and
 * closes the screen when the server reports no error.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.CommonResponse;
import com.account.book.quanzi.api.PeriodAccountResponse;
import com.account.book.quanzi.api.PeriodDelRequest;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;

import java.util.ArrayList;
import java.util.List;

public class PeriodExpenseActivity extends BaseActivity {

    @BindView(R.id.expense_list)
    ListView expenseList;
    @BindView(R.id.category_name)
    TextView categoryText;
    @BindView(R.id.edit_period)
    TextView edit_period;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.del_period)
    TextView del_period;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.empty)
    LinearLayout empty;


    /**
     * -1 means there is no task id, and loadExpenses then leaves the list untouched.
     */
    private int taskId = -1;
    /**
     * getStringExtra in initViews can replace this default with null, which is why del_period
     * checks for both null and empty.
     */
    private String bookId = "";
    private String categoryName = "";
    /**
     * Stays null until the edit screen returns RESULT_OK. After that, edit_period sends this in
     * place of the original task_data.
     */
    private PeriodAccountResponse.PeriodAccountData period;
    private ExpenseDAOImpl expenseDao;
    private List<ExpenseEntity> expenses;
    private PeriodExpenseAdapter expenseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_expense);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.edit_period)
    void edit_period() {
        // Copying the incoming intent keeps its task_id, book_id, category_name and task_data
        // extras; only the target component changes.
        Intent intent = new Intent(getIntent());
        if (period != null) {
            intent.putExtra("task_data", period);
        }
        intent.setComponent(new ComponentName(this, PeriodNewAccountActivity.class));
        // onActivityResult checks for this same request code.
        startActivityForResult(intent, 9);
    }

    @OnClick(R.id.del_period)
    void del_period() {
        // Without a book id no dialog is shown, and the click does nothing.
        if (bookId != null && !"".equals(bookId)) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setOnMessageDialogListener(new MessageDialog.OnMessageDialogListener() {

                @Override
                public void onConfirm() {
                    progressBar.setVisibility(View.VISIBLE);
                    PeriodDelRequest request = new PeriodDelRequest(bookId, taskId);
                    sendNetRequest(request, new InternetClient.NetLightCallBack<CommonResponse>() {
                        @Override
                        public void onSuccess(CommonResponse object) {
                            handleDeleteResponse(object);
                        }

                        public void handleDeleteResponse(CommonResponse response) {
                            progressBar.setVisibility(View.GONE);
                            // A null error field counts as success. Finishing returns to the list
                            // screen, whose onResume reloads the tasks.
                            if (response.error == null) {
                                finish();
                            } else {
                                Toast.makeText(PeriodExpenseActivity.this, "网络连接中断,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed() {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(PeriodExpenseActivity.this, "网络连接中断,请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            });
            dialog.setMessage("结束后将停止新增新账单,已经记录的账单不受影响");
            dialog.setTitleText("确定要结束吗");
            dialog.setCancelText("取消");
            dialog.setCommitText("确定");
            dialog.show();

        }
    }

    void initViews() {
        // These keys match the ones set in PeriodAccountActivity.onItemClick.
        taskId = getIntent().getIntExtra("task_id", -1);
        bookId = getIntent().getStringExtra("book_id");
        expenseDao = new ExpenseDAOImpl(this);

        categoryName = getIntent().getStringExtra("category_name");
        categoryText.setText(categoryName);
        empty.setVisibility(View.GONE);
        loadExpenses();
    }

    private void loadExpenses() {
        if (taskId != -1) {
            progressBar.setVisibility(View.VISIBLE);
            expenses = expenseDao.queryByTaskId(taskId);
            // A null or empty result shows the empty view and leaves the list without an adapter.
            if (expenses != null && expenses.size() > 0) {
                expenseAdapter = new PeriodExpenseAdapter(this,
                        bookId, insertDateHeaders(expenses));
                expenseList.setAdapter(expenseAdapter);
            } else {
                empty.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Inserts a "timeEntity" header entry before each group of expenses sharing the same date. */
    private List<ExpenseEntity> insertDateHeaders(List<ExpenseEntity> expenses) {
        // The list must not be empty, which loadExpenses ensures, because the first header comes
        // from element 0. Each header is a bare ExpenseEntity with uuid "timeEntity" and the date
        // text in accountName. Example: dates A, A, B give header A, e1, e2, header B, e3. Only
        // neighbouring items are compared, so dates A, B, A give three headers.
        List<ExpenseEntity> expenseEntityList = new ArrayList<>();
        String previousDate = DateUtils.getDateText(expenses.get(0).getCreateTime());
        ExpenseEntity headerObj = new ExpenseEntity();
        headerObj.setUuid("timeEntity");
        headerObj.setAccountName(previousDate);
        expenseEntityList.add(headerObj);
        String date;

        for (ExpenseEntity expense : expenses) {
            date = DateUtils.getDateText(expense.getCreateTime());
            // previousDate starts at the first expense's date, so the first item never adds a
            // second header.
            if (!date.equals(previousDate)) {
                headerObj = new ExpenseEntity();
                headerObj.setUuid("timeEntity");
                headerObj.setAccountName(date);
                expenseEntityList.add(headerObj);
            }
            previousDate = date;
            expenseEntityList.add(expense);
        }
        return expenseEntityList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9) {
            // Only RESULT_OK updates period; a cancelled edit keeps the previous value.
            if (resultCode == Activity.RESULT_OK) {
                period = (PeriodAccountResponse.PeriodAccountData) data.getSerializableExtra("period");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
