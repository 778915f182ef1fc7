/*
 * Gson TypeToken for RemoteClient<HotspotData>; subclassing keeps the type argument readable at
 * runtime.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.HotspotData;

class HotspotRemoteClientType3 extends TypeToken<RemoteClient<HotspotData>> {
}
