package com.motorola.smartconnect.connectivity.data;

import com.motorola.mobiledesktop.LogFormatter2;

import java.util.ArrayList;
import java.util.List;

/**
 * Command message, also parsed as the WsData payload through WsDataMcpDataToken. Every constructor
 * starts serverList as an empty list.
 */
public class MCPData {
    private int accessApps;
    private int cmd;
    private boolean crossDevice;
    private String fp;
    private String id;
    private int port;
    private List<MCPServerData> serverList;
    private String token;
    /**
     * Stored as a number but set and read as a string; see setUserId and getUserId.
     */
    private long userId;
    /**
     * Only the two-argument constructor sets this, and no getter reads it.
     */
    private int ret;

    /**
     * Gson calls this constructor before filling fields, so serverList is still an empty list when
     * the JSON has no serverList key.
     */
    public MCPData() {
        this.serverList = new ArrayList();
    }

    /**
     * ret keeps its default of 0.
     */
    public MCPData(int cmd) {
        this.cmd = cmd;
        this.serverList = new ArrayList();
    }

    public MCPData(int cmd, int ret) {
        this.cmd = cmd;
        this.ret = ret;
        this.serverList = new ArrayList();
    }

    public int getAccessApps() {
        return this.accessApps;
    }

    public int getCmd() {
        return this.cmd;
    }

    public String getFp() {
        return this.fp;
    }

    public String getId() {
        return this.id;
    }

    public int getPort() {
        return this.port;
    }

    public List<MCPServerData> getServerList() {
        return this.serverList;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Never null. An unset or unparsable id reads back as "0".
     */
    public String getUserId() {
        return String.valueOf(this.userId);
    }

    public boolean isCrossDevice() {
        return this.crossDevice;
    }

    public void setAccessApps(int accessApps) {
        this.accessApps = accessApps;
    }

    public void setCrossDevice(boolean crossDevice) {
        this.crossDevice = crossDevice;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Null is swapped for an empty list, so this setter never leaves serverList null. A non-null
     * list is kept as passed, not copied, so later changes by the caller show here.
     */
    public void setServerList(List<MCPServerData> serverList) {
        if (serverList == null) {
            serverList = new ArrayList();
        }
        this.serverList = serverList;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Any parse failure stores 0. That covers null, empty or non-numeric text and values outside
     * the long range. For example "12345" stores 12345, and "12a" stores 0.
     */
    public void setUserId(String userId) {
        try {
            this.userId = Long.parseLong(userId);
        } catch (Exception e) {
            this.userId = 0L;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MCPData{cmd=");
        sb.append(this.cmd);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(", fp=");
        sb.append(this.fp);
        sb.append(", crossDevice=");
        sb.append(this.crossDevice);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", accessApps=");
        sb.append(this.accessApps);
        sb.append(", serverList=");
        sb.append(this.serverList);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Export form of a server entry. Unlike MCPServerData it carries token and fingerprint, and
     * has no id, packageName, realDeviceId, url or port.
     */
    public static class McpServerExport {
        private String deviceId;
        private String deviceName;
        private String fingerprint;
        private String name;
        private String token;
        private String transportType;
        private String uri;

        public String getDeviceId() {
            return this.deviceId;
        }

        public String getDeviceName() {
            return this.deviceName;
        }

        public String getFingerprint() {
            return this.fingerprint;
        }

        public String getName() {
            return this.name;
        }

        public String getToken() {
            return this.token;
        }

        public String getTransportType() {
            return this.transportType;
        }

        public String getUri() {
            return this.uri;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setFingerprint(String fingerprint) {
            this.fingerprint = fingerprint;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTransportType(String transportType) {
            this.transportType = transportType;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("McpServerExport{name='");
            sb.append(this.name);
            sb.append("', uri='");
            sb.append(this.uri);
            sb.append("', transportType='");
            sb.append(this.transportType);
            sb.append("', deviceId='");
            sb.append(this.deviceId);
            sb.append("', deviceName='");
            sb.append(this.deviceName);
            sb.append("', token='");
            sb.append(this.token);
            sb.append("', fingerprint='");
            return LogFormatter2.appendAndBuild(sb, this.fingerprint, "'}");
        }
    }

    /**
     * mcpServers has no default, so it stays null until set or filled from JSON. Check it before
     * iterating.
     */
    public static class McpServerListExport {
        private List<McpServerExport> mcpServers;

        public List<McpServerExport> getMcpServers() {
            return this.mcpServers;
        }

        public void setMcpServers(List<McpServerExport> mcpServers) {
            this.mcpServers = mcpServers;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("McpServerListExport{mcpServers=");
            sb.append(this.mcpServers);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Entry in serverList. This is not the same class as MCPServerResource.MCPServerData, which
     * has the same simple name, so qualify it by its outer class when both are in use.
     */
    public static class MCPServerData {
        private String deviceId;
        private String deviceName;
        private String id;
        private String name;
        private String packageName;
        private int port;
        private String realDeviceId;
        private String transportType;
        private String uri;
        private String url;

        public String getDeviceId() {
            return this.deviceId;
        }

        public String getDeviceName() {
            return this.deviceName;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public int getPort() {
            return this.port;
        }

        public String getRealDeviceId() {
            return this.realDeviceId;
        }

        public String getTransportType() {
            return this.transportType;
        }

        public String getUri() {
            return this.uri;
        }

        public String getUrl() {
            return this.url;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setRealDeviceId(String realDeviceId) {
            this.realDeviceId = realDeviceId;
        }

        public void setTransportType(String transportType) {
            this.transportType = transportType;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("MCPServerData{id='");
            sb.append(this.id);
            sb.append("', name='");
            sb.append(this.name);
            sb.append("', deviceId=");
            sb.append(this.deviceId);
            sb.append(", realDeviceId=");
            sb.append(this.realDeviceId);
            sb.append(", deviceName=");
            sb.append(this.deviceName);
            sb.append(", packageName='");
            sb.append(this.packageName);
            sb.append("', transportType=");
            sb.append(this.transportType);
            sb.append(", uri='");
            sb.append(this.uri);
            sb.append("', url='");
            sb.append(this.url);
            sb.append("', port=");
            return LogFormatter2.appendAndBuild(sb, this.port, '}');
        }
    }
}
