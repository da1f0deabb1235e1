// Stand-in for the app's HTTP library com.michael.corelib (not served anywhere): written for this project.
package com.michael.corelib.internet.core;

/**
 * A response; its fields annotated {@code @JsonProperty} are filled from the JSON answer.
 */
public abstract class ResponseBase {
}
