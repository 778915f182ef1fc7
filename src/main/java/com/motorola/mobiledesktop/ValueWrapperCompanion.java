package com.motorola.mobiledesktop;

/**
 * The companion object of ValueWrapper (its static Companion field); callers call nothing on it.
 */
public final class ValueWrapperCompanion {
}
