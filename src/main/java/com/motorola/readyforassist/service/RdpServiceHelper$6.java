/*
 * Gson type token for a map from strings to integers.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class RdpServiceHelper$6 extends TypeToken<Map<String, Integer>> {
    public RdpServiceHelper$6() {
    }
}
