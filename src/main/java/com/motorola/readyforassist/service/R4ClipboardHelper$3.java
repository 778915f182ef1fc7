/*
 * Gson type token for WsData<ClipboardData>, so the nested payload is parsed as that type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.clipboard.beans.ClipboardData;

class R4ClipboardHelper$3 extends TypeToken<WsData<ClipboardData>> {
    public R4ClipboardHelper$3() {
    }
}
