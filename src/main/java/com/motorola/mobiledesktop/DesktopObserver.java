/*
 * Interface that extends BaseListener and declares no members of its own.
 */
package com.motorola.mobiledesktop;

public interface DesktopObserver extends BaseListener {
}
