/*
 * Shows the current user's list of encouragements. onCreate sets the title and back button, reads
 * the from_community flag for the adapter, builds the list and then fetches it once from the
 * server. A non-empty result is appended and reveals the tip view, while an empty result or a
 * failed request reveals the empty view. A scroll listener sets loadingMore when the list is near
 * its bottom.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.homepage.adapter.EncoAdapter;
import com.account.book.quanzi.personal.homepage.api.EncoListResponse;
import com.account.book.quanzi.personal.homepage.data.EncoData;
import com.account.book.quanzi.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class EncourageActivity extends BaseActivity {
  @BindView(R.id.back) ImageView back;
  @BindView(R.id.tv_title) TextView tv_title;
  @BindView(R.id.enco_list) RecyclerView enco_list;
  @BindView(R.id.tip_txt) View tip;
  @BindView(R.id.empty_view) View empty_view;

  private List<EncoData> items;
  EncoAdapter adapter;
  LinearLayoutManager layoutManager;

  private boolean loadingMore = false;
  /**
   * Read from the "from_community" extra with a default of false, and passed unchanged to the
   * adapter.
   */
  private boolean fromCommunity = false;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_encourage);
    ButterKnife.bind(this);
    fitStatusBar(R.id.parent);
    if (Build.VERSION.SDK_INT >= 23) {
      StatusBarUtil.setStatusBarLightMode(this);
    }
    back.setOnClickListener(this::onBackClicked);
    tv_title.setText("加油列表");
    Intent intent = getIntent();
    fromCommunity = intent.getBooleanExtra("from_community",false);
    // Order matters here: the adapter needs items to exist, and the request callback needs the
    // adapter.
    initItems();
    setupRecyclerView();
    loadEncouragements();
  }

  final void onBackClicked(View view) {
    finish();
  }

  private void initItems() {
    items = new ArrayList<>();
  }

  private void loadEncouragements() {
    new HttpBuilder("/community/user/encouragements")
      .get(EncoListResponse.class)
      .subscribe(new BaseObserver<EncoListResponse>() {
      @Override public void onSuccess(EncoListResponse response) {
        handleList(response);
      }

      public void handleList(EncoListResponse response) {
        // New items are appended to the list the adapter already holds, so one
        // notifyDataSetChanged shows them.
        if (response.list.size()>0){
          items.addAll(response.list);
          adapter.notifyDataSetChanged();
          tip.setVisibility(View.VISIBLE);
        }
        if (response.list.size()==0) {
          empty_view.setVisibility(View.VISIBLE);
        }
      }

      // A failure shows the same empty view as an empty list, then the base observer handles the
      // error.
      @Override public void onFailure(ApiException e) {
        empty_view.setVisibility(View.VISIBLE);
        super.onFailure(e);
      }
    });
  }

  private void setupRecyclerView() {
    layoutManager = new LinearLayoutManager(this);
    enco_list.setLayoutManager(layoutManager);

    adapter = new EncoAdapter(this, items,fromCommunity);
    enco_list.setAdapter(adapter);
    enco_list.addOnScrollListener(createScrollListener(layoutManager));
  }

  private RecyclerView.OnScrollListener createScrollListener(LinearLayoutManager layoutManager) {
    return new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 检查是否到达底部
        boolean isBottom = layoutManager.findLastCompletelyVisibleItemPosition() + 1 >= adapter.getItemCount();
        // With 10 items, the bottom counts as reached once position 9 is fully visible (9 + 1 >=
        // 10), and the last partly visible position must also be 8 or later (greater than 10 - 3).
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        int velocity = dy; // 垂直方向的滚动距离

        // 判断是否触发加载更多
        if (isBottom && velocity > 25 && lastVisiblePosition > totalItemCount - 3) {
          // Reaching this line also needs more than 25 pixels of downward scroll in this event.
          // Once set, loadingMore stays true, since nothing in this class resets it.
          if (!loadingMore) {
            loadingMore = true;
          }
        }
      }
    };
  }
}
