/*
 * Wraps HttpBuilder in a fluent builder that takes listener callbacks in place of an Observable.
 * Url must be set before Params, since Params adds to the HttpBuilder that Url creates; calling
 * Url again starts a fresh one and drops earlier params. post sends a POST and routes the outcome
 * by the ApiException code.
 */
package com.account.book.quanzi.network;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.interfaces.onError;
import com.account.book.quanzi.network.interfaces.onFailed;
import com.account.book.quanzi.network.interfaces.onSuccess;
import com.account.book.quanzi.network.rxjava.BaseObserver;

/**
 * A call to the app's server through HttpBuilder, with its three outcomes: an answer (Success), an
 * error answer (Error) or no answer (Failed).
 */
public class HttpUtil {

    public static class Builder {
        private Class<?> type;
        private HttpBuilder builder;
        private onFailed failed;
        private onSuccess success;
        private onError error;

        public Builder Type(Class<?> type) {
            this.type = type;
            return this;
        }

        public Builder Url(String url) {
            builder = new HttpBuilder(url);
            return this;
        }

        public Builder Params(String key, Object value) {
            builder.addParam(key, value);
            return this;
        }

        public Builder Failed(onFailed failed) {
            this.failed = failed;
            return this;
        }

        public Builder Success(onSuccess success) {
            this.success = success;
            return this;
        }

        public Builder Error(onError error) {
            this.error = error;
            return this;
        }

        @SuppressWarnings("unchecked")
        public void post() {
            // The answer is mapped into the class given by Type and passed on as a plain Object.
            builder.post(type).subscribe(new BaseObserver<Object>() {
                @Override
                public void onSuccess(Object response) {
                    if (success != null) {
                        success.Success(response);
                    }
                }

                @Override
                public void onFailure(ApiException e) {
                    // Negative codes come from BaseObserver for calls that got no answer; codes of
                    // zero and above come from the server. Overriding onFailure replaces
                    // BaseObserver's toast, so when no matching listener is set, nothing is shown.
                    if (e.getCode() < 0 && failed != null) {
                        failed.Failed(e);
                    } else if (e.getCode() >= 0 && error != null) {
                        // Rebuilds the server's error as a QuanZiResponseBase, so Error listeners
                        // read code and message from its error field.
                        QuanZiResponseBase model = new QuanZiResponseBase();
                        model.error = new QuanZiResponseBase.Error();
                        model.error.code = e.getCode();
                        model.error.message = e.getMessage();
                        error.Error(model);
                    }
                }
            });
        }
    }
}
