package com.motorola.android.checkin.provider;

import android.content.ContentResolver;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for CheckinEventWrapper of Motorola's check-in provider client (the device's check-in
 * service, not served here). Only the members InstrumentationJobService calls: an event named by
 * tag, event name and version, with name/value pairs, published through a ContentResolver. Here
 * publish writes the event to the log instead of the device's check-in provider.
 */
public class CheckinEventWrapper {
    private final String tag;
    private final String eventName;
    private final String version;
    private final long timestamp;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CheckinEventWrapper(String tag, String eventName, String version, long timestamp) {
        this.tag = tag;
        this.eventName = eventName;
        this.version = version;
        this.timestamp = timestamp;
    }

    public void setValue(String name, String value) {
        values.put(name, value);
    }

    public void setValue(String name, boolean value) {
        values.put(name, value);
    }

    public void setValue(String name, int value) {
        values.put(name, value);
    }

    public void setValue(String name, long value) {
        values.put(name, value);
    }

    public void publish(ContentResolver contentResolver) {
        Log.i("CheckinEventWrapper", "[" + tag + "] " + eventName + " v" + version + " @" + timestamp + " " + values);
    }
}
