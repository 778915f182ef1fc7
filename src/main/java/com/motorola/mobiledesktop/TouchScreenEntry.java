package com.motorola.mobiledesktop;

/**
 * One virtual touch screen of ConnectSettingsProvider, keyed there by its token. createTouchScreen
 * queues it with fd and token at -1; they are filled in once the device is created on the
 * provider's handler. inputName is the input device name the unique-id association was made for.
 */
public final class TouchScreenEntry {
    public final String uniqueId;
    public final int physicalDisplayId;
    public final int width;
    public final int height;
    public int fd;
    public int token;
    public String inputName;

    public TouchScreenEntry(String uniqueId, int physicalDisplayId, int width, int height, int fd, int token) {
        this.uniqueId = uniqueId;
        this.physicalDisplayId = physicalDisplayId;
        this.width = width;
        this.height = height;
        this.fd = fd;
        this.token = token;
    }
}
