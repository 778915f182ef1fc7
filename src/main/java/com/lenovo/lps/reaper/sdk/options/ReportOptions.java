package com.lenovo.lps.reaper.sdk.options;

/** Per-report overrides (app key, version, game); eventFilter 0 drops page views, 1 keeps only them. */
public class ReportOptions {
    private int eventFilter = -1;
    private boolean game;
    private String appKey;
    private String gameId;
    private String appVersionName;
    private int appVersionCode;
    private String appChannel;

    public int getEventFilter() { return eventFilter; }
    public boolean isGame() { return game; }
    public String getAppKey() { return appKey; }
    public String getGameId() { return gameId; }
    public String getAppVersionName() { return appVersionName; }
    public int getAppVersionCode() { return appVersionCode; }
    public String getAppChannel() { return appChannel; }
}
