package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.views.CircleImageView;

/**
 * Caches one grid cell's child views so a reused cell skips the lookups.
 */
public class ChangeHeadActivity$MyAdapter$ViewHolder {

    @InjectView(2131230869)
    CircleImageView mHead;

    @InjectView(2131230938)
    TextView mAvatarName;

    @InjectView(2131230937)
    ImageView mSelect;

    final ChangeHeadActivity$MyAdapter adapter;

    public ChangeHeadActivity$MyAdapter$ViewHolder(ChangeHeadActivity$MyAdapter adapter_, View v) {
        adapter = adapter_;
        ButterKnife.inject(v);
        // Fills the fields by looking them up within this cell's view.
        mHead = (CircleImageView)v.findViewById(2131230869);
        mAvatarName = (TextView)v.findViewById(2131230938);
        mSelect = (ImageView)v.findViewById(2131230937);
    }
}
