/*
 * Dialog where the user types how much of a second currency 100 units of a base currency buy, and
 * which hands the per-unit rate to a listener. onCreate inflates the layout, binds the views and
 * registers the confirm button. setBaseCurrency and setExchangeRate write into those views, so
 * they work only after onCreate has run; before that the view fields are null. On confirm the
 * typed amount is parsed, divided by 100, reported, and the dialog closes.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;

public class CustomCurrencyDialog extends AlertDialog implements View.OnClickListener {
	
	public CustomCurrencyDialog(Context context) {
		super(context, R.style.myDialog);
	}

	//base currency label
	private TextView baseCurrencyLabel = null;
	//rate info text
	private TextView rateInfoLabel = null;
	//hint of rate info
	private TextView exchangeHintLabel = null;
	//the amount that 100 of the base currency exchanges to
	private EditText amountInput = null;
	private View confirmButton = null;
	private CustomCurrencyListener listener = null;
	/**
	 * Per-unit rate from the last valid confirm; it is written only when a listener is set.
	 */
	private float rate;
	
	public void setListener(CustomCurrencyListener listener) {
		this.listener = listener;
	}
	
	public void setBaseCurrency(String currencyTag) {
		// The label reads "100" followed by the tag, so a tag of "USD" shows "100USD", matching
		// the input being given for 100 units.
		baseCurrencyLabel.setText("100" + currencyTag);
	}
	
	public void setExchangeRate(String currencyA, String currencyB) {
		// The two currency arguments fill the format's two %s slots in order; the hint line below
		// uses only currencyB.
		rateInfoLabel.setText(String.format("(实时汇率可兑换%s%s)", currencyA, currencyB));
		exchangeHintLabel.setText(String.format("可兑换%s", currencyB));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.buttonConfirm:
				// Empty input does nothing: the dialog stays open and the listener is not called.
				if(!amountInput.getText().toString().isEmpty()) {
					if(listener!=null) {
						//the input is given for 100 units, the rate is per unit
						try {
							// Typing 650 gives a rate of 6.5 per unit.
							rate = Float.parseFloat(amountInput.getText().toString())/100.f;
						} catch (NumberFormatException e) {
							// Input that is no number, such as "." alone, keeps the dialog open too.
							break;
						}
						listener.onRateConfirmed(rate);
					}
					// With text present but no listener set, the dialog still closes and nothing
					// is parsed.
					dismiss();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_currency_rate);
		// AlertDialog can set this flag when its content has no focusable view at creation;
		// clearing it lets the EditText bring up the soft keyboard.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		this.getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		baseCurrencyLabel = (TextView) findViewById(R.id.labelBaseCurrency);
		rateInfoLabel 	  = (TextView) findViewById(R.id.labelCurrencyRate);
		exchangeHintLabel = (TextView) findViewById(R.id.labelExchangeHint);
		amountInput 	  = (EditText) findViewById(R.id.editExchangeAmount);
		confirmButton 	  = findViewById(R.id.buttonConfirm);
		confirmButton.setOnClickListener(this);
	}
	
	public interface CustomCurrencyListener {
		public void onRateConfirmed(float rate);
	}
}
