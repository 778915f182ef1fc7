/*
 * Message body that describes this side of a connection: protocol version, command, local Device,
 * pairing flag, token, IPs, per-service version maps and a service limit. Three constructors fill
 * growing subsets of these fields. r4ServiceVersions is filled only through its setter. apkVerName
 * and apkVerCode start as fixed literals and sdk is read from the Android build when the object is
 * created, so no constructor passes these in. Everything is serialised into toString for logging.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import android.os.Build;

import java.util.List;
import java.util.Map;

public class R4Data {

    private Device device;

    private List<IpData> ips;

    private Map<String, Integer> r4ServiceVersions;

    private Map<String, Integer> rfaServiceVersions;

    private Map<String, Integer> serviceVersions;

    /**
     * Defaults shared by every instance. setApkVerName and setApkVerCode can replace them per
     * message.
     */
    private String apkVerName = "09.0.3.013.0";

    private String ip;

    private String token;

    private int apkVerCode = 9030130;

    private int cmd;

    private int connType;

    private int limitService;

    private int paired;

    /**
     * Snapshot of the platform SDK level, captured at construction. It has no getter or setter.
     */
    private int sdk = Build.VERSION.SDK_INT;

    private int ver;

    /**
     * Minimal form. token, ip, ips and all the maps stay null; paired and limitService stay zero.
     */
    public R4Data(int ver, int cmd, Device device) {
        this.ver = ver;
        this.cmd = cmd;
        this.device = device;
    }

    /**
     * Same as the minimal form plus the paired flag.
     */
    public R4Data(int ver, int cmd, Device device, int paired) {
        this.ver = ver;
        this.cmd = cmd;
        this.device = device;
        this.paired = paired;
    }

    /**
     * Fullest form. r4ServiceVersions is not a parameter and stays null until setR4ServiceVersions
     * is called; connType stays zero.
     */
    public R4Data(int ver, int cmd, String token, int paired, String ip, Device device, Map<String, Integer> serviceVersions, Map<String, Integer> rfaServiceVersions, List<IpData> ips, int limitService) {
        this.ver = ver;
        this.cmd = cmd;
        this.token = token;
        this.paired = paired;
        this.ip = ip;
        this.device = device;
        this.serviceVersions = serviceVersions;
        this.rfaServiceVersions = rfaServiceVersions;
        this.ips = ips;
        this.limitService = limitService;
    }

    public int getApkVerCode() {
        return this.apkVerCode;
    }

    public String getApkVerName() {
        return this.apkVerName;
    }

    public int getCmd() {
        return this.cmd;
    }

    public int getConnType() {
        return this.connType;
    }

    public Device getDevice() {
        return this.device;
    }

    public String getIp() {
        return this.ip;
    }

    public List<IpData> getIps() {
        return this.ips;
    }

    public int getLimitService() {
        return this.limitService;
    }

    public int getPaired() {
        return this.paired;
    }

    public Map<String, Integer> getR4ServiceVersions() {
        return this.r4ServiceVersions;
    }

    public Map<String, Integer> getRfaServiceVersions() {
        return this.rfaServiceVersions;
    }

    public Map<String, Integer> getServiceVersions() {
        return this.serviceVersions;
    }

    public String getToken() {
        return this.token;
    }

    public int getVer() {
        return this.ver;
    }

    public void setApkVerCode(int apkVerCode) {
        this.apkVerCode = apkVerCode;
    }

    public void setApkVerName(String apkVerName) {
        this.apkVerName = apkVerName;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPaired(int paired) {
        this.paired = paired;
    }

    public void setR4ServiceVersions(Map<String, Integer> r4ServiceVersions) {
        this.r4ServiceVersions = r4ServiceVersions;
    }

    public void setRfaServiceVersions(Map<String, Integer> rfaServiceVersions) {
        this.rfaServiceVersions = rfaServiceVersions;
    }

    public void setServiceVersions(Map<String, Integer> serviceVersions) {
        this.serviceVersions = serviceVersions;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        // Leaves out sdk and limitService, so those values do not appear in logs.
        return "R4Data{ver="+ver+
                ", cmd="+cmd+", token=\'"+token+"\', paired="+paired+", connType=\'"+connType+"\', " +
                "ip=\'"+ip+"\', ips=\'"+ips+"\', device="+device+", " +
                "serviceVersions="+serviceVersions+", r4ServiceVersions="+r4ServiceVersions+", rfaServiceVersions="+rfaServiceVersions+", " +
                "apkVerCode="+apkVerCode+", apkVerName="+apkVerName+'}';
    }
}
