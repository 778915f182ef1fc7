/*
 * Stores the result of a file query in the provider's cache, but only when the event's id matches
 * the provider's current requestId, so answers to older requests are dropped. The output string is
 * parsed into a file list and filed under the category recorded for that request. A task is then
 * posted to the provider's handler to act on the update.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import java.util.Map;

public final class CategoryAllFilesCallback implements EventListener {

    public final AllFilesCategoryProvider provider;

    public CategoryAllFilesCallback(AllFilesCategoryProvider allFilesCategoryProvider) {
        this.provider = allFilesCategoryProvider;
    }

    @Override // com.motorola.mobiledesktop.EventListener
    public final void onEvent(String key, long id, int pluginId, String input, String output) {
        AllFilesCategoryProvider allFilesCategoryProvider = this.provider;
        if (id != allFilesCategoryProvider.requestId) {
            MotoDesktopLog.debug("CategoryAllFiles", "ignore the result");
            return;
        }
        StringBuilder sb = LogUtil.newBuilder("onResultCallback() realDeviceId ", id, key, " msgId ");
        sb.append(" pluginId ");
        sb.append(pluginId);
        sb.append(" input ");
        sb.append(input);
        sb.append(" output ");
        sb.append(output);
        MotoDesktopLog.info("CategoryAllFiles", sb.toString());
        AIDispatcher.getInstance().getClass();
        List listParseOutputFiles = AIDispatcher.parseOutputFiles(output);
        // requestCategories must hold an entry for id; without one, num is null and the unboxing
        // call below throws NullPointerException.
        Integer num = (Integer) allFilesCategoryProvider.requestCategories.get(id);
        num.intValue();
        Map map = (Map) allFilesCategoryProvider.cache.get(AllFilesCategoryProvider.emptyIfNull(key));
        // Nothing is stored when no cache map exists for the key (a null key goes through
        // emptyIfNull) or when the category already has a list, so the first result wins and only
        // it posts a task.
        if (map == null || map.get(num) != null) {
            return;
        }
        map.put(num, listParseOutputFiles);
        allFilesCategoryProvider.handler.post(new DispatchRunnable6(this, 17));
    }
}
