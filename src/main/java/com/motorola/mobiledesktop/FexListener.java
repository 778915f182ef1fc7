package com.motorola.mobiledesktop;

/**
 * Instant-sharing sync listener registered with InstantSharingManager.addSyncListener. type is 1
 * for notifications and 2 for clipboard.
 */
public interface FexListener {
    /** Sharing of this type was turned on or off. */
    void onEnabled(int type, boolean enabled);

    /** The device was taken out of this type's sharing. */
    void onUnselected(int type, String realDeviceId);

    /** The device was put back into this type's sharing. */
    void onSelected(int type, String realDeviceId);
}
