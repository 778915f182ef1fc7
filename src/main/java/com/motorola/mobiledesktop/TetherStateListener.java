package com.motorola.mobiledesktop;

/**
 * Marker type. It adds no members to LifecycleListener.
 */
public interface TetherStateListener extends com.bumptech.glide.manager.LifecycleListener {}
