package com.motorola.mobiledesktop;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

public abstract class ImageTypeHolder {
    /**
     * Maps enum ordinals to switch labels 1 and 2 (the served Glide 4.12 has no ANIMATED_WEBP), and types not listed stay 0. NoSuchFieldError is
     * caught per entry, so a missing constant skips only that entry.
     */
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageType = new int[ImageType.values().length];

    static {
        try {
            $SwitchMap$com$bumptech$glide$load$ImageType[ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$bumptech$glide$load$ImageType[ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
