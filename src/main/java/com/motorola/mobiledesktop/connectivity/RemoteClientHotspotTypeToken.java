/*
 * Gson type token that keeps the full generic type RemoteClient<HotspotData>, so a JSON parse can
 * build the HotspotData payload instead of an untyped map.
 */
package com.motorola.mobiledesktop.connectivity;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.HotspotData;

class RemoteClientHotspotTypeToken extends TypeToken<RemoteClient<HotspotData>> {
}
