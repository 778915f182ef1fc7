package com.lenovo.lps.reaper.sdk.api;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.analysis.TrafficAnalysis;
import com.lenovo.lps.reaper.sdk.config.AppConfig2;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.storage.EventCache;
import com.lenovo.lps.reaper.sdk.db.storage.EventDbStorage;
import com.lenovo.lps.reaper.sdk.logging.Priority;
import com.lenovo.lps.reaper.sdk.network.NetworkInfo2;
import com.lenovo.lps.reaper.sdk.report.EventReporter;

/**
 * The SDK's tracker entry: opens the event store, buffers tracked events in EventCache, and dispatch writes them to
 * the store and uploads the stored events with EventReporter, deleting those the server took.
 */
public final class AnalyticsTracker {
    private static EventDbStorage storage;

    public static synchronized void init(Context context) {
        if (storage != null) return;
        AppConfig2.getInstance().init(context);
        NetworkInfo2.init(context);
        EventDbStorage db = new EventDbStorage(context, null);
        db.openDatabase();
        db.markSessionPending();
        db.startSession();
        EventCache.getInstance().setStorage(db);
        TrafficAnalysis.getInstance().setAnalysisDao(db.getAnalysisDao());
        storage = db;
    }

    public static void trackEvent(String category, String action, ParamMap params) {
        Event event = new Event();
        event.setCategory(category);
        event.setAction(action);
        event.setTimestampEvent(System.currentTimeMillis());
        event.setPriority(Priority.LV1);
        event.setParamMap(params);
        EventCache.getInstance().addEvent(event);
    }

    /** Returns the number of events the server took. */
    public static synchronized int dispatch() {
        EventCache.getInstance().flush();
        EventCache.getInstance().resetTimer();
        Event[] events = storage.loadEvents();
        if (events.length == 0) return 0;
        int sent = new EventReporter().postEvents(events, null);
        if (sent == events.length) storage.deleteEvents(events);
        return sent;
    }
}
