/*
 * Turns a search keyword into a request for the AI plugin each time it accepts a trigger bean. It
 * builds an AIPluginOutputItemBean with action "searchkeyword" and a parameter map, serializes it
 * to JSON with Gson and passes it with the trigger bean and request ID to PluginAIController. The
 * argument must be an AIUniqueKeyBean, or the cast throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import com.google.gson.Gson;
import com.alvonor.smartconnect.plugin.PluginAIController;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputItemBean;
import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;

import java.util.HashMap;
import java.util.function.Consumer;

public final class SearchKeywordConsumer implements Consumer
{
    public final long requestId;
    public final String keyword;

    public SearchKeywordConsumer(long reqId, String key) 
    {
        this.requestId = reqId;
        this.keyword = key;
    }

    @Override
    public void accept(Object triggerBean)
    {
        AIUniqueKeyBean triggerBeanBean = (AIUniqueKeyBean)triggerBean;
        PluginAIController pluginAIController = PluginAIController.getInstance();
        Gson gson = new Gson();
        AIPluginOutputItemBean item = new AIPluginOutputItemBean();
        item.setAction("searchkeyword");
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "search");
        // The same keyword is stored under "key", "txt" and "query", and fileType is fixed at 0.
        params.put("key", keyword);
        params.put("txt", keyword);
        params.put("query", keyword);
        params.put("fileType", 0);
        item.setParams(params);
        item.setAccountId("");
        String accountString = gson.toJson(item);
        // The request ID and keyword come from construction, so one consumer always sends the same
        // search.
        pluginAIController.callAiCapabilityFunction2("", triggerBeanBean, requestId, 313, accountString);
    }
}
