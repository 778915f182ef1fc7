package com.motorola.mobiledesktop;

/**
 * Where the toolkit is opened from; stored by name as the toolkit launch option ("FULL_LEFT"
 * when unset).
 */
public enum TriggerPosition {
    FULL_LEFT,
    TOP_LEFT,
    NO_MOUSE
}
