/*
 * Holds ids of dimension resources; read them with Resources methods such as getDimension or
 * getDimensionPixelSize, which convert the stored unit to pixels for the current display.
 */
package com.motorola.moto_features_library;

public final class R$dimen {
    /**
     * The number is not a size: 0x7f070383 is only a key, and the pixel value comes from resolving
     * it against the current configuration.
     */
    public static int freeform_app_height = 0x7f070383;
    public static int freeform_app_height_landscape = 0x7f070384;
    public static int freeform_app_height_landscape_app = 0x7f070385;
    public static int freeform_app_height_padding_for_landscapeMode = 0x7f070386;
    public static int freeform_app_height_padding_for_landscapeMode_app = 0x7f070387;
    public static int freeform_app_height_padding_for_portraitMode = 0x7f070388;
    public static int freeform_app_height_portrait = 0x7f070389;
    public static int freeform_app_padding_for_landscapeMode = 0x7f070390;
    public static int freeform_app_width = 0x7f070391;
    public static int freeform_app_width_landscape = 0x7f070392;
    public static int freeform_app_width_landscape_app = 0x7f070393;
    public static int freeform_app_width_padding_for_landscapeMode = 0x7f070394;
    public static int freeform_app_width_padding_for_landscapeMode_app = 0x7f070395;
    public static int freeform_app_width_padding_for_portraitMode = 0x7f070396;
    public static int freeform_app_width_portrait = 0x7f070397;
    public static int screenshot_border_width = 0x7f070738;

    private R$dimen() {
    }
}
