package com.motorola.mobiledesktop;

import java.util.Collections;
import java.util.List;

/**
 * Build.MODEL values whose freeform windowing must be checked before use
 * (Utils.isFreeformWindowSupported): on these models the system feature and the desktop-mode
 * override must both be on; every other model is taken as supporting it. The tree records no
 * model names for this list, so it holds none.
 */
public abstract class DeviceModels {
    public static final List freeformModels = Collections.emptyList();
}
