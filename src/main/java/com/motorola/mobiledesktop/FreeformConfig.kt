package com.motorola.mobiledesktop

/**
 * Which freeform package lists ActivityDetectionManager builds: only the common list, or the
 * common list plus the list of the entered mode.
 */
object FreeformConfig {
    /** True when the device property asks for the common freeform list alone. */
    @JvmStatic
    fun useCommonListOnly(): Boolean =
        android.os.SystemProperties.get("ro.vendor.mot.freeform.common_only") == "true"
}
