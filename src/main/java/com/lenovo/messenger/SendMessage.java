package com.lenovo.messenger;

import java.util.ArrayList;
import java.util.List;

/**
 * One outgoing message: text, recipients, the caller's request id (echoed in the sent-status
 * broadcast) and any media parts with their MIME types.
 */
public class SendMessage {
    private String text;
    private int requestId = -1;
    private String[] addresses = new String[0];
    private final List<byte[]> media = new ArrayList<>();
    private final List<String> mediaMimeTypes = new ArrayList<>();

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String[] getAddresses() {
        return addresses;
    }

    public void setAddresses(String[] addresses) {
        this.addresses = addresses == null ? new String[0] : addresses;
    }

    public void addMedia(byte[] data, String mimeType) {
        media.add(data);
        mediaMimeTypes.add(mimeType);
    }

    public List<byte[]> getMedia() {
        return media;
    }

    public List<String> getMediaMimeTypes() {
        return mediaMimeTypes;
    }

    @Override
    public String toString() {
        return "SendMessage{requestId=" + requestId + ", addresses=" + addresses.length
                + ", textLength=" + (text == null ? 0 : text.length()) + ", media=" + media.size() + '}';
    }
}
