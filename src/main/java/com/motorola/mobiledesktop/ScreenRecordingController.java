package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Screen-recording overlay feature. While active, it watches the secure screen_recording_status
 * setting and tells registered overlay services when that state changes. It also sends start and
 * stop requests to the system recording service.
 */
public final class ScreenRecordingController extends ContentObserver implements OverlayFeature {
    public static final String TAG;
    public int displayId;
    public final HashSet listeners = new HashSet<>();
    private boolean observerRegistered;
    public final Context context;

    static {
        boolean debuggable = DebugFlags.debuggable;
        TAG = CodecOptions.getTag();
    }

    public ScreenRecordingController(Context context) {
        // A null handler means onChange runs directly on the binder thread instead of being posted
        // to a looper.
        super(null);
        this.context = context;
    }

    @Override
    public final void attachService(OverlayService overlayService) {
        if (DebugFlags.debuggable) {
            String message = "registerCallback " + overlayService;
            Log.d(TAG, message);
        }
        synchronized (this.listeners) {
            this.listeners.add(overlayService);
        }
    }

    @Override
    public final void dispatchEvent(String packageName, int i, Bundle bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "enterGameMode");
        }
        this.displayId = i;
        // The observer is registered only when the feature is supported. release unregisters it
        // only if it was registered.
        if (isFeatureSupported()) {
            this.context.getContentResolver().registerContentObserver(MotorolaSettings.Secure.getUriFor("screen_recording_status"), false, this);
            this.observerRegistered = true;
        }
    }

    @Override
    public final void setActive(boolean active) {
    }

    @Override
    public final boolean isFeatureSupported() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.motorola.coresettingsext", "com.motorola.coresettingsext.screenrecord.ScreenRecordActivity"));
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        Integer count = null;
        List<ResolveInfo> list;
        if (packageManager != null) {
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the
            // default category are counted.
            list = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(65536L));
        } else {
            list = null;
        }
        // A recording status of 111 always reports unsupported, whatever the package query finds.
        if (ActivityHelper.getRecordingStatus(context) != 111) {
            if (list != null) {
                count = list.size();
            }
            Intrinsics.checkNotNull(count);
            // Support needs both at least one resolvable activity and the config flag set.
            if (count.intValue() > 0 && context.getResources()
                    .getBoolean(com.motorola.moto_features_library.R.bool.config_screenRecordingSupported)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "on change");
        }
        HashSet hashSet;
        synchronized (this.listeners) {
            hashSet = new HashSet(this.listeners);
        }
        boolean recording = true;
        Context context = this.context;
        // Status 0 notifies every listener with true. Any other status notifies them with false.
        if (ActivityHelper.getRecordingStatus(context) != 0) {
            recording = false;
        }
        if (recording) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ((OverlayService) ((ShareCallbackInterface) it.next())).onFeatureStateChanged(com.motorola.moto_features_library.R.integer.screenrecording_feature_id, true);
            }
            return;
        }
        Iterator iterator = hashSet.iterator();
        while (iterator.hasNext()) {
            ((OverlayService) ((ShareCallbackInterface) iterator.next())).onFeatureStateChanged(com.motorola.moto_features_library.R.integer.screenrecording_feature_id, false);
        }
    }

    @Override
    public final void release() {
        boolean debuggable = DebugFlags.debuggable;
        if (DebugFlags.debuggable) {
            Log.d(TAG, "exitGameMode");
        }
        if (this.observerRegistered) {
            this.context.getContentResolver().unregisterContentObserver(this);
            this.observerRegistered = false;
        }
        // Listeners are dropped even when the observer was never registered.
        synchronized (this.listeners) {
            this.listeners.clear();
        }
    }

    @Override
    public final void restoreState(Bundle bundle) {
    }

    @Override
    public final void saveState(Bundle bundle) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.screenrecord.RecordingService"));
        Context context = this.context;
        // Status 0 builds a START request. Any other status builds a STOP request.
        if (ActivityHelper.getRecordingStatus(context) == 0) {
            intent.setAction("com.android.systemui.screenrecord.START");
            // The camera extra is always set explicitly; a missing key in the bundle reads as
            // false.
            if (!bundle.getBoolean("extra_showCamera")) {
                intent.putExtra("extra_showCamera", false);
            } else {
                intent.putExtra("extra_showCamera", true);
            }
            // SDK 35 and below read the key "extra_displayid", newer releases read
            // "extra_displayId". The value is the display from the last dispatchEvent, or 0 if
            // none came.
            Intrinsics.checkNotNull(Build.VERSION.SDK_INT <= 35 ? intent.putExtra("extra_displayid", this.displayId) : intent.putExtra("extra_displayId", this.displayId));
        } else {
            intent.setAction("com.android.systemui.screenrecord.STOP");
        }
        CheckBoxItemBinding mllCoreHelper = CheckBoxItemBinding.getInstance(context);
        TaggedHolder taggedHolder = (TaggedHolder) mllCoreHelper.secondary;
        // With no holder, the intent is built but never sent.
        if (taggedHolder != null) {
            NearbyDisplaysRepository nearbyDisplaysRepository = (NearbyDisplaysRepository) taggedHolder.payload;
            MotoDesktopLog.debug("NearbyDisplaysRepository", "onStartPlatformService intent:" + intent);
            MotoDesktopCoreManager coreManager = nearbyDisplaysRepository.coreManager;
            try {
                // Exceptions from the platform call are logged here and not passed to the caller.
                if (FeatureFlags.motoDesktopCoreEnabled) {
                    IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                    if (motoDesktopManager != null) {
                        motoDesktopManager.startPlatformService(intent);
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "startPlatformService mMotoDesktopManager is null");
                    }
                }
            } catch (Exception e) {
                LogFormatter.logError(e, new StringBuilder("startPlatformService error:"), "MotoDesktopCoreManager");
            }
        }
    }
}
