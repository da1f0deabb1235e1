/*
 * Shows the detail of one expense as a list fed by a server request. onCreate binds the views and
 * reads EXPENSE_ID and EXPENSE_TYPE by calling onNewIntent with its own intent. setupViews then
 * builds the list and adapter and sends ExpenseDetailRequest. On success the callback posts
 * response.data to the main-looper handler as message 3, which hides the progress bar and hands
 * the data to the adapter. On failure the callback hides the bar itself and shows a toast.
 */
package com.account.book.quanzi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.adapter.DividerItemDecoration;
import com.account.book.quanzi.adapter.SquareupDetailAdapter;
import com.account.book.quanzi.api.ExpenseDetailRequest;
import com.account.book.quanzi.api.ExpenseDetailResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

public class SquareupDetailActivity extends BaseActivity implements View.OnClickListener {
	
	@InjectView(R.id.squareup_detail_list) RecyclerView mRecyclerView;
	@InjectView(R.id.squareup_detail_bar)  ProgressBar mProgressBar;
	@InjectView(R.id.back)     ImageView   mBack;
	
	private String expenseId = null;
	/**
	 * -1 stays when the intent has no EXPENSE_TYPE, and is passed as is to the adapter.
	 */
	private int expenseType = -1;
	private int dividerSize = 40;
	
	private LinearLayoutManager layoutManager;
	SquareupDetailAdapter adapter;
	private ExpenseDetailRequest request;
	
	ExpenseDetailResponse.DetailData detailData;
	
	/**
	 * Must run after expenseId and expenseType are read. The adapter and the request take them at
	 * construction, so a later change to the fields reaches neither.
	 */
	public void setupViews() {
		mBack.setOnClickListener(this);
		
		mRecyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, dividerSize));
		
		adapter = new SquareupDetailAdapter(this, expenseType);
		mRecyclerView.setAdapter(adapter);
		
		request = new ExpenseDetailRequest(expenseId);
		super.sendRequest(request, new SquareupDetailCallbackImpl(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// expense detail received from the server
			case 3:
				mProgressBar.setVisibility(ProgressBar.INVISIBLE);
				detailData = (ExpenseDetailResponse.DetailData) msg.obj;
				adapter.setDetailData(detailData);
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squareup_detail);
		ButterKnife.inject(this);
		
		// Reuses onNewIntent to parse the starting intent. It only sets fields, so a later intent
		// neither rebuilds the list nor resends the request.
		onNewIntent(getIntent());
		
		setupViews();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		expenseId = intent.getStringExtra("EXPENSE_ID");
		expenseType = intent.getIntExtra("EXPENSE_TYPE", -1);
	}

	static class SquareupDetailCallbackImpl implements InternetClient.NetworkCallback<ExpenseDetailResponse> {

		final SquareupDetailActivity activity;
		SquareupDetailCallbackImpl(SquareupDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailed(RequestBase<ExpenseDetailResponse> request) {
			// The progress bar stops, and a toast says why the list stays empty.
			activity.mProgressBar.setVisibility(ProgressBar.INVISIBLE);
			activity.showToast(R.string.fail_to_communicate_with_server);
		}

		@Override
		public void onSuccess(RequestBase<ExpenseDetailResponse> request,
				ExpenseDetailResponse response) {
			// Passes response.data as msg.obj; case 3 of the handler casts it back to DetailData.
			Message.obtain(activity.handler, 3, response.data).sendToTarget();
		}

	}
}
