/*
 * Holds a ReadyFor device's identity, inherited from ReadyForDevice, together with connection
 * fields (host IP, port, certificate fingerprint, source) and transfer progress fields, and
 * converts it to and from base devices, NSD discovery results, RemoteClient objects and Parcels.
 * The copy constructors pass identity fields to the super constructor, then combineDeviceBean
 * overlays the extra fields according to the runtime type of the input. fromRemoteClient,
 * getRemoteClient, cloneDeviceBean and isRemoteClientEqual work on a shared group of identity and
 * address fields (fromRemoteClient also sets scType), so a field added to one of them should be
 * checked against the others. The Parcel constructor and writeToParcel must handle fields in the
 * same order.
 */
package com.motorola.readyforassist.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.mdns.NsdReadyForDevice;

import java.util.Map;
import java.util.Objects;

public class DeviceBean extends ReadyForDevice {

    /**
     * Android uses this creator to rebuild a bean from a Parcel through the Parcel constructor,
     * and to allocate typed arrays.
     */
    public static final Parcelable.Creator<DeviceBean> CREATOR = new Parcelable.Creator<DeviceBean>() {
        public DeviceBean createFromParcel(Parcel parcel) {
            return new DeviceBean(parcel);
        }

        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };
    /**
     * Values for status; a bean starts at STATUS_UNDEFINE until a setter, combineDeviceBean or the
     * Parcel constructor supplies another value.
     */
    public static final int STATUS_UNDEFINE = -1;
    public static final int STATUS_UNCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    private String hostIp;
    private String realDeviceId;
    private String certFingerPrint;
    private int status = STATUS_UNDEFINE;
    private long totalSize;
    private long completedSize;
    private int state;
    private int serviceId;
    /**
     * Defaults to "0"; combineDeviceBean never copies it, so new DeviceBean(otherBean) keeps "0"
     * even when otherBean has a different source, and only the two-argument constructor, setSource
     * or the Parcel constructor change it there.
     */
    private String source = "0";
    private int port;
    private String sku;
    private String requestId;
    private String parentFolder;
    private long verCode;
    private String verName;
    private Map<String, Long> minVerCode;
    private Map<String, Integer> serviceVersions;
    private int scType;
    private int cloudPush;
    private int i3;
    private int topNetworkType;

    /**
     * Copies identity and timestamp from any ReadyForDevice, then picks up the extra fields if the
     * input is a DeviceBean or an NsdReadyForDevice.
     */
    public DeviceBean(ReadyForDevice deviceIdentity) {
        super(deviceIdentity.getDeviceId(), deviceIdentity.getDeviceIdBytes(),
                deviceIdentity.getDeviceName(), deviceIdentity.isFullName(),
                deviceIdentity.getCapabilities(), deviceIdentity.getDeviceType(),
                deviceIdentity.getDeviceOs(), deviceIdentity.getBluetoothAddress(),
                deviceIdentity.getVersion(), deviceIdentity.isFileExAlliance(),
                deviceIdentity.getBrand());
        setTimestamp(deviceIdentity.getTimestamp());
        combineDeviceBean(deviceIdentity);
    }

    public DeviceBean(ReadyForDevice deviceIdentity, String source) {
        super(deviceIdentity.getDeviceId(), deviceIdentity.getDeviceIdBytes(),
                deviceIdentity.getDeviceName(), deviceIdentity.isFullName(),
                deviceIdentity.getCapabilities(), deviceIdentity.getDeviceType(),
                deviceIdentity.getDeviceOs(), deviceIdentity.getBluetoothAddress(),
                deviceIdentity.getVersion(), deviceIdentity.isFileExAlliance(),
                deviceIdentity.getBrand());
        setTimestamp(deviceIdentity.getTimestamp());
        // Set before combineDeviceBean, which doesn't touch source, so the given value survives
        // even when the input is another DeviceBean.
        this.source = source;
        combineDeviceBean(deviceIdentity);
    }

    public DeviceBean(Parcel parcel) {
        // The base class reads its part first; the reads below must follow writeToParcel's write
        // order exactly, or every later field is misread. Fields such as sku, requestId, verCode,
        // serviceVersions and scType aren't in the Parcel and come back at their defaults.
        super(parcel);
        status = parcel.readInt();
        totalSize = parcel.readLong();
        completedSize = parcel.readLong();
        state = parcel.readInt();
        serviceId = parcel.readInt();
        realDeviceId = parcel.readString();
        source = parcel.readString();
        hostIp = parcel.readString();
        port = parcel.readInt();
        certFingerPrint = parcel.readString();
    }

    /**
     * Sets only the device id; status stays STATUS_UNDEFINE, source stays "0" and the other fields
     * keep Java defaults until set.
     */
    public DeviceBean(String deviceId) {
        super(deviceId);
    }

    /**
     * Overlays fields by runtime type: a DeviceBean gives its status, progress, service and
     * address fields; an NsdReadyForDevice gives the address fields, which would win if an input
     * matched both checks because that branch runs second.
     */
    private void combineDeviceBean(ReadyForDevice deviceIdentity) {
        if (deviceIdentity instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) deviceIdentity;
            status = deviceBean.getStatus();
            totalSize = deviceBean.getTotalSize();
            completedSize = deviceBean.getCompletedSize();
            state = deviceBean.getState();
            serviceId = deviceBean.getServiceId();
            realDeviceId = deviceBean.getRealDeviceId();
            hostIp = deviceBean.getHostIp();
            port = deviceBean.getPort();
            certFingerPrint = deviceBean.getCertFingerPrint();
        }
        if (deviceIdentity instanceof NsdReadyForDevice) {
            NsdReadyForDevice nsdReadyForDevice = (NsdReadyForDevice) deviceIdentity;
            hostIp = nsdReadyForDevice.hostIp;
            // The NSD port comes from the field named post, and the fingerprint is taken from
            // hostName.
            port = nsdReadyForDevice.post;
            certFingerPrint = nsdReadyForDevice.hostName;
        }
    }

    /**
     * Builds a bean from the id plus the client's identity and address fields; status, progress
     * and service fields keep their defaults.
     */
    public static DeviceBean fromRemoteClient(RemoteClient<?> client) {
        DeviceBean bean = new DeviceBean(client.getDeviceId());
        bean.setRealDeviceId(client.getRealDeviceId());
        bean.setSource(client.getSource());
        bean.setDeviceName(client.getDeviceName());
        bean.setBluetoothAddress(client.getBleAddress());
        bean.setDeviceOs(client.getOs());
        bean.setDeviceType(client.getType());
        bean.setCapabilities(client.getCap());
        bean.setVersion(client.getVer());
        bean.setHostIp(client.getIp());
        bean.setCertFingerPrint(client.getFp());
        bean.setScType(client.getScType());
        bean.setPort(client.getWsPort());
        return bean;
    }

    /**
     * Copies only the identity and address fields that getRemoteClient exports; status, sizes,
     * state, serviceId, scType, timestamp and the version maps aren't carried over.
     */
    public DeviceBean cloneDeviceBean() {
        DeviceBean deviceBean = new DeviceBean(this.getDeviceId());

        deviceBean.setSource(this.getSource());
        deviceBean.setRealDeviceId(this.getRealDeviceId());
        deviceBean.setDeviceName(this.getDeviceName());
        deviceBean.setBluetoothAddress(this.getBluetoothAddress());
        deviceBean.setDeviceOs(this.getDeviceOs());
        deviceBean.setDeviceType(this.getDeviceType());
        deviceBean.setCapabilities(this.getCapabilities());
        deviceBean.setVersion(this.getVersion());
        deviceBean.setHostIp(this.getHostIp());
        deviceBean.setCertFingerPrint(this.getCertFingerPrint());
        deviceBean.setPort(this.getPort());

        return deviceBean;
    }

    /**
     * Exports the same field group that isRemoteClientEqual compares, with the bean's bluetooth
     * address, OS, type, capabilities, version, IP, fingerprint and port mapped to RemoteClient's
     * shorter setter names.
     */
    public RemoteClient getRemoteClient() {
        RemoteClient client = new RemoteClient();
        client.setDeviceId(this.getDeviceId());
        client.setSource(this.getSource());
        client.setRealDeviceId(this.getRealDeviceId());
        client.setDeviceName(this.getDeviceName());
        client.setBleAddress(this.getBluetoothAddress());
        client.setOs(this.getDeviceOs());
        client.setType(this.getDeviceType());
        client.setCap(this.getCapabilities());
        client.setVer(this.getVersion());
        client.setIp(this.getHostIp());
        client.setFp(this.getCertFingerPrint());
        client.setWsPort(this.getPort());
        return client;
    }

    public int describeContents() {
        return 0;
    }

    public String getCertFingerPrint() {
        return certFingerPrint;
    }

    public int getCloudPush() {
        return cloudPush;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public String getHostIp() {
        return hostIp;
    }

    public int getI3() {
        return i3;
    }

    public Map<String, Long> getMinVerCode() {
        return minVerCode;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public int getPort() {
        return port;
    }

    public String getRealDeviceId() {
        return realDeviceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getScType() {
        return scType;
    }

    public int getServiceId() {
        return serviceId;
    }

    /**
     * Keys are decimal strings of the service type, so serviceType 3 looks up "3"; returns -1 when
     * the map is null or has no entry for that key.
     */
    public int getServiceVersion(int serviceType) {
        if (serviceVersions != null) {
            Integer version = serviceVersions.get(Integer.toString(serviceType));
            if (version != null) {
                return version.intValue();
            }
        }
        return -1;
    }

    public Map<String, Integer> getServiceVersions() {
        return serviceVersions;
    }

    public String getSku() {
        return sku;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public int getTopNetworkType() {
        return topNetworkType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    /**
     * Compares only the fields exported by getRemoteClient, so two beans that differ just in
     * status, progress or serviceId count as equal here.
     */
    public boolean isRemoteClientEqual(DeviceBean deviceBean) {
        if (this == deviceBean)
            return true;
        // getClass() rather than instanceof means a subclass instance never matches a plain
        // DeviceBean.
        if (deviceBean == null || getClass() != deviceBean.getClass())
            return false;
        // port, OS, capabilities, type and version are compared with ==, the text fields with
        // Objects.equals, so two nulls count as equal.
        return port == deviceBean.port &&
                Objects.equals(source, deviceBean.source) &&
                Objects.equals(realDeviceId, deviceBean.realDeviceId) &&
                Objects.equals(getDeviceId(), deviceBean.getDeviceId()) &&
                Objects.equals(getDeviceName(), deviceBean.getDeviceName()) &&
                Objects.equals(getBluetoothAddress(), deviceBean.getBluetoothAddress()) &&
                getDeviceOs() == deviceBean.getDeviceOs() &&
                getCapabilities() == deviceBean.getCapabilities() &&
                getDeviceType() == deviceBean.getDeviceType() &&
                getVersion() == deviceBean.getVersion() &&
                Objects.equals(hostIp, deviceBean.hostIp) &&
                Objects.equals(certFingerPrint, deviceBean.certFingerPrint);
    }

    public void setCertFingerPrint(String certFingerPrint) {
        this.certFingerPrint = certFingerPrint;
    }

    public void setCloudPush(int push) {
        cloudPush = push;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setI3(int i3) {
        this.i3 = i3;
    }

    public void setMinVerCode(Map<String, Long> minVerCode) {
        this.minVerCode = minVerCode;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRealDeviceId(String realDeviceId) {
        this.realDeviceId = realDeviceId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setScType(int type) {
        scType = type;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceVersions(Map<String, Integer> map) {
        serviceVersions = map;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopNetworkType(int type) {
        topNetworkType = type;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setVerCode(long verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }


    public String toString() {
        return "DeviceBean{" +
                "source=" + source +
                ",status=" + status +
                ", serviceId=" + serviceId +
                ", realDeviceId=" + realDeviceId +
                ", sku=" + sku +
                ", ip=" + hostIp +
                ", port=" + port +
                ", verCode='" + verCode + "'" +
                ", verName='" + verName + "'" +
                ", minVerCode='" + minVerCode + "'" +
                ", serviceVersions='" + serviceVersions + "'" +
                ", scType='" + scType + "'" +
                ", cloudPush='" + cloudPush + "'" +
                ", i3='" + i3 + "'" +
                ", topNetworkType='" + topNetworkType + "'" +
                ", device:" + super.toString() +
                '}';
    }

    /**
     * Writes the base class part first, then these fields in the exact order the Parcel
     * constructor reads them.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(status);
        parcel.writeLong(totalSize);
        parcel.writeLong(completedSize);
        parcel.writeInt(state);
        parcel.writeInt(serviceId);
        parcel.writeString(realDeviceId);
        parcel.writeString(source);
        parcel.writeString(hostIp);
        parcel.writeInt(port);
        parcel.writeString(certFingerPrint);
    }
}
