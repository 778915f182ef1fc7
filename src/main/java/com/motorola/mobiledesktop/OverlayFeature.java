/*
 * Lifecycle contract for an overlay feature: it is attached to an OverlayService, switched active,
 * sent events, has its state saved to and restored from Bundles, and is released.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

import com.motorola.leanbacklauncher.overlay.OverlayService;

public interface OverlayFeature {
    void attachService(OverlayService service);

    void dispatchEvent(String type, int windowId, Bundle args);

    boolean isFeatureSupported();

    void release();

    void restoreState(Bundle state);

    void saveState(Bundle args);

    void setActive(boolean active);
}
