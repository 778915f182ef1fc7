/*
 * Adds a PcReplyData payload to the base notification fields. toString wraps both in braces and
 * needs data to be non-null.
 */
package com.motorola.mobiledesktop.notification;

public final class PcReplyNotificationData extends BaseNotificationData {
    public PcReplyData data;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append(super.toString())
                .append(",")
                .append(this.data.toString())
                .append("}");
        return sb.toString();
    }
}
