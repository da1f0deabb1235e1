// Stand-in for the app's HTTP library com.michael.corelib (not served anywhere): written for this project.
package com.michael.corelib.internet.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface URLRequireParam {
    String value();
}
