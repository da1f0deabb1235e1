/*
 * Lists a recurring task's records with date header rows mixed in. A header is an ExpenseEntity
 * whose uuid is "timeEntity" and whose date text sits in accountName. It gets a padded TextView,
 * while every other entry gets a PeriodAdapter row showing category, remark and signed amount.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

import java.util.List;

/**
 * A recurring task's records under their date rows (uuid "timeEntity", the date in accountName).
 */
public class PeriodExpenseAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExpenseEntity> expenses;

    public PeriodExpenseAdapter(Context context, String bookId, List<ExpenseEntity> expenses) {
        this.context = context;
        this.expenses = expenses;
    }

    @Override
    public int getCount() {
        return expenses.size();
    }

    @Override
    public Object getItem(int position) {
        return expenses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the ListView from handing a header view to a record row, or the
        // reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is type 0 and record is type 1; getView branches on this same test.
        return "timeEntity".equals(expenses.get(position).getUuid()) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpenseEntity expense = expenses.get(position);
        if (getItemViewType(position) == 0) {
            // A recycled view here comes from a type-0 row, so it is always the TextView made
            // below.
            TextView date = convertView != null ? (TextView) convertView : new TextView(context);
            // The padding values are in pixels, not dp.
            date.setPadding(24, 12, 24, 12);
            date.setText(expense.getAccountName());
            return date;
        }
        // Records reuse the task list's row layout, with the remark in the detail line.
        return PeriodAdapter.row(convertView, parent, expense.getCategoryName(), expense.getRemark(),
                expense.getType(), expense.getCost());
    }
}
