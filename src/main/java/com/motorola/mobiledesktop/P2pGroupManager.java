/*
 * Creates and removes a Wi-Fi Direct group for the ShareMainService it is built with. createGroup
 * generates a random network name and passphrase, stores both on the manager, queues a delayed
 * message on timeoutHandler, and then passes the config to the WifiDirectStorageManager along with
 * a callback wrapper bound to this manager. removeGroup calls the platform WifiP2pManager held by
 * that storage manager directly and reports through the caller's ResultCallback4.
 */
package com.motorola.mobiledesktop;

import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Message;

import com.motorola.cn.shareunion.ShareMainService;

import java.security.SecureRandom;
import java.util.Random;

public final class P2pGroupManager {
    public static P2pGroupManager instance;
    public final WifiDirectStorageManager p2pManagerHolder;
    public ObjectHolder serviceHandler;
    public final MotoDesktopCoreManager wifiP2pChannel;
    /**
     * Set by createGroup before the group request is sent.
     */
    public String groupName = "";
    public String passphrase = "";
    public boolean groupCreated = false;
    public GattCallbackSlot shareManager;
    public ResultCallback4 channelHolder;
    public WifiP2pInfo groupInfo = null;
    public final WifiP2pStateListener peerListener = new WifiP2pStateListener();
    public final DeviceInfoLogger connectionListener = new DeviceInfoLogger();
    public final DiscoveryStateListener groupListener = new DiscoveryStateListener();
    public final NoOpPeerListener infoListener = new NoOpPeerListener();
    public final ConnectionInfoStub createGroupCallback = new ConnectionInfoStub(this, 0);
    public final NetworkInfoListenerStub removeGroupCallback = new NetworkInfoListenerStub(this, 0);
    public final GroupInfoListenerStub connectCallback = new GroupInfoListenerStub(this, 0);
    public final ScanHandler timeoutHandler = new ScanHandler(this, 15);

    public P2pGroupManager(ShareMainService shareMainService) {
        this.p2pManagerHolder = new WifiDirectStorageManager(shareMainService, 3);
        this.wifiP2pChannel = MotoDesktopCoreManager.getInstance(shareMainService);
    }

    public static void createGroup(P2pGroupManager p2pGroupManager) {
        p2pGroupManager.getClass();
        String[] chars = CharTable.ALPHANUMERIC;
        StringBuffer stringBuffer = new StringBuffer("DIRECT-");
        Random random = new SecureRandom();
        // The network name is "DIRECT-", then four table entries, then a fixed suffix. The indices
        // are 0–61, so CharTable.ALPHANUMERIC must hold at least 62 entries.
        for (int i = 0; i < 4; i++) {
            stringBuffer.append(CharTable.ALPHANUMERIC[random.nextInt(62)]);
        }
        stringBuffer.append("-MOTOROLA");
        p2pGroupManager.groupName = stringBuffer.toString();
        StringBuffer stringBuffer2 = new StringBuffer();
        Random random2 = new SecureRandom();
        // The passphrase is ten entries drawn from the same table, using a separate SecureRandom.
        for (int i2 = 0; i2 < 10; i2++) {
            stringBuffer2.append(CharTable.ALPHANUMERIC[random2.nextInt(62)]);
        }
        p2pGroupManager.passphrase = stringBuffer2.toString();
        // An operating frequency of 0 leaves the platform free to choose the frequency.
        WifiP2pConfig config = new WifiP2pConfig.Builder().setNetworkName(p2pGroupManager.groupName).setGroupOperatingFrequency(0).setPassphrase(p2pGroupManager.passphrase).build();
        Handler handler = p2pGroupManager.timeoutHandler;
        Message message = handler.obtainMessage();
        message.what = 1;
        // Message 1 reaches timeoutHandler 60 seconds after the request unless that handler
        // removes it first; what it does with the message is up to ScanHandler.
        handler.sendMessageDelayed(message, 60000L);
        P2pGroupCallbackWrapper p2pGroupCallbackWrapper = new P2pGroupCallbackWrapper(p2pGroupManager, 0);
        // The name and passphrase fields are already set at this point, so the wrapper, which
        // holds this manager, can read them when the result arrives.
        p2pGroupManager.p2pManagerHolder.createGroup(config, p2pGroupCallbackWrapper);
    }

    public final void removeGroup(ResultCallback4 resultCallback4) {
        P2pGroupCallbackWrapper p2pGroupCallbackWrapper = new P2pGroupCallbackWrapper(resultCallback4, 2);
        WifiDirectStorageManager wifiDirectStorageManager = this.p2pManagerHolder;
        WifiP2pManager wifiP2pManager = (WifiP2pManager) wifiDirectStorageManager.p2pManager;
        // When no P2P service is available, only a debug line is logged and resultCallback4 is
        // never called.
        if (wifiP2pManager == null) {
            MotoDesktopLog.debug("zc", " P2P_SERVICE is not available.");
        } else {
            wifiP2pManager.removeGroup((WifiP2pManager.Channel) wifiDirectStorageManager.p2pChannel, CallbackAdapters.toActionListener(p2pGroupCallbackWrapper));
        }
    }
}
