/*
 * Holds the URIs for one outgoing send, together with a creation timestamp and a random session
 * key. It runs a one-time location-removal step on a background thread. The state field decides
 * how removePicLocation behaves. In state 0 it starts the work, in state 1 it ignores the call,
 * and in state 2 it calls back at once.
 */
package com.motorola.mobiledesktop.files;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.MotoDesktopLog;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.motorola.mobiledesktop.desktop.pc.PicLocationRemover;

public final class FilesSendPrepareModel {
    // 0 = idle, 1 = running, 2 = finished
    public int state;
    public String timestamp;
    public List<Uri> uris;
    public ArrayList compressedPaths = null;
    public String sessionKey;

    public interface OnTransferFinishListener {
        void compressFinish();
    }

    public FilesSendPrepareModel(List<Uri> uris) {
        this.uris = uris;

        timestamp = String.valueOf(System.currentTimeMillis());
        sessionKey = Utils.generateRandomString();
    }

    public final void removePicLocation(OnTransferFinishListener callback) {
        MotoDesktopLog.log("FilesSendPrepareModel", "removePicLocation state " + this.state);
        boolean isFinish = (this.state == 2 ? true : false);
        if (isFinish) {
            callback.compressFinish();
        } else if (this.state == 0) {
            MotoDesktopLog.log("FilesSendPrepareModel", "startRemovePicLocation() start");
            this.state = 1;
            List<Uri> list = this.uris;
            if (list != null && list.size() > 0) {
                // The remover receives this model and the callback, and runs on its own new
                // thread.
                PicLocationRemover picLocationRemover = new PicLocationRemover(this, callback, 4);
                Thread thread = new Thread(picLocationRemover);
                thread.start();
            } else {
                // A null or empty URI list skips the thread, marks the work finished and calls
                // back at once on the caller's thread.
                this.state = 2;
                callback.compressFinish();
            }
        }
    }

}
