/*
 * Gson TypeToken that captures WsData<ClipboardData>, so JSON is parsed into the typed clipboard
 * envelope.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.ClipboardData;

class R4RemoteClipboard$3 extends TypeToken<WsData<ClipboardData>>{
    public R4RemoteClipboard$3() {}
}
