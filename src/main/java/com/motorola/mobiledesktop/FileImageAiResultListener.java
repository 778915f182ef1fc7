/*
 * Handles each AI plugin result of a file search for a FileViewModel. It stores the parsed output
 * per device, rebuilds the list of displayable plugin-error entries from all stored outputs, and
 * posts that list and the UI state through the view model's LiveData. The view model's results
 * map, fileRequestStateMap and pendingCount are shared state that every accepted call reads and
 * updates. Only pluginId 313 changes request state, and once no device in fileRequestStateMap is
 * in state 1, the search is reported finished.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FileImageAiResultListener implements EventListener {
    public final FileViewModel viewModel;

    @Override
    public void onEvent(String msgId, long realDeviceId, int pluginId, String requestStatus, String output) {
        // Callbacks whose id differs from viewModel.searchId are logged and dropped before any
        // state changes.
        if (realDeviceId != this.viewModel.searchId) {
            MotoDesktopLog.debug("SearchFileViewModel", "ignore the result");
            return;
        }
        MotoDesktopLog.info("SearchFileViewModel", "mFileImageAIResultListener onResultCallback() realDeviceId " + realDeviceId + msgId + " msgId " + " pluginId " + pluginId + " output " + output);
        // msgId identifies the device after normalizeDeviceId; an empty id stands for this device,
        // as the loop below shows.
        String currentDevice = FileViewModel.normalizeDeviceId(msgId);
        // Outputs accumulate per device across callbacks; the list is created on the first result
        // and stored back under the same key.
        List<AIPluginOutputBean> aiPluginOutputBeanList = (List) this.viewModel.results.get(currentDevice);
        if (aiPluginOutputBeanList == null) {
            aiPluginOutputBeanList = new ArrayList<>();
        }
        AIPluginOutputBean remoteMessage = DebugLog.fromJson(output, AIPluginOutputBean.class);
        aiPluginOutputBeanList.add(remoteMessage);
        this.viewModel.results.put(currentDevice, aiPluginOutputBeanList);
        this.viewModel.results.forEach(new ResultMapConsumer());
        AIDispatcher.getInstance();
        // Only plugin 313 results close out a request. They log one analytics event, clear the
        // device's running state and decrement pendingCount. pendingCount is clamped at 0, so
        // surplus callbacks never leave it negative.
        if (pluginId == 313) {
            // A search counts as failed when the output is null, reports no result, or has no file
            // list or an empty one.
            boolean searchFailed = remoteMessage == null || !remoteMessage.isResult() || remoteMessage.getData() == null || remoteMessage.getData().getFiles() == null || remoteMessage.getData().getFiles().isEmpty();
            // An empty msgId (this device) picks the first pair of event names and any other msgId
            // picks the second; within each pair, the failed flag picks the name.
            if (TextUtils.isEmpty(msgId)) {
                if (searchFailed) {
                    Analytics2.getInstance(MobileDesktopApplication.appContext).logEvent("srch_fa_l_kw");
                } else {
                    Analytics2.getInstance(MobileDesktopApplication.appContext).logEvent("srch_su_l_kw");
                }
            } else if (searchFailed) {
                Analytics2.getInstance(MobileDesktopApplication.appContext).logEvent("srch_fa_r_kw");
            } else {
                Analytics2.getInstance(MobileDesktopApplication.appContext).logEvent("srch_su_r_kw");
            }
            // State 1 marks a request still running; only that state is reset to 0, and other
            // values are left alone.
            if (this.viewModel.fileRequestStateMap.get(currentDevice) != null && this.viewModel.fileRequestStateMap.get(currentDevice).intValue() == 1) {
                this.viewModel.fileRequestStateMap.put(currentDevice, 0);
            }
            this.viewModel.pendingCount--;
            if (this.viewModel.pendingCount < 0) {
                this.viewModel.pendingCount = 0;
            }
        }
        // The output list is rebuilt from every device's stored outputs on each callback, not only
        // from the new one.
        List<FileSearchBean> outputList = new ArrayList<>();
        if (this.viewModel.results != null) {
            Iterator<Map.Entry<String, List<AIPluginOutputBean>>> iterator = this.viewModel.results.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry<String, List<AIPluginOutputBean>> entryOutput = iterator.next();
                String deviceId = FileViewModel.normalizeDeviceId(entryOutput.getKey());
                List<AIPluginOutputBean> currentResault = entryOutput.getValue();
                RemoteClient<?> remoteClient2 = null;
                // This device gets a RemoteClient built on the spot with the local device name and
                // form factor. A remote id with no known client drops all of that device's
                // entries.
                if (TextUtils.isEmpty(deviceId)) {
                    remoteClient2 = new RemoteClient<>();
                    remoteClient2.setDeviceName(MotoSettingsUtils.getDeviceName(MobileDesktopApplication.appContext));
                    remoteClient2.setType(DeviceFeatures.getFormFactor(MobileDesktopApplication.appContext));
                } else {
                    remoteClient2 = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
                    if (remoteClient2 == null) {
                        MotoDesktopLog.warn("SearchFileViewModel", "onDataChange() remoteClient == null");
                        continue;
                    }
                }
                List<FileSearchBean> fileSearchBeanList = new ArrayList<>();
                for (int i = 0; i < currentResault.size(); i++) {
                    AIPluginOutputBean aiPluginOutputBean = currentResault.get(i);
                    // Only outputs with a non-zero error code that ViewFinder.isDisplayableError
                    // accepts yield entries; successful outputs add nothing to this list.
                    if (aiPluginOutputBean.getErrorCode() != 0 && ViewFinder.isDisplayableError(aiPluginOutputBean.getErrorCode())) {
                        boolean hasExist = false;
                        Iterator<FileSearchBean> fileSearchBeanIterator = fileSearchBeanList.iterator();
                        while (true) {
                            if (!fileSearchBeanIterator.hasNext()) {
                                break;
                            }
                            FileSearchBean fileSearchBean = fileSearchBeanIterator.next();
                            // Entries are de-duplicated per device on error code, plugin name and
                            // plugin source, and Objects.equals treats two nulls as equal. Two
                            // outputs with code 5 from the same plugin and source give one entry.
                            if (fileSearchBean.getErrorCode() == aiPluginOutputBean.getErrorCode() && Objects.equals(fileSearchBean.getPluginName(), aiPluginOutputBean.getPluginName()) && Objects.equals(fileSearchBean.getPluginSource(), aiPluginOutputBean.getPluginSource())) {
                                hasExist = true;
                                break;
                            }
                        }
                        if (!hasExist) {
                            FileSearchBean fileSearchBean2 = new FileSearchBean();
                            fileSearchBean2.setRemoteClient(remoteClient2);
                            fileSearchBean2.setErrorCode(aiPluginOutputBean.getErrorCode());
                            fileSearchBean2.setPluginName(aiPluginOutputBean.getPluginName());
                            fileSearchBean2.setPluginSource(aiPluginOutputBean.getPluginSource());
                            // An empty real device id marks the entry as this device and takes the
                            // local device name; otherwise the client's own name is used.
                            if (TextUtils.isEmpty(remoteClient2.getRealDeviceId())) {
                                fileSearchBean2.setThisDevice(true);
                                fileSearchBean2.setDeviceName(MotoSettingsUtils.getDeviceName(MobileDesktopApplication.appContext));
                            } else {
                                fileSearchBean2.setDeviceName(remoteClient2.getDeviceName());
                            }
                            fileSearchBeanList.add(fileSearchBean2);
                        }
                    }
                }
                fileSearchBeanList.removeIf(new SearchResultFilter(1));
                outputList.addAll(fileSearchBeanList);
            }
        }
        outputList.sort(new SortComparator(3));
        // postValue hands the list to LiveData observers on the main thread.
        this.viewModel.resultLiveData.postValue(outputList);
        this.viewModel.handler.post(new TaskDispatcher2(this.viewModel, 29));
        // The search is finished only when no entry in fileRequestStateMap holds 1, and an empty
        // map also counts as finished. For example, {A=1, B=1} becomes {A=0, B=1} after A's result
        // and nothing is posted; B's result then posts the finish.
        boolean allCompleted = true;
        for (Map.Entry<String, Integer> requestEntry : this.viewModel.fileRequestStateMap.entrySet()) {
            if (requestEntry.getValue() == 1) {
                allCompleted = false;
            }
        }
        MotoDesktopLog.info("SearchFileViewModel", "onResultCallback fileRequestStateMap: " + this.viewModel.fileRequestStateMap);
        if (allCompleted) {
            // The two SHOW_MORE states are kept. Otherwise the status returns to DEFAULT for an
            // empty search string and to INPUTING for a non-empty one.
            if (!(this.viewModel.uiStatus.getValue() == SearchUiStatus.SHOW_MORE_DEFAULT || this.viewModel.uiStatus.getValue() == SearchUiStatus.SHOW_MORE_SELECT)) {
                if (TextUtils.isEmpty(this.viewModel.searchString.getValue())) {
                    this.viewModel.uiStatus.postValue(SearchUiStatus.DEFAULT);
                } else {
                    this.viewModel.uiStatus.postValue(SearchUiStatus.INPUTING);
                }
            }
            // The posted flag is true when errorList is non-empty. Failing that, it is true when
            // entries exist and the search string is non-empty. Failing that, it is true when any
            // stored output is a result with a non-empty file list.
            boolean isErrorListEmpty = this.viewModel.errorList.isEmpty();
            boolean hasAiErrorFg = !isErrorListEmpty;
            if (isErrorListEmpty) {
                hasAiErrorFg = (outputList.isEmpty() || TextUtils.isEmpty((CharSequence) this.viewModel.searchString.getValue())) ? false : true;
                MiscUtils.logConcatBool("searchFinish() aiErrorCodeFg ", "SearchFileViewModel", hasAiErrorFg);
            }
            if (!hasAiErrorFg) {
                Iterator<List<AIPluginOutputBean>> iterator2 = this.viewModel.results.values().iterator();
                while (true) {
                    if (!iterator2.hasNext()) {
                        break;
                    }
                    List<AIPluginOutputBean> item = iterator2.next();
                    if (item != null) {
                        Iterator<AIPluginOutputBean> it = item.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            AIPluginOutputBean aiPluginOutputBean2 = it.next();
                            if (aiPluginOutputBean2 != null && aiPluginOutputBean2.isResult() && aiPluginOutputBean2.getData() != null && aiPluginOutputBean2.getData().getFiles() != null && !aiPluginOutputBean2.getData().getFiles().isEmpty()) {
                                hasAiErrorFg = true;
                                break;
                            }
                        }
                        // Carries the inner break to the outer loop, so scanning stops at the
                        // first qualifying output.
                        if (hasAiErrorFg) {
                            break;
                        }
                    }
                }
            }
            this.viewModel.searchFinishResultLiveData.postValue(hasAiErrorFg);
        }
    }

    public FileImageAiResultListener(FileViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
