/*
 * Stand-in for the privileged core system service
 * com.motorola.mobiledesktop.core/com.motorola.mobiledesktop.core.MotoDesktopService, which belongs
 * to another (system-signed) program and is not rebuilt here. The app binds it through
 * IMotoDesktopManager (MotoDesktopCoreManager). This stand-in implements that interface over what
 * the host (Robolectric) offers: the displays DisplayManager reports, virtual displays from
 * DisplayManager.createVirtualDisplay, activities started through the Context, the package
 * manager, settings, clipboard, alarms, audio record/track, Wi-Fi, Bluetooth and Wi-Fi Direct
 * managers. What only the privileged service can do (injecting input, USB functions, tethering,
 * the soft AP, Motorola settings, desktop icons) is recorded in fields and lists that a test can
 * read. It is registered nowhere in the app; a test binds BoundService (or this binder) for
 * COMPONENT through Robolectric.
 */
package com.motorola.mobiledesktop.core.stub;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.Uri;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.InputEvent;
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
import com.motorola.mobiledesktop.core.ICallStateListener;
import com.motorola.mobiledesktop.core.IContentObserver;
import com.motorola.mobiledesktop.core.ICorePermissionDialogCallback;
import com.motorola.mobiledesktop.core.IDesktopInputMethodListener;
import com.motorola.mobiledesktop.core.IDragDropCallback;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.INcmCallback;
import com.motorola.mobiledesktop.core.IOnAudioPbPkgNameListChangeListener;
import com.motorola.mobiledesktop.core.IPackageChangeCallback;
import com.motorola.mobiledesktop.core.IPointerStateChangedListener;
import com.motorola.mobiledesktop.core.IRdpPimaryClipChangedListener;
import com.motorola.mobiledesktop.core.IRdpPointerStateChangedListener;
import com.motorola.mobiledesktop.core.ISoftApCallback;
import com.motorola.mobiledesktop.core.IStartTetheringCallback;
import com.motorola.mobiledesktop.core.IVirtualDisplayCallback;
import com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV2;
import com.motorola.mobiledesktop.core.IVirtualDisplayCallbackV3;
import com.motorola.mobiledesktop.core.IWifiDisplayCallback;
import com.motorola.mobiledesktop.core.TetheringRequest;
import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;
import com.motorola.mobiledesktop.core.bean.AudioSettingItemInfo;
import com.motorola.mobiledesktop.core.bean.MotoDisplay;
import com.motorola.mobiledesktop.core.bean.RfDragShadow;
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

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MotoDesktopServiceStandIn extends IMotoDesktopManager.Stub {
    /** The component the app binds (MotoDesktopCoreManager's bind intent). */
    public static final ComponentName COMPONENT = new ComponentName(
            "com.motorola.mobiledesktop.core", "com.motorola.mobiledesktop.core.MotoDesktopService");

    /** The android.app.Service the component names; onBind returns its stand-in binder. */
    public static final class BoundService extends Service {
        private MotoDesktopServiceStandIn binder;

        @Override
        public IBinder onBind(Intent intent) {
            if (this.binder == null) {
                this.binder = new MotoDesktopServiceStandIn(this);
            }
            return this.binder;
        }
    }

    /** One input event the app asked the service to inject, with how and where. */
    public static final class InjectedInput {
        public final String kind;
        public final InputEvent event;
        public final int displayId;

        InjectedInput(String kind, InputEvent event, int displayId) {
            this.kind = kind;
            this.event = event;
            this.displayId = displayId;
        }
    }

    /** A virtual display this stand-in created, with the callback the app passed for it. */
    public static final class VirtualDisplayRecord {
        public final VirtualDisplay virtualDisplay;
        public final Object callback;
        /** The display mode the app encoded in the low byte of createVirtualDisplay's flags. */
        public final int uiMode;
        public Rect projectionRect;
        public List<MotoDisplayMode> supportedModes;

        VirtualDisplayRecord(VirtualDisplay virtualDisplay, Object callback, int uiMode, Rect projectionRect) {
            this.virtualDisplay = virtualDisplay;
            this.callback = callback;
            this.uiMode = uiMode;
            this.projectionRect = projectionRect;
        }
    }

    /** A desktop icon the app placed through addDesktopIcon. */
    public static final class DesktopIcon {
        public final String packageName;
        public final int type;
        public final int index;
        public final int printNumber;
        public final String description;
        public final PendingIntent pendingIntent;

        DesktopIcon(String packageName, int type, int index, int printNumber, String description, PendingIntent pendingIntent) {
            this.packageName = packageName;
            this.type = type;
            this.index = index;
            this.printNumber = printNumber;
            this.description = description;
            this.pendingIntent = pendingIntent;
        }
    }

    /** Settings tables addressed by the "type" argument of the *WithType calls. */
    public static final int SETTINGS_SYSTEM = 0;
    public static final int SETTINGS_SECURE = 1;
    public static final int SETTINGS_GLOBAL = 2;

    /** UsbManager.FUNCTION_UVC: the webcam (USB video class) function. */
    private static final long FUNCTION_UVC = 1L << 7;
    private static final int WIFI_AP_STATE_DISABLED = 11;
    private static final int WIFI_AP_STATE_ENABLED = 13;
    /** Flags DisplayManager accepts from an app for a virtual display. */
    private static final int PUBLIC_VIRTUAL_DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
            | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION | DisplayManager.VIRTUAL_DISPLAY_FLAG_SECURE
            | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The version aidlVersion() reports. 126 is the highest the app tests for, so every feature
     * gate opens; a test may lower it.
     */
    public int aidlVersion = 126;

    // Displays and virtual displays.
    public final Map<Integer, VirtualDisplayRecord> virtualDisplays = new LinkedHashMap<>();
    /** The display the parameterless virtual display calls act on: the last one created. */
    public int currentVirtualDisplayId = -1;
    public final Map<Integer, MotoDisplayMode> preferredModes = new HashMap<>();
    public final Map<Integer, Integer> rotations = new HashMap<>();
    public final Map<Integer, Integer> imePolicies = new HashMap<>();
    public final Map<Integer, Boolean> displayGroupsAwake = new HashMap<>();
    public final Map<String, Integer> uniqueIdAssociations = new HashMap<>();
    public final Set<Integer> restrictedDisplays = new HashSet<>();
    public int focusDisplayId = Display.DEFAULT_DISPLAY;
    public boolean dpDisplayModeSupported = true;
    public Rect cliCutoutSize;

    // Wireless displays.
    public final List<MotoWifiDisplay> wifiDisplays = new ArrayList<>();
    public IWifiDisplayCallback wifiDisplayCallback;
    public boolean wifiDisplayScanning;
    public boolean wifiDisplaySwitchOn = true;
    public MotoWifiDisplay connectingWifiDisplay;
    public MotoWifiDisplay connectedWifiDisplay;
    private VirtualDisplay wirelessDisplay;
    public final Map<String, Boolean> compatibilityModes = new HashMap<>();
    public int goIntent = -1;

    // Input and pointer.
    public final List<InjectedInput> injectedInputs = new ArrayList<>();
    public final List<String> committedTexts = new ArrayList<>();
    public final Map<Integer, Boolean> pointerShown = new HashMap<>();
    public boolean rdpPointerShown;
    public PointerIcon customPointerIcon;
    public final Point rdpPointerPosition = new Point();
    public final Map<Integer, float[]> lastMousePositions = new HashMap<>();
    public int pointerDisplayId = Display.DEFAULT_DISPLAY;
    public int userPointerSize = 1;
    public int pcPointerSize = 1;
    public final Map<IBinder, IPointerStateChangedListener> pointerListeners = new HashMap<>();
    private final Map<IBinder, Integer> pointerListenerDisplays = new HashMap<>();
    public IRdpPointerStateChangedListener rdpPointerListener;
    public IDesktopInputMethodListener inputMethodListener;

    // Tasks and packages.
    public final Map<Integer, MotoRunningTaskInfoNew> tasks = new LinkedHashMap<>();
    private final Map<Integer, ComponentName> taskComponents = new HashMap<>();
    private final Map<Integer, Intent> taskIntents = new HashMap<>();
    private int nextTaskId = 1000;
    public TaskStackListener taskStackListener;
    public TaskStackListener motoTaskStackListener;
    public ActivityStateCallback activityStateCallback;
    public IPackageChangeCallback packageChangeCallback;
    private BroadcastReceiver packageReceiver;
    public final List<Uri> grantedUris = new ArrayList<>();
    public final Map<String, DesktopIcon> desktopIcons = new LinkedHashMap<>();
    public int statusBarCollapses;
    private final Map<ComponentName, ServiceConnection> platformConnections = new HashMap<>();
    public ICorePermissionDialogCallback permissionDialogCallback;
    public boolean clientConnected;
    public boolean clientWireless;
    public String clientDeviceName;
    public String clientDeviceInfo;
    public int clientDeviceFlag;

    // Clipboard and drag and drop.
    private final Map<IBinder, ClipboardManager.OnPrimaryClipChangedListener> clipListeners = new HashMap<>();
    public boolean dragDropServiceBound;
    public final List<Object[]> drops = new ArrayList<>();
    public IDragDropCallback dragDropCallback;

    // Settings.
    /** Motorola settings by table (SETTINGS_*), as strings. */
    public final Map<Integer, Map<String, String>> motoSettings = new HashMap<>();
    private final Map<IBinder, ContentObserver> contentObservers = new HashMap<>();

    // Audio.
    private AudioRecord audioRecord;
    private AudioTrack micTrack;
    private AudioTrack dialCallTrack;
    private AudioTrack ipCallTrack;
    public boolean rdpAudioActivated;
    public boolean rdpAudioInCall;
    public int rdpAudioStartRecordRequests;
    public IAudioSettingService audioSettingCallback;
    public int audioSettingFocus;
    public final Map<Integer, Boolean> readyForConnectedTypes = new HashMap<>();
    public String clientBluetoothAddress;
    private final Map<IBinder, PhoneStateListener> callStateListeners = new HashMap<>();
    public final Map<IBinder, IOnAudioPbPkgNameListChangeListener> audioPbPkgNameListeners = new LinkedHashMap<>();
    /** The packages playing audio, as the system would report them; a test sets it (setAudioPbPkgNames). */
    public final List<String> audioPbPkgNames = new ArrayList<>();

    // Radios, USB and tethering.
    public long usbFunctions;
    public boolean usbFunctionsAuthenticated;
    public final List<String[]> accessoryStarts = new ArrayList<>();
    public boolean rdpCdromEnabled;
    public boolean ncmEnabled;
    public boolean tetheringFunctionEnabled;
    public boolean ipForwardingEnabled;
    public boolean dhcpRedirectEnabled;
    public String dhcpRedirectAddress;
    public int dhcpRedirectPort;
    public final Set<String> tetheredInterfaces = new HashSet<>();
    public final Map<String, InterfaceConfigurationParcel> interfaceConfigs = new HashMap<>();
    public final Map<String, List<RouteInfoParcel>> localNetworkRoutes = new HashMap<>();
    public boolean tetheringStarted;
    public int tetheringType = -1;
    public String[] dhcpRanges;
    public SoftApConfiguration softApConfiguration;
    public int softApState = WIFI_AP_STATE_DISABLED;
    public ISoftApCallback softApCallback;

    // Wi-Fi Direct.
    private WifiP2pManager.Channel p2pChannel;
    public IStateListener p2pStateListener;
    public IDeviceInfoListener p2pDeviceInfoListener;
    public IDiscoveryStateListener p2pDiscoveryStateListener;
    public IPeerListListener p2pPeerListListener;
    public IConnectionInfoListener p2pConnectionInfoListener;
    public IGroupInfoListener p2pGroupInfoListener;
    public INetworkInfoListener p2pNetworkInfoListener;
    public final List<String> deletedPersistentGroups = new ArrayList<>();

    // Proxies served through getCoreProxyBinder.
    private final Map<String, Object> coreProxies = new HashMap<>();

    public MotoDesktopServiceStandIn(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private DisplayManager displayManager() {
        return this.context.getSystemService(DisplayManager.class);
    }

    @Override
    public int aidlVersion() {
        return this.aidlVersion;
    }

    /**
     * Creates the named proxy of com.motorola.smartconnect.core.proxy (constructor taking a
     * Context, then onCreate) once, and returns what its onBinder gives. Null when the class is
     * not present or fails to start.
     */
    @Override
    public IBinder getCoreProxyBinder(String className) {
        try {
            Object proxy = this.coreProxies.get(className);
            if (proxy == null) {
                Class<?> type = Class.forName(className);
                Constructor<?> constructor = type.getConstructor(Context.class);
                proxy = constructor.newInstance(this.context);
                type.getMethod("onCreate").invoke(proxy);
                this.coreProxies.put(className, proxy);
            }
            return (IBinder) proxy.getClass().getMethod("onBinder").invoke(proxy);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Wireless displays

    @Override
    public List<MotoWifiDisplay> queryWifiDisplayDevice() {
        return new ArrayList<>(this.wifiDisplays);
    }

    @Override
    public void setWifiDisplayCallback(IWifiDisplayCallback callback) {
        this.wifiDisplayCallback = callback;
    }

    private void refreshWifiDisplays() throws RemoteException {
        if (this.wifiDisplayCallback != null) {
            this.wifiDisplayCallback.onRefreshDevices(new ArrayList<>(this.wifiDisplays));
        }
    }

    @Override
    public void startWifiDisplayScan() throws RemoteException {
        this.wifiDisplayScanning = true;
        refreshWifiDisplays();
    }

    @Override
    public void stopWifiDisplayScan() {
        this.wifiDisplayScanning = false;
    }

    private MotoWifiDisplay findWifiDisplay(String deviceAddress) {
        for (MotoWifiDisplay display : this.wifiDisplays) {
            if (display.mDeviceAddress != null && display.mDeviceAddress.equals(deviceAddress)) {
                return display;
            }
        }
        return null;
    }

    /**
     * Connects at once: the sink becomes a presentation display that DisplayManager reports,
     * named after the device, and the list is sent again with its state.
     */
    @Override
    public void connectWifiDisplay(String deviceAddress) throws RemoteException {
        MotoWifiDisplay display = findWifiDisplay(deviceAddress);
        if (display == null || !this.wifiDisplaySwitchOn) {
            if (this.wifiDisplayCallback != null) {
                this.wifiDisplayCallback.onConnectError();
            }
            return;
        }
        this.connectingWifiDisplay = display;
        display.mActiveDisplayState = 1;
        releaseWirelessDisplay();
        try {
            this.wirelessDisplay = displayManager().createVirtualDisplay(
                    display.mDeviceName != null ? display.mDeviceName : deviceAddress, 1920, 1080, 240, null,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);
        } catch (RuntimeException e) {
            this.wirelessDisplay = null;
        }
        this.connectingWifiDisplay = null;
        if (this.wirelessDisplay == null) {
            display.mActiveDisplayState = 0;
            if (this.wifiDisplayCallback != null) {
                this.wifiDisplayCallback.onConnectError();
            }
            return;
        }
        display.mActiveDisplayState = 2;
        display.mIsRemembered = true;
        this.connectedWifiDisplay = display;
        refreshWifiDisplays();
    }

    private void releaseWirelessDisplay() {
        if (this.wirelessDisplay != null) {
            this.wirelessDisplay.release();
            this.wirelessDisplay = null;
        }
    }

    @Override
    public void cancelConnectWifiDisplay() throws RemoteException {
        if (this.connectingWifiDisplay != null) {
            this.connectingWifiDisplay.mActiveDisplayState = 0;
            this.connectingWifiDisplay = null;
        }
        if (this.wifiDisplayCallback != null) {
            this.wifiDisplayCallback.onCancelConnect();
        }
    }

    @Override
    public void disconnectWifiDisplay() throws RemoteException {
        releaseWirelessDisplay();
        if (this.connectedWifiDisplay != null) {
            this.connectedWifiDisplay.mActiveDisplayState = 0;
            this.connectedWifiDisplay = null;
            refreshWifiDisplays();
        }
    }

    @Override
    public void forgetWifiDisplay(String deviceAddress) throws RemoteException {
        MotoWifiDisplay display = findWifiDisplay(deviceAddress);
        if (display != null) {
            display.mIsRemembered = false;
            refreshWifiDisplays();
        }
    }

    @Override
    public MotoWifiDisplay getConnectedWifiDisplay() {
        return this.connectedWifiDisplay;
    }

    @Override
    public MotoWifiDisplay getConnectingWifiDisplay() {
        return this.connectingWifiDisplay;
    }

    @Override
    public boolean isWifiDisplayConnecting() {
        return this.connectingWifiDisplay != null;
    }

    @Override
    public void setWifiDisplaySwitch(boolean switchOn) {
        this.wifiDisplaySwitchOn = switchOn;
    }

    @Override
    public boolean isWifiDisplaySwitchOn() {
        return this.wifiDisplaySwitchOn;
    }

    @Override
    public void setCompatibilityMode(String deviceAddress, boolean enabled) {
        this.compatibilityModes.put(deviceAddress, enabled);
    }

    @Override
    public void setGoIntent(int goIntent) {
        this.goIntent = goIntent;
    }

    // ---------------------------------------------------------------------------------------
    // Displays

    @Override
    public MotoDisplay getMotoDisplay(int displayId) {
        Display display = displayManager().getDisplay(displayId);
        if (display == null) {
            return null;
        }
        boolean wireless = this.wirelessDisplay != null && this.wirelessDisplay.getDisplay() != null
                && this.wirelessDisplay.getDisplay().getDisplayId() == displayId;
        String address = wireless && this.connectedWifiDisplay != null ? this.connectedWifiDisplay.mDeviceAddress : "";
        return new MotoDisplay(displayId, address);
    }

    /** A Ready For display is one of the desktop virtual displays this service created. */
    @Override
    public boolean isReadyForDisplay(int displayId) {
        return this.virtualDisplays.containsKey(displayId);
    }

    @Override
    public boolean isRestrictedDisplay(int displayId) {
        return this.restrictedDisplays.contains(displayId);
    }

    @Override
    public String getPhysicalDisplayId(int displayId) {
        Display display = displayManager().getDisplay(displayId);
        return display == null ? "" : "local:" + display.getDisplayId();
    }

    /** Width and height of the default display in pixels. */
    @Override
    public int[] getPhysicalDisplayInfo() {
        Display display = displayManager().getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            return null;
        }
        Display.Mode mode = display.getMode();
        return new int[] {mode.getPhysicalWidth(), mode.getPhysicalHeight()};
    }

    @Override
    public int getDisplayUiMode(int displayId) {
        VirtualDisplayRecord record = this.virtualDisplays.get(displayId);
        return record == null ? 0 : record.uiMode;
    }

    @Override
    public int getFocusDisplayId() {
        return this.focusDisplayId;
    }

    @Override
    public MotoDisplayMode getCurrentDisplayMode(int displayId) {
        MotoDisplayMode preferred = this.preferredModes.get(displayId);
        if (preferred != null) {
            return preferred;
        }
        Display display = displayManager().getDisplay(displayId);
        if (display == null) {
            return null;
        }
        Display.Mode mode = display.getMode();
        return new MotoDisplayMode(mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate());
    }

    @Override
    public List<MotoDisplayMode> getDesktopSupportedModes(int displayId) {
        VirtualDisplayRecord record = this.virtualDisplays.get(displayId);
        if (record != null && record.supportedModes != null) {
            return new ArrayList<>(record.supportedModes);
        }
        return getSupportedModes(displayId);
    }

    @Override
    public List<MotoDisplayMode> getSupportedModes(int displayId) {
        List<MotoDisplayMode> modes = new ArrayList<>();
        Display display = displayManager().getDisplay(displayId);
        if (display != null) {
            for (Display.Mode mode : display.getSupportedModes()) {
                modes.add(new MotoDisplayMode(mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate()));
            }
            // A display always supports the mode it is in, even when it lists none.
            if (modes.isEmpty()) {
                Display.Mode mode = display.getMode();
                modes.add(new MotoDisplayMode(mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate()));
            }
        }
        return modes;
    }

    @Override
    public void setUserPreferredDisplayMode(int displayId, int width, int height, float refreshRate) {
        this.preferredModes.put(displayId, new MotoDisplayMode(width, height, refreshRate));
    }

    @Override
    public boolean isDpDisplayModeSupported() {
        return this.dpDisplayModeSupported;
    }

    @Override
    public void rotateDisplay(int displayId, int rotation) {
        this.rotations.put(displayId, rotation);
    }

    @Override
    public void setDisplayImePolicy(int displayId, int imePolicy) {
        this.imePolicies.put(displayId, imePolicy);
    }

    @Override
    public void wakeUpDisplayGroup(int groupId, long time, int reason, String details) {
        this.displayGroupsAwake.put(groupId, true);
    }

    @Override
    public void goToSleepDisplayGroup(int groupId, long time, int reason, int flags) {
        this.displayGroupsAwake.put(groupId, false);
    }

    @Override
    public void addUniqueIdAssociation(String uniqueId, int displayId) {
        this.uniqueIdAssociations.put(uniqueId, displayId);
    }

    @Override
    public void removeUniqueIdAssociation(String uniqueId) {
        this.uniqueIdAssociations.remove(uniqueId);
    }

    /** The external (flip) display's cutout; null, as this device has none unless a test sets one. */
    @Override
    public Rect getCliCutoutSize() {
        return this.cliCutoutSize;
    }

    // ---------------------------------------------------------------------------------------
    // Virtual displays

    /**
     * Creates a virtual display through DisplayManager and forwards its paused, resumed and
     * stopped events to the app's callback. Returns the display id, or -1 when none was made.
     */
    private int createDisplay(Object callback, String name, int width, int height, int densityDpi,
            Surface surface, int displayFlags, int uiMode, Rect projectionRect) {
        VirtualDisplay virtualDisplay;
        try {
            virtualDisplay = displayManager().createVirtualDisplay(name, width, height, densityDpi, surface,
                    displayFlags, new ForwardingDisplayCallback(callback), this.mainHandler);
        } catch (RuntimeException e) {
            return -1;
        }
        if (virtualDisplay == null || virtualDisplay.getDisplay() == null) {
            return -1;
        }
        int displayId = virtualDisplay.getDisplay().getDisplayId();
        this.virtualDisplays.put(displayId, new VirtualDisplayRecord(virtualDisplay, callback, uiMode, projectionRect));
        this.currentVirtualDisplayId = displayId;
        return displayId;
    }

    /** Passes VirtualDisplay.Callback events on to whichever callback version the app gave. */
    private final class ForwardingDisplayCallback extends VirtualDisplay.Callback {
        private final Object callback;
        private int displayId = -1;

        ForwardingDisplayCallback(Object callback) {
            this.callback = callback;
        }

        private int displayId() {
            if (this.displayId == -1) {
                for (Map.Entry<Integer, VirtualDisplayRecord> entry : MotoDesktopServiceStandIn.this.virtualDisplays.entrySet()) {
                    if (entry.getValue().callback == this.callback) {
                        this.displayId = entry.getKey();
                    }
                }
            }
            return this.displayId;
        }

        @Override
        public void onPaused() {
            int id = displayId();
            if (this.callback instanceof IVirtualDisplayCallbackV2) {
                ((IVirtualDisplayCallbackV2) this.callback).onPaused(id);
            } else if (this.callback instanceof IVirtualDisplayCallbackV3) {
                ((IVirtualDisplayCallbackV3) this.callback).onPaused(id);
            } else if (this.callback instanceof VirtualDisplayCallback2) {
                ((VirtualDisplayCallback2) this.callback).onPaused(id);
            }
        }

        @Override
        public void onResumed() {
            int id = displayId();
            if (this.callback instanceof IVirtualDisplayCallbackV2) {
                ((IVirtualDisplayCallbackV2) this.callback).onResumed(id);
            } else if (this.callback instanceof IVirtualDisplayCallbackV3) {
                ((IVirtualDisplayCallbackV3) this.callback).onResumed(id);
            } else if (this.callback instanceof VirtualDisplayCallback2) {
                ((VirtualDisplayCallback2) this.callback).onResumed(id);
            }
        }

        @Override
        public void onStopped() {
            notifyStopped(this.callback, displayId());
        }
    }

    private static void notifyStopped(Object callback, int displayId) {
        if (callback instanceof IVirtualDisplayCallbackV2) {
            ((IVirtualDisplayCallbackV2) callback).onStopped(displayId);
        } else if (callback instanceof IVirtualDisplayCallbackV3) {
            ((IVirtualDisplayCallbackV3) callback).onStopped(displayId);
        } else if (callback instanceof VirtualDisplayCallback2) {
            ((VirtualDisplayCallback2) callback).onDestroyed(displayId);
        }
    }

    @Override
    public int getVirtualDisplayID(IVirtualDisplayCallback callback, String name, int width, int height,
            int densityDpi, Surface surface, int flags) {
        return createDisplay(callback, name, width, height, densityDpi, surface, flags & PUBLIC_VIRTUAL_DISPLAY_FLAGS, 0, null);
    }

    @Override
    public int getVirtualDisplayIdV2(IVirtualDisplayCallbackV2 callback, String name, int width, int height,
            int densityDpi, Surface surface, int flags) {
        return createDisplay(callback, name, width, height, densityDpi, surface, flags & PUBLIC_VIRTUAL_DISPLAY_FLAGS, 0, null);
    }

    /** Here flags carry the display mode in the low byte (plus rotation and IME bits). */
    @Override
    public int createVirtualDisplay(IVirtualDisplayCallbackV2 callback, String name, int width, int height,
            int densityDpi, Surface surface, int flags) {
        return createDisplay(callback, name, width, height, densityDpi, surface,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                flags & 0xFF, null);
    }

    @Override
    public int createVirtualDisplayWithProjection(IVirtualDisplayCallbackV3 callback, String name, int width,
            int height, int densityDpi, Rect projectionRect, Surface surface, int flags) {
        return createDisplay(callback, name, width, height, densityDpi, surface,
                flags & PUBLIC_VIRTUAL_DISPLAY_FLAGS, 0, projectionRect);
    }

    @Override
    public int createVirtualDisplayWithoutTask(VirtualDisplayCallback2 callback, String name, int width,
            int height, int densityDpi, Rect projectionRect, Surface surface, int flags) {
        return createDisplay(callback, name, width, height, densityDpi, surface,
                flags & PUBLIC_VIRTUAL_DISPLAY_FLAGS, 0, projectionRect);
    }

    @Override
    public int createVirtualDisplayForMultiUser(IVirtualDisplayCallbackV3 callback, String name, int width,
            int height, int densityDpi, Surface surface, int flags) {
        return createDisplay(callback, name, width, height, densityDpi, surface,
                flags & PUBLIC_VIRTUAL_DISPLAY_FLAGS, 0, null);
    }

    @Override
    public void releaseDisplay(int displayId) {
        releaseVirtualDisplay(displayId);
    }

    @Override
    public void releaseVirtualDisplay(int displayId) {
        VirtualDisplayRecord record = this.virtualDisplays.remove(displayId);
        if (record == null) {
            return;
        }
        record.virtualDisplay.release();
        notifyStopped(record.callback, displayId);
        if (this.currentVirtualDisplayId == displayId) {
            this.currentVirtualDisplayId = -1;
        }
    }

    @Override
    public void resizeVirtualDisplay(int width, int height, int densityDpi) {
        resizeVirtualDisplayByDisplayId(this.currentVirtualDisplayId, width, height, densityDpi);
    }

    @Override
    public void resizeVirtualDisplayByDisplayId(int displayId, int width, int height, int densityDpi) {
        VirtualDisplayRecord record = this.virtualDisplays.get(displayId);
        if (record != null) {
            record.virtualDisplay.resize(width, height, densityDpi);
        }
    }

    @Override
    public void setVirtualDisplaySurface(Surface surface) {
        setVirtualDisplaySurfaceByDisplayId(this.currentVirtualDisplayId, surface);
    }

    @Override
    public void setVirtualDisplaySurfaceByDisplayId(int displayId, Surface surface) {
        VirtualDisplayRecord record = this.virtualDisplays.get(displayId);
        if (record != null) {
            record.virtualDisplay.setSurface(surface);
        }
    }

    @Override
    public void setVirtualDisplaySupportedModes(List<MotoDisplayMode> modes) {
        VirtualDisplayRecord record = this.virtualDisplays.get(this.currentVirtualDisplayId);
        if (record != null) {
            record.supportedModes = modes == null ? null : new ArrayList<>(modes);
        }
    }

    @Override
    public void setProjectionRect(int displayId, Rect projectionRect) {
        VirtualDisplayRecord record = this.virtualDisplays.get(displayId);
        if (record != null) {
            record.projectionRect = projectionRect;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Input and pointer

    /**
     * Records the event. A pointer event moves the pointer to its display, which registered
     * pointer listeners of that display hear about, and becomes the display's last position.
     */
    private void recordInput(String kind, InputEvent event, int displayId) {
        InputEvent copy = event;
        if (event instanceof MotionEvent) {
            MotionEvent motion = (MotionEvent) event;
            copy = MotionEvent.obtain(motion);
            this.lastMousePositions.put(displayId, new float[] {motion.getX(), motion.getY()});
            if (displayId != this.pointerDisplayId) {
                this.pointerDisplayId = displayId;
                for (Map.Entry<IBinder, IPointerStateChangedListener> entry : new HashMap<>(this.pointerListeners).entrySet()) {
                    Integer listenerDisplay = this.pointerListenerDisplays.get(entry.getKey());
                    if (listenerDisplay == null || listenerDisplay == displayId) {
                        entry.getValue().onPointerDisplayChanged(displayId);
                    }
                }
            }
        } else if (event instanceof KeyEvent) {
            copy = new KeyEvent((KeyEvent) event);
        }
        this.injectedInputs.add(new InjectedInput(kind, copy, displayId));
    }

    @Override
    public void injectInputEvent(MotionEvent event, int displayId) {
        recordInput("injectInputEvent", event, displayId);
    }

    @Override
    public void sendKeyEvent(KeyEvent event, int displayId) {
        recordInput("sendKeyEvent", event, displayId);
    }

    @Override
    public void sendKeySync(KeyEvent event, int displayId) {
        recordInput("sendKeySync", event, displayId);
    }

    @Override
    public void sendPointerSync(MotionEvent event, int displayId) {
        recordInput("sendPointerSync", event, displayId);
    }

    @Override
    public void desktopCommitText(int displayId, String text) {
        this.committedTexts.add(text);
    }

    @Override
    public void setShowPointer(int displayId, boolean show) {
        this.pointerShown.put(displayId, show);
    }

    @Override
    public void setShowRdpPointer(boolean show) {
        this.rdpPointerShown = show;
    }

    @Override
    public void setPointerIconVisible(boolean visible, int displayId) {
        this.pointerShown.put(displayId, visible);
    }

    @Override
    public void setCustomPointerIcon(PointerIcon icon, int source, boolean enabled) {
        this.customPointerIcon = enabled ? icon : null;
    }

    @Override
    public void setCustomPointerIconForFullScreen(PointerIcon icon, int source, boolean enabled, int displayId) {
        this.customPointerIcon = enabled ? icon : null;
    }

    @Override
    public void setCustomPointerIconForFullScreenV(PointerIcon icon, int source, boolean enabled, int displayId, int type) {
        this.customPointerIcon = enabled ? icon : null;
    }

    @Override
    public void setRdpPointerPosition(int x, int y) {
        this.rdpPointerPosition.set(x, y);
    }

    @Override
    public float[] getLastMousePosition(int displayId) {
        float[] position = this.lastMousePositions.get(displayId);
        return position != null ? position.clone() : new float[] {this.rdpPointerPosition.x, this.rdpPointerPosition.y};
    }

    /** The whole display, as nothing tracks window bounds here. */
    @Override
    public Rect getFocusedWindowRect(int displayId) {
        Display display = displayManager().getDisplay(displayId);
        if (display == null) {
            return null;
        }
        Point size = new Point();
        display.getRealSize(size);
        return new Rect(0, 0, size.x, size.y);
    }

    @Override
    public int getCurrentUserPointerSize() {
        return this.userPointerSize;
    }

    @Override
    public int getR4PcPointerSize() {
        return this.pcPointerSize;
    }

    @Override
    public void registerOnPointerStateChangedListener(int displayId, IPointerStateChangedListener listener) {
        if (listener != null) {
            this.pointerListeners.put(listener.asBinder(), listener);
            this.pointerListenerDisplays.put(listener.asBinder(), displayId);
        }
    }

    @Override
    public void deregisterOnPointerStateChangedListener(IPointerStateChangedListener listener) {
        if (listener != null) {
            this.pointerListeners.remove(listener.asBinder());
            this.pointerListenerDisplays.remove(listener.asBinder());
        }
    }

    @Override
    public void registerOnRdpPointerStateChangedListener(IRdpPointerStateChangedListener listener) {
        this.rdpPointerListener = listener;
    }

    @Override
    public void registerDesktopInputMethodListener(IDesktopInputMethodListener listener) {
        this.inputMethodListener = listener;
    }

    /** An overlay window that neither takes focus nor blocks touches outside it. */
    @Override
    public WindowManager.LayoutParams obtainPreventFocusWindowLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return params;
    }

    // ---------------------------------------------------------------------------------------
    // Activities, tasks and packages

    /**
     * Starts the activity through the Context and records it as a running, focused task on the
     * display; the task stack listeners hear of it.
     */
    private void start(Intent intent, Bundle options, int displayId, int userId) {
        Intent launch = new Intent(intent);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (displayId != Display.DEFAULT_DISPLAY) {
            Bundle withDisplay = options != null ? new Bundle(options) : new Bundle();
            withDisplay.putAll(ActivityOptions.makeBasic().setLaunchDisplayId(displayId).toBundle());
            options = withDisplay;
        }
        this.context.startActivity(launch, options);
        ComponentName component = launch.getComponent();
        if (component == null) {
            ResolveInfo resolved = this.context.getPackageManager().resolveActivity(launch, 0);
            if (resolved != null && resolved.activityInfo != null) {
                component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
        }
        for (MotoRunningTaskInfoNew task : this.tasks.values()) {
            if (task.displayId == displayId) {
                task.isFocused = false;
            }
        }
        MotoRunningTaskInfoNew task = new MotoRunningTaskInfoNew();
        task.taskId = this.nextTaskId++;
        task.displayId = displayId;
        task.userId = userId;
        task.pkg = component != null ? component.getPackageName() : launch.getPackage();
        task.isRunning = true;
        task.isFocused = true;
        task.isVisible = true;
        this.tasks.put(task.taskId, task);
        this.taskComponents.put(task.taskId, component);
        this.taskIntents.put(task.taskId, launch);
        this.focusDisplayId = displayId;
        ActivityManager.RunningTaskInfo info = runningTaskInfo(task);
        for (TaskStackListener listener : taskStackListeners()) {
            try {
                listener.onTaskCreated(task.taskId, component);
                listener.onTaskMovedToFront(info);
                listener.onTaskFocusChanged(task.taskId, true);
            } catch (RemoteException e) {
                // A listener whose process died misses the event, as with the real service.
            }
        }
        // the activity manager's report of the started activity, now resumed and the top one
        if (this.activityStateCallback != null) {
            this.activityStateCallback.onResumedActivityChange(component, info, true);
            this.activityStateCallback.onTopResumedActivityChange(component, info, true);
        }
    }

    private List<TaskStackListener> taskStackListeners() {
        List<TaskStackListener> listeners = new ArrayList<>();
        if (this.taskStackListener != null) {
            listeners.add(this.taskStackListener);
        }
        if (this.motoTaskStackListener != null && this.motoTaskStackListener != this.taskStackListener) {
            listeners.add(this.motoTaskStackListener);
        }
        return listeners;
    }

    private ActivityManager.RunningTaskInfo runningTaskInfo(MotoRunningTaskInfoNew task) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.taskId = task.taskId;
        info.id = task.taskId;
        info.isRunning = task.isRunning;
        info.displayId = task.displayId;
        info.numActivities = 1;
        info.baseActivity = this.taskComponents.get(task.taskId);
        info.topActivity = info.baseActivity;
        info.baseIntent = this.taskIntents.get(task.taskId);
        return info;
    }

    /** Uids are laid out per user in blocks of this size (UserHandle.PER_USER_RANGE). */
    private static final int PER_USER_RANGE = 100000;

    private static int myUserId() {
        return android.os.Process.myUid() / PER_USER_RANGE;
    }

    private static UserHandle userHandle(int userId) {
        return UserHandle.getUserHandleForUid(userId * PER_USER_RANGE);
    }

    /** The user id a UserHandle carries; it is what the handle writes to a parcel. */
    private static int userId(UserHandle user) {
        if (user == null) {
            return myUserId();
        }
        Parcel parcel = Parcel.obtain();
        try {
            user.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return parcel.readInt();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        start(intent, null, Display.DEFAULT_DISPLAY, myUserId());
    }

    @Override
    public void launchActivityWithBundle(Intent intent, Bundle options) {
        start(intent, options, Display.DEFAULT_DISPLAY, myUserId());
    }

    @Override
    public void launchActivityWithDisplayId(Intent intent, int displayId) {
        start(intent, null, displayId, myUserId());
    }

    @Override
    public void startApp(Intent intent, int displayId) {
        start(intent, null, displayId, myUserId());
    }

    @Override
    public void startAppAsUser(Intent intent, int userId, int displayId) {
        start(intent, null, displayId, userId);
    }

    @Override
    public void startAppWithActivityOptions(Intent intent, Bundle options, int userId) {
        start(intent, options, Display.DEFAULT_DISPLAY, userId);
    }

    /** Starts the shortcut's package's launch activity: shortcuts are not modelled here. */
    @Override
    public void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) {
        Intent launch = this.context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.setSourceBounds(sourceBounds);
            start(launch, startActivityOptions, Display.DEFAULT_DISPLAY, userId(user));
        }
    }

    @Override
    public void sendPendingIntent(PendingIntent intent) {
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled intent has nothing to deliver.
        }
    }

    @Override
    public void moveRootTaskToDisplay(int taskId, int displayId) {
        MotoRunningTaskInfoNew task = this.tasks.get(taskId);
        if (task != null && task.displayId != displayId) {
            task.displayId = displayId;
            for (TaskStackListener listener : taskStackListeners()) {
                try {
                    listener.onTaskDisplayChanged(taskId, displayId);
                } catch (RemoteException e) {
                    // A listener whose process died misses the event, as with the real service.
                }
            }
        }
    }

    @Override
    public void removeTask(int taskId) {
        MotoRunningTaskInfoNew task = this.tasks.get(taskId);
        if (task == null) {
            return;
        }
        ActivityManager.RunningTaskInfo info = runningTaskInfo(task);
        for (TaskStackListener listener : taskStackListeners()) {
            try {
                listener.onTaskRemovalStarted(info);
            } catch (RemoteException e) {
                // A listener whose process died misses the event, as with the real service.
            }
        }
        this.tasks.remove(taskId);
        this.taskComponents.remove(taskId);
        this.taskIntents.remove(taskId);
        for (TaskStackListener listener : taskStackListeners()) {
            try {
                listener.onTaskRemoved(taskId);
            } catch (RemoteException e) {
                // A listener whose process died misses the event, as with the real service.
            }
        }
    }

    @Override
    public List<ActivityManager.RunningTaskInfo> getRunningTasks() {
        List<ActivityManager.RunningTaskInfo> infos = new ArrayList<>();
        for (MotoRunningTaskInfoNew task : this.tasks.values()) {
            infos.add(runningTaskInfo(task));
        }
        return infos;
    }

    private MotoRunningTaskInfoNew topTask(int displayId) {
        MotoRunningTaskInfoNew top = null;
        for (MotoRunningTaskInfoNew task : this.tasks.values()) {
            if (task.displayId == displayId && task.isVisible) {
                top = task;
            }
        }
        return top;
    }

    @Override
    public ActivityManager.RunningTaskInfo getTopVisbleTask(int displayId) {
        MotoRunningTaskInfoNew task = topTask(displayId);
        return task == null ? null : runningTaskInfo(task);
    }

    @Override
    public MotoRunningTaskInfoNew getTopTaskInfo(int displayId) {
        return topTask(displayId);
    }

    @Override
    public MotoRunningTaskInfoNew getMotoRunningTaskInfo(ActivityManager.RunningTaskInfo runningTaskInfo) {
        if (runningTaskInfo == null) {
            return null;
        }
        MotoRunningTaskInfoNew known = this.tasks.get(runningTaskInfo.taskId);
        if (known != null) {
            return known;
        }
        MotoRunningTaskInfoNew task = new MotoRunningTaskInfoNew();
        task.taskId = runningTaskInfo.taskId;
        task.userId = myUserId();
        ComponentName component = runningTaskInfo.topActivity != null ? runningTaskInfo.topActivity : runningTaskInfo.baseActivity;
        task.pkg = component != null ? component.getPackageName() : null;
        task.isRunning = runningTaskInfo.isRunning;
        return task;
    }

    @Override
    public List<MotoRunningTaskInfoNew> getRunningTaskInfos() {
        return new ArrayList<>(this.tasks.values());
    }

    @Override
    public List<MotoRunningTaskInfoNew> getRunningTaskInfosByDisplayId(int displayId) {
        List<MotoRunningTaskInfoNew> result = new ArrayList<>();
        for (MotoRunningTaskInfoNew task : this.tasks.values()) {
            if (task.displayId == displayId) {
                result.add(task);
            }
        }
        return result;
    }

    /** Most recent first. */
    @Override
    public List<MotoRunningTaskInfoNew> getRecentTasksByDisplayId(int displayId, int userId) {
        List<MotoRunningTaskInfoNew> result = new ArrayList<>();
        for (MotoRunningTaskInfoNew task : this.tasks.values()) {
            if (task.displayId == displayId && task.userId == userId) {
                result.add(0, task);
            }
        }
        return result;
    }

    @Override
    public void setTaskStackListener(TaskStackListener listener) {
        this.taskStackListener = listener;
    }

    @Override
    public void setMotoTaskStackListener(TaskStackListener listener) {
        this.motoTaskStackListener = listener;
    }

    @Override
    public void setActivityStateChangedCallback(ActivityStateCallback callback) {
        this.activityStateCallback = callback;
    }

    /** Package added, removed, changed and replaced broadcasts are handed to the callback. */
    @Override
    public void setPackageChangeCallback(IPackageChangeCallback callback) {
        this.packageChangeCallback = callback;
        if (this.packageReceiver != null) {
            this.context.unregisterReceiver(this.packageReceiver);
            this.packageReceiver = null;
        }
        if (callback == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        this.packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IPackageChangeCallback target = MotoDesktopServiceStandIn.this.packageChangeCallback;
                if (target != null) {
                    target.onPackageChange(intent);
                }
            }
        };
        this.context.registerReceiver(this.packageReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) {
        return this.context.getPackageManager().queryIntentActivities(intent, flags);
    }

    @Override
    public List<ResolveInfo> queryIntentActivitiesByPaging(Intent intent, int flags, int userId, int index, int count) {
        List<ResolveInfo> all = queryIntentActivitiesAsUser(intent, flags, userId);
        int from = Math.max(0, Math.min(index, all.size()));
        int to = Math.max(from, Math.min(from + count, all.size()));
        return new ArrayList<>(all.subList(from, to));
    }

    @Override
    public PackageInfo getPackageInfoAsUser(String packageName, int flags, int userId) {
        try {
            return this.context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public Intent getLaunchIntentForPackage(String packageName, int userId) {
        return this.context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** Ends the package's tasks; processes are not modelled. */
    @Override
    public void forceStopPackage(String packageName) {
        for (MotoRunningTaskInfoNew task : new ArrayList<>(this.tasks.values())) {
            if (packageName != null && packageName.equals(task.pkg)) {
                removeTask(task.taskId);
            }
        }
    }

    @Override
    public void forceStopPackageAsUser(String packageName, int userId) {
        for (MotoRunningTaskInfoNew task : new ArrayList<>(this.tasks.values())) {
            if (packageName != null && packageName.equals(task.pkg) && task.userId == userId) {
                removeTask(task.taskId);
            }
        }
    }

    /** A clone user is another profile of this user. */
    @Override
    public boolean isAppCloneUser(int userId) {
        if (userId == myUserId()) {
            return false;
        }
        UserManager userManager = this.context.getSystemService(UserManager.class);
        if (userManager == null) {
            return false;
        }
        return userManager.getUserProfiles().contains(userHandle(userId));
    }

    @Override
    public boolean isDeviceOwnerMode() {
        android.app.admin.DevicePolicyManager dpm = this.context.getSystemService(android.app.admin.DevicePolicyManager.class);
        return dpm != null && dpm.isDeviceOwnerApp(this.context.getPackageName());
    }

    @Override
    public void grantUriPermission(Uri uri) {
        this.grantedUris.add(uri);
    }

    @Override
    public void addDesktopIcon(String packageName, int type, int index, int printNumber, String description, PendingIntent pendingIntent) {
        this.desktopIcons.put(packageName + "/" + type, new DesktopIcon(packageName, type, index, printNumber, description, pendingIntent));
    }

    @Override
    public void removeDesktopIcon(String packageName, int type) {
        this.desktopIcons.remove(packageName + "/" + type);
    }

    @Override
    public void collapseStatusBar() {
        this.statusBarCollapses++;
    }

    /**
     * Binds the service and reports the connection to the app's IPlatformServiceConnection by
     * transaction: 1 connected (component, binder), 2 disconnected, 3 binding died, 4 null binding.
     */
    @Override
    public boolean bindPlatformService(ComponentName componentName, final ServiceCallback connection) {
        if (componentName == null || connection == null) {
            return false;
        }
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                report(connection, 1, name, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                report(connection, 2, name, null);
            }

            @Override
            public void onBindingDied(ComponentName name) {
                report(connection, 3, name, null);
            }

            @Override
            public void onNullBinding(ComponentName name) {
                report(connection, 4, name, null);
            }
        };
        boolean bound = this.context.bindService(new Intent().setComponent(componentName), serviceConnection, Context.BIND_AUTO_CREATE);
        if (bound) {
            this.platformConnections.put(componentName, serviceConnection);
        }
        return bound;
    }

    private static void report(ServiceCallback connection, int code, ComponentName name, IBinder service) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.motorola.mobiledesktop.core.IPlatformServiceConnection");
            if (name != null) {
                data.writeInt(1);
                name.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (code == 1) {
                data.writeStrongBinder(service);
            }
            connection.asBinder().transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // The app's connection went away; nothing more to report to.
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void unbindPlatformService(ComponentName componentName) {
        ServiceConnection serviceConnection = this.platformConnections.remove(componentName);
        if (serviceConnection != null) {
            this.context.unbindService(serviceConnection);
        }
    }

    @Override
    public void startPlatformService(Intent intent) {
        this.context.startService(intent);
    }

    @Override
    public Bundle callContentProvider(String authority, String method, String arg, Bundle extras) {
        try {
            return this.context.getContentResolver().call(authority, method, arg, extras);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Receivers registered through registerReceiver, by the id handed back. */
    private final java.util.Map<Integer, BroadcastReceiver> coreReceivers = new java.util.HashMap<>();
    private int nextReceiverId = 1;

    /**
     * Registers a receiver in this process for the filter and hands each broadcast to the callback
     * binder as transaction 1 of com.motorola.mobiledesktop.core.IReceiverCallback (presence int 1,
     * then the Intent), the form ReceiverCallbackStub reads.
     */
    @Override
    public synchronized int registerReceiver(IntentFilter filter, IBinder callback) {
        if (filter == null || callback == null) {
            return -1;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.mobiledesktop.core.IReceiverCallback");
                    data.writeInt(1);
                    intent.writeToParcel(data, 0);
                    callback.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    android.util.Log.w("MotoDesktopServiceStandIn", "receiver callback failed", e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        };
        this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        int id = this.nextReceiverId++;
        this.coreReceivers.put(id, receiver);
        return id;
    }

    @Override
    public synchronized boolean unRegisterReceiver(int receiverId) {
        BroadcastReceiver receiver = this.coreReceivers.remove(receiverId);
        if (receiver == null) {
            return false;
        }
        this.context.unregisterReceiver(receiver);
        return true;
    }

    @Override
    public void setCorePermissionDialogCallback(ICorePermissionDialogCallback callback) {
        this.permissionDialogCallback = callback;
    }

    @Override
    public void setConnectState(boolean connected, boolean wireless, String deviceName) {
        this.clientConnected = connected;
        this.clientWireless = wireless;
        this.clientDeviceName = deviceName;
    }

    @Override
    public void setClientDeviceInfo(String deviceInfo, int flag) {
        this.clientDeviceInfo = deviceInfo;
        this.clientDeviceFlag = flag;
    }

    // ---------------------------------------------------------------------------------------
    // Alarms

    @Override
    public void setExactAndAllowWhileIdle(int type, long triggerAtMillis, PendingIntent operation) {
        this.context.getSystemService(AlarmManager.class).setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
    }

    @Override
    public void cancelAlarm(PendingIntent operation) {
        this.context.getSystemService(AlarmManager.class).cancel(operation);
    }

    // ---------------------------------------------------------------------------------------
    // Clipboard and drag and drop

    private ClipboardManager clipboard() {
        return this.context.getSystemService(ClipboardManager.class);
    }

    @Override
    public ClipData getPrimaryClip() {
        return clipboard().getPrimaryClip();
    }

    @Override
    public void setPrimaryClip(ClipData clip) {
        clipboard().setPrimaryClip(clip);
    }

    @Override
    public ClipDescription getPrimaryClipDescription() {
        return clipboard().getPrimaryClipDescription();
    }

    @Override
    public void addPrimaryClipChangedListener(final IRdpPimaryClipChangedListener listener) {
        if (listener == null || this.clipListeners.containsKey(listener.asBinder())) {
            return;
        }
        ClipboardManager.OnPrimaryClipChangedListener forward = () -> {
            // The host classifies no text: a new clip is told as not classified (the system clipboard's
            // CLASSIFICATION_NOT_PERFORMED), not as still being classified.
            ClipDescription description = clipboard().getPrimaryClipDescription();
            if (description != null && description.getClassificationStatus() == ClipDescription.CLASSIFICATION_NOT_COMPLETE) {
                description.setClassificationStatus(ClipDescription.CLASSIFICATION_NOT_PERFORMED);
            }
            listener.onRdpPrimaryClipChanged();
        };
        this.clipListeners.put(listener.asBinder(), forward);
        clipboard().addPrimaryClipChangedListener(forward);
    }

    @Override
    public void removePrimaryClipChangedListener(IRdpPimaryClipChangedListener listener) {
        if (listener == null) {
            return;
        }
        ClipboardManager.OnPrimaryClipChangedListener forward = this.clipListeners.remove(listener.asBinder());
        if (forward != null) {
            clipboard().removePrimaryClipChangedListener(forward);
        }
    }

    @Override
    public void bindDragDropService() {
        this.dragDropServiceBound = true;
    }

    @Override
    public void unbindDragDropService() {
        this.dragDropServiceBound = false;
    }

    @Override
    public void onReadyForDrop(long dragId, ClipData clipData, int displayId, int x, int y) {
        this.drops.add(new Object[] {dragId, clipData, displayId, x, y});
    }

    @Override
    public void registerDragDropCallback(IDragDropCallback callback) {
        this.dragDropCallback = callback;
    }

    /**
     * What the system does when the user starts dragging on a desktop display: the registered
     * callback gets the drag (a test calls this; the host has no desktop drag).
     */
    public void startDrag(long token, ClipData clipData, RfDragShadow shadow, int displayId) throws RemoteException {
        if (this.dragDropCallback != null) {
            this.dragDropCallback.onDragStart(token, clipData, shadow, displayId);
        }
    }

    /**
     * The framework's answer to a drop (JSON token, displayId, canDropped, fileUri), passed to the
     * registered callback; a test calls this.
     */
    public void reportDropResult(String event) throws RemoteException {
        if (this.dragDropCallback != null) {
            this.dragDropCallback.onFwkEventCallback(event);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Settings

    private Map<String, String> motoTable(int type) {
        Map<String, String> table = this.motoSettings.get(type);
        if (table == null) {
            table = new HashMap<>();
            this.motoSettings.put(type, table);
        }
        return table;
    }

    @Override
    public void putIntToMotorolaSettings(String key, int value) {
        motoTable(SETTINGS_SECURE).put(key, Integer.toString(value));
    }

    @Override
    public void putIntToMotorolaSystemSettings(String key, int value) {
        motoTable(SETTINGS_SYSTEM).put(key, Integer.toString(value));
    }

    @Override
    public void putMotoSettingString(String key, String value) {
        motoTable(SETTINGS_SECURE).put(key, value);
    }

    @Override
    public void putMotoSettingStringWithType(int type, String key, String value) {
        motoTable(type).put(key, value);
    }

    @Override
    public void putMotoSettingIntegerWithType(int type, String key, int value) {
        motoTable(type).put(key, Integer.toString(value));
    }

    @Override
    public int getMotoSettingIntegerWithType(int type, String key, int defaultValue) {
        String value = motoTable(type).get(key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void putMotoSettingFloatWithType(int type, String key, float value) {
        motoTable(type).put(key, Float.toString(value));
    }

    @Override
    public float getMotoSettingFloatWithType(int type, String key, float defaultValue) {
        String value = motoTable(type).get(key);
        try {
            return value == null ? defaultValue : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void putSystemSettingString(String key, String value) {
        Settings.System.putString(this.context.getContentResolver(), key, value);
    }

    @Override
    public void putSystemSettingIntWithType(int type, String key, int value) {
        ContentResolver resolver = this.context.getContentResolver();
        switch (type) {
            case SETTINGS_SECURE:
                Settings.Secure.putInt(resolver, key, value);
                break;
            case SETTINGS_GLOBAL:
                Settings.Global.putInt(resolver, key, value);
                break;
            default:
                Settings.System.putInt(resolver, key, value);
                break;
        }
    }

    /** Changes under the URI reach the app's observer as onChange(selfChange, uri, userId). */
    @Override
    public void registerContentObserver(Uri uri, boolean notifyForDescendants, final int userHandle, final IContentObserver observer) {
        if (uri == null || observer == null || this.contentObservers.containsKey(observer.asBinder())) {
            return;
        }
        ContentObserver forward = new ContentObserver(this.mainHandler) {
            @Override
            public void onChange(boolean selfChange, Uri changed) {
                observer.onChange(selfChange, changed, userHandle);
            }
        };
        this.contentObservers.put(observer.asBinder(), forward);
        this.context.getContentResolver().registerContentObserver(uri, notifyForDescendants, forward);
    }

    @Override
    public void unregisterContentObserver(IContentObserver observer) {
        if (observer == null) {
            return;
        }
        ContentObserver forward = this.contentObservers.remove(observer.asBinder());
        if (forward != null) {
            this.context.getContentResolver().unregisterContentObserver(forward);
        }
    }

    /** The value of a static int field, or -1 when the class or field is not there. */
    @Override
    public int getFieldValueByReflect(String className, String fieldName) {
        try {
            return Class.forName(className).getField(fieldName).getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    @Override
    public boolean isMethodExists(String className, String methodName) {
        try {
            Class<?> type = Class.forName(className);
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(methodName)) {
                    return true;
                }
            }
            for (Method method : type.getMethods()) {
                if (method.getName().equals(methodName)) {
                    return true;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
        return false;
    }

    @Override
    public String getSerial() {
        try {
            return Build.getSerial();
        } catch (RuntimeException e) {
            return Build.SERIAL;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Audio

    @Override
    public boolean createAudioRecord(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
        releaseAudioRecord();
        try {
            this.audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
        } catch (RuntimeException e) {
            this.audioRecord = null;
            return false;
        }
        return this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
    }

    @Override
    public void startAudioRecording() {
        if (this.audioRecord != null) {
            this.audioRecord.startRecording();
        }
    }

    @Override
    public int readAudioRecordData(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        return this.audioRecord == null ? AudioRecord.ERROR_INVALID_OPERATION : this.audioRecord.read(audioData, offsetInBytes, sizeInBytes);
    }

    @Override
    public void stopAudioRecording() {
        if (this.audioRecord != null) {
            this.audioRecord.stop();
        }
    }

    @Override
    public void releaseAudioRecord() {
        if (this.audioRecord != null) {
            this.audioRecord.release();
            this.audioRecord = null;
        }
    }

    /** AudioRecord's recording state; 0 when no recorder exists. */
    @Override
    public int getAudioRecordState() {
        return this.audioRecord == null ? 0 : this.audioRecord.getRecordingState();
    }

    private static AudioTrack createTrack(int usage, int sampleRateInHz, int audioFormat, int channelMask) {
        int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelMask, audioFormat);
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(usage).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(sampleRateInHz).setEncoding(audioFormat)
                        .setChannelMask(channelMask).build())
                .setBufferSizeInBytes(Math.max(bufferSize, 1024))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        track.play();
        return track;
    }

    private static void release(AudioTrack track) {
        if (track != null) {
            track.release();
        }
    }

    @Override
    public boolean createAudioTrackForMic(int sampleRateInHz, int audioFormat, int channelMask) {
        release(this.micTrack);
        try {
            this.micTrack = createTrack(AudioAttributes.USAGE_VOICE_COMMUNICATION, sampleRateInHz, audioFormat, channelMask);
            return true;
        } catch (RuntimeException e) {
            this.micTrack = null;
            return false;
        }
    }

    @Override
    public void writeAudioTrackDataForMic(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (this.micTrack != null) {
            this.micTrack.write(audioData, offsetInBytes, sizeInBytes);
        }
    }

    @Override
    public void releaseAudioTrackForMic() {
        release(this.micTrack);
        this.micTrack = null;
    }

    @Override
    public boolean createAudioTrackForDialCall(int sampleRateInHz, int audioFormat, int channelMask) {
        release(this.dialCallTrack);
        try {
            this.dialCallTrack = createTrack(AudioAttributes.USAGE_VOICE_COMMUNICATION, sampleRateInHz, audioFormat, channelMask);
            return true;
        } catch (RuntimeException e) {
            this.dialCallTrack = null;
            return false;
        }
    }

    @Override
    public void writeAudioTrackDataForDialCall(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (this.dialCallTrack != null) {
            this.dialCallTrack.write(audioData, offsetInBytes, sizeInBytes);
        }
    }

    @Override
    public void releaseAudioTrackForDialCall() {
        release(this.dialCallTrack);
        this.dialCallTrack = null;
    }

    @Override
    public boolean createAudioTrackForIpCall(int sampleRateInHz, int audioFormat, int channelMask) {
        release(this.ipCallTrack);
        try {
            this.ipCallTrack = createTrack(AudioAttributes.USAGE_VOICE_COMMUNICATION, sampleRateInHz, audioFormat, channelMask);
            return true;
        } catch (RuntimeException e) {
            this.ipCallTrack = null;
            return false;
        }
    }

    @Override
    public void writeAudioTrackDataForIpCall(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (this.ipCallTrack != null) {
            this.ipCallTrack.write(audioData, offsetInBytes, sizeInBytes);
        }
    }

    @Override
    public void releaseAudioTrackForIpCall() {
        release(this.ipCallTrack);
        this.ipCallTrack = null;
    }

    @Override
    public void setRdpAudioActivatedState(boolean activated) {
        this.rdpAudioActivated = activated;
    }

    @Override
    public void setRdpAudioRecordingCallState(boolean inCall) {
        this.rdpAudioInCall = inCall;
    }

    @Override
    public void setRdpAudioStartRecord() {
        this.rdpAudioStartRecordRequests++;
    }

    /**
     * The audio settings the app shows: one row per output device AudioManager reports, with the
     * music stream's volume range; the focused row is the forced device.
     */
    private AudioSettingInfo audioSettingInfo() {
        AudioManager audioManager = this.context.getSystemService(AudioManager.class);
        List<AudioSettingItemInfo> items = new ArrayList<>();
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (int i = 0; i < devices.length; i++) {
            CharSequence name = devices[i].getProductName();
            items.add(new AudioSettingItemInfo(i, name != null ? name.toString() : "", 0, max, current, i == this.audioSettingFocus));
        }
        AudioSettingItemInfo head = this.audioSettingFocus >= 0 && this.audioSettingFocus < items.size() ? items.get(this.audioSettingFocus) : null;
        return new AudioSettingInfo(head, items);
    }

    private void reportAudioSettings() {
        if (this.audioSettingCallback != null) {
            this.audioSettingCallback.setAudioSettings(audioSettingInfo());
        }
    }

    @Override
    public void setAudioSettingChangeCallback(IAudioSettingService callback) {
        this.audioSettingCallback = callback;
        reportAudioSettings();
    }

    @Override
    public void setAudioSettingFocus(int index) {
        this.audioSettingFocus = index;
        reportAudioSettings();
    }

    @Override
    public void setAudioSettingVolumeByIndex(int index, int volume) {
        this.context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        reportAudioSettings();
    }

    @Override
    public void setReadyForConnectedType(int type, boolean connected) {
        this.readyForConnectedTypes.put(type, connected);
    }

    @Override
    public void setClientBluetoothDeviceAddress(String address) {
        this.clientBluetoothAddress = address;
    }

    @Override
    public int getCallState() {
        TelephonyManager telephonyManager = this.context.getSystemService(TelephonyManager.class);
        try {
            return telephonyManager == null ? TelephonyManager.CALL_STATE_IDLE : telephonyManager.getCallState();
        } catch (SecurityException e) {
            return TelephonyManager.CALL_STATE_IDLE;
        }
    }

    /** With events 0 the listener is removed, as TelephonyManager.listen does. */
    @Override
    public void listenCallStateChange(final ICallStateListener listener, int events) {
        TelephonyManager telephonyManager = this.context.getSystemService(TelephonyManager.class);
        if (listener == null || telephonyManager == null) {
            return;
        }
        PhoneStateListener previous = this.callStateListeners.remove(listener.asBinder());
        if (previous != null) {
            telephonyManager.listen(previous, PhoneStateListener.LISTEN_NONE);
        }
        if (events == PhoneStateListener.LISTEN_NONE) {
            return;
        }
        PhoneStateListener forward = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                listener.onCallStateChanged(state, phoneNumber);
            }
        };
        this.callStateListeners.put(listener.asBinder(), forward);
        telephonyManager.listen(forward, events);
    }

    /**
     * The host has no per-package playback report, so the playing packages are the ones a test
     * sets here; every registered listener is told, names joined by semicolons.
     */
    public void setAudioPbPkgNames(List<String> pkgNames) {
        this.audioPbPkgNames.clear();
        this.audioPbPkgNames.addAll(pkgNames);
        for (IOnAudioPbPkgNameListChangeListener listener : new ArrayList<>(this.audioPbPkgNameListeners.values())) {
            reportAudioPbPkgNames(listener);
        }
    }

    private void reportAudioPbPkgNames(IOnAudioPbPkgNameListChangeListener listener) {
        try {
            listener.onAudioPbPkgNameListChanged(String.join(";", this.audioPbPkgNames));
        } catch (RemoteException e) {
            this.audioPbPkgNameListeners.remove(listener.asBinder());
        }
    }

    @Override
    public void registerOnAudioPbPkgNameListChangeListener(IOnAudioPbPkgNameListChangeListener listener) {
        if (listener == null) {
            return;
        }
        this.audioPbPkgNameListeners.put(listener.asBinder(), listener);
        reportAudioPbPkgNames(listener);
    }

    @Override
    public void unregisterOnAudioPbPkgNameListChangeListener(IOnAudioPbPkgNameListChangeListener listener) {
        if (listener != null) {
            this.audioPbPkgNameListeners.remove(listener.asBinder());
        }
    }

    // ---------------------------------------------------------------------------------------
    // Radios, USB and tethering

    @Override
    public void enableWiFi(boolean enable) {
        setWifiEnabled(enable);
    }

    @Override
    public void setWifiEnabled(boolean enable) {
        WifiManager wifiManager = this.context.getSystemService(WifiManager.class);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(enable);
        }
    }

    private BluetoothAdapter bluetoothAdapter() {
        BluetoothManager bluetoothManager = this.context.getSystemService(BluetoothManager.class);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    @Override
    public void enableBle(boolean enable) {
        BluetoothAdapter adapter = bluetoothAdapter();
        if (adapter != null) {
            if (enable) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    @Override
    public String getBluetoothAddress() {
        BluetoothAdapter adapter = bluetoothAdapter();
        return adapter == null ? null : adapter.getAddress();
    }

    @Override
    public boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) {
        try {
            return device != null && device.setPairingConfirmation(confirm);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public void setLocationEnabled() {
        Settings.Secure.putInt(this.context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    @Override
    public long getUsbCurrentFunctions() {
        return this.usbFunctions;
    }

    @Override
    public void setUsbFunctions(long functions) {
        this.usbFunctions = functions;
    }

    @Override
    public void setUsbFunctionsAuthenticated(long functions, boolean authenticated) {
        this.usbFunctions = functions;
        this.usbFunctionsAuthenticated = authenticated;
    }

    @Override
    public boolean getUsbWebcamFunction() {
        return (this.usbFunctions & FUNCTION_UVC) != 0;
    }

    @Override
    public void startAccessory(String[] args) {
        this.accessoryStarts.add(args);
    }

    @Override
    public void enableRdpcdrom(boolean enable) {
        this.rdpCdromEnabled = enable;
    }

    @Override
    public void setNcmFunction(boolean enable, String ipAddress, String subNet, INcmCallback callback) {
        this.ncmEnabled = enable;
        if (callback != null) {
            callback.onNcmResult(true);
        }
    }

    @Override
    public void setTetheringFunction(boolean ipForwarding, boolean bridge, String address, String subNet, INcmCallback callback) {
        this.tetheringFunctionEnabled = ipForwarding;
        this.ipForwardingEnabled = ipForwarding;
        if (callback != null) {
            callback.onNcmResult(true);
        }
    }

    @Override
    public void setIpForwardingEnabled(boolean enable) {
        this.ipForwardingEnabled = enable;
    }

    @Override
    public void dhcpRedirect(boolean enable, String address, int port) {
        this.dhcpRedirectEnabled = enable;
        this.dhcpRedirectAddress = address;
        this.dhcpRedirectPort = port;
    }

    @Override
    public void tetherInterface(String iface) {
        this.tetheredInterfaces.add(iface);
    }

    @Override
    public void untetherInterface(String iface) {
        this.tetheredInterfaces.remove(iface);
    }

    @Override
    public void interfaceAddAddress(String iface, String address, int prefixLength) {
        InterfaceConfigurationParcel config = this.interfaceConfigs.get(iface);
        if (config == null) {
            config = new InterfaceConfigurationParcel();
            config.ifName = iface;
            this.interfaceConfigs.put(iface, config);
        }
        config.ipv4Addr = address;
        config.prefixLength = prefixLength;
    }

    @Override
    public void setInterfaceConfig(String iface, InterfaceConfigurationParcel config) {
        this.interfaceConfigs.put(iface, config);
    }

    @Override
    public void addInterfaceToLocalNetwork(String iface, List<RouteInfoParcel> routes) {
        List<RouteInfoParcel> list = this.localNetworkRoutes.get(iface);
        if (list == null) {
            list = new ArrayList<>();
            this.localNetworkRoutes.put(iface, list);
        }
        if (routes != null) {
            list.addAll(routes);
        }
    }

    @Override
    public void removeRoutesFromLocalNetwork(List<RouteInfoParcel> routes) {
        if (routes == null) {
            return;
        }
        for (List<RouteInfoParcel> list : this.localNetworkRoutes.values()) {
            list.removeAll(routes);
        }
    }

    @Override
    public void startTethering(TetheringRequest request, IStartTetheringCallback callback) {
        this.tetheringStarted = true;
        this.tetheringType = request != null ? request.type : 0;
    }

    @Override
    public void startTetheringByOemNetd(boolean usingLegacyDnsProxy, boolean ipv6, String[] dhcpRanges) {
        this.tetheringStarted = true;
        this.dhcpRanges = dhcpRanges;
    }

    @Override
    public void stopTethering() {
        this.tetheringStarted = false;
        this.tetheringType = -1;
    }

    @Override
    public void stopTetheringWithType(int type) {
        if (type == this.tetheringType || this.tetheringType == -1) {
            stopTethering();
        }
    }

    @Override
    public boolean isTetheringStarted() {
        return this.tetheringStarted;
    }

    @Override
    public SoftApConfiguration getSoftApConfiguration() {
        return this.softApConfiguration;
    }

    @Override
    public boolean setSoftApConfiguration(SoftApConfiguration config) {
        this.softApConfiguration = config;
        return config != null;
    }

    private void setSoftApState(int state) {
        this.softApState = state;
        if (this.softApCallback != null) {
            this.softApCallback.onStateChanged(state, 0);
        }
    }

    @Override
    public boolean startTetheredHotspot(SoftApConfiguration config) {
        if (config != null) {
            this.softApConfiguration = config;
        }
        setSoftApState(WIFI_AP_STATE_ENABLED);
        return true;
    }

    @Override
    public boolean stopSoftAp() {
        boolean wasOn = this.softApState == WIFI_AP_STATE_ENABLED;
        setSoftApState(WIFI_AP_STATE_DISABLED);
        return wasOn;
    }

    @Override
    public void stopHotspot() {
        setSoftApState(WIFI_AP_STATE_DISABLED);
    }

    /** The callback hears the current state at once, as WifiManager.registerSoftApCallback does. */
    @Override
    public void registerSoftApCallback(ISoftApCallback callback) {
        this.softApCallback = callback;
        if (callback != null) {
            callback.onStateChanged(this.softApState, 0);
        }
    }

    @Override
    public void unregisterSoftApCallback() {
        this.softApCallback = null;
    }

    // ---------------------------------------------------------------------------------------
    // Wi-Fi Direct, over WifiP2pManager

    private WifiP2pManager p2pManager() {
        return this.context.getSystemService(WifiP2pManager.class);
    }

    private WifiP2pManager.Channel p2pChannel() {
        if (this.p2pChannel == null) {
            WifiP2pManager manager = p2pManager();
            if (manager != null) {
                this.p2pChannel = manager.initialize(this.context, Looper.getMainLooper(), null);
            }
        }
        return this.p2pChannel;
    }

    private static WifiP2pManager.ActionListener forward(final IActionListener listener) {
        return new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    try {
                        listener.onSuccess();
                    } catch (RemoteException e) {
                        // The app's listener went away.
                    }
                }
            }

            @Override
            public void onFailure(int reason) {
                if (listener != null) {
                    try {
                        listener.onFailure(reason);
                    } catch (RemoteException e) {
                        // The app's listener went away.
                    }
                }
            }
        };
    }

    /** Runs a WifiP2pManager call; a manager that cannot serve it reports ERROR to the listener. */
    private void p2pAction(IActionListener listener, P2pCall call) throws RemoteException {
        WifiP2pManager manager = p2pManager();
        WifiP2pManager.Channel channel = p2pChannel();
        if (manager == null || channel == null) {
            if (listener != null) {
                listener.onFailure(WifiP2pManager.ERROR);
            }
            return;
        }
        try {
            call.run(manager, channel);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onFailure(WifiP2pManager.ERROR);
            }
        }
    }

    private interface P2pCall {
        void run(WifiP2pManager manager, WifiP2pManager.Channel channel) throws RemoteException;
    }

    /** Requests that have no listener to fail to are skipped when the manager cannot serve them. */
    private void p2pRequest(P2pCall call) {
        WifiP2pManager manager = p2pManager();
        WifiP2pManager.Channel channel = p2pChannel();
        if (manager == null || channel == null) {
            return;
        }
        try {
            call.run(manager, channel);
        } catch (RemoteException | RuntimeException e) {
            // The manager cannot answer this request here.
        }
    }

    @Override
    public void wifiDirectRegisterListener(IStateListener stateListener, IDeviceInfoListener deviceInfoListener,
            IDiscoveryStateListener discoveryStateListener, IPeerListListener peerListListener,
            IConnectionInfoListener connectionInfoListener, IGroupInfoListener groupInfoListener,
            INetworkInfoListener networkInfoListener) {
        this.p2pStateListener = stateListener;
        this.p2pDeviceInfoListener = deviceInfoListener;
        this.p2pDiscoveryStateListener = discoveryStateListener;
        this.p2pPeerListListener = peerListListener;
        this.p2pConnectionInfoListener = connectionInfoListener;
        this.p2pGroupInfoListener = groupInfoListener;
        this.p2pNetworkInfoListener = networkInfoListener;
        wifiDirectRequestState(stateListener);
        wifiDirectRequestDeviceInfo(deviceInfoListener);
        wifiDirectRequestDiscoveryState(discoveryStateListener);
        if (networkInfoListener != null) {
            p2pRequest((manager, channel) -> manager.requestNetworkInfo(channel, info -> {
                try {
                    networkInfoListener.onNetworkInfoAvailable(info);
                } catch (RemoteException e) {
                    // The app's listener went away.
                }
            }));
        }
    }

    @Override
    public void wifiDirectRequestState(final IStateListener listener) {
        if (listener != null) {
            p2pRequest((manager, channel) -> manager.requestP2pState(channel, state -> {
                try {
                    listener.onP2pStateAvailable(state);
                } catch (RemoteException e) {
                    // The app's listener went away.
                }
            }));
        }
    }

    @Override
    public void wifiDirectRequestDeviceInfo(final IDeviceInfoListener listener) {
        if (listener != null) {
            p2pRequest((manager, channel) -> manager.requestDeviceInfo(channel, device -> {
                try {
                    listener.onDeviceInfoAvailable(device);
                } catch (RemoteException e) {
                    // The app's listener went away.
                }
            }));
        }
    }

    @Override
    public void wifiDirectRequestDiscoveryState(final IDiscoveryStateListener listener) {
        if (listener != null) {
            p2pRequest((manager, channel) -> manager.requestDiscoveryState(channel, state -> {
                try {
                    listener.onDiscoveryStateAvailable(state);
                } catch (RemoteException e) {
                    // The app's listener went away.
                }
            }));
        }
    }

    @Override
    public void wifiDirectRequestPeers(final IPeerListListener listener) {
        if (listener != null) {
            p2pRequest((manager, channel) -> manager.requestPeers(channel, peers -> {
                try {
                    listener.onPeersAvailable(peers);
                } catch (RemoteException e) {
                    // The app's listener went away.
                }
            }));
        }
    }

    @Override
    public void wifiDirectRequestConnectionInfo(final IConnectionInfoListener listener) {
        if (listener != null) {
            p2pRequest((manager, channel) -> manager.requestConnectionInfo(channel, info -> {
                try {
                    listener.onConnectionInfoAvailable(info);
                } catch (RemoteException e) {
                    // The app's listener went away.
                }
            }));
        }
    }

    @Override
    public void wifiDirectRequestGroupInfo(final IGroupInfoListener listener) {
        if (listener != null) {
            p2pRequest((manager, channel) -> manager.requestGroupInfo(channel, group -> {
                try {
                    listener.onGroupInfoAvailable(group);
                } catch (RemoteException e) {
                    // The app's listener went away.
                }
            }));
        }
    }

    @Override
    public void wifiDirectDiscoverPeers(IActionListener listener) throws RemoteException {
        p2pAction(listener, (manager, channel) -> manager.discoverPeers(channel, forward(listener)));
    }

    @Override
    public void wifiDirectStopPeerDiscovery(IActionListener listener) throws RemoteException {
        p2pAction(listener, (manager, channel) -> manager.stopPeerDiscovery(channel, forward(listener)));
    }

    @Override
    public void wifiDirectConnect(WifiP2pConfig config, IActionListener listener) throws RemoteException {
        p2pAction(listener, (manager, channel) -> manager.connect(channel, config, forward(listener)));
    }

    @Override
    public void wifiDirectCancelConnect(IActionListener listener) throws RemoteException {
        p2pAction(listener, (manager, channel) -> manager.cancelConnect(channel, forward(listener)));
    }

    @Override
    public void wifiDirectRemoveGroup(IActionListener listener) throws RemoteException {
        p2pAction(listener, (manager, channel) -> manager.removeGroup(channel, forward(listener)));
    }

    /** Persistent groups are a privileged WifiP2pManager call; the request is recorded. */
    @Override
    public void wifiDirectDeletePersistentGroup(String deviceAddress, IActionListener listener) throws RemoteException {
        this.deletedPersistentGroups.add(deviceAddress);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
