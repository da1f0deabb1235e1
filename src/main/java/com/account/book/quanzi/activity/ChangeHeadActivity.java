package com.account.book.quanzi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.AvatarListResponse$Data;
import com.account.book.quanzi.api.AvatarRequest;
import com.account.book.quanzi.api.ProfileUpdateRequest;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.views.CircleImageView;

import java.util.ArrayList;

/**
 * Lets the user pick an avatar from server-provided categories and submit it as a profile update.
 */
public class ChangeHeadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * currentCategory is the tab being browsed, and selectedCategory/selectedAvatar locate the
     * chosen avatar. They differ once the user switches tabs after picking.
     */
    int currentCategory;

    int selectedCategory;

    /**
     * -1 means no avatar is chosen. Pressing ok does nothing in that state.
     */
    int selectedAvatar = -1;

    /**
     * Holds three tabs, so the server must return at most three categories.
     */
    TextView[] categoryTabs = new TextView[3];

    int[] tabIds = new int[]{R.id.theme1_tab, R.id.theme2_tab, R.id.theme3_tab};

    ArrayList<String> categoryNames = new ArrayList<String>();

    ChangeHeadActivity$MyAdapter adapter;

    AvatarListResponse$Data[] categories;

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
                    updateRequest =
                        new ProfileUpdateRequest(getLoginInfo().name, categories[selectedCategory].avatars[selectedAvatar].id);
                    sendRequest(updateRequest, new ChangeHeadActivity$ProfileUpdateCallBackImpl(this));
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
     * Network callbacks post here so that UI changes run on the main thread.
     */
    Handler handler = new ChangeHeadActivity$1(this, Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_change_head);
        ButterKnife.inject(this);
       
        mCancleBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        groupDataDao = (GroupDataDAO)getSystemService("com.account.book.quanzi.dao.groupdatas");
        sendRequest(new AvatarRequest(), new ChangeHeadActivity$ChangeHeadCallBackImpl(this));
        mHeadImg.loadImage(getLoginInfo().avatar230, getImageLoader());
    }

    public void showCategories(AvatarListResponse$Data[] categories) {
        for(int i = 0; i < categories.length; i++) {
            categoryTabs[i] = (TextView)findViewById(tabIds[i]);
            categoryTabs[i].setText(categories[i].category);
            categoryNames.add(categories[i].category);
            categoryTabs[i].setOnClickListener(this);
        }

        adapter = new ChangeHeadActivity$MyAdapter(this);
        mGriview.setAdapter(adapter);
        // Highlights the first tab to match currentCategory, which starts at 0.
        categoryTabs[0].setTextColor(getResources().getColorStateList(2131099685));
        mGriview.setOnItemClickListener(new ChangeHeadActivity$2(this, categories));
    }

    /**
     * Turns every filled tab black, highlights the chosen one, then redraws the grid for that
     * category.
     */
    public void selectCategory(int position) {
        for(int i = 0; i < categories.length; i++) {
            categoryTabs[i].setTextColor(Color.BLACK);
        }

        categoryTabs[position].setTextColor(getResources().getColorStateList(2131099685));
        currentCategory = position;
        adapter.notifyDataSetChanged();
    }
}
