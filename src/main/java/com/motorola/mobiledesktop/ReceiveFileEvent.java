package com.motorola.mobiledesktop;

/**
 * Bus event: a peer offers files. name is the sender's device name, name2 the mission JSON
 * (a ShareFiles), fileName the first file's name.
 */
public final class ReceiveFileEvent {
    public final String name;
    public final String name2;
    public final String fileName;

    public ReceiveFileEvent(String name, String name2, String fileName) {
        this.name = name;
        this.name2 = name2;
        this.fileName = fileName;
    }
}
