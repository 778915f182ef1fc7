/*
 * Captures the generic type RemoteClient<ReceivePeerStartData> in a subclass so Gson can read it
 * at runtime despite erasure.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.AppStreamData;

class ReceivePeerStartToken extends TypeToken<RemoteClient<AppStreamData.ReceivePeerStartData>> {
}
