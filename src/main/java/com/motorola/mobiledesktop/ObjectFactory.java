/*
 * Single-method factory interface. Implementations return an object from create.
 */
package com.motorola.mobiledesktop;

public interface ObjectFactory {
    Object create();
}
