package com.account.book.quanzi.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.account.book.quanzi.views.CircleImageView;

/**
 * Per-row view cache stored in the row's tag. onItemClick also uses the tag's type to tell member
 * rows from the header and footer.
 */
public class AddPayerCosterActivity$ViewHolder {

        @InjectView(2131230795)
        CircleImageView header;

        @InjectView(2131230798)
        TextView name;

        @InjectView(2131230914)
        TextView phone;

        @InjectView(2131230986)
        ImageView select;

    final AddPayerCosterActivity activity;

    public AddPayerCosterActivity$ViewHolder(AddPayerCosterActivity activity) {
            this.activity = activity;
    }
}
