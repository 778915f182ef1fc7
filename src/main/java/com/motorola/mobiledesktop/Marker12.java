/*
 * Empty interface that declares no methods to implement.
 */
package com.motorola.mobiledesktop;

public interface Marker12 {
}
