/*
 * Records one WebSocket server's port, token, fp and creation time, with a back reference to the
 * owning MotoWebSocketManager. isValid checks the record's age and the server stored under its
 * token.
 */
package com.motorola.readyforassist.connectivity;

import android.os.SystemClock;

import com.motorola.mobiledesktop.MotoWebSocketManager;

import java.util.Collection;

public class MotoWebSocketManager$ServerInfo {
    private int serviceId;
    private String deviceId;
    public int port;
    public String token;
    private String fp;
    private long bornTime;
    final MotoWebSocketManager manager;

    public MotoWebSocketManager$ServerInfo(MotoWebSocketManager manager, int serviceId, String deviceId, int port, String token, String fp, long bornTime){
        this.manager = manager;
        this.serviceId = serviceId;
        this.deviceId = deviceId;
        this.port = port;
        this.token = token;
        this.fp = fp;
        this.bornTime = bornTime;
    }

    public String  getFp() {
        return this.fp;
    }

    public int getPort() {
        return this.port;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Returns true only while the record is under 59000 ms old and the manager's server for this
     * token exists with no connections; a null or empty collection counts as none. The age is
     * taken from SystemClock.elapsedRealtime, so bornTime must come from that clock. Example:
     * bornTime 10000 and now 50000 gives 40000, which passes; now 70000 gives 60000, so the result
     * is false.
     */
    public boolean isValid() {
        if (SystemClock.elapsedRealtime() - this.bornTime < 59000) {
            MotoWebSocketServer targetServer = (MotoWebSocketServer)this.manager.servers.get(this.token);
            if(targetServer != null){
                Collection pendings = targetServer.getConnections();
                if (pendings == null || pendings.size() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // fp is left out of the string.
        StringBuilder sb = new StringBuilder();
        sb.append("ServerInfo{");
        sb.append("serviceId=").append(serviceId).append("deviceId=").append(deviceId);
        sb.append(", port=").append(port);
        sb.append(", token='").append(token);
        sb.append(", bornTime=").append(bornTime);
        sb.append('}');
        return sb.toString();
    }
}
