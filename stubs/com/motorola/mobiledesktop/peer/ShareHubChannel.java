package com.motorola.mobiledesktop.peer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the peer app's share hub (service 168; the peer app is another program, not rebuilt).
 * It speaks the share hub messages the phone's ProtocolMsgHandler sends and reads, each WsData
 * {serviceId, srcServiceId, data: {cmd, ver, data: the command's JSON as a string}}: 2001 sync data
 * {size, syncFileItems} puts the phone's shared items in this peer's hub (name, content and path
 * base64 as the phone encodes them) and is acknowledged with 102001 {fileIds: [{fileId, syncStatus,
 * extra}]} for the items taken; 2002 {deleteFileIds} takes them out again; text shared on this peer goes to the
 * phone the same way (2001), and so does a file of its NFS share (shareFile: name, size and path, which the
 * phone downloads over NFS), and the phone's 102001 marks it taken there; 2008 is the phone's screen
 * state, 2012 its mobile-data sync switch, both held. Once this peer shares its folder over NFS
 * (serveOverNfs, PeerNfsShare), 1001 (the NFS handshake: the phone asks to mount this peer's NFS share)
 * starts its NFS server for the phone and is answered with the server's ports and fingerprint, and 2006
 * (the phone asks for its NFS ports) with 2007; before that neither is answered. 5001 (the phone's share hub
 * sharing, service 30, asks this hub to share paths of this peer) is answered to service 30 (mountAnswer). The
 * phone's last message of each command is held (fromPhone), and send puts any command of this peer to the phone.
 */
public final class ShareHubChannel implements PeerChannel {
    public static final int SERVICE_ID = 168;
    /** The phone's status for an item taken, as the phone acknowledges a sync (SyncStatus.SUCCESS.ordinal). */
    private static final int SYNC_SUCCESS = 0;

    private static final Map<StandInPeer, ShareHubChannel> CHANNELS = new WeakHashMap<>();

    /** An item in this peer's hub: its id, type, decoded name, content and path, and the sharing device's name. */
    public static final class Item {
        public final String fileId;
        public final int fileType;
        public final String fileName;
        public final String content;
        public final String filePath;
        public final String deviceName;

        Item(String fileId, int fileType, String fileName, String content, String filePath, String deviceName) {
            this.fileId = fileId;
            this.fileType = fileType;
            this.fileName = fileName;
            this.content = content;
            this.filePath = filePath;
            this.deviceName = deviceName;
        }
    }

    private final List<Item> items = new CopyOnWriteArrayList<>();
    /** Ids of this peer's own items the phone acknowledged (102001). */
    private final List<String> takenByPhone = new CopyOnWriteArrayList<>();
    private volatile Boolean phoneScreenOn;
    private volatile Boolean phoneMobileDataSync;
    private volatile PeerNfsShare nfsShare;
    /** The body of the phone's last message of each command. */
    private final Map<Integer, String> fromPhone = new java.util.concurrent.ConcurrentHashMap<>();

    /** The share hub of peer (registered in StandInPeer's constructor). */
    public ShareHubChannel(StandInPeer peer) {
        synchronized (CHANNELS) {
            CHANNELS.put(peer, this);
        }
    }

    /** The share hub of a peer; null when it has none. */
    public static ShareHubChannel of(StandInPeer peer) {
        synchronized (CHANNELS) {
            return CHANNELS.get(peer);
        }
    }

    /** The items the phone shared to this peer's hub, oldest first. */
    public List<Item> items() {
        return new ArrayList<>(items);
    }

    /** The phone's screen state as it last told it (2008); null until told. */
    public Boolean phoneScreenOn() {
        return phoneScreenOn;
    }

    /** The phone's mobile-data file sync switch as it last told it (2012); null until told. */
    public Boolean phoneMobileDataSync() {
        return phoneMobileDataSync;
    }

    @Override
    public void onMessage(StandInPeer peer, String message) {
        JsonObject station = JsonParser.parseString(message).getAsJsonObject().getAsJsonObject("data");
        if (station == null || !station.has("cmd")) {
            return;
        }
        int cmd = station.get("cmd").getAsInt();
        String body = station.has("data") && !station.get("data").isJsonNull() ? station.get("data").getAsString() : null;
        if (body != null) {
            fromPhone.put(cmd, body);
        }
        switch (cmd) {
            case 2001:
                onSyncData(peer, JsonParser.parseString(body).getAsJsonObject());
                break;
            case 2002: {
                JsonArray ids = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("deleteFileIds");
                if (ids != null) {
                    for (JsonElement id : ids) {
                        items.removeIf(item -> item.fileId.equals(id.getAsString()));
                    }
                }
                break;
            }
            case 102001:
                for (JsonElement ack : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("fileIds")) {
                    takenByPhone.add(ack.getAsJsonObject().get("fileId").getAsString());
                }
                break;
            case 2008:
                phoneScreenOn = Boolean.parseBoolean(body);
                break;
            case 2012:
                phoneMobileDataSync = JsonParser.parseString(body).getAsJsonObject().get("MobileFileSyncStatus").getAsBoolean();
                break;
            case 1001:
            case 2006: {
                String answer = nfsShare == null ? null : cmd == 2006 ? nfsShare.ports() : nfsShare.onHandshake(JsonParser.parseString(body).getAsJsonObject());
                if (answer != null) {
                    peer.send(envelope(peer, cmd == 2006 ? 2007 : 1001, answer));
                }
                break;
            }
            case 5001:
                peer.send(peer.wsData(30, mountAnswer(station)));
                break;
            default:
                System.out.println("ShareHubChannel: cmd " + cmd + " not answered");
                break;
        }
    }

    /** Shares this peer's folder over NFS from now on, with the project's NFS server run on host (PeerNfsShare). */
    public void serveOverNfs(StandInPeer peer, android.content.Context host) {
        nfsShare = new PeerNfsShare(peer, host);
    }

    /** The peer program's end: its NFS server (if it served one) stops. */
    void stop() {
        if (nfsShare != null) {
            nfsShare.stop();
        }
    }

    /** The body of the phone's last message of command cmd; null when none came. */
    public String fromPhone(int cmd) {
        return fromPhone.get(cmd);
    }

    /** Puts command cmd with body data from this peer to the phone. */
    public void send(StandInPeer peer, int cmd, String data) {
        peer.send(envelope(peer, cmd, data));
    }

    /** Whether the phone acknowledged taking this peer's item fileId. */
    public boolean takenByPhone(String fileId) {
        return takenByPhone.contains(fileId);
    }

    /**
     * Shares text on this peer: it goes to the phone's hub as a text item (2001) of this peer, a PC
     * (device type 4), with name, content and device name base64 as the phone reads them; returns its id.
     */
    public String share(StandInPeer peer, String text) {
        return share(peer, 0, text, text, "", 0L);
    }

    /**
     * Shares a file of this peer's NFS share (serveOverNfs) on this peer: it goes to the phone's hub as an
     * item of fileType (FileType's value, e.g. 10 for a text file) with its name, size and its path on this
     * peer (absolute, under the share's export), from which the phone downloads it; returns its id.
     */
    public String shareFile(StandInPeer peer, int fileType, java.io.File file) {
        return share(peer, fileType, file.getName(), "", file.getAbsolutePath(), file.length());
    }

    private String share(StandInPeer peer, int fileType, String name, String content, String path, long size) {
        String fileId = encoded(UUID.randomUUID().toString());
        long now = System.currentTimeMillis();
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", peer.realDeviceId);
        device.addProperty("deviceType", 4);
        device.addProperty("deviceName", encoded(peer.deviceName));
        JsonObject file = new JsonObject();
        file.addProperty("fileId", fileId);
        file.addProperty("fileName", encoded(name));
        file.addProperty("fileType", fileType);
        file.addProperty("content", encoded(content));
        file.addProperty("filePath", encoded(path));
        file.addProperty("iconBase64", "");
        file.add("device", device);
        file.addProperty("fileSource", 0);
        file.addProperty("fileSize", size);
        file.addProperty("createTime", now);
        file.addProperty("updateTime", now);
        file.addProperty("extra", "");
        JsonArray shared = new JsonArray();
        shared.add(file);
        JsonObject sync = new JsonObject();
        sync.addProperty("size", 1);
        sync.add("syncFileItems", shared);
        peer.send(envelope(peer, 2001, sync.toString()));
        return fileId;
    }

    /** 2001: takes each item (a new id, or the same id again replacing it) and acknowledges those taken. */
    private void onSyncData(StandInPeer peer, JsonObject sync) {
        JsonArray acks = new JsonArray();
        JsonArray shared = sync.getAsJsonArray("syncFileItems");
        for (JsonElement element : shared == null ? new JsonArray() : shared) {
            JsonObject file = element.getAsJsonObject();
            String fileId = file.get("fileId").getAsString();
            JsonObject device = file.has("device") && file.get("device").isJsonObject() ? file.getAsJsonObject("device") : new JsonObject();
            Item item = new Item(fileId, file.has("fileType") ? file.get("fileType").getAsInt() : 0, decoded(file, "fileName"),
                    decoded(file, "content"), decoded(file, "filePath"), decoded(device, "deviceName"));
            items.removeIf(held -> held.fileId.equals(fileId));
            items.add(item);
            JsonObject ack = new JsonObject();
            ack.addProperty("fileId", fileId);
            ack.addProperty("syncStatus", SYNC_SUCCESS);
            ack.addProperty("extra", "");
            acks.add(ack);
        }
        if (acks.size() > 0) {
            JsonObject ackMsg = new JsonObject();
            ackMsg.add("fileIds", acks);
            peer.send(envelope(peer, 102001, ackMsg.toString()));
        }
    }

    /**
     * The answer to the phone's request to share paths of this peer (5001 {sid, paths}, base64): the same sid and
     * paths, each path's share path (the file shared as it lies, under this peer's NFS export) and result code (0;
     * 1005, ERROR_SHARE_PARAM_SRP_INVALID, for no such file of this peer).
     */
    private static JsonObject mountAnswer(JsonObject request) {
        JsonArray retCodes = new JsonArray();
        for (JsonElement path : request.getAsJsonArray("paths")) {
            retCodes.add(new java.io.File(new String(Base64.getDecoder().decode(path.getAsString()), StandardCharsets.UTF_8)).isFile() ? 0 : 1005);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ver", "1");
        answer.addProperty("cmd", "5001");
        answer.add("sid", request.get("sid"));
        answer.add("paths", request.get("paths"));
        answer.add("sharePaths", request.get("paths"));
        answer.add("retCodes", retCodes);
        answer.addProperty("extra", "");
        return answer;
    }

    /** Base64 of text's UTF-8, as the phone encodes its fields. */
    private static String encoded(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A base64 field as the phone encodes it (UTF-8, MIME lines); null when absent. */
    private static String decoded(JsonObject object, String name) {
        if (!object.has(name) || object.get(name).isJsonNull()) {
            return null;
        }
        return new String(Base64.getMimeDecoder().decode(object.get(name).getAsString()), StandardCharsets.UTF_8);
    }

    /** A message of the peer's share hub: the peer's device id, service 168, and {cmd, ver, data}. */
    private static String envelope(StandInPeer peer, int cmd, String data) {
        JsonObject station = new JsonObject();
        station.addProperty("cmd", cmd);
        station.addProperty("ver", "1.0");
        station.addProperty("data", data);
        return peer.wsData(SERVICE_ID, station);
    }
}
