/*
 * Declares a single callback with no arguments and no result, run through perform().
 */
package com.motorola.mobiledesktop;

public interface Action2 {
    void perform();
}
