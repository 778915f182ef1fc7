/*
 * Tracks the progress of each request for files received from a PC and decides how to show it.
 * saveCache2 merges each progress update into a DeviceBean keyed by request id inside the map held
 * by deviceStore, then posts the map. On a tablet it shows a notification, and on a phone it opens
 * FileReceiveProgressActivity. It then restarts a countdown and trims the bookkeeping for a
 * request once it reaches state 4, 5 or 6. The methods that touch the bean map are synchronized on
 * this instance, and the notification id, cancel and listener maps are concurrent maps shared with
 * the notification code.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.text.TextUtils;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.readyforassist.application.GlobalApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Pc2PhoneFileStateCache {
    public final AppViewModel2 deviceStore = new AppViewModel2();
    /**
     * Maps a request id to its notification id; entries survive state 4 and are removed only at
     * states 5 and 6.
     */
    public final ConcurrentHashMap<String, Integer> requestIntValues = new ConcurrentHashMap<>();
    /**
     * Source of notification ids: the first new request gets 2000, the next gets 2001, and so on.
     */
    public final AtomicInteger nextRequestId = new AtomicInteger(2000);
    /**
     * Passed to the notification code together with progressListeners; a request's entry is
     * removed here once it reaches state 4, 5 or 6.
     */
    public final ConcurrentHashMap cancelCallbacks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap progressListeners = new ConcurrentHashMap<>();

    /**
     * Counts the files still tied to a request by asking up to four sources in turn and stopping
     * at the first nonzero count: the FileEx service, the send manager, the ReadyFor assist
     * service, then the P2P session map. If all of them report nothing, the result is 0.
     */
    public static int getPendingCount(String requestId) {
        MobileDesktopApplication context = MobileDesktopApplication.instance;
        int pendingCount = FileExServiceHelper.getInstance(context).getFileList(requestId).size();

        if (pendingCount == 0) {
            int sendingCount = FileSendManager.getInstance(context).getFileCount(requestId);
            pendingCount = sendingCount;
        }

        if (pendingCount == 0) {
            int readyForCount = com.motorola.readyforassist.service.ReadyForAssistService.getInstance(context).getFileList(requestId).size();
            pendingCount = readyForCount;
        }

        if (pendingCount == 0) {
            SmartConnectPluginHelper p2pHelper = P2PChannel.getInstance(context).sessionManager;
            List fileList;
            // A missing P2P session, or no entry for the request, counts as an empty list instead
            // of failing.
            if (p2pHelper == null) {
                fileList = new ArrayList<>();
            } else {
                fileList = (List) ((ConcurrentHashMap) p2pHelper.secondary).get(requestId);
                if (fileList == null) {
                    fileList = new ArrayList<>();
                }
            }
            pendingCount = fileList.size();
        }

        return pendingCount;
    }

    /**
     * Builds a fresh bean around a new ReadyForDevice and stamps it with the current time;
     * channelId is set only when given, and otherwise the bean keeps its own default.
     */
    public final synchronized DeviceBean createBean(String requestId, int state, long completedSize, long totalSize, String parentFolder, boolean sc, Integer channelId) {
        ReadyForDevice readyForDevice = new ReadyForDevice();
        DeviceBean bean = new DeviceBean(readyForDevice);
        bean.requestId = requestId;
        bean.state = state;
        bean.completedSize = completedSize;
        bean.totalSize = totalSize;
        bean.parentFolder = parentFolder;
        bean.setIsFileExAlliance(sc);
        if (channelId != null) {
            bean.channelId = channelId;
        }
        bean.setTimestamp(System.currentTimeMillis());
        return bean;
    }

    public final synchronized DeviceBean getCache2(String requestId){
        MotoDesktopLog.debug("Pc2PhoneSendFilesStateCacheViewModel", "getCache() deviceId: " + requestId);
        // A null or empty id returns null without reading the map.
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        ConcurrentHashMap<String, DeviceBean> cacheMap = (ConcurrentHashMap<String, DeviceBean>) deviceStore.getValue();
        MotoDesktopLog.debug("Pc2PhoneSendFilesStateCacheViewModel", "getCache() cacheMap: " + cacheMap);
        return cacheMap != null ? cacheMap.get(requestId) : null;
    }

    public final synchronized void saveCache2(String requestId, int state, long completedSize, long totalSize, String parentFolder, boolean sc, Integer channelId, SendFilesCallback2 Channel2Callback) {
        MotoDesktopLog.debug("Pc2PhoneSendFilesStateCacheViewModel", "saveCache totalSize:" + totalSize + ", completedSize:" + completedSize + ", fileExAlliance:" + sc + ", parentFolder:" + parentFolder + ", channelId:" + channelId + ", state:" + state);

        if (channelId != null) {
            // Channel 1 transfers of at most 10 MiB (10 * 1024 * 1024 = 10485760 bytes) are not
            // cached at all. A 4 MiB transfer returns here, so nothing is posted, notified or
            // counted down.
            if (channelId == 1 && totalSize <= 10 * 1024 * 1024) {
                MotoDesktopLog.debug("Pc2PhoneSendFilesStateCacheViewModel", "It is copying image <= 10M from PC");
                return;
            }
        }

        ConcurrentHashMap<String, DeviceBean> cacheMap = (ConcurrentHashMap<String, DeviceBean>) deviceStore.getValue();
        DeviceBean bean;
        // When there is no map yet, a new one is made; it reaches deviceStore only through the
        // postValue below.
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<>();
            bean = this.createBean(requestId, state, completedSize, totalSize, parentFolder, sc, channelId);
        } else {
            bean = cacheMap.get(requestId);
            // An existing bean is updated in place: state and sizes always, parentFolder only when
            // a non-empty one is given, and channelId never, so the channel fixed at creation
            // decides the phone branch below.
            if (bean != null) {
                if (!TextUtils.isEmpty(requestId)) {
                    bean.requestId = requestId;
                }
                bean.state = state;
                bean.completedSize = completedSize;
                bean.totalSize = totalSize;
                bean.setIsFileExAlliance(sc);
                if(!TextUtils.isEmpty(parentFolder)) {
                    bean.parentFolder = parentFolder;
                }
            } else {
                bean = this.createBean(requestId, state, completedSize, totalSize, parentFolder, sc, channelId);
            }
        }
        // The bean is put back even when it was updated in place, and this is also how a newly
        // created bean is inserted.
        cacheMap.put(requestId, bean);
        MotoDesktopLog.debug("Pc2PhoneSendFilesStateCacheViewModel", "saveCache() cacheMap: " + cacheMap);
        deviceStore.postValue(cacheMap);
        MobileDesktopApplication context = MobileDesktopApplication.instance;

        if (Utils.isTablet(context)) {
            // computeIfAbsent keeps one notification id per request, so every update for the same
            // request refreshes the same notification instead of adding another.
            int notificationId = requestIntValues.computeIfAbsent(requestId, k -> nextRequestId.getAndIncrement());
            int pendingCount = getPendingCount(requestId);
            FileTransferNotificationManager.showNotificationOnTablet(context, requestId, notificationId, bean.state,
                    completedSize, totalSize, pendingCount, channelId, progressListeners, cancelCallbacks, (cancelledRequestId) -> {
                        if (Channel2Callback != null) {
                            Channel2Callback.cancelDownload(cancelledRequestId);
                        }
                    });
        } else {
            // On a phone, only states 1, 4 and 5 open the progress screen, and only for channels
            // 0, 2 and 1; other states and channels show nothing.
            if(bean.state == 1 || bean.state == 4 || bean.state == 5) {
                if(bean.channelId == 0) {
                    MotoDesktopLog.info("Pc2PhoneSendFilesStateCacheViewModel", "open FileReceiveProgressActivity");
                    Intent intent = new Intent(context, FileReceiveProgressActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.setPackage(context.getPackageName());
                    // When GlobalApp is initialized, the activity starts through the
                    // product-adapting helper; otherwise it is launched on the phone's current
                    // display id.
                    if (GlobalApp.initialized) {
                        Utils.startActivityAdaptAllProduct(context, intent);
                    } else {
                        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                    }
                } else if(bean.channelId == 2) {
                    MotoDesktopLog.info("Pc2PhoneSendFilesStateCacheViewModel", "open FileReceiveProgressActivity");
                    Intent intent = new Intent(context, FileReceiveProgressActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.setPackage(context.getPackageName());
                    if (GlobalApp.initialized) {
                        Utils.startActivityAdaptAllProduct(context, intent);
                    } else {
                        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                    }
                } else if(bean.channelId == 1) {
                    // Channel 1 opens the screen directly when the total is above 10 MiB. Smaller
                    // totals reach the else branch when the stored bean is channel 1 but this call
                    // passed no channelId.
                    if(bean.totalSize > 10*1024*1024) {
                        MotoDesktopLog.info("Pc2PhoneSendFilesStateCacheViewModel", "open FileReceiveProgressActivity");
                        Intent intent = new Intent(context, FileReceiveProgressActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.setPackage(context.getPackageName());
                        if (GlobalApp.initialized) {
                            Utils.startActivityAdaptAllProduct(context, intent);
                        } else {
                            MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                        }
                    } else {
                        // A small channel 1 transfer opens the screen only if neither FileEx nor
                        // the ReadyFor assist service reports it as a single received image.
                        if(!(FileExServiceHelper.getInstance(context).isSingleImageReceived2(bean.requestId)
                                || com.motorola.readyforassist.service.ReadyForAssistService.getInstance(context).isSingleImageReceived(bean.requestId))) {
                            MotoDesktopLog.info("Pc2PhoneSendFilesStateCacheViewModel", "open FileReceiveProgressActivity");
                            Intent intent = new Intent(context, FileReceiveProgressActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.setPackage(context.getPackageName());
                            if (GlobalApp.initialized) {
                                Utils.startActivityAdaptAllProduct(context, intent);
                            } else {
                                MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                            }
                        }
                    }
                }
            }
        }

        ChainedSignatureHelper timeManager = ChainedSignatureHelper.getInstance(context);
        // Runs for every update that was cached, on tablet or phone alike; only the early channel
        // 1 return skips it.
        timeManager.startCountDown2();

        // Checks the state argument, not the bean, though the two match after the update above.
        if (state == 5 || state == 6 || state == 4) {
            cancelCallbacks.remove(requestId);

            // State 4 keeps the notification id, so a later update of the same request reuses it;
            // states 5 and 6 drop it, so the same request id arriving again would get a new
            // notification id.
            if (state != 4) {
                requestIntValues.remove(requestId);
            }
            MotoDesktopLog.debug("Pc2PhoneSendFilesStateCacheViewModel", "saveCache: remove cancelCallback for requestId: " + requestId);
        }
    }
}
