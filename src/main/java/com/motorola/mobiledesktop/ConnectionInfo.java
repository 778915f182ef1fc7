/*
 * Holds a phone's connection details and formats them in toString only when mode is 0; any other
 * mode falls back to Object's default. In mode 0, phoneIp must hold a String, clientIps an
 * ArrayList of String or null, and ipIndex an index inside RdpNetworkManager.CONNECTION_TYPES.
 */
package com.motorola.mobiledesktop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConnectionInfo {
    public boolean available;
    public Object clientIps;
    public Serializable phoneIp;
    public int ipIndex;
    public final int mode;

    public ConnectionInfo(int i) {
        this.mode = i;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                // With clientIps [a, b] the result reads "[type] phoneIp:p clientIps:|a|b|
                // available: true"; a null list leaves only the opening bar after clientIps.
                String str = "[" + RdpNetworkManager.CONNECTION_TYPES[this.ipIndex] + "] phoneIp:" + ((String) this.phoneIp) + " clientIps:|";
                List list = (ArrayList) this.clientIps;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        str = str + ((String) it.next()) + "|";
                    }
                }
                return str + " available: " + this.available;
            default:
                return super.toString();
        }
    }
}
