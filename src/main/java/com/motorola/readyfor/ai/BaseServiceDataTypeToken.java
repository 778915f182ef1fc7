/*
 * Gson type token capturing WsData<BaseServiceData>, used to read the generic message envelope.
 */
package com.motorola.readyfor.ai;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class BaseServiceDataTypeToken extends TypeToken<WsData<BaseServiceData>> {
}
