/*
 * Keeps the full generic type WsData<RFAudioData> for Gson, since erasure would drop RFAudioData.
 */
package com.motorola.mobiledesktop.audio;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class RFAudioWsDataTypeToken extends TypeToken<WsData<RFAudioData>> {
}
