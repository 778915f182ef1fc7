/*
 * Captures the full generic type so Gson can read a WsData wrapping a FeaturesServiceRequest
 * carrying an Integer.
 */
package com.motorola.smartconnect.connectivity.services;

import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.FeaturesServiceRequest;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class WsDataIntegerRequestToken extends TypeToken<WsData<FeaturesServiceRequest<Integer>>> {
}
