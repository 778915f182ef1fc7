/*
 * Buffers analytics events in memory before they reach the database. One shared instance tags each
 * added event with device identifiers gathered once at construction, and flush hands the whole
 * buffer to an EventDbStorage. setStorage must be called before flush with queued events, or
 * before isFull. The predicate methods compare the buffer size, the stored row count and the time
 * since the last flush against AppConfig2 limits, so callers can decide when to flush.
 */
package com.lenovo.lps.reaper.sdk.db.storage;

import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.config.AppConfig2;
import com.lenovo.lps.reaper.sdk.logging.AnalyticsLogger;
import com.lenovo.lps.reaper.sdk.logging.Priority;
import com.lenovo.lps.reaper.sdk.logging.TelephonyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventCache {

    private EventDbStorage storage;

    private AppConfig2 settings = AppConfig2.getInstance();

    private List events = new ArrayList();

    private HashMap extras = new HashMap();

    /**
     * Created when the class loads, so populateExtras runs once; extras is filled only there and
     * then shared by every event.
     */
    private static EventCache instance = new EventCache();

    private EventCache() {
        populateExtras();
    }

    public static EventCache getInstance() {
        return instance;
    }

    /**
     * A key is added only when its value is non-empty; IMSI2 and IMEI1 are read only on devices
     * that have telephony.
     */
    private void populateExtras() {
        String sn = AppConfig2.getInstance().getSerialNumber();
        if (!TextUtils.isEmpty(sn))
            extras.put("padSn_sdk", sn);
        if (TelephonyUtils.hasTelephony()) {
            String imsi2 = AppConfig2.getInstance().getImsi2();
            if (!TextUtils.isEmpty(imsi2))
                extras.put("Imsi2_sdk", imsi2);
            if (!TextUtils.isEmpty(AppConfig2.getInstance().getImei1())) {
                extras.put("Imei1_sdk", AppConfig2.getInstance().getImei1());
            }
        }
    }

    /**
     * An event with no ParamMap is given an empty one, so the shared extras can always be merged
     * in.
     */
    public synchronized void addEvent(Event event) {
        events.add(event);
        ParamMap params = event.getParamMap();
        if (params == null) {
            params = new ParamMap();
            event.setParamMap(params);
        }
        params.putExtras(extras);
    }

    /**
     * Returns true only when something was saved. The buffer is cleared after saveEvents returns,
     * so an exception there leaves the events queued for the next flush.
     */
    public boolean flush() {
        synchronized (this) {
            if (events.size() != 0) {
                storage.saveEvents(events);
                events.clear();
                return true;
            } else {
                AnalyticsLogger.logDebug("EventCache", "event has been flushed!");
            }
        }

        return false;
    }

    public synchronized boolean isTimeToFlush() {
        // True once at least the configured interval has passed, e.g. an interval of 60000 and a
        // last flush 60000 ms ago gives true.
        return AppConfig2.getInstance().getFlushInterval()
                <= (System.currentTimeMillis() - AppConfig2.getInstance().getLastFlushTime());
    }

    public synchronized boolean isCountReached() {
        return settings.getFlushEventCount() <= events.size();
    }

    public synchronized boolean isHighPriority(Event event) {
        // Compares ordinals, so only LV0 counts as high priority.
        return Priority.LV0.ordinal() == event.getPriority().ordinal();
    }

    public synchronized boolean isFull() {
        // Counts rows already in the database, not the in-memory buffer.
        return storage.countEvents() >= AppConfig2.getInstance().getMaxEventCount();
    }

    public synchronized void clear() {
        events.clear();
    }

    public synchronized void setStorage(EventDbStorage storage) {
        this.storage = storage;
    }

    public synchronized void resetTimer() {
        AppConfig2.getInstance().resetFlushTime();
    }
}
