/*
 * Gson TypeToken that captures WsData<NtfData>, so Gson can build the notification payload from
 * JSON.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.NtfData;

class NtfWidgetServiceHelper$3 extends TypeToken<WsData<NtfData>> {
    public NtfWidgetServiceHelper$3() {}
}
