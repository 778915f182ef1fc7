/*
 * Declares the services available once an implementation is passed to
 * IFileStationR4Listener.setR4SdkInstance. It hands out the IShareHubOpManager and
 * IClipboardOpManager, shows share-hub, settings and permission screens, and answers display,
 * window-type and desktop-mode queries. It also reports device online status, remote IP and
 * service ports per device. Messages can be sent to one device or broadcast, and counter and
 * parameter events can be recorded.
 */
package com.syteza.continuity.board.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syteza.continuity.board.LayoutResType;
import com.syteza.continuity.board.StartFrom;

import java.util.List;
import java.util.Map;

public interface IFileStationR4Sdk {

    IShareHubOpManager getShareHubOpManager();

    IClipboardOpManager getClipboardOpManager();

    void showDashboardShareHub(Context context, Boolean hasAcceptedPrivacyDialog, Boolean isReconnect, StartFrom startFrom);

    int getWindowTypeOverlay();

    /**
     * Boxed Boolean return; a caller that unboxes a null result gets a NullPointerException.
     */
    Boolean isMotoWindowType();

    Boolean isLite();

    View getView(Context context, LayoutResType entry);

    boolean isInSettingsExtentDisplayMode(Context context);

    void showPermissionRequestActivity();

    boolean isInDesktopModeDisplay(Context context, int displayId);

    String getRemoteConnectedIp(String deviceIp);

    Boolean isDeviceOnline(String deviceId);

    void openShareHubSettingByType(Context context, int type);

    void startActivity(Context context, Intent intent);

    void collapseStatusBar();

    void cancelCountDownTimer(boolean isResetFcpCount);

    void triggerCommonCount(String key, int sVal);

    /**
     * Overloaded by key: this form takes an int value and a failure count, and the next takes a
     * map of string parameters.
     */
    void ludpParameterTimes(String key, int sVal, int fail);

    void ludpParameterTimes(String key, Map<String, String> params);

    void disableCachePause();

    void broadcastMessage(int type, String message);

    void sendMessage(String deviceId, int msgType, String value);

    /**
     * Carries an explicit jsonLength alongside data, the same shape
     * IFileStationR4Listener.onReceiveMessage receives.
     */
    void sendMessage(String deviceId, int msgType, int jsonLength, String data);

    Boolean isShareHubEduShowed();

    /**
     * Whether [ClipboardEdu] is already showed
     *
     * @return true if showed
     */
    boolean isClipboardEduShowed();

    /**
     * Get file ids which are currently downloaded for device, or empty if error
     *
     * @param deviceId Device ID
     * @return File ids
     */
    List<String> getFileIds(String deviceId);

    int getServicePort(String deviceId, String serviceName);

    int[] getCurrentDisplaySize(Context context);
}
