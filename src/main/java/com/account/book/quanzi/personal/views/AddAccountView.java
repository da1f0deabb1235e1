/*
 * A labelled text input row whose label, hint, input type and maximum length come from XML
 * attributes. The constructor only stores these values. initViews applies them once the title and
 * input views have been injected, which AddAccountView_ does after inflating the layout.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 添加账户视图
 *
 */
@EViewGroup(R.layout.view_add_account)
public class AddAccountView extends RelativeLayout {
	@ViewById(R.id.title)
	TextView titleView;
	@ViewById(R.id.input)
	public EditText inputView;
	
	private String text = null;	// 左边标签
	private String hint = null; // 输入框提示信息
	private String value = null; // 初始值
	
	private int maxLength = 0; // 最大长度
	
	int inputType; // 输入类型
	
	public AddAccountView(Context context) {
		super(context);
	}
	
	public AddAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddAccountView);
		// The integer resource gives the default input type; an inputType attribute replaces it.
		inputType = getResources().getInteger(R.integer.add_account_input_type);
		int indexCount = typedArray.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int index = typedArray.getIndex(i);
			switch (index) {
			case R.styleable.AddAccountView_text:
				text = typedArray.getString(index);
				break;
			case R.styleable.AddAccountView_hint:
				hint = typedArray.getString(index);
				break;
			case R.styleable.AddAccountView_inputType:
				inputType = typedArray.getInt(index, getResources().getInteger(R.integer.add_account_input_type));
				break;
			case R.styleable.AddAccountView_maxLength:
				// Zero, the default, means no length limit is applied in initViews.
				maxLength = typedArray.getInt(index, 0);
				break;
			}
		}
	}
	
	@AfterViews
	void initViews() {
		titleView.setText(text);
		inputView.setHint(hint);
		
		// Reads any text already in the field and moves the cursor after it.
		value = inputView.getText().toString();
		if (value != null && !(value.length() <= 0)) {
			inputView.setSelection(value.length()); // 光标移动到最后
		}
		
		inputView.setInputType(inputType);
		
		if (maxLength > 0) {
			// Sets the length filter as the field's only input filter.
			inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		}
	}
	
	/**
	 * 获取输入框的输入文本
	 * @return 输入框的输入文本
	 */
	public String getInputText() {
		return inputView.getText().toString();
	}
}
