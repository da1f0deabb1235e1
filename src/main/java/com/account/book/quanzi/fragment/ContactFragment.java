/*
 * Lists the device's phone contacts that have a mobile number, grouped under A–Z headers by the
 * pinyin initial of each name, with a floating section header and a letter index, and lets each
 * contact be added to a group. onCreate posts a read request to a handler on a shared background
 * thread. That handler queries the phone data rows, builds ContactsInfo items and posts the list
 * to the main-thread handler. The main-thread handler buckets the items and rebuilds the flat list
 * that both adapters read. existingMobiles, loaded from GroupDataDAO, is shared by every row and
 * decides whether its add button is enabled. A click sends a ProfileCreateRequest, and the network
 * callbacks route the result back through the main-thread handler, which either stores the
 * returned members or rolls the row back.
 */
package com.account.book.quanzi.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.api.ProfileCreateRequest;
import com.account.book.quanzi.api.ProfileCreateResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.utils.PhoneUtil;
import com.account.book.quanzi.views.ContactItemLayout;
import com.account.book.quanzi.views.LabelIndexLayout;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

@SuppressLint("ValidFragment")
public class ContactFragment extends BaseFragment implements AbsListView.OnScrollListener, LabelIndexLayout.LabelIndexListener, InternetClient.NetworkCallback<ProfileCreateResponse>{
	/**
	 * MSG_READ_CONTACTS goes to both handlers: the worker treats it as the request to query, and
	 * the UI handler receives it carrying the resulting list.
	 */
	private static final int MSG_READ_CONTACTS = 1;
	private static final int MSG_ADDPERSON_BACK = 2;
	private static final int MSG_ADDPERSON_FAILED = 3;
	
	/**
	 * These ids are returned by IData.getViewType and must stay within 0 to getViewTypeCount() - 1
	 * (here 0 and 1), as ListView requires for view recycling.
	 */
	static int viewTypeChar;
	static int viewTypeContact;
	
	/**
	 * The thread is shared by every fragment instance and started once in the static block, so it
	 * is already running when the workerHandler field initializer asks for its looper.
	 */
	private static final HandlerThread contactsThread = new HandlerThread("READ_CONTACTS");
	private String groupId;
	
	
	static{
		contactsThread.start();
		viewTypeChar = 0;
		viewTypeContact = 1;
	}
	
	ContentResolver contentResolver = null;
	
	/**
	 * Every ContactsInfo holds this same set after assignHeader, so clearing and refilling it
	 * changes what each row's button shows on its next bind.
	 */
	private Set<String> existingMobiles = new HashSet<String>();
	/**
	 * Holds 26 lists, index 0 for 'a' through 25 for 'z'. They are allocated in onCreate, which
	 * must run before bucketContacts.
	 */
	private List<ContactsInfo>[] bucketsByInitial = null;
	/**
	 * Holds one header per non-empty bucket, in letter order. An index into this list is the
	 * section number used by scrollToSection and CharsAdapter.
	 */
	List<CharData> charHeaders = new ArrayList<CharData>();
	/**
	 * Each header is followed by its contacts. For example, buckets b=[Bao] and d=[Deng, Du] give
	 * [B, Bao, D, Deng, Du].
	 */
	List<IData> displayItems = new ArrayList<IData>(0);
	
	
	private ListView listView = null;
	
	private ContactsAdapter contactsAdapter = new ContactsAdapter(this);
	private CharData currentHeader = null;
	LayoutInflater layoutInflater = null;
	
	private TextView headerLabel = null;
	private LabelIndexLayout labelIndexLayout = null;
	private CharsAdapter charsAdapter = new CharsAdapter(this);
	
	private GroupDataDAO groupDataDao = null;
	
	/**
	 * Null and already-closed cursors are ignored, so this can be called after a failed or empty
	 * query.
	 */
	void closeCursor(Cursor cursor){
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
	}
	
	/**
	 * Undoes the added state set in onClick. Each person carries its ContactsInfo in extra; that
	 * contact's mobile is removed from the shared set and its row is redrawn. Persons without
	 * extra are skipped.
	 */
	void markPersonsNotAdded(ProfileCreateRequest request){
		if(request.mPersons != null){
			for(ProfileCreateRequest.Person person : request.mPersons){
				ContactsInfo info = (ContactsInfo) person.extra;
				if(info != null){
					existingMobiles.remove(info.mobile);
					refreshRow(info);
				}
			}
		}
	}
	
	/**
	 * Matches the visible row whose tag is this exact item (set in ContactsInfo.getView) and
	 * rebinds it in place. A row scrolled off screen is left alone, and its next getView reads the
	 * updated set.
	 */
	private void refreshRow(ContactsInfo info){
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
	 * Runs on the main looper, so list rebuilds, toasts and row updates from the worker and
	 * network callbacks happen on the UI thread.
	 */
	Handler uiHandler = new UiHandler(this, Looper.getMainLooper());
	
	// Groups the contacts into 26 buckets by the first letter of the pinyin of the name's first character.
	void bucketContacts(List<ContactsInfo> infos){
		// Clearing first keeps a repeated load from duplicating rows and headers.
		for(List<ContactsInfo> bucket : bucketsByInitial){
			bucket.clear();
		}
		displayItems.clear();
		charHeaders.clear();
		
		for(ContactsInfo info : infos){
			// Any exception drops the contact silently: a null or empty name, a failure from
			// PinyinHelper, or a first letter outside a–z that would index past the 26 buckets.
			try{
				// Only the first reading of the first character is used. For example, a reading
				// "wang2" gives 'w', and 'w' - 'a' = 22 selects the w bucket.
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
	 * Copies each returned member into a GroupMember, then merges the copies into the stored data
	 * for groupId and writes it back. A null or empty array leaves the store unchanged.
	 */
	void saveGroupMembers(ProfileCreateResponse.ProfileMember[] members){
		if(members == null || members.length == 0){
			return ;
		}
		List<GroupListResponse.GroupMember> groupMembers = new ArrayList<GroupListResponse.GroupMember>(members.length + 1);
		for(ProfileCreateResponse.ProfileMember member : members){
			GroupListResponse.GroupMember gm = new GroupListResponse.GroupMember();
			gm.name = member.name;
			gm.id = member.id;
			gm.rank = member.rank;
			gm.avatar = member.avatar;
			gm.balance = member.balance;
			// When extraction yields an empty string, the raw mobile from the response is kept
			// instead.
			String mobile = PhoneUtil.extractPhoneNumber(member.mobile);
			if(TextUtils.isEmpty(mobile)){
				mobile = member.mobile;
			}
			gm.mobile = mobile;
			groupMembers.add(gm);
		}
		GroupListResponse.GroupData gd = groupDataDao.getGroupData(groupId);
		gd.insertOrReplaceGroupMembers(groupMembers);
		groupDataDao.updateGroupData(gd);
	}
	
	private Handler workerHandler = new WorkerHandler(this, contactsThread.getLooper());
	
	/**
	 * Reads column 0 as the name and column 1 as the number, in the order of the WorkerHandler
	 * projection. Rows whose extracted number is empty, and rows that throw, are skipped. The
	 * finally block still advances the cursor, so one bad row does not end the loop. A null or
	 * empty cursor yields an empty list, and the cursor is left open for the caller.
	 */
	final List<ContactsInfo> readContacts(Cursor cursor){
		List<ContactsInfo> infos = new ArrayList<ContactsInfo>();
		String mobileStr;
		if(cursor != null && cursor.getCount() > 0){
			boolean hasNext = cursor.moveToFirst();
			while(hasNext){
				try{
					mobileStr = PhoneUtil.extractPhoneNumber(cursor.getString(1));
					if(!TextUtils.isEmpty(mobileStr)){
						ContactsInfo info = new ContactsInfo(this);
						info.name = cursor.getString(0);
						info.mobile = mobileStr;
						infos.add(info);
					}
				}catch(Exception e){
				}finally{
					hasNext = cursor.moveToNext();
				}
			}
		}
		return infos;
	}
	
	/**
	 * Walks the buckets in a–z order and appends a header followed by that bucket's contacts, so
	 * displayItems and charHeaders stay in step.
	 */
	private void rebuildList(){
		currentHeader = null;
		
		int i = 0;
		for(List<ContactsInfo> bucket : bucketsByInitial){
			if(bucket.size() > 0){
				// The bucket index gives the upper-case letter: i = 3 gives 'D'.
				CharData charData = new CharData(this, (char)('A' + i));
				displayItems.add(charData);
				charHeaders.add(charData);
				
				// The first non-empty section becomes the initial floating header.
				if(currentHeader == null){
					currentHeader = charData;
				}
				
				for(ContactsInfo s : bucket){
					// Each contact gets its section header, which onScroll reads, and a reference
					// to the shared set of group mobiles.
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
			GroupListResponse.GroupData gd = groupDataDao.getGroupData(groupId);
			existingMobiles.clear();
			for(GroupListResponse.GroupMember gm : gd.members){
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
		CharData data = charHeaders.get(section);
		int position = displayItems.indexOf(data);
		
		listView.smoothScrollToPositionFromTop(position, 0);
	}

	@Override
	public void onFailed(RequestBase requestBase) {
		Message.obtain(uiHandler, MSG_ADDPERSON_FAILED, requestBase).sendToTarget();
		getBaseActivity().showToast("网络错误,请检查网络");
	}

	@Override
	public void onSuccess(RequestBase request,
			ProfileCreateResponse response) {
		ResponseObj obj = new ResponseObj(this);
		obj.request = request;
		obj.response = response;
		Message.obtain(uiHandler, MSG_ADDPERSON_BACK, obj).sendToTarget();
	}

	/**
	 * The DAO may not be fetched yet. In that case the set is filled later by onResumeView.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
		if(groupDataDao != null){
			GroupListResponse.GroupData gd = groupDataDao.getGroupData(groupId);
			existingMobiles.clear();
			for(GroupListResponse.GroupMember gm : gd.members){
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
		// ContactsAdapter passes this inflater to ContactsInfo.getView, which inflates rows with
		// it.
		layoutInflater = getActivity().getLayoutInflater();
		groupDataDao = (GroupDataDAO) getBaseActivity().getSystemService("com.account.book.quanzi.dao.groupdatas");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentResolver = getActivity().getContentResolver();
		
		// The buckets must exist before the read is posted, because the result reaches
		// bucketContacts through the UI handler.
		bucketsByInitial = new List[26];
		for(int i = 0 ; i < bucketsByInitial.length; ++ i){
			bucketsByInitial[i] = new ArrayList<ContactsInfo>(0);
		}
		groupDataDao = (GroupDataDAO) getBaseActivity().getSystemService("com.account.book.quanzi.dao.groupdatas");
		workerHandler.sendEmptyMessage(MSG_READ_CONTACTS);
	}

	// Keeps the floating header on the first visible section and pushes it up as the next section header approaches.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At least two children are needed to compare the top item with the one below it.
		if(view.getChildCount() > 1){
			IData upper =  displayItems.get(firstVisibleItem);
			IData lower = displayItems.get(firstVisibleItem + 1);

			// When a header is at the top, it becomes the floating header and the label returns to
			// its resting offset.
			if(upper.getViewType() == viewTypeChar){
				if(upper != currentHeader){
					currentHeader = (CharData) upper;
					currentHeader.bindLabel(headerLabel);
					headerLabel.setTranslationY(0);
				}
			}else if(lower.getViewType() == viewTypeChar){
				ContactsInfo cinfo = (ContactsInfo) upper;
				if(cinfo.header != currentHeader){
					currentHeader = cinfo.header;
					currentHeader.bindLabel(headerLabel);
				}
				
				View lastChild = view.getChildAt(1);
				int lowerTop = lastChild.getTop();
				
				if( lowerTop< headerLabel.getHeight()){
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

	static class UiHandler extends Handler {
	    final ContactFragment fragment;
	    UiHandler(ContactFragment fragment, Looper looper)
	    {
	        super(looper);
	        this.fragment = fragment;
	    }

		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case MSG_READ_CONTACTS:
				List infos = (List)msg.obj;
				fragment.bucketContacts(infos);
				break;
			case MSG_ADDPERSON_BACK:
				ResponseObj obj = (ResponseObj)msg.obj;
				// Null data marks a failed add, so the error is shown and the request's rows are
				// rolled back.
				if(obj.isDataMissing())
				{
					this.fragment.getBaseActivity().showToast(obj.getErrorMessage());
					fragment.markPersonsNotAdded((ProfileCreateRequest)obj.request);
				}
				else
				{
					fragment.saveGroupMembers(obj.response.data);
				}
				break;
			case MSG_ADDPERSON_FAILED:
				fragment.markPersonsNotAdded((ProfileCreateRequest)msg.obj);
				break;
			}

		}
	}

	static class WorkerHandler extends Handler {
		final ContactFragment fragment;
		WorkerHandler(ContactFragment fragment, Looper looper)
		{
			super(looper);
			this.fragment = fragment;
		}

		/**
		 * Runs on the shared contacts thread, and only MSG_READ_CONTACTS is handled.
		 */
		public void dispatchMessage(Message msg){
			switch(msg.what){
				case MSG_READ_CONTACTS:
					// The projection's column order fixes the indices that readContacts uses: 0 is
					// the display name and 1 is the number.
					Cursor cursor = fragment.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[] {
						"display_name", "data1"
					}, null, null, null);
					List infos = fragment.readContacts(cursor);
					Message.obtain(fragment.uiHandler, MSG_READ_CONTACTS, infos).sendToTarget();
					// readContacts consumes the cursor completely before this close, so the posted
					// list does not depend on it.
					fragment.closeCursor(cursor);
					break;
			}
		}
	}

	/**
	 * A section header item. Its letter is upper case because rebuildList derives it from the
	 * bucket index.
	 */
	static class CharData implements IData {
	    final ContactFragment fragment;
	    public char letter;

		public CharData(ContactFragment fragment, char letter){
	        this.fragment = fragment;
			this.letter = letter;
		}

		public int getViewType(){
			return ContactFragment.viewTypeChar;
		}

		public View getView(View convertView, Context context, ViewGroup group, LayoutInflater inflater){
			TextView title;
			if(convertView == null){
				convertView = View.inflate(context, R.layout.contact_header, null);
				title = (TextView)convertView;
				convertView.setTag(this);
			}else
			{
				title = (TextView)convertView;
			}
			bindLabel(title);
			return convertView;
		}

		public void bindLabel(TextView label){
			label.setText((new StringBuilder()).append(letter).append("").toString());
		}

		public String toString(){
			return (new StringBuilder()).append("char :").append(letter).toString();
		}
	}

	/**
	 * Feeds LabelIndexLayout. Each position matches a charHeaders index, the same index
	 * scrollToSection reads.
	 */
	static class CharsAdapter extends BaseAdapter {
	    final ContactFragment fragment;
	    private StringBuffer buffer;

	    CharsAdapter(ContactFragment fragment){
	        this.fragment = fragment;
			buffer = new StringBuffer();
		}

		public int getCount(){
			return fragment.charHeaders.size();
		}

		public Object getItem(int position){
			return null;
		}

		public long getItemId(int position){
			return 0L;
		}

		public View getView(int position, View convertView, ViewGroup parent){
			TextView tv;
			if(convertView == null)
				tv = (TextView)View.inflate(parent.getContext(), R.layout.contact_letter, null);
			else
				tv = (TextView)convertView;
			CharData data = fragment.charHeaders.get(position);
			// One buffer is reused across calls and emptied before each letter is appended.
			buffer.delete(0, buffer.length());
			buffer.append(data.letter);
			tv.setText(buffer.toString());
			tv.setTag(Character.valueOf(data.letter));
			return tv;
		} 
	}

	static class ContactsAdapter extends BaseAdapter {
	    final ContactFragment fragment;
	    ContactsAdapter(ContactFragment fragment)
	    {
	        this.fragment = fragment;
	    }

		/**
		 * The two types, header and contact, ensure that a recycled convertView always matches the
		 * item's layout.
		 */
		public int getViewTypeCount(){
			return 2;
		}

		public int getItemViewType(int position){
			return fragment.displayItems.get(position).getViewType();
		}

		public int getCount(){
			return fragment.displayItems.size();
		}

		public Object getItem(int position){
			return null;
		}

		public long getItemId(int position){
			return 0L;
		}

		public View getView(int position, View convertView, ViewGroup parent){
			IData data = fragment.displayItems.get(position);
			return data.getView(convertView, parent.getContext(), parent, fragment.layoutInflater);
		}
	}

	/**
	 * A contact row that also handles its own add button. It stays bound to one fragment so that a
	 * click can reach that fragment's group id and request sender.
	 */
	static class ContactsInfo implements android.view.View.OnClickListener, IData {
	    final ContactFragment fragment;
	    public CharData header;
	    public String name;
	    public String mobile;
	    /**
	     * Filled lazily on the first getMobileDigits call and reused afterwards.
	     */
	    public String cachedMobileDigits;
	    private Set<String> existingMobiles;

	    ContactsInfo(ContactFragment fragment)
	    {
	        this.fragment = fragment;
	    }

		public int getViewType(){
			return ContactFragment.viewTypeContact;
		}

		public View getView(View convertView, Context context, ViewGroup parent, LayoutInflater inflater){
			if(convertView == null){
				convertView = inflater.inflate(R.layout.contact_item, parent, false);
			}
			ContactItemLayout citem = (ContactItemLayout)convertView;
			citem.titleView.setText(name);
			citem.detailView.setText((new StringBuilder()).append("(").append(mobile).append(")").toString());
			// The row is compared against the shared set in its digits-only form.
			if(existingMobiles.contains(getMobileDigits())){
				citem.actionButton.setEnabled(false);
				citem.actionButton.setText("\u5DF2\u6DFB\u52A0");
			}
			else{
				citem.actionButton.setEnabled(true);
				citem.actionButton.setText("\u6DFB\u52A0");
			}
			// The tags let refreshRow find this row and let onClick check that a recycled button
			// still belongs to this item.
			citem.setTag(this);
			citem.actionButton.setTag(this);
			citem.actionButton.setOnClickListener(this);
			return convertView;
		}

		public void assignHeader(CharData data, Set<String> existingMobiles){
			header = data;
			this.existingMobiles = existingMobiles;
		}

		/**
		 * Keeps only digit characters: "138-0000 1111" becomes "13800001111". An empty or null
		 * mobile returns null.
		 */
		public String getMobileDigits(){
			if(TextUtils.isEmpty(mobile))
				return null;
			if(cachedMobileDigits == null){
				StringBuilder builder = new StringBuilder();
				for(int i = 0; i < mobile.length(); i++){
					char c = mobile.charAt(i);
					if(Character.isDigit(c))
						builder.append(c);
				}
				cachedMobileDigits = builder.toString();
			}
			return cachedMobileDigits;
		}

		public void onClick(View v){
			// Clicks are ignored for a button now bound to another item, and for an item with no
			// mobile or no group selected.
			if(v.getTag() != this || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(fragment.getGroupId())){
				return;
			}else
			{
				Button btn = (Button)v;
				// The row shows as added before the reply arrives. A failure undoes it through
				// markPersonsNotAdded.
				existingMobiles.add(mobile);
				btn.setEnabled(false);
				btn.setText("\u5DF2\u6DFB\u52A0");
				ProfileCreateRequest.Person person = new ProfileCreateRequest.Person();
				// Storing this item in extra lets markPersonsNotAdded find the row again if the
				// add fails.
				person.extra = this;
				person.name = name;
				person.mobile = mobile;
				ProfileCreateRequest request = new ProfileCreateRequest(fragment.getGroupId(), person);
				fragment.getBaseActivity().sendRequest(request, fragment);
			}
		}

		public String toString(){
			return (new StringBuilder()).append("[").append(name).append(":").append(mobile).append("]").toString();
		}
	}

	/**
	 * Lets ContactsAdapter treat headers and contacts alike. Each item supplies its own view type
	 * and builds its own row.
	 */
	interface IData {
		public abstract int getViewType();
		public abstract View getView(View convertView, Context context, ViewGroup parent, LayoutInflater inflater);
	}

	static class ResponseObj {
		public ProfileCreateResponse response;
		public RequestBase request;
		final ContactFragment fragment;

	    ResponseObj(ContactFragment fragment)
	    {
	        this.fragment = fragment;
	    }

		public boolean isDataMissing()
		{
			return this.response.data == null;
		}

		/**
		 * Falls back to the default message when the error is absent or its message is empty.
		 */
		public String getErrorMessage(){
			String errorStr = "\u53D1\u751F\u9519\u8BEF";
			if(response.error != null){
				errorStr = response.error.message;
				if(TextUtils.isEmpty(errorStr))
					errorStr = "\u53D1\u751F\u9519\u8BEF";
			}
			return errorStr;
		}
	}
}
