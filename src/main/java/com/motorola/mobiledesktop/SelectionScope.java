package com.motorola.mobiledesktop;

/**
 * Which devices the paired-devices tool (smartconnect_get_paired_devices) lists, read from its
 * deviceState argument by name: every device, the online ones, or the offline ones. For displays,
 * OFFLINE keeps only the remembered displays that are not active (DisplayListener kind 0).
 */
public enum SelectionScope {
    ALL,
    ONLINE,
    OFFLINE
}
