package com.motorola.mobiledesktop;

/**
 * Callback with one method that takes no arguments and returns an Object.
 */
public interface uz3 extends yz3 {
    Object invoke();
}
