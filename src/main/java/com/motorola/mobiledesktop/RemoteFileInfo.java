package com.motorola.mobiledesktop;

/**
 * The DocumentsProvider row of a remote (share hub) file a clipboard record points at: its document
 * id, display name, MIME type, last-modified time and size.
 */
public final class RemoteFileInfo {
    public String documentId;
    public String displayName;
    public String mimeType;
    public long lastModified;
    public long size;

    @Override
    public String toString() {
        return "RemoteFileInfo{documentId=" + documentId + ", displayName=" + displayName + ", mimeType=" + mimeType
                + ", lastModified=" + lastModified + ", size=" + size + "}";
    }
}
