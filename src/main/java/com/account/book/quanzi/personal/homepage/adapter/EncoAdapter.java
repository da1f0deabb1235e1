/*
 * Shows a list of EncoData as rows with avatar, head tag, name, content and relative time, for an
 * EncourageActivity host. The adapter keeps the caller's list by reference and reads it on every
 * size and bind call. Each row's ViewHolder binds its views through ButterKnife, fills them in
 * bindItem, and sends taps either to closing the host or to opening PeopleProfileActivity.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.homepage.TimeCountUtils;
import com.account.book.quanzi.personal.homepage.activity.EncourageActivity;
import com.account.book.quanzi.personal.homepage.activity.PeopleProfileActivity;
import com.account.book.quanzi.personal.homepage.data.EncoData;
import com.account.book.quanzi.utils.AppUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class EncoAdapter extends RecyclerView.Adapter {

    private EncourageActivity activity;
    private List<EncoData> encoList;
    /**
     * Read only when building the profile Intent, where it is forwarded as the "from_community"
     * extra.
     */
    private boolean fromCommunity = false;

    private TimeCountUtils timeCountUtils;

    public EncoAdapter(EncourageActivity activity, List<EncoData> encoList, boolean fromCommunity) {
        this.activity = activity;
        this.encoList = encoList;
        this.fromCommunity = fromCommunity;
        // A single TimeCountUtils instance formats the time for every row.
        this.timeCountUtils = new TimeCountUtils();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means any layout params on the item layout's root are not
        // applied.
        return new ViewHolder(View.inflate(activity, R.layout.enco_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindItem(position);
    }

    @Override
    public int getItemCount() {
        // Reflects the caller's list directly, so that list must not change without the adapter
        // being notified.
        return encoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_img) ImageView head_img;
        @BindView(R.id.head_tag) ImageView head_tag;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.enco_tv) TextView desc;
        @BindView(R.id.time) TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which stay package-private so the generated binding can
            // assign them.
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {

            // position comes from RecyclerView and must lie within encoList's current size.
            EncoData data = encoList.get(position);
            AppUtil.setHeadTag(head_tag, "middle", data.userId);
            Glide.with(activity).load(data.avatar).apply(RequestOptions.circleCropTransform()).into(head_img);
            name.setText(data.userName);
            desc.setText(data.content);

            time.setText(timeCountUtils.formatTime(data.time));

            // The listener is reset on every bind, so a recycled row captures the current item,
            // not the one shown before.
            itemView.setOnClickListener(v -> onItemClick(data, v));
        }

        // Tapping one's own entry closes the screen; otherwise opens that user's profile
        final void onItemClick(EncoData data, View v) {
          // data.userId must be non-null here, because equals() is called on it.
          if (data.userId.equals(activity.getCurrentUser().id)) {
            activity.finish();
            return;
          }

          // Passes the tapped user's id and the fromCommunity flag to the profile screen.
          activity.startActivity(new Intent(activity, PeopleProfileActivity.class)
              .putExtra("USER_ID", data.userId)
              .putExtra("from_community", fromCommunity));
        }
    }
}
