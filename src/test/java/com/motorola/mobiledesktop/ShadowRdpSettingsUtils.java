package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.rdpnative.AndroidServerStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** RdpSettingsUtils' android-server settings natives, kept by the stand-in AndroidServerStandIn (stubs/). */
@Implements(RdpSettingsUtils.class)
public class ShadowRdpSettingsUtils {

    @Implementation
    protected static boolean nativeGetBoolean(int id) {
        return AndroidServerStandIn.getInt(id) != 0;
    }

    @Implementation
    protected static int nativeGetInt(int id) {
        return AndroidServerStandIn.getInt(id);
    }

    @Implementation
    protected static boolean nativeSetInt(int id, int value) {
        return AndroidServerStandIn.setInt(id, value);
    }
}
