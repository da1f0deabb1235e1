/*
 * Lists the expenses returned by ExpenseDAOImpl.getLocatedExpenses as two-line rows. Each expense
 * becomes a map with a "place" key and a "bill" key, and a SimpleAdapter binds those keys to text1
 * and text2. The list is built once in onCreate and does not refresh while the screen stays open.
 */
package com.account.book.quanzi.personal.activity;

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
 * The bill map: the personal books' bills that carry a place, one marker each. The map is a plain
 * list: each marker is a row with its place, coordinates and bill.
 */
public class AccountMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_list);
        ((TextView) findViewById(R.id.title)).setText("账单地图");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        List<Map<String, String>> markers = new ArrayList<>();
        // Rows follow the order in which getLocatedExpenses returns the expenses.
        for (ExpenseEntity expense : new ExpenseDAOImpl(this).getLocatedExpenses()) {
            Map<String, String> marker = new HashMap<>();
            // The first line reads as the location followed by "(latitude, longitude)", both taken
            // as stored.
            marker.put("place", expense.getLocation() + " (" + expense.getLatitude() + ", " + expense.getLongitude() + ")");
            // Type 1 gets "+" and every other type gets "-". For example, a type-0 cost of 12.5
            // shows the date, the category name and then "-" with the amount as DecimalFormatUtil
            // formats it.
            marker.put("bill", DateUtils.formatDate(expense.getCreateTime()) + "  " + expense.getCategoryName() + "  "
                    + (expense.getType() == 1 ? "+" : "-") + DecimalFormatUtil.getSeparatorDecimalStr(expense.getCost()));
            markers.add(marker);
        }
        ((ListView) findViewById(R.id.list_view)).setAdapter(new SimpleAdapter(this, markers, android.R.layout.simple_list_item_2,
                new String[]{"place", "bill"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
