/*
 * Tracks which external display is ready for desktop use and tells registered
 * HardwareDisplayListener objects when that display first appears or its id changes. A platform
 * display listener, run on the manager's handler, filters displays through the DesktopEventHandler
 * check and keeps hardwareDisplayId and isDesktopMode up to date. When the core service connects,
 * it creates notification channels and re-runs the display check by calling the same
 * onDisplayAdded path directly, so connection can also report a display. registerListeners wires
 * all of this up once per process and also registers the chooser and desktop controller receivers;
 * openModeChooser picks the UI shown for a display from the global display-mode setting.
 */
package com.motorola.mobiledesktop.chooser;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.StringBuilderUtils;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

import com.motorola.mobiledesktop.DebugLog;

import com.motorola.controller.trackpad.TrackpadActivity;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.DesktopEventHandler;

import com.motorola.mobiledesktop.DesktopModeManager;

import com.motorola.mobiledesktop.MotoDesktopLog;

import com.motorola.mobiledesktop.MotorolaSettingsCompat;

import tasks.CheckDisplayTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HardwareDisplayManager {
    private static final String TAG = "HardwareDisplayManager";
    /**
     * Process-wide singleton, created lazily by getInstance with double-checked locking; volatile
     * makes a fully built instance visible to other threads.
     */
    public static volatile HardwareDisplayManager instance;

    public MotoDesktopCoreManager coreManager;
    public Handler handler;
    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public final void onDisplayAdded(int displayId) {
            // Displays whose object is null or that fail the external-ready check are ignored.
            Display display = displayManager.getDisplay(displayId);
            if (display != null && hdmiChecker.isExternalDisplayReady(display)) {
                // A real add cancels any pending re-check queued by onDisplayRemoved.
                handler.removeCallbacks(checkDisplayTask);
                // The first qualifying display is reported as an add; every later one is reported
                // as an id change from the previously stored id.
                if (isFirstDisplayAdd) {
                    isFirstDisplayAdd = false;
                    hardwareDisplayId = displayId;
                    // UI mode 1 from the core manager is treated as desktop mode; any other value
                    // is not.
                    isDesktopMode = coreManager.getDisplayUiMode(displayId) == 1;
                    notifyHardwareDisplayAdd(hardwareDisplayId, isDesktopMode);
                    return;
                }
                isDesktopMode = coreManager.getDisplayUiMode(displayId) == 1;
                int oldDisplayId = hardwareDisplayId;
                hardwareDisplayId = displayId;
                notifyHardwareDisplayIdChanged(oldDisplayId, displayId, isDesktopMode);
            }
        }

        @Override
        public final void onDisplayRemoved(int displayId) {
            // Queues the re-check unless the removed id equals hardwareDisplayId while no display
            // has been added yet. removeCallbacks first keeps repeated removals from stacking
            // tasks, so only one check runs 2000 ms after the last removal.
            if (displayId != hardwareDisplayId || !isFirstDisplayAdd) {
                // Re-check the connected displays after a short delay
                handler.removeCallbacks(checkDisplayTask);
                handler.postDelayed(checkDisplayTask, 2000);
            }
        }

        @Override
        public final void onDisplayChanged(int displayId) {
        }
    };
    public DisplayManager displayManager;
    /**
     * -1 until the first qualifying display is added.
     */
    public int hardwareDisplayId = -1;
    public final DesktopEventHandler hdmiChecker;
    public boolean isCoreConnected = false;
    public boolean isDesktopMode;
    /**
     * Stays true until onDisplayAdded reports a first display; it is never set back to true here.
     */
    public boolean isFirstDisplayAdd = true;
    public boolean isInitialized = false;
    /**
     * Set elsewhere; consumed once by onCoreServiceConnected, which then opens the mode chooser.
     */
    public boolean isPendingStartExternalTutorial = false;
    public boolean isRegistered;
    /**
     * Copy-on-write, so notify loops iterate a snapshot and listeners may be added or removed
     * while a notification is running.
     */
    public final CopyOnWriteArrayList<HardwareDisplayListener> listeners = new CopyOnWriteArrayList<>();
    public MotoDesktopCoreManager.OnCoreServiceConnectionListener coreConnectionListener = new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
        @Override
        public final void onCoreServiceConnected() {
            MotoDesktopLog.info(HardwareDisplayManager.TAG, LogFormatter.startMessage("onCoreServiceConnected, mPendingStartExternalTutorial: ").append(isPendingStartExternalTutorial).toString());
            isCoreConnected = true;

            Context context = HardwareDisplayManager.this.context;
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannels(Arrays.asList(new NotificationChannel[]{
                            new NotificationChannel("ALR",
                                    context.getString(R.string.mode_chooser_notification_channel_alerts),
                                    NotificationManager.IMPORTANCE_HIGH),
                            new NotificationChannel("GENERALS",
                                    context.getString(R.string.mode_chooser_notification_channel_general),
                                    NotificationManager.IMPORTANCE_DEFAULT)
                    }
            ));
            // Runs before the pending-chooser branch so hardwareDisplayId is refreshed before
            // openModeChooser uses it.
            HardwareDisplayManager.this.checkIfDisplayAdded();

            if (isPendingStartExternalTutorial) {
                isPendingStartExternalTutorial = false;
                openModeChooser(hardwareDisplayId);
            }
        }

        @Override
        public final void onCoreServiceDisconnected() {
            // Disconnect and binding death only clear the flag; nothing is reset or retried here.
            isCoreConnected = false;
        }

        @Override
        public final void onCoreBindingDied() {
            isCoreConnected = false;
        }
    };
    /**
     * Re-check task shared by the add and remove paths so either can cancel the other's pending
     * run.
     */
    public final CheckDisplayTask checkDisplayTask = new CheckDisplayTask(this, 2);
    public final Context context;

    /**
     * All callbacks have empty defaults, so a listener overrides only the events it needs.
     */
    public interface HardwareDisplayListener {
        default void onHardwareDisplayAdded(int hardwareDisplayId, boolean desktopMode) {
        }

        default void onHardwareDisplayRemoved(int hardwareDisplayId) {
        }

        default void onHardwareDisplayIdChanged(int oldDisplayId, int newDisplayId, boolean desktopMode) {
        }
    }

    public HardwareDisplayManager(Context context2) {
        context = context2;
        displayManager = context2.getSystemService(DisplayManager.class);
        hdmiChecker = DesktopEventHandler.getInstance(context2);
        coreManager = MotoDesktopCoreManager.getInstance(context2);
        // The no-argument Handler binds to the Looper of the constructing thread, so the first
        // getInstance call must happen on a thread that has one; display callbacks and the delayed
        // re-check run there.
        handler = new Handler();
    }

    public static HardwareDisplayManager getInstance(Context context2) {
        if (instance == null) {
            synchronized (HardwareDisplayManager.class) {
                if (instance == null) {
                    // The application context is stored so the singleton does not hold on to an
                    // Activity.
                    instance = new HardwareDisplayManager(context2.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Feeds only the first ready external display into onDisplayAdded, and does so synchronously
     * on the calling thread.
     */
    private void checkIfDisplayAdded() {
        MotoDesktopLog.debug(TAG, "checkIfDisplayAdded");
        List<Integer> hdmiDisplayIds = getHdmiDisplayIds();
        if (hdmiDisplayIds.size() > 0) {
            displayListener.onDisplayAdded(hdmiDisplayIds.get(0).intValue());
        }
    }

    private void notifyHardwareDisplayAdd(int displayId, boolean isDesktopMode2) {
        MotoDesktopLog.debug(TAG, "notifyHardwareDisplayAdd: " + displayId + " isDesktopMode:" + isDesktopMode2);
        Iterator<HardwareDisplayListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onHardwareDisplayAdded(displayId, isDesktopMode2);
        }
    }

    private void notifyHardwareDisplayIdChanged(int oldDisplayId, int newDisplayId, boolean isDesktopMode2) {
        DebugLog.appendAndLog(StringBuilderUtils.concat(" notifyHardwareDisplayIdChanged, oldDisplayId: ", oldDisplayId, " newDisplayId: ", newDisplayId, " isDesktopMode: "), isDesktopMode2, TAG);
        Iterator<HardwareDisplayListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onHardwareDisplayIdChanged(oldDisplayId, newDisplayId, isDesktopMode2);
        }
    }

    public final void addListener(HardwareDisplayListener listener) {
        // Duplicate registration of the same object is ignored.
        if (indexOfListener(listener) < 0) {
            this.listeners.add(listener);
        }
    }

    public final int indexOfListener(HardwareDisplayListener listener) {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            // Compares by reference, not equals, so two equal but distinct listeners are both
            // kept.
            if (this.listeners.get(i) == listener) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a new list that may be empty, including when the platform returns no display array.
     */
    public final List<Integer> getHdmiDisplayIds() {
        ArrayList arrayList = new ArrayList();
        Display[] displays = displayManager.getDisplays();
        if (displays == null) {
            MotoDesktopLog.debug(TAG, "getHDMIIdList not Display");
            return arrayList;
        }
        for (Display display : displays) {
            if (hdmiChecker.isExternalDisplayReady(display)) {
                arrayList.add(Integer.valueOf(display.getDisplayId()));
            }
        }
        MotoDesktopLog.debug(TAG, LogFormatter.startMessage("getHDMIIdList size = ").append(arrayList.size()).toString());
        return arrayList;
    }

    public final void registerListeners() {
        // Idempotent: everything below runs at most once per manager because isRegistered is never
        // cleared here.
        if (!isRegistered) {
            isRegistered = true;
            displayManager.registerDisplayListener(displayListener, handler);
            ChooserManager chooserManager = ChooserManager.getInstance(context);
            // The chooser and desktop controller registrations each have their own flag, so they
            // are skipped if already done by other code.
            if (!chooserManager.receiverRegistered) {
                chooserManager.receiverRegistered = true;
                chooserManager.handler.post(chooserManager.timeoutTask);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.USER_PRESENT");
                chooserManager.context.registerReceiver(chooserManager.userPresentReceiver, intentFilter);
            }
            DesktopController desktopController = DesktopController.getInstance(context);
            if (!desktopController.receiverRegistered) {
                desktopController.receiverRegistered = true;
                IntentFilter desktopFilter = new IntentFilter("com.motorola.taskbar.ACTION_START_MODE_CHOOSER_ACTIVITY");
                desktopFilter.addAction("com.motorola.taskbar.ACTION_SHOW_BUBBLE");
                desktopFilter.addAction("com.motorola.internal.intent.action.USER_LOCKED");
                desktopFilter.addAction("android.intent.action.USER_PRESENT");
                desktopController.context.registerReceiver(desktopController.actionReceiver, desktopFilter);
                ListenerRegistry registry = ListenerRegistry.getInstance();
                DesktopControllerListener controllerListener = new DesktopControllerListener(desktopController);
                registry.listeners.add(controllerListener);
                desktopController.monitor.addCallback(desktopController.monitorCallback);
            }
            // Added last, after the display listener, so a connection event that re-checks
            // displays finds the listener path already active.
            coreManager.addStateListener(coreConnectionListener);
        }
    }

    /**
     * Returns false when the desktop feature flag is off, when the core manager has no service
     * interface, or when the remote call throws.
     */
    public final boolean isDisplayRestricted(int displayId) {
        MotoDesktopCoreManager coreManager = this.coreManager;
        try {
            if (FeatureFlags.desktopSupported) {
                IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    return motoDesktopManager.isRestrictedDisplay(displayId);
                }
                MotoDesktopLog.error("MotoDesktopCoreManager", "isRestrictedDisplay MotoDesktopManager is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing unless desktop mode is enabled. With extra_display_mode 1 (the default) or 2 it
     * shows the trackpad if the ready_for_trackpad setting is 1 and resets the chooser. Otherwise
     * an unrestricted display opens ModeChooserActivity and a restricted one opens the desktop
     * directly. For example, after setDesktopEnabled(false) writes 0, display 5 gets the chooser
     * unless isDisplayRestricted(5) is true.
     */
    public final void openModeChooser(int displayId) {
        if (DesktopModeManager.enabled) {
            ContentResolver contentResolver = this.context.getContentResolver();
            int intValue = MotorolaSettingsCompat.getGlobalInt(contentResolver, "extra_display_mode", 1);
            LogFormatter.logWithValue("readIsDesktopEnabled: ", intValue, TAG);
            int i = 0;
            if (intValue == 1 || intValue == 2) {
                i = 1;
            }
            if (i != 0) {
                if (MotorolaSettingsCompat.getSystemInt(this.context.getContentResolver(), "ready_for_trackpad", 1) == 1) {
                    TrackpadActivity.start(this.context);
                } else {
                    MotoDesktopLog.info(TAG, "showTrackpad setting is off");
                }
                ChooserManager.getInstance(this.context).reset();
            } else if (!isDisplayRestricted(displayId)) {
                ModeChooserActivity.start(this.context, displayId);
            } else {
                DesktopController.getInstance(this.context).openDesktop();
            }
        }
    }

    public final void setDesktopEnabled(boolean enabled) {
        MiscUtils.logConcatBool("setDesktopEnable: ", TAG, enabled);
        // Writes 1 or 0 only; the value 2 accepted by openModeChooser is never written here.
        MotoDesktopCoreManager.getInstance(this.context).putIntToMotorolaSettings("extra_display_mode", enabled ? 1 : 0);
    }
}
