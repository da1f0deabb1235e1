package com.account.book.quanzi.EventBusEvent;

/**
 * The user chose another type for the account being edited.
 */
public class UpdateAccountTypeEvent {
    private final int type;

    public UpdateAccountTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
