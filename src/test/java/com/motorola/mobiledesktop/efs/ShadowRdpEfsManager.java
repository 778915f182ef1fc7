package com.motorola.mobiledesktop.efs;

import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RdpEfsManager's android-server drive-channel start, kept by AndroidServerStandIn (stubs/); the stand-in's client
 * shares no drives, so the file natives answer as for no drive (their defaults).
 */
@Implements(RdpEfsManager.class)
public class ShadowRdpEfsManager {

    @Implementation
    protected void nativeInit() {
        AndroidServerStandIn.efsReady = true;
    }
}
