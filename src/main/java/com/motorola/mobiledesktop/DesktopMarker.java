package com.motorola.mobiledesktop;

/**
 * Marker interface that extends SourceHolder without adding any members.
 */
public interface DesktopMarker extends SourceHolder {}
