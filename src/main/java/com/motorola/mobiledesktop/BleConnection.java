package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;

import java.util.HashMap;

/**
 * One GATT client connection to a share-union peer, kept in BleConnectionRegistry's maps and
 * driven by BleGattCallback (kind 0): the open BluetoothGatt, the handler its callbacks post to,
 * the connect state and the listener maps the callback walks. Only the members the callers use.
 */
public final class BleConnection {
    /** The open GATT client, set by BleGattCallback when the connection comes up. */
    public BluetoothGatt gatt;
    /** Handler BleGattCallback posts the connection's messages to. */
    public Handler handler;
    /** Connect state BleGattCallback reads (2 and 3 are the states it acts on). */
    public int connectionState;
    /** Passed on to the connect parameters when the connection comes up. */
    public boolean active;
    /** Holder of this connection and the handler that receives its MTU result. */
    public SourceHolder2 source = new SourceHolder2(this);
    /** Listeners by key, walked by BleGattCallback on each event kind. */
    public final HashMap characteristicListeners = new HashMap();
    public final HashMap notificationListeners = new HashMap();
    public final HashMap readListeners = new HashMap();
    public final HashMap writeListeners = new HashMap();

    /** Asks the peer to drop the link; the GATT object stays open until close(). */
    public final synchronized void disconnect() {
        BluetoothGatt gatt = this.gatt;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Drops the link after a failed exchange with the peer (BleGattCallback: -1 the peer is busy,
     * -2 a read or write failed); onConnectionStateChange then reports the drop to the handler.
     */
    public final synchronized void disconnectGatt(int reason) {
        TraceLog.info("s30", "disconnectGatt reason:" + reason);
        disconnect();
    }

    /** Releases the GATT client; the connection cannot be used afterwards. */
    public final synchronized void close() {
        BluetoothGatt gatt = this.gatt;
        if (gatt != null) {
            gatt.close();
        }
        this.gatt = null;
    }
}
