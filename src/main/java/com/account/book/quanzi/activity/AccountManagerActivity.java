package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupCreateResponse;
import com.account.book.quanzi.api.GroupCreateResquest;
import com.account.book.quanzi.api.GroupListResponse$GroupData;
import com.account.book.quanzi.api.GroupSequenceRequest;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.views.DragLayout;
import com.account.book.quanzi.views.DragLayout$OnDragLayoutListener;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.EditInputDialog$OnEditInputListener;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Lists groups from the DAO in a draggable list. Tapping a row selects that group and closes the
 * screen, and the tail view opens help.
 */
public class AccountManagerActivity extends BaseActivity implements View.OnClickListener,DragLayout$OnDragLayoutListener,EditInputDialog$OnEditInputListener,InternetClient.NetworkCallback<GroupCreateResponse>{
	private DragLayout dragLayout = null;
	private View tailView = null;
	private EditInputDialog inputDialog = null;
	private GroupListResponse$GroupData[] groups = null;
	private GroupCreateResquest createRequest = null;
	/**
	 * Built at field init, but it reads groupDao on every count and row, so groupDao must be set
	 * before setAdapter.
	 */
	private AccountManagerActivity$MyAdapter adapter = new AccountManagerActivity$MyAdapter(this);
	GroupDataDAO groupDao = null;
	private GroupSequenceRequest sequenceRequest = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_manager);
		
		// Must come before setAdapter below, because the adapter reads the group count and rows
		// from this DAO.
		groupDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
		
		dragLayout = (DragLayout) findViewById(R.id.dragListView);
		dragLayout.setAdapter(adapter);
		
		tailView = View.inflate(this, R.layout.layout_activity_group_maanger_tail, null);
		dragLayout.setTailView(tailView);
		dragLayout.setOnDragLayoutListener(this);
		tailView.setOnClickListener(this);

		inputDialog = new EditInputDialog(this);
		inputDialog.setOnEditInputListener(this);
		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.setInputTitle(getString(R.string.add_book_edit_input_title));
		
		// Runs after setContentView so the back and add-book views exist for the click bindings.
		ButterKnife.inject(this);

		// Uses the same reset as a redelivered intent: it closes the dialog, drops any pending
		// create and refreshes the list.
		onNewIntent(getIntent());
	};
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View v) {
		if(v == tailView){
			openActivity(HelpActivity.class, true);
		}
		// This is not an else branch, because rows from the adapter carry their GroupData as the
		// tag.
		if(v.getTag() != null && GroupListResponse$GroupData.class.isInstance(v.getTag())){
			GroupListResponse$GroupData data = (GroupListResponse$GroupData) v.getTag();
			
			groupDao.selectGroup(data);
			((PersonalAndGroupDataDAO) getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME)).updateGroupFragment(data.id);
			
			finish();
		}
	}

	@Override
	public void onInputConfirmed() {
		// 创建活动
		createRequest = new GroupCreateResquest(inputDialog.getInputText(), 0);

		sendRequest(createRequest, this);
	}

	@Override
	public void onSuccess(final RequestBase<GroupCreateResponse> request, final GroupCreateResponse response) {
		// Code 1 is the only message the handler acts on, so saving runs on the main looper.
		mainHandler.obtainMessage(1, response).sendToTarget();
	}

	@Override
	public void onFailed(final RequestBase<GroupCreateResponse> request) {
		// A request that was replaced, or cleared by onNewIntent, fails without a message.
		if(request == createRequest){
			showMessage(R.string.error_create_group);
			createRequest = null;
		}
	}

	private Handler mainHandler = new AccountManagerActivity$1(this, Looper.getMainLooper());
	
	@OnClick(R.id.back)void goBack(){
		finish();
	}
	
	@OnClick(R.id.btn_addBook)void openAddBook(){
		// Ignored while the name dialog is open.
		if(!inputDialog.isShowing()){
			startIntent(new Intent(this, AddBookActivity.class), true);
			finish();
		}
	}

	@Override
	public void onItemMoved(int from, int to) {
		groupDao.moveGroup(from, to);
		
		sequenceRequest = new GroupSequenceRequest(groupDao.getSequence());
		sendRequest(sequenceRequest, null);
	}
	
	/**
	 * Copies the response into a list entry, stores it in the DAO, then closes the screen.
	 */
	void saveGroup(GroupCreateResponse response){
		GroupListResponse$GroupData data = new GroupListResponse$GroupData();
		data.id = response.data.id;
		data.name = response.data.name;
		data.balance = response.data.balance;
		data.rank = response.data.rank;
		data.members = response.data.members;
		
		// 创建成功，添加进数据库
		groupDao.addGroup(data);

		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		inputDialog.dismiss();
		createRequest = null;
		
		// 刷新界面
		adapter.notifyDataSetChanged();
	}
}
