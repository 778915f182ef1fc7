/*
 * Gson TypeToken for a map from String keys to maps of Integer to Integer.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DeviceStatusServiceHelper$7 extends TypeToken<Map<String,Map<Integer, Integer>>> {
    public DeviceStatusServiceHelper$7() {}
}
