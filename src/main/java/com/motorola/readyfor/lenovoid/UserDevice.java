package com.motorola.readyfor.lenovoid;

/**
 * Devices bound to the signed-in account, as the account cloud returns them. Gson fills Device
 * from the response (and from IoT status payloads) by these field names.
 */
public class UserDevice {

    /**
     * One device of the account. type and scType pick its icon, timestamp (epoch ms) is when it
     * was last seen, cap holds its capability bits and cloudPush is 1 when it is reached through
     * cloud push. verCode (app version with the dots removed, e.g. 9030130) and key come with the
     * device record of the IoT status service (IotStatusCallback compares them).
     */
    public static class Device {
        public String deviceId;
        public String deviceName;
        public String sn;
        public int os;
        public int type;
        public int scType;
        public int cap;
        public long timestamp;
        public int cloudPush;
        public long verCode;
        public String key;

        @Override
        public String toString() {
            return "Device{deviceId=" + this.deviceId + ", deviceName=" + this.deviceName + ", type=" + this.type
                    + ", scType=" + this.scType + ", os=" + this.os + ", timestamp=" + this.timestamp + "}";
        }
    }
}
