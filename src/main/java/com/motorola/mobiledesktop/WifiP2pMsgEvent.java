package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.findble.data.BleCharacteristicBean;

/**
 * EventBus event carrying the Wi-Fi Direct group a peer wrote to the share GATT server (name,
 * frequency, passphrase, MAC and port, decrypted when a key was exchanged). ShareMainService
 * connects to that group, or keeps the event until Wi-Fi and location are on.
 */
public final class WifiP2pMsgEvent {
    public BleCharacteristicBean characteristic;
}
