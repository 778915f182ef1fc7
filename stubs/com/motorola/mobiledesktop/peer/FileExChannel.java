package com.motorola.mobiledesktop.peer;

import api.FileTransferCallback;
import api.SendFilesCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.motorola.mobiledesktop.gojni.FileReceiveStandIn;
import com.motorola.mobiledesktop.gojni.FileSendStandIn;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;


/**
 * Stand-in for the peer app's file receiving (another program, not rebuilt): the file-exchange service (service id 2).
 * When the phone sends files it invites the peer over the link (cmd 1 from the assist service, cmd 2 from the
 * file-exchange helper: the port, the fingerprint and the token its file engine gave it); the peer connects to that
 * port on the phone (127.0.0.1 here) over TLS, checks the server's certificate by that SHA-256 fingerprint, gives the
 * token, takes the offered files and writes them into its folder, then says how many bytes it took (with the same
 * engine as the phone's receive, FileReceiveStandIn in stubs/com/motorola/mobiledesktop/gojni); a stalled peer's
 * receive waits after its first bytes until resumed.
 * Text sent to the PC (cmd 4 {text, requestId}, the phone's share of text) is held as the peer's received text and
 * answered with cmd 5 naming the same requestId (the phone's "text received" handler).
 * The peer sends a file of its folder to the phone (send) as the phone sends to it: its engine (the same engine as the
 * phone's, FileSendStandIn) serves the file on a port with a certificate and token made for it, and the peer invites
 * the phone with cmd 1 {port, fingerprint, token}; the phone's engine connects and takes it (offer: cmd 2, the
 * assistant's invite on the phone's own server).
 */
public final class FileExChannel implements PeerChannel {
    /** The phone's address as the peer reaches it. */
    static final String PHONE_HOST = "127.0.0.1";
    public static final int SERVICE_ID = 2;

    private static final Map<StandInPeer, String> TEXTS = new WeakHashMap<>();
    /** Peers whose app takes no files or text from a phone it is not paired with (the PC app's setting). */
    private static final Map<StandInPeer, Boolean> REFUSING = new WeakHashMap<>();
    /** Peers whose receive is held (stall). */
    private static final Set<StandInPeer> STALLED = Collections.newSetFromMap(new WeakHashMap<>());

    /** The peer app's setting "files from unpaired devices" off: what the phone sends is refused with error 312. */
    public static void refuseUnpaired(StandInPeer peer) {
        synchronized (REFUSING) {
            REFUSING.put(peer, Boolean.TRUE);
        }
    }

    /** The peer's link stalls: its receive takes no more bytes until resume(peer) (the send stays under way). */
    public static void stall(StandInPeer peer) {
        synchronized (STALLED) {
            STALLED.add(peer);
        }
    }

    public static void resume(StandInPeer peer) {
        synchronized (STALLED) {
            STALLED.remove(peer);
            STALLED.notifyAll();
        }
    }

    /** The text the phone last sent to peer (cmd 4); null until one arrived. */
    public static String text(StandInPeer peer) {
        synchronized (TEXTS) {
            return TEXTS.get(peer);
        }
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject root = JsonParser.parseString(message).getAsJsonObject();
        JsonObject data = root.has("data") && root.get("data").isJsonObject() ? root.getAsJsonObject("data") : root;
        int cmd = data.has("cmd") ? data.get("cmd").getAsInt() : -1;
        int port = data.has("port") ? data.get("port").getAsInt() : 0;
        boolean refusing;
        synchronized (REFUSING) {
            refusing = REFUSING.containsKey(peer);
        }
        if (refusing && (cmd == 1 || cmd == 2 || cmd == 4)) {
            JsonObject error = new JsonObject();
            error.addProperty("ver", data.has("ver") ? data.get("ver").getAsString() : "1.0.0");
            error.addProperty("cmd", 6);
            error.addProperty("errorcode", 312);
            error.addProperty("requestId", string(data, "requestId"));
            peer.send(peer.wsData(SERVICE_ID, error));
            return;
        }
        if (cmd == 4) {
            synchronized (TEXTS) {
                TEXTS.put(peer, string(data, "text"));
            }
            JsonObject received = new JsonObject();
            received.addProperty("ver", data.has("ver") ? data.get("ver").getAsString() : "1.0.0");
            received.addProperty("cmd", 5);
            received.addProperty("requestId", string(data, "requestId"));
            peer.send(peer.wsData(SERVICE_ID, received));
            return;
        }
        if ((cmd == 1 || cmd == 2) && port > 0) {
            String fingerprint = string(data, "fingerprint");
            String token = string(data, "token");
            receive(peer, port, fingerprint, token);
        }
    }

    /** Offers file (of peer.folder) to the phone: serves it and invites the phone on service 2 (cmd 1). */
    public static void send(StandInPeer peer, File file) {
        send(peer, file, 1);
    }

    /**
     * Offers file as the peer's Ready For Assistant side does on its link to the phone's own server: the invite is
     * cmd 2 {serviceId 2 (a file exchange), port, fingerprint, token}, which the phone's ReadyForAssistService takes.
     */
    public static void offer(StandInPeer peer, File file) {
        send(peer, file, 2);
    }

    private static void send(StandInPeer peer, File file, int cmd) {
        JsonArray files = new JsonArray();
        files.add(file.getPath());
        FileSendStandIn.send(files.toString(), peer.folder.getPath(), peer.realDeviceId, peer.phoneDeviceId, peer.deviceName,
                new SendFilesCallback() {
                    public void onReady(String deviceId, String fingerprint, String token, long port) {
                        JsonObject invite = new JsonObject();
                        invite.addProperty("ver", "1.0.0");
                        invite.addProperty("cmd", cmd);
                        if (cmd == 2) {
                            invite.addProperty("serviceId", SERVICE_ID);
                        }
                        invite.addProperty("port", port);
                        invite.addProperty("fingerprint", fingerprint);
                        invite.addProperty("token", token);
                        peer.send(peer.wsData(SERVICE_ID, invite));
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
                        System.out.println("stand-in peer: file send of " + file + " failed: " + reason);
                    }

                    public void onSavedFilePaths(String taskId, String paths, long count) {
                    }
                }, false, 1, "", 0, "", 0);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Takes the files the phone offers on port into peer.folder, with the same engine as the phone's (FileReceiveStandIn). */
    static void receive(StandInPeer peer, int port, String fingerprint, String token) {
        FileReceiveStandIn.download(peer.folder.getPath(), PHONE_HOST, fingerprint, token, port, new FileTransferCallback() {
            public boolean onRequest(String taskId, int type, String offer) {
                return true;
            }

            public void onProgress(String taskId, int type, long total, long received) {
                synchronized (STALLED) {
                    while (STALLED.contains(peer)) {
                        try {
                            STALLED.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }

            public void onStart(String taskId, int files, long total) {
            }

            public void onComplete(String taskId, int type, long total) {
            }

            public void onFailure(String taskId, int type, int code, String reason) {
                System.out.println("stand-in peer: file receive on port " + port + " failed: " + reason);
            }

            public void onSavedFilePaths(String taskId, String paths, long count) {
            }
        }, "");
    }
}
