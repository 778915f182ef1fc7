/*
 * Gson type token for WsData<PhoneNotificationData>, so the payload is parsed with its concrete
 * type.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.connectivity.bean.PhoneNotificationData;

class NtfServiceHelper$1 extends TypeToken<WsData<PhoneNotificationData>> {
    public NtfServiceHelper$1() {
    }
}
