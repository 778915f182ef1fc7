/*
 * Captures the raw WsData type, leaving its payload type unspecified for Gson.
 */
package com.motorola.smartconnect.connectivity.services;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class WsDataRawToken extends TypeToken<WsData> {
}
