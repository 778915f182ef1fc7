/*
 * Adds public pkg, cmd and an untyped data field to the version, key and event inherited from
 * BaseNotificationData; toString prints all six.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.notification.BaseNotificationData;

public class NtfData extends BaseNotificationData {
    public String pkg;
    public int cmd;
    public Object data;

    @Override
    public String toString() {
        return "NtfData{" +
            "version='" + version + '\'' +
            ", key='" + key + '\'' +
            ", event=" + event +
            ", cmd=" + cmd +
            ", pkg=" + pkg +
            ", data=" + data +
            '}';
    }
}
