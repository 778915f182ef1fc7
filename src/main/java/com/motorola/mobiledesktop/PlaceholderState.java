/*
 * ActivityToolbarBase subclass built with 6 that prints as an empty string and whose reset does
 * nothing.
 */
package com.motorola.mobiledesktop;

public final class PlaceholderState extends ActivityToolbarBase {
    public PlaceholderState() {
        super(6);
    }

    @Override
    public final String toString() {
        return "";
    }

    @Override // com.motorola.mobiledesktop.ActivityToolbarBase
    public final void reset() {
    }
}
