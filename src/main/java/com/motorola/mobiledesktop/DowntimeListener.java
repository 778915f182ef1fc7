package com.motorola.mobiledesktop;

/**
 * Told by InstantSharingManager when clipboard sharing's downtime (a pause until a set time)
 * starts or ends.
 */
public interface DowntimeListener {
    void onDowntimeChange(boolean downtime);
}
