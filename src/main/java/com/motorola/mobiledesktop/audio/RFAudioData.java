/*
 * Defines the JSON payloads used by the RF audio service, plus a generic envelope that carries one
 * of them. RFAudioData adds a typed data field to BaseServiceData, and its constructor passes the
 * task id and command number up to that class. The nested classes are the bodies for each command:
 * stream start, peer success, parameter setup, state change, stop, pause or resume, and WebRTC
 * signalling. Gson reads and writes these fields by name, so the field names form the wire format.
 * The static helper parses a whole received message a second time to extract the typed body once
 * the command number is known.
 */
package com.motorola.mobiledesktop.audio;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.ParameterizedTypeImpl;
import com.motorola.mobiledesktop.service.beans.ClipboardData;

import java.lang.reflect.Type;

/**
 * Envelope for one RF audio message, where T is the body class chosen per command. For example,
 * RFAudioHelper sends StartSuccessfulData with command 3 to report peer success.
 */
public class RFAudioData<T> extends BaseServiceData {

    /**
     * Body serialized under the name data. It is null until setData is called.
     */
    private  T data;

    /**
     * WebRTC数据
     */
    public static class WebRTCData {

        /**
         * Session this signalling text belongs to. RFAudioHelper forwards the text only when this
         * id equals the current StreamSession's id.
         */
        private long sessionId;
        /**
         * Signalling text passed unchanged to the session, such as the ICE candidate carried by
         * command 8.
         */
        private String data;
        private String type;

        public String getData() {
            return data;
        }

        public long getSessionId() {
            return sessionId;
        }

        public String getType() {
            return type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "WebRTCData{" +
                   "sessionId=" + sessionId +
                   ", data='" + data + '\'' +
                   ", type='" + type + '\'' +
                   '}';
        }
    }

    /**
     * Body of a peer-success message. Command 3 is received for output, and
     * RFAudioHelper.sendPeerSuccess sends this body for input with error 0 and the input session
     * id.
     */
    public static class StartSuccessfulData {

        /**
         * Compared with the helper's stored output session id, and an error-free reply with
         * another id is ignored.
         */
        private long sessionId;

        // 0: SRTP, 1: WebRTC
        private int protocol = 1;
        /**
         * In a WebRTC reply this holds the answer that the helper passes to
         * StreamSession.handleAnswer2.
         */
        private String protocolData;
        /**
         * Zero means the peer started. Any other value makes the helper release the audio manager
         * and set connectStatus to 0.
         */
        private int error;

        public int getError() {
            return error;
        }

        public String getProtocolData() {
            return protocolData;
        }

        public long getSessionId() {
            return sessionId;
        }

        /**
         * 启用WebRTC
         */
        public void enableWebRTC() {
            this.protocol = 1;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setProtocolData(String protocolData) {
            this.protocolData = protocolData;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * There is no SRTP setter here, so protocol becomes 0 only through parsing. A received
         * body with no protocol field keeps the initial 1, because Gson builds the object through
         * its no-argument constructor. A number other than 0 or 1 makes both tests return false.
         */
        public boolean isSRTP() {
            return protocol == 0;
        }

        public boolean isWebRTC() {
            return protocol == 1;
        }

        @Override
        public String toString() {
            return "SendStateChangeData{" +
                   "error=" + error +
                   ", sessionId=" + sessionId +
                   ", protocol=" + protocol +
                   ", protocolData=" + protocolData + "'}";
        }
    }

    /**
     * 设置参数
     */
    public static class SetParametersData {

        /**
         * Stream setup received with command 2. The helper acts on it only when error is 0, and
         * then passes the whole object to the RFAudioInput constructor.
         */
        private String ip;
        private String key;
        private int freq;
        private int channels;
        private int encoding;
        private int format;
        private String config;
        private int hb;
        /**
         * Any non-zero value makes the helper ignore the whole message.
         */
        private int error;
        /**
         * Becomes the helper's input session id. Later state-change messages must match it, and
         * sendPeerSuccess echoes it back.
         */
        private long sessionId;
        private int requestId;
        // 0: SRTP, 1: WebRTC
        private int protocol = 1;
        private String protocolData;
        /**
         * The dump flags are kept as the integers 0 or 1, not booleans, so they serialize as
         * numbers. Set them through the boolean setters below.
         */
        private int isPCAudioPlayOutDump = 0;
        private int isPCAudioCaptureDump = 0;

        public int getChannels() {
            return channels;
        }

        public String getConfig() {
            return config;
        }

        public int getEncoding() {
            return encoding;
        }

        public int getError() {
            return error;
        }

        public int getFormat() {
            return format;
        }

        public int getFreq() {
            return freq;
        }

        public int getHb() {
            return hb;
        }

        public String getIp() {
            return ip;
        }

        public String getKey() {
            return key;
        }

        public String getProtocolData() {
            return protocolData;
        }

        public int getRequestId() {
            return requestId;
        }

        public long getSessionId() {
            return sessionId;
        }

        public boolean isSRTP() {
            return protocol == 0;
        }

        public boolean isWebRTC() {
            return protocol == 1;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setEncoding(int encoding) {
            this.encoding = encoding;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setFormat(int format) {
            this.format = format;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }

        public void setHb(int hb) {
            this.hb = hb;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * 启用SRTP
         */
        public void enableSRTP() {
            this.protocol = 0;
        }

        /**
         * 启用WebRTC
         */
        public void enableWebRTC() {
            this.protocol = 1;
        }

        /**
         * Maps true to 1 and false to 0, so setPCAudioCaptureDump(true) serializes as
         * isPCAudioCaptureDump 1.
         */
        public void setPCAudioCaptureDump(boolean isPCAudioCaptureDump) {
            if (isPCAudioCaptureDump) {
                this.isPCAudioCaptureDump = 1;
            } else {
                this.isPCAudioCaptureDump = 0;
            }
        }

        public void setPCAudioPlayOutDump(boolean isPCAudioPlayOutDump) {
            if (isPCAudioPlayOutDump) {
                this.isPCAudioPlayOutDump = 1;
            } else {
                this.isPCAudioPlayOutDump = 0;
            }
        }

        public void setProtocolData(String protocolData) {
            this.protocolData = protocolData;
        }

        public void setRequestId(int requestId) {
            this.requestId = requestId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public String toString() {
            return "SendSetParametersData{" +
                   "requestId=" + requestId +
                   ", error=" + error +
                   ", sessionId=" + sessionId +
                   ", ip='" + ip + '\'' +
                   ", key=" + key +
                   ", freq=" + freq +
                   ", channels='" + channels +  '\'' +
                   ", format='" + format +  '\'' +
                   ", config=" + config +
                   "', hb=" + hb +
                   ", protocol=" + protocol +
                   ", protocolData=" + protocolData + '\'' +
                   '}';
        }
    }

    /**
     * 状态改变
     */
    public static class StateChangeData {

        /**
         * RFAudioHelper.sendStateChange always writes 0 here.
         */
        private int reason;
        private long sessionId;
        /**
         * On receipt for the input session, 0 tears everything down, 1 installs a capture
         * callback, and 2 clears that callback and marks input open. The helper sends 1 after peer
         * success and 0 before a stop teardown.
         */
        private int state;
        /**
         * The helper sends this as empty text.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public int getReason() {
            return reason;
        }

        public long getSessionId() {
            return sessionId;
        }

        public int getState() {
            return state;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "SendStateChangeData{" +
                   "reason=" + reason +
                   ", sessionId=" + sessionId +
                   ", state=" + state +
                   "', msg='" + msg +
                   '}';
        }
    }

    /**
     * Stop body. When it is received, a match on either sessionId or requestId is enough for the
     * helper to stop output; requestInputStop sends both input ids.
     */
    public static class StopData {
        private long sessionId;
        private int requestId;

        public int getRequestId() {
            return requestId;
        }

        public long getSessionId() {
            return sessionId;
        }

        public void setRequestId(int requestId) {
            this.requestId = requestId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public String toString() {
            return "SendStateChangeData{" +
                   "sessionId=" + sessionId +
                   ", requestId=" + requestId +
                   '}';
        }
    }

    /**
     * 开始数据
     */
    public static class PeerStartData {

        /**
         * These format fields arrive with command 1, and the whole object is passed to
         * RFAudioManager.startStream.
         */
        private int channels;
        private int encoding;
        private int freq;
        private int port;
        /**
         * The helper compares this with its stored peer instance id. A different value, while a
         * non-negative... any value other than -1 stored, makes it release the manager before
         * starting again.
         */
        private int instanceId;
        private int requestId;
        // 0: SRTP, 1: WebRTC
        private int protocol = 1;

        public int getChannels() {
            return channels;
        }

        public int getEncoding() {
            return encoding;
        }

        public int getFreq() {
            return freq;
        }

        public int getInstanceId() {
            return instanceId;
        }

        public int getPort() {
            return port;
        }

        public int getRequestId() {
            return requestId;
        }

        public boolean isSRTP() {
            return protocol == 0;
        }

        public boolean isWebRTC() {
            return protocol == 1;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public void setEncoding(int encoding) {
            this.encoding = encoding;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }

        public void setInstanceId(int instanceId) {
            this.instanceId = instanceId;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setRequestId(int requestId) {
            this.requestId = requestId;
        }

        /**
         * 启用SRTP
         */
        public void enableSRTP() {
            this.protocol = 0;
        }

        /**
         * 启用WebRTC
         */
        public void enableWebRTC() {
            this.protocol = 1;
        }

        @Override
        public String toString() {
            return "ReceivePeerStartData{" +
                   "requestId='" + requestId + '\'' +
                   ", port=" + port +
                   ", instanceId=" + instanceId +
                   "freq='" + freq +
                   "'channels='" + channels +
                   "'format='" + encoding +
                   "'protocol='" + protocol + "'}";
        }
    }

    /**
     * 恢复
     */
    public static class ResumeOrPauseData {

        /**
         * sendInputPause sends this body with the helper's input session id.
         */
        private long sessionId;

        public long getSessionId() {
            return sessionId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public String toString() {
            return "SendStateChangeData{" +
                   "sessionId=" + sessionId +
                   '}';
        }
    }

    /**
     * BaseServiceData keeps the task id and command number. Every send in RFAudioHelper passes "1"
     * as the task id, and handleRemoteMsg reads the command back through getCmd.
     */
    public RFAudioData(String taskId, int cmd) {
        super(taskId, cmd);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The first parse into RFAudioData<Object> cannot produce a concrete body, so this parses the
     * full message text again with the concrete type. It builds the type WsData of ClipboardData
     * of tClass, lets Gson fill it, then reads the payload as ClipboardData and returns its inner
     * data with an unchecked cast to T. It returns null when the envelope has no data, which is
     * why every caller in RFAudioHelper checks for null.
     */
    public static <T> T getAppStreamDataFromWsDataStr(String wsDataStr, Class<T> tClass) {
        Type dataType = new ParameterizedTypeImpl(ClipboardData.class, new Class[]{tClass}, 5);
        Type wsDataType = new ParameterizedTypeImpl(WsData.class, new Type[]{dataType}, 5);
        WsData wsData = new Gson().fromJson(wsDataStr, wsDataType);
        if (wsData.getData() != null) {
            return (T) ((ClipboardData) wsData.getData()).getData();
        }
        return null;
    }
}
