package com.motorola.mobiledesktop.peer;

import api.SendFilesCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.motorola.mobiledesktop.gojni.FileSendStandIn;

import java.io.File;

/**
 * Stand-in for the peer app's drag and drop (service 24; the peer app is another program, not rebuilt): a file of the
 * peer's folder dragged from the PC's screen and dropped on the phone's. While dragging, the peer tells the phone what
 * is dragged (cmd 1 {token, displayId, x, y, fexId, file: [{name, size, mimeType}]}); on the drop, later, its engine
 * (the same engine as the phone's, FileSendStandIn) serves the file and the peer invites the phone on the
 * file-exchange service for the drag (service 2, cmd 1 {port, fingerprint, token, serviceId 24, fexId}); the phone's
 * engine connects and takes it. The phone handles the two services' messages on different threads and takes only a
 * drop whose drag it has (R4DragDownloadTask): a drop follows the drag once the phone has it, as a user's drag does.
 */
public final class DragDropChannel {
    public static final int SERVICE_ID = 24;

    private DragDropChannel() {
    }

    /** Drags file (of peer.folder) onto the phone's display displayId; fexId names the drag. */
    public static void drag(StandInPeer peer, File file, int displayId, int fexId) {
        JsonObject dragged = new JsonObject();
        dragged.addProperty("name", file.getName());
        dragged.addProperty("size", file.length());
        dragged.addProperty("mimeType", "application/octet-stream");
        JsonArray files = new JsonArray();
        files.add(dragged);
        JsonObject drag = new JsonObject();
        drag.addProperty("ver", "1.0");
        drag.addProperty("cmd", 1);
        drag.addProperty("token", System.currentTimeMillis());
        drag.addProperty("displayId", displayId);
        drag.addProperty("x", 100);
        drag.addProperty("y", 100);
        drag.addProperty("fexId", fexId);
        drag.add("file", files);
        peer.send(peer.wsData(SERVICE_ID, drag));
    }

    /** Drops the dragged file (the drag fexId) on the phone. */
    public static void drop(StandInPeer peer, File file, int fexId) {
        JsonArray paths = new JsonArray();
        paths.add(file.getPath());
        FileSendStandIn.send(paths.toString(), peer.folder.getPath(), peer.realDeviceId, peer.phoneDeviceId, peer.deviceName,
                new SendFilesCallback() {
                    public void onReady(String deviceId, String fingerprint, String token, long port) {
                        JsonObject invite = new JsonObject();
                        invite.addProperty("ver", "1.0.0");
                        invite.addProperty("cmd", 1);
                        invite.addProperty("port", port);
                        invite.addProperty("fingerprint", fingerprint);
                        invite.addProperty("token", token);
                        invite.addProperty("serviceId", SERVICE_ID);
                        invite.addProperty("fexId", fexId);
                        peer.send(peer.wsData(FileExChannel.SERVICE_ID, invite));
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
                        System.out.println("stand-in peer: drop of " + file + " failed: " + reason);
                    }

                    public void onSavedFilePaths(String taskId, String paths, long count) {
                    }
                }, false, 1, "", 0, "", 0);
    }
}
