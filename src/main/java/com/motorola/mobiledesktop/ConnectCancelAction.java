package com.motorola.mobiledesktop;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Cancellation handler of the MCP tools' connect waits (invokeOnCancellation): when the waiting
 * coroutine is cancelled (timeout or dispose), the listener it registered is taken off again so a
 * late event cannot resume a finished continuation.
 * Kind 3: ConnectDeviceTool's pairing connect (DeviceConnectTrigger); the ToolConnectionCallback
 * leaves the pairing service's listeners. Kind 4: ConnectDeviceTool's display connect
 * (ConnectDeviceCoroutine3); the display scan and its DisplayConnectionListener are dropped on the
 * tool's scope (ConnectDeviceToolCoroutine).
 */
public final class ConnectCancelAction implements Function1<Throwable, Unit> {
    public final int kind;
    public final Object owner;
    public final Object listener;

    public ConnectCancelAction(Object owner, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        switch (this.kind) {
            case 3: {
                ConnectDeviceTool tool = (ConnectDeviceTool) this.owner;
                MotoDesktopLog.debug("ConnectDeviceTool(mcp)", "connectDevice cancelled: " + cause);
                tool.settings.removeServiceStatusListener((ToolConnectionCallback) this.listener);
                if (tool.connectionListener == this.listener) {
                    tool.connectionListener = null;
                }
                break;
            }
            case 4: {
                ConnectDeviceTool tool = (ConnectDeviceTool) this.owner;
                MotoDesktopLog.debug("ConnectDeviceTool(mcp)", "connectDisplay cancelled: " + cause);
                DeviceFeatures.createDeferredJobDefaults(tool.scope, null, null, new ConnectDeviceToolCoroutine(tool, null), 3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
