/*
 * Subtype of Callback that declares no members of its own.
 */
package com.motorola.mobiledesktop;

public interface DesktopCallback2 extends Callback {
}
