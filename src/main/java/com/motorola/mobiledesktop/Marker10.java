/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.motorola.mobiledesktop;

public interface Marker10 {
}
