/*
 * Pool contract: acquire hands out an object, and release takes one back with a boolean result.
 */
package com.motorola.mobiledesktop;

public interface ResourcePool {
    Object acquire();

    boolean release(Object obj);
}
