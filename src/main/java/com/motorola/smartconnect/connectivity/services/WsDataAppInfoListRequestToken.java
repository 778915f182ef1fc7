/*
 * Captures the full generic type so Gson can read a WsData wrapping a FeaturesServiceRequest whose
 * payload is a List of AppInfo.
 */
package com.motorola.smartconnect.connectivity.services;

import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.FeaturesServiceRequest;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.AppInfo;

import java.util.List;

class WsDataAppInfoListRequestToken extends TypeToken<WsData<FeaturesServiceRequest<List<AppInfo>>>> {
}
