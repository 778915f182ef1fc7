/*
 * Gson type token capturing WsData<RemoteAIPluginOutputBean>, used to read AI response payloads
 * from remote clients.
 */
package com.motorola.readyfor.ai;

import com.google.gson.reflect.TypeToken;
import com.alvonor.smartconnect.plugin.bean.RemoteAIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.WsData;

class RemoteAIPluginOutputTypeToken extends TypeToken<WsData<RemoteAIPluginOutputBean>> {
}
