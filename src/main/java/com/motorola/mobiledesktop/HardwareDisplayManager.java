/*
 * A single process-wide instance, built from the application context, ties display events to the
 * desktop-mode setting. When a display connects, handleDisplayConnected reads the global
 * extra_display_mode value and takes either the desktop path (trackpad help or trackpad, then
 * possibly a splash update) or the chooser path. Display type 2 is keyed as dp and type 3 as wfd,
 * and dpSuppressed blocks saving and restoring for type 2. resetToDefaultMode stores the mode it
 * replaces under a per-address key; restoreResolution later reads that key, reapplies the mode
 * while the display is in desktop mode, and then writes null to it.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;

import com.motorola.controller.trackpad.Prefs;
import com.motorola.controller.trackpad.TrackpadTutorialActivity;
import com.motorola.mobiledesktop.chooser.ModeChooserFragment;
import com.motorola.mobiledesktop.core.bean.MotoDisplay;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import motorola.core_services.misc.MotoDesktopManager;

/**
 * Handles external display (DP/WiFi Display) state: listing external displays,
 * desktop mode setup, and saving/restoring the resolution used in desktop mode.
 */
public final class HardwareDisplayManager {
    private static final String TAG = "HardwareDisplayManager";
    /**
     * The shared instance, created lazily by getInstance.
     */
    public static HardwareDisplayManager instance;
    public boolean pendingChange;
    /**
     * Starts at -1. isHdmiConnected looks this id up and reports false while no display has it.
     */
    public int displayId = -1;
    public boolean enabled = true;
    /**
     * Set by the first start call, so later calls return without registering anything again.
     */
    public boolean listening;
    /**
     * Step listeners in insertion order. addListener skips one already present by identity, and
     * the copy-on-write list lets callers iterate it while others add.
     */
    public final CopyOnWriteArrayList<StepListener> listeners = new CopyOnWriteArrayList<>();
    public boolean registered = false;
    public boolean trackpadHelpShown = false;
    public boolean pendingLaunch = false;
    /**
     * Set to true when handleDisplayConnected turns desktop on for an auto-launch display.
     */
    public boolean forcedRestore = false;
    /**
     * When true, type 2 displays get no saved mode, no reset and no restore.
     */
    public boolean dpSuppressed = false;
    /**
     * Read by handleDisplayConnected to keep the current state instead of reopening the trackpad.
     */
    public boolean desktopConnected = false;
    /**
     * Compared against the repository's usingDisplay by isWifiDisplayActive.
     */
    public MotoWifiDisplay activeWifiDisplay;
    /**
     * A main-looper handler, so the display listener registered in start receives its callbacks on
     * the main thread.
     */
    public final Handler handler;

    /**
     * Added to modeRepository's state listeners in start. Field initializers like this one run
     * before the constructor body, so the dispatcher receives this while context and the other
     * final fields are still unset.
     */
    public final ServiceCallbackDispatcher settingsObserver = new ServiceCallbackDispatcher(this, 5);

    public final Context context;
    public final DisplayManager displayManager;
    public final MotoDesktopCoreManager modeRepository;
    public final DesktopEventHandler hdmiFilter;

    public HardwareDisplayManager(Context context) {
        this.context = context;
        this.displayManager = context.getSystemService(DisplayManager.class);
        this.hdmiFilter = DesktopEventHandler.getInstance(context);
        this.modeRepository = MotoDesktopCoreManager.getInstance(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked creation under the class lock. The application context is stored so that a
     * passed Activity or Service is not kept alive by the singleton; later calls ignore their
     * context argument.
     */
    public static HardwareDisplayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HardwareDisplayManager.class) {
                if (instance == null) instance = new HardwareDisplayManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * False when the desktop feature flag is off or the device counts as a tablet. Checked by
     * setDesktopEnabled and restoreResolution.
     */
    public static boolean isDesktopSupported() {
        return !FeatureFlags.desktopDisabled && !Utils.isTablet(MobileDesktopApplication.instance);
    }

    /**
     * Builds the shared-preferences key for a saved mode. Type 2 uses the dp prefix and type 3 the
     * wfd prefix, with a colon and the name appended when the name is non-empty. A null or empty
     * name gives the bare prefix, and any other type gives an empty key.
     */
    public static String getModeKey(int type, String name) {
        if (type == 2) {
            return TextUtils.isEmpty(name) ? "desktop_display_mode_dp" : StringConcat.concat("desktop_display_mode_dp:", name);
        } else if (type == 3) {
            return TextUtils.isEmpty(name) ? "desktop_display_mode_wfd" : StringConcat.concat("desktop_display_mode_wfd:", name);
        }
        return "";
    }

    /**
     * True only when the repository's display in use is in active state 2 and has the same device
     * address as display. A null on either side gives false.
     */
    public static boolean isActiveDisplay(MotoWifiDisplay display) {
        MotoWifiDisplay usingDisplay = NearbyDisplaysRepository.getInstance().usingDisplay;
        boolean isConnected = false;
        if (usingDisplay != null && display != null && usingDisplay.mActiveDisplayState == 2 && display.mDeviceAddress.equals(usingDisplay.mDeviceAddress)) {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * Does nothing while DesktopModeManager.enabled is false. A missing extra_display_mode setting
     * counts as 1, so the desktop path is the default.
     */
    public final void handleDisplayConnected(int displayId) {
        if (!DesktopModeManager.enabled) {
            return;
        }
        ContentResolver resolver = this.context.getContentResolver();
        int displayMode = MotorolaSettingsCompat.getGlobalInt(resolver, "extra_display_mode", 1);
        LogUtil.logValue(displayMode, "readIsDesktopEnabled: ", TAG);
        if (displayMode == 1 || displayMode == 2) {
            DeviceFeatures2 instance = DeviceFeatures2.getInstance(this.context);
            // When launchOnDisplay returns true the method stops here, so no trackpad or splash
            // work follows.
            if (instance.launchOnDisplay(displayId)) {
                MotoDesktopLog.info(TAG, "wcc is auto launch ");
                return;
            }
            ContentResolver systemResolver = this.context.getContentResolver();
            // ready_for_trackpad also defaults to 1; only an explicit other value skips the
            // trackpad.
            int readyForTrackPad = MotorolaSettingsCompat.getSystemInt(systemResolver, "ready_for_trackpad", 1);
            boolean isShowTrackpad = readyForTrackPad == 1;
            if (isShowTrackpad) {
                SharedPreferences pref = Prefs.getPreferences(this.context);
                boolean prefEnabled = pref.getBoolean("HasTrackpadHelp", false);
                // The tutorial starts until the HasTrackpadHelp preference is true. After that the
                // trackpad itself opens, unless a desktop is already connected.
                if (!prefEnabled) {
                    TrackpadTutorialActivity.start(this.context, true);
                } else {
                    if (!this.desktopConnected) {
                        Utils.openTrackPad2(this.context);
                    } else {
                        MotoDesktopLog.info(TAG, "Display connected keep current state");
                    }
                }

            } else {
                MotoDesktopLog.info(TAG, "showTrackpad setting is off");
            }

            NearbyDisplaysRepository connectionStateTracker = NearbyDisplaysRepository.getInstance();
            boolean showExperienceHug = false;
            // With no display in use, the experience screen stays off unless the forced mode below
            // turns it on. A preferred experience of 0 shows it; 3 shows it unless the last used
            // mode for that address matches "normal"; other values leave it off.
            if (connectionStateTracker.usingDisplay != null) {
                int displayExperience = connectionStateTracker.getPreferExperience(connectionStateTracker.usingDisplay);
                if (displayExperience == 0) {
                    showExperienceHug = true;
                } else if (displayExperience == 3) {
                    String lastUsedMode = connectionStateTracker.getLastUsedMode(connectionStateTracker.usingDisplay.mDeviceAddress);
                    boolean notNormalMode = true;
                    if (StringUtils4.logAndEquals("showExperienceHug lastUsedMode:", lastUsedMode, "NearbyDisplaysRepository", "normal", lastUsedMode)) {
                        notNormalMode = false;
                    }
                    showExperienceHug = notNormalMode;
                }
            }

            // forceDisplayMode overrides the choice above: 2 hides the screen, 0 shows it, and
            // other values keep the computed choice. It is reset to -1 afterwards, so an override
            // applies to one connection only.
            int forceDisplayMode = connectionStateTracker.forceDisplayMode;
            if (forceDisplayMode == 2) {
                showExperienceHug = false;
            } else if (forceDisplayMode == 0) {
                showExperienceHug = true;
            }
            DebugLog.logWithValue(LogUtil.buildMessage("showExperienceHug:", ", mForceDisplayMode:", showExperienceHug), connectionStateTracker.forceDisplayMode, "NearbyDisplaysRepository");
            connectionStateTracker.forceDisplayMode = -1;

            if (showExperienceHug) {
                SplashScreenManager hugExpManager = SplashScreenManager.getInstance(this.context);
                hugExpManager.updateDesktopSplashScreen();
            }
        } else {
            // Reached for any extra_display_mode other than 1 or 2. An auto-launch display
            // switches desktop on and sets forcedRestore; otherwise the mode chooser opens unless
            // the display is restricted.
            DeviceFeatures2 wmanager = DeviceFeatures2.getInstance(this.context);
            if (wmanager.isAutoLaunchOnDisplay(displayId)) {
                setDesktopEnabled(true);
                forcedRestore = true;
            } else {
                boolean isRestricted = modeRepository.isRestrictedDisplay(displayId);
                MotoDesktopLog.info(TAG, " isRestrictedDisplay:" + isRestricted);
                if (!isRestricted) {
                    ModeChooserFragment.start(this.context);
                }
            }
        }
    }

    /**
     * Turning desktop off resets every ready external display that is in desktop mode, when
     * desktop is supported; turning it on changes no resolution. The setting is written in both
     * cases, even on unsupported devices.
     */
    public final void setDesktopEnabled(boolean enable) {
        MotoDesktopLog.debug(TAG, "setDesktopEnable: "+enable);
        if (isDesktopSupported()) {
            boolean changed = false;
            if (!enable) {
                ArrayList<Display> hdmiList = getHdmiDisplays();
                for (Display display : hdmiList) {
                    try {
                        if (MotoDesktopManager.isDesktopMode(display)) {
                            // An exception from one display is swallowed so the others are still
                            // reset. The |= keeps changed true once any reset returns true.
                            changed |= resetToDefaultMode(display);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            // changed is true when any display reset was requested. A 200 ms pause follows it
            // before the setting is written.
            if (changed) {
                try {
                    Thread.sleep(200);
                } catch (Exception ignored) {
                }
            }
        }
        // Writes 1 or 0 into extra_display_mode, the value handleDisplayConnected reads on the
        // next connection.
        MotoDesktopCoreManager.getInstance(this.context).putIntToMotorolaSettings("extra_display_mode", enable ? 1 : 0);
    }

    /**
     * Type 2 is saved only when dpSuppressed is false, type 3 is always saved, and any other type
     * is ignored. The key comes from getModeKey, with the address hash as the name.
     */
    public final void saveMode(int displayType, MotoDisplayMode mode, String address) {
        if (displayType == 2 && !dpSuppressed) {
            SharedPrefsHelper.putParcelable(context, getModeKey(displayType, address), mode);
        } else if (displayType == 3) {
            SharedPrefsHelper.putParcelable(context, getModeKey(displayType, address), mode);
        }
    }

    /**
     * Builds a mode from d.getMode() and compares it with the repository's current mode, ignoring
     * refresh rate; a null getMode or a match returns false. Otherwise it saves the current mode
     * and selects the built one. Example: built 1920x1080, current 2560x1440, type 2, dpSuppressed
     * false: 2560x1440 is saved under the dp key, 1920x1080 is chosen, and the method returns
     * true. Type 3 needs API level 34 or above, and other types return false.
     */
    public final boolean resetToDefaultMode(Display d) {
        int displayId = d.getDisplayId();
        MotoDisplayMode currentMode = modeRepository.getCurrentDisplayMode(displayId);
        Display.Mode defaultMode = d.getMode();
        MotoDisplayMode mode = null;
        if (defaultMode != null) {
            mode = new MotoDisplayMode(defaultMode.getPhysicalWidth(), defaultMode.getPhysicalHeight(), defaultMode.getRefreshRate());
        }
        // name is used only in the log text and in the saved key.
        String name = getDisplayAddressHash(d.getDisplayId());
        if (mode == null || mode.matchesIgnoreFps(currentMode)) {
            return false;
        }

        if (d.getType() == 2 && !dpSuppressed) {
            MotoDesktopLog.debug(TAG, "dp change to default resolution " + mode + " for display " + name);
            saveMode(d.getType(), currentMode, name);
            DeviceFeatures.chooseResolution(this.context, mode, 2);
            return true;
        } else if (d.getType() == 3 && Build.VERSION.SDK_INT >= 34) {
            MotoDesktopLog.debug(TAG, "wfd change to default resolution " + mode + " for display " + name);
            saveMode(d.getType(), currentMode, name);
            DeviceFeatures.chooseResolution(this.context, mode, 3);
            return true;
        }

        return false;
    }

    /**
     * Returns the address string's hashCode as decimal text, which can be negative. It returns an
     * empty string when the display or its address is unknown, so the mode key falls back to the
     * bare prefix.
     */
    public final String getDisplayAddressHash(int displayId) {
        MotoDisplay motoDisplay = modeRepository.getMotoDisplay(displayId);
        if (motoDisplay != null && !TextUtils.isEmpty(motoDisplay.address)) {
            return "" + motoDisplay.address.hashCode();
        }
        return "";
    }

    /**
     * Keeps only the displays that hdmiFilter reports as ready external displays, whatever their
     * type. Returns an empty list when getDisplays returns null.
     */
    public final ArrayList<Display> getHdmiDisplays() {
        ArrayList<Display> list = new ArrayList<>();
        Display[] displays = displayManager.getDisplays();
        if (displays != null) {
            for (Display display: displays) {
                if (hdmiFilter.isExternalDisplayReady(display)) {
                    list.add(display);
                }
            }
        }
        return list;
    }

    /**
     * Uses the same filter as getHdmiDisplays, but returns ids and logs the count.
     */
    public final ArrayList<Integer> getHdmiDisplayIds() {
        ArrayList<Integer> list = new ArrayList<>();

        Display[] displays = displayManager.getDisplays();
        if (displays == null) {
            MotoDesktopLog.debug(TAG, "getHDMIIdList not Display");
            return list;
        }

        for (Display display : displays) {
            if (hdmiFilter.isExternalDisplayReady(display)) {
                list.add(display.getDisplayId());
            }
        }
        MotoDesktopLog.debug(TAG, "getHDMIIdList size = " + list.size());
        return list;
    }

    /**
     * Does nothing when desktop is unsupported. With dpSuppressed true, a type 2 display finds no
     * saved mode, so nothing is applied or cleared.
     */
    public final void restoreResolution(Display d) {
        if (!isDesktopSupported()) {
            return;
        }

        String name = getDisplayAddressHash(d.getDisplayId());
        MotoDisplayMode mode = null;
        int modeType = 0;
        if (d.getType() == 2 && !dpSuppressed) {
            mode = (MotoDisplayMode) SharedPrefsHelper.getParcelable(context, MotoDisplayMode.class, getModeKey(d.getType(), name));
            modeType = 2;
        } else if (d.getType() == 3) {
            mode = (MotoDisplayMode) SharedPrefsHelper.getParcelable(context, MotoDisplayMode.class, getModeKey(d.getType(), name));
            modeType = 3;
        }
        if (mode != null) {
            MotoDisplayMode currentMode = modeRepository.getCurrentDisplayMode(d.getDisplayId());
            // A saved mode is reapplied only while the display is in desktop mode and the current
            // mode differs from it, ignoring refresh rate.
            if (!MotoDesktopManager.isDesktopMode(d)) {
                // we don't need to restore resolution if phone is in non-desktop mode
            } else if (!mode.matchesIgnoreFps(currentMode)) {
                MotoDesktopLog.debug(TAG, "restore resolution " + mode + " for desktop mode display " + name);
                DeviceFeatures.chooseResolution(context, mode, modeType);
            }
            // Runs whenever a saved mode was found, whether or not it was applied, and stores null
            // under the same key.
            saveMode(d.getType(), null, name);
        }
    }

    public final void start() {
        if (listening) return; // guard duplicate call
        listening = true;
        displayManager.registerDisplayListener(displayListener, handler);
        // The chooser capability manager and the splash manager each attach their listener to this
        // manager only once, guarded by their own flags.
        ModeChooserCapabilityManager dispatcher = ModeChooserCapabilityManager.getInstance(this.context);
        if (!dispatcher.mStarted) {
            dispatcher.mStarted = true;
            ChooserLifecycleCallback stepListener = dispatcher.mStepListener;
            dispatcher.mHardwareDisplayManager.addListener(stepListener);
        }
        SplashScreenManager manager = SplashScreenManager.getInstance(this.context);
        if (!manager.registered) {
            manager.registered = true;
            HardwareDisplayListener splashListener = manager.touchListener;
            manager.hardwareDisplayManager.addListener(splashListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.USER_PRESENT");
            // USER_LOCKED is only listened for when the chooser window type is not available
            if (manager.motoDesktopHelper.getFieldValueByReflect("android.view.WindowManager$LayoutParams", "TYPE_MOTO_DESKTOP_CHOOSER") <= 0) {
                filter.addAction("com.motorola.internal.intent.action.USER_LOCKED");
            }
            EventDispatchReceiver receiver = manager.focusRunnable;
            // The receiver is registered as exported on the splash manager's application context,
            // for USER_PRESENT and possibly USER_LOCKED.
            ReceiverCompat.registerReceiver(manager.appContext, receiver, filter, Context.RECEIVER_EXPORTED);
        }
        // Because this runs past the listening guard, the settings observer is added only once.
        modeRepository.addStateListener(settingsObserver);
    }

    /**
     * Compares by reference rather than equals, so an equal but distinct listener is still added.
     * The list grows by one only when that exact object is absent.
     */
    public final void addListener(StepListener stepListener) {
        int size = listeners.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (listeners.get(i) == stepListener) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            listeners.add(stepListener);
        }
    }

    /**
     * Applies the same test as isActiveDisplay to activeWifiDisplay; false while either side is
     * null.
     */
    public final boolean isWifiDisplayActive() {
        NearbyDisplaysRepository connectionStateTracker = NearbyDisplaysRepository.getInstance();
        return connectionStateTracker.usingDisplay != null && activeWifiDisplay != null && connectionStateTracker.usingDisplay.mActiveDisplayState == 2 && activeWifiDisplay.mDeviceAddress.equals(connectionStateTracker.usingDisplay.mDeviceAddress);
    }

    /**
     * True only when a display with displayId exists and its type is 2.
     */
    public final boolean isHdmiConnected() {
        Display display = displayManager.getDisplay(displayId);
        return display != null && display.getType() == 2;
    }

    public final HardwareDisplayNotifier hdmiListener = new HardwareDisplayNotifier(this, 0);
    /**
     * Registered with displayManager in start, on the main-looper handler.
     */
    public final DisplayEventDispatcher2 displayListener = new DisplayEventDispatcher2(this, 2);
    public final HardwareDisplayNotifier wfdListener = new HardwareDisplayNotifier(this, 1);
}
