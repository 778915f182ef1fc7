/*
 * Declares a lock with separate lock and unlock operations.
 */
package com.motorola.mobiledesktop;

public interface Lock2 {
    void lock();

    void unlock();
}
