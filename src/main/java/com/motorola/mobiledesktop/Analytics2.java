package com.motorola.mobiledesktop;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.lenovo.lps.reaper.sdk.api.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.telemetry.count.ParametersCount;
import com.motorola.mobiledesktop.telemetry.count.UniqueDevicesCount;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The telemetry manager (log tag TelemetryManager). Callers count events by name ("su_" success,
 * "fa_" failure, ...), optionally with parameters, and time durations; the counts are kept in
 * the "telemetry" preferences and reported and cleared once a day when the alarm fires
 * (MultiActionReceiver kind 9). All work runs on the manager's own handler thread, in the order
 * it was asked for.
 */
public final class Analytics2 {
    public static final String TAG = "TelemetryManager";
    public static final String ACTION_REPORT = "com.motorola.mobiledesktop.action.TELEMETRY_REPORT";
    public static final long REPORT_INTERVAL = AlarmManager.INTERVAL_DAY;
    static final String COUNT_PREFIX = "count#";
    static final String PARAMS_PREFIX = "params#";
    // Same key form TaskDispatcher kind 22 counts under.
    static final String USAGE_PREFIX = "ludp_prefix#";
    // Same key form RemoteTaskRunnable kind 18 keeps each checkin id's distinct devices under.
    static final String UNIQUE_DEVICES_PREFIX = "checkin_unique_count_prefix#";

    public static volatile Analytics2 instance;

    public final Context context;
    public final Handler handler;
    // Loaded by loadStore on first use, on the handler thread, since loading reads the disk.
    public SharedPreferences prefs;
    // Transfer mode of a pending file transfer or share ("1".."5"), keyed by its file/URI list;
    // read when the transfer's size and duration are reported, then removed.
    public final HashMap tempModes = new HashMap();
    // Start times of running durations, keyed by event name and parameter key.
    public final HashMap<String, Long> durationStarts = new HashMap<>();
    // Display a mirroring session was started on; read and cleared when its result is reported.
    public MotoWifiDisplay pendingDisplay;
    // Core service manager; the display a mirroring session ended up on is read from it.
    public final MotoDesktopCoreManager displayController;
    // Number of the app's activities now visible (TaskDispatcher kind 23).
    public int resumedCount;
    // The launch being timed (markEvent) and when it was marked; trackDuration ends it.
    public String launchEvent;
    public long launchTime;

    private Analytics2(Context context) {
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.displayController = MotoDesktopCoreManager.getInstance(this.context);
    }

    public static Analytics2 getInstance(Context context) {
        if (instance == null) {
            synchronized (Analytics2.class) {
                if (instance == null) {
                    instance = new Analytics2(context);
                }
            }
        }
        return instance;
    }

    /**
     * The instance made by init or getInstance(Context); null before either ran.
     */
    public static Analytics2 getInstance() {
        return instance;
    }

    /**
     * Called once at start-up: makes the manager, registers the report alarm's receiver, the
     * core service listener and the activity events, and arms the first report.
     */
    public static void init(Context context) {
        Analytics2 manager = getInstance(context);
        MotoDesktopLog.debug(TAG, "init");
        manager.context.registerReceiver(new MultiActionReceiver(manager, 9), new IntentFilter(ACTION_REPORT), null, manager.handler, Context.RECEIVER_NOT_EXPORTED);
        manager.displayController.addStateListener(new ServiceCallbackDispatcher(manager, 17));
        EventBus.getDefault().register(manager);
        manager.scheduleNextAlarm();
        AnalyticsTracker.init(manager.context);
    }

    /**
     * Once the core service is up, mirroring results reach the manager through its display
     * callback (DisplayCallbacks kind 2).
     */
    public final void onCoreConnected() {
        this.displayController.addWifiDisplayCallback(new DisplayCallbacks(this));
    }

    /**
     * An activity of the app became visible or hidden (ActivityLifecycleTracker); the launch and
     * foreground time are worked out from these on the handler (TaskDispatcher kind 23).
     */
    @Subscribe
    public void onActivityEvent(ActivityEvent event) {
        this.handler.post(new TaskDispatcher(this, event, 23));
    }

    /**
     * Loads the "telemetry" preferences the counts are kept in, once; every reader and writer calls
     * it first.
     */
    public final synchronized void loadStore() {
        if (this.prefs == null) {
            this.prefs = this.context.getSharedPreferences("telemetry", Context.MODE_PRIVATE);
        }
    }

    /**
     * Adds one to the event's count.
     */
    public final void logEvent(final String event) {
        if (event == null || event.isEmpty()) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                loadStore();
                String key = COUNT_PREFIX + event;
                prefs.edit().putLong(key, prefs.getLong(key, 0L) + 1).apply();
            }
        });
    }

    /**
     * Adds one to the event's usage count, the second counter kind (type 2 of
     * FileStationR4Dispatcher.triggerCommonCount), kept apart from logEvent's counts.
     */
    public final void logUsage(final String event) {
        if (event == null || event.isEmpty()) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                loadStore();
                String key = USAGE_PREFIX + event;
                prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
            }
        });
    }

    /**
     * A feature screen of the PC main screen was opened: its usage counted by service type (1
     * desktop, 3 webcam, 13 mobile data, 15 app streaming, 20 file explorer).
     */
    public final void reportServiceUsed(int serviceType) {
        logUsage("svc_" + serviceType);
    }

    /**
     * An MCP tool's invocation ("ai_invk", "su_ai_invk", "fa_ai_invk"): counted with the tool's name,
     * the device type it aimed at and, when one was picked, the display type; like the other AI
     * invocation reports it also counts "smt_act". Does nothing before the manager is made.
     */
    public static void reportToolInvocation(String event, String toolName, DeviceType2 deviceType, DisplayType displayType) {
        Analytics2 manager = getInstance();
        if (manager == null) {
            MotoDesktopLog.debug(TAG, "reportToolInvocation before init: " + event);
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tool", toolName);
        params.put("device", deviceType == null ? DeviceType2.UNKNOWN.name() : deviceType.name());
        if (displayType != null) {
            params.put("display", displayType.name());
        }
        manager.logEvent(event, params);
        manager.logEvent("smt_act");
    }

    /**
     * Adds one to the count of this event with these parameters; each distinct parameter set is
     * counted on its own.
     */
    public final void logEvent(String event, Map<String, String> params) {
        logValue(event, params, ParametersCount.TIMES, 1L);
    }

    /**
     * Adds value under valueKey ("times", "size", "dur") to the event's entry for these
     * parameters.
     */
    public final void logValue(final String event, Map<String, String> params, final String valueKey, final long value) {
        if (event == null || event.isEmpty()) {
            return;
        }
        final LinkedHashMap<String, String> copy = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                loadStore();
                ParametersCount count = readParameters(event);
                count.triggerParameters(copy, valueKey, value);
                prefs.edit().putString(PARAMS_PREFIX + event, new Gson().toJson(count)).apply();
            }
        });
    }

    /**
     * Marks the launch of event (TaskDispatcher3 kind 12: the dashboard or welcome screen came up
     * while nothing else was visible); the foreground time is counted from here.
     */
    public final void markEvent(String event) {
        this.launchEvent = event;
        this.launchTime = SystemClock.elapsedRealtime();
    }

    /**
     * The app left the foreground: the time since markEvent is added under valueKey to the marked
     * event's entry for these parameters. Without a marked launch nothing is recorded.
     */
    public final void trackDuration(String valueKey, Map<String, String> params) {
        String event = this.launchEvent;
        if (event != null) {
            this.launchEvent = null;
            logValue(event, params, valueKey, SystemClock.elapsedRealtime() - this.launchTime);
        }
    }

    /**
     * Starts timing the event for these parameters; a running timing of the same is restarted.
     */
    public final void startDuration(String event, Map<String, String> params) {
        String key = durationKey(event, params);
        synchronized (this.durationStarts) {
            this.durationStarts.put(key, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Ends the timing started by startDuration and adds the elapsed milliseconds as "dur". Without
     * a start nothing is recorded.
     */
    public final void stopDuration(String event, Map<String, String> params) {
        String key = durationKey(event, params);
        Long start;
        synchronized (this.durationStarts) {
            start = this.durationStarts.remove(key);
        }
        if (start != null) {
            logValue(event, params, ParametersCount.DUR, SystemClock.elapsedRealtime() - start);
        }
    }

    /**
     * Size in bytes of a finished transfer of the given mode.
     */
    public final void logTransferSize(long size, String mode) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(ParametersCount.FUN, mode);
        logValue("f_trns", params, ParametersCount.SIZE, size);
    }

    /**
     * Duration in milliseconds of a finished transfer of the given mode: its own event "fl_tran_dur"
     * (TaskRunnable5's report; "f_trns" holds the sizes under the same parameters).
     */
    public final void logTransferDuration(long duration, String mode) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(ParametersCount.FUN, mode);
        this.handler.post(new TaskRunnable5(this, params, duration, 3));
    }

    /**
     * Reports every count and parameter entry gathered since the last report, then clears them.
     * Runs on the handler thread (the alarm's receiver is registered on it).
     */
    public final void reportMetrics() {
        loadStore();
        Map<String, ?> all = this.prefs.getAll();
        SharedPreferences.Editor editor = this.prefs.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(COUNT_PREFIX) || key.startsWith(USAGE_PREFIX)) {
                MotoDesktopLog.info(TAG, "checkin " + key + "=" + entry.getValue());
                editor.remove(key);
            } else if (key.startsWith(UNIQUE_DEVICES_PREFIX)) {
                UniqueDevicesCount devices = new Gson().fromJson((String) entry.getValue(), UniqueDevicesCount.class);
                MotoDesktopLog.info(TAG, "checkin " + key + "=" + (devices == null ? 0 : devices.getCount()));
                editor.remove(key);
            } else if (key.startsWith(PARAMS_PREFIX)) {
                String event = key.substring(PARAMS_PREFIX.length());
                MotoDesktopLog.info(TAG, "checkin " + event + " " + readParameters(event));
                for (ParamMap paramMap : readParameters(event).toParamMap()) {
                    AnalyticsTracker.trackEvent(event, "checkin", paramMap);
                }
                editor.remove(key);
            }
        }
        editor.apply();
        AnalyticsTracker.dispatch();
    }

    /**
     * Arms the report alarm REPORT_INTERVAL from now; it is delivered as ACTION_REPORT.
     */
    public final void scheduleNextAlarm() {
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_REPORT).setPackage(this.context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + REPORT_INTERVAL, pendingIntent);
    }

    final ParametersCount readParameters(String event) {
        String json = this.prefs.getString(PARAMS_PREFIX + event, null);
        ParametersCount count = json == null ? null : new Gson().fromJson(json, ParametersCount.class);
        return count == null ? new ParametersCount() : count;
    }

    static String durationKey(String event, Map<String, String> params) {
        return event + "|" + (params == null ? "" : ParametersCount.generateKey(params));
    }
}
