/*
 * Holds a list of server descriptions, each with a name, url, transport type, fingerprint and
 * token, with getters, setters and toString at both levels. The list field starts null, and
 * setMcpServers stores whatever it receives, null included, so callers of getMcpServers must allow
 * for null. The outer toString prints each entry through the nested class's toString.
 */
package com.motorola.smartconnect.connectivity.data;

import com.motorola.mobiledesktop.LogFormatter2;

import java.util.List;

public class MCPServerResource {
    /**
     * The element type is the nested MCPServerResource.MCPServerData below, not
     * MCPData.MCPServerData, because the member class name shadows any other inside this class.
     */
    private List<MCPServerData> mcpServers;

    public List<MCPServerData> getMcpServers() {
        return this.mcpServers;
    }

    public void setMcpServers(List<MCPServerData> mcpServers) {
        this.mcpServers = mcpServers;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MCPServerResource{mcpServers=");
        sb.append(this.mcpServers);
        sb.append('}');
        return sb.toString();
    }

    public static class MCPServerData {
        private String fingerprint;
        private String name;
        private String token;
        private String transportType;
        private String url;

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

        public String getUrl() {
            return this.url;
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

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("MCPServerData{name='");
            sb.append(this.name);
            sb.append("', url='");
            sb.append(this.url);
            sb.append("', transportType='");
            sb.append(this.transportType);
            sb.append("', fingerprint='");
            sb.append(this.fingerprint);
            sb.append("', token='");
            // The token and the closing quote-and-brace are passed to
            // LogFormatter2.appendAndBuild, whose return value is the whole string.
            return LogFormatter2.appendAndBuild(sb, this.token, "'}");
        }
    }
}
