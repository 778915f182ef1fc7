/*
 * Pairs a public int count with a ReentrantLock; nothing in this class acquires the lock around
 * count.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
    public int count;
    public final ReentrantLock lock = new ReentrantLock();
}
