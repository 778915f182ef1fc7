package com.motorola.mobiledesktop.core;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.p2p.WifiP2pConfig;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.WindowManager;

import com.motorola.mobiledesktop.ActivityStateCallback;
import com.motorola.mobiledesktop.IAudioSettingService;
import com.motorola.mobiledesktop.ServiceCallback;
import com.motorola.mobiledesktop.TaskStackListener;
import com.motorola.mobiledesktop.VirtualDisplayCallback2;
import com.motorola.mobiledesktop.core.bean.MotoDisplay;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.core.tethering.InterfaceConfigurationParcel;
import com.motorola.mobiledesktop.core.tethering.RouteInfoParcel;
import com.motorola.mobiledesktop.core.wifidirect.IActionListener;
import com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener;
import com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener;
import com.motorola.mobiledesktop.core.wifidirect.IPeerListListener;
import com.motorola.mobiledesktop.core.wifidirect.IStateListener;

import java.util.List;

/**
 * Binder interface of the privileged core service com.motorola.mobiledesktop.core/.MotoDesktopService,
 * which MotoDesktopCoreManager binds. It reaches what a normal app may not: displays and virtual
 * displays, input injection, tasks and packages of every user, system and Motorola settings, audio
 * capture and playback, USB functions, tethering, the soft AP and Wi-Fi Direct, and the proxies in
 * com.motorola.smartconnect.core.proxy (getCoreProxyBinder). Every call can throw RemoteException
 * when the service is unreachable or throws; callers check aidlVersion() before newer calls.
 */
public interface IMotoDesktopManager extends IInterface {
    /**
     * Both ends must use this exact string. The Proxy writes it as the interface token and the
     * Stub enforces it.
     */
    String DESCRIPTOR = "com.motorola.mobiledesktop.core.IMotoDesktopManager";
    int aidlVersion() throws RemoteException;
    IBinder getCoreProxyBinder(String className) throws RemoteException;

    // displays
    List<MotoWifiDisplay> queryWifiDisplayDevice() throws RemoteException;
    void setWifiDisplayCallback(IWifiDisplayCallback callback) throws RemoteException;
    void startWifiDisplayScan() throws RemoteException;
    void stopWifiDisplayScan() throws RemoteException;
    void connectWifiDisplay(String deviceAddress) throws RemoteException;
    void cancelConnectWifiDisplay() throws RemoteException;
    void disconnectWifiDisplay() throws RemoteException;
    void forgetWifiDisplay(String deviceAddress) throws RemoteException;
    MotoWifiDisplay getConnectedWifiDisplay() throws RemoteException;
    MotoWifiDisplay getConnectingWifiDisplay() throws RemoteException;
    boolean isWifiDisplayConnecting() throws RemoteException;
    void setWifiDisplaySwitch(boolean switchOn) throws RemoteException;
    boolean isWifiDisplaySwitchOn() throws RemoteException;
    void setCompatibilityMode(String deviceAddress, boolean enabled) throws RemoteException;
    void setGoIntent(int goIntent) throws RemoteException;
    MotoDisplay getMotoDisplay(int displayId) throws RemoteException;
    boolean isReadyForDisplay(int displayId) throws RemoteException;
    boolean isRestrictedDisplay(int displayId) throws RemoteException;
    String getPhysicalDisplayId(int displayId) throws RemoteException;
    int[] getPhysicalDisplayInfo() throws RemoteException;
    int getDisplayUiMode(int displayId) throws RemoteException;
    int getFocusDisplayId() throws RemoteException;
    MotoDisplayMode getCurrentDisplayMode(int displayId) throws RemoteException;
    List<MotoDisplayMode> getDesktopSupportedModes(int displayId) throws RemoteException;
    List<MotoDisplayMode> getSupportedModes(int displayId) throws RemoteException;
    void setUserPreferredDisplayMode(int displayId, int width, int height, float refreshRate) throws RemoteException;
    boolean isDpDisplayModeSupported() throws RemoteException;
    void rotateDisplay(int displayId, int rotation) throws RemoteException;
    void setDisplayImePolicy(int displayId, int imePolicy) throws RemoteException;
    void wakeUpDisplayGroup(int groupId, long time, int reason, String details) throws RemoteException;
    void goToSleepDisplayGroup(int groupId, long time, int reason, int flags) throws RemoteException;
    void addUniqueIdAssociation(String uniqueId, int displayId) throws RemoteException;
    void removeUniqueIdAssociation(String uniqueId) throws RemoteException;
    Rect getCliCutoutSize() throws RemoteException;

    // virtual displays
    int getVirtualDisplayID(IVirtualDisplayCallback callback, String name, int width, int height, int densityDpi, Surface surface, int flags) throws RemoteException;
    int getVirtualDisplayIdV2(IVirtualDisplayCallbackV2 callback, String name, int width, int height, int densityDpi, Surface surface, int flags) throws RemoteException;
    int createVirtualDisplay(IVirtualDisplayCallbackV2 callback, String name, int width, int height, int densityDpi, Surface surface, int flags) throws RemoteException;
    int createVirtualDisplayWithProjection(IVirtualDisplayCallbackV3 callback, String name, int width, int height, int densityDpi, Rect projectionRect, Surface surface, int flags) throws RemoteException;
    int createVirtualDisplayWithoutTask(VirtualDisplayCallback2 callback, String name, int width, int height, int densityDpi, Rect projectionRect, Surface surface, int flags) throws RemoteException;
    int createVirtualDisplayForMultiUser(IVirtualDisplayCallbackV3 callback, String name, int width, int height, int densityDpi, Surface surface, int flags) throws RemoteException;
    void releaseDisplay(int displayId) throws RemoteException;
    void releaseVirtualDisplay(int displayId) throws RemoteException;
    void resizeVirtualDisplay(int width, int height, int densityDpi) throws RemoteException;
    void resizeVirtualDisplayByDisplayId(int displayId, int width, int height, int densityDpi) throws RemoteException;
    void setVirtualDisplaySurface(Surface surface) throws RemoteException;
    void setVirtualDisplaySurfaceByDisplayId(int displayId, Surface surface) throws RemoteException;
    void setVirtualDisplaySupportedModes(List<MotoDisplayMode> modes) throws RemoteException;
    void setProjectionRect(int displayId, Rect projectionRect) throws RemoteException;

    // input and pointer
    void injectInputEvent(MotionEvent event, int displayId) throws RemoteException;
    void sendKeyEvent(KeyEvent event, int displayId) throws RemoteException;
    void sendKeySync(KeyEvent event, int displayId) throws RemoteException;
    void sendPointerSync(MotionEvent event, int displayId) throws RemoteException;
    void desktopCommitText(int displayId, String text) throws RemoteException;
    void setShowPointer(int displayId, boolean show) throws RemoteException;
    void setShowRdpPointer(boolean show) throws RemoteException;
    void setPointerIconVisible(boolean visible, int displayId) throws RemoteException;
    void setCustomPointerIcon(PointerIcon icon, int source, boolean enabled) throws RemoteException;
    void setCustomPointerIconForFullScreen(PointerIcon icon, int source, boolean enabled, int displayId) throws RemoteException;
    void setCustomPointerIconForFullScreenV(PointerIcon icon, int source, boolean enabled, int displayId, int type) throws RemoteException;
    void setRdpPointerPosition(int x, int y) throws RemoteException;
    float[] getLastMousePosition(int displayId) throws RemoteException;
    Rect getFocusedWindowRect(int displayId) throws RemoteException;
    int getCurrentUserPointerSize() throws RemoteException;
    int getR4PcPointerSize() throws RemoteException;
    void registerOnPointerStateChangedListener(int displayId, IPointerStateChangedListener listener) throws RemoteException;
    void deregisterOnPointerStateChangedListener(IPointerStateChangedListener listener) throws RemoteException;
    void registerOnRdpPointerStateChangedListener(IRdpPointerStateChangedListener listener) throws RemoteException;
    void registerDesktopInputMethodListener(IDesktopInputMethodListener listener) throws RemoteException;
    WindowManager.LayoutParams obtainPreventFocusWindowLayoutParams() throws RemoteException;

    // activities, tasks and packages
    void launchActivity(Intent intent) throws RemoteException;
    void launchActivityWithBundle(Intent intent, Bundle options) throws RemoteException;
    void launchActivityWithDisplayId(Intent intent, int displayId) throws RemoteException;
    void startApp(Intent intent, int displayId) throws RemoteException;
    void startAppAsUser(Intent intent, int userId, int displayId) throws RemoteException;
    void startAppWithActivityOptions(Intent intent, Bundle options, int userId) throws RemoteException;
    void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) throws RemoteException;
    void sendPendingIntent(PendingIntent intent) throws RemoteException;
    void moveRootTaskToDisplay(int taskId, int displayId) throws RemoteException;
    void removeTask(int taskId) throws RemoteException;
    List<ActivityManager.RunningTaskInfo> getRunningTasks() throws RemoteException;
    ActivityManager.RunningTaskInfo getTopVisbleTask(int displayId) throws RemoteException;
    MotoRunningTaskInfoNew getTopTaskInfo(int displayId) throws RemoteException;
    MotoRunningTaskInfoNew getMotoRunningTaskInfo(ActivityManager.RunningTaskInfo runningTaskInfo) throws RemoteException;
    List<MotoRunningTaskInfoNew> getRunningTaskInfos() throws RemoteException;
    List<MotoRunningTaskInfoNew> getRunningTaskInfosByDisplayId(int displayId) throws RemoteException;
    List<MotoRunningTaskInfoNew> getRecentTasksByDisplayId(int displayId, int userId) throws RemoteException;
    void setTaskStackListener(TaskStackListener listener) throws RemoteException;
    void setMotoTaskStackListener(TaskStackListener listener) throws RemoteException;
    void setActivityStateChangedCallback(ActivityStateCallback callback) throws RemoteException;
    void setPackageChangeCallback(IPackageChangeCallback callback) throws RemoteException;
    List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) throws RemoteException;
    List<ResolveInfo> queryIntentActivitiesByPaging(Intent intent, int flags, int userId, int index, int count) throws RemoteException;
    PackageInfo getPackageInfoAsUser(String packageName, int flags, int userId) throws RemoteException;
    Intent getLaunchIntentForPackage(String packageName, int userId) throws RemoteException;
    void forceStopPackage(String packageName) throws RemoteException;
    void forceStopPackageAsUser(String packageName, int userId) throws RemoteException;
    boolean isAppCloneUser(int userId) throws RemoteException;
    boolean isDeviceOwnerMode() throws RemoteException;
    void grantUriPermission(Uri uri) throws RemoteException;
    void addDesktopIcon(String packageName, int type, int index, int printNumber, String description, PendingIntent pendingIntent) throws RemoteException;
    void removeDesktopIcon(String packageName, int type) throws RemoteException;
    void collapseStatusBar() throws RemoteException;
    boolean bindPlatformService(ComponentName componentName, ServiceCallback connection) throws RemoteException;
    void unbindPlatformService(ComponentName componentName) throws RemoteException;
    void startPlatformService(Intent intent) throws RemoteException;
    Bundle callContentProvider(String authority, String method, String arg, Bundle extras) throws RemoteException;
    /**
     * Registers a receiver in the core service for the filter's broadcasts. The callback binder
     * implements com.motorola.mobiledesktop.core.IReceiverCallback (transaction 1 carries the
     * Intent: ReceiverCallbackStub). Returns the id unRegisterReceiver takes, or -1.
     */
    int registerReceiver(IntentFilter filter, IBinder callback) throws RemoteException;
    boolean unRegisterReceiver(int receiverId) throws RemoteException;
    void setCorePermissionDialogCallback(ICorePermissionDialogCallback callback) throws RemoteException;
    void setConnectState(boolean connected, boolean wireless, String deviceName) throws RemoteException;
    void setClientDeviceInfo(String deviceInfo, int flag) throws RemoteException;

    // alarms
    void setExactAndAllowWhileIdle(int type, long triggerAtMillis, PendingIntent operation) throws RemoteException;
    void cancelAlarm(PendingIntent operation) throws RemoteException;

    // clipboard and drag and drop
    ClipData getPrimaryClip() throws RemoteException;
    void setPrimaryClip(ClipData clip) throws RemoteException;
    ClipDescription getPrimaryClipDescription() throws RemoteException;
    void addPrimaryClipChangedListener(IRdpPimaryClipChangedListener listener) throws RemoteException;
    void removePrimaryClipChangedListener(IRdpPimaryClipChangedListener listener) throws RemoteException;
    void bindDragDropService() throws RemoteException;
    void unbindDragDropService() throws RemoteException;
    void onReadyForDrop(long dragId, ClipData clipData, int displayId, int x, int y) throws RemoteException;
    void registerDragDropCallback(IDragDropCallback callback) throws RemoteException;

    // settings
    void putIntToMotorolaSettings(String key, int value) throws RemoteException;
    void putIntToMotorolaSystemSettings(String key, int value) throws RemoteException;
    void putMotoSettingString(String key, String value) throws RemoteException;
    void putMotoSettingStringWithType(int type, String key, String value) throws RemoteException;
    void putMotoSettingIntegerWithType(int type, String key, int value) throws RemoteException;
    int getMotoSettingIntegerWithType(int type, String key, int defaultValue) throws RemoteException;
    void putMotoSettingFloatWithType(int type, String key, float value) throws RemoteException;
    float getMotoSettingFloatWithType(int type, String key, float defaultValue) throws RemoteException;
    void putSystemSettingString(String key, String value) throws RemoteException;
    void putSystemSettingIntWithType(int type, String key, int value) throws RemoteException;
    void registerContentObserver(Uri uri, boolean notifyForDescendants, int userHandle, IContentObserver observer) throws RemoteException;
    void unregisterContentObserver(IContentObserver observer) throws RemoteException;
    int getFieldValueByReflect(String className, String fieldName) throws RemoteException;
    boolean isMethodExists(String className, String methodName) throws RemoteException;
    String getSerial() throws RemoteException;

    // audio
    boolean createAudioRecord(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) throws RemoteException;
    void startAudioRecording() throws RemoteException;
    int readAudioRecordData(byte[] audioData, int offsetInBytes, int sizeInBytes) throws RemoteException;
    void stopAudioRecording() throws RemoteException;
    void releaseAudioRecord() throws RemoteException;
    int getAudioRecordState() throws RemoteException;
    boolean createAudioTrackForMic(int sampleRateInHz, int audioFormat, int channelMask) throws RemoteException;
    void writeAudioTrackDataForMic(byte[] audioData, int offsetInBytes, int sizeInBytes) throws RemoteException;
    void releaseAudioTrackForMic() throws RemoteException;
    boolean createAudioTrackForDialCall(int sampleRateInHz, int audioFormat, int channelMask) throws RemoteException;
    void writeAudioTrackDataForDialCall(byte[] audioData, int offsetInBytes, int sizeInBytes) throws RemoteException;
    void releaseAudioTrackForDialCall() throws RemoteException;
    boolean createAudioTrackForIpCall(int sampleRateInHz, int audioFormat, int channelMask) throws RemoteException;
    void writeAudioTrackDataForIpCall(byte[] audioData, int offsetInBytes, int sizeInBytes) throws RemoteException;
    void releaseAudioTrackForIpCall() throws RemoteException;
    void setRdpAudioActivatedState(boolean activated) throws RemoteException;
    void setRdpAudioRecordingCallState(boolean inCall) throws RemoteException;
    void setRdpAudioStartRecord() throws RemoteException;
    void setAudioSettingChangeCallback(IAudioSettingService callback) throws RemoteException;
    void setAudioSettingFocus(int index) throws RemoteException;
    void setAudioSettingVolumeByIndex(int index, int volume) throws RemoteException;
    void setReadyForConnectedType(int type, boolean connected) throws RemoteException;
    void setClientBluetoothDeviceAddress(String address) throws RemoteException;
    int getCallState() throws RemoteException;
    void listenCallStateChange(ICallStateListener listener, int events) throws RemoteException;

    // radios, usb and tethering
    void enableWiFi(boolean enable) throws RemoteException;
    void setWifiEnabled(boolean enable) throws RemoteException;
    void enableBle(boolean enable) throws RemoteException;
    String getBluetoothAddress() throws RemoteException;
    boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) throws RemoteException;
    void setLocationEnabled() throws RemoteException;
    long getUsbCurrentFunctions() throws RemoteException;
    void setUsbFunctions(long functions) throws RemoteException;
    void setUsbFunctionsAuthenticated(long functions, boolean authenticated) throws RemoteException;
    boolean getUsbWebcamFunction() throws RemoteException;
    void startAccessory(String[] args) throws RemoteException;
    void enableRdpcdrom(boolean enable) throws RemoteException;
    void setNcmFunction(boolean enable, String ipAddress, String subNet, INcmCallback callback) throws RemoteException;
    void setTetheringFunction(boolean ipForwarding, boolean bridge, String address, String subNet, INcmCallback callback) throws RemoteException;
    void setIpForwardingEnabled(boolean enable) throws RemoteException;
    void dhcpRedirect(boolean enable, String address, int port) throws RemoteException;
    void tetherInterface(String iface) throws RemoteException;
    void untetherInterface(String iface) throws RemoteException;
    void interfaceAddAddress(String iface, String address, int prefixLength) throws RemoteException;
    void setInterfaceConfig(String iface, InterfaceConfigurationParcel config) throws RemoteException;
    void addInterfaceToLocalNetwork(String iface, List<RouteInfoParcel> routes) throws RemoteException;
    void removeRoutesFromLocalNetwork(List<RouteInfoParcel> routes) throws RemoteException;
    void startTethering(TetheringRequest request, IStartTetheringCallback callback) throws RemoteException;
    void startTetheringByOemNetd(boolean usingLegacyDnsProxy, boolean ipv6, String[] dhcpRanges) throws RemoteException;
    void stopTethering() throws RemoteException;
    void stopTetheringWithType(int type) throws RemoteException;
    boolean isTetheringStarted() throws RemoteException;
    SoftApConfiguration getSoftApConfiguration() throws RemoteException;
    boolean setSoftApConfiguration(SoftApConfiguration config) throws RemoteException;
    boolean startTetheredHotspot(SoftApConfiguration config) throws RemoteException;
    boolean stopSoftAp() throws RemoteException;
    void stopHotspot() throws RemoteException;
    void registerSoftApCallback(ISoftApCallback callback) throws RemoteException;
    void unregisterSoftApCallback() throws RemoteException;

    // wifi direct
    void wifiDirectRegisterListener(IStateListener stateListener, IDeviceInfoListener deviceInfoListener, IDiscoveryStateListener discoveryStateListener, IPeerListListener peerListListener, IConnectionInfoListener connectionInfoListener, IGroupInfoListener groupInfoListener, INetworkInfoListener networkInfoListener) throws RemoteException;
    void wifiDirectRequestState(IStateListener listener) throws RemoteException;
    void wifiDirectRequestDeviceInfo(IDeviceInfoListener listener) throws RemoteException;
    void wifiDirectRequestDiscoveryState(IDiscoveryStateListener listener) throws RemoteException;
    void wifiDirectRequestPeers(IPeerListListener listener) throws RemoteException;
    void wifiDirectRequestConnectionInfo(IConnectionInfoListener listener) throws RemoteException;
    void wifiDirectRequestGroupInfo(IGroupInfoListener listener) throws RemoteException;
    void wifiDirectDiscoverPeers(IActionListener listener) throws RemoteException;
    void wifiDirectStopPeerDiscovery(IActionListener listener) throws RemoteException;
    void wifiDirectConnect(WifiP2pConfig config, IActionListener listener) throws RemoteException;
    void wifiDirectCancelConnect(IActionListener listener) throws RemoteException;
    void wifiDirectRemoveGroup(IActionListener listener) throws RemoteException;
    void wifiDirectDeletePersistentGroup(String deviceAddress, IActionListener listener) throws RemoteException;

    // audio playback
    void registerOnAudioPbPkgNameListChangeListener(IOnAudioPbPkgNameListChangeListener listener) throws RemoteException;
    void unregisterOnAudioPbPkgNameListChangeListener(IOnAudioPbPkgNameListChangeListener listener) throws RemoteException;

    /**
     * Service side of IMotoDesktopManager. A subclass supplies the methods, and onTransact decodes
     * each incoming call into one of them. The reply always holds the no-exception header,
     * followed by the result when there is one.
     */
    public static abstract class Stub extends Binder implements IMotoDesktopManager {
        /**
         * The codes run from 1 in declaration order of the interface methods. Inserting or
         * reordering a method shifts every later code, so both ends must be built from the same
         * list.
         */
        static final int TRANSACTION_aidlVersion = 1;
        static final int TRANSACTION_getCoreProxyBinder = 2;
        static final int TRANSACTION_queryWifiDisplayDevice = 3;
        static final int TRANSACTION_setWifiDisplayCallback = 4;
        static final int TRANSACTION_startWifiDisplayScan = 5;
        static final int TRANSACTION_stopWifiDisplayScan = 6;
        static final int TRANSACTION_connectWifiDisplay = 7;
        static final int TRANSACTION_cancelConnectWifiDisplay = 8;
        static final int TRANSACTION_disconnectWifiDisplay = 9;
        static final int TRANSACTION_forgetWifiDisplay = 10;
        static final int TRANSACTION_getConnectedWifiDisplay = 11;
        static final int TRANSACTION_getConnectingWifiDisplay = 12;
        static final int TRANSACTION_isWifiDisplayConnecting = 13;
        static final int TRANSACTION_setWifiDisplaySwitch = 14;
        static final int TRANSACTION_isWifiDisplaySwitchOn = 15;
        static final int TRANSACTION_setCompatibilityMode = 16;
        static final int TRANSACTION_setGoIntent = 17;
        static final int TRANSACTION_getMotoDisplay = 18;
        static final int TRANSACTION_isReadyForDisplay = 19;
        static final int TRANSACTION_isRestrictedDisplay = 20;
        static final int TRANSACTION_getPhysicalDisplayId = 21;
        static final int TRANSACTION_getPhysicalDisplayInfo = 22;
        static final int TRANSACTION_getDisplayUiMode = 23;
        static final int TRANSACTION_getFocusDisplayId = 24;
        static final int TRANSACTION_getCurrentDisplayMode = 25;
        static final int TRANSACTION_getDesktopSupportedModes = 26;
        static final int TRANSACTION_getSupportedModes = 27;
        static final int TRANSACTION_setUserPreferredDisplayMode = 28;
        static final int TRANSACTION_isDpDisplayModeSupported = 29;
        static final int TRANSACTION_rotateDisplay = 30;
        static final int TRANSACTION_setDisplayImePolicy = 31;
        static final int TRANSACTION_wakeUpDisplayGroup = 32;
        static final int TRANSACTION_goToSleepDisplayGroup = 33;
        static final int TRANSACTION_addUniqueIdAssociation = 34;
        static final int TRANSACTION_removeUniqueIdAssociation = 35;
        static final int TRANSACTION_getCliCutoutSize = 36;
        static final int TRANSACTION_getVirtualDisplayID = 37;
        static final int TRANSACTION_getVirtualDisplayIdV2 = 38;
        static final int TRANSACTION_createVirtualDisplay = 39;
        static final int TRANSACTION_createVirtualDisplayWithProjection = 40;
        static final int TRANSACTION_createVirtualDisplayWithoutTask = 41;
        static final int TRANSACTION_createVirtualDisplayForMultiUser = 42;
        static final int TRANSACTION_releaseDisplay = 43;
        static final int TRANSACTION_releaseVirtualDisplay = 44;
        static final int TRANSACTION_resizeVirtualDisplay = 45;
        static final int TRANSACTION_resizeVirtualDisplayByDisplayId = 46;
        static final int TRANSACTION_setVirtualDisplaySurface = 47;
        static final int TRANSACTION_setVirtualDisplaySurfaceByDisplayId = 48;
        static final int TRANSACTION_setVirtualDisplaySupportedModes = 49;
        static final int TRANSACTION_setProjectionRect = 50;
        static final int TRANSACTION_injectInputEvent = 51;
        static final int TRANSACTION_sendKeyEvent = 52;
        static final int TRANSACTION_sendKeySync = 53;
        static final int TRANSACTION_sendPointerSync = 54;
        static final int TRANSACTION_desktopCommitText = 55;
        static final int TRANSACTION_setShowPointer = 56;
        static final int TRANSACTION_setShowRdpPointer = 57;
        static final int TRANSACTION_setPointerIconVisible = 58;
        static final int TRANSACTION_setCustomPointerIcon = 59;
        static final int TRANSACTION_setCustomPointerIconForFullScreen = 60;
        static final int TRANSACTION_setCustomPointerIconForFullScreenV = 61;
        static final int TRANSACTION_setRdpPointerPosition = 62;
        static final int TRANSACTION_getLastMousePosition = 63;
        static final int TRANSACTION_getFocusedWindowRect = 64;
        static final int TRANSACTION_getCurrentUserPointerSize = 65;
        static final int TRANSACTION_getR4PcPointerSize = 66;
        static final int TRANSACTION_registerOnPointerStateChangedListener = 67;
        static final int TRANSACTION_deregisterOnPointerStateChangedListener = 68;
        static final int TRANSACTION_registerOnRdpPointerStateChangedListener = 69;
        static final int TRANSACTION_registerDesktopInputMethodListener = 70;
        static final int TRANSACTION_obtainPreventFocusWindowLayoutParams = 71;
        static final int TRANSACTION_launchActivity = 72;
        static final int TRANSACTION_launchActivityWithBundle = 73;
        static final int TRANSACTION_launchActivityWithDisplayId = 74;
        static final int TRANSACTION_startApp = 75;
        static final int TRANSACTION_startAppAsUser = 76;
        static final int TRANSACTION_startAppWithActivityOptions = 77;
        static final int TRANSACTION_startShortcut = 78;
        static final int TRANSACTION_sendPendingIntent = 79;
        static final int TRANSACTION_moveRootTaskToDisplay = 80;
        static final int TRANSACTION_removeTask = 81;
        static final int TRANSACTION_getRunningTasks = 82;
        static final int TRANSACTION_getTopVisbleTask = 83;
        static final int TRANSACTION_getTopTaskInfo = 84;
        static final int TRANSACTION_getMotoRunningTaskInfo = 85;
        static final int TRANSACTION_getRunningTaskInfos = 86;
        static final int TRANSACTION_getRunningTaskInfosByDisplayId = 87;
        static final int TRANSACTION_getRecentTasksByDisplayId = 88;
        static final int TRANSACTION_setTaskStackListener = 89;
        static final int TRANSACTION_setMotoTaskStackListener = 90;
        static final int TRANSACTION_setActivityStateChangedCallback = 91;
        static final int TRANSACTION_setPackageChangeCallback = 92;
        static final int TRANSACTION_queryIntentActivitiesAsUser = 93;
        static final int TRANSACTION_queryIntentActivitiesByPaging = 94;
        static final int TRANSACTION_getPackageInfoAsUser = 95;
        static final int TRANSACTION_getLaunchIntentForPackage = 96;
        static final int TRANSACTION_forceStopPackage = 97;
        static final int TRANSACTION_forceStopPackageAsUser = 98;
        static final int TRANSACTION_isAppCloneUser = 99;
        static final int TRANSACTION_isDeviceOwnerMode = 100;
        static final int TRANSACTION_grantUriPermission = 101;
        static final int TRANSACTION_addDesktopIcon = 102;
        static final int TRANSACTION_removeDesktopIcon = 103;
        static final int TRANSACTION_collapseStatusBar = 104;
        static final int TRANSACTION_bindPlatformService = 105;
        static final int TRANSACTION_unbindPlatformService = 106;
        static final int TRANSACTION_startPlatformService = 107;
        static final int TRANSACTION_callContentProvider = 108;
        static final int TRANSACTION_unRegisterReceiver = 109;
        static final int TRANSACTION_setCorePermissionDialogCallback = 110;
        static final int TRANSACTION_setConnectState = 111;
        static final int TRANSACTION_setClientDeviceInfo = 112;
        static final int TRANSACTION_setExactAndAllowWhileIdle = 113;
        static final int TRANSACTION_cancelAlarm = 114;
        static final int TRANSACTION_getPrimaryClip = 115;
        static final int TRANSACTION_setPrimaryClip = 116;
        static final int TRANSACTION_getPrimaryClipDescription = 117;
        static final int TRANSACTION_addPrimaryClipChangedListener = 118;
        static final int TRANSACTION_removePrimaryClipChangedListener = 119;
        static final int TRANSACTION_bindDragDropService = 120;
        static final int TRANSACTION_unbindDragDropService = 121;
        static final int TRANSACTION_onReadyForDrop = 122;
        static final int TRANSACTION_putIntToMotorolaSettings = 123;
        static final int TRANSACTION_putIntToMotorolaSystemSettings = 124;
        static final int TRANSACTION_putMotoSettingString = 125;
        static final int TRANSACTION_putMotoSettingStringWithType = 126;
        static final int TRANSACTION_putMotoSettingIntegerWithType = 127;
        static final int TRANSACTION_getMotoSettingIntegerWithType = 128;
        static final int TRANSACTION_putMotoSettingFloatWithType = 129;
        static final int TRANSACTION_getMotoSettingFloatWithType = 130;
        static final int TRANSACTION_putSystemSettingString = 131;
        static final int TRANSACTION_putSystemSettingIntWithType = 132;
        static final int TRANSACTION_registerContentObserver = 133;
        static final int TRANSACTION_unregisterContentObserver = 134;
        static final int TRANSACTION_getFieldValueByReflect = 135;
        static final int TRANSACTION_isMethodExists = 136;
        static final int TRANSACTION_getSerial = 137;
        static final int TRANSACTION_createAudioRecord = 138;
        static final int TRANSACTION_startAudioRecording = 139;
        static final int TRANSACTION_readAudioRecordData = 140;
        static final int TRANSACTION_stopAudioRecording = 141;
        static final int TRANSACTION_releaseAudioRecord = 142;
        static final int TRANSACTION_getAudioRecordState = 143;
        static final int TRANSACTION_createAudioTrackForMic = 144;
        static final int TRANSACTION_writeAudioTrackDataForMic = 145;
        static final int TRANSACTION_releaseAudioTrackForMic = 146;
        static final int TRANSACTION_createAudioTrackForDialCall = 147;
        static final int TRANSACTION_writeAudioTrackDataForDialCall = 148;
        static final int TRANSACTION_releaseAudioTrackForDialCall = 149;
        static final int TRANSACTION_createAudioTrackForIpCall = 150;
        static final int TRANSACTION_writeAudioTrackDataForIpCall = 151;
        static final int TRANSACTION_releaseAudioTrackForIpCall = 152;
        static final int TRANSACTION_setRdpAudioActivatedState = 153;
        static final int TRANSACTION_setRdpAudioRecordingCallState = 154;
        static final int TRANSACTION_setRdpAudioStartRecord = 155;
        static final int TRANSACTION_setAudioSettingChangeCallback = 156;
        static final int TRANSACTION_setAudioSettingFocus = 157;
        static final int TRANSACTION_setAudioSettingVolumeByIndex = 158;
        static final int TRANSACTION_setReadyForConnectedType = 159;
        static final int TRANSACTION_setClientBluetoothDeviceAddress = 160;
        static final int TRANSACTION_getCallState = 161;
        static final int TRANSACTION_listenCallStateChange = 162;
        static final int TRANSACTION_enableWiFi = 163;
        static final int TRANSACTION_setWifiEnabled = 164;
        static final int TRANSACTION_enableBle = 165;
        static final int TRANSACTION_getBluetoothAddress = 166;
        static final int TRANSACTION_setPairingConfirmation = 167;
        static final int TRANSACTION_setLocationEnabled = 168;
        static final int TRANSACTION_getUsbCurrentFunctions = 169;
        static final int TRANSACTION_setUsbFunctions = 170;
        static final int TRANSACTION_setUsbFunctionsAuthenticated = 171;
        static final int TRANSACTION_getUsbWebcamFunction = 172;
        static final int TRANSACTION_startAccessory = 173;
        static final int TRANSACTION_enableRdpcdrom = 174;
        static final int TRANSACTION_setNcmFunction = 175;
        static final int TRANSACTION_setTetheringFunction = 176;
        static final int TRANSACTION_setIpForwardingEnabled = 177;
        static final int TRANSACTION_dhcpRedirect = 178;
        static final int TRANSACTION_tetherInterface = 179;
        static final int TRANSACTION_untetherInterface = 180;
        static final int TRANSACTION_interfaceAddAddress = 181;
        static final int TRANSACTION_setInterfaceConfig = 182;
        static final int TRANSACTION_addInterfaceToLocalNetwork = 183;
        static final int TRANSACTION_removeRoutesFromLocalNetwork = 184;
        static final int TRANSACTION_startTethering = 185;
        static final int TRANSACTION_startTetheringByOemNetd = 186;
        static final int TRANSACTION_stopTethering = 187;
        static final int TRANSACTION_stopTetheringWithType = 188;
        static final int TRANSACTION_isTetheringStarted = 189;
        static final int TRANSACTION_getSoftApConfiguration = 190;
        static final int TRANSACTION_setSoftApConfiguration = 191;
        static final int TRANSACTION_startTetheredHotspot = 192;
        static final int TRANSACTION_stopSoftAp = 193;
        static final int TRANSACTION_stopHotspot = 194;
        static final int TRANSACTION_registerSoftApCallback = 195;
        static final int TRANSACTION_unregisterSoftApCallback = 196;
        static final int TRANSACTION_wifiDirectRegisterListener = 197;
        static final int TRANSACTION_wifiDirectRequestState = 198;
        static final int TRANSACTION_wifiDirectRequestDeviceInfo = 199;
        static final int TRANSACTION_wifiDirectRequestDiscoveryState = 200;
        static final int TRANSACTION_wifiDirectRequestPeers = 201;
        static final int TRANSACTION_wifiDirectRequestConnectionInfo = 202;
        static final int TRANSACTION_wifiDirectRequestGroupInfo = 203;
        static final int TRANSACTION_wifiDirectDiscoverPeers = 204;
        static final int TRANSACTION_wifiDirectStopPeerDiscovery = 205;
        static final int TRANSACTION_wifiDirectConnect = 206;
        static final int TRANSACTION_wifiDirectCancelConnect = 207;
        static final int TRANSACTION_wifiDirectRemoveGroup = 208;
        static final int TRANSACTION_wifiDirectDeletePersistentGroup = 209;
        static final int TRANSACTION_registerOnAudioPbPkgNameListChangeListener = 210;
        static final int TRANSACTION_unregisterOnAudioPbPkgNameListChangeListener = 211;
        static final int TRANSACTION_registerDragDropCallback = 212;
        // Not among the numbered calls of the first commit: the next free code.
        static final int TRANSACTION_registerReceiver = 213;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this process is returned as the service object itself; any other binder is
         * wrapped in a Proxy. Null stays null.
         */
        public static IMotoDesktopManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMotoDesktopManager) {
                return (IMotoDesktopManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Callback interfaces here declare no Proxy of their own, so a callback binder is usable
         * only when it lives in this process (queryLocalInterface finds it); a foreign one is
         * passed on as null.
         */
        static <T> T localInterface(IBinder binder, String descriptor, Class<T> type) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(descriptor);
            return type.isInstance(iin) ? type.cast(iin) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // User calls must carry the token; enforceInterface throws SecurityException otherwise.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_aidlVersion: {
                    int _result = this.aidlVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCoreProxyBinder: {
                    String _className = data.readString();
                    IBinder _result = this.getCoreProxyBinder(_className);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                case TRANSACTION_queryWifiDisplayDevice: {
                    List<MotoWifiDisplay> _result = this.queryWifiDisplayDevice();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_setWifiDisplayCallback: {
                    IWifiDisplayCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IWifiDisplayCallback", IWifiDisplayCallback.class);
                    this.setWifiDisplayCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startWifiDisplayScan: {
                    this.startWifiDisplayScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopWifiDisplayScan: {
                    this.stopWifiDisplayScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectWifiDisplay: {
                    String _deviceAddress = data.readString();
                    this.connectWifiDisplay(_deviceAddress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelConnectWifiDisplay: {
                    this.cancelConnectWifiDisplay();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnectWifiDisplay: {
                    this.disconnectWifiDisplay();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_forgetWifiDisplay: {
                    String _deviceAddress = data.readString();
                    this.forgetWifiDisplay(_deviceAddress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConnectedWifiDisplay: {
                    MotoWifiDisplay _result = this.getConnectedWifiDisplay();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_getConnectingWifiDisplay: {
                    MotoWifiDisplay _result = this.getConnectingWifiDisplay();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_isWifiDisplayConnecting: {
                    boolean _result = this.isWifiDisplayConnecting();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setWifiDisplaySwitch: {
                    boolean _switchOn = data.readInt() != 0;
                    this.setWifiDisplaySwitch(_switchOn);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isWifiDisplaySwitchOn: {
                    boolean _result = this.isWifiDisplaySwitchOn();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setCompatibilityMode: {
                    String _deviceAddress = data.readString();
                    boolean _enabled = data.readInt() != 0;
                    this.setCompatibilityMode(_deviceAddress, _enabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setGoIntent: {
                    int _goIntent = data.readInt();
                    this.setGoIntent(_goIntent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMotoDisplay: {
                    int _displayId = data.readInt();
                    MotoDisplay _result = this.getMotoDisplay(_displayId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_isReadyForDisplay: {
                    int _displayId = data.readInt();
                    boolean _result = this.isReadyForDisplay(_displayId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isRestrictedDisplay: {
                    int _displayId = data.readInt();
                    boolean _result = this.isRestrictedDisplay(_displayId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPhysicalDisplayId: {
                    int _displayId = data.readInt();
                    String _result = this.getPhysicalDisplayId(_displayId);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getPhysicalDisplayInfo: {
                    int[] _result = this.getPhysicalDisplayInfo();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_getDisplayUiMode: {
                    int _displayId = data.readInt();
                    int _result = this.getDisplayUiMode(_displayId);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getFocusDisplayId: {
                    int _result = this.getFocusDisplayId();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentDisplayMode: {
                    int _displayId = data.readInt();
                    MotoDisplayMode _result = this.getCurrentDisplayMode(_displayId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_getDesktopSupportedModes: {
                    int _displayId = data.readInt();
                    List<MotoDisplayMode> _result = this.getDesktopSupportedModes(_displayId);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getSupportedModes: {
                    int _displayId = data.readInt();
                    List<MotoDisplayMode> _result = this.getSupportedModes(_displayId);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_setUserPreferredDisplayMode: {
                    int _displayId = data.readInt();
                    int _width = data.readInt();
                    int _height = data.readInt();
                    float _refreshRate = data.readFloat();
                    this.setUserPreferredDisplayMode(_displayId, _width, _height, _refreshRate);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isDpDisplayModeSupported: {
                    boolean _result = this.isDpDisplayModeSupported();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_rotateDisplay: {
                    int _displayId = data.readInt();
                    int _rotation = data.readInt();
                    this.rotateDisplay(_displayId, _rotation);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDisplayImePolicy: {
                    int _displayId = data.readInt();
                    int _imePolicy = data.readInt();
                    this.setDisplayImePolicy(_displayId, _imePolicy);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wakeUpDisplayGroup: {
                    int _groupId = data.readInt();
                    long _time = data.readLong();
                    int _reason = data.readInt();
                    String _details = data.readString();
                    this.wakeUpDisplayGroup(_groupId, _time, _reason, _details);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_goToSleepDisplayGroup: {
                    int _groupId = data.readInt();
                    long _time = data.readLong();
                    int _reason = data.readInt();
                    int _flags = data.readInt();
                    this.goToSleepDisplayGroup(_groupId, _time, _reason, _flags);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addUniqueIdAssociation: {
                    String _uniqueId = data.readString();
                    int _displayId = data.readInt();
                    this.addUniqueIdAssociation(_uniqueId, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeUniqueIdAssociation: {
                    String _uniqueId = data.readString();
                    this.removeUniqueIdAssociation(_uniqueId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCliCutoutSize: {
                    Rect _result = this.getCliCutoutSize();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_getVirtualDisplayID: {
                    IVirtualDisplayCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IVirtualDisplayCallback", IVirtualDisplayCallback.class);
                    String _name = data.readString();
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _densityDpi = data.readInt();
                    Surface _surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    int _flags = data.readInt();
                    int _result = this.getVirtualDisplayID(_callback, _name, _width, _height, _densityDpi, _surface, _flags);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVirtualDisplayIdV2: {
                    IVirtualDisplayCallbackV2 _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2", IVirtualDisplayCallbackV2.class);
                    String _name = data.readString();
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _densityDpi = data.readInt();
                    Surface _surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    int _flags = data.readInt();
                    int _result = this.getVirtualDisplayIdV2(_callback, _name, _width, _height, _densityDpi, _surface, _flags);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_createVirtualDisplay: {
                    IVirtualDisplayCallbackV2 _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2", IVirtualDisplayCallbackV2.class);
                    String _name = data.readString();
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _densityDpi = data.readInt();
                    Surface _surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    int _flags = data.readInt();
                    int _result = this.createVirtualDisplay(_callback, _name, _width, _height, _densityDpi, _surface, _flags);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_createVirtualDisplayWithProjection: {
                    IVirtualDisplayCallbackV3 _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3", IVirtualDisplayCallbackV3.class);
                    String _name = data.readString();
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _densityDpi = data.readInt();
                    Rect _projectionRect = _Parcel.readTypedObject(data, Rect.CREATOR);
                    Surface _surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    int _flags = data.readInt();
                    int _result = this.createVirtualDisplayWithProjection(_callback, _name, _width, _height, _densityDpi, _projectionRect, _surface, _flags);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_createVirtualDisplayWithoutTask: {
                    VirtualDisplayCallback2 _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV4", VirtualDisplayCallback2.class);
                    String _name = data.readString();
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _densityDpi = data.readInt();
                    Rect _projectionRect = _Parcel.readTypedObject(data, Rect.CREATOR);
                    Surface _surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    int _flags = data.readInt();
                    int _result = this.createVirtualDisplayWithoutTask(_callback, _name, _width, _height, _densityDpi, _projectionRect, _surface, _flags);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_createVirtualDisplayForMultiUser: {
                    IVirtualDisplayCallbackV3 _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3", IVirtualDisplayCallbackV3.class);
                    String _name = data.readString();
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _densityDpi = data.readInt();
                    Surface _surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    int _flags = data.readInt();
                    int _result = this.createVirtualDisplayForMultiUser(_callback, _name, _width, _height, _densityDpi, _surface, _flags);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_releaseDisplay: {
                    int _displayId = data.readInt();
                    this.releaseDisplay(_displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseVirtualDisplay: {
                    int _displayId = data.readInt();
                    this.releaseVirtualDisplay(_displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resizeVirtualDisplay: {
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _densityDpi = data.readInt();
                    this.resizeVirtualDisplay(_width, _height, _densityDpi);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resizeVirtualDisplayByDisplayId: {
                    int _displayId = data.readInt();
                    int _width = data.readInt();
                    int _height = data.readInt();
                    int _densityDpi = data.readInt();
                    this.resizeVirtualDisplayByDisplayId(_displayId, _width, _height, _densityDpi);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVirtualDisplaySurface: {
                    Surface _surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    this.setVirtualDisplaySurface(_surface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVirtualDisplaySurfaceByDisplayId: {
                    int _displayId = data.readInt();
                    Surface _surface = _Parcel.readTypedObject(data, Surface.CREATOR);
                    this.setVirtualDisplaySurfaceByDisplayId(_displayId, _surface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVirtualDisplaySupportedModes: {
                    List<MotoDisplayMode> _modes = data.createTypedArrayList(MotoDisplayMode.CREATOR);
                    this.setVirtualDisplaySupportedModes(_modes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setProjectionRect: {
                    int _displayId = data.readInt();
                    Rect _projectionRect = _Parcel.readTypedObject(data, Rect.CREATOR);
                    this.setProjectionRect(_displayId, _projectionRect);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_injectInputEvent: {
                    MotionEvent _event = _Parcel.readTypedObject(data, MotionEvent.CREATOR);
                    int _displayId = data.readInt();
                    this.injectInputEvent(_event, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeyEvent: {
                    KeyEvent _event = _Parcel.readTypedObject(data, KeyEvent.CREATOR);
                    int _displayId = data.readInt();
                    this.sendKeyEvent(_event, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendKeySync: {
                    KeyEvent _event = _Parcel.readTypedObject(data, KeyEvent.CREATOR);
                    int _displayId = data.readInt();
                    this.sendKeySync(_event, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPointerSync: {
                    MotionEvent _event = _Parcel.readTypedObject(data, MotionEvent.CREATOR);
                    int _displayId = data.readInt();
                    this.sendPointerSync(_event, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_desktopCommitText: {
                    int _displayId = data.readInt();
                    String _text = data.readString();
                    this.desktopCommitText(_displayId, _text);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setShowPointer: {
                    int _displayId = data.readInt();
                    boolean _show = data.readInt() != 0;
                    this.setShowPointer(_displayId, _show);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setShowRdpPointer: {
                    boolean _show = data.readInt() != 0;
                    this.setShowRdpPointer(_show);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPointerIconVisible: {
                    boolean _visible = data.readInt() != 0;
                    int _displayId = data.readInt();
                    this.setPointerIconVisible(_visible, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCustomPointerIcon: {
                    PointerIcon _icon = _Parcel.readTypedObject(data, PointerIcon.CREATOR);
                    int _source = data.readInt();
                    boolean _enabled = data.readInt() != 0;
                    this.setCustomPointerIcon(_icon, _source, _enabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCustomPointerIconForFullScreen: {
                    PointerIcon _icon = _Parcel.readTypedObject(data, PointerIcon.CREATOR);
                    int _source = data.readInt();
                    boolean _enabled = data.readInt() != 0;
                    int _displayId = data.readInt();
                    this.setCustomPointerIconForFullScreen(_icon, _source, _enabled, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCustomPointerIconForFullScreenV: {
                    PointerIcon _icon = _Parcel.readTypedObject(data, PointerIcon.CREATOR);
                    int _source = data.readInt();
                    boolean _enabled = data.readInt() != 0;
                    int _displayId = data.readInt();
                    int _type = data.readInt();
                    this.setCustomPointerIconForFullScreenV(_icon, _source, _enabled, _displayId, _type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRdpPointerPosition: {
                    int _x = data.readInt();
                    int _y = data.readInt();
                    this.setRdpPointerPosition(_x, _y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLastMousePosition: {
                    int _displayId = data.readInt();
                    float[] _result = this.getLastMousePosition(_displayId);
                    reply.writeNoException();
                    reply.writeFloatArray(_result);
                    return true;
                }
                case TRANSACTION_getFocusedWindowRect: {
                    int _displayId = data.readInt();
                    Rect _result = this.getFocusedWindowRect(_displayId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_getCurrentUserPointerSize: {
                    int _result = this.getCurrentUserPointerSize();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getR4PcPointerSize: {
                    int _result = this.getR4PcPointerSize();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_registerOnPointerStateChangedListener: {
                    int _displayId = data.readInt();
                    IPointerStateChangedListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IPointerStateChangedListener", IPointerStateChangedListener.class);
                    this.registerOnPointerStateChangedListener(_displayId, _listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deregisterOnPointerStateChangedListener: {
                    IPointerStateChangedListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IPointerStateChangedListener", IPointerStateChangedListener.class);
                    this.deregisterOnPointerStateChangedListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerOnRdpPointerStateChangedListener: {
                    IRdpPointerStateChangedListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener", IRdpPointerStateChangedListener.class);
                    this.registerOnRdpPointerStateChangedListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerDesktopInputMethodListener: {
                    IDesktopInputMethodListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IDesktopInputMethodListener", IDesktopInputMethodListener.class);
                    this.registerDesktopInputMethodListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_obtainPreventFocusWindowLayoutParams: {
                    WindowManager.LayoutParams _result = this.obtainPreventFocusWindowLayoutParams();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_launchActivity: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    this.launchActivity(_intent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_launchActivityWithBundle: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    Bundle _options = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    this.launchActivityWithBundle(_intent, _options);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_launchActivityWithDisplayId: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    int _displayId = data.readInt();
                    this.launchActivityWithDisplayId(_intent, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startApp: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    int _displayId = data.readInt();
                    this.startApp(_intent, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startAppAsUser: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    int _userId = data.readInt();
                    int _displayId = data.readInt();
                    this.startAppAsUser(_intent, _userId, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startAppWithActivityOptions: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    Bundle _options = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    int _userId = data.readInt();
                    this.startAppWithActivityOptions(_intent, _options, _userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startShortcut: {
                    String _packageName = data.readString();
                    String _shortcutId = data.readString();
                    Rect _sourceBounds = _Parcel.readTypedObject(data, Rect.CREATOR);
                    Bundle _startActivityOptions = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    UserHandle _user = _Parcel.readTypedObject(data, UserHandle.CREATOR);
                    this.startShortcut(_packageName, _shortcutId, _sourceBounds, _startActivityOptions, _user);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPendingIntent: {
                    PendingIntent _intent = _Parcel.readTypedObject(data, PendingIntent.CREATOR);
                    this.sendPendingIntent(_intent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_moveRootTaskToDisplay: {
                    int _taskId = data.readInt();
                    int _displayId = data.readInt();
                    this.moveRootTaskToDisplay(_taskId, _displayId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeTask: {
                    int _taskId = data.readInt();
                    this.removeTask(_taskId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRunningTasks: {
                    List<ActivityManager.RunningTaskInfo> _result = this.getRunningTasks();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getTopVisbleTask: {
                    int _displayId = data.readInt();
                    ActivityManager.RunningTaskInfo _result = this.getTopVisbleTask(_displayId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_getTopTaskInfo: {
                    int _displayId = data.readInt();
                    MotoRunningTaskInfoNew _result = this.getTopTaskInfo(_displayId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_getMotoRunningTaskInfo: {
                    ActivityManager.RunningTaskInfo _runningTaskInfo = _Parcel.readTypedObject(data, ActivityManager.RunningTaskInfo.CREATOR);
                    MotoRunningTaskInfoNew _result = this.getMotoRunningTaskInfo(_runningTaskInfo);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_getRunningTaskInfos: {
                    List<MotoRunningTaskInfoNew> _result = this.getRunningTaskInfos();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getRunningTaskInfosByDisplayId: {
                    int _displayId = data.readInt();
                    List<MotoRunningTaskInfoNew> _result = this.getRunningTaskInfosByDisplayId(_displayId);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getRecentTasksByDisplayId: {
                    int _displayId = data.readInt();
                    int _userId = data.readInt();
                    List<MotoRunningTaskInfoNew> _result = this.getRecentTasksByDisplayId(_displayId, _userId);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_setTaskStackListener: {
                    TaskStackListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.ITaskStackListener", TaskStackListener.class);
                    this.setTaskStackListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMotoTaskStackListener: {
                    TaskStackListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.ITaskStackListener", TaskStackListener.class);
                    this.setMotoTaskStackListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setActivityStateChangedCallback: {
                    ActivityStateCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IActivityStateChangedCallback", ActivityStateCallback.class);
                    this.setActivityStateChangedCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPackageChangeCallback: {
                    IPackageChangeCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IPackageChangeCallback", IPackageChangeCallback.class);
                    this.setPackageChangeCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryIntentActivitiesAsUser: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    int _flags = data.readInt();
                    int _userId = data.readInt();
                    List<ResolveInfo> _result = this.queryIntentActivitiesAsUser(_intent, _flags, _userId);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_queryIntentActivitiesByPaging: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    int _flags = data.readInt();
                    int _userId = data.readInt();
                    int _index = data.readInt();
                    int _count = data.readInt();
                    List<ResolveInfo> _result = this.queryIntentActivitiesByPaging(_intent, _flags, _userId, _index, _count);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getPackageInfoAsUser: {
                    String _packageName = data.readString();
                    int _flags = data.readInt();
                    int _userId = data.readInt();
                    PackageInfo _result = this.getPackageInfoAsUser(_packageName, _flags, _userId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_getLaunchIntentForPackage: {
                    String _packageName = data.readString();
                    int _userId = data.readInt();
                    Intent _result = this.getLaunchIntentForPackage(_packageName, _userId);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_forceStopPackage: {
                    String _packageName = data.readString();
                    this.forceStopPackage(_packageName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_forceStopPackageAsUser: {
                    String _packageName = data.readString();
                    int _userId = data.readInt();
                    this.forceStopPackageAsUser(_packageName, _userId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAppCloneUser: {
                    int _userId = data.readInt();
                    boolean _result = this.isAppCloneUser(_userId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isDeviceOwnerMode: {
                    boolean _result = this.isDeviceOwnerMode();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_grantUriPermission: {
                    Uri _uri = _Parcel.readTypedObject(data, Uri.CREATOR);
                    this.grantUriPermission(_uri);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addDesktopIcon: {
                    String _packageName = data.readString();
                    int _type = data.readInt();
                    int _index = data.readInt();
                    int _printNumber = data.readInt();
                    String _description = data.readString();
                    PendingIntent _pendingIntent = _Parcel.readTypedObject(data, PendingIntent.CREATOR);
                    this.addDesktopIcon(_packageName, _type, _index, _printNumber, _description, _pendingIntent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeDesktopIcon: {
                    String _packageName = data.readString();
                    int _type = data.readInt();
                    this.removeDesktopIcon(_packageName, _type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_collapseStatusBar: {
                    this.collapseStatusBar();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindPlatformService: {
                    ComponentName _componentName = _Parcel.readTypedObject(data, ComponentName.CREATOR);
                    ServiceCallback _connection = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IPlatformServiceConnection", ServiceCallback.class);
                    boolean _result = this.bindPlatformService(_componentName, _connection);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unbindPlatformService: {
                    ComponentName _componentName = _Parcel.readTypedObject(data, ComponentName.CREATOR);
                    this.unbindPlatformService(_componentName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPlatformService: {
                    Intent _intent = _Parcel.readTypedObject(data, Intent.CREATOR);
                    this.startPlatformService(_intent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callContentProvider: {
                    String _authority = data.readString();
                    String _method = data.readString();
                    String _arg = data.readString();
                    Bundle _extras = _Parcel.readTypedObject(data, Bundle.CREATOR);
                    Bundle _result = this.callContentProvider(_authority, _method, _arg, _extras);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_registerReceiver: {
                    IntentFilter _filter = _Parcel.readTypedObject(data, IntentFilter.CREATOR);
                    IBinder _callback = data.readStrongBinder();
                    int _result = this.registerReceiver(_filter, _callback);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unRegisterReceiver: {
                    int _receiverId = data.readInt();
                    boolean _result = this.unRegisterReceiver(_receiverId);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setCorePermissionDialogCallback: {
                    ICorePermissionDialogCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.ICorePermissionDialogCallback", ICorePermissionDialogCallback.class);
                    this.setCorePermissionDialogCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setConnectState: {
                    boolean _connected = data.readInt() != 0;
                    boolean _wireless = data.readInt() != 0;
                    String _deviceName = data.readString();
                    this.setConnectState(_connected, _wireless, _deviceName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setClientDeviceInfo: {
                    String _deviceInfo = data.readString();
                    int _flag = data.readInt();
                    this.setClientDeviceInfo(_deviceInfo, _flag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setExactAndAllowWhileIdle: {
                    int _type = data.readInt();
                    long _triggerAtMillis = data.readLong();
                    PendingIntent _operation = _Parcel.readTypedObject(data, PendingIntent.CREATOR);
                    this.setExactAndAllowWhileIdle(_type, _triggerAtMillis, _operation);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelAlarm: {
                    PendingIntent _operation = _Parcel.readTypedObject(data, PendingIntent.CREATOR);
                    this.cancelAlarm(_operation);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPrimaryClip: {
                    ClipData _result = this.getPrimaryClip();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_setPrimaryClip: {
                    ClipData _clip = _Parcel.readTypedObject(data, ClipData.CREATOR);
                    this.setPrimaryClip(_clip);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPrimaryClipDescription: {
                    ClipDescription _result = this.getPrimaryClipDescription();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_addPrimaryClipChangedListener: {
                    IRdpPimaryClipChangedListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener", IRdpPimaryClipChangedListener.class);
                    this.addPrimaryClipChangedListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removePrimaryClipChangedListener: {
                    IRdpPimaryClipChangedListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener", IRdpPimaryClipChangedListener.class);
                    this.removePrimaryClipChangedListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindDragDropService: {
                    this.bindDragDropService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unbindDragDropService: {
                    this.unbindDragDropService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReadyForDrop: {
                    long _dragId = data.readLong();
                    ClipData _clipData = _Parcel.readTypedObject(data, ClipData.CREATOR);
                    int _displayId = data.readInt();
                    int _x = data.readInt();
                    int _y = data.readInt();
                    this.onReadyForDrop(_dragId, _clipData, _displayId, _x, _y);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putIntToMotorolaSettings: {
                    String _key = data.readString();
                    int _value = data.readInt();
                    this.putIntToMotorolaSettings(_key, _value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putIntToMotorolaSystemSettings: {
                    String _key = data.readString();
                    int _value = data.readInt();
                    this.putIntToMotorolaSystemSettings(_key, _value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putMotoSettingString: {
                    String _key = data.readString();
                    String _value = data.readString();
                    this.putMotoSettingString(_key, _value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putMotoSettingStringWithType: {
                    int _type = data.readInt();
                    String _key = data.readString();
                    String _value = data.readString();
                    this.putMotoSettingStringWithType(_type, _key, _value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putMotoSettingIntegerWithType: {
                    int _type = data.readInt();
                    String _key = data.readString();
                    int _value = data.readInt();
                    this.putMotoSettingIntegerWithType(_type, _key, _value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMotoSettingIntegerWithType: {
                    int _type = data.readInt();
                    String _key = data.readString();
                    int _defaultValue = data.readInt();
                    int _result = this.getMotoSettingIntegerWithType(_type, _key, _defaultValue);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_putMotoSettingFloatWithType: {
                    int _type = data.readInt();
                    String _key = data.readString();
                    float _value = data.readFloat();
                    this.putMotoSettingFloatWithType(_type, _key, _value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMotoSettingFloatWithType: {
                    int _type = data.readInt();
                    String _key = data.readString();
                    float _defaultValue = data.readFloat();
                    float _result = this.getMotoSettingFloatWithType(_type, _key, _defaultValue);
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_putSystemSettingString: {
                    String _key = data.readString();
                    String _value = data.readString();
                    this.putSystemSettingString(_key, _value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_putSystemSettingIntWithType: {
                    int _type = data.readInt();
                    String _key = data.readString();
                    int _value = data.readInt();
                    this.putSystemSettingIntWithType(_type, _key, _value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerContentObserver: {
                    Uri _uri = _Parcel.readTypedObject(data, Uri.CREATOR);
                    boolean _notifyForDescendants = data.readInt() != 0;
                    int _userHandle = data.readInt();
                    IContentObserver _observer = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IContentObserver", IContentObserver.class);
                    this.registerContentObserver(_uri, _notifyForDescendants, _userHandle, _observer);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterContentObserver: {
                    IContentObserver _observer = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IContentObserver", IContentObserver.class);
                    this.unregisterContentObserver(_observer);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getFieldValueByReflect: {
                    String _className = data.readString();
                    String _fieldName = data.readString();
                    int _result = this.getFieldValueByReflect(_className, _fieldName);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isMethodExists: {
                    String _className = data.readString();
                    String _methodName = data.readString();
                    boolean _result = this.isMethodExists(_className, _methodName);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSerial: {
                    String _result = this.getSerial();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_createAudioRecord: {
                    int _audioSource = data.readInt();
                    int _sampleRateInHz = data.readInt();
                    int _channelConfig = data.readInt();
                    int _audioFormat = data.readInt();
                    int _bufferSizeInBytes = data.readInt();
                    boolean _result = this.createAudioRecord(_audioSource, _sampleRateInHz, _channelConfig, _audioFormat, _bufferSizeInBytes);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startAudioRecording: {
                    this.startAudioRecording();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_readAudioRecordData: {
                    byte[] _audioData = data.createByteArray();
                    int _offsetInBytes = data.readInt();
                    int _sizeInBytes = data.readInt();
                    int _result = this.readAudioRecordData(_audioData, _offsetInBytes, _sizeInBytes);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The buffer is filled on this side and travels back after the result.
                    reply.writeByteArray(_audioData);
                    return true;
                }
                case TRANSACTION_stopAudioRecording: {
                    this.stopAudioRecording();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseAudioRecord: {
                    this.releaseAudioRecord();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAudioRecordState: {
                    int _result = this.getAudioRecordState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_createAudioTrackForMic: {
                    int _sampleRateInHz = data.readInt();
                    int _audioFormat = data.readInt();
                    int _channelMask = data.readInt();
                    boolean _result = this.createAudioTrackForMic(_sampleRateInHz, _audioFormat, _channelMask);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_writeAudioTrackDataForMic: {
                    byte[] _audioData = data.createByteArray();
                    int _offsetInBytes = data.readInt();
                    int _sizeInBytes = data.readInt();
                    this.writeAudioTrackDataForMic(_audioData, _offsetInBytes, _sizeInBytes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseAudioTrackForMic: {
                    this.releaseAudioTrackForMic();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createAudioTrackForDialCall: {
                    int _sampleRateInHz = data.readInt();
                    int _audioFormat = data.readInt();
                    int _channelMask = data.readInt();
                    boolean _result = this.createAudioTrackForDialCall(_sampleRateInHz, _audioFormat, _channelMask);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_writeAudioTrackDataForDialCall: {
                    byte[] _audioData = data.createByteArray();
                    int _offsetInBytes = data.readInt();
                    int _sizeInBytes = data.readInt();
                    this.writeAudioTrackDataForDialCall(_audioData, _offsetInBytes, _sizeInBytes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseAudioTrackForDialCall: {
                    this.releaseAudioTrackForDialCall();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createAudioTrackForIpCall: {
                    int _sampleRateInHz = data.readInt();
                    int _audioFormat = data.readInt();
                    int _channelMask = data.readInt();
                    boolean _result = this.createAudioTrackForIpCall(_sampleRateInHz, _audioFormat, _channelMask);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_writeAudioTrackDataForIpCall: {
                    byte[] _audioData = data.createByteArray();
                    int _offsetInBytes = data.readInt();
                    int _sizeInBytes = data.readInt();
                    this.writeAudioTrackDataForIpCall(_audioData, _offsetInBytes, _sizeInBytes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseAudioTrackForIpCall: {
                    this.releaseAudioTrackForIpCall();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRdpAudioActivatedState: {
                    boolean _activated = data.readInt() != 0;
                    this.setRdpAudioActivatedState(_activated);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRdpAudioRecordingCallState: {
                    boolean _inCall = data.readInt() != 0;
                    this.setRdpAudioRecordingCallState(_inCall);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRdpAudioStartRecord: {
                    this.setRdpAudioStartRecord();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAudioSettingChangeCallback: {
                    IAudioSettingService _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IAudioSettingChangeCallback", IAudioSettingService.class);
                    this.setAudioSettingChangeCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAudioSettingFocus: {
                    int _index = data.readInt();
                    this.setAudioSettingFocus(_index);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAudioSettingVolumeByIndex: {
                    int _index = data.readInt();
                    int _volume = data.readInt();
                    this.setAudioSettingVolumeByIndex(_index, _volume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReadyForConnectedType: {
                    int _type = data.readInt();
                    boolean _connected = data.readInt() != 0;
                    this.setReadyForConnectedType(_type, _connected);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setClientBluetoothDeviceAddress: {
                    String _address = data.readString();
                    this.setClientBluetoothDeviceAddress(_address);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCallState: {
                    int _result = this.getCallState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_listenCallStateChange: {
                    ICallStateListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.ICallStateListener", ICallStateListener.class);
                    int _events = data.readInt();
                    this.listenCallStateChange(_listener, _events);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enableWiFi: {
                    boolean _enable = data.readInt() != 0;
                    this.enableWiFi(_enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setWifiEnabled: {
                    boolean _enable = data.readInt() != 0;
                    this.setWifiEnabled(_enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enableBle: {
                    boolean _enable = data.readInt() != 0;
                    this.enableBle(_enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBluetoothAddress: {
                    String _result = this.getBluetoothAddress();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setPairingConfirmation: {
                    BluetoothDevice _device = _Parcel.readTypedObject(data, BluetoothDevice.CREATOR);
                    boolean _confirm = data.readInt() != 0;
                    boolean _result = this.setPairingConfirmation(_device, _confirm);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setLocationEnabled: {
                    this.setLocationEnabled();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUsbCurrentFunctions: {
                    long _result = this.getUsbCurrentFunctions();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_setUsbFunctions: {
                    long _functions = data.readLong();
                    this.setUsbFunctions(_functions);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUsbFunctionsAuthenticated: {
                    long _functions = data.readLong();
                    boolean _authenticated = data.readInt() != 0;
                    this.setUsbFunctionsAuthenticated(_functions, _authenticated);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUsbWebcamFunction: {
                    boolean _result = this.getUsbWebcamFunction();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startAccessory: {
                    String[] _args = data.createStringArray();
                    this.startAccessory(_args);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enableRdpcdrom: {
                    boolean _enable = data.readInt() != 0;
                    this.enableRdpcdrom(_enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setNcmFunction: {
                    boolean _enable = data.readInt() != 0;
                    String _ipAddress = data.readString();
                    String _subNet = data.readString();
                    INcmCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.INcmCallback", INcmCallback.class);
                    this.setNcmFunction(_enable, _ipAddress, _subNet, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTetheringFunction: {
                    boolean _ipForwarding = data.readInt() != 0;
                    boolean _bridge = data.readInt() != 0;
                    String _address = data.readString();
                    String _subNet = data.readString();
                    INcmCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.INcmCallback", INcmCallback.class);
                    this.setTetheringFunction(_ipForwarding, _bridge, _address, _subNet, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setIpForwardingEnabled: {
                    boolean _enable = data.readInt() != 0;
                    this.setIpForwardingEnabled(_enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dhcpRedirect: {
                    boolean _enable = data.readInt() != 0;
                    String _address = data.readString();
                    int _port = data.readInt();
                    this.dhcpRedirect(_enable, _address, _port);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tetherInterface: {
                    String _iface = data.readString();
                    this.tetherInterface(_iface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_untetherInterface: {
                    String _iface = data.readString();
                    this.untetherInterface(_iface);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_interfaceAddAddress: {
                    String _iface = data.readString();
                    String _address = data.readString();
                    int _prefixLength = data.readInt();
                    this.interfaceAddAddress(_iface, _address, _prefixLength);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setInterfaceConfig: {
                    String _iface = data.readString();
                    InterfaceConfigurationParcel _config = _Parcel.readTypedObject(data, InterfaceConfigurationParcel.CREATOR);
                    this.setInterfaceConfig(_iface, _config);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addInterfaceToLocalNetwork: {
                    String _iface = data.readString();
                    List<RouteInfoParcel> _routes = data.createTypedArrayList(RouteInfoParcel.CREATOR);
                    this.addInterfaceToLocalNetwork(_iface, _routes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeRoutesFromLocalNetwork: {
                    List<RouteInfoParcel> _routes = data.createTypedArrayList(RouteInfoParcel.CREATOR);
                    this.removeRoutesFromLocalNetwork(_routes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startTethering: {
                    TetheringRequest _request = _Parcel.readTypedObject(data, TetheringRequest.CREATOR);
                    IStartTetheringCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.IStartTetheringCallback", IStartTetheringCallback.class);
                    this.startTethering(_request, _callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startTetheringByOemNetd: {
                    boolean _usingLegacyDnsProxy = data.readInt() != 0;
                    boolean _ipv6 = data.readInt() != 0;
                    String[] _dhcpRanges = data.createStringArray();
                    this.startTetheringByOemNetd(_usingLegacyDnsProxy, _ipv6, _dhcpRanges);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopTethering: {
                    this.stopTethering();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopTetheringWithType: {
                    int _type = data.readInt();
                    this.stopTetheringWithType(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isTetheringStarted: {
                    boolean _result = this.isTetheringStarted();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSoftApConfiguration: {
                    SoftApConfiguration _result = this.getSoftApConfiguration();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 0);
                    return true;
                }
                case TRANSACTION_setSoftApConfiguration: {
                    SoftApConfiguration _config = _Parcel.readTypedObject(data, SoftApConfiguration.CREATOR);
                    boolean _result = this.setSoftApConfiguration(_config);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startTetheredHotspot: {
                    SoftApConfiguration _config = _Parcel.readTypedObject(data, SoftApConfiguration.CREATOR);
                    boolean _result = this.startTetheredHotspot(_config);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopSoftAp: {
                    boolean _result = this.stopSoftAp();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopHotspot: {
                    this.stopHotspot();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerSoftApCallback: {
                    ISoftApCallback _callback = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.ISoftApCallback", ISoftApCallback.class);
                    this.registerSoftApCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterSoftApCallback: {
                    this.unregisterSoftApCallback();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectRegisterListener: {
                    IStateListener _stateListener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IStateListener", IStateListener.class);
                    IDeviceInfoListener _deviceInfoListener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener", IDeviceInfoListener.class);
                    IDiscoveryStateListener _discoveryStateListener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener", IDiscoveryStateListener.class);
                    IPeerListListener _peerListListener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IPeerListListener", IPeerListListener.class);
                    IConnectionInfoListener _connectionInfoListener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener", IConnectionInfoListener.class);
                    IGroupInfoListener _groupInfoListener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener", IGroupInfoListener.class);
                    INetworkInfoListener _networkInfoListener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener", INetworkInfoListener.class);
                    this.wifiDirectRegisterListener(_stateListener, _deviceInfoListener, _discoveryStateListener, _peerListListener, _connectionInfoListener, _groupInfoListener, _networkInfoListener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectRequestState: {
                    IStateListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IStateListener", IStateListener.class);
                    this.wifiDirectRequestState(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectRequestDeviceInfo: {
                    IDeviceInfoListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener", IDeviceInfoListener.class);
                    this.wifiDirectRequestDeviceInfo(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectRequestDiscoveryState: {
                    IDiscoveryStateListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener", IDiscoveryStateListener.class);
                    this.wifiDirectRequestDiscoveryState(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectRequestPeers: {
                    IPeerListListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IPeerListListener", IPeerListListener.class);
                    this.wifiDirectRequestPeers(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectRequestConnectionInfo: {
                    IConnectionInfoListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener", IConnectionInfoListener.class);
                    this.wifiDirectRequestConnectionInfo(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectRequestGroupInfo: {
                    IGroupInfoListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener", IGroupInfoListener.class);
                    this.wifiDirectRequestGroupInfo(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectDiscoverPeers: {
                    IActionListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IActionListener", IActionListener.class);
                    this.wifiDirectDiscoverPeers(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectStopPeerDiscovery: {
                    IActionListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IActionListener", IActionListener.class);
                    this.wifiDirectStopPeerDiscovery(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectConnect: {
                    WifiP2pConfig _config = _Parcel.readTypedObject(data, WifiP2pConfig.CREATOR);
                    IActionListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IActionListener", IActionListener.class);
                    this.wifiDirectConnect(_config, _listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectCancelConnect: {
                    IActionListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IActionListener", IActionListener.class);
                    this.wifiDirectCancelConnect(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectRemoveGroup: {
                    IActionListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IActionListener", IActionListener.class);
                    this.wifiDirectRemoveGroup(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_wifiDirectDeletePersistentGroup: {
                    String _deviceAddress = data.readString();
                    IActionListener _listener = localInterface(data.readStrongBinder(), "com.motorola.mobiledesktop.core.wifidirect.IActionListener", IActionListener.class);
                    this.wifiDirectDeletePersistentGroup(_deviceAddress, _listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerOnAudioPbPkgNameListChangeListener: {
                    IOnAudioPbPkgNameListChangeListener _listener = IOnAudioPbPkgNameListChangeListener.Stub.asInterface(data.readStrongBinder());
                    this.registerOnAudioPbPkgNameListChangeListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterOnAudioPbPkgNameListChangeListener: {
                    IOnAudioPbPkgNameListChangeListener _listener = IOnAudioPbPkgNameListChangeListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterOnAudioPbPkgNameListChangeListener(_listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerDragDropCallback: {
                    IDragDropCallback _callback = IDragDropCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerDragDropCallback(_callback);
                    reply.writeNoException();
                    return true;
                }

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of IMotoDesktopManager. Each method writes the token and then its arguments in
         * declaration order, transacts with the method's code and reads back the exception header
         * and result. Each call obtains its own pair of parcels and recycles both in finally.
         */
        public static class Proxy implements IMotoDesktopManager {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int aidlVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_aidlVersion, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder getCoreProxyBinder(String className) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(className);
                    this.remote.transact(TRANSACTION_getCoreProxyBinder, _data, _reply, 0);
                    _reply.readException();
                    IBinder _result = _reply.readStrongBinder();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<MotoWifiDisplay> queryWifiDisplayDevice() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_queryWifiDisplayDevice, _data, _reply, 0);
                    _reply.readException();
                    List<MotoWifiDisplay> _result = _reply.createTypedArrayList(MotoWifiDisplay.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setWifiDisplayCallback(IWifiDisplayCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_setWifiDisplayCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startWifiDisplayScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_startWifiDisplayScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopWifiDisplayScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_stopWifiDisplayScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectWifiDisplay(String deviceAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceAddress);
                    this.remote.transact(TRANSACTION_connectWifiDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelConnectWifiDisplay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_cancelConnectWifiDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnectWifiDisplay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_disconnectWifiDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void forgetWifiDisplay(String deviceAddress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceAddress);
                    this.remote.transact(TRANSACTION_forgetWifiDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public MotoWifiDisplay getConnectedWifiDisplay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getConnectedWifiDisplay, _data, _reply, 0);
                    _reply.readException();
                    MotoWifiDisplay _result = _Parcel.readTypedObject(_reply, MotoWifiDisplay.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public MotoWifiDisplay getConnectingWifiDisplay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getConnectingWifiDisplay, _data, _reply, 0);
                    _reply.readException();
                    MotoWifiDisplay _result = _Parcel.readTypedObject(_reply, MotoWifiDisplay.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isWifiDisplayConnecting() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_isWifiDisplayConnecting, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setWifiDisplaySwitch(boolean switchOn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(switchOn ? 1 : 0);
                    this.remote.transact(TRANSACTION_setWifiDisplaySwitch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isWifiDisplaySwitchOn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_isWifiDisplaySwitchOn, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCompatibilityMode(String deviceAddress, boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceAddress);
                    _data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_setCompatibilityMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setGoIntent(int goIntent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(goIntent);
                    this.remote.transact(TRANSACTION_setGoIntent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public MotoDisplay getMotoDisplay(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getMotoDisplay, _data, _reply, 0);
                    _reply.readException();
                    MotoDisplay _result = _Parcel.readTypedObject(_reply, MotoDisplay.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isReadyForDisplay(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_isReadyForDisplay, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isRestrictedDisplay(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_isRestrictedDisplay, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPhysicalDisplayId(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getPhysicalDisplayId, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getPhysicalDisplayInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getPhysicalDisplayInfo, _data, _reply, 0);
                    _reply.readException();
                    int[] _result = _reply.createIntArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getDisplayUiMode(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getDisplayUiMode, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getFocusDisplayId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getFocusDisplayId, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public MotoDisplayMode getCurrentDisplayMode(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getCurrentDisplayMode, _data, _reply, 0);
                    _reply.readException();
                    MotoDisplayMode _result = _Parcel.readTypedObject(_reply, MotoDisplayMode.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<MotoDisplayMode> getDesktopSupportedModes(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getDesktopSupportedModes, _data, _reply, 0);
                    _reply.readException();
                    List<MotoDisplayMode> _result = _reply.createTypedArrayList(MotoDisplayMode.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<MotoDisplayMode> getSupportedModes(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getSupportedModes, _data, _reply, 0);
                    _reply.readException();
                    List<MotoDisplayMode> _result = _reply.createTypedArrayList(MotoDisplayMode.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUserPreferredDisplayMode(int displayId, int width, int height, float refreshRate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeFloat(refreshRate);
                    this.remote.transact(TRANSACTION_setUserPreferredDisplayMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isDpDisplayModeSupported() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_isDpDisplayModeSupported, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void rotateDisplay(int displayId, int rotation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _data.writeInt(rotation);
                    this.remote.transact(TRANSACTION_rotateDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDisplayImePolicy(int displayId, int imePolicy) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _data.writeInt(imePolicy);
                    this.remote.transact(TRANSACTION_setDisplayImePolicy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wakeUpDisplayGroup(int groupId, long time, int reason, String details) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupId);
                    _data.writeLong(time);
                    _data.writeInt(reason);
                    _data.writeString(details);
                    this.remote.transact(TRANSACTION_wakeUpDisplayGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void goToSleepDisplayGroup(int groupId, long time, int reason, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupId);
                    _data.writeLong(time);
                    _data.writeInt(reason);
                    _data.writeInt(flags);
                    this.remote.transact(TRANSACTION_goToSleepDisplayGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addUniqueIdAssociation(String uniqueId, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uniqueId);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_addUniqueIdAssociation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeUniqueIdAssociation(String uniqueId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uniqueId);
                    this.remote.transact(TRANSACTION_removeUniqueIdAssociation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Rect getCliCutoutSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getCliCutoutSize, _data, _reply, 0);
                    _reply.readException();
                    Rect _result = _Parcel.readTypedObject(_reply, Rect.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVirtualDisplayID(IVirtualDisplayCallback callback, String name, int width, int height, int densityDpi, Surface surface, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(name);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(densityDpi);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    _data.writeInt(flags);
                    this.remote.transact(TRANSACTION_getVirtualDisplayID, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVirtualDisplayIdV2(IVirtualDisplayCallbackV2 callback, String name, int width, int height, int densityDpi, Surface surface, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(name);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(densityDpi);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    _data.writeInt(flags);
                    this.remote.transact(TRANSACTION_getVirtualDisplayIdV2, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualDisplay(IVirtualDisplayCallbackV2 callback, String name, int width, int height, int densityDpi, Surface surface, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(name);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(densityDpi);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    _data.writeInt(flags);
                    this.remote.transact(TRANSACTION_createVirtualDisplay, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualDisplayWithProjection(IVirtualDisplayCallbackV3 callback, String name, int width, int height, int densityDpi, Rect projectionRect, Surface surface, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(name);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(densityDpi);
                    _Parcel.writeTypedObject(_data, projectionRect, 0);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    _data.writeInt(flags);
                    this.remote.transact(TRANSACTION_createVirtualDisplayWithProjection, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualDisplayWithoutTask(VirtualDisplayCallback2 callback, String name, int width, int height, int densityDpi, Rect projectionRect, Surface surface, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(name);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(densityDpi);
                    _Parcel.writeTypedObject(_data, projectionRect, 0);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    _data.writeInt(flags);
                    this.remote.transact(TRANSACTION_createVirtualDisplayWithoutTask, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createVirtualDisplayForMultiUser(IVirtualDisplayCallbackV3 callback, String name, int width, int height, int densityDpi, Surface surface, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(name);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(densityDpi);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    _data.writeInt(flags);
                    this.remote.transact(TRANSACTION_createVirtualDisplayForMultiUser, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseDisplay(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_releaseDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseVirtualDisplay(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_releaseVirtualDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resizeVirtualDisplay(int width, int height, int densityDpi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(densityDpi);
                    this.remote.transact(TRANSACTION_resizeVirtualDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resizeVirtualDisplayByDisplayId(int displayId, int width, int height, int densityDpi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(densityDpi);
                    this.remote.transact(TRANSACTION_resizeVirtualDisplayByDisplayId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVirtualDisplaySurface(Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    this.remote.transact(TRANSACTION_setVirtualDisplaySurface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVirtualDisplaySurfaceByDisplayId(int displayId, Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _Parcel.writeTypedObject(_data, surface, 0);
                    this.remote.transact(TRANSACTION_setVirtualDisplaySurfaceByDisplayId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVirtualDisplaySupportedModes(List<MotoDisplayMode> modes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(modes);
                    this.remote.transact(TRANSACTION_setVirtualDisplaySupportedModes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setProjectionRect(int displayId, Rect projectionRect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _Parcel.writeTypedObject(_data, projectionRect, 0);
                    this.remote.transact(TRANSACTION_setProjectionRect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void injectInputEvent(MotionEvent event, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, event, 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_injectInputEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendKeyEvent(KeyEvent event, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, event, 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_sendKeyEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendKeySync(KeyEvent event, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, event, 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_sendKeySync, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendPointerSync(MotionEvent event, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, event, 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_sendPointerSync, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void desktopCommitText(int displayId, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _data.writeString(text);
                    this.remote.transact(TRANSACTION_desktopCommitText, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setShowPointer(int displayId, boolean show) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _data.writeInt(show ? 1 : 0);
                    this.remote.transact(TRANSACTION_setShowPointer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setShowRdpPointer(boolean show) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(show ? 1 : 0);
                    this.remote.transact(TRANSACTION_setShowRdpPointer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPointerIconVisible(boolean visible, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(visible ? 1 : 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_setPointerIconVisible, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCustomPointerIcon(PointerIcon icon, int source, boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, icon, 0);
                    _data.writeInt(source);
                    _data.writeInt(enabled ? 1 : 0);
                    this.remote.transact(TRANSACTION_setCustomPointerIcon, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCustomPointerIconForFullScreen(PointerIcon icon, int source, boolean enabled, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, icon, 0);
                    _data.writeInt(source);
                    _data.writeInt(enabled ? 1 : 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_setCustomPointerIconForFullScreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCustomPointerIconForFullScreenV(PointerIcon icon, int source, boolean enabled, int displayId, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, icon, 0);
                    _data.writeInt(source);
                    _data.writeInt(enabled ? 1 : 0);
                    _data.writeInt(displayId);
                    _data.writeInt(type);
                    this.remote.transact(TRANSACTION_setCustomPointerIconForFullScreenV, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRdpPointerPosition(int x, int y) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    this.remote.transact(TRANSACTION_setRdpPointerPosition, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float[] getLastMousePosition(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getLastMousePosition, _data, _reply, 0);
                    _reply.readException();
                    float[] _result = _reply.createFloatArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Rect getFocusedWindowRect(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getFocusedWindowRect, _data, _reply, 0);
                    _reply.readException();
                    Rect _result = _Parcel.readTypedObject(_reply, Rect.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentUserPointerSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getCurrentUserPointerSize, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getR4PcPointerSize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getR4PcPointerSize, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerOnPointerStateChangedListener(int displayId, IPointerStateChangedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerOnPointerStateChangedListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deregisterOnPointerStateChangedListener(IPointerStateChangedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_deregisterOnPointerStateChangedListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerOnRdpPointerStateChangedListener(IRdpPointerStateChangedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerOnRdpPointerStateChangedListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerDesktopInputMethodListener(IDesktopInputMethodListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerDesktopInputMethodListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public WindowManager.LayoutParams obtainPreventFocusWindowLayoutParams() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_obtainPreventFocusWindowLayoutParams, _data, _reply, 0);
                    _reply.readException();
                    WindowManager.LayoutParams _result = _Parcel.readTypedObject(_reply, WindowManager.LayoutParams.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void launchActivity(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    this.remote.transact(TRANSACTION_launchActivity, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void launchActivityWithBundle(Intent intent, Bundle options) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    _Parcel.writeTypedObject(_data, options, 0);
                    this.remote.transact(TRANSACTION_launchActivityWithBundle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void launchActivityWithDisplayId(Intent intent, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_launchActivityWithDisplayId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startApp(Intent intent, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_startApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startAppAsUser(Intent intent, int userId, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    _data.writeInt(userId);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_startAppAsUser, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startAppWithActivityOptions(Intent intent, Bundle options, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    _Parcel.writeTypedObject(_data, options, 0);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_startAppWithActivityOptions, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(shortcutId);
                    _Parcel.writeTypedObject(_data, sourceBounds, 0);
                    _Parcel.writeTypedObject(_data, startActivityOptions, 0);
                    _Parcel.writeTypedObject(_data, user, 0);
                    this.remote.transact(TRANSACTION_startShortcut, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendPendingIntent(PendingIntent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    this.remote.transact(TRANSACTION_sendPendingIntent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void moveRootTaskToDisplay(int taskId, int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_moveRootTaskToDisplay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    this.remote.transact(TRANSACTION_removeTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ActivityManager.RunningTaskInfo> getRunningTasks() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getRunningTasks, _data, _reply, 0);
                    _reply.readException();
                    List<ActivityManager.RunningTaskInfo> _result = _reply.createTypedArrayList(ActivityManager.RunningTaskInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ActivityManager.RunningTaskInfo getTopVisbleTask(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getTopVisbleTask, _data, _reply, 0);
                    _reply.readException();
                    ActivityManager.RunningTaskInfo _result = _Parcel.readTypedObject(_reply, ActivityManager.RunningTaskInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public MotoRunningTaskInfoNew getTopTaskInfo(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getTopTaskInfo, _data, _reply, 0);
                    _reply.readException();
                    MotoRunningTaskInfoNew _result = _Parcel.readTypedObject(_reply, MotoRunningTaskInfoNew.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public MotoRunningTaskInfoNew getMotoRunningTaskInfo(ActivityManager.RunningTaskInfo runningTaskInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, runningTaskInfo, 0);
                    this.remote.transact(TRANSACTION_getMotoRunningTaskInfo, _data, _reply, 0);
                    _reply.readException();
                    MotoRunningTaskInfoNew _result = _Parcel.readTypedObject(_reply, MotoRunningTaskInfoNew.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<MotoRunningTaskInfoNew> getRunningTaskInfos() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getRunningTaskInfos, _data, _reply, 0);
                    _reply.readException();
                    List<MotoRunningTaskInfoNew> _result = _reply.createTypedArrayList(MotoRunningTaskInfoNew.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<MotoRunningTaskInfoNew> getRunningTaskInfosByDisplayId(int displayId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    this.remote.transact(TRANSACTION_getRunningTaskInfosByDisplayId, _data, _reply, 0);
                    _reply.readException();
                    List<MotoRunningTaskInfoNew> _result = _reply.createTypedArrayList(MotoRunningTaskInfoNew.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<MotoRunningTaskInfoNew> getRecentTasksByDisplayId(int displayId, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_getRecentTasksByDisplayId, _data, _reply, 0);
                    _reply.readException();
                    List<MotoRunningTaskInfoNew> _result = _reply.createTypedArrayList(MotoRunningTaskInfoNew.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTaskStackListener(TaskStackListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_setTaskStackListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMotoTaskStackListener(TaskStackListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_setMotoTaskStackListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setActivityStateChangedCallback(ActivityStateCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_setActivityStateChangedCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPackageChangeCallback(IPackageChangeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_setPackageChangeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    _data.writeInt(flags);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_queryIntentActivitiesAsUser, _data, _reply, 0);
                    _reply.readException();
                    List<ResolveInfo> _result = _reply.createTypedArrayList(ResolveInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<ResolveInfo> queryIntentActivitiesByPaging(Intent intent, int flags, int userId, int index, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    _data.writeInt(flags);
                    _data.writeInt(userId);
                    _data.writeInt(index);
                    _data.writeInt(count);
                    this.remote.transact(TRANSACTION_queryIntentActivitiesByPaging, _data, _reply, 0);
                    _reply.readException();
                    List<ResolveInfo> _result = _reply.createTypedArrayList(ResolveInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public PackageInfo getPackageInfoAsUser(String packageName, int flags, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(flags);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_getPackageInfoAsUser, _data, _reply, 0);
                    _reply.readException();
                    PackageInfo _result = _Parcel.readTypedObject(_reply, PackageInfo.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Intent getLaunchIntentForPackage(String packageName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_getLaunchIntentForPackage, _data, _reply, 0);
                    _reply.readException();
                    Intent _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void forceStopPackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    this.remote.transact(TRANSACTION_forceStopPackage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void forceStopPackageAsUser(String packageName, int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_forceStopPackageAsUser, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isAppCloneUser(int userId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(userId);
                    this.remote.transact(TRANSACTION_isAppCloneUser, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isDeviceOwnerMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_isDeviceOwnerMode, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void grantUriPermission(Uri uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, uri, 0);
                    this.remote.transact(TRANSACTION_grantUriPermission, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addDesktopIcon(String packageName, int type, int index, int printNumber, String description, PendingIntent pendingIntent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(type);
                    _data.writeInt(index);
                    _data.writeInt(printNumber);
                    _data.writeString(description);
                    _Parcel.writeTypedObject(_data, pendingIntent, 0);
                    this.remote.transact(TRANSACTION_addDesktopIcon, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeDesktopIcon(String packageName, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(type);
                    this.remote.transact(TRANSACTION_removeDesktopIcon, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void collapseStatusBar() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_collapseStatusBar, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean bindPlatformService(ComponentName componentName, ServiceCallback connection) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, componentName, 0);
                    _data.writeStrongBinder(connection != null ? connection.asBinder() : null);
                    this.remote.transact(TRANSACTION_bindPlatformService, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unbindPlatformService(ComponentName componentName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, componentName, 0);
                    this.remote.transact(TRANSACTION_unbindPlatformService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startPlatformService(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, intent, 0);
                    this.remote.transact(TRANSACTION_startPlatformService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bundle callContentProvider(String authority, String method, String arg, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(authority);
                    _data.writeString(method);
                    _data.writeString(arg);
                    _Parcel.writeTypedObject(_data, extras, 0);
                    this.remote.transact(TRANSACTION_callContentProvider, _data, _reply, 0);
                    _reply.readException();
                    Bundle _result = _Parcel.readTypedObject(_reply, Bundle.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int registerReceiver(IntentFilter filter, IBinder callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, filter, 0);
                    _data.writeStrongBinder(callback);
                    this.remote.transact(TRANSACTION_registerReceiver, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean unRegisterReceiver(int receiverId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(receiverId);
                    this.remote.transact(TRANSACTION_unRegisterReceiver, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCorePermissionDialogCallback(ICorePermissionDialogCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_setCorePermissionDialogCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setConnectState(boolean connected, boolean wireless, String deviceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(connected ? 1 : 0);
                    _data.writeInt(wireless ? 1 : 0);
                    _data.writeString(deviceName);
                    this.remote.transact(TRANSACTION_setConnectState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setClientDeviceInfo(String deviceInfo, int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceInfo);
                    _data.writeInt(flag);
                    this.remote.transact(TRANSACTION_setClientDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setExactAndAllowWhileIdle(int type, long triggerAtMillis, PendingIntent operation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeLong(triggerAtMillis);
                    _Parcel.writeTypedObject(_data, operation, 0);
                    this.remote.transact(TRANSACTION_setExactAndAllowWhileIdle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelAlarm(PendingIntent operation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, operation, 0);
                    this.remote.transact(TRANSACTION_cancelAlarm, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ClipData getPrimaryClip() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getPrimaryClip, _data, _reply, 0);
                    _reply.readException();
                    ClipData _result = _Parcel.readTypedObject(_reply, ClipData.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPrimaryClip(ClipData clip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, clip, 0);
                    this.remote.transact(TRANSACTION_setPrimaryClip, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ClipDescription getPrimaryClipDescription() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getPrimaryClipDescription, _data, _reply, 0);
                    _reply.readException();
                    ClipDescription _result = _Parcel.readTypedObject(_reply, ClipDescription.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addPrimaryClipChangedListener(IRdpPimaryClipChangedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_addPrimaryClipChangedListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removePrimaryClipChangedListener(IRdpPimaryClipChangedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_removePrimaryClipChangedListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindDragDropService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_bindDragDropService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unbindDragDropService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_unbindDragDropService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReadyForDrop(long dragId, ClipData clipData, int displayId, int x, int y) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(dragId);
                    _Parcel.writeTypedObject(_data, clipData, 0);
                    _data.writeInt(displayId);
                    _data.writeInt(x);
                    _data.writeInt(y);
                    this.remote.transact(TRANSACTION_onReadyForDrop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putIntToMotorolaSettings(String key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(value);
                    this.remote.transact(TRANSACTION_putIntToMotorolaSettings, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putIntToMotorolaSystemSettings(String key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(value);
                    this.remote.transact(TRANSACTION_putIntToMotorolaSystemSettings, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putMotoSettingString(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    this.remote.transact(TRANSACTION_putMotoSettingString, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putMotoSettingStringWithType(int type, String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(key);
                    _data.writeString(value);
                    this.remote.transact(TRANSACTION_putMotoSettingStringWithType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putMotoSettingIntegerWithType(int type, String key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(key);
                    _data.writeInt(value);
                    this.remote.transact(TRANSACTION_putMotoSettingIntegerWithType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMotoSettingIntegerWithType(int type, String key, int defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(key);
                    _data.writeInt(defaultValue);
                    this.remote.transact(TRANSACTION_getMotoSettingIntegerWithType, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putMotoSettingFloatWithType(int type, String key, float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(key);
                    _data.writeFloat(value);
                    this.remote.transact(TRANSACTION_putMotoSettingFloatWithType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getMotoSettingFloatWithType(int type, String key, float defaultValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(key);
                    _data.writeFloat(defaultValue);
                    this.remote.transact(TRANSACTION_getMotoSettingFloatWithType, _data, _reply, 0);
                    _reply.readException();
                    float _result = _reply.readFloat();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putSystemSettingString(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    this.remote.transact(TRANSACTION_putSystemSettingString, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void putSystemSettingIntWithType(int type, String key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(key);
                    _data.writeInt(value);
                    this.remote.transact(TRANSACTION_putSystemSettingIntWithType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerContentObserver(Uri uri, boolean notifyForDescendants, int userHandle, IContentObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, uri, 0);
                    _data.writeInt(notifyForDescendants ? 1 : 0);
                    _data.writeInt(userHandle);
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerContentObserver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterContentObserver(IContentObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    this.remote.transact(TRANSACTION_unregisterContentObserver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getFieldValueByReflect(String className, String fieldName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(className);
                    _data.writeString(fieldName);
                    this.remote.transact(TRANSACTION_getFieldValueByReflect, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMethodExists(String className, String methodName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(className);
                    _data.writeString(methodName);
                    this.remote.transact(TRANSACTION_isMethodExists, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSerial() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getSerial, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean createAudioRecord(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(audioSource);
                    _data.writeInt(sampleRateInHz);
                    _data.writeInt(channelConfig);
                    _data.writeInt(audioFormat);
                    _data.writeInt(bufferSizeInBytes);
                    this.remote.transact(TRANSACTION_createAudioRecord, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startAudioRecording() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_startAudioRecording, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int readAudioRecordData(byte[] audioData, int offsetInBytes, int sizeInBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(audioData);
                    _data.writeInt(offsetInBytes);
                    _data.writeInt(sizeInBytes);
                    this.remote.transact(TRANSACTION_readAudioRecordData, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    _reply.readByteArray(audioData);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopAudioRecording() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_stopAudioRecording, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseAudioRecord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_releaseAudioRecord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getAudioRecordState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getAudioRecordState, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean createAudioTrackForMic(int sampleRateInHz, int audioFormat, int channelMask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sampleRateInHz);
                    _data.writeInt(audioFormat);
                    _data.writeInt(channelMask);
                    this.remote.transact(TRANSACTION_createAudioTrackForMic, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void writeAudioTrackDataForMic(byte[] audioData, int offsetInBytes, int sizeInBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(audioData);
                    _data.writeInt(offsetInBytes);
                    _data.writeInt(sizeInBytes);
                    this.remote.transact(TRANSACTION_writeAudioTrackDataForMic, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseAudioTrackForMic() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_releaseAudioTrackForMic, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean createAudioTrackForDialCall(int sampleRateInHz, int audioFormat, int channelMask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sampleRateInHz);
                    _data.writeInt(audioFormat);
                    _data.writeInt(channelMask);
                    this.remote.transact(TRANSACTION_createAudioTrackForDialCall, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void writeAudioTrackDataForDialCall(byte[] audioData, int offsetInBytes, int sizeInBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(audioData);
                    _data.writeInt(offsetInBytes);
                    _data.writeInt(sizeInBytes);
                    this.remote.transact(TRANSACTION_writeAudioTrackDataForDialCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseAudioTrackForDialCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_releaseAudioTrackForDialCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean createAudioTrackForIpCall(int sampleRateInHz, int audioFormat, int channelMask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sampleRateInHz);
                    _data.writeInt(audioFormat);
                    _data.writeInt(channelMask);
                    this.remote.transact(TRANSACTION_createAudioTrackForIpCall, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void writeAudioTrackDataForIpCall(byte[] audioData, int offsetInBytes, int sizeInBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(audioData);
                    _data.writeInt(offsetInBytes);
                    _data.writeInt(sizeInBytes);
                    this.remote.transact(TRANSACTION_writeAudioTrackDataForIpCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseAudioTrackForIpCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_releaseAudioTrackForIpCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRdpAudioActivatedState(boolean activated) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(activated ? 1 : 0);
                    this.remote.transact(TRANSACTION_setRdpAudioActivatedState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRdpAudioRecordingCallState(boolean inCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(inCall ? 1 : 0);
                    this.remote.transact(TRANSACTION_setRdpAudioRecordingCallState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setRdpAudioStartRecord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_setRdpAudioStartRecord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAudioSettingChangeCallback(IAudioSettingService callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_setAudioSettingChangeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAudioSettingFocus(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    this.remote.transact(TRANSACTION_setAudioSettingFocus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAudioSettingVolumeByIndex(int index, int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(volume);
                    this.remote.transact(TRANSACTION_setAudioSettingVolumeByIndex, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setReadyForConnectedType(int type, boolean connected) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(connected ? 1 : 0);
                    this.remote.transact(TRANSACTION_setReadyForConnectedType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setClientBluetoothDeviceAddress(String address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(address);
                    this.remote.transact(TRANSACTION_setClientBluetoothDeviceAddress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCallState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getCallState, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void listenCallStateChange(ICallStateListener listener, int events) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(events);
                    this.remote.transact(TRANSACTION_listenCallStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enableWiFi(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    this.remote.transact(TRANSACTION_enableWiFi, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setWifiEnabled(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    this.remote.transact(TRANSACTION_setWifiEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enableBle(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    this.remote.transact(TRANSACTION_enableBle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getBluetoothAddress() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getBluetoothAddress, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, device, 0);
                    _data.writeInt(confirm ? 1 : 0);
                    this.remote.transact(TRANSACTION_setPairingConfirmation, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLocationEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_setLocationEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getUsbCurrentFunctions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getUsbCurrentFunctions, _data, _reply, 0);
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUsbFunctions(long functions) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(functions);
                    this.remote.transact(TRANSACTION_setUsbFunctions, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUsbFunctionsAuthenticated(long functions, boolean authenticated) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(functions);
                    _data.writeInt(authenticated ? 1 : 0);
                    this.remote.transact(TRANSACTION_setUsbFunctionsAuthenticated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean getUsbWebcamFunction() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getUsbWebcamFunction, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startAccessory(String[] args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(args);
                    this.remote.transact(TRANSACTION_startAccessory, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enableRdpcdrom(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    this.remote.transact(TRANSACTION_enableRdpcdrom, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNcmFunction(boolean enable, String ipAddress, String subNet, INcmCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    _data.writeString(ipAddress);
                    _data.writeString(subNet);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_setNcmFunction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTetheringFunction(boolean ipForwarding, boolean bridge, String address, String subNet, INcmCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ipForwarding ? 1 : 0);
                    _data.writeInt(bridge ? 1 : 0);
                    _data.writeString(address);
                    _data.writeString(subNet);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_setTetheringFunction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setIpForwardingEnabled(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    this.remote.transact(TRANSACTION_setIpForwardingEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dhcpRedirect(boolean enable, String address, int port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    _data.writeString(address);
                    _data.writeInt(port);
                    this.remote.transact(TRANSACTION_dhcpRedirect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void tetherInterface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    this.remote.transact(TRANSACTION_tetherInterface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void untetherInterface(String iface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    this.remote.transact(TRANSACTION_untetherInterface, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void interfaceAddAddress(String iface, String address, int prefixLength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeString(address);
                    _data.writeInt(prefixLength);
                    this.remote.transact(TRANSACTION_interfaceAddAddress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setInterfaceConfig(String iface, InterfaceConfigurationParcel config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _Parcel.writeTypedObject(_data, config, 0);
                    this.remote.transact(TRANSACTION_setInterfaceConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addInterfaceToLocalNetwork(String iface, List<RouteInfoParcel> routes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(iface);
                    _data.writeTypedList(routes);
                    this.remote.transact(TRANSACTION_addInterfaceToLocalNetwork, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeRoutesFromLocalNetwork(List<RouteInfoParcel> routes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(routes);
                    this.remote.transact(TRANSACTION_removeRoutesFromLocalNetwork, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startTethering(TetheringRequest request, IStartTetheringCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, request, 0);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_startTethering, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startTetheringByOemNetd(boolean usingLegacyDnsProxy, boolean ipv6, String[] dhcpRanges) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(usingLegacyDnsProxy ? 1 : 0);
                    _data.writeInt(ipv6 ? 1 : 0);
                    _data.writeStringArray(dhcpRanges);
                    this.remote.transact(TRANSACTION_startTetheringByOemNetd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopTethering() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_stopTethering, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopTetheringWithType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    this.remote.transact(TRANSACTION_stopTetheringWithType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isTetheringStarted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_isTetheringStarted, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public SoftApConfiguration getSoftApConfiguration() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getSoftApConfiguration, _data, _reply, 0);
                    _reply.readException();
                    SoftApConfiguration _result = _Parcel.readTypedObject(_reply, SoftApConfiguration.CREATOR);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setSoftApConfiguration(SoftApConfiguration config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, config, 0);
                    this.remote.transact(TRANSACTION_setSoftApConfiguration, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startTetheredHotspot(SoftApConfiguration config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, config, 0);
                    this.remote.transact(TRANSACTION_startTetheredHotspot, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean stopSoftAp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_stopSoftAp, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopHotspot() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_stopHotspot, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerSoftApCallback(ISoftApCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerSoftApCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterSoftApCallback() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_unregisterSoftApCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectRegisterListener(IStateListener stateListener, IDeviceInfoListener deviceInfoListener, IDiscoveryStateListener discoveryStateListener, IPeerListListener peerListListener, IConnectionInfoListener connectionInfoListener, IGroupInfoListener groupInfoListener, INetworkInfoListener networkInfoListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(stateListener != null ? stateListener.asBinder() : null);
                    _data.writeStrongBinder(deviceInfoListener != null ? deviceInfoListener.asBinder() : null);
                    _data.writeStrongBinder(discoveryStateListener != null ? discoveryStateListener.asBinder() : null);
                    _data.writeStrongBinder(peerListListener != null ? peerListListener.asBinder() : null);
                    _data.writeStrongBinder(connectionInfoListener != null ? connectionInfoListener.asBinder() : null);
                    _data.writeStrongBinder(groupInfoListener != null ? groupInfoListener.asBinder() : null);
                    _data.writeStrongBinder(networkInfoListener != null ? networkInfoListener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectRegisterListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectRequestState(IStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectRequestState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectRequestDeviceInfo(IDeviceInfoListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectRequestDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectRequestDiscoveryState(IDiscoveryStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectRequestDiscoveryState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectRequestPeers(IPeerListListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectRequestPeers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectRequestConnectionInfo(IConnectionInfoListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectRequestConnectionInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectRequestGroupInfo(IGroupInfoListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectRequestGroupInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectDiscoverPeers(IActionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectDiscoverPeers, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectStopPeerDiscovery(IActionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectStopPeerDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectConnect(WifiP2pConfig config, IActionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, config, 0);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectCancelConnect(IActionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectCancelConnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectRemoveGroup(IActionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectRemoveGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void wifiDirectDeletePersistentGroup(String deviceAddress, IActionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceAddress);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_wifiDirectDeletePersistentGroup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerOnAudioPbPkgNameListChangeListener(IOnAudioPbPkgNameListChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerOnAudioPbPkgNameListChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterOnAudioPbPkgNameListChangeListener(IOnAudioPbPkgNameListChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(TRANSACTION_unregisterOnAudioPbPkgNameListChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerDragDropCallback(IDragDropCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_registerDragDropCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every nullable Parcelable goes on the wire as an int presence marker (1 with the body, 0 for
     * null) followed by its body.
     */
    public static class _Parcel {
        static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }

        static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }
    }
}
