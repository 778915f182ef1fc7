/*
 * Models a packet exchanged with a drive client. A received byte array splits into three parts: a
 * 16-byte little-endian header of id, replyId, type and JSON length; a UTF-8 JSON section, parsed
 * into AuthenticationInfo or FileNode depending on the type; and trailing binary data. A header
 * that is too short or has an impossible JSON length is not thrown on; it marks the packet
 * CLOUD_DRIVE_PKG_NONE. Outgoing packets are built from a reply ID, a Type and an optional object,
 * and setId assigns their id afterwards. A Runnable can be attached for callers.
 */
package com.motorola.clouddrive.server.data;

import android.util.Log;

import com.motorola.mobiledesktop.DebugLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class SocketPacket {
    private static final String TAG = "SocketPacket";
    /**
     * On the wire, a type is its ordinal. Reordering or inserting constants changes the number of
     * every later type.
     */
    public enum Type {
        CLOUD_DRIVE_PKG_NONE,
        CLOUD_DRIVE_PKG_SUCCESS,
        CLOUD_DRIVE_PKG_ERROR_UNKNOWN,
        CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS,
        CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND,
        CLOUD_DRIVE_PKG_ERROR_NOT_A_DIRECTORY,
        CLOUD_DRIVE_PKG_ERROR_NOT_A_FILE,
        CLOUD_DRIVE_PKG_ERROR_ALREADY_EXISTS,
        CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED,
        CLOUD_DRIVE_PKG_ERROR_NOT_IMPLEMENTED,
        CLOUD_DRIVE_PKG_HEARTBEAT,
        CLOUD_DRIVE_PKG_AUTHENTICATION,
        CLOUD_DRIVE_PKG_DISK_INFORMATION,
        CLOUD_DRIVE_PKG_FILE_NODES,
        CLOUD_DRIVE_PKG_READ_FILE,
        CLOUD_DRIVE_PKG_CREATE_FILE,
        CLOUD_DRIVE_PKG_DELETE_FILE,
        CLOUD_DRIVE_PKG_MOVE_FILE,
        CLOUD_DRIVE_PKG_WRITE_FILE,
        CLOUD_DRIVE_PKG_RESIZE_FILE,
        CLOUD_DRIVE_PKG_GET_FILE_INFO,
        /**
         * Upper bound only; getType and parseJson reject any value at or above its ordinal.
         */
        CLOUD_DRIVE_PKG_MAX
    }

    /**
     * Header size: four 4-byte ints at offsets 0, 4, 8 and 12.
     */
    public static final int MIN_SOCKET_PACKET_LENGTH = 16;

    private int id;
    private int replyId;
    private int type;
    private byte[] data;
    /**
     * The parsed JSON payload of a received packet, or the object given for an outgoing one.
     */
    private Object jsonObject = null;
    /**
     * Null when the received JSON length is 0, and for outgoing packets.
     */
    private String jsonString;
    private Runnable mRunnable;

    public SocketPacket(byte[] raw) {
        // For example, a 10-byte array yields type NONE, with id, replyId and data left at their
        // defaults.
        if (raw == null || raw.length < MIN_SOCKET_PACKET_LENGTH) {
            Log.w(TAG, "Packet shorter than header: " + (raw == null ? 0 : raw.length));
            type = Type.CLOUD_DRIVE_PKG_NONE.ordinal();
            return;
        }
        // The limit is set to 16, so the absolute reads below can only touch header bytes.
        ByteBuffer buffer = ByteBuffer.wrap(raw, 0, MIN_SOCKET_PACKET_LENGTH);
        // Little-endian: bytes 01 00 00 00 at offset 0 give id 1.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        id = buffer.getInt(0);
        replyId = buffer.getInt(4);
        type = buffer.getInt(8);
        int jsonLen = buffer.getInt(12);
        // The JSON must fit in the bytes after the header; for example, a 20-byte packet with
        // jsonLen 5 fails, since only 4 bytes follow. id and replyId are already set when this
        // happens.
        if (jsonLen < 0 || jsonLen > raw.length - MIN_SOCKET_PACKET_LENGTH) {
            Log.w(TAG, "Invalid json length: " + jsonLen + ", packet length: " + raw.length);
            type = Type.CLOUD_DRIVE_PKG_NONE.ordinal();
            return;
        }
        if (jsonLen > 0) {
            // Parsed with the raw type, before any range check; parseJson applies its own check.
            jsonString = new String(raw, MIN_SOCKET_PACKET_LENGTH, jsonLen, Charset.forName("UTF-8"));
            parseJson(type, jsonString);
        }
        // For example, a 30-byte packet with jsonLen 10 gives 4 data bytes, starting at offset 26.
        int dataLen = raw.length - MIN_SOCKET_PACKET_LENGTH - jsonLen;
        // With no trailing bytes, data stays null and getDataLength reports 0.
        if (dataLen > 0) {
            data = new byte[dataLen];
            System.arraycopy(raw, MIN_SOCKET_PACKET_LENGTH + jsonLen, data, 0, dataLen);
        }
    }

    /**
     * Outgoing packet with no payload; id stays 0 until setId is called.
     */
    public SocketPacket(int replyId, Type type) {
        this(replyId, type, null);
    }

    public SocketPacket(int replyId, Type type, Object obj) {
        this.replyId = replyId;
        this.type = type.ordinal();
        this.jsonObject = obj;
    }

    private void parseJson(int type, String json) {
        // The type comes from the peer, so out-of-range values are dropped here before
        // values()[type] would throw; MAX is excluded too.
        if (type < Type.CLOUD_DRIVE_PKG_NONE.ordinal() || type >= Type.CLOUD_DRIVE_PKG_MAX.ordinal()) {
            Log.w(TAG, "parseJson with invalid type: " + type);
            return;
        }
        switch (Type.values()[type]) {
            case CLOUD_DRIVE_PKG_AUTHENTICATION:
                jsonObject = DebugLog.fromJson(json, AuthenticationInfo.class);
                break;
            // Every file operation shares the FileNode JSON shape.
            case CLOUD_DRIVE_PKG_FILE_NODES:
            case CLOUD_DRIVE_PKG_READ_FILE:
            case CLOUD_DRIVE_PKG_CREATE_FILE:
            case CLOUD_DRIVE_PKG_DELETE_FILE:
            case CLOUD_DRIVE_PKG_MOVE_FILE:
            case CLOUD_DRIVE_PKG_WRITE_FILE:
            case CLOUD_DRIVE_PKG_RESIZE_FILE:
            case CLOUD_DRIVE_PKG_GET_FILE_INFO:
                jsonObject = DebugLog.fromJson(json, FileNode.class);
                break;
            // Heartbeat, disk information, success, error and NONE packets keep a null jsonObject.
            default:
                break;
        }
    }

    public int getId() {
        return id;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getDataLength() {
        return data == null ? 0 : data.length;
    }

    /**
     * Returns the internal array itself, so changes made by the caller change this packet's data.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] buffer) {
        data = buffer;
    }

    /**
     * Out-of-range values and MAX both map to NONE, so callers cannot tell them apart from a real
     * NONE; getTypeString keeps the raw number.
     */
    public Type getType() {
        if (type < Type.CLOUD_DRIVE_PKG_NONE.ordinal() || type >= Type.CLOUD_DRIVE_PKG_MAX.ordinal()) {
            return Type.CLOUD_DRIVE_PKG_NONE;
        }
        return Type.values()[type];
    }

    public String getTypeString() {
        // Types received from the peer may lie outside the enum
        if (type < 0 || type >= Type.values().length) {
            return "unknown: " + type;
        }
        // Each string matches its constant's name; unlike getType, MAX is reported by name.
        switch (Type.values()[type]) {
            case CLOUD_DRIVE_PKG_NONE:
                return "CLOUD_DRIVE_PKG_NONE";
            case CLOUD_DRIVE_PKG_SUCCESS:
                return "CLOUD_DRIVE_PKG_SUCCESS";
            case CLOUD_DRIVE_PKG_ERROR_UNKNOWN:
                return "CLOUD_DRIVE_PKG_ERROR_UNKNOWN";
            case CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS:
                return "CLOUD_DRIVE_PKG_ERROR_INVALID_PARAMS";
            case CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND:
                return "CLOUD_DRIVE_PKG_ERROR_NAME_NOT_FOUND";
            case CLOUD_DRIVE_PKG_ERROR_NOT_A_DIRECTORY:
                return "CLOUD_DRIVE_PKG_ERROR_NOT_A_DIRECTORY";
            case CLOUD_DRIVE_PKG_ERROR_NOT_A_FILE:
                return "CLOUD_DRIVE_PKG_ERROR_NOT_A_FILE";
            case CLOUD_DRIVE_PKG_ERROR_ALREADY_EXISTS:
                return "CLOUD_DRIVE_PKG_ERROR_ALREADY_EXISTS";
            case CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED:
                return "CLOUD_DRIVE_PKG_ERROR_ACCESS_DENIED";
            case CLOUD_DRIVE_PKG_ERROR_NOT_IMPLEMENTED:
                return "CLOUD_DRIVE_PKG_ERROR_NOT_IMPLEMENTED";
            case CLOUD_DRIVE_PKG_HEARTBEAT:
                return "CLOUD_DRIVE_PKG_HEARTBEAT";
            case CLOUD_DRIVE_PKG_AUTHENTICATION:
                return "CLOUD_DRIVE_PKG_AUTHENTICATION";
            case CLOUD_DRIVE_PKG_DISK_INFORMATION:
                return "CLOUD_DRIVE_PKG_DISK_INFORMATION";
            case CLOUD_DRIVE_PKG_FILE_NODES:
                return "CLOUD_DRIVE_PKG_FILE_NODES";
            case CLOUD_DRIVE_PKG_READ_FILE:
                return "CLOUD_DRIVE_PKG_READ_FILE";
            case CLOUD_DRIVE_PKG_CREATE_FILE:
                return "CLOUD_DRIVE_PKG_CREATE_FILE";
            case CLOUD_DRIVE_PKG_DELETE_FILE:
                return "CLOUD_DRIVE_PKG_DELETE_FILE";
            case CLOUD_DRIVE_PKG_MOVE_FILE:
                return "CLOUD_DRIVE_PKG_MOVE_FILE";
            case CLOUD_DRIVE_PKG_WRITE_FILE:
                return "CLOUD_DRIVE_PKG_WRITE_FILE";
            case CLOUD_DRIVE_PKG_RESIZE_FILE:
                return "CLOUD_DRIVE_PKG_RESIZE_FILE";
            case CLOUD_DRIVE_PKG_GET_FILE_INFO:
                return "CLOUD_DRIVE_PKG_GET_FILE_INFO";
            case CLOUD_DRIVE_PKG_MAX:
                return "CLOUD_DRIVE_PKG_MAX";
            // Every constant has a case above; this branch only gives the switch a final return.
            default:
                return "unknown: " + type;
        }
    }

    public Object getJsonObject() {
        return jsonObject;
    }

    public String getJsonString() {
        return jsonString;
    }

    public Runnable getRunnable() {
        return mRunnable;
    }

    public void setRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    /**
     * Sets the id of an outgoing packet, which the constructors leave at 0.
     */
    public void setId(int i) {
        id = i;
    }
}
