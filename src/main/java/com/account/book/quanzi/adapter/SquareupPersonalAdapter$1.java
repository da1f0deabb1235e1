package com.account.book.quanzi.adapter;

import android.view.View;

/**
 * Chooser row click. It does nothing when no listener was given.
 */
class SquareupPersonalAdapter$1 implements View.OnClickListener {

    final SquareupPersonalAdapter adapter;

    SquareupPersonalAdapter$1(SquareupPersonalAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.chooseListener != null) {
            this.adapter.chooseListener.onChooseMember();
        }
    }
}
