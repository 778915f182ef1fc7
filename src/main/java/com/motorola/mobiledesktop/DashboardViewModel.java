/*
 * ViewModel for the device dashboard. On construction it starts the repository query and registers
 * with the client registry, the EventBus, the remote client manager and the link state. It then
 * seeds its LiveData holders with the manager's device list and the link state's pending items.
 * onCleared undoes each of these registrations, so any listener added in the constructor needs a
 * matching removal there. setFlag, setMessage and updateFirstEnter push UI state into the holders.
 * onSessionAvailableEvent hands forced session events that have an RDP web socket to the main
 * thread.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.content.Context;
import android.content.SharedPreferences;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class DashboardViewModel extends ViewModel {
    public boolean supportCli = false;
    public final AppViewModel2 pairedDevices = new AppViewModel2();
    public final RemoteClientManager clientManager = RemoteClientManager.getInstance();
    public final AppViewModel2 connectedDevices = new AppViewModel2();
    public final AppViewModel2 statusData = new AppViewModel2();
    public final LinkState stateManager = LinkState.getInstance();
    public final AppViewModel2 flag = new AppViewModel2();
    public final AppViewModel2 firstEnter = new AppViewModel2();
    public final AppViewModel2 message = new AppViewModel2();
    /**
     * The three listeners are kept in fields so that onCleared can remove these same instances.
     */
    public final TypedSlot stateListener = new TypedSlot(this, 0);
    public final ClientRegistryListener clientListener = new ClientRegistryListener(this, 0);
    public final ViewModelCallback deviceListListener = new ViewModelCallback(this, 3);

    public DashboardViewModel() {
        // Paired with stopQuery in onCleared.
        DashboardRepository.getInstance().startQuery();
        ClientRegistry.getInstance(MobileDesktopApplication.appContext).addCallback(this.clientListener);
        EventBus.getDefault().register(this);
        RemoteClientManager manager = this.clientManager;
        manager.addListener(this.deviceListListener);
        LinkState stateManager = this.stateManager;
        // The listener is added before updateStatus runs, so it is already in the list during that
        // refresh.
        stateManager.listeners.add(this.stateListener);
        stateManager.updateStatus();
        // Seeds the paired list from the manager's current devices instead of waiting for the
        // first listener callback.
        this.pairedDevices.update(manager.deviceList);
        ArrayList deviceList = manager.deviceList;
        this.connectedDevices.update(LinkState.getInstance().pendingItems);
        MotoDesktopLog.log("DashBoardViewModel", "init DashBoardViewModel allPairedDeviceConnectStateList: " + deviceList);
    }

    public final void setFlag(boolean z) {
        androidx.lifecycle.MutableLiveData state = this.flag;
        // Posts only when the flag is unset or actually changes. postValue delivers on the main
        // thread, so callers may be on any thread.
        if (state.getValue() == null || ((Boolean) state.getValue()).booleanValue() != z) {
            state.postValue(z);
        }
    }

    public final void setMessage(String str) {
        this.message.update(str);
    }

    public final void updateFirstEnter() {
        MotoDesktopLog.log("DashBoardViewModel", "updateFirstEnter");
        Context context = MobileDesktopApplication.appContext;
        String defaultStringValue = Utils.defaultStringValue;
        MotoDesktopLog.log("Utils", "setDevicesFirstEnter");
        // Writes devices_first_enter=false into the private "mobile_desktop" preferences. apply
        // writes to disk in the background but updates the in-memory copy at once.
        SharedPreferences.Editor editorEdit = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editorEdit.putBoolean("devices_first_enter", false);
        editorEdit.apply();
        // Because of that in-memory update, this read returns false, and the default true applies
        // only when the key has never been written.
        this.firstEnter.update(MobileDesktopApplication.appContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("devices_first_enter", true));
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        MotoDesktopLog.log("DashBoardViewModel", "onCleared");
        // Mirrors startQuery in the constructor.
        DashboardRepository.getInstance().stopQuery();
        this.clientManager.removeListener(this.deviceListListener);
        LinkState stateManager = this.stateManager;
        TypedSlot listener = this.stateListener;
        if (listener != null) {
            stateManager.listeners.remove(listener);
        } else {
            stateManager.getClass();
        }
        ClientRegistry registry = ClientRegistry.getInstance(MobileDesktopApplication.appContext);
        ClientRegistryListener clientListener = this.clientListener;
        registry.getClass();
        // The client listener is passed to a ClientRegistryTask of kind 0 that runs on the
        // registry's primary executor, so that step finishes asynchronously after onCleared
        // returns.
        ClientRegistryTask task = new ClientRegistryTask(registry, clientListener, 0);
        ((ExecutorService) registry.primary).execute(task);
        com.motorola.mobiledesktop.service.RdpServiceHelper.getInstance(MobileDesktopApplication.appContext).listener = null;
        // Must pair with the register call in the constructor; otherwise EventBus keeps a
        // reference to this cleared ViewModel and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSessionAvailableEvent(ClientFlagPair event) {
        // Ignores null or non-forced events, and events whose client is null or has no RDP web
        // socket.
        if (event != null && event.forced) {
            RemoteClient client = event.client;
            if (client != null && client.getRdpWebSocket() != null) {
                Context context = MobileDesktopApplication.appContext;
                // The work runs as a BulkUpdateTask of kind 8 on the main executor, so this
                // subscriber returns without waiting for it.
                context.getMainExecutor().execute(new BulkUpdateTask(context, event, 8));
            }
        }
    }
}
