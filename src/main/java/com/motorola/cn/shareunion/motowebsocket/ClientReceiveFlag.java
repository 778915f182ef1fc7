package com.motorola.cn.shareunion.motowebsocket;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ClientReceiveFlag implements Serializable {

    private AtomicReference<String> resultReason;

    private HashMap<MotoShareFile, String> fileNameCollect;

    private AtomicBoolean cancelFlag;

    private AtomicBoolean endFlag;

    /**
     * The constructor runs initData, so shareFiles must not be null.
     */
    public ClientReceiveFlag(ShareFiles files) {
        initData(files);
    }

    public AtomicBoolean getCancelFlag() {
        return this.cancelFlag;
    }

    /** Set when the download has ended without a cancel. */
    public AtomicBoolean getEndFlag() {
        return this.endFlag;
    }

    public HashMap<MotoShareFile, String> getFileNameCollect() {
        return this.fileNameCollect;
    }

    public AtomicReference<String> getResultReason() {
        return this.resultReason;
    }

    /**
     * Replaces all four holders with new ones: an empty reason, a map sized from fileCount and
     * uncleared cancel and end flags. A negative fileCount makes the HashMap constructor throw
     * IllegalArgumentException.
     */
    public void initData(ShareFiles shareFiles) {
        this.resultReason = new AtomicReference<>();
        this.fileNameCollect = new HashMap<>(shareFiles.fileCount);
        this.cancelFlag = new AtomicBoolean(false);
        this.endFlag = new AtomicBoolean(false);
    }

    /**
     * A thread that already read the old AtomicBoolean keeps watching the old one after this swap.
     */
    public void setCancelFlag(AtomicBoolean atomicBoolean) {
        this.cancelFlag = atomicBoolean;
    }

    public void setFileNameCollect(HashMap<MotoShareFile, String> hashMap) {
        this.fileNameCollect = hashMap;
    }

    public void setResultReason(AtomicReference<String> atomicReference) {
        this.resultReason = atomicReference;
    }
}
