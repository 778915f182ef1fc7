/*
 * Empty interface with no methods; implementing it adds only the type.
 */
package com.motorola.mobiledesktop;

public interface Marker19 {
}
