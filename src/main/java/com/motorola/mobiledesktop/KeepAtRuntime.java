/*
 * Marker annotation with no members, kept in class files and readable by reflection at runtime.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface KeepAtRuntime {
}
