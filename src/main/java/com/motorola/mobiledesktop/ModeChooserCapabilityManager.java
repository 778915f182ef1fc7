package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide record of which external-display modes the mode chooser may offer, read from the
 * six "ready_for_*_mode" global settings (each defaults to 1, enabled). Bits: 1 desktop, 2 TV,
 * 4 video chat, 8 game, 16 Windows 365, 32 mirror; 63 means every mode is enabled.
 * mStepListener (ChooserLifecycleCallback type 1) is added to HardwareDisplayManager once:
 * a hardware display added refreshes the mask and registers mObserver on the six settings, a
 * display removed unregisters it and clears the mask. mObserver (SettingsChangeObserver kind 11)
 * calls notifyListeners on every change.
 */
public final class ModeChooserCapabilityManager {
    public static volatile ModeChooserCapabilityManager instance;

    public static final String[] MODE_KEYS = {"ready_for_desktop_mode", "ready_for_tv_mode",
            "ready_for_video_chat_mode", "ready_for_game_mode", "ready_for_w365_mode", "ready_for_mirror_mode"};

    public final Context mContext;
    public final HardwareDisplayManager mHardwareDisplayManager;
    public int mCapability;
    public boolean mRegistered;
    /** Set by HardwareDisplayManager.start once mStepListener has been added to it. */
    public boolean mStarted;
    public ContentResolver mContentResolver;
    public final SettingsChangeObserver mObserver;
    public final ChooserLifecycleCallback mStepListener;
    public final CopyOnWriteArrayList<StepListener> mListeners = new CopyOnWriteArrayList<>();

    public ModeChooserCapabilityManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.mHardwareDisplayManager = HardwareDisplayManager.getInstance(context);
        this.mObserver = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 11);
        this.mStepListener = new ChooserLifecycleCallback(this, 1);
    }

    /**
     * The first caller's context creates the instance; later contexts are ignored.
     */
    public static ModeChooserCapabilityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ModeChooserCapabilityManager.class) {
                if (instance == null) {
                    instance = new ModeChooserCapabilityManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds mCapability from the six mode settings: a setting equal to 1 sets its bit.
     */
    public final void refreshCapability() {
        ContentResolver resolver = this.mContext.getContentResolver();
        int capability = 0;
        for (int i = 0; i < MODE_KEYS.length; i++) {
            if (MotorolaSettingsCompat.getGlobalInt(resolver, MODE_KEYS[i], 1) == 1) {
                capability |= 1 << i;
            }
        }
        this.mCapability = capability;
    }

    /**
     * Called by mObserver on every mode-setting change: the mask is read again and each listener
     * is told through onComplete.
     */
    public final void notifyListeners() {
        refreshCapability();
        MotoDesktopLog.debug("ModeChooserCapabilityManager", "mCapability: " + Integer.toBinaryString(this.mCapability));
        for (StepListener listener : this.mListeners) {
            listener.onComplete();
        }
    }
}
