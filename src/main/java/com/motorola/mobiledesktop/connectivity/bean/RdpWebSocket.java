/*
 * Holds the network addressing for a connection: a network type code, lists of phone and client
 * IPs, a selected client IP and a local IP. The constructor copies the given lists into
 * copy-on-write lists and derives the local IP from the phone list when none is given. The list
 * setters later replace those lists with the caller's own objects. clone is shallow.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RdpWebSocket implements Cloneable, Serializable {
    private String clientIp;
    /**
     * Starts as an empty copy-on-write list, so iterating it while another thread adds to it sees
     * a stable snapshot.
     */
    private List<String> clientIpList = new CopyOnWriteArrayList<>();
    private String localIp;
    private int networkType;
    private List<String> phoneIpList = new CopyOnWriteArrayList<>();

    public RdpWebSocket(int networkType) {
        this.networkType = networkType;
    }

    /**
     * Object.clone copies only the fields, so the clone and the original share the same list
     * objects. An IP added to either copy's list appears in both.
     */
    @Override
    public RdpWebSocket clone() throws CloneNotSupportedException {
        return (RdpWebSocket) super.clone();
    }

    /**
     * phoneIps and clientIps must not be null, because addAll would throw. Their elements are
     * copied, so later changes to the caller's lists do not reach this object.
     */
    public RdpWebSocket(int networkType, List<String> phoneIps, List<String> clientIps, String clientIp, String localIp) {
        this.networkType = networkType;
        this.phoneIpList.addAll(phoneIps);
        this.clientIpList.addAll(clientIps);
        this.clientIp = clientIp;

        // Without a given local IP, fall back to the first phone IP
        if (TextUtils.isEmpty(localIp) && !phoneIps.isEmpty()) {
            // Example: localIp "" with phoneIps [a, b] gives a. With an empty phoneIps, localIp is
            // kept as passed, even if null or empty.
            this.localIp = phoneIps.get(0);
        } else {
            this.localIp = localIp;
        }
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public List<String> getClientIpList() {
        return this.clientIpList;
    }

    public String getLocalIp() {
        return this.localIp;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    public List<String> getPhoneIpList() {
        return this.phoneIpList;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * Stores the caller's list itself, not a copy, so the field may then hold a list that is
     * neither copy-on-write nor private to this object.
     */
    public void setClientIpList(List<String> clientIps) {
        this.clientIpList = clientIps;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * Same as setClientIpList: the caller's list object replaces the internal copy.
     */
    public void setPhoneIpList(List<String> phoneIps) {
        this.phoneIpList = phoneIps;
    }

    @Override
    public String toString() {
        return "RdpWebSocket{networkType="+ networkType+", phoneIpList="+ phoneIpList+", clientIpList="+ this.clientIpList+", localIp=\'"+this.localIp+", clientIp=\'"+this.clientIp+'\'' + '}';
    }

}
