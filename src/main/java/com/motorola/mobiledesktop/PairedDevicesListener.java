/*
 * Single-method callback that is handed an ArrayList of paired devices.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public interface PairedDevicesListener {
    void onPairedDevicesChanged(ArrayList devices);
}
