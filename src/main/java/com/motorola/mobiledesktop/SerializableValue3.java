package com.motorola.mobiledesktop;

/**
 * Bus event: the transfer with peer value is cancelled; ShareMainService drops the share
 * notification (id 17) and cancels the peer.
 */
public final class SerializableValue3 {
    public final String value;

    public SerializableValue3(String value) {
        this.value = value;
    }
}
