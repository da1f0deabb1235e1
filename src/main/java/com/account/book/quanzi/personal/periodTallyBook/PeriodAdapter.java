/*
 * Lists recurring tasks in a ListView, one item_period row each. The row builder and the PERIODS
 * names are package-level so that PeriodExpenseAdapter and PeriodNewAccountActivity reuse them.
 * The list is read on every call, so it must not be null.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.PeriodAccountResponse;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.List;

/**
 * Rows of the recurring tasks: category, how often and since when, amount.
 */
public class PeriodAdapter extends BaseAdapter {
    /** The names of PeriodAccountData.period. */
    static final String[] PERIODS = {"每天", "每周", "每月", "每年"};

    /**
     * The list is held by reference and replaced wholesale by setData.
     */
    private List<PeriodAccountResponse.PeriodAccountData> periods;

    public PeriodAdapter(List<PeriodAccountResponse.PeriodAccountData> periods) {
        this.periods = periods;
    }

    /**
     * This only swaps the list; the caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setData(List<PeriodAccountResponse.PeriodAccountData> periods) {
        this.periods = periods;
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public Object getItem(int position) {
        return periods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeriodAccountResponse.PeriodAccountData period = periods.get(position);
        // period must be 0 to 3, since it indexes PERIODS directly; for example, period 2 shows
        // "每月". Any other value throws ArrayIndexOutOfBoundsException.
        return row(convertView, parent, period.categoryName,
                PERIODS[period.period] + " · " + DateUtils.formatDate(period.startTime) + "起", period.type, period.cost);
    }

    /**
     * A row of item_period; an income's amount shows "+", an expense's "-".
     */
    static View row(View convertView, ViewGroup parent, String name, String detail, int type, double cost) {
        // A recycled convertView is refilled in place. Type 1 gets "+" and any other type gets
        // "-", so type 0 with cost 12.5 shows "-" followed by the formatted 12.5.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_period, parent, false);
        ((TextView) row.findViewById(R.id.name)).setText(name);
        ((TextView) row.findViewById(R.id.remark)).setText(detail);
        ((TextView) row.findViewById(R.id.cost)).setText((type == 1 ? "+" : "-") + DecimalFormatUtil.formatAmount(cost));
        return row;
    }
}
