package com.motorola.mobiledesktop

/** How a connected display is driven; DataSourceFactory.mapDisplayMode maps mode 0/1/2 to these. */
enum class DisplayType {
    MIRROR,
    DESKTOP,
    VIRTUAL,
    UNKNOWN,
}
