/*
 * Receives AI search results for a FileViewModel and acts only on those whose window handle equals
 * the model's caseId. A matching output is parsed into a file list. An analytics event records
 * whether msgId was empty and whether any files came back. The list is then stored in the model's
 * deviceFiles map under the normalized msgId, and a TaskDispatcher with code 18 is posted to the
 * model's handler to process the map there.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SearchResultListener implements EventListener {
    public final FileViewModel viewModel;

    public SearchResultListener(FileViewModel fileViewModel) {
        this.viewModel = fileViewModel;
    }

    @Override
    public final void onEvent(String msgId, long windowHandle, int pluginId, String input, String output) {
        FileViewModel fileViewModel = this.viewModel;
        // Results for any other case id are only logged and otherwise dropped.
        if (windowHandle == fileViewModel.caseId) {
            MotoDesktopLog.debug("SearchFileViewModel",
                    StringBuilderUtil.build("mRecentAIResultListener, onResultCallback() realDeviceId ", windowHandle, msgId, " msgId ")
                    .append(" pluginId ").append(pluginId).append(" input ").append(input).append(" output ").append(output)
                    .toString());
            AIDispatcher.getInstance();
            List parsedOutputList = AIDispatcher.parseOutputFiles(output);
            boolean isEmpty = TextUtils.isEmpty(msgId);
            Analytics2 analytics2 = Analytics2.getInstance(MobileDesktopApplication.instance);
            // Four events, msgId empty or not crossed with the list empty or not; for example, an
            // empty msgId with no files logs srch_fa_l_kw.
            if (isEmpty) {
                if (parsedOutputList.isEmpty()) {
                    analytics2.logEvent("srch_fa_l_kw");
                } else {
                    analytics2.logEvent("srch_su_l_kw");
                }
            } else if (parsedOutputList.isEmpty()) {
                analytics2.logEvent("srch_fa_r_kw");
            } else {
                analytics2.logEvent("srch_su_r_kw");
            }
            ConcurrentHashMap results = fileViewModel.deviceFiles;
            // A repeated id replaces the earlier list for that id.
            results.put(FileViewModel.normalizeDeviceId(msgId), parsedOutputList);
            // Posted rather than run inline, so the map is handled on the handler's thread.
            fileViewModel.handler.post(new TaskDispatcher(fileViewModel, results, 18));
        } else {
            MotoDesktopLog.debug("SearchFileViewModel", "ignore the result");
        }
    }
}
