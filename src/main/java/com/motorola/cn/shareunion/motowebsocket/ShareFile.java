/*
 * Plain serializable description of one shared file: its name, size, MIME type and path, all
 * public and unchecked.
 */
package com.motorola.cn.shareunion.motowebsocket;

import java.io.Serializable;

public class ShareFile implements Serializable {
    public String name;
    public long size;
    public String mimeType;
    public String path;

    public ShareFile() {
    }

    public ShareFile(String name, long size, String mimeType, String path) {
        this.name = name;
        this.size = size;
        this.mimeType = mimeType;
        this.path = path;
    }

    @Override
    public String toString() {
        // The size is printed under the label fileSize, and null fields print as null.
        return "ShareFile{name='" + this.name + "', mimeType='" + this.mimeType + "', path='" + this.path + "', fileSize=" + this.size + '}';
    }
}
