/*
 * Gson type token for WsData<InputData>, so fromJson builds a typed payload.
 */
package com.motorola.readyforassist.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.readyforassist.beans.InputData;

class InputServiceHelper$1 extends TypeToken<WsData<InputData>> {
    public InputServiceHelper$1() {
    }
}
