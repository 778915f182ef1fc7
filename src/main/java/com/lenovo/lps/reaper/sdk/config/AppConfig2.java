package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The Reaper SDK's settings and the app/device values its events and payload header carry. The upload server is the
 * setting "reaper.server" (system property, else the SDK's own config key of the same name in the "reaper"
 * preferences); event paths are appended to it.
 */
public class AppConfig2 {

    public static final String KEY_SERVER = "reaper.server";

    private static final AppConfig2 instance = new AppConfig2();

    private Context context;

    private long lastFlushTime = System.currentTimeMillis();

    private long lastAnalysisTime;

    public static AppConfig2 getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private String server() {
        String server = System.getProperty(KEY_SERVER);
        if (server == null && context != null) {
            server = context.getSharedPreferences("reaper", Context.MODE_PRIVATE).getString(KEY_SERVER, null);
        }
        return server == null ? "https://analytics.example" : server;
    }

    public String getPlainUrl() { return server() + "/reaper/server/report"; }

    public String getCompressUrl() { return server() + "/reaper/server/reportCompress"; }

    public String getAltPlainUrl() { return getPlainUrl(); }

    public String getAltCompressUrl() { return getCompressUrl(); }

    public int getConnectTimeout() { return 10000; }

    public int getReadTimeout() { return 10000; }

    public long getFlushInterval() { return 60000L; }

    public long getLastFlushTime() { return lastFlushTime; }

    public void resetFlushTime() { lastFlushTime = System.currentTimeMillis(); }

    public int getFlushEventCount() { return 20; }

    public int getMaxEventCount() { return 3000; }

    public boolean useAlternateDatabase() { return false; }

    public long getLastAnalysisTime() { return lastAnalysisTime; }

    public String getReportPolicy() { return null; }

    public boolean isPolicyRestricted() { return false; }

    public String getAppToken() { return getPackageName(); }

    public String getShortAppKey() { return getPackageName(); }

    public String getSdkVersion() { return "1"; }

    public String getPackageName() { return context == null ? "" : context.getPackageName(); }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppChannel() { return ""; }

    public int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getOsVersion() { return Build.VERSION.RELEASE; }

    public String getDeviceModel() { return Build.MODEL; }

    public String getManufacturer() { return Build.MANUFACTURER; }

    public String getResolution() {
        if (context == null) return "";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public String getLanguage() { return Locale.getDefault().toString(); }

    public String getTimeZone() { return TimeZone.getDefault().getID(); }

    /** Device identifiers: this build reads none, so they are sent empty. */
    public String getDeviceId() { return ""; }

    public String getSubscriberId() { return ""; }

    public String getMacAddress() { return ""; }

    public String getSerialNumber() { return ""; }

    public String getAndroidId() { return ""; }

    public String getSimSerialNumber() { return ""; }

    public String getPhoneNumber() { return ""; }

    public String getImsi2() { return ""; }

    public String getImei1() { return ""; }
}
