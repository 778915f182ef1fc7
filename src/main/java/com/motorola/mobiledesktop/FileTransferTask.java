package com.motorola.mobiledesktop;

import android.os.RemoteException;

/**
 * Runs one knowledge-base query on the PkbManager's executor: asks the bound service about key
 * and keeps "deviceId,msgId,key" under the returned query id in pendingQueries, so the result
 * (TaskRunnable5 kind 1) reaches the listeners with the asking device and message. deviceId is
 * null for a query typed on this phone. With no bound service the query is dropped.
 */
public final class FileTransferTask implements Runnable {
    public final PkbCallbackHolder manager;
    public final String deviceId;
    public final long msgId;
    public final String key;

    public FileTransferTask(PkbCallbackHolder manager, String deviceId, long msgId, String key) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.msgId = msgId;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PkbCallbackHolder manager = this.manager;
        PkbService pkbService = (PkbService) manager.service;
        MotoDesktopLog.debug("PkbManager", "query key:" + this.key + ", msgId:" + this.msgId + ", mPkbService:" + pkbService);
        if (pkbService == null) {
            return;
        }
        try {
            long queryId = ((PkbStub) pkbService).query(this.key);
            MotoDesktopLog.debug("PkbManager", "query qid:" + queryId);
            manager.pendingQueries.put(Long.valueOf(queryId), this.deviceId + "," + this.msgId + "," + this.key);
        } catch (RemoteException e) {
            MotoDesktopLog.warnWithThrowable("PkbManager", "query pkb failed", e);
        }
    }
}
