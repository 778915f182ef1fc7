/*
 * Holds ids of integer resources; the stored number under each name is read with
 * Resources.getInteger.
 */
package com.motorola.moto_features_library;

public final class R$integer {
    /**
     * The value 0x7f0b0002 is a resource id even though the name ends in _feature_id; comparing it
     * directly with a feature id obtained elsewhere would compare a key with a value.
     */
    public static int acousticlighting_feature_id = 0x7f0b0002;
    public static int adaptivebrightness_feature_id = 0x7f0b0003;
    public static int allowfullscreen_feature_id = 0x7f0b0004;
    public static int backgroundcall_feature_id = 0x7f0b0006;
    public static int block_gesture_mykey_feature_id = 0x7f0b0007;
    public static int carouselmodescroll_feature_id = 0x7f0b000a;
    public static int desktopmode_feature_id = 0x7f0b000f;
    public static int display_enhancement_feature_id = 0x7f0b0010;
    public static int display_refresh_rate_feature_id = 0x7f0b0011;
    public static int dnd_feature_id = 0x7f0b0012;
    public static int freeform_feature_id = 0x7f0b0013;
    public static int globalgesture_feature_id = 0x7f0b0014;
    public static int high_performance_feature_id = 0x7f0b0017;
    public static int immersivemode_feature_id = 0x7f0b0018;
    public static int palm_rejection_feature_id = 0x7f0b0057;
    public static int screenrecording_feature_id = 0x7f0b0058;
    public static int screenshot_feature_id = 0x7f0b0059;
    public static int third_mic_feature_id = 0x7f0b005f;
    public static int touch_sensitivity_feature_id = 0x7f0b0060;
    public static int twitch_feature_id = 0x7f0b0061;

    /**
     * Private so the class is only a namespace.
     */
    private R$integer() {
    }
}
