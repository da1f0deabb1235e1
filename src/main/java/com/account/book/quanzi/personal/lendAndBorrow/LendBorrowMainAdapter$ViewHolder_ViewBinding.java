/*
 * ButterKnife binding for a lend/borrow list row holder. The constructor finds each of the seven
 * views by id in the inflated row and stores it into the holder's fields. unbind nulls those
 * fields again, and it can succeed only once per binding.
 */
package com.account.book.quanzi.personal.lendAndBorrow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class LendBorrowMainAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LendBorrowMainAdapter.ViewHolder target;

    @UiThread
    public LendBorrowMainAdapter$ViewHolder_ViewBinding(LendBorrowMainAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is the wrong class, and the quoted
        // field name appears in the error, so a layout change breaks at bind time rather than
        // later.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvAssociateName = Utils.findRequiredViewAsType(source, R.id.tv_associate_name, "field 'tvAssociateName'", TextView.class);
        target.ivTransfer = Utils.findRequiredViewAsType(source, R.id.iv_transfer, "field 'ivTransfer'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LendBorrowMainAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind call fail here instead of silently nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvAssociateName = null;
        target.ivTransfer = null;
        target.tvDate = null;
        target.tvCost = null;
        target.tvBalance = null;
        target.content = null;
    }
}
