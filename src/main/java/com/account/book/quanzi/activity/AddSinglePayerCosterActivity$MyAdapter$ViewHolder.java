package com.account.book.quanzi.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.views.CircleImageView;

/**
 * Row view cache, filled by findViewById in MyAdapter.getView and kept in the row's tag.
 */
public class AddSinglePayerCosterActivity$MyAdapter$ViewHolder {
	CircleImageView header;

	TextView name;

	TextView phone;

	ImageView select;

	final AddSinglePayerCosterActivity$MyAdapter adapter;

	public AddSinglePayerCosterActivity$MyAdapter$ViewHolder(AddSinglePayerCosterActivity$MyAdapter addSinglePayerCosterActivity$MyAdapter) {
		adapter = addSinglePayerCosterActivity$MyAdapter;
	}
}
