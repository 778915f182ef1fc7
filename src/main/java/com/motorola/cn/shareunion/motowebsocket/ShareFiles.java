/*
 * Serializable description of one share task: its id, sender name, file count, total size, a name
 * and MIME type, two tb dimensions, the URIs and the per-file ShareFile list. The fields are
 * public and set by the constructor or directly. The counts are not checked against the lengths of
 * the list or the array.
 */
package com.motorola.cn.shareunion.motowebsocket;

import android.net.Uri;

import java.io.Serializable;
import java.util.List;

public class ShareFiles implements Serializable {

    public String senderName;
    /**
     * ClientReceiveFlag uses fileCount as a HashMap capacity, where a negative value throws
     * IllegalArgumentException.
     */
    public int fileCount;
    public List<ShareFile> files;
    public long totalSize;
    /**
     * ConnectLongServerCache reads taskId to key its maps, for example the stream lookup in
     * chectReason.
     */
    public String taskId;
    public String name;
    public String mimeType;
    public Uri[] uris;
    public int tbWidth;
    public int tbHeight;

    public ShareFiles() {
    }

    /**
     * senderName is not a parameter, so it stays null until setSenderName runs.
     */
    public ShareFiles(boolean isSender, String taskId, String name, String mimeType, int fileCount, long totalSize, int tbWidth, int tbHeight, Uri[] uris, List<ShareFile> files) {
        this.taskId = taskId;
        this.name = name;
        this.mimeType = mimeType;
        this.fileCount = fileCount;
        this.totalSize = totalSize;
        this.tbWidth = tbWidth;
        this.tbHeight = tbHeight;
        this.uris = uris;
        this.files = files;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public String toString() {
        // Null uris or files print as empty text rather than null, and the URIs are concatenated
        // with nothing between them.
        String urisStr = "";
        if (this.uris != null) {
            for (int i = 0; i < this.uris.length; i++) {
                urisStr = urisStr + this.uris[i];
            }
        }
        String listStr = "";
        if (this.files != null) {
            listStr = this.files.toString();
        }
        StringBuilder sb = new StringBuilder("ShareFiles{,");
        sb.append("taskId= ");
        sb.append(this.taskId);
        sb.append(", totalSize=");
        sb.append(this.totalSize);
        sb.append(",fileCount= ");
        sb.append(this.fileCount);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(",mimeType=");
        sb.append(this.mimeType);
        sb.append(", uris=");
        sb.append(urisStr);
        sb.append(",tbWidth= ");
        sb.append(this.tbWidth);
        sb.append(", tbHeight=");
        sb.append(this.tbHeight);
        sb.append(", senderName=");
        sb.append(this.senderName);
        sb.append(", files=");
        sb.append(listStr);
        sb.append('}');
        return sb.toString();
    }
}
