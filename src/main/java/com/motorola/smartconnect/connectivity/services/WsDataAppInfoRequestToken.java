/*
 * Captures the full generic type so Gson can read a WsData wrapping a FeaturesServiceRequest
 * carrying one AppInfo.
 */
package com.motorola.smartconnect.connectivity.services;

import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.FeaturesServiceRequest;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.AppInfo;

class WsDataAppInfoRequestToken extends TypeToken<WsData<FeaturesServiceRequest<AppInfo>>> {
}
