package com.account.book.quanzi.views;

/**
 * NULL means the direction is still undecided; DRAG_V leaves the gesture to others.
 */
enum AccountViewPager$DRAG_STATE {
        NULL,
        DRAG_H,
        DRAG_V,
    }
