/*
 * Yields an ActivityResultRegistry through its single no-argument apply method.
 */
package com.motorola.mobiledesktop;

public interface ActivityResultFactory {
    androidx.activity.result.ActivityResultRegistry apply();
}
