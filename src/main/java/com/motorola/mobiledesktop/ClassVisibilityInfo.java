/*
 * Single-method interface that reports visibility as a boxed Boolean.
 */
package com.motorola.mobiledesktop;

public interface ClassVisibilityInfo {
    Boolean isVisible();
}
