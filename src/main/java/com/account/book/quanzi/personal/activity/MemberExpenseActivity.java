/*
 * Lists one book's expenses for the range and member given in the intent extras. Rows reload in
 * onResume from ExpenseDAOImpl, so a change made in ExpenseDetailActivity appears on return. The
 * expenses field and the rows share one order, so a tapped position picks the expense whose uuid
 * the detail screen receives.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bills of a book (BOOK_ID) after START_TIME up to END_TIME, under TITLE: the user's (USER_ID)
 * or everyone's. A bill opens its detail.
 */
public class MemberExpenseActivity extends BaseActivity {
    /**
     * Replaced on each onResume; row positions index into it.
     */
    private List<ExpenseEntity> expenses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_list);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("TITLE"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((ListView) findViewById(R.id.list_view)).setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ExpenseDetailActivity.class);
            intent.putExtra("BOOK_ID", getIntent().getStringExtra("BOOK_ID"));
            // The position indexes expenses because the rows were built from it in the same order.
            intent.putExtra("EXPENSE_ID", expenses.get(position).getUuid());
            startActivitySlide(intent, true);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Missing START_TIME or END_TIME extras default to 0, and a missing USER_ID is passed as
        // null.
        expenses = new ExpenseDAOImpl(this).getExpenses(intent.getStringExtra("BOOK_ID"), intent.getStringExtra("USER_ID"),
                intent.getLongExtra("START_TIME", 0), intent.getLongExtra("END_TIME", 0));
        List<Map<String, String>> rows = new ArrayList<>();
        for (ExpenseEntity expense : expenses) {
            Map<String, String> row = new HashMap<>();
            // A remark is appended after a space only when it is non-null.
            row.put("category", expense.getCategoryName() + (expense.getRemark() != null ? " " + expense.getRemark() : ""));
            // The second line joins the date and time with a "+" for type 1 or a "-" for any other
            // type, followed by the formatted cost.
            row.put("cost", DateUtils.formatDateTime(expense.getCreateTime()) + "  " + (expense.getType() == 1 ? "+" : "-")
                    + DecimalFormatUtil.getSeparatorDecimalStr(expense.getCost()));
            rows.add(row);
        }
        ((ListView) findViewById(R.id.list_view)).setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"category", "cost"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
