/*
 * Turns a JSON file-search request into a coroutine-run search on a shared LuceneFileSearcher.
 * getInstance builds the single manager once and captures the application and its download path.
 * executeFileSearch reads the request's params object and maps the numeric fileType onto a
 * FileType2 and the method string onto a SearchScope. It then starts a FileSearchContinuation,
 * whose outcome goes to a FileSearchResultCallback bound to the message id and the caller's
 * callback. Exceptions caught in executeFileSearch are only logged.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.ai.FileSearchResultCallback;

import org.json.JSONObject;

public final class FileSearchManager {
    private static final String TAG = "FileSearchManager";
    public static FileSearchManager instance;
    public MobileDesktopApplication application;
    public String desktopKey;

    /**
     * Double-checked creation. The method is already synchronized, so the inner lock adds no
     * further exclusion. application must be assigned before getDownloadPath is called with it.
     */
    public static synchronized FileSearchManager getInstance() {
        if (instance == null) {
            synchronized (FileSearchManager.class) {
                if (instance == null) {
                    FileSearchManager manager = new FileSearchManager();
                    manager.application = MobileDesktopApplication.instance;
                    manager.desktopKey = Utils.getDownloadPath(manager.application);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Expects input such as {"params":{"method":"search","key":"report","fileType":4}}. A missing
     * params object or method throws, and the call then ends in the outer catch with only a log.
     */
    public final void executeFileSearch(long messageId, String jsonString, AiCapabilityCallback callback) {
        MotoDesktopLog.debug(TAG, "executeFileSearch msgId " + messageId + ", input " + jsonString);
        try {
            JSONObject jo = new JSONObject(jsonString);
            JSONObject params = jo.getJSONObject("params");
            String method = params.get("method").toString();
            String keyword = "";
            try {
                keyword = params.get("key").toString();
            } catch (Exception e) {
                // keyword is optional
            }
            // Example: fileType "4" parses to 4 and selects DOCUMENT. A value of "abc", or no
            // value, leaves 0, and any number outside 1-6 keeps ALL.
            int fileTypeValue = 0;
            try {
                fileTypeValue = Integer.parseInt(params.get("fileType").toString());
            } catch (Exception e) {
                // missing or invalid file type falls back to all files
            }
            MotoDesktopLog.info(TAG,
                    "executeFileSearch msgId " + messageId + ", method " + method + " keyword "
                            + keyword + " fileType " + fileTypeValue);
            FileType2 targetFileType = FileType2.ALL;
            switch (fileTypeValue) {
                case 1:
                    targetFileType = FileType2.IMAGE;
                    break;
                case 2:
                    targetFileType = FileType2.VIDEO;
                    break;
                case 3:
                    targetFileType = FileType2.AUDIO;
                    break;
                case 4:
                    targetFileType = FileType2.DOCUMENT;
                    break;
                case 5:
                    targetFileType = FileType2.COMPRESSED;
                    break;
                case 6:
                    targetFileType = FileType2.DOWNLOAD;
                    break;
                default:
            }
            BaseSearcher searcher = LuceneFileSearcher.getInstance(application);
            SearchScope searchScope = SearchScope.ALL;
            // Only the exact method "search" searches everything. Any other method string, such as
            // "recent", narrows the search to RECENT_FILES.
            switch (method) {
                case "search":
                    searchScope = SearchScope.ALL;
                    break;
                default:
                    searchScope = SearchScope.RECENT_FILES;
                    break;
            }
            FileSearchContinuation searchCont = new FileSearchContinuation(
                    searcher,
                    searchScope,
                    null,
                    targetFileType,
                    keyword);
            FileSearchResultCallback combinedCallback = new FileSearchResultCallback(this,
                    messageId, callback, jsonString);
            // The search runs as a suspend computation started without a scope. Its result or
            // failure resumes combinedCallback, which holds this manager, the message id, the
            // caller's callback and the raw request.
            kotlin.coroutines.ContinuationKt.startCoroutine(searchCont, combinedCallback);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG, "executeFileSearch Exception", e);
        }
    }
}
