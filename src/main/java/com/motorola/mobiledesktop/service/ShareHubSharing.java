package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.hec.lenovoextend.nfsclientlib.NFSHelper;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.EntryCollector;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ShareHubMountInfo;
import com.motorola.mobiledesktop.WaitLatch;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.ShareHubSharingData;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FilenameUtils;

public final class ShareHubSharing extends BaseServiceHelper {
    
    public static final HashSet<String> RESERVED_NAMES = new HashSet<>(Arrays.asList(
        "CON", "PRN", "AUX", "NUL",
        "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9",
        "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9"
    ));

    public final ConnectivityManager2 sender;

    public final ConcurrentHashMap<Integer, String> pendingMounts;

    public static ShareHubSharing instance = null;

    public final AtomicInteger requestIdCounter = new AtomicInteger(1000);

    public final ConcurrentHashMap<Integer, EntryCollector> mountWaiters = new ConcurrentHashMap<>();

    public ShareHubSharing(Context context) {
        super(context, 30);
        this.pendingMounts = new ConcurrentHashMap<>();
        this.sender = ConnectivityManager2.getInstance(context.getApplicationContext());
    }
    
    @Override
    public void onSessionStart(String sessionId) {
        // No initialization needed on session start
    }

    public static ShareHubSharing getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareHubSharing.class) {
                if (instance == null) {
                    instance = new ShareHubSharing(context);
                }
            }
        }
        return instance;
    }
    
    // 0: wait forever
    // > 0: wait in millisecond
    public List<ShareHubMountInfo> mountRemotePaths(RemoteClient remoteClient, ArrayList<String> paths, long timeoutMs){

        int requestId = 0;
        if (remoteClient == null || paths.isEmpty()) {
            MotoDesktopLog.warn("ShareHubSharing", "invalid parameters");
        } else {
            final RemoteClient client = remoteClient.clone();

            String[] encodedPaths = new String[paths.size()];
            for (int i = 0; i < paths.size(); i++) {
                if (!isPathSafe(paths.get(i))) {
                    MotoDesktopLog.warn("ShareHubSharing", "invalid parameters, path is suspicious or empty");
                    // request id is 0, we will not wait for the response
                    return null;
                } else {
                    encodedPaths[i] = Base64.encodeToString(paths.get(i).getBytes(), Base64.NO_WRAP);
                }
            }

            AtomicInteger atomicInteger = requestIdCounter;
            int newRequestId = atomicInteger.incrementAndGet();
            if (newRequestId < 1000) {
                atomicInteger.set(1000);
                newRequestId = 1000;
            }

            ShareHubSharingData.MountRequest request = new ShareHubSharingData.MountRequest(newRequestId, encodedPaths);

            client.setServiceId(30);
            mountWaiters.put(newRequestId, new EntryCollector());
            long result = sender.sendData(client, 30, 168, request, false, false);
            if (result == -1) {
                MotoDesktopLog.warn("ShareHubSharing", "send mount request failed");
                mountWaiters.remove(newRequestId);
            } else {
                requestId = newRequestId;
            }
        }

        if (requestId != 0) {
            // collect the response and return all available paths or empty list
            EntryCollector collector = mountWaiters.get(requestId);
            // wait ...
            if (timeoutMs >= 0) {
                WaitLatch latch = collector.builder;
                synchronized (latch.lock) {
                    long deadline = System.currentTimeMillis() + timeoutMs;
                    long remaining = timeoutMs;
                    while (!latch.signaled) {
                        try {
                            latch.lock.wait(remaining);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                        if (timeoutMs > 0) {
                            remaining = deadline - System.currentTimeMillis();
                            if (remaining <= 0) {
                                break;
                            }
                        }
                    }
                }
            } else {
                collector.builder.awaitSignal();
            }

            mountWaiters.remove(requestId);
            return collector.entries;
        }

        return null;
    }

    @Override
    public void inviteConnect2(RemoteClient remoteClient) {}

    @Override
    public void handleRemoteMsg(RemoteClient remoteClient, String msgOrigin) {
        MotoDesktopLog.debug("ShareHubSharing", "handlerRemoteMsg " + msgOrigin);

        String deviceId = remoteClient.getRealDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            String rootPath = NFSHelper.nfsRootDeviceMap.get(deviceId);
            String serverIpAddress = null;
            // The server address is the part before the first ':'
            if (!TextUtils.isEmpty(rootPath)) {
                try {
                    String[] parts = rootPath.split(":");
                    if (parts.length >= 1) {
                        serverIpAddress = parts[0];
                    }
                } catch (Exception e) {
                }
            }

            if (!TextUtils.isEmpty(serverIpAddress)) {
                MotoDesktopLog.debug("ShareHubSharing", "server ip: " + serverIpAddress);

                Gson gson = new Gson();
                TypeToken<WsData<ShareHubSharingData.Response>> responseType = new TypeToken<WsData<ShareHubSharingData.Response>>() {};
                WsData<ShareHubSharingData.Response> wsData = gson.fromJson(msgOrigin, responseType.getType());
                // handle mount response

                ShareHubSharingData.Response response = wsData.getData();
                if (response != null && !TextUtils.isEmpty(response.sid)) {
                    int requestId = 0;
                    try {
                        requestId = Integer.parseInt(response.sid);
                        if (requestId > 0 && response.paths != null && response.paths.length > 0 && response.sharePaths != null && response.sharePaths.length == response.paths.length && response.retCodes != null && response.retCodes.length == response.paths.length) {

                            ArrayList<ShareHubMountInfo> mountList = new ArrayList<>();
                            ArrayList<ShareHubMountInfo> failMountList = new ArrayList<>();
                            for (int i = 0; i < response.paths.length; i++) {
                                String encodedPath = response.paths[i];
                                String encodedSharePath = response.sharePaths[i];
                                int retCode = response.retCodes[i];
                                String decodedPath = new String(Base64.decode(encodedPath, Base64.NO_WRAP));
                                String decodedSharePath = new String(Base64.decode(encodedSharePath, Base64.NO_WRAP));
                                
                                if (!isPathSafe(decodedPath) || !isPathSafe(decodedSharePath)) {
                                    MotoDesktopLog.warn("ShareHubSharing", "response path is suspicious, skip");
                                } else {
                                    Uri uriDocument;
                                    Uri uriTree;
                                    if (!TextUtils.isEmpty(serverIpAddress) && !TextUtils.isEmpty(decodedSharePath)) {
                                        uriDocument = NFSHelper.InstanceHolder.INSTANCE.getSInstance().getDocumentUri(serverIpAddress + ":" + decodedSharePath);
                                        uriTree = DocumentsContract.buildDocumentUri("com.lenovo.hec.vault.nfsfileprovider", serverIpAddress + ":" + decodedSharePath);
                                    } else {
                                        uriDocument = null;
                                        uriTree = null;
                                    }
                                    ShareHubMountInfo info = new ShareHubMountInfo(decodedPath, uriDocument, uriTree);
                                    if (retCode == 0) {
                                        mountList.add(info);
                                        MotoDesktopLog.debug("ShareHubSharing", "mounted " + info);
                                    } else {
                                        failMountList.add(info);
                                        MotoDesktopLog.debug("ShareHubSharing", "mount failed " + info + " error code " + retCode);
                                    }
                                }
                            }

                            // signal the waiter
                            EntryCollector collector = mountWaiters.get(requestId);
                            if (collector != null) {
                                if (!mountList.isEmpty()) {
                                    collector.entries = mountList;
                                }
                                collector.builder.signal();
                            }

                            String removed = pendingMounts.get(requestId);
                            if (removed != null) {
                                if (!mountList.isEmpty()) {
                                }
                            }

                            removed = pendingMounts.remove(requestId);
                            if (removed != null) {
                                if (!failMountList.isEmpty()) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        // release the waiter without a result
                        EntryCollector collector = mountWaiters.get(requestId);
                        if (collector != null) {
                            collector.builder.signal();
                        }
                    }
                }
            }
        }
    }

    public static boolean isPathSafe(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        
        try {
            String decoded;
            try {
                decoded = URLDecoder.decode(path, "UTF-8");
            } catch (Exception e) {
                decoded = path;
                String lowerPath = decoded.toLowerCase();
                if (lowerPath.contains("%2e%2e")) {
                    MotoDesktopLog.warn("ShareHubSharing", "isPathSafe: encoded traversal sequence detected");
                    return false;
                }
            }
            
            if (decoded.contains("\u0000")) {
                MotoDesktopLog.warn("ShareHubSharing", "isPathSafe: null byte detected");
                return false;
            }
            
            if (!decoded.matches("^[\\p{L}\\p{N}._\\-\\s/\\\\:!@#$%^&()\\+\\[\\]{}~,;'=]+$")) {
                MotoDesktopLog.warn("ShareHubSharing", "isPathSafe: illegal characters detected");
                return false;
            }
            
            String normalized = FilenameUtils.normalize(decoded);
            if (normalized == null) {
                MotoDesktopLog.warn("ShareHubSharing", "isPathSafe: normalization failed");
                return false;
            }
            
            String[] segments = normalized.split("[/\\\\]");
            
            for (String segment : segments) {
                String baseName = FilenameUtils.getBaseName(segment);
                baseName = baseName.toUpperCase();
                
                if (RESERVED_NAMES.contains(baseName)) {
                    MotoDesktopLog.warn("ShareHubSharing", "isPathSafe: reserved name detected: " + baseName);
                    return false;
                }
            }
            
            return true;
        } catch (Exception e3) {
            LogHelper.logErrorWithBuilder(e3, new StringBuilder("isPathSafe error: "), "ShareHubSharing");
            return false;
        }
    }

}
