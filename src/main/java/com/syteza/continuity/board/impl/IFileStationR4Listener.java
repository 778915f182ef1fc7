/*
 * Declares device lifecycle events (online with a state, offline, unpaired), incoming messages,
 * app start and share-hub and cache-pause controls. It also declares queries for per-device root
 * and document Uris, mount status and file existence. It is connected to an IFileStationR4Sdk
 * through setR4SdkInstance and to an IFileStationListener through setFileStationListener. NFS
 * mounting is reached through registerNFSClient and openDocumentUiRootFolder, which report back
 * through their own callback types.
 */
package com.syteza.continuity.board.impl;

import android.content.Context;
import android.net.Uri;

import com.syteza.continuity.board.StartCmd;
import com.syteza.continuity.board.StartFrom;
import com.syteza.continuity.board.StationDevice;

public interface IFileStationR4Listener {

    Uri getRootUriByDevice(String deviceId);

    Uri getDocumentUriByDevice(String deviceId, String fileId);

    boolean isFileExist(String filePath);

    String getDeviceMountStatus(String deviceId);

    boolean hasWindowAdded();

    boolean checkAddViewPermission();

    boolean isIosSupportedHEICConvert(String s);

    void notifyUntrustedDevice(String deviceId, boolean isUnTrust);

    void disableShareHub();

    void disableCachePause();

    /**
     * Cache-pause progress is reported through the same DownloadListener type that
     * IShareHubOpManager uses for downloads.
     */
    void notifyCachePauseStatus(boolean isPauseCache, IShareHubOpManager.DownloadListener callback);

    void setR4SdkInstance(IFileStationR4Sdk sdkInstance);

    void onApplicationStarted(Context context);

    void registerNFSClient(NFSClientR4Callback callback);

    void unRegisterNFSClient();

    void openDocumentUiRootFolder(Context context, String deviceId, NFSClientMountCallback mountCallback);

    /**
     * jsonLength travels with data, matching the four-argument sendMessage in IFileStationR4Sdk.
     */
    void onReceiveMessage(String deviceId, int msgType, int jsonLength, String data);

    void setFileStationListener(IFileStationListener listener);

    void startFileStation(StartCmd startCmd, StartFrom startFrom);

    void onDeviceOnline(StationDevice device, int state);

    void onDeviceOffline(String deviceId);

    void onDeviceUnpaired(String deviceId, String deviceName);

    void cancelOpenFiles(String serialFilePath);
}
