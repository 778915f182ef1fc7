/*
 * Uses raw FeaturesServiceRequest inside WsData, so Gson gets no concrete type for the request's
 * payload.
 */
package com.motorola.smartconnect.connectivity.services;

import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.FeaturesServiceRequest;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class WsDataFeaturesRequestToken extends TypeToken<WsData<FeaturesServiceRequest>> {
}
