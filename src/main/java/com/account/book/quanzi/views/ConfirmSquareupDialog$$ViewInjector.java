/*
 * Binds the five views of ConfirmSquareupDialog by id onto its fields, and clears them again on
 * reset. findRequiredView fails when an id is absent and names the field in its message. castView
 * checks the found view against the field's type.
 */
package com.account.book.quanzi.views;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class ConfirmSquareupDialog$$ViewInjector<T extends ConfirmSquareupDialog>
        implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // Each lookup searches source, the dialog passed to ButterKnife.inject, so it works only
        // after the dialog's content view is set.
        target.mTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.dialog_title, "field 'mTitle'"), R.id.dialog_title, "field 'mTitle'");
        target.mGroupTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.group_title, "field 'mGroupTitle'"), R.id.group_title, "field 'mGroupTitle'");
        target.mRecyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mCancel = (Button) finder.castView(finder.findRequiredView(source, R.id.button_cancel, "field 'mCancel'"), R.id.button_cancel, "field 'mCancel'");
        target.mCommit = (Button) finder.castView(finder.findRequiredView(source, R.id.button_commit, "field 'mCommit'"), R.id.button_commit, "field 'mCommit'");
    }

    /**
     * Dropping the references means the target no longer holds its views after reset.
     */
    public void reset(T target) {
        target.mTitle = null;
        target.mGroupTitle = null;
        target.mRecyclerView = null;
        target.mCancel = null;
        target.mCommit = null;
    }
}
