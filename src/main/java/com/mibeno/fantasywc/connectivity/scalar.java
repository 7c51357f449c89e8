/*
 * Runtime-retained marker that a registered AnnotationConvertorFactory entry can match when
 * choosing a converter.
 */
package com.mibeno.fantasywc.connectivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
    public @interface scalar {
}
