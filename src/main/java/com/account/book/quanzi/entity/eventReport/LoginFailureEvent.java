package com.account.book.quanzi.entity.eventReport;

/**
 * A failure to store or read the signed-in user, as reported to the server.
 */
public class LoginFailureEvent {
    public String type = "login_failure";
    public String message;

    public LoginFailureEvent(String message) {
        this.message = message;
    }
}
