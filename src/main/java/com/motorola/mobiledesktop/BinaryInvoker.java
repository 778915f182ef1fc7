package com.motorola.mobiledesktop;

/**
 * Invoker that takes two arguments and returns a result.
 */
public interface BinaryInvoker extends MarkerInterface16 {
    Object invoke(Object obj, Object obj2);
}
