package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.account.book.quanzi.api.AvatarListResponse$Data;

/**
 * Grid tap handler. It records the tapped cell as the selection within the tab being browsed.
 */
class ChangeHeadActivity$2 implements android.widget.AdapterView.OnItemClickListener {

    final ChangeHeadActivity activity;

    final AvatarListResponse$Data datas[];

    ChangeHeadActivity$2(ChangeHeadActivity activity_, AvatarListResponse$Data categories[]) {
        activity = activity_;
        datas = categories;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
        // Ties the selection to the current tab so it stays put after a tab switch. The adapter
        // then moves the check mark and the preview updates.
        activity.selectedCategory = activity.currentCategory;
        activity.selectedAvatar = p;
        activity.adapter.notifyDataSetChanged();
        activity.mHeadImg.loadImage(datas[activity.selectedCategory].avatars[activity.selectedAvatar].url230, activity.getImageLoader());
    }
}
