/*
 * Annotation kept at runtime so that reflection can read it; its value names the Lifecycle.Event
 * the annotated element is tied to.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Lifecycle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LifecycleHook {
    Lifecycle.Event value();
}
