package com.motorola.mobiledesktop;

import api.Api;

/**
 * P2PChannel's work on its single-thread executor, picked by kind: 0 starts the native P2P service
 * (checkPowerSaving), 1 brings it in line with the cloud connect switch (runDeviceTask, run right
 * after the switch is stored), 2 stops it (the shutdown timer and releaseAll). The channel's
 * ChannelHandler is the P2p_Info the engine calls back (onStarted, onStopped, onDeviceIdsStr,
 * onRemoteMsg); those methods read only its state, the channel.
 */
public final class ChannelTask implements Runnable {
    public final P2PChannel owner;
    public final int kind;

    public ChannelTask(P2PChannel p2PChannel, int i) {
        this.owner = p2PChannel;
        this.kind = i;
    }

    public static void startP2p(P2PChannel p2PChannel) {
        // A running engine is left alone, so repeated checks start it once.
        if (Api.p2p_IsRunning()) {
            MotoDesktopLog.info("P2PChannel", "startP2PService already running");
            return;
        }
        ChannelHandler channelHandler = p2PChannel.deviceManager;
        if (channelHandler == null) {
            channelHandler = new ChannelHandler(p2PChannel, 0);
            p2PChannel.deviceManager = channelHandler;
        }
        long result = Api.p2p_Start(channelHandler);
        MotoDesktopLog.info("P2PChannel", "startP2PService result:" + result);
    }

    public static void stopP2p(P2PChannel p2PChannel) {
        if (!Api.p2p_IsRunning()) {
            MotoDesktopLog.info("P2PChannel", "stopP2PService not running");
            return;
        }
        MotoDesktopLog.info("P2PChannel", "stopP2PService");
        Api.p2p_Stop();
    }

    @Override
    public final void run() {
        P2PChannel p2PChannel = this.owner;
        switch (this.kind) {
            case 0:
                startP2p(p2PChannel);
                return;
            case 1:
                if (Utils.isRfCloudConnected(p2PChannel.context)) {
                    startP2p(p2PChannel);
                } else {
                    stopP2p(p2PChannel);
                }
                return;
            default:
                stopP2p(p2PChannel);
                return;
        }
    }
}
