/*
 * Holds ids of boolean resources; each field is the key for Resources.getBoolean, not the flag
 * itself, so a nonzero id says nothing about whether the setting is true.
 */
package com.motorola.moto_features_library;

public final class R$bool {
    /**
     * All ids share the 0x7f05 prefix; as non-final fields they are read at run time rather than
     * inlined by the compiler.
     */
    public static int config_DNDSupported = 0x7f050002;
    public static int config_acousticLightingSupported = 0x7f050003;
    public static int config_adaptiveBrightnessSupported = 0x7f050004;
    public static int config_allowFullScreenSupported = 0x7f050005;
    public static int config_backgroundCallSupported = 0x7f050006;
    public static int config_carouselModeScrollEnabled = 0x7f050008;
    public static int config_desktopModeShowAllCategories = 0x7f050009;
    public static int config_displayEnhancementsSupported = 0x7f05000a;
    public static int config_freeformSupported = 0x7f05000c;
    public static int config_globalGestureSupported = 0x7f05000d;
    public static int config_immersiveModeSupported = 0x7f05000e;
    public static int config_myKeyBlockGestureSupported = 0x7f050010;
    public static int config_palmRejectionSupported = 0x7f050011;
    public static int config_performanceModeSupported = 0x7f050012;
    public static int config_screenRecordingSupported = 0x7f050013;
    public static int config_screenShotSupported = 0x7f050014;
    public static int config_thirdMicSupported = 0x7f050015;
    public static int config_touchSensitivitySupported = 0x7f050016;

    /**
     * Private constructor, so the class only serves as a namespace for the ids.
     */
    private R$bool() {
    }
}
