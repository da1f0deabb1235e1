/*
 * Provides a profile screen shell. onCreate inflates the layout, binds the views and wires a menu
 * popup, then calls the initLayout and initData hooks, which do nothing in this class. The menu
 * icon opens the popup below itself, and tapping the popup content closes both the popup and the
 * activity.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseProfileActivity extends BaseActivity {

    @BindView(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    @BindView(R.id.top_line)
    View top_line;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.recyclerView)
    PullZoomRecyclerView recyclerView;
    private boolean popupShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_profile);
        // Binding must come before setupMenu, because setupMenu attaches a listener to the bound
        // menu view, which would still be null without it.
        ButterKnife.bind(this);
        setupMenu(this);
        // Both hooks run after the menu is wired, layout first and data second.
        initLayout();
        initData();
    }

    protected void initLayout(){

    }

    protected void initData(){

    }

    protected void setupMenu(Context context) {
        View view = View.inflate(context, R.layout.profile_pop, null);
        // The popup sizes itself to its content, and being focusable lets it take key events such
        // as back to close itself.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.showAsDropDown(menu);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap anywhere on the popup content dismisses the popup and finishes the whole activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
