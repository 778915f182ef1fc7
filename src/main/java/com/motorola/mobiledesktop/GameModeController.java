/*
 * Takes the launcher application out of game mode. When the stored preferences say game mode is
 * active, it removes any toast window still on screen, clears the saved task id, hides the
 * overlay, clears the game-mode flag, releases each registered feature and then drops the
 * registry's cached references. When game mode is not active it only resets preferences without
 * forcing. The three collaborator fields are public and left null by the constructor, so they must
 * be assigned before either public entry point runs; a null one throws an uninitialized-property
 * exception at the point its path first reaches it.
 */
package com.motorola.mobiledesktop;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class GameModeController {

    public static final String TAG;

    static {
        TAG = LogUtils.createTag();
    }

    public final Hilt_LeanbackLauncherApplication mContext;
    /**
     * Public and never set by the constructor; read it through getPreferenceManager, which throws
     * instead of returning null.
     */
    public LauncherPrefs mMLLPreferenceManager;
    public FeatureController mFeatureManager;
    public FifthService mOverlayManager;

    public GameModeController(Hilt_LeanbackLauncherApplication mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.mContext = mContext;
    }

    /**
     * Does the full teardown only while isInGameMode is true; otherwise it logs and falls back to
     * resetPreferences(false). currentPackage must be non-null.
     */
    public final void exitGameMode(String currentPackage) {
        Intrinsics.checkNotNullParameter(currentPackage, "currentPackage");
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "sc exitGameMode");
        }
        if (getPreferenceManager().isInGameMode()) {
            ToastPresenter instance = ToastPresenter.getInstance(this.mContext);
            // The toast is torn down only if it was added. The shared instance is cleared first,
            // and a null mTimer, mWindowManager or mToastView throws an uninitialized-property
            // exception instead of being skipped.
            if (instance.getMToastAdded()) {
                ToastPresenter.setInstance(null);
                CountDownTimer countDownTimer = instance.getMTimer();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    try {
                        WindowManager mWindowManager = instance.getMWindowManager();
                        if (mWindowManager != null) {
                            View view = instance.getMToastView();
                            if (view != null) {
                                mWindowManager.removeView(view);
                                instance.setMToastAdded(false);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mToastView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mWindowManager");
                            throw null;
                        }
                    } catch (WindowManager.InvalidDisplayException exception) {
                        exception.printStackTrace();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTimer");
                    throw null;
                }
            }
            // The task id is cleared to 0 whether or not a toast was shown.
            getPreferenceManager().setTaskId(0);
            // A null overlay manager throws here, after the task id is cleared but before the
            // game-mode flag is, so the preferences would still report game mode.
            FifthService fifthService = this.mOverlayManager;
            if (fifthService != null) {
                fifthService.hideOverlay();
                LauncherPrefs prefs = getPreferenceManager();
                if (BuildFlags.isDevBuild) {
                    Log.d(LauncherPrefs.TAG, "exitGameMode");
                }
                prefs.setIsInGameMode(false);
                FeatureController featureController = this.mFeatureManager;
                if (featureController != null) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(FeatureController.TAG, "exitGameMode");
                    }
                    FeatureRegistry featureRegistry = featureController.featureRegistry;
                    featureRegistry.getClass();
                    if (DebugFlags.debuggable) {
                        Log.d(FeatureRegistry.TAG, "exitGameMode");
                    }
                    // featureIds holds boxed numbers; each one is unboxed to an int id and that
                    // feature is released.
                    Iterator it = featureRegistry.featureIds.iterator();
                    while (it.hasNext()) {
                        featureRegistry.getFeature(((Number) it.next()).intValue()).release();
                    }
                    if (DebugFlags.debuggable) {
                        Log.d(FeatureRegistry.TAG, "cleanup: ");
                    }
                    // Runs after every feature has been released, so the registry no longer holds
                    // the old callback, service, state or mode.
                    featureRegistry.cachedCallback = null;
                    featureRegistry.cachedService = null;
                    featureRegistry.cachedState = null;
                    featureRegistry.cachedMode = null;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mOverlayManager");
            throw null;
        }
        // Not in game mode: the flag is still cleared and features reset, with force set to false.
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "exitGameMode--ignoring");
        }
        resetPreferences(false);
    }

    /**
     * Non-null accessor for the preference manager; throws UninitializedPropertyAccessException
     * rather than returning null.
     */
    public final LauncherPrefs getPreferenceManager() {
        LauncherPrefs launcherPrefs = this.mMLLPreferenceManager;
        if (launcherPrefs != null) {
            return launcherPrefs;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMLLPreferenceManager");
        throw null;
    }

    /**
     * Clears the game-mode flag and passes force on to FeatureController.reset. Only
     * NoSuchMethodError is caught and logged; a missing preference or feature manager still throws
     * out of this method.
     */
    public final void resetPreferences(boolean force) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "sc reset");
        }
        try {
            LauncherPrefs mMLLPreferenceManager = getPreferenceManager();
            if (BuildFlags.isDevBuild) {
                Log.d(LauncherPrefs.TAG, "resetPreferences");
            }
            mMLLPreferenceManager.setIsInGameMode(false);
            FeatureController mFeatureManager = this.mFeatureManager;
            if (mFeatureManager != null) {
                mFeatureManager.reset(force);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFeatureManager");
                throw null;
            }
        } catch (NoSuchMethodError e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }
}
