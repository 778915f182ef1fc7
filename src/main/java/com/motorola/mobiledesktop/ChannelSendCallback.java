/*
 * Callback for one send attempt over a list of named channels. On failure it asks the manager to
 * resend the same data to the same client starting at the next index, so the channels are tried in
 * order until one reports success or the list is used up.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

public final class ChannelSendCallback implements SendCallback {
    public final DownstreamConfig manager;
    public final String[] channelNames;
    public final int channelIndex;
    public final RemoteClient client;
    public final byte[] data;

    public ChannelSendCallback(DownstreamConfig manager, String[] channelNames,
            int index, RemoteClient client, byte[] data) {
        this.manager = manager;
        this.channelNames = channelNames;
        this.channelIndex = index;
        this.client = client;
        this.data = data;
    }

    @Override
    public final void onResult(int channel, boolean result) {
        // The number logged after "length:" is the count of channel names, not the size of the
        // data.
        StringBuilder builder = new StringBuilder("onSend bytes - channel:").append(channel).append(", success:")
                .append(result).append(", length:");
        LogUtil.appendAndLog(builder, this.channelNames.length, "R4ChannelManager");
        // Retries happen only when a send fails. For example, with three channel names, a failure
        // at index 1 retries at index 2, and a failure at index 2 gives nextIndex 3, which is not
        // below 3, so nothing more is sent.
        if (!result) {
            int nextIndex = this.channelIndex + 1;
            LogFormatter.logValue(nextIndex, "try next channel, nextIndex:", "R4ChannelManager");
            if (nextIndex < this.channelNames.length) {
                this.manager.sendChannel(this.client, this.data, this.channelNames, nextIndex);
            }
        }
    }
}
