/*
 * Offers a single AI capability, the plugin with id 313, and sends calls for it to the shared file
 * search manager. getAiCapabilityInfo3 reports that plugin as JSON, and callAiCapabilityFunction3
 * runs the search, with the result going back through a wrapped callback.
 */
package com.motorola.mobiledesktop;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;

import java.util.ArrayList;
import java.util.List;

public final class LocalAiCapabilityService extends BaseAiCapabilityService {
  public LocalAiCapabilityService() {
  }

  @Override
  public final String getAiCapabilityInfo3() {
    MotoDesktopLog.debug("LocalSCInnerAICapability", "getAiCapabilityInfo()");
    // The result is a JSON array with one object holding this app's package name as source, plugin
    // id 313, type 0 and priority 999.
    List<AICapabilityData.AICapabilityItemData> dataList = new ArrayList();
    AICapabilityData.AICapabilityItemData topicData = new AICapabilityData.AICapabilityItemData();
    topicData.setPluginSource(MobileDesktopApplication.instance.getPackageName());
    topicData.setPluginId(313);
    topicData.setType(0);
    topicData.setPriority(999);
    dataList.add(topicData);
    return (new Gson()).toJson(dataList);
  }

  @Override
  public final void callAiCapabilityFunction3(long sessionId, int pluginId, String msg, String functionName, ResultCallback2 callback) {
    // Calls for any other plugin id return at once, and the callback is never called.
    if (pluginId == 313) {
      try {
        FileSearchManager.getInstance().executeFileSearch(sessionId, functionName, new AiCapabilityCallback(callback, pluginId));
      } catch (Exception e) {
        // A failure here is only logged, so the caller's callback gets no result.
        MotoDesktopLog.warnWithThrowable("LocalSCInnerAICapability", "callAiCapabilityFunction() ", e);
      }

    }
  }

  /**
   * Ignores every request.
   */
  @Override
  public final void onRequest(RemoteMessageCallback callback) {
  }
}
