/*
 * Builds two HolderEntry objects from a ClassLoaderHolder, one from its primary field and one from
 * its secondary field, each also given the holder itself. handle and stop only call getClass on
 * both entries, which does nothing beyond requiring a non-null reference. The finally in stop
 * makes the second call run even if the first throws.
 */
package com.motorola.mobiledesktop;

public final class DualLifecycle implements CallbackMarker {
    public final HolderEntry sync;
    public final HolderEntry goAsync;

    public DualLifecycle(ClassLoaderHolder classLoaderHolder) {
        this.sync = new HolderEntry(classLoaderHolder.primary, classLoaderHolder);
        this.goAsync = new HolderEntry(classLoaderHolder.secondary, classLoaderHolder);
    }

    @Override // com.motorola.mobiledesktop.CallbackMarker
    public final void handle(ServiceFinder serviceFinder) {
        this.sync.getClass();
        this.goAsync.getClass();
    }

    @Override // com.motorola.mobiledesktop.CallbackMarker
    public final void stop() {
        try {
            this.sync.getClass();
        } finally {
            this.goAsync.getClass();
        }
    }
}
