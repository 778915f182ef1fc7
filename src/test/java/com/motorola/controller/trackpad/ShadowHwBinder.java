package com.motorola.controller.trackpad;

import android.os.HwBinder;
import android.os.IHwBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The device's HIDL service manager: HwBinder.getService hands out the HAL stand-ins registered here. */
@Implements(HwBinder.class)
public class ShadowHwBinder {
    private static final Map<String, IHwBinder> services = new HashMap<>();

    public static void register(String iface, String name, IHwBinder service) {
        services.put(iface + "/" + name, service);
    }

    @Implementation
    protected static IHwBinder getService(String iface, String name, boolean retry) {
        IHwBinder service = services.get(iface + "/" + name);
        if (service == null) {
            throw new NoSuchElementException(iface + "/" + name);
        }
        return service;
    }

    @Resetter
    public static void reset() {
        services.clear();
    }
}
