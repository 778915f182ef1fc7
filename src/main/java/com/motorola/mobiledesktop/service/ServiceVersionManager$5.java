/*
 * Gson TypeToken for a Map from String keys to Long values.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ServiceVersionManager$5 extends TypeToken<Map<String, Long>> {
    public ServiceVersionManager$5() {}
}
