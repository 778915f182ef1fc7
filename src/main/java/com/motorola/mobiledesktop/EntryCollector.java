/*
 * Holder that pairs a WaitLatch, created with the object, with a list of entries that starts out
 * null until assigned.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class EntryCollector {
    public final WaitLatch builder = new WaitLatch();
    public ArrayList entries;
}
