/*
 * Records on a ClientRegistry that a remote client started or stopped using a service. Clients are
 * matched to entries in the registry's items list by device id through the registry's device
 * matcher. After each change the task notifies the registry and updates the capability state for
 * the service. It also posts an OnlineStateEvent when the number of clients using any service is
 * exactly 1 after an add, or 0 after a remove. Adding service 26 may also launch
 * DragDropEduActivity.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.readyfor.qs.ui.DragDropEduActivity;

import java.util.ArrayList;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;

public final class ServiceUsageTask implements Runnable {

    // 0 marks the service as in use by the client, other values release it
    public final int action;

    /**
     * On add, this client is stored in the list only when no entry matches its device; otherwise
     * the service goes to the existing entry.
     */
    public final RemoteClient client;

    public final ClientRegistry manager;

    public final int serviceId;


    public ServiceUsageTask(ClientRegistry clientRegistry, int serviceId, RemoteClient remoteClient, int action) {
        this.action = action;
        this.manager = clientRegistry;
        this.serviceId = serviceId;
        this.client = remoteClient;
    }

    @Override
    public final void run() {
        RemoteClient remoteClient = this.client;
        int serviceId = this.serviceId;
        ClientRegistry clientRegistry = this.manager;
        int action = this.action;
        // Dereferences the registry, so a null registry fails here with NullPointerException
        // before anything is logged.
        clientRegistry.getClass();
        switch (action) {
            case 0:
                LogBuilder.appendAndDebug(new StringBuilder("addInUseService serviceId:").append(serviceId).append(", client:"), remoteClient,
                        "ReadyForServiceMgr");
                if (remoteClient != null) {
                    ArrayList arrayList = (ArrayList) clientRegistry.items;
                    // Only the first entry whose device matches gets the service, and the loop
                    // stops there.
                    Iterator it = arrayList.iterator();
                    boolean exist = false;
                    while (it.hasNext()) {
                        RemoteClient existClient = (RemoteClient) it.next();
                        String deviceId = existClient.getDeviceId();
                        String clientDeviceId = remoteClient.getDeviceId();
                        if (((DeviceHelper) clientRegistry.deviceMatcher).isSameDevice(deviceId, clientDeviceId)) {
                            MotoDesktopLog.debug("ReadyForServiceMgr", "addInUseService existClient:" + existClient);
                            existClient.addToUsingServiceSet(serviceId);
                            exist = true;
                            break;
                        }
                    }
                    LogHelper.debugBoolean("addInUseService exist:", "ReadyForServiceMgr", exist);
                    // A device not yet in the list is stored as the given client object itself,
                    // carrying this one service.
                    if (!exist) {
                        remoteClient.addToUsingServiceSet(serviceId);
                        arrayList.add(remoteClient);
                    }
                    // The passed client is notified, even when the service was recorded on an
                    // older matching entry.
                    clientRegistry.notifyClientChanged(serviceId, remoteClient, remoteClient.getDeviceId(), true);
                    // Services 15 and 20 leave the capability untouched on add. Removal below sets
                    // it back to true for every service, except service 1 when connectType is not
                    // 0.
                    if (serviceId != 15 && serviceId != 20) {
                        ReadyForCapabilityManager.getInstance((Context) clientRegistry.config).setCapability(serviceId, false);
                    }
                    int size = arrayList.size();
                    int usingCount = 0;
                    for (int index = 0; index < size; index++) {
                        if (((RemoteClient) arrayList.get(index)).isServiceUsing()) {
                            usingCount++;
                        }
                    }
                    // Posts true whenever exactly one client is active. The first client to become
                    // active gives a count of 1 and posts true, and a second active device makes 2
                    // and posts nothing. Adding a second service to the only active client still
                    // counts 1, so true is posted again.
                    if (usingCount == 1) {
                        EventBus.getDefault().post(new OnlineStateEvent(true));
                    }
                    if (serviceId == 26) {
                        MobileDesktopApplication context = MobileDesktopApplication.instance;
                        String defaultStringValue = Utils.defaultStringValue;
                        MotoDesktopLog.debug("Utils", "getFirstLaunchFlexControl");
                        // The first-launch flag defaults to true when unset and is only read here,
                        // never cleared. The screen can therefore open on each addition of service
                        // 26 while the flag stays set and drag-and-drop is enabled.
                        if (context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_launch_flex_control", true)) {
                            R4DragDropHelper.getInstance((Context) clientRegistry.config).getClass();
                            if (R4DragDropHelper.dragDropEnabled) {
                                Intent intent = new Intent(MobileDesktopApplication.instance, DragDropEduActivity.class);
                                intent.setFlags(402653184);
                                intent.setPackage(MobileDesktopApplication.instance.getPackageName());
                                MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                            }
                            return;
                        }
                    }
                    return;
                }
                // A null client changes nothing: there is no list update, notification or event.
                MotoDesktopLog.warn("ReadyForServiceMgr", "addInUseService client is null!");
                return;
            default:
                LogBuilder.appendAndDebug(new StringBuilder("removeInUseService serviceId:").append(serviceId).append(", client:"), remoteClient,
                        "ReadyForServiceMgr");
                if (remoteClient != null) {
                    ArrayList clients = (ArrayList) clientRegistry.items;
                    Iterator iterator = clients.iterator();
                    while (iterator.hasNext()) {
                        RemoteClient existClient = (RemoteClient) iterator.next();
                        String deviceId = existClient.getDeviceId();
                        String clientDeviceId = remoteClient.getDeviceId();
                        if (((DeviceHelper) clientRegistry.deviceMatcher).isSameDevice(deviceId, clientDeviceId)) {
                            MotoDesktopLog.debug("ReadyForServiceMgr", "removeInUseService existClient:" + existClient);
                            // The entry is dropped from the list as soon as its last service is
                            // removed.
                            existClient.removeFromUsingServiceSet(serviceId);
                            if (!existClient.isServiceUsing()) {
                                // Removing through the list during iteration is tolerated only
                                // because the loop breaks right after, so the iterator is never
                                // advanced again.
                                clients.remove(existClient);
                                MotoDesktopLog.debug("ReadyForServiceMgr", "No service using");
                            }
                            break;
                        }
                    }
                    // The count runs whether or not any entry matched. Removing for an unknown
                    // device while no client is active therefore posts false again.
                    int clientCount = clients.size();
                    int usingCount = 0;
                    for (int index = 0; index < clientCount; index++) {
                        if (((RemoteClient) clients.get(index)).isServiceUsing()) {
                            usingCount++;
                        }
                    }
                    if (usingCount == 0) {
                        EventBus.getDefault().post(new OnlineStateEvent(false));
                    }
                    // Notification and capability reset run even when no matching entry was found.
                    clientRegistry.notifyClientChanged(serviceId, remoteClient, remoteClient.getDeviceId(), false);
                    if (serviceId == 1) {
                        // Service 1 regains its capability only while connectType is 0, while any
                        // other service always regains it.
                        if (ConnectStateManager.getInstance((Context) clientRegistry.config).connectType == 0) {
                            ReadyForCapabilityManager.getInstance((Context) clientRegistry.config).setCapability(serviceId, true);
                            return;
                        }
                        return;
                    }
                    ReadyForCapabilityManager.getInstance((Context) clientRegistry.config).setCapability(serviceId, true);
                    return;
                }
                MotoDesktopLog.warn("ReadyForServiceMgr", "removeInUseService client is null!");
                return;
        }
    }
}
