package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.moto_features_library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game-mode features of the overlay, one instance per application (UtilityHub.getRegistry,
 * reached through Companion). Each feature is kept under its feature id (the features library's
 * R.integer ids); featureIds lists them in registration order, which callers walk to reach every
 * feature or the first one with a given id.
 */
public final class FeatureRegistry {
    public static final UtilityHub Companion = new UtilityHub(22);
    public static final String TAG = "FeatureRegistry";
    public static volatile FeatureRegistry instance;
    public final Context context;
    public final List<Integer> featureIds = new ArrayList<>();
    public final HashMap<Integer, OverlayFeature> features = new HashMap<>();
    // State of the current game session; cleared when the features are reset.
    public Object cachedService;
    public Object cachedState;
    public Object cachedMode;
    public Object cachedCallback;

    public FeatureRegistry(Context context) {
        this.context = context;
        register(R.integer.dnd_feature_id, new DndModeController(context));
        register(R.integer.freeform_feature_id, new FreeformGameModeController(context));
        register(R.integer.screenrecording_feature_id, new ScreenRecordingController(context));
        register(R.integer.screenshot_feature_id, new ScreenshotHandler(context));
    }

    private void register(int featureId, OverlayFeature feature) {
        this.featureIds.add(featureId);
        this.features.put(featureId, feature);
    }

    public final OverlayFeature getFeature(int featureId) {
        return this.features.get(featureId);
    }
}
