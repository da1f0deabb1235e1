package com.account.book.quanzi.EventBusEvent;

import java.util.List;

/**
 * The order of the side list's books changed; the list saves it and sends it to the server.
 */
public class BookOrderEvent {
    public List<Object> items;

    public BookOrderEvent() {
    }

    public BookOrderEvent(List<Object> items) {
        this.items = items;
    }
}
