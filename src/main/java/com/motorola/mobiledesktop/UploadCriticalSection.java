/*
 * Critical section for the transport runtime's SynchronizationGuard, which calls execute while the
 * guard is held. The mode chosen at construction picks one of two static Uploader methods. Both
 * receive the stored uploader and transport context, and execute returns that method's result.
 */
package com.motorola.mobiledesktop;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int mode;
    public final TransportContext context;
    public final Uploader uploader;

    public UploadCriticalSection(Uploader uploader, TransportContext context, int i) {
        this.mode = i;
        this.uploader = uploader;
        this.context = context;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Mode 0 selects d; every other value falls through to a.
        switch (this.mode) {
            case 0:
                return Uploader.d(this.uploader, this.context);
            default:
                return Uploader.a(this.uploader, this.context);
        }
    }
}
