package com.account.book.quanzi.adapter;

/**
 * Called when the chooser row is tapped, if a listener was given.
 */
public interface SquareupPersonalAdapter$OnChooseMemberClickListener {
    void onChooseMember();
}
