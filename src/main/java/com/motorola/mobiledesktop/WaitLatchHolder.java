/*
 * SerialDescriptorHolder whose createLatch ignores its key and name and returns a new WaitLatch
 * built around a fresh Object with true.
 */
package com.motorola.mobiledesktop;

public final class WaitLatchHolder extends SerialDescriptorHolder {
    public WaitLatchHolder(String owner, Lock2 lock) {
        super(owner, lock);
    }

    @Override
    public final WaitLatch createLatch(Object key, String name) {
        return new WaitLatch(new Object(), true);
    }
}
