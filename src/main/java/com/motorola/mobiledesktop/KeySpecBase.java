package com.motorola.mobiledesktop;

/**
 * Common base of DesktopBaseView and BaseComponent2; its subtypes call nothing through it.
 */
public abstract class KeySpecBase {
}
