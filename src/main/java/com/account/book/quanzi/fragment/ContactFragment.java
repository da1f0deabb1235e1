package com.account.book.quanzi.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse$GroupData;
import com.account.book.quanzi.api.GroupListResponse$GroupMember;
import com.account.book.quanzi.api.ProfileCreateRequest;
import com.account.book.quanzi.api.ProfileCreateRequest$Person;
import com.account.book.quanzi.api.ProfileCreateResponse;
import com.account.book.quanzi.api.ProfileCreateResponse$ProfileMember;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.utils.PhoneUtil;
import com.account.book.quanzi.views.LabelIndexLayout;
import com.account.book.quanzi.views.LabelIndexLayout$LabelIndexListener;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Fragment listing phone contacts in A–Z sections. Each contact row can send a
 * ProfileCreateRequest for the group named by groupId.
 */
@SuppressLint("ValidFragment")
public class ContactFragment extends BaseFragment implements AbsListView.OnScrollListener, LabelIndexLayout$LabelIndexListener, InternetClient.NetworkCallback<ProfileCreateResponse>{
	private static final int MSG_READ_CONTACTS = 1;
	private static final int MSG_ADDPERSON_BACK = 2;
	private static final int MSG_ADDPERSON_FAILED = 3;
	
	static int viewTypeChar;
	static int viewTypeContact;
	
	/**
	 * Started once in the static block and shared by every instance, so contact reads from all
	 * fragments queue on one background looper.
	 */
	private static final HandlerThread contactsThread = new HandlerThread("READ_CONTACTS");
	private String groupId;
	
	
	static{
		contactsThread.start();
		viewTypeChar = 0;
		viewTypeContact = 1;
	}
	
	ContentResolver contentResolver = null;
	
	private Set<String> existingMobiles = new HashSet<String>();
	/**
	 * Index 0 holds initial 'a' and index 25 holds 'z'. Allocated in onCreate, so nothing may
	 * bucket contacts before then.
	 */
	private List<ContactFragment$ContactsInfo>[] bucketsByInitial = null;
	/**
	 * Same order as the letter index, so a section number from LabelIndexLayout maps straight to
	 * charHeaders.get(section).
	 */
	List<ContactFragment$CharData> charHeaders = new ArrayList<ContactFragment$CharData>();
	/**
	 * Flat list behind the ListView: each section header is followed by its contacts, and list
	 * positions index straight into it.
	 */
	List<ContactFragment$IData> displayItems = new ArrayList<ContactFragment$IData>(0);
	
	
	private ListView listView = null;
	
	private ContactFragment$ContactsAdapter contactsAdapter = new ContactFragment$ContactsAdapter(this);
	private ContactFragment$CharData currentHeader = null;
	LayoutInflater layoutInflater = null;
	
	private TextView headerLabel = null;
	private LabelIndexLayout labelIndexLayout = null;
	private ContactFragment$CharsAdapter charsAdapter = new ContactFragment$CharsAdapter(this);
	
	private GroupDataDAO groupDataDao = null;
	
	void closeCursor(Cursor cursor){
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
	}
	
	/**
	 * Undoes the "added" state that onClick set, after a failed request. The number leaves
	 * existingMobiles and its visible row is redrawn. Persons without a ContactsInfo in extra are
	 * skipped.
	 */
	void markPersonsAdded(ProfileCreateRequest request){
		if(request.mPersons != null){
			for(ProfileCreateRequest$Person person : request.mPersons){
				ContactFragment$ContactsInfo info = (ContactFragment$ContactsInfo) person.extra;
				if(info != null){
					existingMobiles.remove(info.mobile);
					refreshRow(info);
				}
			}
		}
	}
	
	/**
	 * Only on-screen rows are searched, and rows scrolled off pick up the new state in their next
	 * getView. Matching is by identity on the tag that ContactsInfo.getView sets.
	 */
	private void refreshRow(ContactFragment$ContactsInfo info){
		int count = listView.getChildCount();
		for(int i = 0; i < count ; ++i){
			View convertView = listView.getChildAt(i);
			if(convertView.getTag() == info){
				info.getView(convertView, getBaseActivity(), listView, layoutInflater);
				break;
			}
		}
	}
	
	/**
	 * Runs on the main looper, so list data and views only change there.
	 */
	Handler uiHandler = new ContactFragment$1(this, Looper.getMainLooper());
	
	// Groups the contacts into 26 buckets by the first letter of the pinyin of the name's first character.
	void bucketContacts(List<ContactFragment$ContactsInfo> infos){
		for(List<ContactFragment$ContactsInfo> bucket : bucketsByInitial){
			bucket.clear();
		}
		displayItems.clear();
		charHeaders.clear();
		
		for(ContactFragment$ContactsInfo info : infos){
			// Any exception drops the contact silently: a null or empty name, a failure from
			// PinyinHelper, or a first letter outside a–z that would index past the 26 buckets.
			try{
				String[] fulls = PinyinHelper.toHanyuPinyinStringArray(info.name.charAt(0));
				char c = fulls[0].toLowerCase().charAt(0);
				bucketsByInitial[c - 'a'].add(info);
			}catch(Exception e){
				continue;
			}
		}
		
		rebuildList();
	}
	
	/**
	 * Copies the returned members into the stored group data. Null or empty input leaves storage
	 * untouched.
	 */
	void saveGroupMembers(ProfileCreateResponse$ProfileMember[] members){
		if(members == null || members.length == 0){
			return ;
		}
		List<GroupListResponse$GroupMember> groupMembers = new ArrayList<GroupListResponse$GroupMember>(members.length + 1);
		for(ProfileCreateResponse$ProfileMember member : members){
			GroupListResponse$GroupMember gm = new GroupListResponse$GroupMember();
			gm.name = member.name;
			gm.id = member.id;
			gm.rank = member.rank;
			gm.avatar = member.avatar;
			gm.balance = member.balance;
			String mobile = PhoneUtil.extractPhoneNumber(member.mobile);
			// When no number can be extracted, the raw mobile string is kept rather than an empty
			// one.
			if(TextUtils.isEmpty(mobile)){
				mobile = member.mobile;
			}
			gm.mobile = mobile;
			groupMembers.add(gm);
		}
		GroupListResponse$GroupData gd = groupDataDao.getGroupData(groupId);
		gd.insertOrReplaceGroupMembers(groupMembers);
		groupDataDao.updateGroupData(gd);
	}
	
	/**
	 * Field initialisers run after the static block, so the thread is already started, and
	 * getLooper waits until its looper exists.
	 */
	private Handler workerHandler = new ContactFragment$2(this, contactsThread.getLooper());
	
	/**
	 * Expects column 0 as the display name and column 1 as the number, the projection order of the
	 * worker query. Rows whose number extracts to empty are dropped. A null or empty cursor gives
	 * an empty list.
	 */
	final List<ContactFragment$ContactsInfo> readContacts(Cursor cu){
		List<ContactFragment$ContactsInfo> infos = new ArrayList<ContactFragment$ContactsInfo>();
		String mobileStr;
		if(cu != null && cu.getCount() > 0){
			boolean hasNext = cu.moveToFirst();
			while(hasNext){
				try{
					mobileStr = PhoneUtil.extractPhoneNumber(cu.getString(1));
					if(!TextUtils.isEmpty(mobileStr)){
						ContactFragment$ContactsInfo info = new ContactFragment$ContactsInfo(this);
						info.name = cu.getString(0);
						info.mobile = mobileStr;
						infos.add(info);
					}
				}catch(Exception e){
				}finally{
					// Advancing in finally keeps one bad row from stalling or ending the loop.
					hasNext = cu.moveToNext();
				}
			}
		}
		return infos;
	}
	
	/**
	 * Appends to displayItems and charHeaders without clearing them, so callers must clear both
	 * first. Bucket i gets header 'A' + i, e.g. bucket 2 gets 'C'.
	 */
	private void rebuildList(){
		currentHeader = null;
		
		int i = 0;
		for(List<ContactFragment$ContactsInfo> bucket : bucketsByInitial){
			if(bucket.size() > 0){
				ContactFragment$CharData charData = new ContactFragment$CharData(this, (char)('A' + i));
				displayItems.add(charData);
				charHeaders.add(charData);
				
				if(currentHeader == null){
					currentHeader = charData;
				}
				
				for(ContactFragment$ContactsInfo s : bucket){
					// Every contact shares the one existingMobiles set, so later changes to it
					// show on the next redraw without re-bucketing.
					s.assignHeader(charData,existingMobiles);
					displayItems.add(s);
				}
			}
			++i;
		}
		
		if(contactsAdapter != null){
			contactsAdapter.notifyDataSetChanged();
		}
		
		if(currentHeader != null){
			currentHeader.bindLabel(headerLabel);
		}
		
		if(charsAdapter != null){
			charsAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.contact_area, null);
		listView = (ListView) v.findViewById(R.id.content);
		headerLabel = (TextView) v.findViewById(R.id.header_label);
		labelIndexLayout = (LabelIndexLayout) v.findViewById(R.id.label_indexs);
		labelIndexLayout.setLabelIndexListener(this);
		
		listView.setAdapter(contactsAdapter);
		labelIndexLayout.setAdapter(charsAdapter);
		listView.setOnScrollListener(this);
		
		return v;
	}
	
	@Override
	protected void onResumeView() {
		if(groupDataDao != null){
			GroupListResponse$GroupData gd = groupDataDao.getGroupData(groupId);
			existingMobiles.clear();
			for(GroupListResponse$GroupMember gm : gd.members){
				if(!TextUtils.isEmpty(gm.getMobileStr())){
					existingMobiles.add(gm.getMobileStr());
				}
			}
			if(contactsAdapter != null){
				contactsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void scrollToSection(int section) {
		// section must be below charHeaders.size(). The header is then looked up in displayItems
		// to get its list position.
		ContactFragment$CharData data = charHeaders.get(section);
		int position = displayItems.indexOf(data);
		
		listView.smoothScrollToPositionFromTop(position, 0);
	}

	@Override
	public void onFailed(RequestBase requestBase) {
		// Passes the request itself so MSG_ADDPERSON_FAILED can restore its rows.
		Message.obtain(uiHandler, MSG_ADDPERSON_FAILED, requestBase).sendToTarget();
		getBaseActivity().showToast("网络错误,请检查网络");
	}

	@Override
	public void onSuccess(RequestBase mRequest,
			ProfileCreateResponse response) {
		ContactFragment$ResponseObj obj = new ContactFragment$ResponseObj(this);
		obj.request = mRequest;
		obj.response = response;
		Message.obtain(uiHandler, MSG_ADDPERSON_BACK, obj).sendToTarget();
	}

	/**
	 * Before onCreate the DAO is still null, so only the id is stored. Afterwards existingMobiles
	 * is reloaded from the group's members.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
		if(groupDataDao != null){
			GroupListResponse$GroupData gd = groupDataDao.getGroupData(groupId);
			existingMobiles.clear();
			for(GroupListResponse$GroupMember gm : gd.members){
				if(!TextUtils.isEmpty(gm.getMobileStr())){
					existingMobiles.add(gm.getMobileStr());
				}
			}
			contactsAdapter.notifyDataSetChanged();
		}
	}
	
	public String getGroupId() {
		return groupId;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		layoutInflater = getActivity().getLayoutInflater();
		groupDataDao = (GroupDataDAO) getBaseActivity().getSystemService("com.account.book.quanzi.dao.groupdatas");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentResolver = getActivity().getContentResolver();
		
		bucketsByInitial = new List[26];
		for(int i = 0 ; i < bucketsByInitial.length; ++ i){
			bucketsByInitial[i] = new ArrayList<ContactFragment$ContactsInfo>(0);
		}
		groupDataDao = (GroupDataDAO) getBaseActivity().getSystemService("com.account.book.quanzi.dao.groupdatas");
		// The buckets above must exist before this is sent, because its result is bucketed on the
		// main looper.
		workerHandler.sendEmptyMessage(MSG_READ_CONTACTS);
	}

	// Keeps the floating header on the first visible section and pushes it up as the next section header approaches.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Needs two children because the item after firstVisibleItem is read as well.
		if(view.getChildCount() > 1){
			ContactFragment$IData upper =  displayItems.get(firstVisibleItem);
			ContactFragment$IData lower = displayItems.get(firstVisibleItem + 1);

			if(upper.getViewType() == viewTypeChar){
				if(upper != currentHeader){
					currentHeader = (ContactFragment$CharData) upper;
					currentHeader.bindLabel(headerLabel);
					// A header row at the top sits flush, so any push-up offset is cleared.
					headerLabel.setTranslationY(0);
				}
			}else if(lower.getViewType() == viewTypeChar){
				ContactFragment$ContactsInfo cinfo = (ContactFragment$ContactsInfo) upper;
				if(cinfo.header != currentHeader){
					currentHeader = cinfo.header;
					currentHeader.bindLabel(headerLabel);
				}
				
				// Child 1 is the view of lower, the next section header.
				View lastChild = view.getChildAt(1);
				int lowerTop = lastChild.getTop();
				
				if( lowerTop< headerLabel.getHeight()){
					// Shifts the label up by the overlap, e.g. label height 40 and next header top
					// 25 gives -15.
					headerLabel.setTranslationY(lowerTop - headerLabel.getHeight());
				}else{
					headerLabel.setTranslationY(0);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
