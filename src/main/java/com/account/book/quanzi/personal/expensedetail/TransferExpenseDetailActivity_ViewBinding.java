/*
 * Binds the transfer detail screen's detail view and comment layout to the activity's fields. It
 * also routes clicks on the back and delete views to the activity's back() and delete() methods.
 * The constructor does all lookups, and unbind() reverses them once.
 */
package com.account.book.quanzi.personal.expensedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.expenseComment.CommentLayout;

public class TransferExpenseDetailActivity_ViewBinding implements Unbinder {
    private TransferExpenseDetailActivity target;

    /**
     * These views are kept only so that unbind can detach their listeners.
     */
    private View backView;
    private View deleteView;

    @UiThread
    public TransferExpenseDetailActivity_ViewBinding(final TransferExpenseDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field or method when the view is
        // missing or has another type.
        target.mExpenseDetailView = Utils.findRequiredViewAsType(source, R.id.expense_detail, "field 'mExpenseDetailView'", ExpenseDetailView.class);
        target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'mCommentLayout'", CommentLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferExpenseDetailActivity target = this.target;
        // A second unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExpenseDetailView = null;
        target.mCommentLayout = null;

        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
