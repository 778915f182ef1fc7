package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Told how a text send on one channel of DownstreamConfig.sendToChannels ended; unless the send
 * was marked silent, the manager's listener hears the channel's result.
 */
public final class TextChannelCallback implements SendCallback {
    public final DownstreamConfig manager;
    public final String[] channelNames;
    public final boolean silent;
    public final RemoteClient client;
    public final String text;

    public TextChannelCallback(DownstreamConfig manager, String[] channelNames, boolean silent,
            RemoteClient client, String text) {
        this.manager = manager;
        this.channelNames = channelNames;
        this.silent = silent;
        this.client = client;
        this.text = text;
    }

    @Override
    public final void onResult(int channel, boolean result) {
        StringBuilder builder = new StringBuilder("onSend text - channel:").append(channel).append(", success:")
                .append(result).append(", length:");
        LogUtil.appendAndLog(builder, this.channelNames.length, "R4ChannelManager");
        // The same report sendToChannels gives for a channel it could not use (error code 1).
        if (!this.silent && this.manager.listener != null) {
            ((ChannelCallback) this.manager.listener).notifyClientEvent(this.client, channel, this.text, result, result ? 0 : 1, "");
        }
    }
}
