package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.ResponseBase;
import com.michael.corelib.internet.core.json.JsonProperty;

import java.io.Serializable;

/**
 * Base of the server's answers: a failed call carries error instead of data.
 */
public class QuanZiResponseBase extends ResponseBase {

    @JsonProperty("error")
    public Error error;

    public static class Error implements Serializable {
        @JsonProperty("code")
        public int code;

        @JsonProperty("message")
        public String message;
    }
}
