/*
 * Shows one user's homepage as a single header row in the inherited recycler view. initData reads
 * USER_ID, subscribes to RefreshAction on the default RxBus for that user only, and fetches the
 * page once. Each fetch, first or refresh, stores the HomepageData in page and tells the adapter
 * to rebind. The adapter reads page, so it shows nothing until the first response arrives. The bus
 * subscription is disposed in onDestroy.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.homepage.action.RefreshAction;
import com.account.book.quanzi.personal.homepage.data.HomepageData;
import com.account.book.quanzi.rxbus.RxBusDefault;
import com.account.book.quanzi.utils.imgloader.CommonImageLoader;

import io.reactivex.disposables.Disposable;

/**
 * A user's homepage (USER_ID): background, avatar and name from the server, shown again when that
 * user's homepage changes.
 */
public class PeopleProfileActivity extends BaseProfileActivity {
    private String userId;
    private HomepageData page;
    private Disposable refreshes;

    @Override
    protected void initLayout() {
        back.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This is an anonymous adapter with at most one item, the header, built from
        // profile_header.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_header, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.name)).setText(page.name);
                // The background and the avatar are loaded by URL into their image views on every
                // bind.
                CommonImageLoader.getInstance().loadImage(page.backgroundUrl, (ImageView) holder.itemView.findViewById(R.id.profile_bg));
                CommonImageLoader.getInstance().loadImage(page.avatar, (ImageView) holder.itemView.findViewById(R.id.head_img));
            }

            @Override
            public int getItemCount() {
                // The count is zero until a response arrives, so onBindViewHolder never runs while
                // page is still null.
                return page == null ? 0 : 1;
            }
        });
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("USER_ID");
        // Only actions whose userId equals this screen's user trigger a reload; refreshes for
        // other users are filtered out.
        refreshes = RxBusDefault.getInstance().toObservable(RefreshAction.class)
                .filter(action -> action.userId.equals(userId))
                .subscribe(action -> loadPage());
        loadPage();
    }

    private void loadPage() {
        new HttpBuilder("/homepage/user/" + userId)
                .get(HomepageData.class)
                .subscribe(new BaseObserver<HomepageData>() {
                    @Override
                    public void onSuccess(HomepageData response) {
                        // A new response replaces the old page, and notifyDataSetChanged rebinds
                        // the header with it.
                        page = response;
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops later RefreshActions from calling loadPage on a destroyed screen.
        refreshes.dispose();
        super.onDestroy();
    }
}
