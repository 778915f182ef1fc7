/*
 * Lets callers add and remove ValueConsumer listeners for trim-memory events.
 */
package com.motorola.mobiledesktop;

public interface TrimMemoryListenerRegistry {
    void addOnTrimMemoryListener(ValueConsumer valueConsumer);

    void removeOnTrimMemoryListener(ValueConsumer valueConsumer);
}
