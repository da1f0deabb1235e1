/*
 * Runs the screen that records a new entry in a personal book or edits an existing one, taking
 * amount, category, date, remark, picture and account. onCreate binds views, data-access objects
 * and dialogs, then calls onNewIntent, which reads the BOOK_ID and EXPENSE_ID extras and fills the
 * form from the stored record or from the saved default account and last used type. The save
 * button writes the expense, keeps its linked account-expense row and the account balances in
 * step, remembers the account and type for next time, queues the picture for upload and posts
 * UpdateBookEvent. Soft-keyboard changes go through one Handler, and EventBus events reload
 * categories and templates or record a tapped template.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.EventBusEvent.UpdateCategoryEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.dao.UploadImageDAO;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.entity.ImageEntity;
import com.account.book.quanzi.Config.Config;
import com.account.book.quanzi.personal.adapter.PersonalAccountRecordAdapter;
import com.account.book.quanzi.personal.dao.BookRecordDefaultAccountDAO;
import com.account.book.quanzi.personal.dao.DataDAO;
import com.account.book.quanzi.personal.dao.PersonalCategoryIconDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.CategoryDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.MemberEntity;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;
import com.account.book.quanzi.personal.entity.BookRecordDefaultAccountEntity;
import com.account.book.quanzi.personal.record.templates.AddExpenseByTemplateEvent;
import com.account.book.quanzi.personal.record.templates.TemplatesFragment;
import com.account.book.quanzi.personal.record.templates.TemplatesPresenter;
import com.account.book.quanzi.personal.record.templates.UpdateTemplateEvent;
import com.account.book.quanzi.personal.views.RecorderSelectAccountDialog;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.ImageUtils;
import com.account.book.quanzi.views.AddRemarkDialog;
import com.account.book.quanzi.views.RadioButton;
import com.account.book.quanzi.views.RecordDataSelectDialog;
import com.account.book.quanzi.views.TakePhotoView;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*记账界面*/
public class BookRecordActivity extends BaseActivity implements View.OnClickListener,RecorderSelectAccountDialog.SelectAccountDialogListener,RadioButton.IncomeExpenseListener,RecordDataSelectDialog.OnDateSetListener{

	/**
	 * Its items come from categoryAdapter; a tap on the position just past the last category opens
	 * the category manager instead of selecting one.
	 */
	private GridView categoryGrid = null;  //分类
	PersonalAccountRecordAdapter categoryAdapter = null;
	private View backButton = null;   //返回按钮
	private View saveButton = null; //保存按钮
	private TextView remarkText = null;//备注
	private TextView dateText = null;  //时间
	private View dateButton = null;    //时间按钮
	TextView categoryNameText = null;  //类别名
	ImageView categoryIcon = null;    //类别图标
	EditText amountEdit = null;       //金额
	/**
	 * Local path of the picked picture; null means nothing to upload, and save names an image only
	 * when it is set.
	 */
	String imagePath = null;  
	String imageUrl = null;
	/**
	 * Random UUID given at save time, used both as the expense's image reference and as the base
	 * of the compressed file name.
	 */
	String imageName = null;
	private TakePhotoView photoView = null;    //添加图片
	private RadioButton typeSwitch = null;     //收入和支出切换
	private DataDAO dataDao = null;             //数据库操作类
	private PersonalAndGroupDataDAO groupDataDao = null;
	private MemberDAOImpl memberDao = null;
	private ExpenseDAOImpl expenseDao = null;
	private BookDAOImpl bookDao = null;
	private CategoryDAOImpl categoryDao = null;
	private IAccountDAO accountDao = null;
	private IAccountExpenseDAO accountExpenseDao = null;
	String remark = null;
	private MemberEntity currentMember = null;
	private BookEntity currentBook = null;
	/**
	 * Index into categories, reset to 0 whenever the list is reloaded; save reads categories.get
	 * of it, so it has to stay below the list size while the list is not empty.
	 */
	int selectedCategoryIndex = 0;     //当前选中的分类索引
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	String bookId = null;
	/**
	 * Null for a new record; when set, save updates the existing expense instead of inserting one.
	 */
	private String expenseId = null;
	private View loadingView = null;  //保存记录时显示loading
	/**
	 * The record being edited, or a fresh entity created at the end of onNewIntent, so it is not
	 * null once the form is loaded.
	 */
	private ExpenseEntity expense = null;
	private RecordDataSelectDialog dateDialog = null; //时间选择对话框
	private RecorderSelectAccountDialog accountDialog = null; //账户选择对话框
	private AddRemarkDialog remarkDialog = null; //添加备注对话框
	/**
	 * 1 loads income categories and 0 expense ones; a saved record takes its own type from the
	 * chosen category.
	 */
	int type;                        //收入或支出
	List<CategoryEntity> categories = null;
	private List<BaseEntity> accounts = null;
	/**
	 * Account the edited record was charged to, loaded only when its account-expense row has data
	 * status 0.
	 */
	private AccountEntity originalAccount = null;
	/**
	 * Account to charge on save; when null, a new record gets no account-expense row.
	 */
	private AccountEntity selectedAccount = null;
	/**
	 * Existing account-expense row found by the record's id; when present, save adjusts that row
	 * and the balances instead of inserting a row.
	 */
	private AccountExpenseEntity originalAccountExpense = null;
	/**
	 * Milliseconds since the epoch: now by default, the stored time when editing, or the date
	 * picked in the dialog.
	 */
	private long createTime = 0;
	private double amount;
	/**
	 * Finger positions of the last press and release on the category grid, compared to tell a
	 * downward drag from an upward one.
	 */
	float touchDownY = 0,touchUpY = 0;
	/**
	 * Whether the keyboard is taken to be shown, so message 2 hides it only once and a category
	 * tap reopens it only when hidden.
	 */
	boolean inputMethodVisible = true;
	/**
	 * Stored choice from the last new record, used by onNewIntent to preselect an account.
	 */
	private BookRecordDefaultAccountEntity defaultAccount = null;
	/**
	 * Set once an account is picked in the dialog, and saved with the default account so the next
	 * screen opens with the marked account bar.
	 */
	private boolean showBackground;
	/**
	 * True when the row past the end of the account list was picked; on edit this detaches the
	 * record from its old account.
	 */
	private boolean noAccountSelected;
	
	/*设置备注文本*/
	private void setRemarkText(String remark){
		// Null and empty both show the placeholder prompt instead of a blank label.
		if (remark == null || remark.isEmpty()) {
			remarkText.setText("写备注");
		}else {
			remarkText.setText(remark);
		}
	}
	
	/*重新加载分类*/
	private void reloadCategories(){
		// Selection goes back to the first category because the old index may not exist in the new
		// list; the size check below leaves the labels as they were when the book has no
		// categories of this type.
		selectedCategoryIndex = 0;
		categories = categoryDao.getCategories(bookId,type);
		categoryAdapter.setCategories(categories);
		if (selectedCategoryIndex < categories.size()) {
			categoryAdapter.setSelectedIndex(selectedCategoryIndex);
			CategoryEntity category = categories.get(selectedCategoryIndex);
			categoryNameText.setText(category.getName());
			categoryIcon.setImageResource(PersonalCategoryIconDAO.getInstance().getIconResId(category.getIcon()));
		}
	}
	
	@Override
	public void onIncomeSelected() {
		// Switching type loads the other set of categories, dropping the current category choice.
		type = 1;
		reloadCategories();
	}

	@Override
	public void OnDateSet(int year, int monthOfYear, int dayOfMonth, int hours, int minutes) {
		Calendar calendar = Calendar.getInstance();
		// The values go straight to Calendar.set, so monthOfYear is zero-based, and seconds and
		// milliseconds keep those of the current clock.
		calendar.set(year, monthOfYear, dayOfMonth,hours,minutes);
		createTime = calendar.getTime().getTime();
		dateText.setText(DateUtils.formatDateTime(createTime));	
	}

	@Override
	public void onExpenseSelected() {
		type = 0;
		reloadCategories();
	}

	@Override
	public void accountSelected(int position) {
		// Marks that the dialog was used; stored with the default account on the next new record.
		showBackground = true;
		accountText.setBackgroundResource(R.drawable.topbar);
		// The dialog offers one row past the accounts, and any position at or beyond
		// accounts.size() means no account.
		if (position < accounts.size()) {
			selectedAccount = (AccountEntity)accounts.get(position);
			accountText.setText(selectedAccount.getName());
			noAccountSelected = false;
		}else {
			noAccountSelected = true;
			accountText.setText(R.string.no_asset_hint);
			selectedAccount = null;
		}
	}

	/**
	 * Leaving this screen starts HomeActivity with a slide-back animation. super.finish()
	 * is not called.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent(this,HomeActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_prev_in_from_left, R.anim.activity_prev_out_to_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request 2 carries the picture in the result's data URI, and request 1 reads it from
			// the URI that photoView prepared before the request.
			if (requestCode == 2 || requestCode == 1) {
				Uri photoUri = null;
				if (requestCode == 2) {
					photoUri = data.getData();
				}else if (requestCode == 1) {
					photoUri = photoView.getPhotoUri();
				}
				imagePath = ImageUtils.getImagePath(this, photoUri);
				// When no path can be resolved from the URI, the URI's own path is used instead.
				if (imagePath == null) {
					imagePath = photoUri.getPath();
				}
				// A picture the view cannot show is dropped, so save neither names nor uploads it.
				if (!photoView.showImage(imagePath)) {
					imagePath = null;
				}
			}else if (requestCode == 4) {
				// Message 1 toggles the soft keyboard on return from this result.
				Message.obtain(handler,1,null).sendToTarget();
				boolean isDel = data.getBooleanExtra("DELETE", false);
				boolean isReselect = data.getBooleanExtra("RESELECT", false);
				// DELETE clears the picture from the view and from the loaded record; RESELECT
				// asks photoView to pick again; when both are set, delete wins.
				if (isDel) {
					imagePath = null;
					photoView.removeImage();
					if (expense != null) {
						expense.setImages(null);
					}
				}else if (isReselect) {
					photoView.reselectImage();
				}
			}
		}
	}

	/*1：弹出软键盘，2：隐藏软键盘，6：隐藏软键盘并关闭界面*/
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) { 
			case 1:
				InputMethodManager manager = (InputMethodManager) getSystemService(Context. INPUT_METHOD_SERVICE);
	            // toggleSoftInput flips the keyboard's state instead of forcing it open, and the
	            // flag is then set to shown.
	            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	            inputMethodVisible = true;
				break;
			case 2:
				if (inputMethodVisible) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	                imm.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0); 
	                inputMethodVisible = false;
				}
				break;
			case 6:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
                imm.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0); 
                // Hides the keyboard against the amount field's window before calling the
                // overridden finish.
                finish();
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.account_btn:
			accountDialog.show();
			// When editing a record already tied to an account, the dialog marks that original
			// account; otherwise it marks the current choice.
			if (originalAccountExpense != null) {
				accountDialog.setSelectedAccount(originalAccount);
			}else {
				accountDialog.setSelectedAccount(selectedAccount);
			}
			break;
		case R.id.date_btn:
			dateDialog.show();
			// The dialog is stretched to the screen's width while keeping its own height.
			DisplayMetrics dm = new DisplayMetrics();  
	        getWindowManager().getDefaultDisplay().getMetrics(dm);  
	        int sWidth = dm.widthPixels;
	        dateDialog.getWindow().setLayout(sWidth, WindowManager.LayoutParams.WRAP_CONTENT); 
			break;
		case R.id.notes_btn:
			// The guard keeps a second tap from showing the dialog again; the current remark is
			// loaded into it after sizing.
			if (!remarkDialog.isShowing()) {
				remarkDialog.show();
				DisplayMetrics m = new DisplayMetrics();  
		        getWindowManager().getDefaultDisplay().getMetrics(m);  
		        int width = m.widthPixels;
				remarkDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT); 
				remarkDialog.setRemark(remark);
			}	
			break;
		case R.id.ok_button:
			String amountString = amountEdit.getText().toString();
			// With no categories of the current type, the tap does nothing.
			if (categories.size() > 0) {
				CategoryEntity category = categories.get(selectedCategoryIndex);
				// A lone "." is ruled out because Double.parseDouble throws on it.
				if (amountString != null && !amountString.isEmpty() && !amountString.equals(".")) {
					double amount = DecimalFormatUtil.round(Double.parseDouble(amountString));
					// An amount that rounds to zero ends the tap without the hint.
					if (DecimalFormatUtil.isZero(Float.parseFloat(""+amount))) {
						break;
					}
					// Above 100000000 the field is reset to 99999999 and nothing is saved; the
					// user has to tap again.
					if (amount > 100000000) {
						amountEdit.setText("99999999");
						break;
					}
					// Disabling the button keeps a second tap from writing the record twice before
					// finish.
					loadingView.setVisibility(View.VISIBLE);
					saveButton.setEnabled(false);
					// The name is fixed here so the record and the upload started by
					// startImageUpload use the same one.
					if (imagePath != null) {
						imageName = UUID.randomUUID().toString();
						expense.setImages(imageName);
					}
					expense.setRemark(remark);
					expense.setCost(amount);
					expense.setCategory(category);
					// Income or expense comes from the category, not from the switch.
					expense.setType(category.getType());
					expense.setBook(currentBook);
					expense.setCreatorId(currentMember.getUserId());
					expense.setCreatorName(currentMember.getName());
					expense.setCreateTime(createTime);
					expense.setUpdateTime(System.currentTimeMillis());
					// Editing: the row is updated in place, then the account side is brought in
					// line.
					if (expenseId != null) {
						expenseDao.updateExpense(expense);
						if (originalAccountExpense != null) {	
							// Signed effects on a balance: income adds and expense subtracts. For
							// example, an old expense of 30 gives originalCost -30 and a new
							// expense of 50 gives currentCost -50.
							double originalCost = 0;
							
							if (originalAccountExpense.getType() == 1) {
								originalCost = originalAccountExpense.getCost();
							}else {
								originalCost = -originalAccountExpense.getCost();
							}
							double currentCost = 0;
							if (expense.getType() == 1) {
								currentCost = expense.getCost();
							}else {
								currentCost = -expense.getCost();
							}
							// Action 0 is written here as it is for newly inserted rows.
							originalAccountExpense.setCategory(category);
							originalAccountExpense.setAction(0);
							originalAccountExpense.setCreateTime(expense.getCreateTime());
							originalAccountExpense.setCreatorId(currentMember.getUserId());
							originalAccountExpense.setCreatorName(currentMember.getName());
							originalAccountExpense.setImages(expense.getImages());
							originalAccountExpense.setRemark(expense.getRemark());
							if (originalAccount != null) {
								if (selectedAccount != null) {
									// An account was chosen. Undo the old effect on the old account,
									// then apply the new effect to the chosen one. With the
									// numbers above, the old account goes up by 30 and the new one
									// goes down by 50.
									originalAccount.setBalance(originalAccount.getBalance()-originalCost);
									accountDao.updateAccount(originalAccount);
									// Read again: the chosen one may be the old account just written.
									selectedAccount = (AccountEntity)accountDao.getAccount(selectedAccount.getUuid());
									selectedAccount.setBalance(selectedAccount.getBalance()+currentCost);
									accountDao.updateAccount(selectedAccount);
									originalAccountExpense.setPersonalAccount(selectedAccount);
									originalAccountExpense.setAccountUuid(selectedAccount.getUuid());
								}else {
									// No new choice was made, so the old account keeps the record
									// and takes only the difference: with balance 100 and the
									// numbers above, 100 + 30 - 50 gives 80.
									if (!noAccountSelected) {
										originalAccount.setBalance(originalAccount.getBalance()-originalCost+currentCost);
										accountDao.updateAccount(originalAccount);
									}else {
										// Picking no account removes the old effect and marks the
										// row with data status 1, so onNewIntent no longer loads
										// its account on the next edit.
										originalAccount.setBalance(originalAccount.getBalance()-originalCost);
										accountDao.updateAccount(originalAccount);
										originalAccountExpense.setDataStatus(1);
									}
									
								}
								
							}else {
								// The linked account did not load: the chosen account takes the
								// whole current effect, or with none the row is marked status 1.
								if (selectedAccount != null) {
									selectedAccount.setBalance(selectedAccount.getBalance()+currentCost);
									accountDao.updateAccount(selectedAccount);
									originalAccountExpense.setPersonalAccount(selectedAccount);
									originalAccountExpense.setAccountUuid(selectedAccount.getUuid());
								}else {
									originalAccountExpense.setDataStatus(1);
								}
							}	
							// Type and cost are written last, after both signed values were worked
							// out from the old ones.
							originalAccountExpense.setType(expense.getType());
							originalAccountExpense.setCost(expense.getCost());
							accountExpenseDao.updateAccountExpense(originalAccountExpense);
						}else {
							// An edited record with no account row gets one only when an account
							// is chosen; it reuses the record's uuid so the two stay linked.
							if (selectedAccount != null) {
								AccountExpenseEntity accountExpense = new AccountExpenseEntity();
								accountExpense.setUuid(expense.getUuid());
								accountExpense.setCreatorId(getLoginInfo().id);
								accountExpense.setCreatorName(getLoginInfo().name);
								accountExpense.setBook(currentBook);
								accountExpense.setBookUuid(currentBook.getUuid());
								accountExpense.setCategory(category);
								accountExpense.setAction(0);
								accountExpense.setPersonalAccount(selectedAccount);
								accountExpense.setAccountUuid(selectedAccount.getUuid());
								accountExpense.setCost(expense.getCost());
								accountExpense.setType(expense.getType());
								accountExpense.setCreateTime(expense.getCreateTime());
								accountExpense.setRemark(expense.getRemark());
								accountExpense.setImages(expense.getImages());
								accountExpenseDao.insertAccountExpense(accountExpense);
								double currentCost = 0;
								if (expense.getType() == 1) {
									currentCost = expense.getCost();
								}else {
									currentCost = -expense.getCost();
								}
								selectedAccount.setBalance(selectedAccount.getBalance()+currentCost);	
								accountDao.updateAccount(selectedAccount);
							}	
						}
					}
					// New record: one uuid names both the expense and its account row, which is
					// how onNewIntent later finds the row by the expense id.
					if (expenseId == null) {
						UUID uuid = UUID.randomUUID();
						expense.setUuid(uuid.toString());
						expenseDao.insertExpense(expense);
						if (selectedAccount != null) {
							AccountExpenseEntity accountExpense = new AccountExpenseEntity();
							accountExpense.setUuid(uuid.toString());
							accountExpense.setCreatorId(getLoginInfo().id);
							accountExpense.setCreatorName(getLoginInfo().name);
							accountExpense.setBook(currentBook);
							accountExpense.setBookUuid(currentBook.getUuid());
							accountExpense.setCategory(category);
							accountExpense.setAction(0);
							accountExpense.setPersonalAccount(selectedAccount);
							accountExpense.setAccountUuid(selectedAccount.getUuid());
							accountExpense.setCost(expense.getCost());
							accountExpense.setType(expense.getType());
							accountExpense.setCreateTime(expense.getCreateTime());
							accountExpense.setRemark(expense.getRemark());
							accountExpense.setImages(expense.getImages());
							accountExpenseDao.insertAccountExpense(accountExpense);
							double currentCost = 0;
							if (expense.getType() == 1) {
								currentCost = expense.getCost();
							}else {
								currentCost = -expense.getCost();
							}
							selectedAccount.setBalance(selectedAccount.getBalance()+currentCost);	
							accountDao.updateAccount(selectedAccount);
						}
						// Only new records update the stored default, so editing never changes the
						// account the next record starts with.
						if (defaultAccount == null) {
							defaultAccount = new BookRecordDefaultAccountEntity();
						}
						if (selectedAccount != null) {
							defaultAccount.setAccountUuid(selectedAccount.getUuid());
						}else {
							defaultAccount.setAccountUuid(null);
						}
						defaultAccount.setShowBackground(showBackground);
						BookRecordDefaultAccountDAO.getInstance(this).setDefaultAccount(defaultAccount);
					}
					// Called after the record has named the image and before finish, while
					// imagePath and imageName are set.
					startImageUpload();
					// The last type is kept per book, under the key onNewIntent reads.
					prefsEditor.putInt("EXPENSE_TYPE"+bookId, type);
					prefsEditor.commit();
					dataDao.notifyDataChanged();
					EventBus.getDefault().post(new UpdateBookEvent());
					finish();
				}else {
					showToast("请输入金额");
				}
			}
			
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		categoryIcon = (ImageView)findViewById(R.id.category_icon);
		categoryGrid = (GridView)findViewById(R.id.categories_gridview);
		categoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		saveButton = findViewById(R.id.ok_button);
		saveButton.setOnClickListener(this);
		dateText = (TextView)findViewById(R.id.date_text);
		dateButton = findViewById(R.id.date_btn);
		// onNewIntent reads these preferences, so they have to be ready before it is called below.
		prefs = getAppPreferences();
		prefsEditor = prefs.edit();
		dateButton.setOnClickListener(this);
		accountButton = findViewById(R.id.account_btn);
		accountButton.setOnClickListener(this);
		accountText = (TextView)findViewById(R.id.account_name_text);
		loadingView = findViewById(R.id.loading_layout);
		photoView = (TakePhotoView)findViewById(R.id.photo_view);
		typeSwitch = (RadioButton)findViewById(R.id.account_type_switch_button);
		typeSwitch.setListener(this);
		dateText.setText(DateUtils.formatDateTime(System.currentTimeMillis()));
		amountEdit = (EditText)findViewById(R.id.amount_text);
		amountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			   String temp = s.toString();
			   if (temp.contains(".")) {
				    int index = temp.indexOf(".");
				    // Keeps at most two digits after the point: for "12.345" the point is at 2,
				    // and 2 + 3 = 5 is below length 6, so the text becomes "12.34" with the cursor
				    // at the end. setText runs the watcher again, but the shorter text passes the
				    // check.
				    if (index + 3 < temp.length()) {
				    	temp = temp.substring(0, index + 3);
					    amountEdit.setText(temp);
					    amountEdit.setSelection(temp.length());
					}
				}
			    			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		categoryNameText = (TextView)findViewById(R.id.category_name_text);
		remarkText = (TextView)findViewById(R.id.notes_btn);
		remarkText.setOnClickListener(this);
		// These two come from getSystemService under their own service names.
		dataDao = (DataDAO)getSystemService(DataDAO.SERVICE_NAME);
		groupDataDao = (PersonalAndGroupDataDAO)getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME);
		expenseDao = new ExpenseDAOImpl(this);
		bookDao = new BookDAOImpl(this);
		memberDao = new MemberDAOImpl(this);
		categoryDao = new CategoryDAOImpl(this);
		remarkDialog = new AddRemarkDialog(this);
		accountDao = new AccountDAOImpl(this);
		accountExpenseDao = new AccountExpenseDAOImpl(this);
		dateDialog = new RecordDataSelectDialog(this, 3, null);
		dateDialog.setOnDateSetListener(this);
		accountDialog = new RecorderSelectAccountDialog(this);
		accountDialog.setListener(this);
		// Called directly for the launch intent; it needs the DAOs, dialogs, preferences and views
		// bound above, and it sets bookId, which the template fragment and presenter below use.
		onNewIntent(getIntent());
		// Attached after onNewIntent has loaded categories, which the item click handler indexes.
		setupListeners();
		templatesFragment = new TemplatesFragment(this, bookId);
		getSupportFragmentManager().beginTransaction().replace(R.id.templates_layout, templatesFragment).commit();
		templatesPresenter = new TemplatesPresenter(this);
		templatesPresenter.attachView(templatesFragment);
		templatesPresenter.setBookId(bookId);
		// Registered last; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateCategoryEvent event){
		// After any category change the first category is selected again.
		reloadCategories();
	}
	private View accountButton;
	private TextView accountText;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Both extras are read on each call; a missing EXPENSE_ID means a new record.
		bookId = intent.getStringExtra("BOOK_ID");
		expenseId = intent.getStringExtra("EXPENSE_ID");
		// The account-expense row shares the expense's id, so it is looked up by the same value.
		originalAccountExpense = (AccountExpenseEntity)accountExpenseDao.queryById(expenseId);
		defaultAccount = BookRecordDefaultAccountDAO.getInstance(this).getDefaultAccount();
		accounts = accountDao.getAccounts();
		if (accounts != null) {
			accountDialog.setAccounts(accounts);
		}
		// Only a row with data status 0 brings its account back; otherwise the stored default
		// account is used, or for a new record the first account.
		if (originalAccountExpense != null && originalAccountExpense.getDataStatus() == 0) {
			originalAccount = (AccountEntity)accountDao.getAccount(originalAccountExpense.getAccountUuid());
			if (originalAccount != null) {
				accountText.setText(originalAccount.getName());
			}
		}else {
			if (defaultAccount != null) {
				selectedAccount = (AccountEntity)accountDao.getAccount(defaultAccount.getAccountUuid());
				if (defaultAccount.isShowBackground()) {
					accountText.setBackgroundResource(R.drawable.topbar_open);
				}
			}else {
				// Without a stored default, only a new record preselects the first account; an
				// edited one starts with none.
				if (expenseId == null) {
					if (accounts != null && !accounts.isEmpty()) {
						selectedAccount = (AccountEntity)accounts.get(0);
					}
				}
			}
			if (selectedAccount != null) {
				accountText.setText(selectedAccount.getName());
			}
		}
		createTime = System.currentTimeMillis();
		// Last type for this book, 0 when none is stored; the edited record's type overrides it
		// below.
		type = prefs.getInt("EXPENSE_TYPE"+bookId, 0);
		if (expenseId != null && !expenseId.isEmpty()) {
			expense = expenseDao.getExpense(expenseId);
			if (expense != null) {
				amount = expense.getCost();
				
				type = expense.getType();
				String amountString = ""+DecimalFormatUtil.format(amount);
				amountEdit.setText(amountString);
				amountEdit.setSelection(amountString.length());
				dateText.setText(DateUtils.formatDateTime(expense.getCreateTime()));
				createTime = expense.getCreateTime();
				remark = expense.getRemark();
				setRemarkText(remark);
				categoryIcon.setImageResource(PersonalCategoryIconDAO.getInstance().getIconResId(expense.getCategory().getIcon()));
				categoryNameText.setText(expense.getCategory().getName());
				photoView.setImages(expense.getImages());
			}
		}
		currentBook = bookDao.getBook(bookId);
		categories = categoryDao.getCategories(bookId,type);
		currentMember = memberDao.getMember(bookId, getLoginInfo().id);
		categoryAdapter = new PersonalAccountRecordAdapter(categories);
		categoryAdapter.setSelectedIndex(selectedCategoryIndex);
		categoryGrid.setAdapter(categoryAdapter);
		
		typeSwitch.setType(type);
		if (expense != null) {
			// The edited record's category is found by name; if none matches, the first category
			// stays selected.
			String categoryName = expense.getCategory().getName();
			for (int i = 0;i < categories.size();i++) {
				String currentCategoryName = categories.get(i).getName();
				if (currentCategoryName.equals(categoryName)) {
					selectedCategoryIndex = i;
					categoryAdapter.setSelectedIndex(selectedCategoryIndex);
					break;
				}
			}
		}
		// A new record gets an empty entity here, filled in only at save.
		if (expense == null) {
			expense = new ExpenseEntity();
		}
		
		// Labels follow the selected category; with an empty list they keep whatever was set
		// earlier.
		if (selectedCategoryIndex < categories.size()) {
			CategoryEntity category = categories.get(selectedCategoryIndex);
			categoryNameText.setText(category.getName());
			categoryIcon.setImageResource(PersonalCategoryIconDAO.getInstance().getIconResId(category.getIcon()));
		}
		
	}
	
	/*设置分类列表和备注对话框的监听*/
	public void setupListeners(){
		categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position one past the last category opens the category manager with the book
				// id and current type.
				if (position == categories.size()) {
					Intent intent = new Intent(BookRecordActivity.this,CategoryManagerActivity.class);
					intent.putExtra("BOOK_ID", bookId);
					intent.putExtra("CATEGORT_TYPE", type);
					openActivity(intent, true);
				}else {
					if (position < categories.size()) {
						selectedCategoryIndex = position; 
						CategoryEntity category = categories.get(selectedCategoryIndex);
						categoryNameText.setText(category.getName());
						categoryIcon.setImageResource(PersonalCategoryIconDAO.getInstance().getIconResId(category.getIcon()));
						categoryAdapter.setSelectedIndex(selectedCategoryIndex);	
						// Picking a category reopens the keyboard if a drag had hidden it.
						if (!inputMethodVisible) {
							Message.obtain(handler,1, null).sendToTarget();
						}
					}
				}
			}
			
		});
		categoryGrid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownY= event.getY();
					break;
				case MotionEvent.ACTION_UP:
					touchUpY = event.getY();
					// A downward drag (release lower than press) shows the keyboard and an upward
					// one hides it; equal positions do nothing, and returning false leaves
					// scrolling and item clicks to the grid.
					if (touchUpY > touchDownY) {
						Message.obtain(handler, 1,null).sendToTarget();
					}else if (touchUpY < touchDownY) {
						Message.obtain(handler, 2,null).sendToTarget();
					}
				default:
					break;
				}
				return false;
			}
		});
		remarkDialog.setListener(new AddRemarkDialog.AddRemarkDialogListener() {
			
			@Override
			public void onRemarkEditorReady(EditText editText) {
				// The remark editor takes focus and the keyboard is toggled so typing can start.
				editText.requestFocus();
				Message.obtain(handler,1,null).sendToTarget();
			}

			@Override
			public void onRemarkConfirmed() {
				// remark already holds the latest text from onRemarkChanged, so the label is
				// refreshed from the field.
				setRemarkText(remark);
				amountEdit.requestFocus();
				Message.obtain(handler,1,null).sendToTarget();
				amountEdit.requestFocus();
				InputMethodManager manager = (InputMethodManager) amountEdit.getContext().getSystemService(Context. INPUT_METHOD_SERVICE);
	            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}

			@Override
			public void onRemarkChanged(String remark) {
				// Each edit is kept in the activity's field, which save and addTemplate read.
				BookRecordActivity.this.remark = remark;			
			}
		});
	}
	
	/*
	 * 开启线程压缩图片并加入待上传列表
	 * */
	public void startImageUpload(){	
		// Nothing is started without a picture path.
		if (imagePath != null) {
			final Thread uploadThread = new Thread(new Runnable() {
		
				@Override
				public void run() {
					// The compressed copy is named after imageName plus the source's extension and
					// bounded at 720 by 720; the queued entity pairs that name with its path under
					// Config.IMAGE_DIR.
					String fileName = imageName+"."+ImageUtils.getFileExtension(imagePath);
					ImageUtils.compressImage(imagePath, fileName, 720, 720);
					imageUrl = Config.IMAGE_DIR+fileName;
					ImageEntity image = new ImageEntity(imageName, imageUrl);
					UploadImageDAO.instance(BookRecordActivity.this).addImageEntity(image);
				}
			});
			// The thread is not waited on; save goes on to finish right away.
			uploadThread.start();
		}
	}
	

	// The book's templates, below the record.
	private TemplatesFragment templatesFragment = null;
	private TemplatesPresenter templatesPresenter = null;

	/**
	 * Keeps the record as entered, without its date and picture, as the book's last template.
	 */
	public void addTemplate() {
		String amountString = amountEdit.getText().toString();
		// Same checks as save, but a zero amount also shows the hint; Float.parseFloat runs only
		// after empty text and a lone "." are ruled out.
		if (categories.isEmpty() || amountString.isEmpty() || amountString.equals(".")
				|| DecimalFormatUtil.isZero(Float.parseFloat(amountString))) {
			showToast("请输入金额");
			return;
		}
		TemplatesEntity template = new TemplatesEntity();
		template.setUuid(UUID.randomUUID().toString());
		template.setBook(currentBook);
		template.setCost(DecimalFormatUtil.round(Double.parseDouble(amountString)));
		template.setCategory(categories.get(selectedCategoryIndex));
		// The type comes from the switch's field here, while save takes it from the category.
		template.setType(type);
		template.setRemark(remark);
		template.setCreatorId(currentMember.getUserId());
		template.setCreatorName(currentMember.getName());
		template.setCreateTime(System.currentTimeMillis());
		// Without an account, the template keeps no account fields.
		if (selectedAccount != null) {
			template.setAccountUuid(selectedAccount.getUuid());
			template.setAccountName(selectedAccount.getName());
			template.setAccountType(selectedAccount.getType());
		}
		DBTemplatesModel model = DBTemplatesModel.instance(this);
		// One above the book's highest sort number, so the new template sorts last.
		template.setSortNumber(model.getMaxSortNumber(bookId) + 1);
		model.add(template);
		model.track("add", template);
		templatesFragment.updateList();
	}

	/**
	 * A template tapped in TemplatesFragment is recorded. One deleted because its account is gone
	 * comes into the form instead, to be kept again with another account.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AddExpenseByTemplateEvent event) {
		TemplatesEntity template = DBTemplatesModel.instance(this).getTemplateEntityById(event.getTemplateUuid());
		// Status 0 records the template at once through the presenter and refreshes the book
		// views, without closing the screen.
		if (template.getDataStatus() == 0) {
			templatesPresenter.addExpenseByTemplate(template);
			dataDao.notifyDataChanged();
			EventBus.getDefault().post(new UpdateBookEvent());
		} else {
			// Otherwise the form is filled in; each category with the template's name is clicked
			// through the grid, which runs the item click handler to set selection and labels, so
			// with several matches the last one stays selected.
			amountEdit.setText(DecimalFormatUtil.format(template.getCost()));
			remark = template.getRemark();
			setRemarkText(remark);
			typeSwitch.setType(template.getType());
			for (int i = 0; i < categories.size(); i++) {
				if (categories.get(i).getName().equals(template.getCategoryName())) {
					categoryGrid.performItemClick(null, i, i);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateTemplateEvent event) {
		// Any template change refreshes the fragment's list.
		templatesFragment.updateList();
	}
}
