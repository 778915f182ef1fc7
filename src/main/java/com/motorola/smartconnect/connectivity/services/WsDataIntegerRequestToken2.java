/*
 * Describes the same type as WsDataIntegerRequestToken; getType returns an equal Type from either
 * subclass.
 */
package com.motorola.smartconnect.connectivity.services;

import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.FeaturesServiceRequest;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class WsDataIntegerRequestToken2 extends TypeToken<WsData<FeaturesServiceRequest<Integer>>> {
}
