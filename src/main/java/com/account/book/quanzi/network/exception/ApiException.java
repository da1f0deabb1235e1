package com.account.book.quanzi.network.exception;

/**
 * A failed call: the server's error code and message, or code -1 when the server can't be reached.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
