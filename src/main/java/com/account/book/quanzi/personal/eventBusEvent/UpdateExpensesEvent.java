package com.account.book.quanzi.personal.eventBusEvent;

/**
 * Shows the year at this position of the cash-flow page's years.
 */
public class UpdateExpensesEvent {
    private final int position;

    public UpdateExpensesEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
