/*
 * Delivers one plugin message to the plugin described by each PluginInfoBean passed in, ignoring
 * beans whose plugin id differs from the stored one. If the controller already has a listener for
 * the bean, the message goes straight to it. Otherwise the message is queued on the controller,
 * and the matching plugin service is found through the package manager and bound afresh.
 * Exceptions from the listener or from unbinding are logged, not thrown.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.alvonor.smartconnect.plugin.bean.PluginInfoBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.function.Consumer;

public final class PluginMessageReceiver implements Consumer {
    public final CachedBleDeviceManager controller;
    public final String message;
    public final int pluginId;
    public final int msgType;
    public final String extra;

    public PluginMessageReceiver(CachedBleDeviceManager plugMsgController, int servicePluginId,
        int channelId, String msg, String group) {
        this.controller = plugMsgController;
        this.pluginId = servicePluginId;
        this.msgType = channelId;
        this.message = msg;
        this.extra = group;
    }

    @Override
    public final void accept(Object obj) {

        PluginInfoBean smartConnectedDeviceBean = (PluginInfoBean) obj;
        CachedBleDeviceManager plugMsgController = controller;
        int messageChannelId = pluginId;
        String packageName = message;
        String group = extra;

        // Fails fast with NullPointerException on a missing controller before the plugin id is
        // compared.
        Objects.requireNonNull(plugMsgController);
        if (smartConnectedDeviceBean.getPluginId() == messageChannelId) {
            // The listener map is keyed by the bean itself, so the lookup depends on
            // PluginInfoBean equality.
            RecvMsgListenerProxy recvMsgListenerProxy =
                (RecvMsgListenerProxy) ((HashMap) plugMsgController.r4Devices).get(
                smartConnectedDeviceBean);
            MotoDesktopLog.info("PluginMsgController",
                "notifyRecvMsg() listener:" + recvMsgListenerProxy);
            int dstServicePluginId = msgType;

            if (recvMsgListenerProxy == null) {
                MotoDesktopLog.info("PluginMsgController",
                    "notifyRecvMsg() listener == null, Connect plugin");

                Intent intent = new Intent();
                intent.setAction("com.motorola.smartconnect.PLUGIN_MAIN");
                // Flag 128 is PackageManager.GET_META_DATA. Without it, serviceInfo.metaData is
                // null for every service and no plugin id could be read.
                Iterator<ResolveInfo> it = MobileDesktopApplication.instance.getPackageManager()
                    .queryIntentServices(intent, 128)
                    .iterator();
                // Stops at the first service that matches. If none does, it logs and returns, and
                // the message is neither queued nor delivered.
                while (true) {
                    if (!it.hasNext()) {
                        MotoDesktopLog.info("PluginMsgController",
                            "connectPlugin() can not find the plugin");
                        return;
                    }
                    ResolveInfo next = it.next();
                    MotoDesktopLog.info("PluginMsgController",
                        "connectPlugin()  " + next.serviceInfo.name + ","
                            + next.serviceInfo.packageName);
                    ServiceInfo serviceInfo = next.serviceInfo;
                    String servicePackage = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    // Bundle.getInt yields 0 when the key is absent, so a service without a
                    // pluginId entry matches only a bean whose plugin id is 0.
                    int pluginId2 = serviceInfo.metaData == null
                        ? 0 : serviceInfo.metaData.getInt("pluginId");
                    // A service qualifies only if its package and meta-data plugin id both equal
                    // the bean's, and one of the two Utils signature checks passes.
                    if (servicePackage.equals(smartConnectedDeviceBean.getPackageName())
                        && smartConnectedDeviceBean.getPluginId() == pluginId2
                        && (Utils.isPackageSignatureTrusted(servicePackage)
                        || Utils.isSignatureOfPackage(smartConnectedDeviceBean.getPackageName(),
                        smartConnectedDeviceBean.getSignature()))) {
                        // Queued before binding starts, in the same argument order that
                        // notifyMessage uses below.
                        plugMsgController.enqueueMessage(dstServicePluginId, messageChannelId,
                            packageName, group);
                        // Posts a DisplayEmptyEvent, built with the service's plugin id and code
                        // 6, to the main thread one second later.
                        new Handler(Looper.getMainLooper()).postDelayed(
                            new DisplayEmptyEvent(plugMsgController, pluginId2, 6), 1000);

                        intent.setPackage(servicePackage);
                        ComponentName createComponentName =
                            new ComponentName(servicePackage, serviceName);

                        SmartConnectPluginHelper instance =
                            SmartConnectPluginHelper.getInstance();
                        Objects.requireNonNull(instance);
                        MotoDesktopLog.info("PluginServiceController",
                            "unbindServiceByComponent() componentName: " + createComponentName);
                        // Any connection the helper already recorded for this component is unbound
                        // first, so the bind below is not layered on an older one. A failed unbind
                        // is logged, and binding still goes ahead.
                        if (((HashMap) instance.primary).get(createComponentName) != null) {
                            try {
                                ((Context) instance.root).unbindService(
                                    (ServiceConnection) ((HashMap) instance.primary).get(
                                        createComponentName));
                            } catch (Exception e) {
                                MotoDesktopLog.warnWithThrowable("PluginServiceController",
                                    "unbindServiceByComponent() Exception", e);
                            }
                        }
                        SmartConnectPluginHelper.getInstance().bindPluginService(createComponentName);
                        return;
                    }
                }
            } else {
                try {
                    // The arguments go in this order: msgType, then the stored plugin id, then
                    // message and extra.
                    recvMsgListenerProxy.notifyMessage(dstServicePluginId, messageChannelId,
                        packageName, group);
                } catch (Exception e2) {
                    MotoDesktopLog.warnWithThrowable("PluginMsgController",
                        "notifyRecvMsg()", e2);
                }
            }
        }
    }
}
