/*
 * Gson TypeToken that captures WsData<NtfData>, so JSON is parsed into the typed envelope at
 * runtime.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.NtfData;

class NtfServiceHelper$4 extends TypeToken<WsData<NtfData>> {
    public NtfServiceHelper$4() {}
}
