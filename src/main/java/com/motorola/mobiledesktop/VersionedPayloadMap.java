package com.motorola.mobiledesktop;

import java.util.HashMap;

public final class VersionedPayloadMap {
    public int version = 0;
    public HashMap payloadsById = new HashMap<>();

    /**
     * The per-address entry of BaseGattDevice.reassembleLongGatt: payloadsById is set to its map of
     * message id to chunk set (each chunk set is the three-argument form: version = chunk count,
     * payloadsById = chunk index to chunk).
     */
    public VersionedPayloadMap() {
    }

    /**
     * Starts with exactly one payload, keyed by i2. The byte array is stored as given, not copied.
     */
    public VersionedPayloadMap(int i, int i2, byte[] bArr) {
        this.version = i;
        payloadsById.put(i2, bArr);
    }
}
