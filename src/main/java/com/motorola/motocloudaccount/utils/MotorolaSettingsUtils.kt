/*
 * Reads a global setting from a platform settings class loaded by reflection. It returns null on
 * builds where that class, its Global subclass or the getString method cannot be found.
 */
package com.motorola.motocloudaccount.utils

import android.content.ContentResolver

internal object MotorolaSettingsUtils {

    private const val MOTOROLA_SETTINGS_CLASS_NAME = "com.motorola.android.provider.MotorolaSettings"
    private const val MOTOROLA_SETTINGS_GLOBAL_CLASS_NAME = "$MOTOROLA_SETTINGS_CLASS_NAME\$Global"

    /**
     * Initializers run in source order: this flag is set first, then the class field is set to
     * null, and then the init block fills it. Moving init above the field would let the null
     * initializer overwrite it.
     */
    val SUPPORT_MOTOROLA_SETTINGS: Boolean = supportMotorolaSettings()
    private var MOTOROLA_SETTINGS_GLOBAL_CLASS: Class<*>? = null

    private fun supportMotorolaSettings(): Boolean {
        return try {
            Class.forName(MOTOROLA_SETTINGS_CLASS_NAME)
            true
        } catch (_: Throwable) {
            false
        }
    }

    init {
        if (SUPPORT_MOTOROLA_SETTINGS) {
            try {
                MOTOROLA_SETTINGS_GLOBAL_CLASS = Class.forName(MOTOROLA_SETTINGS_GLOBAL_CLASS_NAME)
            } catch (_: Throwable) {
            }
        }
    }

    fun globalGetString(resolver: ContentResolver?, name: String?): String? {
        if (!SUPPORT_MOTOROLA_SETTINGS) {
            return null
        }
        return try {
            // MotorolaSettings is only present on some builds, so it is called through reflection
            val method = MOTOROLA_SETTINGS_GLOBAL_CLASS?.getMethod(
                "getString",
                ContentResolver::class.java,
                String::class.java
            )
            // A null method or a null result makes the cast to String throw, and the catch turns
            // that into null.
            method?.invoke(null, resolver, name) as String
        } catch (e: Throwable) {
            null
        }
    }
}
