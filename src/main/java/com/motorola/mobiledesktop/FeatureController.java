/*
 * Fronts a FeatureRegistry for one context and looks features up by integer id to call into them.
 * Most methods walk the registry's featureIds list to find the matching id, then act on the
 * feature that getFeature returns. That can mean checking support, saving or restoring state from
 * a Bundle, attaching an overlay service, or setting every feature active or inactive. Log output
 * is gated by BuildFlags.isDevBuild for this class's tag and by DebugFlags.debuggable for the
 * registry's tag.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.motorola.leanbacklauncher.overlay.OverlayService;

import java.util.Iterator;

public final class FeatureController {
    public static final MultiStrategyHelper cache = new MultiStrategyHelper(25);
    public static final String TAG;
    public static volatile FeatureController instance;
    public final Context context;
    public final FeatureRegistry featureRegistry;

    static {
        boolean devBuild = BuildFlags.isDevBuild;
        TAG = CodecOptions.getTag();
    }

    /**
     * The registry is fetched once here and reused by every method except the dev-build logging in
     * isDndBlocking, which fetches it again.
     */
    public FeatureController(Context mContext) {
        this.context = mContext;
        FeatureRegistry featureRegistry = FeatureRegistry.Companion.getRegistry(mContext);
        this.featureRegistry = featureRegistry;
    }

    public final boolean isDndBlocking(DeviceMode mode) {
        boolean blockEnabled = false;
        boolean devBuild = BuildFlags.isDevBuild;
        if (devBuild) {
            FeatureRegistry featureRegistry = FeatureRegistry.Companion.getRegistry(this.context);
            String str = DndModeController.TAG;
            // Fetches the dnd feature only to log its flag; the returned value comes from the
            // stored registry below.
            DndModeController dndModeController = (DndModeController) featureRegistry.getFeature(com.motorola.moto_features_library.R.integer.dnd_feature_id);
            Log.d(TAG, new StringBuilder().append("blockenabled = ").append(dndModeController.blockCalls && !dndModeController.gameDndDisabled).toString());
        }
        boolean result = false;
        FeatureRegistry featureRegistry2 = this.featureRegistry;
        String str2 = DndModeController.TAG;
        DndModeController dndModeController2 = (DndModeController) featureRegistry2.getFeature(com.motorola.moto_features_library.R.integer.dnd_feature_id);
        // Blocking requires call blocking to be on and the game exception to be off; any other
        // combination returns false.
        if (dndModeController2.blockCalls && !dndModeController2.gameDndDisabled) {
            blockEnabled = true;
            result = blockEnabled;
        }
        return result;
    }

    public final boolean isBlockNotifEnabled() {
        Context context = this.context;
        boolean enabled = false;
        try {
            Log.d(TAG, "isBlockNotifEnabled");
            CheckBoxItemBinding mllCoreHelper = CheckBoxItemBinding.getInstance(context);
            context.getContentResolver();
            // Only a stored value of exactly 1 counts as enabled.
            if (mllCoreHelper.getInt(2, 0, "settings_disable_popup_notification") == 1) {
                enabled = true;
            }
        } catch (Exception e) {
        }
        return enabled;
    }

    public final boolean isFeatureSupported2(int featureId) {
        FeatureRegistry featureRegistry = this.featureRegistry;
        boolean debuggable = DebugFlags.debuggable;
        String registryTag = FeatureRegistry.TAG;
        if (debuggable) {
            Log.d(registryTag, "AAR call, isFeatureSupported: ");
        }
        // Stops at the first matching id; a missing id is logged and counts as unsupported.
        Iterator then = featureRegistry.featureIds.iterator();
        boolean supported;
        while (true) {
            if (!then.hasNext()) {
                Log.d(registryTag, "undefined feature id");
                supported = false;
                break;
            }
            int id = ((Number) then.next()).intValue();
            if (id == featureId) {
                supported = featureRegistry.getFeature(id).isFeatureSupported();
                break;
            }
        }
        if (supported) {
            return true;
        }
        // Reached both when the id is absent and when its feature reports unsupported, so this log
        // line appears in either case.
        Log.d(TAG, "undefined feature id");
        return false;
    }

    public final void reset(boolean resetState) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "reset");
        }
        FeatureRegistry featureRegistry = this.featureRegistry;
        if (DebugFlags.debuggable) {
            Log.d(FeatureRegistry.TAG, "reset");
        }
        Iterator it = featureRegistry.featureIds.iterator();
        while (it.hasNext()) {
            // Every registered feature gets the same active flag.
            featureRegistry.getFeature(((Number) it.next()).intValue()).setActive(resetState);
        }
        if (DebugFlags.debuggable) {
            Log.d(FeatureRegistry.TAG, "cleanup: ");
        }
        // Clears the four cached references only after every feature has been updated.
        featureRegistry.cachedService = null;
        featureRegistry.cachedState = null;
        featureRegistry.cachedMode = null;
        featureRegistry.cachedCallback = null;
    }

    public final void startFreeformActivity(int userId, String packgeName) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "startActivityFreeform");
        }
        Bundle bundle = new Bundle();
        bundle.putString("package_name", packgeName);
        bundle.putInt("user_id", userId);
        int freeformFeatureId = com.motorola.moto_features_library.R.integer.freeform_feature_id;
        FeatureRegistry featureRegistry = this.featureRegistry;
        if (DebugFlags.debuggable) {
            Log.d(FeatureRegistry.TAG, "startAction: ");
        }
        Iterator it = featureRegistry.featureIds.iterator();
        while (it.hasNext()) {
            int iIntValue = ((Number) it.next()).intValue();
            if (freeformFeatureId == iIntValue) {
                // Only the first feature with the freeform id gets the bundle; if none is
                // registered, the call does nothing.
                featureRegistry.getFeature(iIntValue).restoreState(bundle);
                break;
            }
        }
    }

    public final boolean toggleState(int featureId, Bundle bundle, DeviceMode mode) {
        if (BuildFlags.isDevBuild) {
            Log.d(TAG, "toggleState");
        }
        FeatureRegistry featureRegistry = this.featureRegistry;
        if (DebugFlags.debuggable) {
            Log.d(FeatureRegistry.TAG, "toggleState: ");
        }
        Iterator then = featureRegistry.featureIds.iterator();
        while (then.hasNext()) {
            int iIntValue = ((Number) then.next()).intValue();
            if (featureId == iIntValue) {
                // The caller's bundle goes to the matching feature's saveState; the return value
                // only reports whether the id was registered.
                featureRegistry.getFeature(iIntValue).saveState(bundle);
                return true;
            }
        }
        return false;
    }

    public final void startOverlay(OverlayService overlayService, int featureId) {
        FeatureRegistry featureRegistry = this.featureRegistry;
        Iterator it = featureRegistry.featureIds.iterator();
        while (it.hasNext()) {
            int iIntValue = ((Number) it.next()).intValue();
            if (featureId == iIntValue) {
                // Unlike the other lookups, this loop has no break, so every entry with the id
                // gets the service.
                featureRegistry.getFeature(iIntValue).attachService(overlayService);
            }
        }
    }
}
