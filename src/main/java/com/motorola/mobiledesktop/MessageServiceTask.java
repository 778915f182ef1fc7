/*
 * Runnable that runs one of three actions on a MessageService, chosen by mode. Mode 0 rescans for
 * SMS changes and then MMS changes. Mode 1 reloads the SMS id, MMS id and contact caches when
 * either id snapshot is empty. Any other mode only sets the service's running flag. Modes 0 and 1
 * hold the service's ReentrantLock for all of their work, so a rescan and a cache load never
 * interleave.
 */
package com.motorola.mobiledesktop;

import com.motorola.message.MessageService;

import java.util.concurrent.locks.ReentrantLock;

public final class MessageServiceTask implements Runnable {
    private static final String TAG = "MessageService";

    public final int mode;
    public final MessageService service;

    public MessageServiceTask(MessageService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run() {
        MessageService service = this.service;
        switch (this.mode) {
            case 0: {
                ReentrantLock lock = service.lock;
                lock.lock();
                try {
                    service.detectSmsChanges();
                    service.detectMmsChanges();
                } finally {
                    lock.unlock();
                }
                return;
            }
            case 1: {
                MotoDesktopLog.info(TAG, "loadInitialCache...");
                ReentrantLock lock = service.lock;
                lock.lock();
                try {
                    // An empty SMS or MMS snapshot triggers a reload of all three caches together,
                    // so they always come from the same load; when both snapshots are filled,
                    // nothing is reloaded.
                    if (service.smsSnapshot.isEmpty() || service.mmsSnapshot.isEmpty()) {
                        // Each old collection is emptied before its field is replaced, so any code
                        // still holding the old reference sees it empty rather than stale.
                        service.smsSnapshot.clear();
                        service.smsSnapshot = FontProviderFactory.loadSmsIds(service.instance);
                        service.mmsSnapshot.clear();
                        service.mmsSnapshot = ByteRangeChecker.loadMmsIds(service.instance);
                        service.pendingSnapshots.clear();
                        service.pendingSnapshots = ContactUtils.loadContacts(service.instance);
                        MotoDesktopLog.info(TAG,
                                "cachedSmsIds: " + service.smsSnapshot.size()
                                        + ", cachedMmsIds: " + service.mmsSnapshot.size()
                                        + ", cachedContacts: " + service.pendingSnapshots.size());
                    }
                } finally {
                    lock.unlock();
                }
                return;
            }
            default:
                // This path takes no lock, unlike the other two modes.
                service.running.set(true);
                return;
        }
    }
}
