package com.motorola.mobiledesktop;

import java.io.Serializable;

/**
 * Status sink a HotspotController holds in its listener slot: CallbackNotifier kind 6 hands it a
 * status code and its payload.
 */
public interface StatusNotifier {
    void notifyStatus(int status, Serializable payload);
}
