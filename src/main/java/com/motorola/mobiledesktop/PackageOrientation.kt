package com.motorola.mobiledesktop

/**
 * Orientation a package's launcher activity declares (its screenOrientation), as
 * FreeformGameModeController reads it when game mode starts.
 */
enum class PackageOrientation {
    LANDSCAPE,
    PORTRAIT,
    UNSPECIFIED,
}
