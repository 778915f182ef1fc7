package com.motorola.mobiledesktop;

/**
 * Declares no members beyond those of BaseCommon.
 */
public abstract class AbstractDesktopBase extends BaseCommon {
}
