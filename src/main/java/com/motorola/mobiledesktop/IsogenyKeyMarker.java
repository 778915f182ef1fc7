package com.motorola.mobiledesktop;

/**
 * Marker type with no members of its own, used only for typing.
 */
public interface IsogenyKeyMarker extends KeyParametersBase2 {}
