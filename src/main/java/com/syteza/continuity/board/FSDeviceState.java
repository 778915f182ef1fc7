/*
 * Presence values. ONLINE is 3, which sets both the OFFLINE and AVAILABLE bits.
 */
package com.syteza.continuity.board;

public class FSDeviceState {
    public static final int OFFLINE = 1;
    public static final int AVAILABLE = 1 << 1;
    public static final int ONLINE = 1 << 1 | 1;
}
