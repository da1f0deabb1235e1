/*
 * Works out who should pay whom to settle a group and shows those transfers in a list, with
 * actions to clear all balances on the server or share a settlement page through WeChat. onCreate
 * loads the group from GroupDataDAO by the GROUP_ID extra and copies each balance into a
 * GroupMemberInfo. computeSettlements then fills settlements, and that list goes to the adapter.
 * The adapter reports its buttons through onClearAll and onShare. A successful clear posts message
 * 1 to the handler, which zeroes the balances in groupData's own member array and saves the group
 * through the DAO, while the callback finishes the activity.
 */
package com.account.book.quanzi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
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
import com.account.book.quanzi.adapter.SquareupGroupAdapter;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.api.SquareAllRequest;
import com.account.book.quanzi.api.SquareAllResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

public class SquareupGroupActivity extends BaseActivity implements View.OnClickListener, SquareupGroupAdapter.SquareupGroupListener {
		
	@InjectView(R.id.back)
	ImageView mBack;
	@InjectView(R.id.squareup_detail_list)
	RecyclerView mRecyclerView;
	@InjectView(R.id.squareup_detail_bar)
	ProgressBar mProgressBar;
	
	private final int initialIndex = 0;
	
	private LinearLayoutManager layoutManager;
	private String groupId;
	GroupDataDAO groupDataDAO = null;
	GroupListResponse.GroupData groupData;
	private List<GroupMemberInfo> memberInfos = null;
	
	GroupListResponse.GroupMember[] members;
	List<SquareupGroupData> settlements;
	
	SquareupGroupAdapter adapter;
	
	private IWXAPI wxApi;
	
	/**
	 * Builds a WeChat webpage message titled with the group name, with the launcher icon as
	 * thumbnail, and sends it to a chat session. The transaction id is the current time in
	 * milliseconds, so each share gets its own id.
	 */
	private void shareWebpage(String url) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		webpageObject.webpageUrl = url;
		
		WXMediaMessage msg = new WXMediaMessage(webpageObject);
		msg.title = groupData.name + "，结算方案";
		msg.description = "智能多人结算方案，告别糊涂账";
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		msg.setThumbImage(bmp);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		
		wxApi.sendReq(req);
	}
	
	// Walks the member list from both ends, pairing balances until each pair is settled.
	private void computeSettlements() {
		int minIndex = 0;
		int maxIndex = memberInfos.size() - 1;
		float balance = 0;
		// Each pass settles one end. With balances 30, -10, -20, the first pass sums 30 and -20 to
		// 10, records that the -20 member pays 20, leaves 10 on the first member and drops the
		// last. The next pass sums 10 and -10 to 0, records a payment of 10 and moves both ends,
		// which then meet and stop the loop. Fewer than two members add nothing.
		while (maxIndex > minIndex) {
			GroupMemberInfo maxInfo = memberInfos.get(maxIndex);
			GroupMemberInfo minInfo = memberInfos.get(minIndex);
			balance = minInfo.balance + memberInfos.get(maxIndex).balance;
 			// The three checks are exclusive, because the local balance is not changed inside
 			// them; a zero working balance at either end records no transfer.
 			if (balance > 0) {
 				if (maxInfo.balance != 0) {
 					settlements.add(
 							new SquareupGroupData(this, maxInfo.member, minInfo.member, -maxInfo.balance));
 				}
 				minInfo.balance = balance;
 				maxIndex -= 1;
 			}
 			if (balance < 0) {
 				if (minInfo.balance != 0) {
 					settlements.add(
 						new SquareupGroupData(this, maxInfo.member, minInfo.member, minInfo.balance));
 				}
 				maxInfo.balance = balance;
 				minIndex += 1;
 			}
 			if (balance == 0) {
 				if (minInfo.balance != 0 && maxInfo.balance != 0) {
 					settlements.add(
 						new SquareupGroupData(this, maxInfo.member, minInfo.member, minInfo.balance));
 				}
 				minIndex += 1;
 				maxIndex -= 1;
			}
 		}
	}
	
	@Override
	public void onClearAll() {
		SquareAllRequest request = new SquareAllRequest(groupId);
		super.sendRequest(request, new SquateAllCallBackImpl(this));
	}

	@Override
	public void onShare() {
		shareWebpage("http://share.example/h5/group/" + groupId + "/settlement");
	}
	
	@SuppressLint("HandlerLeak")  
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// settlement list ready to show
			case 0:
				mRecyclerView.setAdapter(adapter);
				adapter.setGroups(settlements);
				mProgressBar.setVisibility(View.INVISIBLE);
				adapter.notifyDataSetChanged();
				break;
			// all balances cleared on the server
			case 1:
				// members is the same array as groupData.members, so the zeroed balances are what
				// updateGroup stores.
				for (GroupListResponse.GroupMember member : members) {
					member.balance = 0;
				}
				groupDataDAO.updateGroup(groupData);
			default:
				break;
			}
		}
	};
	
	/**
	 * Keeps the order of members, which GroupDataDAO keeps by balance, highest first.
	 * computeSettlements pairs from both ends of this order.
	 */
	public void initMemberInfos(GroupListResponse.GroupMember[] members) {
		memberInfos = new LinkedList<GroupMemberInfo>();
		memberInfos.clear();
		
		for (GroupListResponse.GroupMember member : members) {
			// The balance is copied into the info, so computeSettlements can change info.balance
			// without touching member.balance.
			GroupMemberInfo info = new GroupMemberInfo(this, member, member.balance);
			memberInfos.add(info);
		}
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squareup_group);
		ButterKnife.inject(this);
		
		mBack.setOnClickListener(this);
		
		settlements = new LinkedList<SquareupGroupData>();
		
		groupDataDAO = (GroupDataDAO)getSystemService("com.account.book.quanzi.dao.groupdatas");
		Intent intent = getIntent();
		groupId = intent.getStringExtra("GROUP_ID");
		groupData = groupDataDAO.getGroup(groupId);
		members = groupData.members;
		initMemberInfos(members);
		computeSettlements();
		
		layoutManager = new LinearLayoutManager(this);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 0));
		mRecyclerView.setLayoutManager(layoutManager);
		
		adapter = new SquareupGroupAdapter(this, groupId, this);
		mRecyclerView.setAdapter(adapter);
		adapter.setGroups(settlements);
		mProgressBar.setVisibility(View.INVISIBLE);
		adapter.notifyDataSetChanged();
		
		// The API is created and registered under one app id here, before shareWebpage can send
		// through it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * Working copy of one member's balance; computeSettlements rewrites balance as it carries
	 * remainders from pair to pair.
	 */
	public static class GroupMemberInfo {
		final SquareupGroupActivity activity;
		GroupListResponse.GroupMember member;
		float balance;

		public GroupMemberInfo(SquareupGroupActivity activity, GroupListResponse.GroupMember member, float balance) {
			this.activity = activity;
			this.member = member;
			this.balance = balance;
		}
	}

	/**
	 * One transfer shown in the list: debtor pays amount to creditor. The debtor comes from the
	 * high-index end of memberInfos and the creditor from the low-index end.
	 */
	public static class SquareupGroupData {
		final SquareupGroupActivity activity;
		public GroupListResponse.GroupMember debtor;
		public GroupListResponse.GroupMember creditor;
		public float amount;

		public SquareupGroupData(SquareupGroupActivity activity, GroupListResponse.GroupMember debtor, GroupListResponse.GroupMember creditor, float amount) {
			this.activity = activity;
			this.debtor = debtor;
			this.creditor = creditor;
			this.amount = amount;
		}
	}

	static class SquateAllCallBackImpl implements InternetClient.NetworkCallback<SquareAllResponse> {

		final SquareupGroupActivity activity;
		SquateAllCallBackImpl(SquareupGroupActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailed(RequestBase<SquareAllResponse> request) {
			// On failure nothing is changed locally and the activity stays open.
			activity.showToast(R.string.fail_to_communicate_with_server);
		}

		@Override
		public void onSuccess(RequestBase<SquareAllResponse> request,
				SquareAllResponse response) {
			// The message is queued before finish, so the zeroing and the DAO save still run on
			// the handler's thread after the activity starts closing.
			Message.obtain(activity.handler, 1).sendToTarget();
			activity.finish();
		}

	}
}
