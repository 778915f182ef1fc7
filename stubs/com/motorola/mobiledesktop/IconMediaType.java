package com.motorola.mobiledesktop;

/**
 * Stand-in for androidx.activity's ActivityResultContracts.PickVisualMedia.ImageOnly (activity 1.6 and later;
 * see PickVisualMedia): images only.
 */
public final class IconMediaType implements ContentState {
    public static final IconMediaType INSTANCE = new IconMediaType();

    private IconMediaType() {
    }

    @Override
    public String mimeType() {
        return "image/*";
    }
}
