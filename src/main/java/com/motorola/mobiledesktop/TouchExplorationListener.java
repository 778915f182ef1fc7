/*
 * Callback told when touch exploration is turned on or off.
 */
package com.motorola.mobiledesktop;

public interface TouchExplorationListener {
    void onTouchExplorationStateChanged(boolean z);
}
