/*
 * Shows one group's account page: a pull-down layout whose header carries the current user's
 * balance and latest expense record, over a list of at most three members. The constructor keeps
 * the activity, its inflater and the group data, and onCreateView builds the views once through
 * initViews. initViews sends an ExpenseMineRequest; its callback posts the answer to a main-looper
 * handler, which stores it and fills the header. refreshViews sets the balance, rank text and
 * header colour, and shows an add-member footer only while the list has at most one row. Pulls
 * reach the OnLoadingListener only when one is set, and finishRefresh ends the pull.
 */
package com.account.book.quanzi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.AddMemberActivity;
import com.account.book.quanzi.activity.AddMemberMainActivity;
import com.account.book.quanzi.activity.BalanceActivity;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.ExpenseDetailActivity;
import com.account.book.quanzi.activity.ExpenseMineActivity;
import com.account.book.quanzi.activity.MembersActivity;
import com.account.book.quanzi.activity.ProfileActivity;
import com.account.book.quanzi.activity.SquareupDetailActivity;
import com.account.book.quanzi.api.ExpenseMineRequest;
import com.account.book.quanzi.api.ExpenseMineResponse;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.LoginInfoDAO.LoginInfo;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.AccountFooterLayout;
import com.account.book.quanzi.views.AccountFooterLayout.OnAccountFooterLayoutListener;
import com.account.book.quanzi.views.AccountGroupLayout;
import com.account.book.quanzi.views.AccountGroupLayout.OnAccountGroupLayoutListener;
import com.account.book.quanzi.views.AccountGroupLayout.OnPullListener;
import com.account.book.quanzi.views.AccountGroupLayout.PullDownLayout;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleImageView;
import com.michael.corelib.internet.InternetClient.NetworkCallback;
import com.michael.corelib.internet.core.RequestBase;

/**
 * 账单管理页面-群账单信息
 * 
 */
@SuppressLint("ValidFragment")
public class GroupFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, OnAccountFooterLayoutListener,
		OnAccountGroupLayoutListener, OnPullListener {

	/**
	 * @deprecated
	 */
	@Deprecated
	public GroupFragment() {
	};

	/**
	 * The inflater is kept from the activity, and all later view building uses it rather than the
	 * one passed to onCreateView.
	 */
	public GroupFragment(BaseActivity activity, GroupListResponse.GroupData data) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		// group must not be null: getMemberCount, initViews and every click handler read it
		// directly.
		this.group = data;
	}

	/**
	 * Created in initViews and set back to null once its answer arrives; the callback compares by
	 * identity, so an answer for any other request object is ignored.
	 */
	ExpenseMineRequest expenseMineRequest = null;
	/**
	 * Stays null until the request succeeds; onClick reads element 0 to choose which detail screen
	 * to open.
	 */
	ExpenseMineResponse.ExpenseMineData[] expenseMineData = null;
	GroupListResponse.GroupData group = null;

	private AccountGroupLayout groupLayout = null;
	private ListView listView = null;
	private View headerView = null;
	GroupDataAdapter adapter = new GroupDataAdapter();
	private PullDownLayout pullDownLayout = null;
	/**
	 * While null, initViews passes a null pull listener to groupLayout, so pulls are not
	 * forwarded.
	 */
	private OnLoadingListener loadingListener = null;
	LayoutInflater inflater = null;

	private View expenseLayout;// 单笔支出详细布局
	private ImageView expenseIcon;// 单笔支出图标
	private TextView expenseTitle;// 单笔支出标题
	private TextView messageText;// 留言
	private TextView dateText;// 记录时间
	private TextView feeText;// 我的单笔收支
	private View membersView;// 成员布局
	private View expenseMineView;// 我的账单布局
	private TextView footerText;
	/**
	 * Attached to the list as a footer only while the adapter has zero or one row.
	 */
	private AccountFooterLayout footerLayout = null;

	BaseActivity activity = null;
	/**
	 * Runs on the main looper, so the header widgets are updated on the UI thread whichever thread
	 * the network callback uses. Only what 2 is handled; the failure message (what 1) falls to
	 * default and leaves the header as inflated.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				// Stored before the header update so that a later click on the expense area sees
				// the same record.
				expenseMineData = ((ExpenseMineResponse.ExpenseMineData[]) msg.obj);
				updateHeader(expenseMineData);
				break;

			default:
				break;
			}
		};

	};

	/**
	 * 更新账单详情
	 *
	 */
	private void updateHeader(ExpenseMineResponse.ExpenseMineData[] datas) {
		// Only the first record is shown. A null or empty array shows the example bill instead. A
		// fee of exactly zero takes the second branch, as does any negative fee.
		if (datas != null && datas.length > 0) {
			ExpenseMineResponse.ExpenseMineData mineData = datas[0];
			expenseTitle.setTextColor(0xff000000);
			expenseTitle.setText(mineData.remark);
			messageText.setText(mineData.message);
			dateText.setText(DateUtils.formatDate(mineData.recordTime) + " "
					+ DateUtils.formatTime(mineData.recordTime));
			if (mineData.fee > 0) {
				feeText.setText("，您的单笔收支+"
						+ DecimalFormatUtil.formatFee(mineData.fee));
			} else {
				feeText.setText("，您的单笔收支：-"
						+ DecimalFormatUtil.formatFee(mineData.fee));
			}
			// The remark set above is always replaced by one of these titles: types 1 and 2 share
			// the settle-up icon (2 is all-member, 1 personal), type 3 is prepay, and any other
			// type uses the record's own category icon and name.
			if (mineData.expenseType == 2
					|| mineData.expenseType == 1) {// 清账账单
				expenseIcon.setImageResource(R.drawable.bill_squareup);
				if (mineData.expenseType == 2) {
					expenseTitle.setText("全员清账");
				} else {
					expenseTitle.setText("个人清账");
				}
			} else if (mineData.expenseType == 3) {// 预付账单
				expenseIcon.setImageResource(R.drawable.bill_prepay);
				expenseTitle.setText("预付");
			} else {
				expenseIcon.setImageResource(mineData.getCategoryIconRes());
				expenseTitle.setText(mineData.getCategoryName());
			}
		} else {
			messageText.setText("跟大家旅行、合租、聚餐都能记账哦，快来看！");
			expenseIcon.setImageResource(R.drawable.bill_example);
			expenseTitle.setText("实例账单");
		}

	}

	/**
	 * Returns 0 when the group has no member array, so the adapter then shows no rows.
	 */
	final int getMemberCount() {
		return group.members == null ? 0 : group.members.length;
	}

	/**
	 * Does nothing until initViews has built groupLayout. Header values are set only when the
	 * logged-in user is found among the members. A balance of 12.5 gives the receivable label, -3
	 * the payable label, and 0 the neutral label; group types other than 1, 2 and 3 keep the
	 * layout's own header colour.
	 */
	private void refreshViews() {
		if (groupLayout != null) {
			adapter.notifyDataSetChanged();
			GroupListResponse.GroupMember mine = getCurrentMember();
			if (mine != null) {
				groupLayout.setCast(DecimalFormatUtil.formatAmount(mine.balance));
				groupLayout.setRank(mine.balance > 0 ? "应收取" : (mine.balance < 0
						? "需支付"
						: "结算金额"));
				groupLayout.setmAccountName(group.name);
				if (group.type == 1) {
					this.groupLayout.setHeaderBackgroundColor(getResources()
							.getColor(R.color.account_group_green));
				}

				if (group.type == 2) {
					this.groupLayout.setHeaderBackgroundColor(getResources()
							.getColor(R.color.account_group_blue));
				}

				if (group.type == 3) {
					this.groupLayout.setHeaderBackgroundColor(getResources()
							.getColor(R.color.account_group_bgred));
				}
			}

			// The parent checks keep the footer from being added twice or removed when absent;
			// with two or three rows it is taken off.
			if (this.adapter.getCount() <= 1) {
				if (footerLayout.getParent() == null)
					listView.addFooterView(footerLayout);
			} else {
				if (footerLayout.getParent() != null)
					listView.removeFooterView(footerLayout);
			}
		}
	}

	/**
	 * Called once, from onCreateView. footerLayout must exist before refreshViews runs at the end,
	 * since refreshViews adds or removes it. The request is only sent here; its result arrives
	 * later through the handler.
	 */
	private void initViews() {
		groupLayout = (AccountGroupLayout) inflater.inflate(
				R.layout.account_book_main_pull_down_layout, null);
		groupLayout.setOnAccountGroupLayoutListener(this);
		this.pullDownLayout = this.groupLayout.getPullDownLayout();
		// Kept in the field so the callback can match its answer to this request.
		this.expenseMineRequest = new ExpenseMineRequest(group.id);
		listView = this.groupLayout.getListView();
		headerView = inflater.inflate(R.layout.account_book_main_group_header,
				listView, false);
		this.expenseLayout = headerView
				.findViewById(R.id.account_book_main_group_header_expense_layout);// 单笔账单布局
		expenseIcon = (ImageView) headerView
				.findViewById(R.id.account_book_main_header_epense_icon);// 单笔账单图标
		expenseTitle = (TextView) headerView
				.findViewById(R.id.account_book_main_header_expense_title);// 单笔账单标题
		messageText = (TextView) headerView
				.findViewById(R.id.account_book_main_header_epense_message);// 留言
		dateText = (TextView) headerView
				.findViewById(R.id.account_book_main_header_epense_date);// 记录时间
		feeText = (TextView) headerView
				.findViewById(R.id.account_book_main_group_header_epense_fee);// 我的单笔收支
		membersView = headerView
				.findViewById(R.id.account_book_main_group_header_members_layout);// 成员布局
		this.expenseMineView = headerView
				.findViewById(R.id.account_book_main_group_header_mine_layout);// 我的账单布局
		this.footerText = (TextView) headerView
				.findViewById(R.id.account_book_main_group_header_members_text);

		groupLayout.setHeaderView(headerView);
		listView.setAdapter(adapter);

		this.expenseLayout.setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
		this.membersView.setOnClickListener(this);
		this.expenseMineView.setOnClickListener(this);

		footerLayout = new AccountFooterLayout(this.getBaseActivity());
		footerLayout.setOnAccountFooterLayoutListener(this);
		// Uses the listener present at build time; setOnLoadingListener covers a listener given
		// later.
		this.groupLayout
				.setOnPullListener(this.loadingListener != null ? this : null);

		// 加载最后一笔支出
		this.getBaseActivity().sendRequest(this.expenseMineRequest, new ExpenseMineCallImpl());
		// Fills the balance, colour and footer from the group data already held, without waiting
		// for the request.
		this.refreshViews();
	}

	/**
	 * 获取当前登录用户信息
	 * 
	 */
	final GroupListResponse.GroupMember getCurrentMember() {
		// Scans the members for the one whose userid equals the login id and returns the first
		// match, or null. Any exception, such as a null member array or null login info, is
		// swallowed and also gives null.
		GroupListResponse.GroupMember mine = null;
		try {
			LoginInfo user = activity.getLoginInfo();
			for (GroupListResponse.GroupMember member : group.members) {
				if (user.id.equals(member.userid)) {
					mine = member;
					break;
				}
			}
		} catch (Exception e) {
		}
		return mine;
	}

	/**
	 * 打开结算详情页面
	 * 
	 */
	private void openBalance() {
		// The current member's balance is passed along with the group id; a user not among the
		// members has none, so zero.
		Intent intent = new Intent(getBaseActivity(), BalanceActivity.class);
		intent.putExtra("GROUP_ID", group.id);
		intent.putExtra("BALANCE", getCurrentMember() != null ? getCurrentMember().balance : 0f);
		this.getBaseActivity().openActivity(intent, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.account.book.quanzi.fragment.BaseFragment#onCreateView(android.view
	 * .LayoutInflater)
	 */
	@Override
	protected View onCreateView(LayoutInflater inflater) {
		// The views are built only on the first call; later calls return the same pullDownLayout.
		// The inflater argument is not used.
		if (this.pullDownLayout == null) {
			initViews();
		}
		return pullDownLayout;
	}

	/**
	 * 设置下拉加载监听
	 * 
	 */
	public void setOnLoadingListener(OnLoadingListener listener) {
		// If the views already exist, a non-null listener is attached to the pull at once;
		// otherwise initViews reads this field when it runs.
		this.loadingListener = listener;
		if (this.loadingListener != null && groupLayout != null)
			groupLayout.setOnPullListener(this);
	}

	public GroupListResponse.GroupData getGroup() {
		return group;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.account.book.quanzi.views.AccountFooterLayout.
	 * OnAccountFooterLayoutListener#onActionClick()
	 */
	@Override
	public void onActionClick() {
		// Footer action: opens the add-member screen with the group's id and name.
		Intent intent = new Intent(getBaseActivity(), AddMemberMainActivity.class);
		intent.putExtra(AddMemberActivity.EXTRA_GROUP_ID, group.id);
		intent.putExtra(AddMemberMainActivity.EXTRA_GROUP_NAME, group.name);
		getBaseActivity().openActivity(intent, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.account.book.quanzi.views.AccountGroupLayout.
	 * OnAccountGroupLayoutListener#onCastClick()
	 */
	@Override
	public void onCastClick() {
		// Tapping the balance in the header opens the balance screen.
		openBalance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.account.book.quanzi.views.AccountGroupLayout.OnPullListener#onRefresh
	 * ()
	 */
	@Override
	public void onRefresh() {
		// Hands the whole group to the listener; ending the pull is left to a later finishRefresh
		// call.
		if (this.loadingListener != null)
			this.loadingListener.onLoad(group);
	}

	/**
	 * 加载结束
	 * 
	 */
	public void finishRefresh() {
		// Has no effect before the views are built.
		if (groupLayout != null)
			groupLayout.finishPull(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.account.book.quanzi.views.AccountGroupLayout.OnPullListener#onPullReleased
	 * ()
	 */
	@Override
	public void onPullReleased() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id among the three header areas. For the expense area,
		// settle-up types 1 and 2 open the settle-up detail with id and type, any other record
		// opens the expense detail with its id, and with no record (not loaded, failed or empty)
		// the expense detail opens with id -1.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.account_book_main_group_header_members_layout:
			intent = new Intent(getBaseActivity(), MembersActivity.class);
			intent.putExtra("GROUP_ID", group.id);
			getBaseActivity().openActivity(intent, true);
			break;
		case R.id.account_book_main_group_header_expense_layout:// 单笔账单
			if (expenseMineData != null && expenseMineData.length > 0) {
				ExpenseMineResponse.ExpenseMineData expenseMine = expenseMineData[0];
				if (expenseMine.expenseType == 2
						|| expenseMine.expenseType == 1) {// 清账账单
					intent = new Intent(this.getBaseActivity(), SquareupDetailActivity.class);
					intent.putExtra("EXPENSE_ID", expenseMine.id);
					intent.putExtra("EXPENSE_TYPE", expenseMine.expenseType);
				} else {// 普通账单
					intent = new Intent(this.getBaseActivity(), ExpenseDetailActivity.class);
					intent.putExtra("EXPENSE_ID", expenseMine.id);
				}
			} else {
				intent = new Intent(this.getBaseActivity(), ExpenseDetailActivity.class);
				intent.putExtra("EXPENSE_ID", -1);
			}
			this.getBaseActivity().openActivity(intent, true);
			break;
		case R.id.account_book_main_group_header_mine_layout:// 我的账单
			intent = new Intent(this.getBaseActivity(), ExpenseMineActivity.class);
			intent.putExtra("GROUP_ID", group.id);
			this.getBaseActivity().openActivity(intent, true);
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of adapter rows, so positions 1 to 3 match rows 0 to 2 and
		// pick the same members getView shows. With 5 members: position 1 gives members[4],
		// position 2 gives members[3], position 3 gives members[0]. The length check stops
		// positions 1 and 2 reading before index 0 when there are fewer members; other positions
		// are ignored.
		GroupListResponse.GroupMember member = null;
		if (position > 0 && position < 4) {
			if (position == 3) {
				member = group.members[0];
			} else if (group.members != null
					&& group.members.length >= position)
				member = group.members[group.members.length - position];
			if (member != null) {// 传递用户信息
				Intent intent = new Intent(getBaseActivity(), ProfileActivity.class);
				intent.putExtra("MEMBER_ID", member.id)
						.putExtra("NAME", member.name)
						.putExtra("GROUP_ID", group.id);
				getBaseActivity().openActivity(intent, true);
			}
		}
	}

	/*
	 * 下拉加载回调
	 */
	public interface OnLoadingListener {
		/**
		 * Called on each pull with the group this fragment shows.
		 */
		public void onLoad(GroupListResponse.GroupData group);;
	}

	/**
	 * 成员信息载体
	 * 
	 */
	public class Holder {
		public TextView nameText;// 成员姓名
		public TextView badgeText;// 徽章
		public CastTextView balanceText;// 结算金额
		public CircleImageView avatarView;// 成员头像
		public View itemLayout;// 成员布局
		public ImageView rankIcon;// 成员排名图标

		/**
		 * Looks the row widgets up once; the holder is stored as the row's tag so recycled rows
		 * reuse it.
		 */
		public Holder(View itemView) {
			nameText = (TextView) itemView.findViewById(R.id.item_name);
			badgeText = (TextView) itemView.findViewById(R.id.item_badge);
			balanceText = (CastTextView) itemView
					.findViewById(R.id.item_balance);
			avatarView = (CircleImageView) itemView
					.findViewById(R.id.item_avatar);
			itemLayout = itemView.findViewById(R.id.item_layout);
			rankIcon = (ImageView) itemView.findViewById(R.id.rank_icon);
		}

		public void bind(GroupListResponse.GroupMember member, int position) {
			// This avatar may be replaced below when the row is the logged-in user.
			this.avatarView.loadImage(member.avatar, getBaseActivity().getImageLoader());// 加载成员头像
			nameText.setText(member.name);// 成员名
			balanceText.setCast(DecimalFormatUtil.formatAmount(member.balance));// 结算金额
			// Row 0 gets the first rank icon and badge unless it is the only row. Row 1 gets the
			// second icon unless it is the last of two rows. Row 2 always gets the empty icon.
			// The badge is hidden first, so a recycled row shows it only where row 0 sets it.
			badgeText.setVisibility(View.GONE);
			if (position == 0) {
				if (adapter.getCount() == 1) {
					rankIcon.setImageResource(R.drawable.rank_empty);
				} else {
					rankIcon.setImageResource(R.drawable.rank_one);
					badgeText.setVisibility(View.VISIBLE);
				}
			}
			if (position == 1) {
				if (adapter.getCount() == 2) {
					rankIcon.setImageResource(R.drawable.rank_empty);
				} else {
					rankIcon.setImageResource(R.drawable.rank_two);
				}
			}
			if (position == 2) {
				rankIcon.setImageResource(R.drawable.rank_empty);
			}

			// For the logged-in user's own row, the avatar comes from the login info rather than
			// the member record.
			if (member != null && getCurrentMember() != null
					&& member.id.equals(getCurrentMember().id)) {
				avatarView.loadImage(activity.getLoginInfo().avatar, getBaseActivity().getImageLoader());
			}
		}

	}

	/**
	 * 加载我的最后一笔支出
	 * 
	 */
	class ExpenseMineCallImpl implements
			NetworkCallback<ExpenseMineResponse> {
		@Override
		public void onFailed(RequestBase request) {
			// The identity check drops answers for a request that is no longer current; clearing
			// the field makes any later callback for it a no-op.
			if (expenseMineRequest == request) {
				Message.obtain(handler, 1).sendToTarget();
				expenseMineRequest = null;
			}

		}

		@Override
		public void onSuccess(RequestBase request, ExpenseMineResponse response) {
			if (expenseMineRequest == request) {
				// Posts the response data (what 2) to the handler, which stores it and updates the
				// header on the main thread; null data shows the example bill.
				Message.obtain(handler, 2, response.data).sendToTarget();
				expenseMineRequest = null;
			}
		}
	}

	/**
	 * 列表信息适配器
	 *
	 */
	class GroupDataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// At most three rows: 5 members give 3, 2 give 2, 0 give 0.
			return getMemberCount() <= 3 ? getMemberCount() : 3;
		}

		@Override
		public Object getItem(int position) {
			// Row lookups by item are not used; onItemClick maps positions to members itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			// Rows 0 and 1 show the last and second-to-last members, and row 2 the first. With 5
			// members: row 0 gives members[4], row 1 gives members[3], row 2 gives members[0];
			// with 2 members, row 0 gives members[1] and row 1 gives members[0].
			GroupListResponse.GroupMember member = position == 2 ? group.members[0]
					: group.members[group.members.length - position - 1];
			Holder holder = null;
			if (contentView != null) {
				holder = (Holder) contentView.getTag();
			} else {
				// Inflated with the parent for layout params but not attached, as the list
				// attaches it.
				contentView = inflater.inflate(
						R.layout.account_book_main_group_footer, parent, false);
				holder = new Holder(contentView);
				contentView.setTag(holder);
			}
			holder.bind(member, position);
			return contentView;
		}

	}

}
