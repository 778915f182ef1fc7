/*
 * Abstract class with no members, so it can be subclassed but not instantiated.
 */
package com.motorola.mobiledesktop;

public abstract class MobileDesktopBase {
}
