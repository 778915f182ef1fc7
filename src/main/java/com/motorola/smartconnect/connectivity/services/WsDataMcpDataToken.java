/*
 * Lets Gson read a WsData wrapper whose generic payload is deserialized as MCPData.
 */
package com.motorola.smartconnect.connectivity.services;

import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.smartconnect.connectivity.data.MCPData;

class WsDataMcpDataToken extends TypeToken<WsData<MCPData>> {
}
