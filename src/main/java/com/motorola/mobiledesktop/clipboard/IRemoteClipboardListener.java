package com.motorola.mobiledesktop.clipboard;

/**
 * Callbacks for clipboard events from a remote device. Per-file pulling events carry the requestId
 * of their request plus a fileIndex. Request-level events carry only the requestId.
 */
public interface IRemoteClipboardListener {
    // when clipboard type updated
    void onClipboardTypeUpdated(final int type);

    // when text updated
    void onTextUpdated(final String text);

    // when file list need to fetch data
    void onRequestFileData(final int requestId, final int fileIndex, final long fileOffset, final long size);

    // when file list updated
    void onFileListUpdated(final int requestId, final String[] names, final long[] sizes, final int[] actions);

    /**
     * Starts a pull request. types, names and sizes are passed together for the files of
     * requestId.
     */
    void onFilePullingRequestStarted(final int requestId, final int[] types, final String[] names, final long[] sizes);

    // when file pulling inited
    void onFilePullingInited(final int requestId, final String name, final int fileIndex, final long fileSize, final int chunkCount);

    // when file data updated
    void onFilePullingData(final int requestId, final int fileIndex, final long dataSize, final byte[] encryptedData);

    // when file pulling finished
    void onFilePullingFinished(final int requestId, final int fileIndex);

    // when file pulling failed
    void onFilePullingFailed(final int requestId, final int fileIndex, final int type);

    /**
     * Request-level outcomes follow; none of them carries a fileIndex.
     */
    void onFilePullingRequestCanceled(final int requestId);

    void onFilePullingRequestFailed(final int requestId, final int type);

    void onFilePullingRequestFinished(final int requestId);

    void onRequestLockData(final int requestId);

    void onRequestUnlockData(final int requestId);
}
