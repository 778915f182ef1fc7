/*
 * Serves as one two-field holder whose meaning depends on which constructor built it, so each
 * method works only on an instance made by the matching constructor. As a Wi-Fi Direct connect
 * callback it writes the outcome back into a ShareMainService. As a counter and flag pair it gates
 * acquires and balances them with release. As a map from numeric channel id to handler it routes
 * disconnects, binary sends that fall through to the next listed id, and text sends fanned out to
 * every listed id, with client sources given as comma-separated id lists. As an interface name
 * plus registration it pushes an IPv4 configuration to the desktop manager.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.net.LinkAddress;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.tethering.InterfaceConfigurationParcel;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class DownstreamConfig implements ResultCallback4 {
    /**
     * Holds the first role's value: the event, the counter, the id-to-handler map, the interface
     * name, the database or a TextView; each method casts it to the type its constructor stored
     * and gets a ClassCastException on any other.
     */
    public final Object channels;
    /**
     * Second role's value and the only field reassignable after construction; the Context
     * constructor leaves it null, so the send methods check it before notifying.
     */
    public Object listener;

    public DownstreamConfig() {
        this.channels = new int[10];
        this.listener = new int[10];
    }

    /**
     * The first argument becomes listener and the second channels, matching the service-and-event
     * layout that onFailure and onSuccess cast to.
     */
    public DownstreamConfig(Object obj, Object obj2) {
        this.listener = obj;
        this.channels = obj2;
    }

    /**
     * Counter form used by tryAcquire and release: the count starts at zero and the flag starts
     * false, so acquires succeed until the flag is set.
     */
    public DownstreamConfig(ReceiverInvoker receiverInvoker) {
        this.channels = new AtomicInteger(0);
        this.listener = new AtomicBoolean(false);
    }

    public DownstreamConfig(AppDatabase_Impl database) {
        this.channels = database;
        this.listener = new ListFactory(7);
    }

    /**
     * Runs when the Wi-Fi Direct connect fails. The event goes back to the service as its
     * pending request and busy is cleared. Then group info and connection info are both queried,
     * and their results go to the stubs.
     */
    @Override
    public void onFailure(String str) {
        int flags = ShareMainService.defaultFlags;
        TraceLog.debug("ShareMainService", "connectWifip2p: wifiDirectConnect - Failure. reason" + str);
        WifiP2pMsgEvent membership = (WifiP2pMsgEvent) this.channels;
        ShareMainService shareMainService = (ShareMainService) this.listener;
        shareMainService.pendingRequest = membership;
        shareMainService.busy = false;
        P2pGroupManager p2pGroupManager = shareMainService.p2pManager;
        GroupInfoListenerStub groupInfoListenerStub = new GroupInfoListenerStub(this, 3);
        WifiDirectStorageManager wifiDirectStorageManager = p2pGroupManager.p2pManagerHolder;
        WifiP2pManager wifiP2pManager = (WifiP2pManager) wifiDirectStorageManager.p2pManager;
        // A missing P2P manager only logs and skips this query; the connection-info query below
        // still runs under its own check.
        if (wifiP2pManager == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
        } else {
            wifiP2pManager.requestGroupInfo((WifiP2pManager.Channel) wifiDirectStorageManager.p2pChannel, new WifiP2pGroupInfoForwarder(groupInfoListenerStub));
        }
        P2pGroupManager p2pGroupManager2 = shareMainService.p2pManager;
        ConnectionInfoStub connectionInfoStub = new ConnectionInfoStub(this, 3);
        WifiDirectStorageManager wifiDirectStorageManager2 = p2pGroupManager2.p2pManagerHolder;
        WifiP2pManager wifiP2pManager2 = (WifiP2pManager) wifiDirectStorageManager2.p2pManager;
        if (wifiP2pManager2 == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
        } else {
            wifiP2pManager2.requestConnectionInfo((WifiP2pManager.Channel) wifiDirectStorageManager2.p2pChannel, new WifiP2pConnectionInfoAdapter(connectionInfoStub));
        }
    }

    /**
     * Records the port the peer's group characteristic names on the service. As in onFailure,
     * channels must be the WifiP2pMsgEvent and listener a ShareMainService.
     */
    @Override
    public void onSuccess() {
        int flags = ShareMainService.defaultFlags;
        TraceLog.info("ShareMainService", "connectWifip2p: wifiDirectConnect - Success");
        // Only the port is stored here; pending request and busy are left as they were, unlike
        // onFailure.
        int port = ((WifiP2pMsgEvent) this.channels).characteristic.getPort();
        ((ShareMainService) this.listener).port = port;
    }

    public DownstreamConfig(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.channels = textView;
        this.listener = textView2;
    }

    /**
     * Form used by setInterfaceAddress: the interface name, and a registration whose target must
     * be a MotoDesktopCoreManager.
     */
    public DownstreamConfig(String str, GattCallbackRegistration gattCallbackRegistration) {
        this.channels = str;
        this.listener = gattCallbackRegistration;
    }

    /**
     * Builds the channel-registry form: ids 0 to 3 and 6 to 10 map to handlers, while 4, 5 and any
     * other id are absent, so lookups return null and the send methods treat them as unusable.
     */
    public DownstreamConfig(Context context) {
        HashMap hashMap = new HashMap();
        this.channels = hashMap;
        Integer valueOf = 2;
        hashMap.put(valueOf, new R4AccDelegate());
        ((HashMap) this.channels).put(1, new BleChannel(context));
        ((HashMap) this.channels).put(0, new RemoteFileSender(context));
        Integer valueOf2 = 3;
        // The Wi-Fi channel gets its own single-thread executor and context before it goes into
        // the map, and receives mDNS events through a receiver added while holding the listeners
        // lock, so the add cannot race other users of that list.
        WifiChannel wifiChannel = new WifiChannel();
        wifiChannel.executor = Executors.newSingleThreadExecutor();
        WifiChannelReceiver wifiChannelReceiver = new WifiChannelReceiver(wifiChannel);
        wifiChannel.context = context;
        MdnsManager mdnsManager = MdnsManager.getInstance(context);
        wifiChannel.mdnsManager = mdnsManager;
        synchronized (mdnsManager.listeners) {
            mdnsManager.listeners.add(wifiChannelReceiver);
        }
        ((HashMap) this.channels).put(valueOf2, wifiChannel);
        Integer valueOf3 = 6;
        // Double-checked creation of the shared sender for id 6. The second null check under the
        // class lock keeps two threads from each creating one. Ids 2 and 8 get their own separate
        // R4AccDelegate instances.
        if (R4AccDelegate.instance == null) {
            synchronized (R4AccDelegate.class) {
                if (R4AccDelegate.instance == null) {
                    R4AccDelegate.instance = new R4AccDelegate(context, 0);
                }
            }
        }
        ((HashMap) this.channels).put(valueOf3, R4AccDelegate.instance);
        ((HashMap) this.channels).put(7, new ExecutorHolder2(context));
        ((HashMap) this.channels).put(8, new R4AccDelegate(context, 1));
        ((HashMap) this.channels).put(9, new CloudPushChannel(context));
        ((HashMap) this.channels).put(10, P2PChannel.getInstance(context));
    }

    /**
     * Increments the count only while the flag is false and otherwise returns false; the check and
     * increment share the instance lock with release, so they cannot interleave.
     */
    public boolean tryAcquire() {
        synchronized (this) {
            if (!((AtomicBoolean) this.listener).get()) {
                ((AtomicInteger) this.channels).incrementAndGet();
                return true;
            }
        }
        return false;
    }

    /**
     * Parses each non-empty comma-separated id and passes the client to the handler mapped to it,
     * skipping unmapped ids; for source "1,,3" the handlers for 1 and 3 are called. A non-numeric
     * entry makes parseInt throw NumberFormatException.
     */
    public void disconnect(RemoteClient remoteClient) {
        MotoDesktopLog.debug("R4ChannelManager", "disconnect client:" + remoteClient);
        String source = remoteClient.getSource();
        if (!TextUtils.isEmpty(source)) {
            for (String str : source.split(",")) {
                if (!TextUtils.isEmpty(str)) {
                    Integer valueOf = Integer.valueOf(Integer.parseInt(str));
                    RemoteMessageHandler remoteMessageHandler = (RemoteMessageHandler) ((HashMap) this.channels).getOrDefault(valueOf, null);
                    if (remoteMessageHandler != null) {
                        remoteMessageHandler.onConnect(remoteClient);
                    }
                }
            }
        }
    }

    /**
     * Walks strArr from index i until an id maps to a handler, then sends the bytes on that
     * handler only, passing a ChannelSendCallback that carries the list and index. For ids
     * {"5","3"} and i = 0, id 5 is unmapped, so the call recurses with index 1 and sends on the
     * Wi-Fi channel at id 3. If no id maps, nothing is sent and only warnings are logged; i must
     * lie within the array.
     */
    public void sendChannel(final RemoteClient remoteClient, final byte[] bArr, final String[] strArr, final int i) {
        String str = strArr[i];
        MotoDesktopLog.debug("R4ChannelManager", "send channel:" + str);
        Integer num = Integer.valueOf(Integer.parseInt(str));
        RemoteMessageHandler remoteMessageHandler = (RemoteMessageHandler) ((HashMap) this.channels).getOrDefault(num, null);
        if (remoteMessageHandler != null) {
            remoteMessageHandler.sendBinary(remoteClient, bArr, true, new ChannelSendCallback(this, strArr, i, remoteClient, bArr));
            return;
        }
        int i2 = i + 1;
        LogFormatter2.warnWithIndex("Cannot send by this channel:", i2, str, ", try next channel, nextIndex:", "R4ChannelManager");
        if (i2 < strArr.length) {
            sendChannel(remoteClient, bArr, strArr, i2);
        }
    }

    /**
     * Sends on every listed id that has a handler, not just the first. The listener gets channel
     * -1 when the empty-source check returns true and z is false, or when no listed id had a
     * handler, whatever z is; with z false each unmapped id is also reported with its own number.
     */
    public void sendToChannels(final RemoteClient remoteClient, String str, boolean z) {
        String source = remoteClient.getSource();
        if (DebugLog.logAndCheckEmpty("send source:", source, "R4ChannelManager", source)) {
            if (!z && this.listener != null) {
                ((ChannelCallback) this.listener).notifyClientEvent(remoteClient, -1, str, false, 1, "");
                return;
            }
            return;
        }
        final String[] split = source.split(",");
        boolean z3 = false;
        if (split != null) {
            for (final String str2 : split) {
                // An empty or non-numeric piece makes parseInt throw NumberFormatException before
                // later ids are tried.
                Integer num = Integer.valueOf(Integer.parseInt(str2));
                RemoteMessageHandler remoteMessageHandler = (RemoteMessageHandler) ((HashMap) this.channels).getOrDefault(num, null);
                if (remoteMessageHandler != null) {
                    remoteMessageHandler.sendText(remoteClient, str, z, new TextChannelCallback(this, split, z, remoteClient, str));
                    z3 = true;
                } else if (!z && this.listener != null) {
                    ((ChannelCallback) this.listener).notifyClientEvent(remoteClient, Integer.parseInt(str2), "", false, 1, "");
                }
            }
        }
        if (!z3 && this.listener != null) {
            ((ChannelCallback) this.listener).notifyClientEvent(remoteClient, -1, str, false, 1, "");
        }
    }

    /**
     * Accepts only IPv4 addresses and throws IllegalArgumentException for any other. The flags are
     * empty for a null bool, otherwise "up" for true and "down" for false. Returns true only when
     * the OEM tethering flag is on, the desktop manager exists and setInterfaceConfig does not
     * throw; with the flag off it returns false without logging.
     */
    public boolean setInterfaceAddress(LinkAddress linkAddress, Boolean bool) {
        InetAddress inetAddress = linkAddress.getAddress();
        if (inetAddress instanceof Inet4Address) {
            InterfaceConfigurationParcel interfaceConfigurationParcel = new InterfaceConfigurationParcel();
            String str = (String) this.channels;
            interfaceConfigurationParcel.ifName = str;
            interfaceConfigurationParcel.ipv4Addr = inetAddress.getHostAddress();
            interfaceConfigurationParcel.prefixLength = linkAddress.getPrefixLength();
            interfaceConfigurationParcel.hwAddr = "";
            if (bool == null) {
                interfaceConfigurationParcel.flags = new String[0];
            } else {
                interfaceConfigurationParcel.flags = bool.booleanValue() ? new String[]{"up"} : new String[]{"down"};
            }
            MotoDesktopCoreManager coreManager = (MotoDesktopCoreManager) ((GattCallbackRegistration) this.listener).target;
            // Sits outside the try, so a registration with no target throws NullPointerException
            // to the caller.
            coreManager.getClass();
            try {
                if (FeatureFlags.oemTetheringEnabled) {
                    IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
                    if (desktopManager != null) {
                        desktopManager.setInterfaceConfig(str, interfaceConfigurationParcel);
                        return true;
                    }
                    MotoDesktopLog.error("MotoDesktopCoreManager", "setInterfaceConfig MotoDesktopManager is null");
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("setInterfaceConfig error: "), "MotoDesktopCoreManager");
            }
            return false;
        }
        throw new IllegalArgumentException("Invalid or mismatched Inet4Address");
    }

    /**
     * Decrements under the same lock as tryAcquire; a call with the count already at zero leaves
     * it at -1 and throws IllegalStateException.
     */
    public void release() {
        synchronized (this) {
            ((AtomicInteger) this.channels).decrementAndGet();
            if (((AtomicInteger) this.channels).get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }
}
