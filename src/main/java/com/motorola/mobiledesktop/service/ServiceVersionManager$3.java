/*
 * Gson TypeToken for a HashMap from String keys to Integer values.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ServiceVersionManager$3 extends TypeToken<HashMap<String, Integer>> {
    public ServiceVersionManager$3() {}
}
