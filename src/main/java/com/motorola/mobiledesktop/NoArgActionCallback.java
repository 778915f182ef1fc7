/*
 * A callback with one method for an action that takes no arguments and returns nothing.
 */
package com.motorola.mobiledesktop;

public interface NoArgActionCallback {
    void execute();
}
