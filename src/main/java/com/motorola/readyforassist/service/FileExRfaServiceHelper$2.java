/*
 * Gson type token for WsData<FileExReceiveData>, so fromJson builds that payload type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.FileExReceiveData;

class FileExRfaServiceHelper$2 extends TypeToken<WsData<FileExReceiveData>> {
    public FileExRfaServiceHelper$2() {
    }
}
