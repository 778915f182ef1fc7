/*
 * Describes one media part of a message: id, MIME type, path and media data held as a string. name
 * defaults to an empty string because no constructor sets it.
 */
package com.motorola.message.beans;

public class PartBean {
    public int partId;
    public String name = "";
    public String mimeType;
    public String mediaData;
    public String path;

    public PartBean(int partId, String mimeType, String mediaData, String path) {
        this.partId = partId;
        this.mimeType = mimeType;
        this.mediaData = mediaData;
        this.path = path;
    }

    public void setMediaData(String mediaData) {
        this.mediaData = mediaData;
    }

    @Override
    public String toString() {
        // Summarizes mediaData instead of printing it: null gives "null", "" gives "empty", and a
        // 2048-character string gives "size=2048", which keeps large media out of the output.
        String mediaData;
        if (this.mediaData == null) {
            mediaData = "null";
        } else if (this.mediaData.isEmpty()) {
            mediaData = "empty";
        } else {
            mediaData = "size=" + this.mediaData.length();
        }
        return "PartBean{" +
                "partId=" + partId +
                ", name='" + name + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", path='" + path + '\'' +
                ", mediaData=" + mediaData +
                '}';
    }
}
