/*
 * Declares a marker annotation for types with no elements, kept at runtime so reflection can find
 * it on a class.
 */
package com.syritra.yiban.baselibrary.net.ioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface GetInstance {
}
