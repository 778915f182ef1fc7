/*
 * Gson type token for WsData<RFAudioData>, so fromJson builds that payload type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.audio.RFAudioData;

class R4AudioHelper$1 extends TypeToken<WsData<RFAudioData>> {
    public R4AudioHelper$1() {
    }
}
