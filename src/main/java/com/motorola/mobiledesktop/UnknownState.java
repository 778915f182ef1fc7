/*
 * Provides one shared UNKNOWN instance, described as unknown and with canGoBack set to false.
 */
package com.motorola.mobiledesktop;

public final class UnknownState extends AccessModifier2 {
    public static final UnknownState UNKNOWN = new UnknownState("unknown", false);

    public UnknownState(String description, boolean canGoBack) {
        super(description, canGoBack);
    }
}
