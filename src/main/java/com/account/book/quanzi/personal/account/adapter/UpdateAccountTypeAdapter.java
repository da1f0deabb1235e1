/*
 * A RecyclerView adapter that shows one row for each AccountTypeEnum constant, with the picked
 * type's row tinted. The chosen type code is kept in a field, which getType() returns to the
 * caller. Each row is a plain TextView whose text and icon come from AccountTypeController's
 * entity for that type.
 */
package com.account.book.quanzi.personal.account.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.personal.controller.AccountTypeController;
import com.account.book.quanzi.personal.controller.AccountTypeController.AccountTypeEnum;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;

/**
 * The account types, one a row; a tap marks that type.
 */
public class UpdateAccountTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The picked type code, compared against each constant's getType(). It starts as the
     * constructor value, and if that matches no constant, no row is tinted.
     */
    private int type;

    public UpdateAccountTypeAdapter(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(40, 30, 40, 30);
        row.setCompoundDrawablePadding(20);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the enum's constants in declaration order, which matches
        // getItemCount().
        final AccountTypeEnum typeEnum = AccountTypeEnum.values()[position];
        SelectAccountTypeEntity entity = AccountTypeController.instance().getAccountTypeByType(typeEnum.getType());
        TextView row = (TextView) holder.itemView;
        row.setText(entity.getAccountTypeStr());
        row.setCompoundDrawablesWithIntrinsicBounds(entity.getIconRes(), 0, 0, 0);
        // Only the row whose code equals the picked type gets the light blue background. Every
        // other row is reset to white, because rows are recycled and may still carry an earlier
        // tint.
        row.setBackgroundColor(typeEnum.getType() == type ? Color.rgb(0xD6, 0xEA, 0xF8) : Color.WHITE);
        row.setOnClickListener(v -> {
            type = typeEnum.getType();
            // Every row is rebound so the previously tinted row turns white again. Redrawing only
            // the tapped row would leave two rows tinted.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return AccountTypeEnum.values().length;
    }
}
