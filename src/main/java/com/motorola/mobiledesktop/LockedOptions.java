package com.motorola.mobiledesktop;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's RequestOptions under the name the app's callers use.
 */
public final class LockedOptions extends RequestOptions {

    public static LockedOptions instance;

    /**
     * Builds the shared instance on the first call and returns that same instance afterwards: a
     * center-crop (downsample strategy DEFAULT) options object, locked and auto-locked (autoClone
     * throws "You cannot auto lock an already locked options object, try clone() first" for an
     * object that was locked by hand).
     */
    public static LockedOptions getLockedInstance() {
        if (instance == null) {
            instance = (LockedOptions) new LockedOptions().centerCrop().autoClone();
        }
        return instance;
    }

    public static LockedOptions withOptions(BaseRequestOptions<?> options) {
        return (LockedOptions) new LockedOptions().apply(options);
    }
}
