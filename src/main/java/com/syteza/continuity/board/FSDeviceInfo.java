/*
 * Describes a discovered device: its identity, network addresses, name, type code, where it came
 * from, and its online and connection states. It moves between processes as a Parcel, and the
 * Parcel constructor and writeToParcel walk the same field order. It goes out as JSON through
 * toJSONObject. equals and hashCode use only the unique id, so two snapshots of one device with
 * different names or states compare equal. The predicate methods classify the device by comparing
 * deviceType or deviceFrom with the constants declared here.
 */
package com.syteza.continuity.board;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FSDeviceInfo implements Parcelable {
    private static final String TAG = "FSDeviceInfo";

    public static final int VERSION = 1;
    // device type
    public static final int DEVICE_TYPE_ANDROID_PHONE = 1;
    public static final int DEVICE_TYPE_ANDROID_TABLET = 2;
    public static final int DEVICE_TYPE_WINDOWS = 3;
    public static final int DEVICE_TYPE_UNSUPPORTED = 4;

    /**
     * A second set of type codes. isAndroidDevice tests values from the set above, while
     * isWindowsDevice tests DESKTOP and NOTEBOOK from this set.
     */
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_PAD = 2;
    public static final int DEVICE_TYPE_TV = 3;
    public static final int DEVICE_TYPE_DESKTOP = 4;
    public static final int DEVICE_TYPE_NOTEBOOK = 5;

    // device from
    public static final int DEVICE_FROM_LDPP = 1;
    public static final int DEVICE_FROM_UDC = 2;

    // device connecting state
    public static final int DEVICE_STATE_NORMAL = 96;
    public static final int DEVICE_STATE_WAIT = 97;
    public static final int DEVICE_STATE_CONNECTING = 98;
    public static final int DEVICE_STATE_CONNECTED = 99;
    public static final int DEVICE_STATE_MIRROR_FAILED = 100;

    /**
     * JSON keys written by toJSONObject; only six fields get a key.
     */
    private static final String KEY_UNIQUE_ID = "fs_unique_id";
    private static final String KEY_ADDRESS_INFO = "fs_address_info";
    private static final String KEY_DEVICE_NAME = "fs_device_name";
    private static final String KEY_DEVICE_TYPE = "fs_device_type";
    private static final String KEY_DEVICE_FROM = "fs_device_from";
    private static final String KEY_ONLINE_STATE = "fs_online_state";

    private String uniqueId;
    private String bluetoothMac;
    private String bleMac;
    private List<NetworkInfoEntry> networkInfoList;
    private String deviceName;
    private String model;
    private int deviceType;
    private int deviceFrom;
    private int onlineState;

    /**
     * Holds one of the DEVICE_STATE values, 96 to 100. It is neither parceled nor put in JSON, so
     * a copy rebuilt from a Parcel holds 0 until setDeviceState runs.
     */
    private int deviceState;

    /**
     * bluetoothMac, bleMac and deviceState are not constructor arguments; they start as null, null
     * and 0 and are filled by their setters.
     */
    public FSDeviceInfo(String uniqueId, List<NetworkInfoEntry> networkInfoList, String deviceName, String model,
            int deviceType, int deviceFrom, int onlineState) {
        this.uniqueId = uniqueId;
        // The caller's list is stored as given, so later changes the caller makes to it show here.
        this.networkInfoList = networkInfoList;
        this.deviceName = deviceName;
        this.model = model;
        this.deviceType = deviceType;
        this.deviceFrom = deviceFrom;
        this.onlineState = onlineState;
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, address list, name, both MACs, then
     * the three ints. Parcel data has no keys, so reordering one side shifts every later field.
     */
    public FSDeviceInfo(Parcel in) {
        this.uniqueId = in.readString();
        this.networkInfoList = new ArrayList<>();
        // readList appends into the new list and uses NetworkInfoEntry's class loader to find its
        // CREATOR.
        in.readList(this.networkInfoList, NetworkInfoEntry.class.getClassLoader());
        this.deviceName = in.readString();
        this.bluetoothMac = in.readString();
        this.bleMac = in.readString();
        this.deviceType = in.readInt();
        this.deviceFrom = in.readInt();
        this.onlineState = in.readInt();
    }

    public static final Creator<FSDeviceInfo> CREATOR = new Creator<FSDeviceInfo>() {
        @Override
        public FSDeviceInfo createFromParcel(Parcel in) {
            return new FSDeviceInfo(in);
        }

        @Override
        public FSDeviceInfo[] newArray(int size) {
            return new FSDeviceInfo[size];
        }
    };

    public String getUniqueId() {
        return uniqueId;
    }

    public List<NetworkInfoEntry> getNetworkInfoList() {
        return networkInfoList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getModel() {
        return model;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDeviceFrom() {
        return deviceFrom;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public String getBluetoothMac () {
        return bluetoothMac;
    }

    public String getBleMac () {
        return bleMac;
    }

    public void setDeviceFrom(int deviceFrom) {
        this.deviceFrom = deviceFrom;
    }

    /**
     * True only when deviceFrom is DEVICE_FROM_UDC (2). LDPP (1) or any other value gives false.
     */
    public boolean isMyDevice() {
        return FSDeviceInfo.DEVICE_FROM_UDC == getDeviceFrom();
    }

    public boolean isLDPPDevice() {
        return FSDeviceInfo.DEVICE_FROM_LDPP == getDeviceFrom();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueId);
        dest.writeList(networkInfoList);
        dest.writeString(deviceName);
        dest.writeString(bluetoothMac);
        dest.writeString(bleMac);
        dest.writeInt(deviceType);
        dest.writeInt(deviceFrom);
        dest.writeInt(onlineState);
    }

    @Override
    public String toString() {
        return "FSDeviceInfo{" +
                "uniqueId='" + uniqueId + '\'' +
                ", deviceName=" + deviceName +
                ", bluetoothMac=" + bluetoothMac +
                ", bleMac=" + bleMac +
                ", networkInfoList ='" + networkInfoList + '\'' +
                ", deviceType=" + deviceType +
                ", deviceFrom=" + deviceFrom +
                ", onlineState=" + onlineState + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FSDeviceInfo that = (FSDeviceInfo) o;
        // Compares uniqueId alone, so two objects that both have a null id are equal.
        return Objects.equals(uniqueId, that.uniqueId);
    }

    /**
     * Hashes uniqueId alone to match equals. Changing the id through setUniqueId while the object
     * is a hash set member or map key leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uniqueId);
    }

    /**
     * Leaves out the MAC addresses, model and deviceState.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_UNIQUE_ID, getUniqueId());
            object.put(KEY_ADDRESS_INFO, getNetworkInfoList());
            object.put(KEY_DEVICE_NAME, getDeviceName());
            object.put(KEY_DEVICE_TYPE, getDeviceType());
            object.put(KEY_DEVICE_FROM, getDeviceFrom());
            object.put(KEY_ONLINE_STATE, getOnlineState());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            // Unlike IpPolicyInfo, a failure is rethrown as IllegalArgumentException, so no
            // partial object is returned.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return object;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setBluetoothMac (String mac) {
        this.bluetoothMac = mac;
    }

    public void setBleMac (String mac) {
        this.bleMac = mac;
    }

    /**
     * True for type 4 or 5. For example, type 3 gives false here and also in isAndroidDevice.
     */
    public boolean isWindowsDevice() {
        return DEVICE_TYPE_DESKTOP == deviceType ||
                DEVICE_TYPE_NOTEBOOK == deviceType;
    }

    public boolean isAndroidDevice() {
        return DEVICE_TYPE_ANDROID_TABLET == deviceType ||
                DEVICE_TYPE_ANDROID_PHONE == deviceType;
    }

    public void setDeviceType(int type) {
        this.deviceType = type;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

}
