package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.webrtc.DataChannel;

/**
 * Observer of a data channel opened by the remote peer. It logs state and buffer changes and the
 * text messages received on it, tagged by the owning client's connection.
 */
public final class DataChannelEventObserver implements DataChannel.Observer {
    public final PeerConnectionEventListener listener;
    public final DataChannel dataChannel;

    public DataChannelEventObserver(PeerConnectionEventListener peerConnectionEventListener, DataChannel dataChannel) {
        this.listener = peerConnectionEventListener;
        this.dataChannel = dataChannel;
    }

    @Override
    public final void onBufferedAmountChange(long previousAmount) {
        this.listener.owner.logInfo("Data channel buffered amount changed: " + this.dataChannel.label() + ": " + this.dataChannel.state());
    }

    @Override
    public final void onStateChange() {
        this.listener.owner.logInfo("Data channel state changed: " + this.dataChannel.label() + ": " + this.dataChannel.state());
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        if (buffer.binary) {
            this.listener.owner.logInfo("Received binary msg over " + this.dataChannel);
            return;
        }
        ByteBuffer data = buffer.data;
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        this.listener.owner.logInfo("Got msg: " + new String(bytes, StandardCharsets.UTF_8) + " over " + this.dataChannel);
    }
}
