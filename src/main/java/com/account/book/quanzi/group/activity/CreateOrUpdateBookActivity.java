/*
 * Screen that creates a new account book, or renames an existing one when a group id arrives in
 * the intent. onCreate binds the views and hands setup to onNewIntent. That method loads the book
 * from the local DAO or fetches it from the server, and it fills a grid of seven category tiles.
 * Network callbacks post messages to mUiHandler, which on the main thread hides the spinner,
 * updates the DAO, and either opens the next screen or closes. The selected tile index,
 * mTypeIndex, is converted to and from the server's group type through TypeEnum.
 */
package com.account.book.quanzi.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.EventBusEvent.BookOrderEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.UnlockFeatureActivity;
import com.account.book.quanzi.controller.GradeController;
import com.account.book.quanzi.dao.CurrenciesManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.group.api.GroupCreateRequest;
import com.account.book.quanzi.group.api.GroupCreateResponse;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.group.api.GroupSummaryListResponse;
import com.account.book.quanzi.group.api.GroupUpdateRequest;
import com.account.book.quanzi.group.api.GroupUpdateResponse;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.ScreenShotUtils;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateOrUpdateBookActivity extends BaseActivity implements View.OnClickListener, InternetClient.NetworkCallback<GroupUpdateResponse>,TextWatcher {
    private static final int MSG_UPDATE_TITLE_SUCCESS = 1;
    private static final int MSG_UPDATE_GROUPS = 2;
    private static final int MSG_CREATE_GROUP_ERRORS = 3;
    private static final int MSG_UPDATE_GROUPDATA = 4;
    /**
     * Intent extra key; with no value the screen is in create mode, and any value puts it in edit
     * mode for that group id.
     */
    private static final String GROUP_ID = "GROUP_ID";
    private String mGroupId = null;
    @InjectView(R.id.cancel)
    TextView mCancel;
    @InjectView(R.id.name)
    EditText mNameEdit;
    @InjectView(R.id.title_name)
    TextView mTitleName;
    @InjectView(R.id.loading)
    View mLoading;
    @InjectView(R.id.currency_layout)
    View mCurrencyLayout;
    @InjectView(R.id.currency_name)
    TextView mCurrencyName;
    @InjectView(R.id.grid_layout)
    GridLayout mGridLayout;
    @InjectView(R.id.tv_create)
    TextView tvCreate;
    GroupCurrenciesResponse.Currency mCurrency = null;
    private GroupUpdateRequest mGroupUpdateRequest = null;
    private GroupCreateRequest mGroupCreateRequest = null;
    private GroupDetailRequest mGroupDetailRequest=null;
    /**
     * Index of the selected category tile, 0 to 6, used to index mCateGoryNames, mCateGoryImages
     * and views.
     */
    private int mTypeIndex = 0;
    /**
     * Group type sent with create and update requests; onCommit overwrites it before every
     * request, because each tile index from 0 to 6 matches exactly one TypeEnum.
     */
    private int mGroupType = 6;
    private GroupDataDAO mGroupDataDAO = null;
    private GroupDetailResponse.GroupData mGroupData = null;
    /**
     * Currency code sent on create; it stays null until a currency is picked in onActivityResult.
     */
    private String baseCurrencyCode = null;
    private List<View> views = null;
    private String name;
    /**
     * Maps the server group type to a tile index: the group type is the constant's ordinal plus
     * one, and its type field is the tile index. For example, group type 1 is ACTIVITY, tile 6
     * (活动), while tile 0 (旅游) is TRAVEL, ordinal 1, group type 2.
     */
    private enum TypeEnum {
        ACTIVITY(6),
        TRAVEL(0),//旅游
        RENT(1),//室友
        COLLEAGUES(2),//同事
        SELF_DRIVING_TRAVEL(4),//自驾游
        TEAM(3),//球队
        OUT_DOORS(5);
        private int type;
        TypeEnum(int type){
            this.type=type;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_or_update_book);
        ButterKnife.inject(this);
        views = new LinkedList<>();
        mCancel.setOnClickListener(this);
        mGroupDataDAO = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
        mCurrencyLayout.setOnClickListener(this);
        mNameEdit.addTextChangedListener(this);
        tvCreate.setOnClickListener(this);
        // The launch intent also goes through onNewIntent, so create and edit setup live in one
        // place; views must be injected and the views list created before this call.
        onNewIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mGroupId = intent.getStringExtra(GROUP_ID);
        if(mGroupId != null) {
            // The local copy is preferred; only when it is missing is the detail fetched, and
            // initView then runs later, from MSG_UPDATE_GROUPDATA.
            mGroupData = mGroupDataDAO.findGroupDataByGroupId(mGroupId);
            if(mGroupData == null) {
                getGroupDetail();
            }  else {
                initView();
            }
        } else {
            mTitleName.setText("新建账本");
            // In create mode the currency can be chosen; initView disables this again for an
            // existing book.
            mCurrencyLayout.setEnabled(true);
        }
        mNameEdit.requestFocus();
        // Builds one tile per category; the tag holds its index so onClick can recover it, and
        // views keeps the same order for highlight changes.
        for (int i=0;i<mCateGoryNames.length;i++){
            View view= View.inflate(this,R.layout.group_add_book_list_item,null);
            TextView name =(TextView)view.findViewById(R.id.category_name);
            ImageView imageView =(ImageView)view.findViewById(R.id.category_img);
            imageView.setBackgroundResource(mCateGoryImages[i]);
            name.setText(mCateGoryNames[i]);

            View mSelectBg=view.findViewById(R.id.category_select_bg);
            // Highlights by mTypeIndex as it is when this loop runs; a detail fetched later moves
            // the highlight in initView.
            if(i==mTypeIndex){
                mSelectBg.setVisibility(View.VISIBLE);
            }
            views.add(view);
            view.setTag(i);
            view.setOnClickListener(this);
            mGridLayout.addView(view);
            GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams)view.getLayoutParams();
            // Each tile gets a quarter of the screen width, after subtracting 20dp in pixels. For
            // example, a 1080 px screen where 20dp is 60 px gives 255 px per tile.
            layoutParams.width=(ScreenShotUtils.getScreenW(this)-DisplayUtil.dip2px(this,20))/4;
        }
    }

    /**
     * Tile icons, in the same order as mCateGoryNames.
     */
    int[] mCateGoryImages={
            R.drawable.book_category_travel,
            R.drawable.book_category_rent,
            R.drawable.book_category_colleagues,
            R.drawable.book_category_team,
            R.drawable.book_category_self_driving_travel,
            R.drawable.book_category_out_doors,
            R.drawable.book_category_activity
    };

    String[] mCateGoryNames={
            "旅游",
            "室友",
            "同事",
            "球队",
            "自驾",
            "户外",
            "活动"
    };

    /**
     * The request is kept so that the failure callback can ignore failures from any other request.
     */
    private void getGroupDetail() {
        mGroupDetailRequest = new GroupDetailRequest(mGroupId);
        sendNetRequest(mGroupDetailRequest, new GetGroupDetailFromServer());
    }



    private class GetGroupDetailFromServer implements InternetClient.NetworkCallback<GroupDetailResponse> {
        @Override
        public void onSuccess(RequestBase<GroupDetailResponse> request,
                              GroupDetailResponse ret) {
            if(ret.error != null) {
                toast(ret.error.message);
            } else {
                if(ret.groupDetailData != null) {
                    // The detail is stored first so the MSG_UPDATE_GROUPDATA handler can read it
                    // back from the DAO on the main thread.
                    mGroupDataDAO.addGroupDataAndCurrencyMainThread(ret.groupDetailData);
                    Message.obtain(mUiHandler, MSG_UPDATE_GROUPDATA).sendToTarget();
                }

            }
        }

        @Override
        public void onFailed(RequestBase<GroupDetailResponse> request) {
            if(mGroupDetailRequest == request) {
                toast(R.string.loading_fail);
            }
        }
    }

    private void initView() {
        // Requires mGroupData with a base currency and a name; values() has seven entries, so the
        // group type must be 1 to 7 for the lookup below.
        mCurrency = mGroupData.baseCurrency;
        name = mGroupData.name;
        mCurrencyName.setText(mCurrency.name);
        mTypeIndex=TypeEnum.values()[mGroupData.type-1].type;
        // Moves the highlight that was set when the tiles were built, for the case where the
        // detail arrived after them.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).findViewById(R.id.category_select_bg).setVisibility(i == mTypeIndex ? View.VISIBLE : View.INVISIBLE);
        }
        mNameEdit.setText(name);
        mNameEdit.setSelection(name.length());
        mTitleName.setText("编辑");
        // The currency is fixed once a book exists.
        mCurrencyLayout.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than called directly, so the keyboard request runs on a later pass of the
        // main looper, after onResume returns.
        mUiHandler.post(new Runnable(){

            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager)mNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mNameEdit, 0);
            }});
    }

    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            // Every message hides the spinner, including what 0 from a failed create and 1000 from
            // a create error; those two have no case and stop here.
            super.dispatchMessage(msg);
            mLoading.setVisibility(View.INVISIBLE);
            switch (msg.what) {
                case MSG_UPDATE_TITLE_SUCCESS:
                    GroupDetailResponse.GroupData data = (GroupDetailResponse.GroupData)msg.obj;
                    // Without a detail (its fetch failed), the server reply stands for the book.
                    if (mGroupData == null) {
                        mGroupData = data;
                    }
                    // Copies the server's type and name onto the local book, then saves it.
                    mGroupData.type = data.type;
                    mGroupData.name = data.name;
                    mGroupDataDAO.updateGroupDataMainThread(mGroupData);
                    finish();
                    break;
                case MSG_UPDATE_GROUPDATA:
                    mGroupData = mGroupDataDAO.findGroupDataByGroupId(mGroupId);
                    initView();
                    break;
                case MSG_UPDATE_GROUPS:
                    GroupDetailResponse.GroupData groupData = (GroupDetailResponse.GroupData)msg.obj;
                    mGroupDataDAO.addGroupDataMainThread(groupData);
                    finish();
                    // finish has already run at this point, but the rest of this message still
                    // executes: the base currency is recorded under the new group id and a
                    // BookOrderEvent is posted on the default EventBus.
                    CurrenciesManager.getCurrenciesManager(CreateOrUpdateBookActivity.this).writeCurrency(groupData.baseCurrency, groupData.id);
                    GroupSummaryListResponse.GroupMetaData groupMetaData = new GroupSummaryListResponse.GroupMetaData();
                    groupMetaData.id = groupData.id;
                    groupMetaData.name = groupData.name;
                    groupMetaData.membersNumber = 1;
                    EventBus.getDefault().post(new BookOrderEvent());
                    break;
                case MSG_CREATE_GROUP_ERRORS:
                    // Reached on server error code 30001; the callback has already called finish,
                    // which started HomeActivity, and this then opens the unlock screen.
                    Intent intent = new Intent(CreateOrUpdateBookActivity.this, UnlockFeatureActivity.class);
                    startActivitySlide(intent,true);
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                ZhugeApiManager.zhugeTrack(this,"210_新建账本_取消");
                break;
            case R.id.tv_create:
                onCommit();
                break;
            case R.id.currency_layout:
                Intent intent = new Intent(CreateOrUpdateBookActivity.this,ExchangeCurrencyActivity.class);
                startActivityForResult(intent, 0, null);
                break;
        }

        // Category tiles have no case in the switch above, so they are recognised by membership in
        // views. The old highlight is cleared first, using mTypeIndex before it changes.
        if(views.contains(view)){
            //上次选中的场景先隐藏背景色
            View oldView = views.get(mTypeIndex);
            oldView.findViewById(R.id.category_select_bg).setVisibility(View.INVISIBLE);
            View select = view.findViewById(R.id.category_select_bg);
            select.setVisibility(View.VISIBLE);
            mTypeIndex=(int)view.getTag();
        }
    }


    /**
     * An empty name only shows a toast. Otherwise mTypeIndex is turned into mGroupType, and a
     * create request goes out when there is no group id, an update request otherwise. Results
     * arrive in CreateGroupImpl, or in this class's onSuccess and onFailed.
     */
    public void onCommit() {
        TypeEnum[] typeEnum=TypeEnum.values();
        name = mNameEdit.getText().toString();
        if(!name.isEmpty()) {
            for (int i=0;i<typeEnum.length;i++){
                if(typeEnum[i].type==mTypeIndex){
                    mGroupType=i+1;
                    break;
                }
            }
            if(mGroupId == null) {
                mGroupCreateRequest = new GroupCreateRequest(name, mGroupType);
                mGroupCreateRequest.setBaseCurrencyCode(baseCurrencyCode);
                sendNetRequest(mGroupCreateRequest, new CreateGroupImpl());
                GradeController.instance(this).updateGradeEntity();
                // The analytics event records the tile name, the book name and the currency label
                // shown on screen.
                ZhugeApiManager.zhugeTrack1(this,"210_新建账本_创建",
                        new String []{"场景","名称","币种"},
                        new String[]{mCateGoryNames[mTypeIndex],name,mCurrencyName.getText().toString()});
            } else {
                mGroupUpdateRequest = new GroupUpdateRequest(mGroupId, name, mGroupType);
                sendNetRequest(mGroupUpdateRequest, this);
            }
        } else {
            toast("请输入账本名称");
        }

    }

    private class CreateGroupImpl implements InternetClient.NetworkCallback<GroupCreateResponse> {
        @Override
        public void onSuccess(RequestBase<GroupCreateResponse> request,
                              GroupCreateResponse ret) {
            if(ret.error != null) {
                // Code 30001 sends the user to the unlock screen; any other error shows its
                // message and posts what 1000, which only hides the spinner.
                if(ret.error.code == 30001) {
                    Message.obtain(mUiHandler, MSG_CREATE_GROUP_ERRORS, ret).sendToTarget();
                    finish();
                } else {
                    toast(ret.error.message);
                    Message.obtain(mUiHandler, 1000, ret).sendToTarget();
                }

            } else {
                Message.obtain(mUiHandler, MSG_UPDATE_GROUPS,ret.groupDetailData).sendToTarget();
            }
        }

        @Override
        public void onFailed(RequestBase<GroupCreateResponse> request) {
            // Only a failure of the current request is reported, and its empty message hides the
            // spinner; the field is cleared either way.
            if(request == mGroupCreateRequest) {
                toast("网络连接失败请稍后再试");
                mUiHandler.sendMessage(new Message());
            }
            mGroupCreateRequest = null;
        }
    }

    @Override
    public void onSuccess(RequestBase request, GroupUpdateResponse ret) {
        // Posts the updated data for the main thread to save before closing, then renames the
        // matching entry in the metadata list the DAO returns to the name just sent.
        if(ret.error == null) {
            Message.obtain(mUiHandler, MSG_UPDATE_TITLE_SUCCESS, ret.groupUpdateData).sendToTarget();

            List<GroupSummaryListResponse.GroupMetaData> groups = mGroupDataDAO.getGroupMetaDataList();
            for (GroupSummaryListResponse.GroupMetaData groupMetaData : groups) {
                if (groupMetaData.id.equals(mGroupId)){
                    groupMetaData.name=name;
                }
            }
            toast("修改成功");
        } else {
            toast(ret.error.message);
        }
    }

    @Override
    public void onFailed(RequestBase request) {
        // Failures from other requests are ignored.
        if (request == mGroupUpdateRequest) {
            toast("修改失败");
        }
    }


    @Override
    public void finish() {
        Intent intent= new Intent(this,HomeActivity.class);
        startActivitySlide(intent,false);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: any result carrying a CURRENCY extra sets
        // both the currency shown and the code sent on create.
        if(data!=null){
            mCurrency = (GroupCurrenciesResponse.Currency)data.getSerializableExtra("CURRENCY");
            if(mCurrency != null){
                mCurrencyName.setText(mCurrency.name);
                baseCurrencyCode = mCurrency.code;
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The create button text is grey while the name is empty and orange otherwise; onCommit
        // still rejects an empty name on its own.
        String nameStr = mNameEdit.getText().toString();
        if(nameStr==null || nameStr.isEmpty()){
            tvCreate.setTextColor(Color.parseColor("#ffcccccc"));
        }else {
            tvCreate.setTextColor(Color.parseColor("#fda928"));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
