// Stand-in for the app's HTTP library com.michael.corelib (not served anywhere): written for this project.
package com.michael.corelib.internet.core;

import org.apache.http.HttpEntity;

/**
 * A request; T is the response class. The URL path is the field annotated
 * {@code @URLRequireParam("api_method")}, other such fields go in the query, and the body of a
 * POST is {@link #getHttpEntity()}.
 */
public abstract class RequestBase<T> {

    public HttpEntity getHttpEntity() {
        return null;
    }
}
