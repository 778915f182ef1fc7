/*
 * Minimal summary of one message: a string id, date, read flag and type, all public and mutable.
 */
package com.motorola.message.beans;

public class SmsMmsInfo {
    public String id;
    public long date;
    public int read;
    public int type;

    public SmsMmsInfo(String id, long date, int read, int type) {
        this.id = id;
        this.date = date;
        this.read = read;
        this.type = type;
    }

    @Override
    public String toString() {
        // Labels itself SmsInfo in its text, not with the class name.
        return "SmsInfo{" +
                "id='" + id + '\'' +
                ", date=" + date +
                ", read=" + read +
                ", type=" + type +
                '}';
    }
}
