package com.motorola.mobiledesktop;

/**
 * EventBus event posted when a peer read the share GATT server's state while file-union sharing
 * is allowed and Wi-Fi and location are on: ShareMainService then tries to get ready to receive.
 */
public final class SerializableMarker {
}
