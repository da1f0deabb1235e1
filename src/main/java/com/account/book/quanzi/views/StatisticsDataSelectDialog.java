/*
 * Dialog for picking a start and an end date with one shared DatePicker. The fields keep each date
 * with months 1 to 12, and selectingStart decides which date the picker's changes overwrite.
 * Tapping the start or end label turns it blue and reloads the picker with that date. Confirm
 * passes both dates, formatted by DateUtils.formatDate, to the callback and closes; cancel only
 * closes. setStartDate and setEndDate may be called before onCreate, which then shows the stored
 * values.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * StatisticsDataSelectDialog is used for setting start date and end date of the statistics
 * the dialog contains one system date picker shared by the start and end date
 *
 */
public class StatisticsDataSelectDialog extends AlertDialog implements View.OnClickListener, DatePicker.OnDateChangedListener {

	/**
	 * Months are kept 1-based. The values are 0 until a setter or the picker writes them.
	 */
	private int startYear,
				startMonth,
				startDay;
	
	private int endYear,
				endMonth,
				endDay;
	
	/**
	 * Starts true, matching onCreate, which highlights the start label and loads the start date
	 * into the picker.
	 */
	private boolean selectingStart = true;
	
	private DatePicker datePicker              = null;
	private TextView startDateView             = null,
					 endDateView 			   = null;
	private View cancelButton 				   = null,
				 confirmButton 				   = null;
	
	private OnDateSetListener listener = null;
	
	public StatisticsDataSelectDialog(Context context, int themeResId,
			OnDateSetListener callBack) {
		// The theme has to be known before the superclass constructor runs, so it is resolved by a
		// static method.
		super(context, StatisticsDataSelectDialog.resolveThemeId(context, themeResId));
		listener = callBack;
	}
	
	static int resolveThemeId(Context context, int themeId) {
		// A theme id of 0 means none was given, so the datePickerDialogTheme attribute of the
		// context's theme is used instead.
		if (themeId == 0){
			TypedValue value = new TypedValue();
			context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme, value, true);
			themeId = value.resourceId;
		}
		return themeId;
	}
	
	public void setStartDate(long timeInMS) {
		Date date = new Date();
		date.setTime(timeInMS);
		//start calendor
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		
		//parse the date
		startYear = ca.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so March comes back as 2 and is stored as 3.
		startMonth = ca.get(Calendar.MONTH)+1;
		startDay = ca.get(Calendar.DAY_OF_MONTH);
		
		// The text views exist only after onCreate; before that, only the fields change.
		if(datePicker!=null && endDateView!=null) {
			startDateView.setText(DateUtils.formatDate(startYear, startMonth, startDay));
		}
	}
	
	public void setEndDate(long timeInMS) {
		Date date = new Date();
		date.setTime(timeInMS);
		//start calendar
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		
		//parse the date
		endYear = ca.get(Calendar.YEAR);
		endMonth = ca.get(Calendar.MONTH)+1;
		endDay = ca.get(Calendar.DAY_OF_MONTH);
		
		if(datePicker!=null && endDateView!=null) {
			endDateView.setText(DateUtils.formatDate(endYear, endMonth, endDay));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.viewCancel:
			dismiss();
			break;
		case R.id.viewConfirm:
			// Reports whatever the fields hold now, including edits made in the picker, as two
			// formatted strings.
			listener.onDateSet(
					DateUtils.formatDate(startYear, startMonth, startDay),
					DateUtils.formatDate(endYear, endMonth, endDay)
			);
			dismiss();
			break;
		case R.id.viewStartDate:
			selectingStart = true;
			startDateView.setTextColor(getContext().getResources().getColorStateList(R.color.blue));
			endDateView.setTextColor(Color.BLACK);
			// DatePicker.init takes a 0-based month, hence the minus 1. Passing this keeps the
			// dialog as the change listener for the reloaded picker.
			datePicker.init(startYear, startMonth-1, startDay, this);
			break;
		case R.id.viewEndDate:
			selectingStart = false;
			endDateView.setTextColor(getContext().getResources().getColorStateList(R.color.blue));
			startDateView.setTextColor(Color.BLACK);
			datePicker.init(endYear, endMonth-1, endDay, this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_data_select_view);
		
		datePicker = (DatePicker) findViewById(R.id.viewDatePicker);
		startDateView = (TextView) findViewById(R.id.viewStartDate);
		startDateView.setTextColor(getContext().getResources().getColorStateList(R.color.blue));
		startDateView.setText(DateUtils.formatDate(startYear, startMonth, startDay));
		startDateView.setOnClickListener(this);
		endDateView = (TextView) findViewById(R.id.viewEndDate);
		endDateView.setText(DateUtils.formatDate(endYear, endMonth, endDay));
		endDateView.setOnClickListener(this);
		cancelButton = findViewById(R.id.viewCancel);
		cancelButton.setOnClickListener(this);
		confirmButton = findViewById(R.id.viewConfirm);
		confirmButton.setOnClickListener(this);
		
		// The picker opens on the start date, in line with selectingStart being true.
		datePicker.init(startYear, startMonth -1, startDay, this);
	}
	
	/**
	 * date callback interface
	 */
	public interface OnDateSetListener {
		// called when the dialog is set
		public void onDateSet(String startDate, String endDate);
	}
	
	@Override
	public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
		// The picker reports December as 11, which is stored as 12. No check keeps the start date
		// before the end date.
		if(selectingStart) {
			startYear = year;
			startMonth = month+1;
			startDay = day;
			this.startDateView.setText(DateUtils.formatDate(startYear, startMonth, startDay));
		}
		else {
			endYear = year;
			endMonth = month+1;
			endDay = day;
			endDateView.setText(DateUtils.formatDate(endYear, endMonth, endDay));
		}
	}
}
