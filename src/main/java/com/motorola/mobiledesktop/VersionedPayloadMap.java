package com.motorola.mobiledesktop;

import java.util.HashMap;

public final class VersionedPayloadMap {
    public int version = 0;
    public final HashMap payloadsById = new HashMap<>();

    /**
     * Starts with exactly one payload, keyed by i2. The byte array is stored as given, not copied.
     */
    public VersionedPayloadMap(int i, int i2, byte[] bArr) {
        this.version = i;
        payloadsById.put(i2, bArr);
    }
}
