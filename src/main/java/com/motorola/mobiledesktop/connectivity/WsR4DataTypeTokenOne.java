/*
 * Gson type token for WsData<R4Data>, so parsing fills data as an R4Data.
 */
package com.motorola.mobiledesktop.connectivity;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class WsR4DataTypeTokenOne extends TypeToken<WsData<R4Data>> {
}
