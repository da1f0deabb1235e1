/*
 * Fills the five view fields of a BookEditAdapter.MyHolder from its row layout and clears them
 * again. inject looks up each id in the source view through the ButterKnife finder and casts the
 * view to the field's type. A missing view fails with the field name in the message. reset sets
 * all five fields back to null.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class BookEditAdapter$MyHolder$$ViewInjector<T extends BookEditAdapter.MyHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument names the field, so a lookup or cast error points at it.
        view = finder.findRequiredView(source, R.id.bookName, "field 'bookName'");
        target.bookName = (TextView) finder.castView(view, R.id.bookName, "field 'bookName'");
        view = finder.findRequiredView(source, R.id.memberNum, "field 'memberNum'");
        target.memberNum = (TextView) finder.castView(view, R.id.memberNum, "field 'memberNum'");
        view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = (TextView) finder.castView(view, R.id.editText, "field 'editText'");
        view = finder.findRequiredView(source, R.id.delIcon, "field 'delIcon'");
        target.delIcon = (ImageView) finder.castView(view, R.id.delIcon, "field 'delIcon'");
        view = finder.findRequiredView(source, R.id.draging, "field 'draging'");
        target.draging = (ImageView) finder.castView(view, R.id.draging, "field 'draging'");
    }

    @Override
    public void reset(T target) {
        target.bookName = null;
        target.memberNum = null;
        target.editText = null;
        target.delIcon = null;
        target.draging = null;
    }
}
