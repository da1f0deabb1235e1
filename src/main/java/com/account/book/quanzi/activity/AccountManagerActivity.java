/*
 * Lists the user's account books in a draggable list and lets the user pick one as current,
 * reorder them, or go to book creation. Group data lives in a GroupDataDAO looked up as a named
 * system service, and the adapter reads counts and rows from it on every refresh. A reorder
 * updates the DAO first and then sends the new sequence to the server. Creating a group through
 * the input dialog sends a request; its success is handed to the main thread, stored in the DAO,
 * and closes the screen.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupCreateResponse;
import com.account.book.quanzi.api.GroupCreateResquest;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.api.GroupSequenceRequest;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.DragItemLayout;
import com.account.book.quanzi.views.DragLayout;
import com.account.book.quanzi.views.EditInputDialog;
import com.account.book.quanzi.views.RankTextView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

public class AccountManagerActivity extends BaseActivity implements View.OnClickListener,DragLayout.OnDragLayoutListener,EditInputDialog.OnEditInputListener,InternetClient.NetworkCallback<GroupCreateResponse>{
	private DragLayout dragLayout = null;
	private View tailView = null;
	private EditInputDialog inputDialog = null;
	private GroupListResponse.GroupData[] groups = null;
	private GroupCreateResquest createRequest = null;
	/**
	 * The adapter is built during field initialization, before groupDao exists. It is attached to
	 * the list only in onCreate, after groupDao has been assigned, because getCount reads it.
	 */
	private MyAdapter adapter = new MyAdapter(this);
	GroupDataDAO groupDao = null;
	private GroupSequenceRequest sequenceRequest = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_manager);
		
		// The DAO is looked up by a string service name, and the adapter and every click handler
		// below need it to be non-null.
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
		
		ButterKnife.inject(this);

		// Runs the same reset that a new intent gets: it dismisses the dialog, clears any pending
		// create request and refreshes the list. It has to come after inputDialog and the adapter
		// are set up.
		onNewIntent(getIntent());
	};
	
	@Override
	public void finish() {
		super.finish();
		// Because finish is overridden, every exit from this screen plays the slide-out animation,
		// including selecting a book and saving a new one.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View v) {
		if(v == tailView){
			openActivity(HelpActivity.class, true);
		}
		// Rows carry their GroupData as the view tag, so a clicked view with such a tag counts as
		// a book selection. That group becomes current, the group fragment is given its id, and
		// the screen closes.
		if(v.getTag() != null && GroupListResponse.GroupData.class.isInstance(v.getTag())){
			GroupListResponse.GroupData data = (GroupListResponse.GroupData) v.getTag();
			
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
		// The response is passed as message 1 to the main-looper handler, so the DAO write and the
		// finish in saveGroup run on the UI thread, whatever thread delivered this callback.
		mainHandler.obtainMessage(1, response).sendToTarget();
	}

	@Override
	public void onFailed(final RequestBase<GroupCreateResponse> request) {
		// The request is compared by identity, so only the latest create request reports an error.
		// After onNewIntent clears createRequest, a late failure from an earlier request is
		// ignored.
		if(request == createRequest){
			showMessage(R.string.error_create_group);
			createRequest = null;
		}
	}

	private Handler mainHandler = new SaveGroupHandler(this, Looper.getMainLooper());
	
	@OnClick(R.id.back)void goBack(){
		finish();
	}
	
	@OnClick(R.id.btn_addBook)void openAddBook(){
		// Nothing happens while the name input dialog is showing; otherwise this screen is
		// replaced by AddBookActivity.
		if(!inputDialog.isShowing()){
			startIntent(new Intent(this, AddBookActivity.class), true);
			finish();
		}
	}

	@Override
	public void onItemMoved(int from, int to) {
		groupDao.moveGroup(from, to);
		
		sequenceRequest = new GroupSequenceRequest(groupDao.getSequence());
		// With a null callback, neither success nor failure of the reorder is handled here, and
		// the DAO keeps the new order either way.
		sendRequest(sequenceRequest, null);
	}
	
	void saveGroup(GroupCreateResponse response){
		GroupListResponse.GroupData data = new GroupListResponse.GroupData();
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

	static class SaveGroupHandler extends Handler {
		final AccountManagerActivity activity;

		SaveGroupHandler(AccountManagerActivity activity, Looper looper) {
			super(looper);
			this.activity = activity;
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Message 1 is the only code handled, and onSuccess is what posts it; any other code
			// is ignored.
			switch (msg.what) {
				case 1:
					activity.saveGroup((GroupCreateResponse) msg.obj);
					break;
				default:
					break;
			}
		}
	}

	static class MyAdapter extends BaseAdapter {
		final AccountManagerActivity activity;

		MyAdapter(AccountManagerActivity activity) {
			this.activity = activity;
		}

		public int getCount() {
			return activity.groupDao.getGroupCount();
		}

		public Object getItem(int location) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = null;
			ViewHolder holder = null;
			if (convertView == null) {
				itemView = View.inflate(activity, R.layout.layout_activity_group_maanger_item, null);
				holder = new ViewHolder();
				itemView.setTag(holder);
				ButterKnife.inject(holder, itemView);
			} else {
				itemView = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			DragItemLayout dragItemLayout = (DragItemLayout) itemView;
			// Row contents come straight from the DAO by position; getItem and getItemId play no
			// part in looking them up.
			GroupListResponse.GroupData data = activity.groupDao.getGroup(position);
			holder.costTV.setCast(data.balance);
			holder.rankTV.setRank(data.rank);
			holder.bookName.setText(data.name);
			// A group with a null member array is shown with a member count of 0.
			holder.userCountTV.setText(String.format(activity.getString(R.string.book_user_count), data.members != null?data.members.length:0));
			// Only the row at the DAO's current index shows the label that marks the selected
			// book.
			dragItemLayout.setShowLabel(activity.groupDao.getCurrentIndex() == position);
			dragItemLayout.setTag(data);
			// With the GroupData tag set just above, a click on this row reaches the activity's
			// onClick as a book selection.
			dragItemLayout.setOnClickListener(activity);
			return itemView;
		}
	}

	static final class ViewHolder {
		@InjectView(R.id.cast_textview)  CastTextView costTV;

		@InjectView(R.id.leaf_count_textview)  RankTextView rankTV;

		@InjectView(R.id.book_name)  TextView bookName;

		@InjectView(R.id.user_count)  TextView userCountTV;
	}
}
