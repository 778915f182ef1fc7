package com.motorola.mobiledesktop;

/**
 * Base of the window insets controller holders (InsetsViewHolder); callers use it only as a supertype.
 */
public abstract class InsetsControllerBase {
}
