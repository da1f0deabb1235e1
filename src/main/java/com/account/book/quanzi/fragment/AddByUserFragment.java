/*
 * A form that sends a request to create one group member from a name and a mobile number, then
 * merges the members the server returns into the locally cached data for the group. Pressing
 * submit calls pullData. It shows the progress view, builds the request with the stored groupId
 * and sends it, with this fragment as the callback. Network callbacks post messages to a handler
 * on the main looper, which hides the progress view. It then either stores the members and shows a
 * toast, or shows the error dialog. onCreate must run before any submit, because it creates the
 * DAO and the dialog that these steps use.
 */
package com.account.book.quanzi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.api.ProfileCreateRequest;
import com.account.book.quanzi.api.ProfileCreateResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.views.MessageDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AddByUserFragment extends BaseFragment implements View.OnClickListener,
		InternetClient.NetworkCallback<ProfileCreateResponse> {

	private String groupId;
	EditText nameEdit;
	private EditText detailEdit;
	View progressView = null;
	private View submitButton = null;
	/**
	 * Holds the most recently sent request; onFailed compares against it by identity.
	 */
	private ProfileCreateRequest pendingRequest = null;
	private MessageDialog errorDialog = null;
	private GroupDataDAO groupDataDao = null;

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_addbyusers, null);
		nameEdit = (EditText) view.findViewById(R.id.id);
		detailEdit = (EditText) view.findViewById(R.id.detail);

		progressView = view.findViewById(R.id.loading);
		// Stays hidden until pullData shows it, and every handler outcome hides it again.
		progressView.setVisibility(View.INVISIBLE);
		submitButton = view.findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onFailed(RequestBase request) {
		if (request == pendingRequest) {
			// UI work is posted to the main-looper handler because the callback may arrive on
			// another thread.
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onSuccess(RequestBase request, ProfileCreateResponse response) {
		// Unlike onFailed, this does not compare with pendingRequest, so a response to an older
		// request is handled too.
		ResponseObj data = new ResponseObj(this);
		data.request = request;
		data.response = response;
		Message.obtain(handler, 1, data).sendToTarget();
	}

	public void setGroupId(String id) {
		this.groupId = id;
		// progressView exists only after onCreateView, so before then only the id is stored.
		if (progressView != null) {
			progressView.setVisibility(View.INVISIBLE);
			nameEdit.setText("");
			detailEdit.setText("");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Dismisses any error dialog still open from before the fragment was attached again.
		if (errorDialog != null) {
			errorDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == submitButton) {
			// Concatenating with an empty string turns the Editable into a String.
			String name = "" + nameEdit.getText();
			String detail = detailEdit.getText().toString();
			pullData(name,detail);
		}
	}

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			// Only codes 1 (response) and 3 (failure) act; any other code is ignored.
			switch (msg.what) {
			case 3:
				progressView.setVisibility(View.INVISIBLE);
				showError("网络错误,请检查网络");
				break;
			case 1: // 数据数据返回。
				// 隐藏进度条
				progressView.setVisibility(View.INVISIBLE);
				ResponseObj obj = (ResponseObj) msg.obj;
				try {
					// A null response only hides the progress view and shows nothing.
					if (obj.response != null) {
						if (obj.response.data != null) {
							insertMembers(obj.response.data);
							nameEdit.setText("");
							getBaseActivity().showToast("添加成功");
						} else if (obj.response.error != null) {
							// An error with an empty message shows no dialog at all.
							if (!TextUtils.isEmpty(obj.response.error.message)) {
								showError(obj.response.error.message);
							}
						} else {
							showError("发生错误");
						}

					}
				} catch (Exception e) {
					// Any exception thrown while storing members or showing the toast ends in this
					// generic error dialog.
					showError("发生错误");
				}
			}
		};
	};

	// Stores the created members in the cached data of the current group
	private void insertMembers(ProfileCreateResponse.ProfileMember[] members) {
		if (members != null && members.length != 0) {
			List<GroupListResponse.GroupMember> memberList = new ArrayList<GroupListResponse.GroupMember>(members.length + 1);
			for (ProfileCreateResponse.ProfileMember member : members) {
				GroupListResponse.GroupMember groupMember = new GroupListResponse.GroupMember();
				groupMember.name = member.name;
				groupMember.id = member.id;
				groupMember.rank = member.rank;
				groupMember.avatar = member.avatar;
				groupMember.balance = member.balance;
				groupMember.mobile = member.mobile;
				memberList.add(groupMember);
			}
			// Read-modify-write: the cached group is loaded, the members are inserted or replaced,
			// and the result is written back.
			GroupListResponse.GroupData groupData = groupDataDao.getGroupData(groupId);
			groupData.insertOrReplaceGroupMembers(memberList);
			groupDataDao.updateGroupData(groupData);
		}
	}

	final void showError(String message) {
		errorDialog.setMessage(message);
		errorDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DAO is looked up through getSystemService under a custom service name.
		groupDataDao = (GroupDataDAO) getBaseActivity().getSystemService("com.account.book.quanzi.dao.groupdatas");
		errorDialog = new MessageDialog(getBaseActivity());
		errorDialog.setTitle("错误提示");
	}

	/**
	 * The name field gives the person's name and the detail field the mobile. The request always
	 * carries exactly one person.
	 */
	private void pullData(String name, String detail ) {
		progressView.setVisibility(View.VISIBLE);
		List<String> items =  new ArrayList<String>();
		items.add(name);
		// items holds only the name, so the array has length 1 and index 0 is its single slot.
		ProfileCreateRequest.Person[] people = new ProfileCreateRequest.Person[items.size()];
		ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
		person.name = items.get(0);
		person.mobile = detail;
		people[0] = person;
		// Replacing pendingRequest makes onFailed ignore older requests.
		pendingRequest = new ProfileCreateRequest(groupId, people);
		getBaseActivity().sendRequest(pendingRequest, this);
		// Both fields are cleared as soon as the request is sent, before any response arrives.
		detailEdit.setText("");
		nameEdit.setText("");
	}

	/**
	 * Carries a request and response pair to the handler through Message.obj.
	 */
	static class ResponseObj {
		public RequestBase request;
		public ProfileCreateResponse response;
		final AddByUserFragment fragment;

		ResponseObj(AddByUserFragment fragment) {
			this.fragment = fragment;
		}
	}
}
