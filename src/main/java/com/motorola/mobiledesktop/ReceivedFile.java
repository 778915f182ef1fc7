package com.motorola.mobiledesktop;

/**
 * One file of a pc-to-phone or cloud transfer: its name and the folder it is saved in. The full
 * path is dir + "/" + name.
 */
public final class ReceivedFile {
    public final String name;
    public final String dir;

    public ReceivedFile(String name, String dir) {
        this.name = name;
        this.dir = dir;
    }
}
