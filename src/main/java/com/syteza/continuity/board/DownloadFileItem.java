package com.syteza.continuity.board;

import java.util.Objects;

/**
 * Immutable once built. Any of the three fields may be null.
 */
public class DownloadFileItem {
    private final String fileId;
    private final String documentId;
    private final Integer downloadType;

    /**
     * Instantiates a new Download file item.
     *
     * @param fileId       the file id
     * @param documentId   the document id
     * @param downloadType the download type
     */
    public DownloadFileItem(String fileId, String documentId, Integer downloadType) {
        this.fileId = fileId;
        this.documentId = documentId;
        this.downloadType = downloadType;
    }

    /**
     * Instantiates a new Download file item. The documentId is default {@code null}
     *
     * @param fileId     the file id
     * @param mobileType the download type
     */
    public DownloadFileItem(String fileId, Integer mobileType) {
        // The value passed as mobileType is stored as downloadType.
        this(fileId, null, mobileType);
    }

    /**
     * Instantiates a new Download file item. Both the documentId and downloadType are default {@code null}
     *
     * @param fileId the file id
     */
    public DownloadFileItem(String fileId) {
        this(fileId, null, null);
    }

    /**
     * Gets file id.
     *
     * @return the file id
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * Gets document id.
     *
     * @return the document id
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * Gets download type.
     *
     * @return the download type
     */
    public Integer getDownloadType() {
        return downloadType;
    }

    /**
     * Gets the unique identification, which may be the document id or the file id(if documentId is null).
     *
     * @return the effective id
     */
    public String getEffectiveId() {
        // Example: ("f1", null, 2) gives "f1", and ("f1", "d9", 2) gives "d9".
        if (documentId == null) {
            return fileId;
        }
        return documentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DownloadFileItem item = (DownloadFileItem) o;
        // Equality compares all three fields, not the effective id. Two items with the same
        // document id but different file ids are therefore not equal.
        if (!Objects.equals(fileId, item.fileId)) return false;
        if (!Objects.equals(documentId, item.documentId)) return false;
        return Objects.equals(downloadType, item.downloadType);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, matching Objects.equals, which treats two nulls as equal.
        int result = fileId != null ? fileId.hashCode() : 0;
        result = 31 * result + (documentId != null ? documentId.hashCode() : 0);
        result = 31 * result + (downloadType != null ? downloadType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DownloadFileItem{" +
                "fileId='" + fileId + '\'' +
                ", documentId='" + documentId + '\'' +
                ", downloadType=" + downloadType +
                '}';
    }
}
