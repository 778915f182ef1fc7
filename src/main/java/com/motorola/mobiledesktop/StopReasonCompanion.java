package com.motorola.mobiledesktop;

/**
 * The companion object of StopReason (its static Companion field); callers call nothing on it.
 */
public final class StopReasonCompanion {
}
