/*
 * Lifecycle Observer behind the PC-to-phone file receive progress screen; the kind code fixed at
 * construction decides which stream it handles. Kind 0 takes a map of transfer DeviceBeans, sorts
 * the values, and pushes into the activity's view model both the list and a flag telling whether
 * any item is in state 5. Kind 1 takes a list of DeviceBeans, rebinds the adapter, sizes the
 * RecyclerView and closes the activity when the list is empty. It also gathers sender names and
 * source device ids for the items, stopping once more than one distinct source appears. Any other
 * kind shows or hides the status layout from a Boolean.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.beans.FileDownRequestInfo;
import com.motorola.mobiledesktop.service.beans.FileExPc2PhoneBeforeParamsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class FileReceiveObserver2 implements Observer {
    public final int kind;
    public final FileReceiveProgressActivity activity;

    public FileReceiveObserver2(FileReceiveProgressActivity fileReceiveProgressActivity, int i) {
        this.kind = i;
        this.activity = fileReceiveProgressActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String realDeviceId;
        String channelDeviceId;
        String senderName;
        String assistDeviceId;
        // The kind is read on each event. 0 and 1 have their own handlers, and every other value,
        // negatives included, takes the Boolean branch.
        int i = this.kind;
        FileReceiveProgressActivity fileReceiveProgressActivity = this.activity;
        switch (i) {
            case 0:
                ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) obj;
                MotoDesktopLog.debug("FileReceiveProgressActivity", "onChanged()");
                FileReceiveProgressViewModel viewModel = fileReceiveProgressActivity.viewModel;
                ArrayList arrayList = new ArrayList();
                // A null map gives an empty list, so the view model still receives an update and a
                // false flag instead of keeping old entries.
                if (concurrentHashMap != null) {
                    arrayList.addAll(concurrentHashMap.values());
                }
                // Sorting with IndexedComparator code 13 gives the list a fixed order, since
                // ConcurrentHashMap values come in no guaranteed order.
                arrayList.sort(new IndexedComparator(13));
                MotoDesktopLog.debug("FileReceiveProgressViewModel", "onDataChange() dataList: " + arrayList.toString());
                viewModel.dataList.update(arrayList);
                // The loop has no break, so it scans the whole list. The flag is true if any bean
                // has state 5, not only the first one.
                boolean stateFiveFound = false;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    DeviceBean deviceBean = (DeviceBean) it.next();
                    if (deviceBean.state == 5) {
                        stateFiveFound = true;
                    }
                }
                viewModel.stateFiveFound.update(Boolean.valueOf(stateFiveFound));
                return;
            case 1:
                List list = (List) obj;
                MultiTypeListAdapter multiTypeListAdapter = fileReceiveProgressActivity.adapter;
                multiTypeListAdapter.items = list;
                multiTypeListAdapter.notifyDataSetChanged();
                // An empty list finishes the activity, but the method carries on. The layout
                // parameters are still read, but they are only changed when there is at least one
                // item.
                if (list.size() == 0) {
                    fileReceiveProgressActivity.finish();
                }
                ViewGroup.LayoutParams layoutParams = fileReceiveProgressActivity.binding.recyclerView.getLayoutParams();
                if (list.size() > 0) {
                    // With more than two items the height is capped at twice the dp_120 dimension;
                    // e.g. if dp_120 resolves to 360 px, the list is 720 px tall whatever the item
                    // count.
                    if (list.size() > 2) {
                        layoutParams.height = (int) (fileReceiveProgressActivity.getResources().getDimension(R.dimen.dp_120) * ((float) 2));
                    } else {
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so one or two items size the
                        // list to its content.
                        layoutParams.height = -2;
                    }
                    fileReceiveProgressActivity.binding.recyclerView.setLayoutParams(layoutParams);
                    // Collects the distinct non-empty sender names that FileSendManager holds per
                    // request id. A request with no entry, or with an empty name, adds nothing.
                    HashSet names = new HashSet();
                    for (int index = 0; index < list.size(); index++) {
                        String requestId = ((DeviceBean) list.get(index)).requestId;
                        HashMap hashMap = FileSendManager.getInstance(MobileDesktopApplication.instance).senderNames;
                        if (hashMap.get(requestId) != null) {
                            senderName = (String) hashMap.get(requestId);
                        } else {
                            senderName = "";
                        }
                        if (!TextUtils.isEmpty(senderName)) {
                            names.add(senderName);
                        }
                    }
                    // Two or more different sender names already mean several sources, so the
                    // device-id pass is skipped.
                    if (names.size() > 1) {
                        return;
                    }
                    // Holds the distinct source device ids. This count is added to the name count
                    // for the exit test at the end of each pass.
                    HashSet deviceIds = new HashSet();
                    int index = 0;
                    // Stop as soon as the items come from more than one source
                    while (index < list.size()) {
                        String requestId = ((DeviceBean) list.get(index)).requestId;
                        // Each request's device id is looked up in a fixed order:
                        // FileExServiceHelper download params, then R4DragDropHelper pending
                        // requests, then ReadyForAssistService download params, then the
                        // P2PChannel session manager. The first non-empty id found is the one
                        // added.
                        HashMap downloadParams = FileExServiceHelper.getInstance(MobileDesktopApplication.instance).downloadParams;
                        if (downloadParams.get(requestId) == null) {
                            realDeviceId = "";
                        } else {
                            realDeviceId = ((FileExPc2PhoneBeforeParamsData) downloadParams.get(requestId)).getRealDeviceId();
                        }
                        if (TextUtils.isEmpty(realDeviceId)) {
                            HashMap pendingRequests = R4DragDropHelper.getInstance(MobileDesktopApplication.instance).pendingRequests;
                            // An entry that maps to null counts the same as a missing key and
                            // leaves senderId empty.
                            boolean containsKey = pendingRequests.containsKey(requestId);
                            String senderId = "";
                            if (containsKey) {
                                FileDownRequestInfo fileDownRequestInfo = (FileDownRequestInfo) pendingRequests.get(requestId);
                                if (fileDownRequestInfo != null) {
                                    senderId = fileDownRequestInfo.getSenderId();
                                }
                            }
                            if (TextUtils.isEmpty(senderId)) {
                                HashMap assistParams = com.motorola.readyforassist.service.ReadyForAssistService.getInstance(MobileDesktopApplication.instance).mDownloadParams;
                                if (assistParams.get(requestId) == null) {
                                    assistDeviceId = "";
                                } else {
                                    assistDeviceId = ((FileExPc2PhoneBeforeParamsData) assistParams.get(requestId)).getRealDeviceId();
                                }
                                if (!TextUtils.isEmpty(assistDeviceId)) {
                                    deviceIds.add(assistDeviceId);
                                    HashMap assistParams2 = com.motorola.readyforassist.service.ReadyForAssistService.getInstance(MobileDesktopApplication.instance).mDownloadParams;
                                    if (assistParams2.get(requestId) != null) {
                                        ((FileExPc2PhoneBeforeParamsData) assistParams2.get(requestId)).getDeviceName();
                                    }
                                } else {
                                    SmartConnectPluginHelper smartConnectPluginHelper = P2PChannel.getInstance(MobileDesktopApplication.instance).sessionManager;
                                    if (smartConnectPluginHelper == null) {
                                        channelDeviceId = "";
                                    } else {
                                        // The session manager's quaternary map, keyed by request
                                        // id, supplies the device id. A null manager or a missing
                                        // key leaves it empty, and then nothing is added for this
                                        // item.
                                        channelDeviceId = (String) ((ConcurrentHashMap) smartConnectPluginHelper.quaternary).get(requestId);
                                    }
                                    if (!TextUtils.isEmpty(channelDeviceId)) {
                                        deviceIds.add(channelDeviceId);
                                        SmartConnectPluginHelper smartConnectPluginHelper2 = P2PChannel.getInstance(MobileDesktopApplication.instance).sessionManager;
                                        if (smartConnectPluginHelper2 != null) {
                                            String channelDeviceName = (String) ((ConcurrentHashMap) smartConnectPluginHelper2.tertiary).get(requestId);
                                        }
                                    }
                                }
                            } else {
                                deviceIds.add(senderId);
                                HashMap pendingRequests2 = R4DragDropHelper.getInstance(MobileDesktopApplication.instance).pendingRequests;
                                if (pendingRequests2.containsKey(requestId)) {
                                    FileDownRequestInfo fileDownRequestInfo2 = (FileDownRequestInfo) pendingRequests2.get(requestId);
                                    if (fileDownRequestInfo2 != null) {
                                        fileDownRequestInfo2.getSenderName();
                                    }
                                }
                            }
                        } else {
                            deviceIds.add(realDeviceId);
                            FileExServiceHelper.getInstance(MobileDesktopApplication.instance).getDeviceName2(requestId);
                        }
                        // Example: one sender name plus one device id totals 2, so the handler
                        // returns. One name with no ids, or a single id alone, moves on to the
                        // next item.
                        if (names.size() + deviceIds.size() > 1) {
                            return;
                        }
                        index++;
                    }
                    return;
                }
                return;
            default:
                // Any other kind expects a non-null Boolean. true makes the status layout VISIBLE,
                // and false sets GONE, which also removes it from layout.
                Boolean bool = (Boolean) obj;
                fileReceiveProgressActivity.binding.statusLayout.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                return;
        }
    }
}
