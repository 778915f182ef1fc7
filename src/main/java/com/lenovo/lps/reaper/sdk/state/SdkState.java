package com.lenovo.lps.reaper.sdk.state;

/** The SDK's switches for one process: traffic analysis, alternate URL, debug mode, device info, retries. */
public class SdkState {
    private static final SdkState instance = new SdkState();

    public static SdkState getInstance() { return instance; }

    public boolean isAnalysisEnabled() { return false; }

    public boolean isAltUrlEnabled() { return false; }

    public boolean isDebugMode() { return false; }

    public boolean isDeviceInfoEnabled() { return false; }

    public int getRetryCount() { return 1; }

    /** Batches of more than ten events are sent gzip-compressed. */
    public boolean shouldCompress(int count) { return count > 10; }
}
