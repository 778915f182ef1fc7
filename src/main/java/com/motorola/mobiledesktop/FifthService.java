package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The game-mode overlay's manager (one per application): shows the overlay by starting
 * OverlayService for a package on a display in a mode, and hides it by stopping the service.
 * OverlayServiceObserver keeps isServiceCreated in step with the service. A show asked for while
 * the service still exists is kept pending (target, display id, mode) and made once the service
 * has been destroyed.
 */
public final class FifthService {
    public static final String TAG = LogUtils.createTag();
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_DISPLAY_ID = "display_id";
    public static final String EXTRA_MODE = "mode";
    public final Context context;
    /**
     * The explicit intent of OverlayService (LazyInitializer2 kind 17).
     */
    public final Lazy serviceIntent = LazyKt.lazy(new LazyInitializer2(this, 17));
    public boolean isServiceCreated;
    public boolean isShowPending;
    public String pendingTarget = "";
    public int pendingId = -1;
    public DeviceMode mMode = DeviceMode.MODE_DEFAULT;

    public FifthService(Context context) {
        this.context = context;
    }

    public final void enterGameMode(String pkg, int displayId, DeviceMode mode) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "enterGameMode " + pkg + " displayId " + displayId + " mode " + mode);
        }
        showOverlay(pkg, displayId, mode);
    }

    /**
     * While the service still exists (a stop is on its way) the show waits for its destruction;
     * otherwise the service is started with the target, display and mode as extras.
     */
    public final void showOverlay(String target, int displayId, DeviceMode mode) {
        this.pendingTarget = target;
        this.pendingId = displayId;
        this.mMode = mode;
        if (this.isServiceCreated) {
            Log.d(TAG, "showOverlay: service still running, show pending for " + target);
            this.isShowPending = true;
            this.context.stopService((Intent) this.serviceIntent.getValue());
            return;
        }
        this.isShowPending = false;
        Intent intent = new Intent((Intent) this.serviceIntent.getValue());
        intent.putExtra(EXTRA_PACKAGE_NAME, target);
        intent.putExtra(EXTRA_DISPLAY_ID, displayId);
        intent.putExtra(EXTRA_MODE, mode.ordinal());
        this.context.startService(intent);
    }

    public final void hideOverlay() {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "hideOverlay");
        }
        this.isShowPending = false;
        this.context.stopService((Intent) this.serviceIntent.getValue());
    }

    /**
     * Drops any pending show and its target, then hides the overlay.
     */
    public final void clearOverlays() {
        this.pendingTarget = "";
        this.pendingId = -1;
        this.mMode = DeviceMode.MODE_DEFAULT;
        hideOverlay();
    }
}
