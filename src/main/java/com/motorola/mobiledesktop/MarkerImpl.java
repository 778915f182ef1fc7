/*
 * Empty final class that only combines Marker and MarkerTrait.
 */
package com.motorola.mobiledesktop;

public final class MarkerImpl implements Marker, MarkerTrait {}
