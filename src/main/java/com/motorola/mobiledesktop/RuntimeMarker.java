/*
 * Annotation with no elements, kept at runtime so it can be found through reflection.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
}
