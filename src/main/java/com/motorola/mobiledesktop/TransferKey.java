/*
 * Identifies a transfer by a string key and an integer type; the client is carried along but takes
 * no part in equals or hashCode.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public final class TransferKey {
    public final RemoteClient client;
    public final String key;
    public final int type;

    public TransferKey(RemoteClient remoteClient, int type, String key) {
        this.key = key;
        this.type = type;
        this.client = remoteClient;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TransferKey)) {
            return false;
        }
        TransferKey transferKey = (TransferKey) other;
        // TextUtils.equals treats two null keys as equal.
        return TextUtils.equals(this.key, transferKey.key) && this.type == transferKey.type;
    }

    @Override
    public final int hashCode() {
        // Example: key "a" (hash 97) with type 2 hashes to 99.
        return this.key.hashCode() + this.type;
    }
}
