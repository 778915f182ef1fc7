package com.motorola.mobiledesktop;

/**
 * Marker type. It adds no members to ListenerBase.
 */
public interface TetherStateListener extends ListenerBase {}
