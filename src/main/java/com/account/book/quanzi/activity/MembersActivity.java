/*
 * Lists the members of one group in reverse array order, with a footer that shows either an
 * add-member prompt or a hint. The group comes from the GroupDataDAO system service, looked up by
 * the GROUP_ID intent extra. onCreate wires the views, loads the group through onNewIntent,
 * subscribes to DAO changes and then attaches the adapter; onDestroy unsubscribes. reloadGroup
 * runs on create, on a new intent and on resume. A change to the shown group posts message 1 to a
 * main-thread handler that redraws the list and footer, and deleting the shown group closes the
 * screen.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleImageView;

public class MembersActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PopupMenu.OnMenuItemClickListener,
		GroupDataDAO.OnGroupDataChangeListener {

	private View squareupButton;
	private GroupDataDAO groupDataDAO = null;
	private ListView listView = null;
	private View footerView = null;
	/**
	 * Created with the activity but reads groupData only when the list queries it, so groupData
	 * must be loaded before setAdapter.
	 */
	MembersAdapter adapter = new MembersAdapter(this);

	private String groupId = null;

	private View backButton = null;
	private View moreButton = null;
	LinearLayout addMemberLayout = null;
	LinearLayout membersHintLayout = null;
	private PopupMenu popupMenu = null;

	GroupListResponse.GroupData groupData = null;

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {

		// The footer itself is also registered with this listener but matches no branch, so a tap
		// on it outside these children does nothing.
		if (v == addMemberLayout) {
			Intent intent = new Intent(this, AddMemberMainActivity.class);
			intent.putExtra(AddMemberActivity.EXTRA_GROUP_ID, groupId);
			intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, groupData.name);
			this.launchActivity(intent, true);
		} else if (v == squareupButton) {
			Intent intent = new Intent(this, SquareupGroupActivity.class);
			intent.putExtra(AddMemberActivity.EXTRA_GROUP_ID, groupId);
			this.launchActivity(intent, true);
		} else if (v == backButton) {
			this.finish();
		} else if (v == moreButton) {
			// The menu is built once on first tap and reused afterwards.
			if (popupMenu == null) {
				popupMenu = new PopupMenu(this, v);
				popupMenu.getMenuInflater().inflate(R.menu.group_menu,
						popupMenu.getMenu());
				popupMenu.setOnMenuItemClickListener(this);
			}
			popupMenu.show();
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.setContentView(R.layout.activity_members);

		this.backButton = this.findViewById(R.id.back_button);
		this.backButton.setOnClickListener(this);

		this.moreButton = this.findViewById(R.id.more_button);
		this.moreButton.setOnClickListener(this);

		this.listView = (ListView) this.findViewById(R.id.members_list_view);
		this.footerView = this.getLayoutInflater().inflate(
				R.layout.members_footer_view, this.listView, false);
		this.addMemberLayout = (LinearLayout) this.footerView
				.findViewById(R.id.add_member_layout);
		this.addMemberLayout.setOnClickListener(this);
		this.membersHintLayout = (LinearLayout) this.footerView
				.findViewById(R.id.members_hint_layout);
		// Both footer parts start hidden until reloadGroup picks which one to show.
		this.membersHintLayout.setVisibility(View.INVISIBLE);
		this.addMemberLayout.setVisibility(View.INVISIBLE);
		this.squareupButton = this.footerView.findViewById(R.id.squareup_button);
		this.squareupButton.setOnClickListener(this);

		// Added before setAdapter below, the order older ListView versions require for footers.
		this.listView.addFooterView(this.footerView);

		this.footerView.setOnClickListener(this);

		this.groupDataDAO = (GroupDataDAO) this
				.getSystemService("com.account.book.quanzi.dao.groupdatas");

		// Reuses the new-intent path to read GROUP_ID and load groupData before the adapter is
		// attached, because the adapter's getCount dereferences groupData.
		this.onNewIntent(this.getIntent());

		this.groupDataDAO.addGroupDataChangeListener(this);

		this.listView.setAdapter(adapter);

		this.listView.setOnItemClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes so the DAO stops calling back into a destroyed activity.
		this.groupDataDAO.removeGroupDataChangeListener(this);
	}

	/**
	 * Maps the row position back to the array index: with 4 members, position 0 is index 3 and
	 * position 2 is index 4 - 2 - 1 = 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list shows the members in reverse order.
		GroupListResponse.GroupMember member = this.groupData.members[this.groupData.members.length
				- position - 1];

		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("MEMBER_ID", member.id)
				.putExtra("NAME", member.name)
				.putExtra("GROUP_ID", this.groupData.id);

		this.launchActivity(intent, true);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent intent = null;

		switch (item.getItemId()) {
		case R.id.menu_item_add_exist_member:
			intent = new Intent(this, AddMemberMainActivity.class);
			// Id and name come from the DAO's current group rather than from groupId.
			intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_ID,
					this.groupDataDAO.getCurrentGroup().id);
			intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME,
					this.groupDataDAO.getCurrentGroup().name);
			this.launchActivity(intent, true);
			this.popupMenu.dismiss();
			break;

		case R.id.menu_item_unlock_group:
			intent = new Intent(this, UnlockFeatureActivity.class);
			this.launchActivity(intent, true);
			this.popupMenu.dismiss();
			break;

		case R.id.menu_item_squareup_group:
			intent = new Intent(this, SquareupGroupActivity.class);
			intent.putExtra("GROUP_ID", this.groupId);
			this.launchActivity(intent, true);
			this.popupMenu.dismiss();
			break;

		default:
			break;
		}
		// Returns true for every item, including unknown ids, so the click is always reported as
		// handled.
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// Replaces groupId and reloads, so a reused instance switches to the group named in the
		// new intent.
		this.groupId = intent.getStringExtra("GROUP_ID");
		this.reloadGroup();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on resume picks up changes made in the screens this one launches.
		this.reloadGroup();
	}

	/**
	 * Requires the lookup to return a group; it shows one hint and hides the other.
	 */
	public void reloadGroup() {
		// The stored reference is later compared by identity in onGroupDataChanged and
		// onGroupDataDeleted.
		this.groupData = this.groupDataDAO.getGroupById(this.groupId);
		this.adapter.notifyDataSetChanged();

		// More than one member shows the hint; with one member, for example, the add-member prompt
		// appears instead.
		if (this.groupData.members.length > 1) {
			this.membersHintLayout.setVisibility(View.VISIBLE);
			this.addMemberLayout.setVisibility(View.GONE);
		} else {
			this.addMemberLayout.setVisibility(View.VISIBLE);
			this.membersHintLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Count changes need no handling here.
	 */
	@Override
	public void onCountChanged(int oldCount, int newCount) {
		
	}

	// Message 1 refreshes the member list on the main thread.
	private Handler handler = new MembersChangedHandler(this, Looper.getMainLooper());

	@Override
	public void onGroupDataChanged(GroupListResponse.GroupData groupData) {
		// Only the shown group instance triggers a redraw; the work is posted to the main-looper
		// handler so view updates run on the main thread whichever thread the DAO calls from.
		if (groupData == MembersActivity.this.groupData) {
			this.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onGroupDataAdded(GroupListResponse.GroupData groupData) {
	}

	@Override
	public void onGroupDataDeleted(GroupListResponse.GroupData groupData) {
	
		// Only deletion of the shown group instance closes the screen.
		if (groupData == this.groupData) {
			this.finish();
		}
	}

	@Override
	public void onGroupDataReloaded() {
	}

	@Override
	public void onGroupDataCleared() {
	}

	/**
	 * Runs on the main looper; it acts on message 1 and ignores every other code.
	 */
	static class MembersChangedHandler extends Handler {
	  final MembersActivity activity;

	  MembersChangedHandler(MembersActivity activity, Looper looper) {
		  super(looper);
		  this.activity = activity;
	  }

	  @Override
	  public void dispatchMessage(Message message) {
	    switch (message.what) {
	    case 1:
		    // Hides both footer parts before choosing one by the same member-count rule as
		    // reloadGroup, without refetching groupData, since the changed object is the same
		    // instance.
		    this.activity.membersHintLayout.setVisibility(View.INVISIBLE);
		    this.activity.addMemberLayout.setVisibility(View.INVISIBLE);
		    this.activity.adapter.notifyDataSetChanged();

		    if (this.activity.groupData.members.length > 1)
			    this.activity.membersHintLayout.setVisibility(View.VISIBLE);
		    else
			    this.activity.addMemberLayout.setVisibility(View.VISIBLE);
	      break;
	    default:
	      break;
	    }
	  }
	}

	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups.
	 */
	public static class Holder
	{
		public CircleImageView avatarView;
		public TextView nameText;
		public TextView totalCostText;
		public CastTextView balanceText;
		public ImageView rankIcon;
		View unboundTag;

		public Holder(View view)
		{
			this.avatarView = ((CircleImageView)view.findViewById(R.id.head));
			this.nameText = ((TextView)view.findViewById(R.id.name_text));
			this.totalCostText = ((TextView)view.findViewById(R.id.total_cost_text));
			this.balanceText = ((CastTextView)view.findViewById(R.id.balance_text));
			this.rankIcon = ((ImageView)view.findViewById(R.id.rank_icon));
			this.unboundTag = view.findViewById(R.id.unbound_tag);
		}
	}

	/**
	 * The row count comes from getMemberCount, while getView indexes the members array directly.
	 */
	static class MembersAdapter extends BaseAdapter
	{
	  final MembersActivity activity;

	  MembersAdapter(MembersActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public int getCount()
	  {
	    return this.activity.groupData.getMemberCount();
	  }

	  @Override
	  public Object getItem(int position)
	  {
	    // No item object or id is exposed, so onItemClick resolves members by position alone.
	    return null;
	  }

	  @Override
	  public long getItemId(int position)
	  {
	    return 0L;
	  }

	  /**
	   * Row position p shows members[length - 1 - p]; with 3 members, row 0 shows index 2 and row
	   * 2 shows index 0.
	   */
	  @Override
	  public View getView(int position, View view, ViewGroup parent)
	  {
	    // Members are shown in reverse order.
	    GroupListResponse.GroupMember member = this.activity.groupData.members[(-1 + (this.activity.groupData.members.length - position))];
	    Holder holder;

	    // A new row is inflated and given a Holder only when no recycled view is passed in.
	    if (view == null)
	    {
		    view = this.activity.getLayoutInflater().inflate(R.layout.members_list_view_item, parent, false);
		    holder = new Holder(view);
		     view.setTag(holder);
	    }
	    else
	    {
	      holder = (Holder)view.getTag();
	    }

	    holder.avatarView.loadAvatar(member.avatar, this.activity.getImageLoader());
	    holder.nameText.setText(member.name);
	    holder.balanceText.setCast(DecimalFormatUtil.formatAmount(member.balance));
	    // The rank icon is reset on every bind because a recycled row may still be showing it.
	    holder.rankIcon.setVisibility(View.INVISIBLE);
	    // The formatted total cost follows a fixed text label.
	    holder.totalCostText.setText("累计消费:" + DecimalFormatUtil.formatAmount(member.totalCost));
	    // A null or empty userid counts as unbound and shows the tag.
	    if (member.userid != null && !member.userid.isEmpty())
	      holder.unboundTag.setVisibility(View.INVISIBLE);
	    else
	      holder.unboundTag.setVisibility(View.VISIBLE);
	    // The first row gets the rank_first icon.
	    if (position == 0)
	    {
	      holder.rankIcon.setVisibility(View.VISIBLE);
	      holder.rankIcon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.rank_first));
	    }
	    // The last row gets rank_last; with a single member, position 0 also equals length - 1, so
	    // rank_last overwrites rank_first.
	    if (position == -1 + this.activity.groupData.members.length)
	    {
	      holder.rankIcon.setVisibility(View.VISIBLE);
	      holder.rankIcon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.rank_last));
	    }
	    return view;
	  }
	}
}
