/*
 * Marker annotation with no members, retained at runtime so reflection can read it.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeOnlyAnnotation {
}
