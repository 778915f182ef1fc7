/*
 * Declares an empty marker interface with no methods; implementers gain only the type.
 */
package com.motorola.mobiledesktop;

public interface Marker13 {
}
