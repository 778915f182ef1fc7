/*
 * Final class with no declared members, so its instances carry no state.
 */
package com.motorola.mobiledesktop;

public final class EmptyMarker5 {}
