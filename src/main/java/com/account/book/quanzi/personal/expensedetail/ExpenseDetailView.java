/*
 * Fills the child views of a transfer detail from an ExpenseDetailPresenter.
 * setExpenseDetailPresenter must be called first, and the presenter's own setExpenseId must have
 * run, because this class only reads getIn, getOut and getFee. The amount, the recorder, the date,
 * the remark and the pictures all come from the incoming half.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.RemarkLayoutView;

/**
 * A transfer's detail in the child views of the layout: amount, both accounts, the fee, recorder,
 * date, remark and pictures.
 */
public class ExpenseDetailView extends LinearLayout {
    private ExpenseDetailPresenter presenter;

    public ExpenseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpenseDetailPresenter(ExpenseDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the transfer the presenter read for this id.
     */
    public void setExpenseId(String expenseId) {
        AccountExpenseEntity in = presenter.getIn();
        AccountExpenseEntity fee = presenter.getFee();
        // When the presenter found nothing, the views are left as they are.
        if (in == null) {
            return;
        }
        text(R.id.cast, DecimalFormatUtil.getSeparatorDecimalStr(in.getCost()));
        text(R.id.transferInName, in.getAccountName());
        text(R.id.transferOutName, presenter.getOut().getAccountName());
        // The fee row is hidden for a transfer without a fee, and its text is cleared to null.
        findViewById(R.id.fee_layout).setVisibility(fee != null ? VISIBLE : GONE);
        text(R.id.fee, fee != null ? DecimalFormatUtil.getSeparatorDecimalStr(fee.getCost()) : null);
        text(R.id.recorder, in.getCreatorName());
        text(R.id.date, DateUtils.getPersonalExpenseDetailDate(in.getCreateTime()));
        RemarkLayoutView remark = (RemarkLayoutView) findViewById(R.id.remarkLayout);
        remark.setRemarkStr(in.getRemark());
        remark.setImages(in.getImages());
    }

    /**
     * Every id passed here must be a TextView in this layout, or the cast throws.
     */
    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
