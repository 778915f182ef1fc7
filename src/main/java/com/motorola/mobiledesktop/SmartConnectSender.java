/*
 * Builds outgoing messages that ask nearby devices to run an action. Each target device becomes an
 * InvokeTool carrying the device name, the action string and a parameter map, which starts with
 * deviceName and deviceType and then takes the caller's entries. The tools are passed with a
 * second string to createDeviceList on a SmartConnectAction. That action object is created lazily
 * on first use and shared by all the send and hint methods of the instance.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.MapsKt;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SmartConnectSender {
    public static ContentFormat defaultType = ContentFormat.MARKDOWN;
    public final ContentFormat type;
    public final SynchronizedLazy transport;

    public SmartConnectSender(ContentFormat type) {
        this.type = type;
        // The message factory is only created on first use.
        this.transport = new SynchronizedLazy(new LazyInitializer2(this, 15));
    }

    public final PolymorphicValue createHint(String hint) {
        TextContent message;
        // Both variants build the same plain TextContent, but reading the variant still forces
        // creation of the lazy transport.
        switch (((SmartConnectAction) this.transport.getValue()).variant) {
            case 0:
                message = new TextContent(hint);
                break;
            default:
                message = new TextContent(hint);
                break;
        }
        return message;
    }

    /**
     * The caller's entries are added last, so a key such as deviceType in map replaces the
     * computed value. For example, a phone client plus {"deviceType":"X"} yields deviceName, then
     * deviceType "X". The map must not be null.
     */
    public static LinkedHashMap buildDeviceParams(RemoteClient remoteClient, Map map) {
        Map B0 = MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair("deviceName", remoteClient.getDeviceName()),
                new kotlin.Pair("deviceType", DeviceType2.fromProtocol(remoteClient.getType()).name())
        });
        LinkedHashMap linkedHashMap = new LinkedHashMap(B0);
        linkedHashMap.putAll(map);
        return linkedHashMap;
    }


    /**
     * The list must not be null here, unlike in sendToDevices. The caller's map is copied into
     * each device's own LinkedHashMap, so the devices share no parameter map. An empty list still
     * produces a message with no tools.
     */
    public final PolymorphicValue sendToSmartConnectDevices(String str, String str2, List list, Map map) {
        ArrayList arrayList = new ArrayList();
        ArrayList<InvokeTool> arrayList2 = new ArrayList<InvokeTool>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            RemoteClient remoteClient = (RemoteClient) iterator.next();
            String deviceName = remoteClient.getDeviceName();
            LinkedHashMap linkedHashMap = buildDeviceParams(remoteClient, map);
            arrayList2.add(new InvokeTool(deviceName, str, linkedHashMap));
        }
        arrayList.addAll(arrayList2);
        return ((SmartConnectAction) this.transport.getValue()).createDeviceList(str2, arrayList);
    }

    /**
     * Static helper that uses a fixed title, with the caller's text as the first argument.
     */
    public static PolymorphicValue sendOpenSmartConnectMessage(SmartConnectSender smartConnectSender, String text) {
        return ((SmartConnectAction) smartConnectSender.transport.getValue()).createAction(text, "Open Smart Connect");
    }

    /**
     * Either list may be null and is then skipped. Remote clients come first and wifi displays
     * after; for example, two clients and one display give three tools, with the display last.
     */
    public final PolymorphicValue sendToDevices(String str, String str2, List list, List list2, Map map) {
        ArrayList arrayList = new ArrayList();
        ArrayList<InvokeTool> arrayList2 = new ArrayList<InvokeTool>();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                RemoteClient remoteClient = (RemoteClient) it.next();
                String deviceName = remoteClient.getDeviceName();
                LinkedHashMap linkedHashMap = buildDeviceParams(remoteClient, map);
                arrayList2.add(new InvokeTool(deviceName, str, linkedHashMap));
            }
        }
        arrayList.addAll(arrayList2);
        ArrayList<InvokeTool> arrayList3 = new ArrayList<InvokeTool>();
        if (list2 != null) {
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                MotoWifiDisplay motoWifiDisplay = (MotoWifiDisplay) it2.next();
                String str3 = motoWifiDisplay.mDeviceName;
                // The display name serves both as the tool's device name and as the deviceName
                // parameter.
                String str4 = motoWifiDisplay.mDeviceName;
                Map B0 = MapsKt.mapOf(new kotlin.Pair[]{
                        new kotlin.Pair("deviceName", str4),
                        new kotlin.Pair("deviceType", "TV")
                });
                LinkedHashMap linkedHashMap2 = new LinkedHashMap(B0);
                // As in buildDeviceParams, caller entries are added last and can replace the "TV"
                // device type.
                linkedHashMap2.putAll(map);
                arrayList3.add(new InvokeTool(str3, str, linkedHashMap2));
            }
        }
        arrayList.addAll(arrayList3);
        return ((SmartConnectAction) this.transport.getValue()).createDeviceList(str2, arrayList);
    }
}
