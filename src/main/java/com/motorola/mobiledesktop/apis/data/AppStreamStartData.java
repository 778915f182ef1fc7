/*
 * Start request for a package and user, carrying a list of IP policies that each give a type,
 * preference, and local and remote addresses.
 */
package com.motorola.mobiledesktop.apis.data;

import java.util.List;

public class AppStreamStartData {
    public String pkg;

    public int userId;

    public List<IpPolicy> ippolicy;

    /**
     * Non-static inner class, so each instance needs an enclosing AppStreamStartData.
     */
    public class IpPolicy {
        public int iptype;

        public int pref;

        public String localIP;

        public String remoteIP;

        /**
         * Codes 1, 2 and 3 name the Wi-Fi, USB and WD network types.
         */
        public static final int FS_NETWORK_TYPE_WIFI = 1;
        public static final int FS_NETWORK_TYPE_USB = 2;
        public static final int FS_NETWORK_TYPE_WD = 3;
    }
}
