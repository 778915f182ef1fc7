/*
 * A TypeToken subclass capturing WsData<IpCameraData<RemoteData>> in full, so Gson keeps every
 * nested type argument.
 */
package com.motorola.mobiledesktop.service;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.IpCameraData;

class WsRemoteDataTypeToken extends TypeToken<WsData<IpCameraData<IpCameraData.RemoteData>>> {
}
