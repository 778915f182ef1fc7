/*
 * Entry type extending BaseEntry with an accessor returning its ClientRoute.
 */
package com.motorola.mobiledesktop;

public interface TypedEntry extends BaseEntry {
	ClientRoute getType();
}
