package com.motorola.mobiledesktop.efs;

/**
 * A disk the PC announced over RDP (announcement type 8): its device id and display name. Its
 * files live under the RDP file-system root of that id, for example "/RDP:/FILESYSTEM/3/".
 */
public class EfsDisk {
    public final int id;
    public final String name;

    public EfsDisk(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    /**
     * The disk's root as an RDP file-system path, the form EfsFile(String) accepts.
     */
    public final String getPath() {
        return EfsFile.getPath(id, "");
    }

    @Override
    public final String toString() {
        return "EfsDisk{id=" + id + ", name='" + name + "'}";
    }
}
