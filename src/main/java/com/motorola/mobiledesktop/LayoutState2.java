/*
 * Mutable holder for two view containers, expanded and animating flags, and start and end offsets.
 */
package com.motorola.mobiledesktop;

import android.view.ViewGroup;

public final class LayoutState2 {
    public ViewGroup primaryContainer;
    public ViewGroup secondaryContainer;
    public boolean expanded;
    public boolean animating;
    public int startOffset;
    public int endOffset;
}
