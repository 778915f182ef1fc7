package com.motorola.mobiledesktop;

import org.json.JSONObject;

/**
 * Receives one JSON object built asynchronously (WsDataLoader's connection data).
 */
public interface JsonCallback {
    void onResult(JSONObject json);
}
