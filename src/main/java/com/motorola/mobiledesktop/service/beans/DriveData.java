package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

/**
 * Message of the PC drive (file explorer, service 20) protocol between the phone and the PC. cmd
 * names the step (0 handshake, 1 request/reply connect, 2 disconnect, 3 heart beat, 6 add service,
 * ...); data carries the step's payload, one of the nested classes below.
 *
 * A request and its reply use the same cmd. A reply carries the status of the request it answers
 * (ErrorData / ServerData on the phone's side); a request from the PC carries no status, which
 * reads back as -1. isReplyCmd tells the two apart on a received message, so received messages
 * have to be parsed with RemoteData as the payload type.
 */
public class DriveData<T> extends BaseServiceData {
    private T data;

    public DriveData(String ver, int cmd) {
        super(ver, cmd);
    }

    public DriveData(String ver, int cmd, T data) {
        super(ver, cmd);
        this.data = data;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The status of a received payload, or -1 when there is none (no payload, another payload
     * type, or no status field in the message).
     */
    public int getRemoteDataStatus() {
        T payload = this.data;
        if (payload instanceof RemoteData) {
            return ((RemoteData) payload).getStatus();
        }
        return -1;
    }

    /**
     * True for a reply: the payload carries the status of the request it answers.
     */
    public boolean isReplyCmd() {
        return getRemoteDataStatus() != -1;
    }

    @Override
    public String toString() {
        return "DriveData{" + super.toString() + ", data=" + this.data + '}';
    }

    /**
     * Payload of a message received from the PC. Fields the PC leaves out keep their defaults:
     * status -1 (a request), reason 0, serviceId -1.
     */
    public static class RemoteData {
        private int status = -1;
        private int reason;
        private int serviceId = -1;
        private String token;

        public int getStatus() {
            return this.status;
        }

        public int getReason() {
            return this.reason;
        }

        public int getServiceId() {
            return this.serviceId;
        }

        public String getToken() {
            return this.token;
        }

        @Override
        public String toString() {
            return "RemoteData{status=" + this.status + ", reason=" + this.reason + ", serviceId=" + this.serviceId + '}';
        }
    }

    /**
     * Reply carrying only a status: 0 acknowledges the request, other values are error codes
     * (2 wrong state, 3 disabled by policy, 6 other device, 7 no storage permission, ...).
     */
    public static class ErrorData {
        private int status;

        public ErrorData(int status) {
            this.status = status;
        }

        public int getStatus() {
            return this.status;
        }

        @Override
        public String toString() {
            return "ErrorData{status=" + this.status + '}';
        }
    }

    /**
     * The phone's handshake request (cmd 0). The phone always sends 1 for the three protocol
     * numbers; token is the random token the phone keeps to match the reply; serviceId names the
     * service the handshake is for, when the sender gives one.
     */
    public static class HandShakeData {
        private int protocolVersion;
        private int minProtocolVersion;
        private int authVersion;
        private int status;
        private String token;
        private int serviceId = -1;

        public HandShakeData(int protocolVersion, int minProtocolVersion, int authVersion, int status, String token) {
            this.protocolVersion = protocolVersion;
            this.minProtocolVersion = minProtocolVersion;
            this.authVersion = authVersion;
            this.status = status;
            this.token = token;
        }

        public HandShakeData(int protocolVersion, int minProtocolVersion, int authVersion, int status, String token, int serviceId) {
            this(protocolVersion, minProtocolVersion, authVersion, status, token);
            this.serviceId = serviceId;
        }

        public String getToken() {
            return this.token;
        }

        @Override
        public String toString() {
            return "HandShakeData{status=" + this.status + ", serviceId=" + this.serviceId + '}';
        }
    }

    /**
     * Where the PC reaches the phone's drive server (cmd 1): url and port of the server, fp the
     * server certificate's fingerprint when the server uses TLS.
     */
    public static class ServerData {
        private String url;
        private int port;
        private String fp;
        private int status;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setFp(String fp) {
            this.fp = fp;
        }

        public void seStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "ServerData{url=" + this.url + ", port=" + this.port + ", status=" + this.status + '}';
        }
    }

    /**
     * Adds or removes a service on an open drive connection (cmd 6 and the remove command).
     */
    public static class ConnectServiceData {
        private int serviceId;
        private int status;

        public ConnectServiceData(int serviceId, int status) {
            this.serviceId = serviceId;
            this.status = status;
        }

        @Override
        public String toString() {
            return "ConnectServiceData{serviceId=" + this.serviceId + ", status=" + this.status + '}';
        }
    }
}
