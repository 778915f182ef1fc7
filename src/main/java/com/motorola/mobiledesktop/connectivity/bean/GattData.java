/*
 * Generic message envelope that carries a version, a device id, a command, an optional service id
 * and a typed payload, plus an error code and a request id. All five constructors set ver,
 * deviceId and cmd. Each then fills one extra combination: service id, real device id, payload or
 * error code. reqId, wsPort and policies are set only through their setters. Fields left unset
 * stay zero or null, and toString shows them that way.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import java.util.List;
import java.util.Map;

/**
 * D is the payload type. Nothing constrains it, and data stays null unless the payload constructor
 * or setData fills it.
 */
public class GattData<D> {
    private D data;

    private String deviceId;

    private int cmd;

    private int errorCode;

    private int reqId;

    private int serviceId;

    private int ver;

    private int wsPort;

    private String realDeviceId;

    /**
     * Package-private, unlike the other fields, and set through setPolicies.
     */
    List<Map<String, List<String>>> policies;

    public GattData(int ver, String deviceId, int cmd) {
        this.ver = ver;
        this.deviceId = deviceId;
        this.cmd = cmd;
    }

    public GattData(int ver, String deviceId, int cmd, int serviceId) {
        this.ver = ver;
        this.deviceId = deviceId;
        this.cmd = cmd;
        this.serviceId = serviceId;
    }

    /**
     * The only constructor that fills realDeviceId. Its argument order puts realDeviceId before
     * cmd, so two Strings and then two ints must be passed in that order.
     */
    public GattData(int ver, String deviceId, String realDeviceId , int cmd, int serviceId) {
        this.ver = ver;
        this.deviceId = deviceId;
        this.cmd = cmd;
        this.serviceId = serviceId;
        this.realDeviceId = realDeviceId;
    }

    /**
     * Payload form. errorCode stays zero.
     */
    public GattData(int ver, String deviceId, int cmd, int serviceId, D data) {
        this.ver = ver;
        this.deviceId = deviceId;
        this.cmd = cmd;
        this.serviceId = serviceId;
        this.data = data;
    }

    /**
     * Error form. It records errorCode with no payload, so data stays null.
     */
    public GattData(int ver, String deviceId, int cmd, int serviceId, int errorCode) {
        this.ver = ver;
        this.deviceId = deviceId;
        this.cmd = cmd;
        this.serviceId = serviceId;
        this.errorCode = errorCode;
    }

    public int getCmd() {
        return this.cmd;
    }

    public D getData() {
        return this.data;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getReqId() {
        return this.reqId;
    }

    public int getServiceId() {
        return this.serviceId;
    }

    public int getVer() {
        return this.ver;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPolicies(List<Map<String, List<String>>> policies) {
        this.policies = policies;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setWsPort(int wsPort) {
        this.wsPort = wsPort;
    }

    @Override
    public String toString() {
        // Prints every field except realDeviceId.
        return "GattData{ver="+ver+", reqId=\'"+reqId+"\', deviceId=\'"+deviceId+"\', cmd="+cmd+", serviceId="+serviceId+", errorCode="+errorCode+", wsPort="+wsPort+", data="+data+", policies="+policies+'}';
    }
}
