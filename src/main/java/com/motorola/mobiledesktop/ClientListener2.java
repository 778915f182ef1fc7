/*
 * Declares no members of its own. It only extends BaseCallback.
 */
package com.motorola.mobiledesktop;

public interface ClientListener2 extends BaseCallback {
}
