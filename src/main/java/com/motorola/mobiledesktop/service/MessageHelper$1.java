/*
 * Gson TypeToken that captures WsData<MessageData>, so JSON can be parsed into that generic
 * envelope.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.message.beans.MessageData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class MessageHelper$1 extends TypeToken<WsData<MessageData>> {
    public MessageHelper$1() {}
}
