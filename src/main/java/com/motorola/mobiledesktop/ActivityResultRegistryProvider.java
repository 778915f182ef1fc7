/*
 * Lets an implementer expose an AndroidX ActivityResultRegistry to other code.
 */
package com.motorola.mobiledesktop;

public interface ActivityResultRegistryProvider {
    androidx.activity.result.ActivityResultRegistry getActivityResultRegistry();
}
