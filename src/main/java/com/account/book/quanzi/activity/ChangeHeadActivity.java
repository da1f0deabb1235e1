/*
 * Lets the logged-in user pick a new avatar from server-provided categories and saves it to the
 * profile. onCreate requests the avatar list. The network callbacks post messages to a main-looper
 * handler, which fills up to three category tabs and the grid (what 0), opens
 * UnlockFeatureActivity after a server error (what 1), or stores the new avatar URLs and closes
 * (what 2). Tabs change currentCategory, a grid tap records selectedCategory and selectedAvatar,
 * and the adapter and handler read these shared fields directly.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.AvatarListResponse;
import com.account.book.quanzi.api.AvatarRequest;
import com.account.book.quanzi.api.ProfileUpdatResponse;
import com.account.book.quanzi.api.ProfileUpdateRequest;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.views.CircleImageView;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;

public class ChangeHeadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the category whose avatars the grid shows now; it can differ from selectedCategory
     * after the user changes tab.
     */
    int currentCategory;

    int selectedCategory;

    /**
     * Position of the chosen avatar within selectedCategory; -1 means nothing has been chosen,
     * which keeps OK from sending a request.
     */
    int selectedAvatar = -1;

    /**
     * Filled by showCategories; slots past the number of categories stay null, so loops over the
     * tabs use categories.length.
     */
    TextView[] categoryTabs = new TextView[3];

    int[] tabIds = new int[]{R.id.theme1_tab, R.id.theme2_tab, R.id.theme3_tab};

    ArrayList<String> categoryNames = new ArrayList<String>();

    MyAdapter adapter;

    /**
     * Null until the avatar list arrives; MyAdapter reports zero items while it is null.
     */
    AvatarListResponse.Data[] categories;

    @InjectView(R.id.cancel) ImageView mCancleBtn;
    @InjectView(R.id.ok) ImageView mOkBtn;
    @InjectView(R.id.gridview) GridView mGriview;
    @InjectView(R.id.current_head) CircleImageView mHeadImg;
    private ProfileUpdateRequest updateRequest = null;

    GroupDataDAO groupDataDao;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            
            case R.id.ok:
                if(selectedAvatar != -1) {
                    // Uses the avatar at the remembered selection, not the tab currently shown, so
                    // switching tabs after choosing still saves the chosen avatar.
                    updateRequest =
                        new ProfileUpdateRequest(getLoginInfo().name, categories[selectedCategory].avatars[selectedAvatar].id);
                    sendRequest(updateRequest, new ProfileUpdateCallBackImpl(this));
                }
                break;

            case R.id.cancel:
                finish();
                break;

            case R.id.theme1_tab:
                selectCategory(0);
                break;

            case R.id.theme2_tab:
                selectCategory(1);
                break;

            case R.id.theme3_tab:   
                selectCategory(2);
                break;

        }
    }

    /**
     * Bound to the main looper so that results from the network callbacks are handled on the
     * thread that owns the views.
     */
    Handler handler = new ResultHandler(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_change_head);
        ButterKnife.inject(this);
       
        mCancleBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        // Fetched through getSystemService under this custom name; the handler needs it after a
        // successful update.
        groupDataDao = (GroupDataDAO)getSystemService("com.account.book.quanzi.dao.groupdatas");
        sendRequest(new AvatarRequest(), new ChangeHeadCallBackImpl(this));
        // Until the user taps an avatar, the preview shows the avatar230 URL from the login info.
        mHeadImg.loadImage(getLoginInfo().avatar230, getImageLoader());
    }

    /**
     * Called once the list arrives. There can be at most three categories, one per tab id, or the
     * arrays overflow. Tab listeners are attached only here, so selectCategory cannot run before
     * categories and adapter exist. Tab 0 starts highlighted, matching currentCategory's initial
     * 0.
     */
    public void showCategories(AvatarListResponse.Data[] categories) {
        for(int i = 0; i < categories.length; i++) {
            categoryTabs[i] = (TextView)findViewById(tabIds[i]);
            categoryTabs[i].setText(categories[i].category);
            categoryNames.add(categories[i].category);
            categoryTabs[i].setOnClickListener(this);
        }

        adapter = new MyAdapter(this);
        mGriview.setAdapter(adapter);
        categoryTabs[0].setTextColor(getResources().getColorStateList(R.color.tab_text_selected));
        mGriview.setOnItemClickListener(new AvatarClickListener(this, categories));
    }

    /**
     * Turns every filled tab black, highlights the chosen one, then redraws the grid for that
     * category.
     */
    public void selectCategory(int position) {
        // Resets only the tabs that were filled; with 2 categories the loop stops before the null
        // third slot.
        for(int i = 0; i < categories.length; i++) {
            categoryTabs[i].setTextColor(Color.BLACK);
        }

        categoryTabs[position].setTextColor(getResources().getColorStateList(R.color.tab_text_selected));
        currentCategory = position;
        // Redraws the grid, whose getCount and getView read currentCategory.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles each message on the looper it was built with; msg.what selects the step: 0 shows the
     * avatar list carried in obj, 1 follows a server error, and 2 follows a successful profile
     * update.
     */
    static class ResultHandler extends Handler {

        final ChangeHeadActivity activity;

        ResultHandler(ChangeHeadActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;

                case 0:
                    activity.categories = (AvatarListResponse.Data[])msg.obj;
                    activity.showCategories(activity.categories);
                    break;

                case 1:
                    Intent intent = new Intent(activity, UnlockFeatureActivity.class);
                    activity.launchActivity(intent, true);
                    break;

                case 2:
                    LoginInfoDAO.LoginInfo login = activity.getLoginInfo();
                    // Relies on selectedAvatar not being -1, which holds because OK sends the
                    // update only when an avatar has been chosen.
                    login.avatar230 = activity.categories[activity.selectedCategory].avatars[activity.selectedAvatar].url230;
                    login.avatar = activity.categories[activity.selectedCategory].avatars[activity.selectedAvatar].url;
                    activity.getLoginInfoDAO().writeLoginInfo(login);
                    // Reloads the group data at the current index and sets it as current again,
                    // then closes the screen.
                    int id = activity.groupDataDao.getCurrentIndex();
                    activity.groupDataDao.setCurrentGroupData(activity.groupDataDao.getGroupData(id));
                    activity.finish();
                    break;
            }
        }
    }

    static class AvatarClickListener implements android.widget.AdapterView.OnItemClickListener {

        final ChangeHeadActivity activity;

        /**
         * The same array as activity.categories at the time showCategories created this listener.
         */
        final AvatarListResponse.Data datas[];

        AvatarClickListener(ChangeHeadActivity activity, AvatarListResponse.Data categories[]) {
            this.activity = activity;
            datas = categories;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap fixes the choice to the tab being shown. Example: on tab 1, tapping position 4
            // sets selectedCategory to 1 and selectedAvatar to 4, and the grid redraw moves the
            // mark there.
            activity.selectedCategory = activity.currentCategory;
            activity.selectedAvatar = position;
            activity.adapter.notifyDataSetChanged();
            activity.mHeadImg.loadImage(datas[activity.selectedCategory].avatars[activity.selectedAvatar].url230, activity.getImageLoader());
        }
    }

    public static class ChangeHeadCallBackImpl
        implements InternetClient.NetworkCallback<AvatarListResponse> {

        final ChangeHeadActivity activity;

        public ChangeHeadCallBackImpl(ChangeHeadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailed(RequestBase<AvatarListResponse> request) {
        }

        @Override
        public void onSuccess(RequestBase<AvatarListResponse> request, AvatarListResponse response) {
            // Hands the category array to the handler instead of touching views here.
            Message.obtain(activity.handler, 0, response.Datas).sendToTarget();
        }
    }

    public static class MyAdapter extends BaseAdapter {

        final ChangeHeadActivity activity;

        @Override
        public int getCount()
        {
            // The item count is the shown category's avatar count, or 0 before the list loads.
            return activity.categories != null ? activity.categories[activity.currentCategory].avatars.length : 0;
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0L;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            ViewHolder holder;
            // Recycled cells keep their ViewHolder in the view tag, so the lookups happen only
            // once per inflated cell.
            if(view == null)
            {
                view = View.inflate(activity, R.layout.change_head_grid_item, null);
                holder = new ViewHolder(this, view);
                view.setTag(holder);
            } else
            {
                holder = (ViewHolder)view.getTag();
            }
            holder.mAvatarName.setText(activity.categories[activity.currentCategory].avatars[position].name);
            holder.mHead.loadImage(activity.categories[activity.currentCategory].avatars[position].url, activity.getImageLoader());
            // The mark needs both indexes to match. Example: if the chosen avatar is category 1,
            // position 4, then on tab 0 the cell at position 4 gets no mark.
            if(activity.currentCategory == activity.selectedCategory && activity.selectedAvatar == position)
                holder.mSelect.setVisibility(View.VISIBLE);
            else
                holder.mSelect.setVisibility(View.INVISIBLE);
            return view;
        }

        public MyAdapter(ChangeHeadActivity activity) {
            this.activity = activity;
        }

        public static class ViewHolder {

            @InjectView(R.id.current_head)
            CircleImageView mHead;

            @InjectView(R.id.avatar_name)
            TextView mAvatarName;

            @InjectView(R.id.avatar_select)
            ImageView mSelect;

            final MyAdapter adapter;

            public ViewHolder(MyAdapter adapter, View v) {
                this.adapter = adapter;
                ButterKnife.inject(v);
                mHead = (CircleImageView)v.findViewById(R.id.current_head);
                mAvatarName = (TextView)v.findViewById(R.id.avatar_name);
                mSelect = (ImageView)v.findViewById(R.id.avatar_select);
            }
        }
    }

    public static class ProfileUpdateCallBackImpl
        implements InternetClient.NetworkCallback<ProfileUpdatResponse> {

        final ChangeHeadActivity activity;

        public ProfileUpdateCallBackImpl(ChangeHeadActivity activity) {
            this.activity = activity;
        }

        /**
         * A failed update leaves the selection in place, so OK can be pressed again.
         */
        @Override
        public void onFailed(RequestBase<ProfileUpdatResponse> request) {
        }

        @Override
        public void onSuccess(RequestBase<ProfileUpdatResponse> request, ProfileUpdatResponse response) {
            // A response error shows its message and then opens UnlockFeatureActivity; with no
            // error the avatar is saved locally and the screen closes.
            if(response.error != null) {
                activity.showMessage(response.error.message);
                Message.obtain(activity.handler, 1, null).sendToTarget();
            } else {
                Message.obtain(activity.handler, 2, null).sendToTarget();
            }
        }
    }
}
