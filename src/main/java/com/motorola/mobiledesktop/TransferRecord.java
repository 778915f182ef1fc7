/*
 * Java-serializable transfer record. label, priority and resumable are fixed at construction,
 * while attempts, lastUpdated, totalBytes and reason start at 0 and are changed in place.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;

public final class TransferRecord implements Serializable {
    public int attempts = 0;
    public long lastUpdated = 0;
    public long totalBytes = 0;
    // Cancel reason a cancelled download carries (WifiLongClientCache.checkReason sets it).
    public int reason = 0;
    public final String label;
    public final int priority;
    public final boolean resumable;

    public TransferRecord(int priority, String label, boolean resumable) {
        this.priority = priority;
        this.resumable = resumable;
        this.label = label;
    }
}
