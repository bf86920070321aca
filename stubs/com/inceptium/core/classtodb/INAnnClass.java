// Stand-in for the host framework, written for this project: marks a record field that is stored
// (save = "1") and a method that the web endpoint may call (exposeOnWeb).
package com.inceptium.core.classtodb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface INAnnClass {

    String save() default "";

    int type() default 0;

    int size() default 0;

    String json_Include() default "";

    boolean exposeOnWeb() default false;
}
