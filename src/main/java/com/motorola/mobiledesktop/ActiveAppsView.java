/*
 * Declares no members of its own; it only narrows BaseCallback.
 */
package com.motorola.mobiledesktop;

public interface ActiveAppsView extends BaseCallback {
}
