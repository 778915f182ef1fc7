/*
 * Holds an operation, a query and parameters naming an app with its origin and target device, plus
 * a mapping from a target device name to a numeric filter type.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

public class CardApplyData {
    public String op;
    public String query;
    public param params;
     /**
      * A non-static inner class, so each instance needs an enclosing CardApplyData.
      */
     public class param {
        public String appName;
        public String originDevice;
        public String targetDevice;

        @Override
        public String toString() {
            return "param{" +
                    "appName='" + appName + '\'' +
                    ", originDevice='" + originDevice + '\'' +
                    ", targetDevice='" + targetDevice + '\'' +
                    '}';
        }
     }

    /**
     * Matches names case-insensitively: "pc" gives 4, "Pad" gives 2, "phone" gives 1, "tv" gives
     * 3, and any other name gives 0. A null argument throws NullPointerException.
     */
    public static int getFilterTargetDeviceType(String targetDevice) {
        int targetDeviceType = 0;
        if (targetDevice.equalsIgnoreCase("PC")) {
            targetDeviceType = 4;
        } else if (targetDevice.equalsIgnoreCase("pad")) {
            targetDeviceType = 2;
        } else if (targetDevice.equalsIgnoreCase("phone")) {
            targetDeviceType = 1;
        } else if (targetDevice.equalsIgnoreCase("TV")) {
            targetDeviceType = 3;
        }
        return targetDeviceType;
    }

    @Override
    public String toString() {
        return "Arguments{" +
                "op='" + op + '\'' +
                ", query='" + query + '\'' +
                ", params=" + params +
                '}';
    }

}
