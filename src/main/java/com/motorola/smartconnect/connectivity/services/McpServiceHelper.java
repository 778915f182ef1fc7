/*
 * Keeps the list of MCP servers this device offers, stores the lists that peer devices advertise,
 * and bridges a local server to a peer over a certificate-pinned TLS socket. The constructor
 * queues a startup task and registers a package listener and a content observer on the
 * server-status URI. When a peer's socket becomes available, handleWsAvailable2 sends that peer
 * the local list. handleMessage then acts on the command number: 1 rewrites and stores the peer's
 * list in remoteServerMap, 2 is handed to a background task, and 3 starts a bridge for a local
 * server. handleFailure2 drops a peer's list and closes the client proxies of its servers, while
 * bridgeProxies and one shared timeout task track the open bridges.
 */
package com.motorola.smartconnect.connectivity.services;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MySmartActionsContext;
import com.motorola.mobiledesktop.AccountState;
import com.motorola.mobiledesktop.TaskRunnable;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.AppModeUtils;
import com.motorola.mobiledesktop.MultiTaskRunnable;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.Constants2;
import com.motorola.mobiledesktop.ConnectivityTask2;
import com.motorola.mobiledesktop.SettingsChangeObserver;
import com.motorola.mobiledesktop.CloseCallback;
import com.motorola.mobiledesktop.ChooserWindow;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.CertificatePinningTrustManager;
import com.motorola.mobiledesktop.McpProxyConnection;
import com.motorola.mobiledesktop.PackageChangeListener;
import com.motorola.mobiledesktop.BiConsumerAction;
import com.motorola.mobiledesktop.ByteRangeChecker;
import com.motorola.mobiledesktop.McpClientProxy;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.smartconnect.connectivity.data.MCPData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.commons.io.IOUtils;

public final class McpServiceHelper extends SCBaseServiceHelper {
    private static final String MCP_LOG_TAG = "MCPServiceHelper";
    /**
     * searchLocalMcpServers queries this URI and expects a "status" column whose value is "ready".
     * The constructor also observes it for changes.
     */
    public static final Uri SERVER_STATUS_URI = Uri.parse("content://com.motorola.actioncore.mcp.McpProvider/local/serverstatus");
    /**
     * Set on the first getInstance call and never cleared here.
     */
    public static McpServiceHelper instance;
    /**
     * A single task is shared by all bridges. It is posted 15000 ms after the first bridge is
     * registered and removed once bridgeProxies is empty.
     */
    public final TaskRunnable proxyTimeoutTask = new TaskRunnable(this, 9);
    /**
     * After a peer's list arrives (command 1), every entry here is visited with a BiConsumerAction
     * for that peer.
     */
    public final ConcurrentHashMap sessions = new ConcurrentHashMap();
    /**
     * Rebuilt from empty by searchLocalMcpServers and holds at most one entry.
     * sendLocalMcpServerList sends it, and command 3 searches it by id.
     */
    public final ArrayList localServerList = new ArrayList();
    /**
     * Keyed by the peer's getDeviceId. A command-1 message replaces the whole value, and
     * handleFailure2 removes the entry.
     */
    public final ConcurrentHashMap remoteServerMap = new ConcurrentHashMap();
    /**
     * Keyed by the local provider URI string. bridgeLocalMcpToRemote closes any earlier proxy
     * under the same key before it opens a new one, so each URI has at most one open bridge.
     */
    public final ConcurrentHashMap bridgeProxies = new ConcurrentHashMap();
    /**
     * Keyed by remote server id. handleFailure2 removes and closes these entries when their peer
     * fails.
     */
    public final ConcurrentHashMap serverProxies = new ConcurrentHashMap();

    public McpServiceHelper(Context context) {
        super(context, 32);

        // The executor has a single thread, so this task runs after the TaskDispatcher2 that the
        // base constructor queued first.
        this.executor.execute(new ConnectivityTask2(this, 1));
        ChooserWindow.getInstance().addPackageChangeListener2(new PackageChangeListener(this, 1));

        try {
            // The observer runs on the main looper and also reports changes under descendant
            // paths. If registration fails, only a warning is logged and the helper still works
            // without change notifications.
            this.context.getContentResolver().registerContentObserver(SERVER_STATUS_URI, true, new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 8));
        } catch (Exception exception) {
            MotoDesktopLog.warnNoDetail(MCP_LOG_TAG, "registerContentObserver failed! " + exception.getMessage());
        }
    }

    /**
     * Resolves the id to a real device id, then asks the version manager what version of this
     * helper's service that device runs. A value of 2 or more passes and 1 fails. An empty id, or
     * an id that does not resolve, returns false.
     */
    public final boolean isTrustedDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(deviceId);
        if (TextUtils.isEmpty(realDeviceId)) {
            return false;
        }

        int serviceId = this.serviceId;
        int accessLevel = RemoteVersionHelper.versionManager.getServiceVersion(serviceId, realDeviceId);

        return accessLevel >= 2;
    }

    public final void searchLocalMcpServers() {
        Context context = this.context;
        ArrayList localServerList = this.localServerList;

        // The list is cleared first. It therefore stays empty when the package is missing, the
        // status is not "ready", setup has not finished, or the query throws.
        localServerList.clear();
        if (CommonUtils.isAppInstalled(context, "com.motorola.actioncore")) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                Uri SERVER_STATUS_URI = McpServiceHelper.SERVER_STATUS_URI;
                Cursor cursor = contentResolver.query(SERVER_STATUS_URI, null, null, null, null);

                // This does by hand what try-with-resources would do: on any throw the cursor is
                // closed, the close error is attached as suppressed, and the outer catch logs the
                // original.
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                            MotoDesktopLog.warnNoDetail(MCP_LOG_TAG, SERVER_STATUS_URI + " status:" + status);

                            // Only the first row is read, and the status is compared without
                            // regard to case.
                            if ("ready".equalsIgnoreCase(status)) {
                                boolean isSetupWizardCompleted = AppModeUtils.INSTANCE.isSetupFinished(context);
                                if (isSetupWizardCompleted) {
                                    MCPData.MCPServerData serverData = new MCPData.MCPServerData();
                                    String deviceId = Utils.getRealDeviceId(context);

                                    // Prefixing the real device id makes the id differ between
                                    // devices. For example, device id "d1" gives
                                    // "d1com.motorola.actioncore".
                                    serverData.setId(deviceId + "com.motorola.actioncore");
                                    serverData.setName("ActionCore MCP Server");
                                    serverData.setDeviceName(MotoSettingsUtils.getDeviceName(context));
                                    serverData.setPackageName("com.motorola.actioncore");
                                    serverData.setUri("content://com.motorola.actioncore.mcp.McpProvider/local");
                                    // Peers running this same code rewrite stdio entries to a
                                    // content URI under their own McpServerProvider (see the
                                    // command-1 branch of handleMessage).
                                    serverData.setTransportType("stdio");
                                    localServerList.add(serverData);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        try {
                            cursor.close();
                        } catch (Throwable t1) {
                            t.addSuppressed(t1);
                        }
                        throw t;
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                MotoDesktopLog.errorWithThrowable(MCP_LOG_TAG, "Exception:com.motorola.actioncore", e);
            }
        }

        MotoDesktopLog.debug(MCP_LOG_TAG, "searchLocalMCPServer localMcpServerList:" + localServerList);
    }

    public final void sendLocalMcpServerList(RemoteClient remoteClient) {
        // Only trusted peers receive anything. A null client, or one that fails isTrustedDevice,
        // is skipped without logging.
        if (remoteClient != null && isTrustedDevice(remoteClient.getDeviceId())) {
            MCPData data = new MCPData(1, 1);

            // When cross-device use is not allowed, the server list is left unset, but the message
            // still goes out carrying the user id and crossDevice false.
            if (isCrossDeviceAllowed()) {
                data.setServerList(localServerList);
            }

            Context context = this.context;
            MotoDesktopLog.debug(MCP_LOG_TAG, "sendLocalMCPServerList  LenovoIdManager:" + LenovoIdManager.getInstance(context).getUserId());

            data.setUserId(LenovoIdManager.getInstance(context).getUserId());
            data.setCrossDevice(isCrossDeviceAllowed());

            boolean accessAppsEnabled = MySmartActionsContext.isQiraInstalled(context);

            // Bit 0 of this mask is what isQiraDevice reads on the receiving side, so 1 means the
            // app check in MySmartActionsContext succeeded here.
            data.setAccessApps(accessAppsEnabled ? 1 : 0);
            // This is the same service id that the constructor passed to the base class.
            remoteClient.setServiceId(32);

            boolean someFlag1 = false;
            boolean someFlag2 = false;

            connectionManager.sendDataWithSource(remoteClient, data, someFlag1, someFlag2);
            MotoDesktopLog.debug(MCP_LOG_TAG, "sendLocalMCPServerList:" + data);
        }
    }

    /**
     * Opens a TLS socket to ip:port pinned to the hex fingerprint. It then opens the provider file
     * at filePath for reading and writing and joins both ends in an McpProxyConnection started
     * with token. All errors are caught and logged rather than thrown.
     */
    public final void bridgeLocalMcpToRemote(String filePath, int port, String ip, String token, String fingerprint) {
        try {
            McpServiceHelper mcpServiceHelper = this;
            // A non-empty token is logged as "***". Only an empty or null token appears as is.
            MotoDesktopLog.debug(MCP_LOG_TAG, "bridgeLocalMcpToRemote uriStr:" + filePath + ", ip:" + ip + ", port:" + port + ", token:" + (TextUtils.isEmpty(token) ? token : "***") + ", fp:" + fingerprint);

            ConcurrentHashMap<String, McpProxyConnection> bridgeProxies = mcpServiceHelper.bridgeProxies;
            // Any earlier bridge for the same URI is closed before the new one is built. If that
            // leaves the map empty, the shared timeout is cancelled too.
            McpProxyConnection existingProxy = bridgeProxies.remove(filePath);

            Handler mainHandler = mcpServiceHelper.mainHandler;
            TaskRunnable timeoutTask = mcpServiceHelper.proxyTimeoutTask;

            if (existingProxy != null) {
                existingProxy.close();
                if (bridgeProxies.isEmpty()) {
                    mainHandler.removeCallbacks(timeoutTask);
                }
            }

            Uri uri = Uri.parse(filePath);
            // An empty fingerprint ends the call here with no new bridge, although any earlier
            // bridge has already been closed.
            if (TextUtils.isEmpty(fingerprint)) return;

            // The remote certificate is pinned by its fingerprint
            SSLContext sslContext = SSLContext.getInstance(Constants2.SSL_PROTOCOL, "AndroidOpenSSL");
            // The trust manager receives the fingerprint that handleMessage built from the peer's
            // Base64 value, so only a certificate matching it is accepted.
            CertificatePinningTrustManager trustManager = new CertificatePinningTrustManager(fingerprint, 0);

            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslContext.getDefaultSSLParameters().setCipherSuites(Constants2.CIPHER_SUITES);

            // createSocket with a host and port connects straight away. The handshake below
            // happens before any provider file is opened.
            SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(ip, port);
            String[] supportedCiphers = socket.getSupportedCipherSuites();

            try {
                socket.setEnabledCipherSuites(supportedCiphers);
                socket.startHandshake();
            } catch (Exception e) {
                // If the handshake fails, the socket is closed and the exception is rethrown to
                // the outer catch, which logs it.
                IOUtils.closeQuietly(socket);
                throw e;
            }

            MotoDesktopLog.debug(MCP_LOG_TAG, "bridgeLocalMcpToRemote socket:" + socket);

            Context context = mcpServiceHelper.context;

            ParcelFileDescriptor input = null;
            ParcelFileDescriptor output = null;
            McpProxyConnection newProxy = null;

            try {
                ContentResolver resolver = context.getContentResolver();

                // If no provider client is found, the connected socket is closed and nothing is
                // registered or logged.
                ContentProviderClient client = resolver.acquireContentProviderClient(uri);
                if (client != null) {
                    try {
                        input = client.openFile(uri, "r");
                        output = client.openFile(uri, "w");

                        McpProxyConnection candidate = new McpProxyConnection(socket, input, output);
                        ConcurrentHashMap proxies = mcpServiceHelper.bridgeProxies;
                        // The proxy is stored before it starts and before its close callback is
                        // set, so the callback can find and remove this entry.
                        proxies.put(filePath, candidate);

                        newProxy = candidate;

                        candidate.onCloseListener = new CloseCallback(mcpServiceHelper, filePath, candidate, 0);
                        candidate.start(token);
                        // The timeout is posted only when this proxy is the sole entry, which
                        // starts one shared window for all bridges.
                        if (proxies.size() == 1) {
                            mainHandler.postDelayed(timeoutTask, 15000L);
                        }
                    } catch (Throwable t) {
                        try {
                            client.close();
                        } catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                        throw t;
                    }

                    // The provider client is released once the files are open and the proxy has
                    // started.
                    client.close();
                } else {
                    IOUtils.closeQuietly(socket);
                }
            } catch (Exception e) {
                try {
                    MotoDesktopLog.errorWithThrowable(MCP_LOG_TAG, "bridgeLocalMcpToRemote proxy start failed", e);
                    IOUtils.closeQuietly(input);
                    IOUtils.closeQuietly(output);
                    IOUtils.closeQuietly(socket);
                    if (newProxy != null) {
                        // The two-argument remove deletes the entry only if it still maps to this
                        // proxy, so a newer bridge stored under the same URI is left alone.
                        mcpServiceHelper.bridgeProxies.remove(filePath, newProxy);
                    }
                    if (mcpServiceHelper.bridgeProxies.isEmpty()) {
                        mainHandler.removeCallbacks(timeoutTask);
                    }
                } catch (Exception e2) {
                    MotoDesktopLog.errorWithThrowable(MCP_LOG_TAG, "bridgeLocalMcpToRemote error", e2);
                }
            }
        } catch (Exception e3) {
            MotoDesktopLog.errorWithThrowable(MCP_LOG_TAG, "bridgeLocalMcpToRemote error", e3);
        }
    }

    /**
     * Returns an empty list when no user is signed in. Otherwise, while cross-device use is
     * allowed, it collects the server lists of every peer entry marked cross-device whose user id
     * equals ours, ignoring case. For example, users "Ab" and "ab" match.
     */
    public final ArrayList getCrossDeviceServers() {
        ArrayList result = new ArrayList();
        LenovoIdManager lenovoIdManager = LenovoIdManager.getInstance(this.context);
        String userId = lenovoIdManager.getUserId();

        if (TextUtils.isEmpty(userId)) {
            return result;
        }

        for (MCPData data : (Collection<MCPData>) this.remoteServerMap.values()) {
            boolean crossDeviceAllowed = isCrossDeviceAllowed();

            if (crossDeviceAllowed && !TextUtils.isEmpty(userId) && data.isCrossDevice()) {
                String dataUserId = data.getUserId();
                boolean equalIgnoreCase = userId.equalsIgnoreCase(dataUserId);

                if (equalIgnoreCase) {
                    result.addAll(data.getServerList());
                }
            }
        }

        return result;
    }

    /**
     * Requires a signed-in account. isUseMotoId alone allows it. Otherwise both the account's user
     * id and AccountState.userId must be non-empty and equal, ignoring case.
     */
    public final boolean isCrossDeviceAllowed() {
        LenovoIdManager lenovoIdManager = LenovoIdManager.getInstance(this.context);
        boolean loggedIn = lenovoIdManager.isLoggedIn();

        if (!loggedIn) {
            return false;
        }

        boolean isUseMotoId = lenovoIdManager.isUseMotoId();

        if (isUseMotoId) {
            return true;
        }

        String userId = lenovoIdManager.getUserId();
        String savedUserId = AccountState.userId;

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(savedUserId)) {
            return false;
        }

        boolean equalsIgnoreCase = savedUserId.equalsIgnoreCase(userId);

        return equalsIgnoreCase;
    }

    /**
     * True when the remote MCP entry of that device marks Qira in bit 0 of its access-apps mask
     * (the peer sets it when Qira is installed there). The first entry isSameDevice matches decides.
     */
    public final boolean isQiraDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        for (Map.Entry<String, MCPData> entry : ((ConcurrentHashMap<String, MCPData>) this.remoteServerMap).entrySet()) {
            if (DeviceHelper.getInstance().isSameDevice(entry.getKey(), deviceId)) {
                return (entry.getValue().getAccessApps() & 1) != 0;
            }
        }
        return false;
    }

    @Override
    public final void handleFailure2(RemoteClient remoteClient, int failureType, String reason) {
        McpServiceHelper mcpServiceHelper = this;
        // remoteClient must not be null. The entry is removed under getDeviceId, the same key that
        // handleMessage stores under.
        String deviceId = remoteClient.getDeviceId();
        ConcurrentHashMap<String, MCPData> remoteServerMap = mcpServiceHelper.remoteServerMap;
        MCPData removedData = remoteServerMap.remove(deviceId);

        String failureDetail = "handleFailure:" + remoteServerMap;

        MotoDesktopLog.debug(MCP_LOG_TAG, failureDetail);

        if (removedData != null && removedData.getServerList() != null) {
            // Each removed server id also closes its client proxy in serverProxies, if one exists.
            for (MCPData.MCPServerData serverData : removedData.getServerList()) {
                String serverId = serverData.getId();
                McpClientProxy clientProxy = (McpClientProxy) mcpServiceHelper.serverProxies.remove(serverId);
                String serverDetail = "handleFailure removedItem:" + serverData + ", proxy:" + clientProxy;

                MotoDesktopLog.debug(MCP_LOG_TAG, serverDetail);
                if (clientProxy != null) {
                    clientProxy.close();
                }
            }
        }

        // The update call on updateResources, with no values, also follows each stored list in
        // handleMessage.
        mcpServiceHelper.context.getContentResolver().update(Uri.parse("content://com.motorola.smartconnect.McpServerProvider/updateResources"), null, null);
    }

    @Override
    public final void handleMessage(RemoteClient remoteClient, String jsonMessage) {
        McpServiceHelper mcpServiceHelper = this;
        MotoDesktopLog.debug(MCP_LOG_TAG, "handleMessage jsonStr:" + jsonMessage + ", remoteClient:" + remoteClient);

        try {
            // The raw string is parsed again here with MCPData as the payload type. A parse error,
            // a null server list, or bad Base64 throws and ends up in the catch at the end.
            WsData wrapper = (WsData) new Gson().fromJson(jsonMessage, new TypeToken<WsData<MCPData>>() {
            }.getType());
            if (wrapper != null && wrapper.getData() != null) {
                MCPData data = (MCPData) wrapper.getData();
                int cmd = data.getCmd();

                if (cmd != 1) {
                    if (cmd != 2) {
                        // Command 3 needs a trusted sender. Commands other than 1, 2 and 3, and
                        // command 3 from an untrusted device, are ignored without logging.
                        if (cmd != 3 || !mcpServiceHelper.isTrustedDevice(remoteClient.getDeviceId())) {
                        } else {
                            // The bridge connects back to the address the peer's websocket came
                            // from, not to an address given in the message.
                            String connectedIp = remoteClient.getRdpWebSocket().getClientIp();
                            int port = data.getPort();
                            String id = data.getId();
                            String token = data.getToken();
                            String cert = data.getFp();
                            // The peer sends its certificate fingerprint in Base64 without line
                            // breaks. It is decoded, turned into a string by Utils.bytesToHex, and
                            // lowercased before pinning.
                            String fpHex = Utils.bytesToHex(android.util.Base64.decode(cert, android.util.Base64.NO_WRAP)).toLowerCase();

                            ArrayList localServerList = mcpServiceHelper.localServerList;
                            Iterator<MCPData.MCPServerData> iterator = localServerList.iterator();

                            while (iterator.hasNext()) {
                                MCPData.MCPServerData serverData = iterator.next();
                                MotoDesktopLog.debug(MCP_LOG_TAG, "connect id:" + id + ", mcpServerData:" + serverData);

                                // The first local entry with the same id is bridged. An unknown id
                                // produces no bridge and no reply.
                                if (serverData.getId().equals(id)) {
                                    String uri = serverData.getUri();
                                    mcpServiceHelper.bridgeLocalMcpToRemote(uri, port, connectedIp, token, fpHex);
                                    break;
                                }
                            }
                        }
                    } else {
                        // Command 2 runs on the single-thread executor, in order with the helper's
                        // other queued tasks.
                        mcpServiceHelper.executor.execute(new MultiTaskRunnable(mcpServiceHelper, 19, remoteClient, data));
                    }
                } else {
                    String remoteIp = remoteClient.getRdpWebSocket().getClientIp();

                    Iterator<MCPData.MCPServerData> iterator2 = data.getServerList().iterator();
                    while (iterator2.hasNext()) {
                        MCPData.MCPServerData serverData = iterator2.next();
                        // Every advertised entry is stamped with the sender's device id, real
                        // device id and name before it is stored.
                        serverData.setDeviceId(remoteClient.getDeviceId());
                        serverData.setRealDeviceId(remoteClient.getRealDeviceId());
                        serverData.setDeviceName(remoteClient.getDeviceName());

                        String transportType = serverData.getTransportType();
                        boolean isStdio = "stdio".equalsIgnoreCase(transportType);

                        if (isStdio) {
                            String serverId = serverData.getId();
                            String finalUri = "content://com.motorola.smartconnect.McpServerProvider/" + serverId;

                            serverData.setUri(finalUri);
                        } else {
                            String sse = serverData.getTransportType();
                            boolean isSse = "sse".equalsIgnoreCase(sse);

                            if (isSse) {
                                String serverUrl = serverData.getUrl();
                                Uri uri2 = Uri.parse(serverUrl);
                                int port2 = uri2.getPort();
                                String formattedUri = "http://" + remoteIp + ":" + port2 + "/sse";
                                String debugInfo = "handleMessage uri: " + uri2 + ", port:" + port2 + ", finalUrl:" + formattedUri;

                                MotoDesktopLog.debug(MCP_LOG_TAG, debugInfo);
                                serverData.setUri(formattedUri);
                                serverData.setUrl(formattedUri);
                            }
                        }
                    }

                    // The peer's earlier list is replaced as a whole. Entries with other transport
                    // types are kept unchanged.
                    remoteServerMap.put(remoteClient.getDeviceId(), data);
                    MotoDesktopLog.debug(MCP_LOG_TAG, "handleMessage remoteMcpServerMap:" + remoteServerMap);

                    mcpServiceHelper.context.getContentResolver().update(Uri.parse("content://com.motorola.smartconnect.McpServerProvider/updateResources"), null, null);
                    mcpServiceHelper.sessions.forEach(new BiConsumerAction(mcpServiceHelper, remoteClient, 6));
                }
            } else {
                MotoDesktopLog.warnNoDetail(MCP_LOG_TAG, "handleMessage null data");
            }
        } catch (Exception e) {
            String msg = "handleMessage Exception: ";
            String logTag = MCP_LOG_TAG;
            CommonUtils2.logErrorWithMessage(e, msg, logTag);
        }
    }

    @Override
    public final void handleWsAvailable2(RemoteClient remoteClient) {
        String availableDetail = "handleWsAvailable client:" + remoteClient;

        MotoDesktopLog.debug(MCP_LOG_TAG, availableDetail);
        // The list sent is whatever localServerList holds now. No new search is run here.
        sendLocalMcpServerList(remoteClient);
    }

    /**
     * The first caller's context builds the helper, and later contexts are ignored. The base class
     * keeps only the application context.
     */
    public static synchronized McpServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (McpServiceHelper.class) {
                if (instance == null) {
                    instance = new McpServiceHelper(context);
                }
            }
        }
        return instance;
    }
}
