/*
 * Extends ReadWriteLock with one call that takes a flag number and a boolean.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.locks.ReadWriteLock;

public interface FlagReadWriteLock extends ReadWriteLock {
    boolean tryFlag(int flag, boolean value);
}
