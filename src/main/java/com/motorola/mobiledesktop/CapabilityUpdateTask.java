/*
 * Applies one change to a named capability in the helper's capabilityInfos map by setting or
 * clearing the given bits in the app-side value. It stores the entry and notifies the helper's
 * listener only when the value actually changed.
 */
package com.motorola.mobiledesktop;

import com.motorola.bleservice.device.advertise.ReadyForAdvertiseHelper;
import java.util.HashMap;

public final class CapabilityUpdateTask implements Runnable {
    public final boolean enable;
    public final int capabilityBits;
    public final ReadyForAdvertiseManager host;
    public final String capabilityName;

    public CapabilityUpdateTask(ReadyForAdvertiseManager host, String capabilityName, int capabilityBits, boolean enable) {
        this.host = host;
        this.capabilityName = capabilityName;
        this.capabilityBits = capabilityBits;
        this.enable = enable;
    }

    public final void run() {
        ReadyForAdvertiseHelper mcpSessionBleBridge = host.helper;
        ReadyForAdvertiseHelper.CapabilityInfo capabilityEntry = null;
        int lastCapability = 0;
        // Only a positive mask does anything; zero or a negative mask skips to the end, where
        // getClass merely dereferences the helper and throws NullPointerException if it is null.
        if (capabilityBits > 0) {
            HashMap hashMap = mcpSessionBleBridge.capabilityInfos;
            if (hashMap.containsKey(capabilityName)) {
                capabilityEntry = (ReadyForAdvertiseHelper.CapabilityInfo) hashMap.get(capabilityName);
            }
            if (capabilityEntry != null) {
                // -1 marks an app value that was never set. It is seeded from the XML value before
                // the bits are applied, and the seeding stays on the entry even if nothing else
                // changes.
                if (capabilityEntry.capabilityFromApp == -1) {
                    BleLogKt.log("ReadyForAdvertiseHelper", " changeR4Capability not set origin cap from XML");
                    capabilityEntry.capabilityFromApp = capabilityEntry.capabilityFromXml;
                }
                lastCapability = capabilityEntry.capabilityFromApp;
            }
            // Example: last 0b0101 with bits 0b0010 gives 0b0111 when enabling; disabling bits
            // 0b0100 gives 0b0001.
            int newCapability = enable ? capabilityBits | lastCapability : (~capabilityBits) & lastCapability;
            BleLogKt.log("ReadyForAdvertiseHelper", "changeR4Capability current capability:" + Integer.toBinaryString(newCapability) + " last capability:" + Integer.toBinaryString(lastCapability));
            // An unchanged value is neither stored nor reported, so setting a bit that is already
            // set does nothing.
            if (newCapability != lastCapability) {
                if (capabilityEntry == null) {
                    capabilityEntry = new ReadyForAdvertiseHelper.CapabilityInfo(0, newCapability);
                }
                capabilityEntry.capabilityFromApp = newCapability;
                hashMap.put(capabilityName, capabilityEntry);
                if (mcpSessionBleBridge.listener != null) {
                    mcpSessionBleBridge.listener.onCapabilityChanged();
                }
                return;
            }
            return;
        }
        mcpSessionBleBridge.getClass();
    }
}
