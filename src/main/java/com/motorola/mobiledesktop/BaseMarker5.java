/*
 * Marker interface that adds no members to BaseCallback.
 */
package com.motorola.mobiledesktop;

public interface BaseMarker5 extends BaseCallback {}
