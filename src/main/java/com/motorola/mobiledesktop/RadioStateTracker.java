/*
 * Tracks whether a watched switch has reached a state that makes the tracker active;
 * onSwitchChanged only ever sets active to true, never back, and subclasses supply setActive and
 * updatePermissions.
 */
package com.motorola.mobiledesktop;

public abstract class RadioStateTracker {
    public boolean active;

    public void onSwitchChanged(String str, boolean z) {
        if (!this.active) {
            switch (str) {
                case "LOCATION":
                case "WIFI":
                case "BLUETOOTH":
                    // Location, Wi-Fi and Bluetooth count when switched off; the hotspot counts
                    // when switched on; other names are ignored.
                    if (!z) {
                        this.active = true;
                    }
                    break;
                case "HOTSPOT":
                    if (z) {
                        this.active = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public RadioStateTracker(boolean z, int i) {
        // Both branches store z; the int only decides whether BooleanFlag2 is read first.
        switch (i) {
            case 2:
                {
                    // Reading the shared defaults makes sure their class is initialized
                    Object defaults = BooleanFlag2.DISABLED;
                    this.active = z;
                    return;
                }
            default:
                this.active = z;
                return;
        }
    }

    public RadioStateTracker() {
        this.active = false;
    }

    public abstract void setActive(boolean z);

    public abstract void updatePermissions(String[] switches, boolean z);
}
