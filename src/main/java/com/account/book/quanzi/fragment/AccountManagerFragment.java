/*
 * Shows a side panel that lists personal books and groups in one list, with buttons for profile,
 * account, creating and editing books, and switching the active book. Message 1 on the handler
 * reloads books from DataDAO and groups from GroupDataDAO into the static displayItems, reapplies
 * the saved "book_order" and refreshes the adapter. scheduleRefresh sends that message with a
 * delay, and it is called on row clicks and on SyncSucessEvent. A BookOrderEvent writes the
 * current displayItems order back to "book_order" and starts a sync. hasNewItems fills the id
 * lists that getView uses for the new-item badge.
 */
package com.account.book.quanzi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.EventBusEvent.BookOrderEvent;
import com.account.book.quanzi.EventBusEvent.SyncSucessEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.Serivce.BookOrderService;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.BookEditActivity;
import com.account.book.quanzi.activity.MyProfileActivity;
import com.account.book.quanzi.controller.ThumManagerController;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse.GroupMetaData;
import com.account.book.quanzi.personal.activity.MyAccountActivity_;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.entity.NewBookEntity;
import com.account.book.quanzi.personal.entity.NewGroupEntity;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.utils.MyLog;
import com.account.book.quanzi.utils.NetWorkUtils;
import com.account.book.quanzi.views.CreateAccountDialog;
import com.account.book.quanzi.views.CustomRoundedDrawable;
import com.account.book.quanzi.views.DragItemLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountManagerFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Static, so it is shared by every instance. getView compares it with a book uuid or a group
	 * id to decide which row shows the drag label.
	 */
	private static String selectedId = null;
	private ListView listView = null;
	private View footerView = null;
	private MyAdapter adapter = null;
	private GroupDataDAO groupDataDao = null;
	private DataDAO personalDataDao = null;
	private PersonalAndGroupDataDAO personalAndGroupDao = null;
	private ImageView headImage = null;
	private LoginInfoDAO.LoginInfo loginInfo = null;
	private TextView userNameView = null;
	private View addBookButton = null;
	private View editBookButton = null;
	private View accountButton = null;
	private ImageView vipFootImage = null;
	/**
	 * groups and books are created in the constructor, so the handler can always clear and refill
	 * them.
	 */
	private List<GroupMetaData> groups = null;
	private List<BookEntity> books = null;
	private View rootView = null;
	private BaseActivity activity = null;

	private SharedPreferences preferences = null;
	private SharedPreferences.Editor preferencesEditor = null;
	/**
	 * Stays null until hasNewItems finds a "new_book" entry. getView shows no book badges while it
	 * is null.
	 */
	private List<String> newBookUuids;
	private List<String> newGroupIds;
	/**
	 * Public and static, and mixes BookEntity and GroupMetaData. The adapter reads it by position,
	 * and onEvent(BookOrderEvent) reads its order.
	 */
	public static List<Object> displayItems = null;
	private LoginInfoDAO.LoginInfo currentLoginInfo = null;

	static final class ViewHolder {
		@InjectView(R.id.book_name)
		TextView bookName;
		@InjectView(R.id.drag_item_label)
		View mDragItemLabel;
		@InjectView(R.id.book_number)
		TextView userCountTextView;
		@InjectView(R.id.account_type_img)
		ImageView mAccountTypeImg;
		@InjectView(R.id.is_new)
		ImageView is_new;
		@InjectView(R.id.left_shadow)
		View leftShadow;
		@InjectView(R.id.up_shadow)
		View upShadow;
	}

	public void setSelectedId(String selectedId) {
		AccountManagerFragment.selectedId = selectedId;
	}

	/**
	 * Rounds remote book backgrounds with a corner radius of 10. It wraps each bitmap in
	 * CustomRoundedDrawable using the displayer's cornerRadius and margin.
	 */
	private RoundedBitmapDisplayer roundedDisplayer = new RoundedBitmapDisplayer(10) {
		@Override
		public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
			imageAware.setImageDrawable(new CustomRoundedDrawable(bitmap, cornerRadius, margin));
		}
	};

	/**
	 * Used only for book backgrounds that have no local thumbnail. Images are cached in memory and
	 * on disk, with a placeholder shown while they load.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.displayer(roundedDisplayer).showImageOnLoading(R.drawable.personal_book_type_normal_th).build();

	/**
	 * Reads the "new_book" and "new_group" JSON from the "app_preference" store, and reads both
	 * even when the first already sets the flag. It returns true if either id list is non-empty.
	 * It also replaces newBookUuids and newGroupIds, which getView reads for badges.
	 */
	public boolean hasNewItems() {
		boolean retFlag = false;
		SharedPreferences preferences = getContext().getSharedPreferences("app_preference", Context.MODE_PRIVATE);
		final String newBookOfGson = preferences.getString("new_book", "");
		if (null != newBookOfGson && !"".equals(newBookOfGson)) {
			NewBookEntity newBook = GsonUtils.fromJson(newBookOfGson, NewBookEntity.class);
			newBookUuids = newBook.getBookUuids();
			if (null != newBookUuids && newBookUuids.size() > 0) {
				retFlag = true;
			}
		}

		final String newGroupOfGson = preferences.getString("new_group", "");
		if (null != newGroupOfGson && !"".equals(newGroupOfGson)) {
			NewGroupEntity newGroup = GsonUtils.fromJson(newGroupOfGson, NewGroupEntity.class);
			newGroupIds = newGroup.getGroupIds();
			if (null != newGroupIds && newGroupIds.size() > 0) {
				retFlag = true;
			}
		}
		return retFlag;
	}

	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Reloads the avatar only when it differs from the last one shown. The random
				// "?a=" suffix gives each load a new URL.
				if (lastAvatar == null || !lastAvatar.equals(activity.getLoginInfo().avatar)) {
					if (NetWorkUtils.isNetworkAvailable(activity)) {
						String url = activity.getLoginInfo().avatar + "?a=" + UUID.randomUUID();
						ImageTools.displayImage(url, headImage);
					}
				}
				// Updated even when the network is down, so an unchanged avatar is not fetched
				// again on later refreshes.
				lastAvatar = activity.getLoginInfo().avatar;

				groups.clear();
				books.clear();
				books.addAll(personalDataDao.getBooks());
				String userName = activity.getLoginInfo().name;
				userNameView.setText(userName);

				// The order of groups follows the map's key iteration order. applyBookOrder may
				// then rearrange it.
				Map<String, GroupMetaData> groupTemps = groupDataDao.getGroupMetaDataMap();
				for (String id : groupTemps.keySet()) {
					GroupMetaData group = groupTemps.get(id);
					groups.add(group);
				}

                // Rebuilt with all books first and then all groups. Items with no id in the saved
                // order start from this position.
                AccountManagerFragment.displayItems.clear();
                AccountManagerFragment.displayItems.addAll(books);
                AccountManagerFragment.displayItems.addAll(groups);
                applyBookOrder();
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	private String lastAvatar = "";

	public AccountManagerFragment() {
		groups = new LinkedList<GroupSummaryListResponse.GroupMetaData>();
		books = new LinkedList<BookEntity>();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		MyLog.d("AccountManagerF--", "onCreateView");

		// The DAOs and preferences must be set before applyBookOrder runs below, because it reads
		// preferences.
		rootView = inflater.inflate(R.layout.fragment_accountmanager, null);

		if (null == activity) {
			activity = getBaseActivity();
		}

		personalDataDao = (DataDAO) activity.getSystemService("com.account.book.quanzi.dao.personaldatadao");
		groupDataDao = (GroupDataDAO) activity.getSystemService("com.account.book.quanzi.dao.groupdatas");
        preferences = activity.getAppPreferences();
        preferencesEditor = preferences.edit();
		personalAndGroupDao = (PersonalAndGroupDataDAO) activity
				.getSystemService("PERSONAL_AND_GROUP_DATA_DAO");
		listView = (ListView) rootView.findViewById(R.id.listView);

		headImage = (ImageView) rootView.findViewById(R.id.my_setting_head);
		headImage.setOnClickListener(this);
		loginInfo = activity.getLoginInfo();
		if (loginInfo != null) {
			ImageTools.displayImage(loginInfo.avatar230, headImage);
		}
		userNameView = (TextView) rootView.findViewById(R.id.user_name);

		addBookButton = rootView.findViewById(R.id.add_book);
		addBookButton.setOnClickListener(this);

		editBookButton = rootView.findViewById(R.id.editBook);
		editBookButton.setOnClickListener(this);

		accountButton = rootView.findViewById(R.id.account);
		accountButton.setOnClickListener(this);

		footerView = View.inflate(activity, R.layout.accountmanager_footer_layout, null);
		listView.addFooterView(footerView);

		// vip图标
		vipFootImage = (ImageView) rootView.findViewById(R.id.my_setting_vip_foot);
		// Loads the avatar with a fresh suffix and records lastAvatar. The queued first refresh
		// then skips reloading unless the avatar has changed.
		String url = activity.getLoginInfo().avatar + "?a=" + UUID.randomUUID();
		ImageTools.displayImage(url, headImage);
		lastAvatar = activity.getLoginInfo().avatar;
		// init the datasource
		Message.obtain(handler, 1, null).sendToTarget();
		// The message sent above is queued on the handler, so this list exists before that refresh
		// clears and fills it. At this point books and groups may still be empty.
		AccountManagerFragment.displayItems = new ArrayList<Object>();
		AccountManagerFragment.displayItems.addAll(books);
		AccountManagerFragment.displayItems.addAll(groups);
		applyBookOrder();
		// listview
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		return rootView;
	}

	/**
	 * Moves each id in "book_order" to the next place, in the string's order. Example: items [a,b]
	 * with order "b,a": at i=0, b is swapped to 0, giving [b,a]; at i=1, a is already at 1. Ids
	 * that match nothing take no place, and items not in the string move only through
	 * swaps.
	 */
	private void applyBookOrder() {
		// Without a saved "book_order" the list keeps its current order.
		String orderString = preferences.getString("book_order", null);
		if (orderString != null) {
			String[] orderedIds = orderString.split(",");
			int place = 0;
			for (int i = 0; i < orderedIds.length; i++) {
				for (int j = 0; j < AccountManagerFragment.displayItems.size(); j++) {
					Object orderedItem = AccountManagerFragment.displayItems.get(j);
					if (orderedItem instanceof BookEntity) {
						BookEntity book = (BookEntity) orderedItem;
						if (book.getUuid().equals(orderedIds[i])) {
							// The size check keeps place a valid index. If one id matches several
							// items, each match takes the next place.
							if (AccountManagerFragment.displayItems.size() > place) {
								Collections.swap(AccountManagerFragment.displayItems, place++, j);
							}
						}
					}
					if (orderedItem instanceof GroupMetaData) {
						GroupMetaData group = (GroupMetaData) orderedItem;
						if (group.id.equals(orderedIds[i])) {
                            if (AccountManagerFragment.displayItems.size() > place) {
                                Collections.swap(AccountManagerFragment.displayItems, place++, j);
                            }
						}
					}
				}
			}
		}
        // This is null during the first call from onCreateView, because the adapter is created
        // after it.
        if (adapter!= null) {
            adapter.notifyDataSetChanged();
        }
    }

	/**
	 * Refreshes after 400 ms. hasNewItems updates the badge lists right away, so the delayed
	 * notify shows them.
	 */
	public void scheduleRefresh() {
		handler.sendMessageDelayed(Message.obtain(handler, 1, null), 400);
		hasNewItems();
	}

	@Override
	public void onClick(View v) {
		// Fixed buttons are matched by identity. Any other view is a list row whose tag getView
		// set to its book or group.
		if (v == headImage) {
			Intent intent = new Intent(activity, MyProfileActivity.class);
			activity.launchActivity(intent, true);
			activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
			ZhugeApiManager.zhugeTrack(activity, "210_左侧列表_我的");
		} else if (v == addBookButton) {
			new CreateAccountDialog(this.getBaseActivity()).show();
			ZhugeApiManager.zhugeTrack(activity, "210_左侧列表_新建");
		} else if (v == accountButton) {
			Intent intent = new Intent(activity, MyAccountActivity_.class);
			activity.launchActivity(intent, true);
			activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);
			ZhugeApiManager.zhugeTrack(activity, "210_左侧列表_账户");
		} else if (v == editBookButton) {
			Intent intent = new Intent(activity, BookEditActivity.class);
			activity.startActivity(intent);
			ZhugeApiManager.zhugeTrack(activity, "211_左侧列表_账本编辑");
		} else {
			MyLog.d("AccountManagerF--", "on click!");
			// A group row updates both selectedId and the group DAO's current id. A book row
			// updates only selectedId and the personal fragment.
			if (v.getTag() != null && GroupSummaryListResponse.GroupMetaData.class.isInstance(v.getTag())) {
				GroupMetaData group = (GroupMetaData) v.getTag();
				selectedId = group.id;
				groupDataDao.setCurrentId(group.id);
				personalAndGroupDao.updateGroupFragment(this.selectedId);
				ZhugeApiManager.zhugeTrack1(activity, "210_左侧列表_切换账本", new String[]{"账本类型","账本名称"}, new String[]{"圈子",group.name});
			} else if (v.getTag() != null && BookEntity.class.isInstance(v.getTag())) {
				BookEntity book = (BookEntity) v.getTag();
				selectedId = book.getUuid();
				personalAndGroupDao.updatePersonalFragment(this.selectedId);
                ZhugeApiManager.zhugeTrack1(activity, "210_左侧列表_切换账本",new String[]{"账本类型","账本名称"}, new String[]{"个人",book.getName()});
			}
			// Runs after every row click, so the drag label moves to the newly selected row.
			scheduleRefresh();
		}
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscribers receive events only
        // while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BookOrderEvent event){
        StringBuffer orderStr = new StringBuffer();
        for (Object item: AccountManagerFragment.displayItems) {
            if (item instanceof GroupSummaryListResponse.GroupMetaData){
                orderStr.append(((GroupSummaryListResponse.GroupMetaData)item).id + ",");
            }
            if (item instanceof BookEntity){
                orderStr.append(((BookEntity)item).getUuid() + ",");
            }
        }
        // Drops the trailing comma after the last id, if there is any id.
        if (orderStr.length() > 0) {
            orderStr.deleteCharAt(orderStr.length()-1);
        }
        preferencesEditor.putString("book_order",orderStr.toString());
        preferencesEditor.commit();
        new BookOrderService(activity).syncBookOrder();
    }

    @Subscribe
    public void onEvent(SyncSucessEvent event){
        // A completed sync triggers the same delayed reload as a row click.
        scheduleRefresh();
    }


    /**
     * Reads the static displayItems directly. getItem and getItemId return fixed values, so
     * callers must use positions.
     */
    private class MyAdapter extends BaseAdapter {
		public MyAdapter() {
            // Queues a call to hasNewItems on the fragment's handler with a 500 ms delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasNewItems();
                }
            }, 500);
		}

		@Override
		public int getCount() {
			// The footer is added to the ListView separately and is not counted here.
			return AccountManagerFragment.displayItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = View.inflate(activity, R.layout.accountmanager_item_layout, null);
			}
			// A new holder is injected on every call, even for recycled rows. This is because the
			// row's tag is replaced later by the book or group.
			ViewHolder vh = new ViewHolder();
			v.setTag(vh);
			ButterKnife.inject(vh, v);
			// The row layout's root must be a DragItemLayout for this cast to succeed.
			DragItemLayout dragItem = (DragItemLayout) v;

			Object obj = AccountManagerFragment.displayItems.get(position);
			// The shadows are hidden by default and shown only for book backgrounds loaded from
			// the network.
			vh.upShadow.setVisibility(View.GONE);
			vh.leftShadow.setVisibility(View.GONE);
			if (obj instanceof BookEntity) {
				BookEntity bookEntity = (BookEntity) obj;
				vh.bookName.setText(bookEntity.getName());

				int count = personalDataDao.getMemberCount(bookEntity.getUuid());
				vh.userCountTextView.setText(String.format(activity.getString(R.string.cost_user_count), count + ""));
				// Known backgrounds use a bundled thumbnail. Other backgrounds are loaded by name
				// with the rounded display options.
				if(ThumManagerController.hasThumb(bookEntity.getBackground())){
					vh.mAccountTypeImg.setImageResource(ThumManagerController.getThumbResId(bookEntity.getBackground()));
				} else {
					ImageLoader.getInstance().displayImage("https://cdn.example/image/" + bookEntity.getBackground(),
							vh.mAccountTypeImg, displayOptions);
					vh.upShadow.setVisibility(View.VISIBLE);
					vh.leftShadow.setVisibility(View.VISIBLE);
				}
				if (selectedId != null && selectedId.equals(bookEntity.getUuid())) {
					vh.mDragItemLabel.setVisibility(View.VISIBLE);
				} else {
					vh.mDragItemLabel.setVisibility(View.INVISIBLE);
				}

				// The badge is hidden first and shown only when hasNewItems has loaded a list that
				// contains this uuid.
				vh.is_new.setVisibility(View.GONE);
				if (null != newBookUuids && newBookUuids.size() >= 0) {
					if (newBookUuids.contains(bookEntity.getUuid())) {
						vh.is_new.setVisibility(View.VISIBLE);
					} else {
						vh.is_new.setVisibility(View.GONE);
					}
				}
				dragItem.setTag(bookEntity);
			} else {
				// Any item that is not a BookEntity is treated as a group.
				GroupMetaData group = (GroupMetaData) obj;
				vh.bookName.setText(group.name);
				int count = group.membersNumber;
				vh.userCountTextView.setText(String.format(activity.getString(R.string.cost_user_count), count + ""));

				// The group thumbnail is chosen from group.type rather than from a background.
				vh.mAccountTypeImg.setImageResource(ThumManagerController.getThumbResId(group.type));

				if (selectedId != null && selectedId.equals(group.id)) {
					vh.mDragItemLabel.setVisibility(View.VISIBLE);
				} else {
					vh.mDragItemLabel.setVisibility(View.INVISIBLE);
				}

				vh.is_new.setVisibility(View.GONE);
				if (null != newGroupIds && newGroupIds.size() >= 0) {
					if (newGroupIds.contains(group.id)) {
						vh.is_new.setVisibility(View.VISIBLE);
					} else {
						vh.is_new.setVisibility(View.GONE);
					}
				}
				dragItem.setTag(group);
			}
			// Every row sends clicks to onClick, which finds the book or group through the tag.
			dragItem.setOnClickListener(AccountManagerFragment.this);
			return v;
		}

	}

	@Override
	public void onPause() {
		Log.w("AccountManagerF--", "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		currentLoginInfo = getBaseActivity().getLoginInfo();
		MyLog.log("---------vip_state", currentLoginInfo.vipInfo.state + "");
		// This only sets the VIP icon to visible. Nothing here hides it again when the state
		// changes.
		if (currentLoginInfo.vipInfo.state == 1) {
			vipFootImage.setVisibility(View.VISIBLE);
		}
        // Reapplies the saved order on every resume and notifies the adapter once it exists.
        applyBookOrder();
    }
}
