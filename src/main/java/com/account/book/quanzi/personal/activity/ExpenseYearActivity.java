/*
 * Shows the years passed in transferData as a single-choice list, with the row at selectPos
 * checked. Tapping a row returns RESULT_OK with that row's position and closes the screen.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.entity.SummaryExpense;

import java.util.List;

/**
 * Picks a year of the cash-flow page among its years (transferData, the one at selectPos marked);
 * the result's position is the picked one's.
 */
public class ExpenseYearActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_list);
        ((TextView) findViewById(R.id.title)).setText("选择年份");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ArrayAdapter<String> years = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice);
        // Each SummaryExpense becomes one row in the given order, so a row index equals the index
        // in transferData.
        for (SummaryExpense year : (List<SummaryExpense>) getIntent().getSerializableExtra("transferData")) {
            years.add(year.year + "年");
        }
        ListView list = (ListView) findViewById(R.id.list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(years);
        // Without selectPos, the first row is checked.
        list.setItemChecked(getIntent().getIntExtra("selectPos", 0), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The result carries the list index, not the year, so the caller maps it back through
            // its own list.
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
        });
    }
}
