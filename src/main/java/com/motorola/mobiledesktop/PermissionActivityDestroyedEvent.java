package com.motorola.mobiledesktop;

/**
 * EventBus event posted when MessagePermissionActivity is destroyed, so a waiting settings screen
 * can refresh its state.
 */
public final class PermissionActivityDestroyedEvent {
}
