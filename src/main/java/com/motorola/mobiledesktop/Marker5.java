package com.motorola.mobiledesktop;

/** Marker interface without members. */
public interface Marker5 {}
