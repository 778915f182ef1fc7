/*
 * Stores a log message and its timing. It can be cloned with its own copy of the start text. Its
 * text form shows the message and the start time.
 */
package com.motorola.mobiledesktop;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MessageInfo implements Cloneable {
    public long endTime;
    public int logLevel;
    public String startLog;
    public long startTime;

    public MessageInfo() {
        this.logLevel = 0;
    }

    @Override
    public final Object clone() {
        MessageInfo messageInfo = null;
        try {
            // super.clone copies every field. startLog is then replaced with a new String only
            // when it is set, so a null start text stays null.
            messageInfo = (MessageInfo) super.clone();
            if (this.startLog != null) {
                messageInfo.startLog = new String(this.startLog);
            }
            return messageInfo;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch can only return the still-null copy.
            return messageInfo;
        }
    }

    @Override
    public final String toString() {
        // startTime is treated as epoch milliseconds and shown in the default time zone. endTime
        // and logLevel are not included.
        return new StringBuilder()
                .append("{MessageInfo StartLog: ")
                .append(this.startLog)
                .append("; start at: ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                        .format(new Date(this.startTime)))
                .append("}")
                .toString();
    }
}
