/*
 * Describes the same generic type as WsDataAppStreamRequestToken; it is a separate subclass, but
 * getType yields an equal Type.
 */
package com.motorola.smartconnect.connectivity.services;

import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.FeaturesServiceRequest;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class WsDataAppStreamRequestToken2 extends TypeToken<WsData<FeaturesServiceRequest<AppStreamRequest>>> {
}
