/*
 * Routes the two StepListener callbacks to different objects by type. For
 * ModeChooserCapabilityManager the callbacks form a pair: onComplete refreshes the capability and
 * registers one observer for six global settings. onProgress unregisters that observer and clears
 * the capability. The mRegistered flag keeps the registration from happening twice and the
 * unregister from running without it. The toolbar types only dismiss their popup, and the fragment
 * type refreshes its view.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.net.Uri;

import com.motorola.controller.trackpad.ChooserLayout;
import com.motorola.controller.trackpad.ChooserToolBar;
import com.motorola.controller.trackpad.TrackpadToolBar;
import com.motorola.mobiledesktop.chooser.ModeChooserFragment;

/**
 * One StepListener serving five targets selected by type (4: ChooserLayout). The target must be of the class its type
 * expects, or the cast throws.
 */
public final class ChooserLifecycleCallback implements StepListener {
    public final Object target;
    /**
     * Type 3 and any value outside 0, 1, 2 and 4 fall to default, which needs a TrackpadToolBar
     * target.
     */
    public final int type;

    public ChooserLifecycleCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Types 0, 4 and default do the same in both callbacks; only types 1 and 2 differ.
     */
    @Override
    public final void onComplete() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                int defaultIndex = ChooserToolBar.DEFAULT_INDEX;
                ((ChooserToolBar) target).dismissMorePopup();
                return;
            case 1:
                // The capability is refreshed on every completion, even when the observer is
                // already registered, and logged as binary.
                ModeChooserCapabilityManager manager = (ModeChooserCapabilityManager) target;
                manager.refreshCapability();
                MotoDesktopLog.debug("ModeChooserCapabilityManager", "mCapability: " + Integer.toBinaryString(manager.mCapability));
                // mRegistered becomes true even when MotorolaSettingsCompat is unavailable and
                // nothing is registered.
                if (!manager.mRegistered) {
                    manager.mRegistered = true;
                    ContentResolver contentResolver = manager.mContext.getContentResolver();
                    manager.mContentResolver = contentResolver;
                    if (MotorolaSettingsCompat.available) {
                        Uri uri = MotorolaSettingsCompat.getGlobalUriFor("ready_for_desktop_mode");
                        SettingsChangeObserver observer = manager.mObserver;
                        // One observer watches all six mode settings without descendants, so the
                        // single unregister call in onProgress removes it from all of them.
                        contentResolver.registerContentObserver(uri, false, observer);
                        manager.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_tv_mode"), false, observer);
                        manager.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_video_chat_mode"), false, observer);
                        manager.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_game_mode"), false, observer);
                        manager.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_w365_mode"), false, observer);
                        manager.mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_mirror_mode"), false, observer);
                    }
                }
                return;
            case 2:
                ((ModeChooserFragment) target).refreshView();
                return;
            // ChooserLayout's display listener: a display change re-reads the mode buttons while
            // the chooser is showing.
            case 4:
                ((ChooserLayout) target).refresh();
                return;
            default:
                int defaultMode = TrackpadToolBar.DEFAULT_MODE;
                ((TrackpadToolBar) target).dismissMorePopup();
                return;
        }
    }

    /**
     * progress is ignored; only the type decides what happens.
     */
    @Override
    public final void onProgress(int progress) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                int defaultIndex = ChooserToolBar.DEFAULT_INDEX;
                ((ChooserToolBar) target).dismissMorePopup();
                return;
            case 1:
                ModeChooserCapabilityManager modeChooserCapabilityManager = (ModeChooserCapabilityManager) target;
                // Unregisters only after onComplete registered, because mContentResolver is set
                // whenever mRegistered turned true.
                if (modeChooserCapabilityManager.mRegistered) {
                    modeChooserCapabilityManager.mRegistered = false;
                    modeChooserCapabilityManager.mContentResolver.unregisterContentObserver(modeChooserCapabilityManager.mObserver);
                }
                // The capability drops to 0 on every call, registered or not.
                modeChooserCapabilityManager.mCapability = 0;
                return;
            case 2:
                ModeChooserFragment modeChooserFragment = (ModeChooserFragment) target;
                // When mIsCliDisplay is set, the fragment opens the nav activity and finishes
                // instead of refreshing.
                if (modeChooserFragment.mIsCliDisplay) {
                    Utils.openNavActivity2(modeChooserFragment.getContext());
                    modeChooserFragment.finish();
                    return;
                }
                modeChooserFragment.refreshView();
                return;
            // ChooserLayout's display listener: a display change re-reads the mode buttons while
            // the chooser is showing.
            case 4:
                ((ChooserLayout) target).refresh();
                return;
            default:
                int defaultMode = TrackpadToolBar.DEFAULT_MODE;
                ((TrackpadToolBar) target).dismissMorePopup();
                return;
        }
    }
}
