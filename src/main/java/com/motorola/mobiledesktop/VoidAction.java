/*
 * Callback that takes no arguments and returns nothing, run through execute.
 */
package com.motorola.mobiledesktop;

public interface VoidAction {
    void execute();
}
