/*
 * Marker subtype of SuspendAware that adds no methods of its own.
 */
package com.motorola.mobiledesktop;

public interface ExtendedListener2 extends SuspendAware {
}
