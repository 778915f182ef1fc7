package com.motorola.mobiledesktop.peer;

import api.SendFilesCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.motorola.mobiledesktop.gojni.FileSendStandIn;

import java.io.File;

/**
 * Stand-in for the PC peer app's panic check-in (service 18; another program, not rebuilt): after a crash of its
 * assistant the PC serves its report (rfa.zip.gz) with the same engine its file sends use and asks the phone to
 * fetch it (cmd 2: port, fingerprint, token and the panic text), which the phone puts in its DropBox.
 */
public final class RfaCheckinChannel {
    public static final int SERVICE_ID = 18;

    private RfaCheckinChannel() {
    }

    /** Serves report (rfa.zip.gz) to the phone and sends the check-in naming it and the panic text. */
    public static void checkin(StandInPeer peer, File report, String panic) {
        JsonArray files = new JsonArray();
        files.add(report.getPath());
        FileSendStandIn.send(files.toString(), peer.folder.getPath(), peer.realDeviceId, peer.phoneDeviceId, peer.deviceName,
                new SendFilesCallback() {
                    public void onReady(String deviceId, String fingerprint, String token, long port) {
                        JsonObject checkin = new JsonObject();
                        checkin.addProperty("ver", "1");
                        checkin.addProperty("cmd", 2);
                        checkin.addProperty("serviceId", SERVICE_ID);
                        checkin.addProperty("port", port);
                        checkin.addProperty("fingerprint", fingerprint);
                        checkin.addProperty("token", token);
                        checkin.addProperty("panic", panic);
                        checkin.addProperty("autoDownload", true);
                        peer.send(peer.wsData(SERVICE_ID, checkin));
                    }

                    public boolean onRequest(String taskId, int type, String request) {
                        return true;
                    }

                    public void onProgress(String taskId, int type, long total, long sent) {
                    }

                    public void onStart(String taskId, int files, long total) {
                    }

                    public void onComplete(String taskId, int type, long total) {
                    }

                    public void onFailure(String taskId, int type, int code, String reason) {
                        System.out.println("stand-in peer: check-in report " + report + " not fetched: " + reason);
                    }

                    public void onSavedFilePaths(String taskId, String paths, long count) {
                    }
                }, false, 1, "", 0, "", 0);
    }
}
