/*
 * Screen for recording a group expense. The top holds a total, a remark and a category; below it
 * are payer rows and consumer rows, each with an amount. redistribute splits the total evenly over
 * rows whose amount was not typed by hand. Typing a row amount fixes that row, and until the total
 * itself has been edited, the total follows the sum of that side. Row input goes through one
 * shared ShadowEditText, whose callbacks update editingInfo, the amounts and the visible rows.
 * Saving checks that both sides match the total, shows a summary and sends the request through
 * ExpenseCommitListenerImpl, and the reply comes back on ExpenseResultHandler.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ExpenseCreateRequest;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.LoadingDialog;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.ShadowEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is itself the text, click, focus and item-click listener, the PayerCosterManager
 * provider and selection listener, and the edit listener for the shared amount input.
 */
public class RecorderActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener,
		PayerCosterManager.OnPayerCosterDataProvider, PayerCosterManager.OnPayerCosterSelectionListener, ShadowEditText.OnEditListener {

	/**
	 * Fields without private are read by the helper classes in this package.
	 */
	ListView listView;
	private View cancelButton;
	private View saveButton;
	private TextView typeText;
	ImageView arrowImage;
	private PopupWindow typePopup;
	private View popupView;
	private LinearLayout normalLayout;
	private LinearLayout advanceLayout;
	View maskView;
	RecorderActivity$MyBaseAdapter typeAdapter;
	/**
	 * Index into typeNames and typeIcons; it is sent as the category and starts at 0.
	 */
	int typeIndex = 0;
	/**
	 * Only ACCOUNT (normal) and ADVANCE are assigned here; ADVANCE swaps the payer and consumer
	 * sides in buildCreateRequest and flips the signs in buildSummary.
	 */
	int expenseType;

	GroupDataDAO groupDao = null;

	private MessageDialog confirmDialog = null;
	MessageDialog alertDialog = null;
	/**
	 * Maps member id to member for the current group; onNewIntent rebuilds it.
	 */
	private Map<String, GroupListResponse.GroupMember> memberMap = new HashMap<String, GroupListResponse.GroupMember>();

	GroupListResponse.GroupData groupData = null;
	String groupId = null;
	/**
	 * Payer rows, in group member order once refreshMembers has run; onNewIntent starts them with
	 * the current user only.
	 */
	List<RecorderActivity$GroupMemberInfo> payers = new ArrayList<RecorderActivity$GroupMemberInfo>();
	List<RecorderActivity$GroupMemberInfo> consumers = new ArrayList<RecorderActivity$GroupMemberInfo>();
	/**
	 * The flat list the adapter shows: payer header, payers, consumer header, consumers.
	 * rebuildItems regenerates it, so it must be rebuilt whenever payers or consumers change.
	 */
	List<RecorderActivity$BaseItem> items = new ArrayList<RecorderActivity$BaseItem>();
	private RecorderActivity$PayerHeader payerHeader = new RecorderActivity$PayerHeader(this);
	private RecorderActivity$CosterHeader consumerHeader = new RecorderActivity$CosterHeader(this);
	private RecorderActivity$RecorderAdapter adapter = new RecorderActivity$RecorderAdapter(this);
	private PayerCosterManager payerCosterManager = null;

	/**
	 * Bill total; 0 means nothing has been entered. It drives redistribute and the save checks.
	 */
	private float totalAmount;

	private EditText amountEdit;

	private EditText remarkEdit;
	
	private View advanceTipView;

	private View headerView = null;
	private View focusedView = null;
	/**
	 * The row currently being edited through shadowAmountEdit, or null.
	 */
	RecorderActivity$GroupMemberInfo editingInfo = null;
	
	/**
	 * Read from the SELECT_ALL_MEMBER preference (default true); it decides whether every member
	 * starts as a consumer.
	 */
	private Boolean selectAllMember;

	private ShadowEditText shadowAmountEdit;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private RecorderActivity$ExpenseCommitListenerImpl commitListener = new RecorderActivity$ExpenseCommitListenerImpl(
			this);

	private RecorderActivity$CancelCommitListenerImpl cancelListener = new RecorderActivity$CancelCommitListenerImpl(
			this);
	
	LoadingDialog loadingDialog = null;
	/**
	 * The only request whose reply may drive dialogs and navigation; finish and onNewIntent clear
	 * it.
	 */
	ExpenseCreateRequest currentRequest = null;
	
	String[] typeNames = { "吃喝", "交通", "娱乐", "酒店",
			"其他" };
	/**
	 * Matches typeNames by index; MyBaseAdapter reads both arrays for each cell.
	 */
	int[] typeIcons = { R.drawable.ic_selected_food, R.drawable.ic_car,
			R.drawable.ic_yule, R.drawable.ic_hotel,
			R.drawable.ic_other2 };
	private GridView typeGrid;

	RecorderActivity$ScrollToPositionAction scrollAction = new RecorderActivity$ScrollToPositionAction(this);

	/** 处理异步api请求消息结果 */
	Handler handler = new RecorderActivity$ExpenseResultHandler(this, Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The editor is kept so that showTypePopup can write the ADVANCE_LABEL preference.
		prefs = getAppPreferences();
		prefsEditor = prefs.edit();
		selectAllMember = prefs.getBoolean("SELECT_ALL_MEMBER", true);

		setContentView(R.layout.activity_recorder);
		
		listView = (ListView) findViewById(R.id.listView1);
		cancelButton = findViewById(R.id.cancelButton);
		saveButton = findViewById(R.id.sendButton);
		typeText = (TextView) findViewById(R.id.textView2);
		arrowImage = (ImageView) findViewById(R.id.imageView10);
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		advanceTipView = findViewById(R.id.advance_tip);
		typeText.setOnClickListener(this);

		confirmDialog = new MessageDialog(this);
		confirmDialog.setTitleText("请确认账单");

		// The listView parent supplies layout params without attaching the view; it is added as a
		// list header further down.
		headerView = getLayoutInflater().inflate(R.layout.include_header_amount, listView, false);
		amountEdit = (EditText) headerView.findViewById(R.id.editText1);
		// 设置输入框提示的字体
		SpannableString span = new SpannableString("请填写");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(30);// 字体大小
		// The range 0..3 covers the whole three-character hint, so a different hint text needs new
		// bounds in all three setSpan calls.
		span.setSpan(ass, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan fsp = new ForegroundColorSpan(getResources()
				.getColor(R.color.hint_text_color));// 字体颜色
		span.setSpan(fsp, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		StyleSpan typefaceSpan = new StyleSpan(Typeface.NORMAL);// 字体样式
		span.setSpan(typefaceSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannedString ss = new SpannedString(span);
		amountEdit.setHint(ss);// 输入框添加提示

		amountEdit.setEnabled(true);
		remarkEdit = (EditText) headerView.findViewById(R.id.editText2);
		
		typeGrid = (GridView) headerView.findViewById(R.id.gridView1);
		typeAdapter = new RecorderActivity$MyBaseAdapter(this);
		typeGrid.setAdapter(typeAdapter);
		typeGrid.setOnItemClickListener(new RecorderActivity$TypeItemClickListener(this));
		typeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		remarkEdit.setEnabled(true);
		remarkEdit.setOnFocusChangeListener(this);

		shadowAmountEdit = (ShadowEditText) findViewById(R.id.shadowAmountEdit);
		shadowAmountEdit.setOnEditListener(this);

		// The header takes list position 0, which is why onItemClick subtracts one before indexing
		// items.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		maskView = findViewById(R.id.maskView);
		// Text changes reach afterTextChanged, which applies them only while amountEdit has focus.
		amountEdit.addTextChangedListener(this);
		shadowAmountEdit.setOnFocusChangeListener(this);

		groupDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
		payerCosterManager = (PayerCosterManager) getSystemService("com.account.book.quanzi.daos.payercoster");
		// PayerCosterManager queries this activity for selection state and reports selection
		// changes back through onSelectionChanged.
		payerCosterManager.setDataProvider(this);
		payerCosterManager.setSelectionListener(this);
		amountEdit.setOnFocusChangeListener(this);
		loadingDialog = new LoadingDialog(this);
		alertDialog = new MessageDialog(this);
		alertDialog.setButtonText("知道了");
		
		popupView = getLayoutInflater().inflate(R.layout.spend_pop_sel, null);
		normalLayout = (LinearLayout) popupView.findViewById(R.id.buttonLogin);
		advanceLayout = (LinearLayout) popupView
				.findViewById(R.id.buttonSignup);
		normalLayout.setOnClickListener(this);
		advanceLayout.setOnClickListener(this);
		typePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		typePopup.setFocusable(true);
		// A background drawable combined with outside touch lets a tap outside the popup close it.
		typePopup.setBackgroundDrawable(new BitmapDrawable());
		typePopup.setOutsideTouchable(true);
		
		// First-time setup uses the same reset path as later intents; it needs groupDao,
		// amountEdit and loadingDialog, so it runs after they exist.
		onNewIntent(getIntent());
		typePopup.setOnDismissListener(new RecorderActivity$TypePopupDismissListener(this));
	}

	/**
	 * Signed sum: it is positive for payers and negative for consumers, so callers take the
	 * absolute value.
	 */
	private float sumAmounts(List<RecorderActivity$GroupMemberInfo> list) {
		float sum = 0f;
		for (RecorderActivity$GroupMemberInfo info : list) {
			sum += info.amount;
		}

		return sum;
	}

	// Lets RecorderActivity$GroupMemberInfo reach the private item view lookup.
	static View accessFindItemView(RecorderActivity activity, RecorderActivity$GroupMemberInfo info) {
		return activity.findItemView(info);
	}
	
	/**
	 * Searches only the visible children and returns null when the row is scrolled off screen;
	 * callers then skip the view update.
	 */
	private RecorderActivity$ViewHolder findHolder(
			RecorderActivity$GroupMemberInfo editingInfo) {
		RecorderActivity$ViewHolder holder = null;
		View view = null;
		int len = listView.getChildCount();
		for (int i = 0; i < len; i ++) {
			View child = listView.getChildAt(i);
			if (child.getTag(R.id.key_id) == editingInfo) {
				view = child;
				break;
			}
		}
		if (view != null) {
			holder = (RecorderActivity$ViewHolder) view.getTag();
		}
		
		return holder;
	}

	/**
	 * Tapping the same row again only reopens the input. A different row first ends the previous
	 * edit so that row shows its stored amount again, then the new cell switches to editing and
	 * shows 0. A null view, meaning the row is off screen, skips the cell update.
	 */
	private void startEditing(RecorderActivity$GroupMemberInfo editingInfo, View view) {//开始编辑某个付款/分摊者的金额
		if (this.editingInfo == editingInfo) {
			shadowAmountEdit.startEdit();
		} else {
			if (this.editingInfo != null) {
				finishEditing();
			}
			this.editingInfo = editingInfo;
			shadowAmountEdit.startEdit();
			if (view != null) { 
				if (RecorderActivity$ViewHolder.class.isInstance(view.getTag())) {
					RecorderActivity$ViewHolder holder = (RecorderActivity$ViewHolder) view.getTag();
					holder.editText.setEditing(true);
					holder.editText.setIsPositive(!this.editingInfo.isConsumer);
					holder.editText.setCast(0f);
				}
			}
		}
	}

	// Lets RecorderActivity$GroupMemberInfo reach the private editing start.
	static void accessStartEditing(RecorderActivity activity, RecorderActivity$GroupMemberInfo info, View view) {
		activity.startEditing(info, view);
	}

	private void addPayer(GroupListResponse.GroupMember member) {
		payers.add(new RecorderActivity$GroupMemberInfo(this, member, false));
	}

	/**
	 * Rebuilds one side from the selected set in group member order. Existing rows are reused so
	 * their fixed amounts survive, and new members start unfixed. Example: rows A (fixed 20) and B
	 * with selection {A, C} give A (fixed 20) and a new row C; B is dropped.
	 */
	private void refreshMembers(List<RecorderActivity$GroupMemberInfo> list,
			Set<GroupListResponse.GroupMember> selects, boolean isPayer) {
		Map<GroupListResponse.GroupMember, RecorderActivity$GroupMemberInfo> map = new HashMap<GroupListResponse.GroupMember, RecorderActivity$GroupMemberInfo>();
		for (RecorderActivity$GroupMemberInfo info : list) {
			map.put(info.member, info);
		}
		list.clear();
		RecorderActivity$GroupMemberInfo info;
		for (GroupListResponse.GroupMember member : groupData.members) {
			if (selects.contains(member)) {
				info = map.get(member);
				if (info != null) {
					list.add(info);//保留原有设置
				} else {
					list.add(new RecorderActivity$GroupMemberInfo(this, member, !isPayer));//新增加的成员
				}
			}
		}
		// Items are rebuilt before redistribute and notifyDataSetChanged so that the adapter sees
		// the new rows.
		rebuildItems();
		redistribute(isPayer);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Example: total 100 with payer A fixed at 40 and payers B and C unfixed leaves 60, so B and C
	 * get 30 each; consumers would get -30 each. When the fixed amounts reach or pass the total,
	 * every unfixed row drops to 0. Shares pass through DecimalFormatUtil.round, so they may not
	 * add up exactly to the total.
	 */
	private void redistribute(boolean isPayer) {//重新分配人均消耗/分摊
		List<RecorderActivity$GroupMemberInfo> list = isPayer ? payers : consumers;
		float fixedAmounts = 0f;
		List<RecorderActivity$GroupMemberInfo> unfixedList = new ArrayList<RecorderActivity$GroupMemberInfo>(0);
		for (RecorderActivity$GroupMemberInfo info : list) {
			if (!info.amountFixed) {//未固定式金额，记录到未固定金额列表
				unfixedList.add(info);
			} else {
				fixedAmounts += info.amount;
			}
		}
		//如果存在未固定金额的成员
		if (unfixedList.size() > 0) {
			//未固定金额成员分摊: 总花费 - 已固定金额之和 :再除以未固定成员列表长度,就是人均消耗/人均分摊
			float perAmount = totalAmount - Math.abs(fixedAmounts);
			if (perAmount <= 0) {
				for (RecorderActivity$GroupMemberInfo info : unfixedList) {
					info.amount = 0f;
				}
			} else {
				//分配人均消耗
				perAmount = DecimalFormatUtil.round(perAmount / unfixedList.size());
				for (RecorderActivity$GroupMemberInfo info : unfixedList) {
					if (isPayer) {
						info.amount = perAmount;
					} else {
						info.amount = -perAmount;
					}
				}
			}
		}
	}

	/**
	 * Compares in truncated hundredths and allows a gap of up to 5, which absorbs rounding left by
	 * redistribute. Example: 100 against 99.5 is 10000 - 9950 = 50 hundredths, so the amounts are
	 * not equal.
	 */
	private boolean amountsEqual(float a, float b) {
		float offset = Math.abs((int) (a * 100) - (int) (b * 100));
		return offset <= 5;
	}

	/**
	 * Redraws a visible row in place through its own getView; a row that is off screen picks up
	 * the change the next time it is bound.
	 */
	private void refreshItemView(RecorderActivity$GroupMemberInfo info) {
		View view;
		int len = listView.getChildCount();
		for (int i = 0; i < len; i ++) {
			view = listView.getChildAt(i);
			if (view.getTag(R.id.key_id) == info) {
				info.getView(view);
			}
		}
	}

	/**
	 * When selectAllMember is off, no consumers are added and the consumer side starts empty.
	 */
	private void addAllConsumers(GroupListResponse.GroupMember member) {
		if (!selectAllMember) {
			return;
		}
		for (GroupListResponse.GroupMember m : groupData.members) {
			consumers.add(new RecorderActivity$GroupMemberInfo(this, m, true));
		}
	}

	/**
	 * Passes the group, the side to pick and whether the bill is an advance to the member picker.
	 */
	private void openPayerCosterPage(boolean isPayer) {
		Intent intent = new Intent(this, AddPayerCosterActivity.class);
		intent.putExtra("GROUP_ID", groupId);
		intent.putExtra("IS_SELECT_PAYER", isPayer);
		intent.putExtra("IS_ADVANCE", expenseType == ExpenseCreateRequest.ADVANCE);
		launchActivity(intent, true);
	}

	/**
	 * Returns null when the row is not on screen; startEditing accepts a null view.
	 */
	private View findItemView(RecorderActivity$GroupMemberInfo info) {
		int len = listView.getChildCount();
		View view = null;
		for (int i = 0; i < len; i ++) {
			view = listView.getChildAt(i);
			if (view.getTag(R.id.key_id) == info) {
				return view;
			}
		}
		
		return null;
	}

	private float sumPayerAmounts() {
		return sumAmounts(payers);
	}

	private float sumConsumerAmounts() {
		return sumAmounts(consumers);
	}

	/**
	 * A total of 0 or less shows an empty field so that the styled hint appears.
	 */
	private void refreshAmountText() {
		if (this.totalAmount <= 0) {
			amountEdit.setText("");
		} else {
			amountEdit.setText(DecimalFormatUtil.format(totalAmount));
		}
	}

	/**
	 * Empty or unparsable text counts as 0. Only a changed total redistributes both sides.
	 * Example: typing 90 with three unfixed payers gives each payer 30, and three unfixed
	 * consumers get -30 each.
	 */
	private void setTotalFromText(String amountString) {
		float amount = 0f;
		try {
			amount = Float.parseFloat(amountString);
		} catch (Exception e) {
		}
		if (this.totalAmount != amount) {
			this.totalAmount = amount;
			redistribute(true);
			redistribute(false);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Puts the stored amount back into the cell and closes the input, but leaves editingInfo set;
	 * onEditFinished is where editingInfo is cleared.
	 */
	private void finishEditing() {
		if (editingInfo != null) {
			RecorderActivity$ViewHolder holder = findHolder(editingInfo);
			if (holder != null) {
				holder.editText.setEditing(false);
				holder.editText.setCast(editingInfo.amount);
			}
			shadowAmountEdit.endEdit();
			scrollAction.cancel();
		}
	}

	/**
	 * onItemClick finds the two headers in this list by identity.
	 */
	private void rebuildItems() {
		items.clear();
		items.add(payerHeader);
		items.addAll(payers);
		items.add(consumerHeader);
		items.addAll(consumers);
	}

	/**
	 * Members with amount 0 are left out and amounts are sent unsigned. For ADVANCE, payers are
	 * sent on the consumer side and consumers on the payer side.
	 */
	final ExpenseCreateRequest buildCreateRequest() {
		ExpenseCreateRequest request;
		List<ExpenseCreateRequest.ExpensePeople> p = new ArrayList<ExpenseCreateRequest.ExpensePeople>();
		for (RecorderActivity$GroupMemberInfo info : payers) {
			if (info.amount != 0) {
				p.add(new ExpenseCreateRequest.ExpensePeople(info.member.id, Math.abs(info.amount)));
			}
		}
		List<ExpenseCreateRequest.ExpensePeople> c = new ArrayList<ExpenseCreateRequest.ExpensePeople>();
		for (RecorderActivity$GroupMemberInfo info : consumers) {
			if (info.amount != 0) {
				c.add(new ExpenseCreateRequest.ExpensePeople(info.member.id, Math.abs(info.amount)));
			}
		}
		
		// Example: an advance with payer A at 100 and consumers B and C at -50 each is sent with B
		// and C as payers (50 each) and A as a consumer (100).
		if (expenseType == ExpenseCreateRequest.ADVANCE) {
			p.clear();
			c.clear();
			for (RecorderActivity$GroupMemberInfo info : payers) {
				if (info.amount != 0) {
					c.add(new ExpenseCreateRequest.ExpensePeople(info.member.id, Math.abs(info.amount)));
				}
			}
			for (RecorderActivity$GroupMemberInfo info : consumers) {
				if (info.amount != 0) {
					p.add(new ExpenseCreateRequest.ExpensePeople(info.member.id, Math.abs(info.amount)));
				}
			}
		}
		// typeIndex is sent as the category for ADVANCE too, even though the grid is hidden then.
		request = new ExpenseCreateRequest(totalAmount, groupId, remarkEdit.getText().toString(), p, c, typeIndex, expenseType);
		return request;
	}

	/**
	 * HTML text for the confirm dialog, the typed names and remark escaped. ADVANCE shows payers with
	 * "-" and consumers with "+", the reverse of normal.
	 */
	public Spanned buildSummary() {
		StringBuilder b = new StringBuilder();
		b.append("所属圈子:").append(TextUtils.htmlEncode(groupData.name)).append("<br/>");
		b.append("<br/>");
		if (!TextUtils.isEmpty(remarkEdit.getText())) {
			b.append("备注:").append(TextUtils.htmlEncode(remarkEdit.getText().toString())).append("<br/>").append("<br/>");
		}
		// Payer amounts are already positive, so only the consumer amounts below need Math.abs.
		for (RecorderActivity$GroupMemberInfo info : payers) {
			if (expenseType == ExpenseCreateRequest.ADVANCE) {
				b.append(TextUtils.htmlEncode(info.member.name)).append(": -").append(DecimalFormatUtil.format(info.amount)).append("<br/>");
			} else {
				b.append(TextUtils.htmlEncode(info.member.name)).append(": +").append(DecimalFormatUtil.format(info.amount)).append("<br/>");
			}
		}
		b.append("<br/>");
		for (RecorderActivity$GroupMemberInfo info : consumers) {
			if (expenseType == ExpenseCreateRequest.ADVANCE) {
				b.append(TextUtils.htmlEncode(info.member.name)).append(": +").append(DecimalFormatUtil.format(Math.abs(info.amount))).append("<br/>");
			} else {
				b.append(TextUtils.htmlEncode(info.member.name)).append(": -").append(DecimalFormatUtil.format(Math.abs(info.amount))).append("<br/>");
			}
		}
		
		return Html.fromHtml(b.toString());
	}

	/**
	 * Receives the full new selection for one side.
	 */
	@Override
	public void onSelectionChanged(Set<GroupListResponse.GroupMember> members, boolean isPayer) {
		if (isPayer) {
			refreshMembers(payers, members, true);
		} else {
			refreshMembers(consumers, members, false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text set by code while another view has focus, such as the row input, does not reset the
		// total here.
		if (s == amountEdit.getText() && focusedView == amountEdit) {
			setTotalFromText(s.toString());
		}
	}

	/**
	 * Linear scan by member id, answering PayerCosterManager as its data provider.
	 */
	@Override
	public boolean isPayerSelected(String memberId) {
		boolean ret = false;
		for (RecorderActivity$GroupMemberInfo info : payers) {
			if (info.member != null && info.member.id.equals(memberId)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public boolean isConsumerSelected(String memberId) {
		boolean ret = false;
		for (RecorderActivity$GroupMemberInfo info : consumers) {
			if (info.member.id.equals(memberId)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public void onEditFinished(String editResult) {
		// Empty result: a fixed row whose input was cleared becomes unfixed again; any other row
		// is just redrawn.
		if (TextUtils.isEmpty(editResult)) {
			
			RecorderActivity$GroupMemberInfo info = editingInfo;
			editingInfo = null;
			if (info.amountFixed && shadowAmountEdit.isCleared()) {
				info.amountFixed = false;
				// Before the total has been edited, onEditChanged has already recomputed the total
				// from the row sums, so only an edited total needs this side re-spread and its
				// unfixed rows redrawn.
				if (amountEdited) {
					redistribute(!info.isConsumer);
					List<RecorderActivity$GroupMemberInfo> otherUnfixed = new ArrayList<RecorderActivity$GroupMemberInfo>();
					List<RecorderActivity$GroupMemberInfo> members = info.isConsumer ? consumers : payers;
					for (RecorderActivity$GroupMemberInfo infoOther : members) {
						if (!infoOther.amountFixed) {
							otherUnfixed.add(infoOther);
						}
					}
					for (RecorderActivity$GroupMemberInfo infoOther : otherUnfixed) {
						refreshItemView(infoOther);
					}
				}
			} else {
				refreshItemView(info);
			}
		} else {
			editingInfo = null;
		}
	}

	@Override
	public void onEditChanged(String editResult) {
		float result = 0f;
		// Empty input sets the row back to unfixed at 0. Both sides are then redistributed and
		// every unfixed row is redrawn.
		if (TextUtils.isEmpty(editResult)) {
			editingInfo.amountFixed = false;
			editingInfo.amount = 0f;
			if (!amountEdited) {
				// Example: payer A fixed at 40 and payer B cleared, with the total never edited,
				// gives a total of 40.
				totalAmount = Math.abs(sumAmounts(editingInfo.isConsumer ? consumers : payers));
				refreshAmountText();
			}
			redistribute(!editingInfo.isConsumer);
			redistribute(editingInfo.isConsumer);
			List<RecorderActivity$GroupMemberInfo> others = new ArrayList<RecorderActivity$GroupMemberInfo>();
			for (RecorderActivity$GroupMemberInfo info : consumers) {
				if (!info.amountFixed) {
					others.add(info);
				}
			}
			for (RecorderActivity$GroupMemberInfo info : payers) {
				if (!info.amountFixed) {
					others.add(info);
				}
			}
			for (RecorderActivity$GroupMemberInfo info : others) {
				refreshItemView(info);
			}
		} else {
			try {
				// Unparsable input stays 0. The sign comes from the side, so -5 typed for a payer
				// is stored as 5.
				result = DecimalFormatUtil.round(Float.parseFloat(editResult));
			} catch (Exception e) {
			}
			result = Math.abs(result);
			editingInfo.amountFixed = true;
			if (editingInfo.isConsumer) {
				editingInfo.amount = -result;
			} else {
				editingInfo.amount = result;
			}
			// While the total has not been edited, it follows this side's sum and the other side
			// is spread over it. Example: consumers A typed 30 and B fixed at 20 give a total of
			// 50, which the payers then share.
			if (!amountEdited) {
				// The listener is removed while code sets the total so the change does not come
				// back through afterTextChanged.
				amountEdit.removeTextChangedListener(this);
				if (editingInfo.isConsumer) {
					totalAmount = sumAmounts(consumers);
					totalAmount = Math.abs(totalAmount);
					refreshAmountText();
					redistribute(true);
					adapter.notifyDataSetChanged();
				} else {
					totalAmount = sumAmounts(payers);
					totalAmount = Math.abs(totalAmount);
					refreshAmountText();
					redistribute(false);
					adapter.notifyDataSetChanged();
				}
				amountEdit.addTextChangedListener(this);
			} else {
				//刷新编辑中的item view
				refreshItemView(editingInfo);
				//刷新其余未固定金额的item view
				List<RecorderActivity$GroupMemberInfo> others = new ArrayList<RecorderActivity$GroupMemberInfo>();
				List<RecorderActivity$GroupMemberInfo> members = editingInfo.isConsumer ? consumers : payers;
				// The edited total stays, and the rest of this side is re-spread around the fixed
				// amounts. Example: total 90 with payer A typed 50 leaves unfixed payers B and C
				// with 20 each.
				redistribute(!editingInfo.isConsumer);
				for (RecorderActivity$GroupMemberInfo info : members) {
					if (!info.amountFixed) {
						others.add(info);
					}
				}
				for (RecorderActivity$GroupMemberInfo info : others) {
					refreshItemView(info);
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_exit_top_to_bottom, R.anim.slide_enter_top_to_bottom);
		// Clearing currentRequest makes any reply that arrives later skip dialogs and navigation.
		currentRequest = null;
	}

	@Override
	public void onClick(View v) {
		// Any click first ends an open row edit so the row's amount is shown in its cell again.
		if (editingInfo != null) {
			finishEditing();
		} 
		if (v == saveButton) {
			if (totalAmount <= 0.0f) {
				alertDialog.setTitleText("提示");
				alertDialog.setMessage(getString(R.string.amount_to_zero));
				alertDialog.setButtonText("知道了");
				alertDialog.show();
			} else {
				// The listener is cleared first so a mismatch message offers no commit; only a
				// bill whose sides both match gets commitListener.
				confirmDialog.setOnMessageDialogListener(null);
				float payerSum = Math.abs(sumPayerAmounts());
				float consumerSum = Math.abs(sumConsumerAmounts());
				confirmDialog.setTitleText("提示");
				if (!amountsEqual(totalAmount, payerSum)) {
					confirmDialog.setMessage("付款人付款金额不等于总花费");
				} else if (!amountsEqual(totalAmount, consumerSum)) {
					confirmDialog.setMessage("参与人消费金额不等于总花费");
				} else {
					confirmDialog.setTitleText("请确认账单");
					Spanned summary = buildSummary();
					confirmDialog.setMessage(summary);
					confirmDialog.setOnMessageDialogListener(commitListener);
				}
				confirmDialog.show();
			}
		}
		if (v == cancelButton) {
			// A zero total exits at once; otherwise the user is asked first, and confirming goes
			// through cancelListener.
			if (totalAmount == 0) {
				finish();
			} else {
				confirmDialog.setMessage("您的账单还没编辑完,真的要退出么?");
				confirmDialog.setOnMessageDialogListener(cancelListener);
				confirmDialog.show();
			}
		}
		if (v == typeText) {
			showTypePopup();
		}
		if (v == normalLayout) {
			typeText.setText("普通消费");
			typeGrid.setVisibility(View.VISIBLE);
			expenseType = ExpenseCreateRequest.ACCOUNT;
			typePopup.dismiss();
			// Redraws the rows so the header titles and amount labels match the new type; the
			// amounts themselves are kept.
			adapter.notifyDataSetChanged();
		}
		if (v == advanceLayout) {
			typeText.setText("预付经费");
			typeGrid.setVisibility(View.GONE);
			expenseType = ExpenseCreateRequest.ADVANCE;
			typePopup.dismiss();
			adapter.notifyDataSetChanged();
		}

	}

	public void showTypePopup() {
		typePopup.showAsDropDown(typeText);
		maskView.setVisibility(View.VISIBLE);
		// The advance tip shows only the first time the popup opens, tracked by the ADVANCE_LABEL
		// preference.
		if (prefs.getBoolean("ADVANCE_LABEL", true)) {
			prefsEditor.putBoolean("ADVANCE_LABEL", false);
			prefsEditor.commit();
			advanceTipView.setVisibility(View.VISIBLE);
		} else {
			advanceTipView.setVisibility(View.INVISIBLE);
		}
		arrowImage.setImageResource(R.drawable.ic_arrow_up_red_orange);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			focusedView = v;
		}
		// Focus moving to any view other than the shadow input ends row editing.
		if (v != shadowAmountEdit && hasFocus) {
			if (editingInfo != null) {
				finishEditing();
			}
		}
		// amountEdited turns true once amountEdit gains or loses focus while the total is
		// non-zero; from then on, row edits no longer rewrite the total.
		if (amountEdit == v) {
			amountFocused = hasFocus;
			if (!amountEdited) {
				if (this.totalAmount != 0f) {
					amountEdited = true;
				}
			}
		}
	}

	private boolean amountFocused = false;
	/**
	 * Reset to false by onNewIntent.
	 */
	private boolean amountEdited = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (focusedView == shadowAmountEdit) {
			shadowAmountEdit.finishEdit();
		}
		// A tap while a row is being edited only ends the edit. Otherwise only the two headers act
		// here, each opening the picker for its side; member rows get their taps through their
		// amount cell's own listener.
		if (editingInfo != null) {
			finishEditing();
		} else if (view == headerView) {
			finishEditing();
		} else {
			position -= 1;
			RecorderActivity$BaseItem item = items.get(position);
			if (item == consumerHeader) {
				openPayerCosterPage(false);
				finishEditing();
			} else if (item == payerHeader) {
				openPayerCosterPage(true);
				finishEditing();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity close the type popup.
		if (typePopup != null && typePopup.isShowing()) {
			typePopup.dismiss();
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Resets the whole screen for the GROUP_ID in the intent; currentRequest is cleared so
		// replies to the previous bill no longer drive the UI.
		amountEdited = false;
		currentRequest = null;
		scrollAction.cancel();
		groupId = intent.getStringExtra("GROUP_ID");
		groupData = groupDao.getGroup(groupId);
		memberMap.clear();
		for (GroupListResponse.GroupMember member : groupData.members) {
			memberMap.put(member.id, member);
		}
		amountEdit.setText("");
		totalAmount = 0;
		remarkEdit.setText("");
		items.clear();
		payers.clear();
		consumers.clear();
		loadingDialog.dismiss();
		GroupListResponse.GroupMember selfMember = findSelfMember();
		// If the logged-in user is not in the group, both sides start empty.
		if (selfMember != null) {
			addPayer(selfMember);
			addAllConsumers(selfMember);
		}
		rebuildItems();
		adapter.notifyDataSetChanged();
	}

	public GroupListResponse.GroupMember findSelfMember() {
		GroupListResponse.GroupMember ret = null;
		LoginInfoDAO.LoginInfo info = getLoginInfo();
		for (GroupListResponse.GroupMember member : groupData.members) {
			String id = info.id;
			// The catch covers a null login id; when no userid matches, the result stays null.
			try {
				if (id.equals(member.userid)) {
					ret = member;
					break;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends any open row edit.
		finishEditing();
	}

}
