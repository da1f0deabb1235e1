/*
 * Two-tab switch between income and expense. The tab texts come from the incomeLabel and
 * expenseLabel XML attributes. The field type holds the choice: 1 for income, 0 for expense.
 * Clicks and setType both go through selectIncome or selectExpense, which set type and notify the
 * listener. refreshTabs then paints the chosen tab white on its own background and the other tab
 * light gray.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * RadioButton is used for indicating expense or income informations
 * this widget contains two TextViews for Income and Expense label
 *
 */
public class RadioButton extends LinearLayout implements View.OnClickListener {

	private TextView incomeTab = null,
			   		 expenseTab = null;
	/**
	 * 1 is income and 0 is expense. It starts at 0, so a new widget shows expense selected. A
	 * value other than 0 or 1 would make refreshTabs change nothing.
	 */
	private int type;
	private IncomeExpenseListener listener = null;
	
	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.radio_button_view, this);
		//retrieve the parameter of income and expense label
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioButton);
		String income 	= a.getString(R.styleable.RadioButton_incomeLabel);
		String expense 	= a.getString(R.styleable.RadioButton_expenseLabel);
		// Both strings are read before recycling, since the TypedArray must not be used after this
		// call.
		a.recycle();
		
		//init tabs and set click event listener
		incomeTab  = (TextView) findViewById(R.id.labelIncome);
		expenseTab = (TextView) findViewById(R.id.lableExpense);
		incomeTab.setText(income);
		expenseTab.setText(expense);
		expenseTab.setOnClickListener(this);
		incomeTab.setOnClickListener(this);
		// type is still 0 here, so expense is styled as selected.
		refreshTabs();	
	}
	
	private void selectIncome() {
		type = 1;
		// Without a listener the selection still changes; it just is not reported.
		if(this.listener!=null) {
			this.listener.onIncomeSelected();
		}
	}
	
	private void selectExpense() {
		type = 0;
		if(this.listener!=null) {
			this.listener.onExpenseSelected();
		}
	}
	
	public void refreshTabs() {
		// Two separate checks: each paints both tabs for one state.
		if (type == 0) {
			expenseTab.setTextColor(getResources().getColor(R.color.white));
			expenseTab.setBackgroundResource(R.drawable.right_tab);
		
			incomeTab.setTextColor(getResources().getColor(R.color.light_gray));
			incomeTab.setBackgroundResource(R.drawable.left_tab_focus);
		}
		if (type == 1) {
			incomeTab.setTextColor(getResources().getColor(R.color.white));
			incomeTab.setBackgroundResource(R.drawable.left_tab);

			expenseTab.setTextColor(getResources().getColor(R.color.light_gray));
			expenseTab.setBackgroundResource(R.drawable.right_focus);
		}
	}
	
	public void setListener(IncomeExpenseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.labelIncome:
			selectIncome();
			break;
		case R.id.lableExpense:
			selectExpense();
			break;
		}
		// Runs after every click, so the tab colours follow type even when the id matched neither
		// case.
		refreshTabs();
	}
	
	public void setType(int type) {
		this.type = type;
		//income
		if(this.type==1) {
			selectIncome();
		}
		else {
			selectExpense();
		}
		refreshTabs();
	}
	
	public interface IncomeExpenseListener {
		public void onIncomeSelected();
		public void onExpenseSelected();
	}
}
