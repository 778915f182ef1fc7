/*
 * Holds the state of one remote device connection: its identifiers, protocol and capability
 * values, RDP policy data, the set of services in use and a queue of outgoing WsData. Callers
 * enqueue with addToSendingQueue, and a sender drains the queue with getSendingData in FIFO order;
 * both the queue and the service set are java.util.concurrent collections. In equals, a match on
 * any one of deviceId, realDeviceId or sn makes two clients equal, while compare looks only at
 * deviceId. clone gives the copy its own queue and a cloned socket, and copyDataFrom merges
 * another record's connection data into this one without touching its identifiers.
 */
package com.motorola.mobiledesktop.connectivity.bean;

import android.text.TextUtils;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ToolHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * A bean of remote client
 *
 */
public class RemoteClient<C> implements Cloneable, Serializable {
    private int authLevel;
    private String user;
    private String key;

    public static final short DEVICE_TYPE_PHONE = 1;

    public static final short DEVICE_TYPE_PAD = 2;
    public static final short DEVICE_TYPE_TV = 3;
    public static final short DEVICE_TYPE_DESKTOP = 4;
    public static final short DEVICE_TYPE_NOTEBOOK = 5;

    /**
     * Control protocol version
     */
    private int ver;

    /**
     * request id of this command
     */
    private int reqId;

    /**
     * service ID of command
     * <p>
     * dest service id
     * </p>
     */
    private int serviceId;

    /**
     * source service id
     */
    private int srcServiceId = -1;
    /**
     * service ID of command to send back
     */
    private int cmd;

    /**
     * session id of rdp connection
     */
    private int sessionId = 0;

    /**
     * connection source. only for SC
     */
    private String source;

    private int usedSource;

    private String noncePhoneId;

    /**
     * remote device id
     * <p>
     * Related to {@link #realDeviceId}
     * </p>
     */
    private String deviceId;

    /**
     * remote client id, the real ID of phone
     * <p>
     * Related to {@link #deviceId}
     * </p>
     */
    private String realDeviceId;

    /**
     * remote client name
     */
    private String deviceName;

    /**
     * Name of real device
     */
    private String realDeviceName;

    /**
     * bit mask for capabilities
     */
    private int cap;

    /**
     * registered service list
     */
    private Set<Integer> usingServiceSet = new ConcurrentSkipListSet<>();

    private boolean drawerMode;

    private String fp;

    /**
     * rdp token
     */
    private String token;

    /**
     * rdp general data object
     */
    private Map<String, List<String>> policy;

    private String ip;

    private List<String> ips;

    /**
     * rdp general data object array
     */
    private List<Map<String, List<String>>> policies;
    private int wsPort;

    /**
     * remote client operation system
     */
    private int os;

    /**
     * remote client phone serial number
     */
    private String sn;

    /**
     * queue of data to send to client
     */
    private Queue<WsData> sendingQueue = new ConcurrentLinkedQueue<>();

    /**
     * error code
     */
    private int error;

    /**
     * expire
     */
    private int expire;

    private int scType;

    private int i3;

    /**
     * client web socket connection
     */
    private RdpWebSocket rdpWebSocket;

    /**
     * Is support single websocket
     *
     * @return true while supported, false while don't
     */
    public boolean isSupportSingleWs() {
        // Protocol version 11 is the threshold: ver 10 gives false, and 11 or any higher value
        // gives true; toString reports this result as supportSingleWs.
        return ver >= 11;
    }

    private boolean activeTrigger;

    @Override
    @SuppressWarnings("unchecked")
    public RemoteClient<C> clone() {
        RemoteClient<C> result = null;
        try {
            // Object.clone copies every field by reference, so without the next steps the copy
            // would share this client's sending queue and socket; usingServiceSet, policy,
            // policies, ips and data stay shared with the original after this method.
            result = (RemoteClient<C>) super.clone();
            // A fresh queue holding the same WsData references lets either client poll without
            // draining the other's pending data; the WsData objects themselves are not duplicated.
            Queue<WsData> sendingQueue = new ConcurrentLinkedQueue<>();
            sendingQueue.addAll(result.getSendingQueue());
            result.setSendingQueue(sendingQueue);
            // Only a non-null socket is cloned; a null socket is already null in the copy.
            if (rdpWebSocket != null) {
                result.setRdpWebSocket(rdpWebSocket.clone());
            }
            return result;
        } catch (Exception e) {
            ToolHelper.logExceptionString(e, new StringBuilder("clone failure:"), "RemoteClient");
            return null;
        }
    }

    /**
     * Whether any service is using or not
     *
     * @return true while there is some service using, false while no service is using
     */
    public boolean isServiceUsing() {
        return !usingServiceSet.isEmpty();
    }

    /**
     * Whether the specific service is using or not
     *
     * @param targetServiceId specific service id
     * @return true while the specific service is using, false while not using
     */
    public boolean isServiceUsing(int targetServiceId) {
        return usingServiceSet.contains(targetServiceId);
    }

    /**
     * Add data into sending queue to be sent in sending thread
     *
     * @param data data to send
     * @see WsData
     */
    public void addToSendingQueue(WsData data) {
        // Logging happens before the null check, so a null argument still shows up in the debug
        // log; it is then dropped, because the default ConcurrentLinkedQueue throws
        // NullPointerException on a null element.
        MotoDesktopLog.debug(TAG, "addToSendingQueue data:" + data);
        if (data != null) {
            sendingQueue.offer(data);
        }
    }

    /**
     * Add one service in using
     *
     * @param targetServiceId specific service id
     */
    public void addToUsingServiceSet(int targetServiceId) {
        // The skip-list set ignores a duplicate id, so adding the same service twice still needs
        // only one removeFromUsingServiceSet call to clear it.
        usingServiceSet.add(targetServiceId);
    }

    /**
     * Compare the specific remote client is equal to this client or not
     *
     * @param remoteClient remote client object to compare
     * @return true while the specific remote client is equal to this one, false while not equal
     */
    public boolean compare(RemoteClient remoteClient) {
        // Unlike equals, only deviceId is compared, so two clients that share just realDeviceId or
        // sn do not match here. This client's deviceId and the argument must be non-null or the
        // call throws NullPointerException; a null deviceId on the argument gives false.
        return getDeviceId().equals(remoteClient.getDeviceId());
    }

    /**
     * Copies connection-level data from otherRc and leaves this client's identifiers, names and
     * service set unchanged. The policy and policies references are shared rather than copied. The
     * other client's pending WsData are appended behind this client's own queue without being
     * removed from otherRc, so the same objects then sit in both queues.
     */
    public void copyDataFrom(RemoteClient otherRc) {
        setSource(otherRc.getSource());
        setVer(otherRc.getVer());
        setFp(otherRc.getFp());
        setToken(otherRc.getToken());
        setPolicy(otherRc.getPolicy());
        setPolicies(otherRc.getPolicies());
        setWsPort(otherRc.getWsPort());
        setOs(otherRc.getOs());
        setCap(otherRc.getCap());
        setType(otherRc.getType());
        sendingQueue.addAll(otherRc.getSendingQueue());
        setReqId(otherRc.getReqId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used instead of instanceof, so an instance of a subclass never equals a
        // plain RemoteClient, whatever its identifiers.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RemoteClient<?> that = (RemoteClient<?>) o;
        // A match on any one identifier that is non-empty on this side is enough. For example, a
        // client with deviceId null and sn "S1" equals one with deviceId "D2" and sn "S1": the
        // first two checks fail and the sn check passes. Two distinct clients whose three
        // identifiers are all null are never equal.
        return (!TextUtils.isEmpty(deviceId) && Objects.equals(deviceId, that.deviceId))
                || (!TextUtils.isEmpty(realDeviceId) && Objects.equals(realDeviceId, that.realDeviceId))
                || (!TextUtils.isEmpty(sn) && Objects.equals(sn, that.sn));
    }

    public String getAppVer() {
        return appVer;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public R4Data getBle2Data() {
        return ble2Data;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public int getCap() {
        return cap;
    }

    public int getCmd() {
        return cmd;
    }

    public C getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean getDrawerMode() {
        return drawerMode;
    }

    public int getError() {
        return error;
    }

    public int getExpire() {
        return expire;
    }

    public String getFp() {
        return fp;
    }

    public String getFsDeviceId() {
        return fsDeviceId;
    }

    public int getI3() {
        return i3;
    }

    public String getIp() {
        return ip;
    }

    public List<String> getIps() {
        return ips;
    }

    public String getKey() {
        return key;
    }

    public String getModel() {
        return model;
    }

    public String getNoncePhoneId() {
        return noncePhoneId;
    }

    public int getOs() {
        return os;
    }

    public String getPass() {
        return pass;
    }

    public List<Map<String, List<String>>> getPolicies() {
        return policies;
    }

    public Map<String, List<String>> getPolicy() {
        return policy;
    }

    public RdpWebSocket getRdpWebSocket() {
        return rdpWebSocket;
    }

    public String getRealDeviceId() {
        return realDeviceId;
    }

    public String getRealDeviceName() {
        return realDeviceName;
    }

    public int getReqId() {
        return reqId;
    }

    public int getScType() {
        return scType;
    }

    /**
     * Take the next data to send out of the sending queue
     *
     * @return next data, or null while the queue is empty
     */
    public WsData getSendingData() {
        // poll removes the head, so entries leave in the order addToSendingQueue offered them.
        return sendingQueue.poll();
    }

    /**
     * Returns the live queue, not a copy; clone and copyDataFrom read pending data through this
     * getter.
     */
    public Queue<WsData> getSendingQueue() {
        return sendingQueue;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getSn() {
        return sn;
    }

    public String getSource() {
        return source;
    }

    public int getSrcServiceId() {
        return srcServiceId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getUsedSource() {
        return usedSource;
    }

    public String getUser() {
        return user;
    }

    /**
     * Returns the live set, so changes made through it are seen by isServiceUsing and
     * isVisibleServiceUsing.
     */
    public Set<Integer> getUsingServiceSet() {
        return usingServiceSet;
    }

    public int getVer() {
        return ver;
    }

    public long getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public int getView() {
        return view;
    }

    public int getWsPort() {
        return wsPort;
    }

    @Override
    public int hashCode() {
        // equals accepts a match on any one of deviceId, realDeviceId or sn, so no single
        // identifier can give all equal clients the same hash code.
        return 0;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isActiveTrigger() {
        return activeTrigger;
    }

    /**
     * Returns true as soon as any id in use is one of the five listed ids. The skip-list set
     * iterates in ascending order, and the loop variable hides the serviceId field. An empty set
     * gives false.
     */
    public boolean isVisibleServiceUsing() {
        for (int serviceId:usingServiceSet) {
            if (serviceId == 1
                        || serviceId == 3
                        || serviceId == 15
                        || serviceId == 13
                        || serviceId == 20
            ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removing an id that is not in the set leaves the set unchanged.
     */
    public void removeFromUsingServiceSet(int targetServiceId) {
        usingServiceSet.remove(targetServiceId);
    }

    public void setActiveTrigger(boolean activeTrigger) {
        this.activeTrigger = activeTrigger;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }

    public void setBle2Data(R4Data ble2Data) {
        this.ble2Data = ble2Data;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setData(C data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDrawerMode(boolean drawerMode) {
        this.drawerMode = drawerMode;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setFsDeviceId(String fsDeviceId) {
        this.fsDeviceId = fsDeviceId;
    }

    public void setI3(int i3) {
        this.i3 = i3;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNoncePhoneId(String noncePhoneId) {
        this.noncePhoneId = noncePhoneId;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPolicies(List<Map<String, List<String>>> policies) {
        this.policies = policies;
    }

    public void setPolicy(Map<String, List<String>> policy) {
        this.policy = policy;
    }

    /**
     * This socket is the one clone duplicates and the one toString reads networkType from.
     */
    public void setRdpWebSocket(RdpWebSocket rdpWebSocket) {
        this.rdpWebSocket = rdpWebSocket;
    }

    public void setRealDeviceId(String realDeviceId) {
        this.realDeviceId = realDeviceId;
    }

    public void setRealDeviceName(String realDeviceName) {
        this.realDeviceName = realDeviceName;
    }

    public void setReqId(int reqId) {
        this.reqId = reqId;
    }

    public void setScType(int scType) {
        this.scType = scType;
    }

    /**
     * Replaces the queue that addToSendingQueue and getSendingData work on; clone calls this to
     * give the copy its own queue.
     */
    public void setSendingQueue(Queue<WsData> sendingQueue) {
        this.sendingQueue = sendingQueue;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrcServiceId(int srcServiceId) {
        this.srcServiceId = srcServiceId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsedSource(int usedSource) {
        this.usedSource = usedSource;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * set ver
     *
     * @param ver the ver to set
     */
    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setVerCode(long verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public void setView(int view) {
        this.view = view;
    }

    public void setWsPort(int wsPort) {
        this.wsPort = wsPort;
    }

    @Override
    public String toString() {
        // cap is printed in binary, so cap 5 shows as 101, and networkType is printed empty when
        // there is no socket. token, key, pass, fp and the policy fields are not included in the
        // text.
        return new StringBuilder("RemoteClient{")
                .append("ver='").append(ver)
                .append("', reqId='").append(reqId)
                .append("', deviceId='").append(deviceId)
                .append("', realDeviceId='").append(realDeviceId)
                .append("', deviceName='").append(deviceName)
                .append("', srcServiceId=").append(srcServiceId)
                .append("', serviceId=").append(serviceId)
                .append("', cmd=").append(cmd)
                .append("', source='").append(source)
                .append("', usedSource=").append(usedSource)
                .append("', noncePhoneId='").append(noncePhoneId)
                .append("', cap=").append(Integer.toBinaryString(cap))
                .append("', type=").append(type)
                .append("', networkType=").append(rdpWebSocket == null ? "" : rdpWebSocket.getNetworkType())
                .append("', os=").append(os)
                .append("', scType=").append(scType)
                .append("', i3=").append(i3)
                .append("', appVer='").append(appVer)
                .append("', verCode=").append(verCode)
                .append("', supportSingleWs=").append(isSupportSingleWs())
                .append("', activeTrigger=").append(activeTrigger)
                .append("', rdpWebSocket=").append(rdpWebSocket)
                .append("'}")
                .toString();
    }

    /**
     * These fields are declared after the methods: the payload of type C, BLE data, model and app
     * version details. They are set and read through the accessors above, and appVer, verCode and
     * type also appear in toString.
     */
    private R4Data ble2Data;

    private C data;

    private String model;

    private String fsDeviceId;

    private String pass;

    private String appVer;

    private long verCode;

    private String verName;

    private int type;

    private int view;

    private String timestamp;

    private String bleAddress;

    /**
     * Log tag used by addToSendingQueue.
     */
    private static final String TAG = "RemoteClient";
}
