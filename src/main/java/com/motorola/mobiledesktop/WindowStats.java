/*
 * Holds a list of entries, a fixed size of 5, and first-seen and last-seen times that both start
 * at zero.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class WindowStats {
    public final ArrayList entries;
    public final int maxSize;
    public long firstSeen;
    public long lastSeen;

    public WindowStats() {
        ArrayList arrayList = new ArrayList();
        this.entries = arrayList;
        this.maxSize = 5;
        this.firstSeen = 0L;
        this.lastSeen = 0L;
    }
}
