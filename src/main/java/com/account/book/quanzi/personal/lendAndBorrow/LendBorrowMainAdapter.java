/*
 * RecyclerView adapter that shows one row per borrow/lend entity, pairing each entity with the
 * amount at the same index in a parallel list. setData must run before the list asks for rows,
 * because entities starts as null. Each row shows the associate name, the paired amount, the
 * entity cost prefixed by the title, and a date line for due, overdue or finished. Tapping a row
 * opens IndividualActivity with the entity's action, uuid and the finished flag.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.daoImpl.BorrowLendsDAOImpl;
import com.account.book.quanzi.personal.database.entity.BorrowLendsEntity;
import com.account.book.quanzi.personal.lendAndBorrow.activity.IndividualActivity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import java.util.List;

public class LendBorrowMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BorrowLendsEntity> entities;

    /**
     * Read at the same positions as entities, so it must be at least as long or binding throws.
     */
    private List<Double> amounts;

    private Context context;
    /**
     * When true, the date line shows the finish time instead of the due state, and the flag is
     * also forwarded to IndividualActivity.
     */
    private boolean finished = false;
    private BorrowLendsDAOImpl dao;
    private String title;

    public LendBorrowMainAdapter(Context context, boolean finished) {
        this.context = context;
        this.finished = finished;
        dao = new BorrowLendsDAOImpl(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_lend_borrow, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions past the entity list are skipped rather than indexing out of range.
        if (position < entities.size()) {
            ((ViewHolder) holder).bind(entities.get(position), amounts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }


    /**
     * Only the list references are stored and no change is signalled, so the caller must notify
     * the adapter afterwards.
     */
    public void setData(List<BorrowLendsEntity> data, List<Double> amounts) {
        this.entities = data;

        this.amounts = amounts;


    }

    /**
     * Call before rows bind; the title is concatenated into every balance line, and an unset title
     * renders as "null".
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_associate_name)
        TextView tvAssociateName;
        @BindView(R.id.iv_transfer)
        ImageView ivTransfer;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_cost)
        TextView tvCost;
        @BindView(R.id.tv_balance)
        TextView tvBalance;
        @BindView(R.id.content)
        RelativeLayout content;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(BorrowLendsEntity entity, double amount) {
            tvAssociateName.setText(entity.getAssociateName());
            tvCost.setText(DecimalFormatUtil.format(amount));

            tvBalance.setText(title + ": " + DecimalFormatUtil.format(entity.getCost()));
            // Visibility is reset first because holders are recycled and an earlier bind may have
            // hidden the date.
            tvDate.setVisibility(View.VISIBLE);
            if (entity.getExpirationTime() > 0) {
                tvDate.setText(DateUtils.formatDate(entity.getExpirationTime()) + "到期");
            } else {
                tvDate.setVisibility(View.GONE);
            }
            tvDate.setTextColor(Color.parseColor("#FF696969"));

            // This runs whether or not a due date exists. With an expiration of 0 the view is
            // already GONE, so the overdue text and colour are set but not shown.
            if (entity.getExpirationTime() < DateUtils.getCurrentTime()) {
                tvDate.setText("已逾期");
                tvDate.setTextColor(Color.parseColor("#FFFEBB50"));
            }


            // Finished mode overrides the earlier date state. The text colour is not reset, so a
            // finished, overdue row keeps the orange colour.
            if (finished) {
                if (entity.getFinishTime() == 0) {
                    tvDate.setVisibility(View.GONE);
                } else {
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setText(DateUtils.formatDate(entity.getFinishTime()) + " 已完成");
                }
            }
            // Action 4 uses the lend_expense and borrow_transfer drawables, and every other action
            // uses borrow_income and income_transfer.
            if (entity.getAction() == 4) {
                ivIcon.setBackgroundResource(R.drawable.lend_expense);
                ivTransfer.setBackgroundResource(R.drawable.borrow_transfer);
            } else {
                ivIcon.setBackgroundResource(R.drawable.borrow_income);
                ivTransfer.setBackgroundResource(R.drawable.income_transfer);
            }

            // A fresh listener is set on each bind so that a recycled row captures its current
            // entity.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(entity, v);
                }
            });
        }

        /**
         * Starts the activity from the adapter's context, so that context must be able to launch
         * activities directly.
         */
        final void onItemClick(BorrowLendsEntity entity, View v) {
            Log.e("susclick", "click");
            Intent intent = new Intent(context, IndividualActivity.class);
            intent.putExtra(LendAndBorrowConfig.EXTRA_ACTION, entity.getAction());
            intent.putExtra("EXPENSE_ID", entity.getUuid());
            intent.putExtra("finished", finished);
            context.startActivity(intent);

        }


    }

}
