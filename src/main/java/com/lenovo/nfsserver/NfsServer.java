/*
 * Keeps one set of NFS server sockets for each device id and starts, looks up and stops them under
 * a single reentrant lock. startNfsServer builds a ServerInfo and opens its portmap, NFS, mount
 * and optional data sockets through startNfsServerSocket, using ports supplied by the caller's
 * listener. It then wakes any getNfsServerInfo caller waiting on that device's latch.
 * getNfsServerInfo waits up to three seconds for a missing server and stops it if a required
 * socket is not running. A single-thread executor runs SSL factory creation, directory listening
 * and observer teardown off the caller's thread, and client fingerprints are kept both in CertJni
 * and in a map handed to the SSL factory.
 */
package com.lenovo.nfsserver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lenovo.nfsserver.filemanagement.ContentListener;
import com.lenovo.nfsserver.filemanagement.FileMap;
import com.lenovo.nfsserver.smartshare.CategoryCatalogManagement;
import com.lenovo.nfsserver.smartshare.FilesObserverManager;
import com.lenovo.nfsserver.socket.CertJni;
import com.lenovo.nfsserver.socket.Dt2SocketJni;
import com.lenovo.nfsserver.socket.NFSServerSocket;
import com.lenovo.nfsserver.socket.SSLContextFactory;
import com.lenovo.nfsserver.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;

/**
 *
 The management class of nfs server, it internally maintains and manages a server object
 for each device id. When nfs client sends nfs server access request,
 this class assists with message handling.
 *
 */
public class NfsServer {

    private static final String TAG = "NfsServer";

    private final Context mContext;
    /**
     * Export root shared by all devices; it is copied into each new ServerInfo.sharePath, and the
     * trailing slash is part of the value.
     */
    @SuppressLint("SdCardPath")
    String exportPath = Environment.getExternalStorageDirectory() + "/";
    /**
     * saves multiple server info, identifies by device
     */
    private final Map<String, ServerInfo> mNfsServerMap = new ConcurrentHashMap<>();
    /**
     * Device id to client certificate fingerprint; this same map instance is passed to every
     * SSLContextFactory built here, and entries are added by addClientFp and removed by
     * stopNfsServer.
     */
    private final Map<String, String> mClientFpMap = new ConcurrentHashMap<>();
    /**
     * One latch per device id, registered by a getNfsServerInfo caller whose server does not exist
     * yet, and removed and counted down by startNfsServer once that device's server is stored.
     */
    private final Map<String, CountDownLatch> mServerCountDownLatchMap = new ConcurrentHashMap<>();
    private SSLContextFactory mSSLContextFactory;
    /**
     * Guards creation of mSSLContextFactory, which both the constructor's executor task and
     * startNfsServerSocket may perform.
     */
    private final Object sslLock = new Object();
    /**
     * Serializes map changes and socket opening and closing; it must be reentrant because
     * getNfsServerInfo and startNfsServer call stopNfsServer while already holding it.
     */
    private final ReentrantLock mNfsServerLock = new ReentrantLock();

    /**
     * A single worker runs queued tasks one at a time in submission order, so SSL factory setup
     * from the constructor runs before any later queued listening or teardown task.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Directory handed to ContentListener by runStartListening.
     */
    String downloadPath = Environment.getExternalStorageDirectory() + "/Download/";

    IServerCallback mCallback;

    public NfsServer(Context context, IServerCallback callback) {
        mContext = context;
        mCallback = callback;
        // Builds the SSL factory off the caller's thread; if startNfsServerSocket runs before this
        // task, it creates the factory itself.
        mExecutor.execute(this::initSslFactory);
    }

    public void initSslFactory() {
        synchronized (sslLock) {
            mSSLContextFactory = new SSLContextFactory(mClientFpMap);
        }
    }

    /**
     * Runs on the executor; the file map is synced only after the download directory listener has
     * been started.
     */
    public void runStartListening() {
        LogUtils.i(TAG, "startListening: begin");
        ContentListener.startListening(downloadPath);
        LogUtils.i(TAG, "startListening: complete");
        syncFile();
    }

    /**
     * Queued by stopAllNfsServer, so the observer teardown runs on the executor after the server
     * map has already been cleared.
     */
    public void runStopAllNfsServer() {
        FilesObserverManager.getInstance(mContext).unInit();
    }

    /**
     * Position of the data channel socket in ServerInfo.nfsServerSockets; it is opened, checked
     * and closed only when nfsDependency has bit 0x10 set.
     */
    private static int DATA_CHANNEL_SOCKET_INDEX = 3;

    /**
     * add client cert fp to be verified during handshake
     * @param deviceId
     */
    public void addClientFp(String deviceId, String fp) {
        // A null or empty fingerprint registers nothing, in neither CertJni nor mClientFpMap.
        if (TextUtils.isEmpty(fp)) {
            LogUtils.e(TAG, "Failed to add client fp, fp is null.");
            return;
        }

        // The fingerprint is stored natively and in mClientFpMap; stopNfsServer removes it from
        // both.
        CertJni.addPeerFp(deviceId, fp);
        mClientFpMap.put(deviceId, fp);
    }

    /**
     * The interface is used to determine whether the instance for a device exists,
     * and if so, the instance object is returned.
     * @param deviceId
     * @return
     */

    public ServerInfo getNfsServerInfo(String deviceId) {
        // Two-phase lookup: the first check registers a latch if the server is missing, the lock
        // is released during the wait so startNfsServer can take it, and a second check under the
        // lock decides the result. For example, if startNfsServer stores the server after one
        // second, the latch opens and the second lookup finds it; after three seconds with no
        // server, the lookup returns null.
        CountDownLatch countDownLatch = null;
        mNfsServerLock.lock();
        try {
            LogUtils.i(TAG, "try to get server info, deviceId: "  + deviceId);
            ServerInfo serverInfo = mNfsServerMap.get(deviceId);
            if (serverInfo == null) {
                LogUtils.i(TAG, "server is creating, waiting 3000ms, deviceId: "  + deviceId);
                // Putting a new latch replaces any latch already registered for this device id.
                countDownLatch = new CountDownLatch(1);
                mServerCountDownLatchMap.put(deviceId, countDownLatch);
            }
        } finally {
            mNfsServerLock.unlock();
        }

        if (countDownLatch != null) {
            try {
                // The await result is ignored, because the second lookup alone decides whether a
                // server is returned, whether or not the wait timed out.
                countDownLatch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "getNfsServerInfo error!", e);
                return null;
            }
        }

        mNfsServerLock.lock();
        try {
            ServerInfo serverInfo = mNfsServerMap.get(deviceId);
            if (serverInfo == null) {
                return null;
            }

            // ensure the nfs server sockets are alive
            for (int i = 0; i < ServerInfo.SOCKET_COUNT; i++) {
                // With nfsDependency 0x1F all four sockets are checked; with 0x0F bit 0x10 is
                // clear, so socket 3 is skipped and only three are checked.
                if (i == DATA_CHANNEL_SOCKET_INDEX && ((serverInfo.nfsDependency & 0x10L) == 0)) {
                    continue;
                }

                NFSServerSocket serverSocket = serverInfo.nfsServerSockets[i];
                if (serverSocket == null || !serverSocket.isRunning()) {
                    LogUtils.w(TAG, "server is not alive, deviceId: " + deviceId);
                    // stopNfsServer re-enters the held lock and removes the entry, so the next
                    // startNfsServer builds a fresh server instead of reusing dead sockets.
                    stopNfsServer(deviceId);
                    return null;
                }
            }

            LogUtils.i(TAG, serverInfo.toString());

            return serverInfo;
        } finally {
            mNfsServerLock.unlock();
        }
    }

    /**
     * Start listening on the monitoring directory
     */
    public void startListening() {
        mExecutor.execute(this::runStartListening);
    }

    /**
     * create a new instance for a device, multiple services are created and the Sockets opened,
     * and the listener waits for nfs client access requests.
     * @param deviceId : device id
     * @param localHost : local host
     * @param listener : a listener for success or failure
     */
    public void startNfsServer(String deviceId, String localHost, INFSStartListener listener, int dt2type, int nfsVersion, long nfsDependency) {
        // A one-element array lets the anonymous listener below record a failure in a variable the
        // enclosing method can still read.
        final boolean[] startFailed = new boolean[1];
        mNfsServerLock.lock();

        try {
            LogUtils.i(TAG, "try to start nfs server, deviceId: " + deviceId + ", localHost: " + localHost + ", dt2type:" + dt2type);

            ServerInfo serverInfo = mNfsServerMap.get(deviceId);
            if (serverInfo != null) {
                // The same device on the same host reuses the running server. This return skips
                // the latch countdown and the observer start further down.
                if (serverInfo.localHost.equals(localHost)) {
                    listener.onSuccess();
                    return;
                }

                LogUtils.i(TAG, "Device ip has changed, close previous nfs server, previous ip: " + serverInfo.localHost + ", current ip: " + localHost);
                // The host changed, so the old sockets and certificates are released before a new
                // ServerInfo replaces the entry.
                stopNfsServer(deviceId);
            }

            serverInfo = new ServerInfo();
            serverInfo.localHost = localHost;
            serverInfo.sharePath = exportPath;
            serverInfo.dt2type = dt2type;
            // Each device gets its own category management, which stopNfsServer and
            // stopAllNfsServer destroy.
            serverInfo.mCategoryManagement = new CategoryCatalogManagement(mContext, deviceId);
            serverInfo.nfsVersion = nfsVersion;
            serverInfo.nfsDependency = nfsDependency;

            // The wrapper forwards calls to the caller's listener and records onFailure in
            // startFailed, so success is not reported again after the lock is released.
            INFSStartListener startListener = new INFSStartListener() {
                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }

                @Override
                public void onFailure() {
                    startFailed[0] = true;
                    listener.onFailure();
                }

                @Override
                public int getServicePort(String id, String protocol) {
                    return listener.getServicePort(id, protocol);
                }
            };
            // A null listener is turned into a null creator, which makes startNfsServerSocket log
            // and open no sockets.
            startNfsServerSocket(deviceId, serverInfo, mCallback, listener == null ? null : startListener);
            // The entry is stored even when socket startup reported failure; a later
            // getNfsServerInfo finds the dead socket and stops the server.
            mNfsServerMap.put(deviceId, serverInfo);
            LogUtils.i(TAG, "NfsServer started for deviceId=" + deviceId + ", mNfsServerMap keys: " + mNfsServerMap.keySet());
        } catch (Exception e) {
            LogUtils.e(TAG, "startNfsServer exception occur", e);

        } finally {
            mNfsServerLock.unlock();
        }

        // Done after the lock is released, so a waiting getNfsServerInfo can take the lock as soon
        // as it wakes.
        CountDownLatch countDownLatch = mServerCountDownLatchMap.remove(deviceId);
        if (countDownLatch != null) {
            LogUtils.i(TAG, "Nfs server has created, just count down latch, deviceId: " + deviceId);
            countDownLatch.countDown();
        }

        // Success is reported only when no onFailure was seen during socket startup.
        if (!startFailed[0]) {
            listener.onSuccess();
        }
        // The observer manager receives the whole server map on every start.
        FilesObserverManager.getInstance(mContext).startListen(mNfsServerMap, mCallback);

    }

    /**
     * Four services are created respectively and Socket is opened.
     *
     * @param deviceId      device id
     * @param mainServer    server info
     * @param callback      callback
     * @param serverCreator server creator
     */
    public void startNfsServerSocket(String deviceId, ServerInfo mainServer, IServerCallback callback, INFSStartListener serverCreator) {
        // Without a creator there is no way to get ports or report results, so nothing is opened.
        if (serverCreator == null) {
            LogUtils.e(TAG, "Failed to start server, listener is null");
            return;
        }

        try {
            SSLContext sslContext = null;

            // Lazy fallback for when the constructor's executor task has not created the factory
            // yet.
            synchronized (sslLock) {
                if (mSSLContextFactory == null) {
                    mSSLContextFactory = new SSLContextFactory(mClientFpMap);
                }
            }

            NFSServerSocket[] nfsServerSockets = mainServer.nfsServerSockets;

            // The ephemeral context is requested on both paths, so a null context fails startup
            // even for non-SSL sockets.
            sslContext = mSSLContextFactory.getEphemeralSSLContext();

            if (sslContext == null) {
                LogUtils.i(TAG, "Failed to start server, sslContext is null");
                serverCreator.onFailure();
                return;
            }

            String protocol = null;

            // dt2type is compared with the ordinal of SOCKET_SSL. The SSL path asks for TCP ports
            // and takes the factory's fingerprint, while any other type asks for UDP ports and
            // takes a per-device fingerprint from CertJni.
            if (mainServer.dt2type == Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal()) {
                protocol = "tcp";
                mainServer.serverFp = mSSLContextFactory.getCertificateFp();
            } else {
                protocol = "udp";
                mainServer.serverFp = CertJni.getCertificateFp(deviceId);
            }

            // initialize all the four sockets.
            for (int i = 0; i < nfsServerSockets.length; i++) {
                // SSL sockets share the one context, and the other sockets are built from the
                // device id.
                if (mainServer.dt2type == Dt2SocketJni.SOCKET_TYPE.SOCKET_SSL.ordinal()) {
                    nfsServerSockets[i] = new NFSServerSocket(mContext, sslContext);
                } else {
                    nfsServerSockets[i] = new NFSServerSocket(mContext, deviceId);
                }
                // Every socket, including socket 3, is created and linked to the ServerInfo, even
                // when the data channel will not be opened.
                nfsServerSockets[i].setServerInfo(mainServer);
            }

            // getServicePort is called once per service, in the order portmap, NFS, mount and then
            // data. A result of 0 means no port was available: onFailure is called and the
            // remaining sockets are not opened.
            int portMapPort = serverCreator.getServicePort(deviceId, protocol);
            mainServer.mPortMapPort = portMapPort;

            if (portMapPort == 0) {
                LogUtils.e(TAG, "Failed to get port map port.");
                serverCreator.onFailure();
                return;
            }

            // the first Socket server status for portmap related message
            nfsServerSockets[0].open(mainServer.localHost, portMapPort, callback, deviceId, mainServer.dt2type, mainServer.nfsVersion, mainServer.nfsDependency, false);

            int nfsPort = serverCreator.getServicePort(deviceId, protocol);
            mainServer.mNfsPort = nfsPort;

            if (nfsPort == 0) {
                LogUtils.e(TAG, "Failed to get nfs port.");
                serverCreator.onFailure();
                return;
            }

            // the second server used for nfs related messages
            nfsServerSockets[1].open(mainServer.localHost, nfsPort, callback, deviceId, mainServer.dt2type, mainServer.nfsVersion, mainServer.nfsDependency, true);

            int mountPort = serverCreator.getServicePort(deviceId, protocol);
            mainServer.mMountPort = mountPort;

            if (mountPort == 0) {
                LogUtils.e(TAG, "Failed to get mount port.");
                serverCreator.onFailure();
                return;
            }

            // the third server used for mount related messages
            nfsServerSockets[2].open(mainServer.localHost, mountPort, callback, deviceId, mainServer.dt2type, mainServer.nfsVersion, mainServer.nfsDependency, false);

            // Without bit 0x10 the server stops after three sockets, which matches the index-3
            // skips in the lookup and stop loops.
            if (((mainServer.nfsDependency) & 0x10L) == 0) {
                return;
            }

            int nfsDataPort = serverCreator.getServicePort(deviceId, protocol);
            mainServer.mNfsDataPort = nfsDataPort;

            if (nfsDataPort == 0) {
                LogUtils.e(TAG, "Failed to get nfs data port.");
                serverCreator.onFailure();
                return;
            }

            // the last server used for handling the upload and download data stream from the client
            nfsServerSockets[3].open(mainServer.localHost, nfsDataPort, callback, deviceId, mainServer.dt2type, mainServer.nfsVersion, mainServer.nfsDependency, true);
        } catch (Exception e) {
            LogUtils.e(TAG, "startNfsServerSocket error!", e);
            // Any exception while building or opening sockets is reported through onFailure rather
            // than being thrown to startNfsServer.
            serverCreator.onFailure();
        }
    }

    /**
     * close all monitor services
     */
    public void stopAllNfsServer() {
        // Closes every stored server, skipping socket 3 where bit 0x10 is clear, and destroys its
        // category management. It then clears all native certificates and fingerprints and empties
        // the map before queuing observer teardown.
        mNfsServerLock.lock();

        try {
            for (ServerInfo serverInfo : mNfsServerMap.values()) {
                for (int i = 0; i < ServerInfo.SOCKET_COUNT; i++) {
                    if (i == DATA_CHANNEL_SOCKET_INDEX && (serverInfo.nfsDependency & 0x10L) == 0) {
                        continue;
                    }

                    NFSServerSocket nfsServerSocket = serverInfo.nfsServerSockets[i];
                    if (nfsServerSocket != null) {
                        nfsServerSocket.close();
                    }
                }
                if (serverInfo.mCategoryManagement != null) {
                    serverInfo.mCategoryManagement.onDestroy();
                }
            }

            CertJni.removeAllCertificates();
            CertJni.removeAllCertificateFp();

            mNfsServerMap.clear();

            // Queued rather than run directly, so it runs on the executor after tasks already
            // submitted.
            mExecutor.execute(this::runStopAllNfsServer);
        } catch (Exception e) {
            LogUtils.e(TAG, "stopAllNfsServer exception occur", e);
        } finally {
            mNfsServerLock.unlock();
        }
    }

    /**
     * close a monitored service
     *
     * @param deviceId : device id is being monitored
     */
    public void stopNfsServer(String deviceId) {

        // The entry is removed first, so lookups made after the lock is released never see a
        // half-closed server.
        mNfsServerLock.lock();

        try {
            ServerInfo serverInfo = mNfsServerMap.remove(deviceId);
            if (serverInfo != null) {
                for (int i = 0; i < ServerInfo.SOCKET_COUNT; i++) {
                    if (i == DATA_CHANNEL_SOCKET_INDEX && (serverInfo.nfsDependency & 0x10L) == 0) {
                        continue;
                    }

                    NFSServerSocket nfsServerSocket = serverInfo.nfsServerSockets[i];
                    if (nfsServerSocket != null) {
                        nfsServerSocket.close();
                    } else {
                        LogUtils.e(TAG, "Failed to close nfs server socket, serverSocket is null.");
                    }
                }
                if (serverInfo.mCategoryManagement != null) {
                    serverInfo.mCategoryManagement.onDestroy();
                }
                // Undoes addClientFp for this device, in both native storage and mClientFpMap, and
                // also drops the device's certificate.
                CertJni.removeClientFp(deviceId);
                CertJni.removeCertificate(deviceId);
                mClientFpMap.remove(deviceId);
            } else {
                LogUtils.e(TAG, "Failed to close nfs server, serverInfo is null, deviceId: " + deviceId);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "stopNfsServer exception occur", e);
        } finally {
            mNfsServerLock.unlock();
        }

    }

    /**
     * sync the file map
     */
    public void syncFile() {
        // Runs after runStartListening has started the listener, and can also be called directly.
        FileMap.getInstance().syncFileMap();
    }

    /**
     * Callback used by startNfsServerSocket to get ports and report results.
     */
    public interface INFSStartListener {

        void onSuccess();

        void onFailure();

        /**
         * Called once per opened service with "tcp" or "udp"; returning 0 aborts startup through
         * onFailure.
         */
        int getServicePort(String deviceId, String protocol);
    }
}
