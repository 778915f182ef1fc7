/*
 * Serves a binder to a fixed pair of client packages and reports remote client state to registered
 * callbacks. onCreate resolves each allowed package's uid and keeps it in clientUids only if every
 * SHA-256 signing digest of that package appears in ALLOWED_SIGNATURES; checkUid then checks
 * callers against that map. notifyClientState and notifyCallbacksUid fan events out to each
 * RemoteFilesCallback in callbacks. A status listener is registered with RdpServiceHelper on
 * create and removed on destroy. Both shared collections are locked with synchronized on
 * themselves.
 */
package com.motorola.mobiledesktop.files;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.motorola.mobiledesktop.AppContextProvider;
import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.FontFileScanner;
import com.motorola.mobiledesktop.RemoteClientListenerAdapter;
import com.motorola.mobiledesktop.RemoteFilesCallback;
import com.motorola.mobiledesktop.ServiceBinderStub;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.RdpServiceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class RemoteFilesService extends Service {
    public static final String[] ALLOWED_PACKAGES = {"com.motorola.cn.gallery", "com.syteza.filemanager"};
    public static final String[] ALLOWED_SIGNATURES = {"be8804a55e9045a580d204979f6efb15c058731aa1021b78c046feab8ae76a26", "991c989778732815e50d7e788c454d0893cf9b195c1a29ff4def161f848217d8"};
    /**
     * RemoteFilesCallback entries; each iteration holds this list's monitor, and a callback that
     * throws RemoteException is logged and skipped.
     */
    public final ArrayList callbacks = new ArrayList();
    public AppContextProvider filesManager;
    public boolean isProductionBuild;
    /**
     * Package name to uid, filled in onCreate only for installed packages with accepted signatures
     * and guarded by its own monitor.
     */
    public final HashMap clientUids = new HashMap();
    public final ServiceBinderStub binder = new ServiceBinderStub(this);
    public final RemoteClientListenerAdapter clientStateListener;
    public RdpServiceHelper remoteService;
    public RemoteClient remoteClient;

    public RemoteFilesService() {
        new FontFileScanner(this, 18);
        clientStateListener = new RemoteClientListenerAdapter(this, 8);
    }

    /**
     * Throws SecurityException when uid is not among the stored values, but only while
     * isProductionBuild is false; when it is true every uid passes. containsValue compares boxed
     * Integers, so uid 10123 matches an entry stored as Integer 10123.
     */
    public static void checkUid(RemoteFilesService _this, int uid) {
        if (!_this.isProductionBuild) {
            synchronized (_this.clientUids) {
                if (!_this.clientUids.containsValue(uid)) {
                    throw new SecurityException("illegal access from uid: " + uid);
                }
            }
        }
    }

    public static void notifyCallbacksUid(RemoteFilesService _this, int i) {
        synchronized (_this.callbacks) {
            Iterator it = _this.callbacks.iterator();
            while (it.hasNext()) {
                try {
                    ((RemoteFilesCallback) it.next()).onUidChanged(i, new Bundle());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends 1 when a remoteClient is held and 2 when it is null; the field is read again for each
     * callback, inside the lock.
     */
    public static void notifyClientState(RemoteFilesService _this) {
        synchronized (_this.callbacks) {
            Iterator it = _this.callbacks.iterator();
            while (it.hasNext()) {
                RemoteFilesCallback remoteFilesCallback = (RemoteFilesCallback) it.next();
                RemoteClient remoteClient = _this.remoteClient;
                int i = 1;
                if (remoteClient == null) {
                    i = 2;
                }
                try {
                    remoteFilesCallback.onClientStateChanged(i);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when the package has at least one SHA-256 signature and all of them are in
     * ALLOWED_SIGNATURES: [a] with a allowed passes, [a, x] with x unknown fails at x, and null or
     * empty fails at once. Once the first loop completes, the second returns true on its first
     * element.
     */
    public final boolean verifySignature(String str) {
        ArrayList asList = new ArrayList(Arrays.asList(ALLOWED_SIGNATURES));
        ArrayList packageSignatures = AddressMasker.getSha256Signatures(getApplicationContext(), str);
        if (packageSignatures == null || packageSignatures.size() <= 0) {
            return false;
        }
        Iterator it = packageSignatures.iterator();
        while (it.hasNext()) {
            if (!asList.contains((String) it.next())) {
                return false;
            }
        }
        Iterator it2 = packageSignatures.iterator();
        while (it2.hasNext()) {
            if (asList.contains((String) it2.next())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        ServiceBinderStub serviceBinderStub = this.binder;
        return serviceBinderStub;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Double-checked locking on the class, so concurrent callers create at most one
        // AppContextProvider.
        if (AppContextProvider.instance == null) {
            synchronized (AppContextProvider.class) {
                if (AppContextProvider.instance == null) {
                    AppContextProvider.instance = new AppContextProvider(this);
                }
            }
        }
        this.filesManager = AppContextProvider.instance;
        MotoDesktopLog.debug("DragDropFilesManager", "setSendRemoteFilesCallback");
        RdpServiceHelper instance2 = RdpServiceHelper.getInstance(this);
        this.remoteService = instance2;
        // Paired with removeServiceStatusListener in onDestroy; remoteClient starts from the
        // helper's current value.
        instance2.addServiceStatusListener(this.clientStateListener);
        this.remoteClient = this.remoteService.remoteClient;
        // The flag is the inverse of Utils.IS_RELEASE_BUILD, so checkUid enforces uids only on
        // release builds.
        this.isProductionBuild = !Utils.IS_RELEASE_BUILD;
        if (!Utils.IS_RELEASE_BUILD) {
            MotoDesktopLog.debug("RemoteFilesService", "mIsBuildTestKeys: true");
        }
        synchronized (this.clientUids) {
            // Two iterations, one for each ALLOWED_PACKAGES entry.
            for (int i = 0; i < 2; i++) {
                String str = ALLOWED_PACKAGES[i];
                PackageManager packageManager = getPackageManager();
                // -10000 marks a package that was not found; it survives when
                // NameNotFoundException is thrown, so an uninstalled package is skipped without a
                // signature check.
                int intValue = -10000;
                try {
                    intValue = packageManager.getPackageUid(str, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // package is not installed
                }
                if (-10000 != intValue) {
                    if (verifySignature(ALLOWED_PACKAGES[i])) {
                        this.clientUids.put(ALLOWED_PACKAGES[i], Integer.valueOf(intValue));
                    } else if (!this.isProductionBuild) {
                        MotoDesktopLog.debug("RemoteFilesService", "illegal signature from package: " + ALLOWED_PACKAGES[i]);
                    }
                }
            }
            MotoDesktopLog.info("RemoteFilesService", "update client uid: " + this.clientUids.toString());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("DragDropFilesManager", "setSendRemoteFilesCallback");
        // Counterpart of the registration in onCreate, so the helper stops calling back into a
        // destroyed service.
        this.remoteService.removeServiceStatusListener(this.clientStateListener);
    }
}
