package com.account.book.quanzi.views;

/**
 * Hears which section's letter was touched in a LabelIndexLayout.
 */
public interface LabelIndexLayout$LabelIndexListener {
    void scrollToSection(int section);
}
