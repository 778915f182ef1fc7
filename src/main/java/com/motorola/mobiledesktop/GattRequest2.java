/*
 * Holds one GATT write payload and its callback. sendData either splits the payload into
 * splitQueue, sets state 3 and returns true, or appends it whole to queue and returns false.
 */
package com.motorola.mobiledesktop;

import com.motorola.bleservice.IGattRequestCallback;

import java.util.LinkedList;

public final class GattRequest2 {

    public final LinkedList queue = new LinkedList();
    public final byte[] data;
    public LinkedList splitQueue = new LinkedList();
    public final IGattRequestCallback callback;
    public int state;

    public GattRequest2(int code, byte[] data, IGattRequestCallback callback) {
        this.state = code;
        this.data = data;
        this.callback = callback;
    }

    public final boolean sendData(int mgmtMtu, int arraysize, boolean splitIntoPackets) {

        byte[] fileData = this.data;
        // Splits only when asked, when state is not 2, and when the payload is null or exceeds the
        // MTU less 2 bytes. At MTU 23, 30 bytes are split (32 > 23), but 21 bytes go whole.
        if (splitIntoPackets && state != 2) {
            if (fileData == null || fileData.length + 2 > mgmtMtu) {
                try {
                    splitQueue = new LinkedList(
                            BleUtils.splitIntoPackets(mgmtMtu, arraysize, fileData));

                    state = 3;
                    return true;
                } catch (IllegalArgumentException e) {
                    BleLogKt.error("GattRequest",
                            "splitData failed: " + e.getMessage());
                    return false;
                }
            }
        }
        queue.offer(data);
        return false;
    }
}
