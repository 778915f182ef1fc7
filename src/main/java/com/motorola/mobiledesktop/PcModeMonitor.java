package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the tablet's PC mode (system zui_pc_mode) and its DP-IN PC mode (system
 * zui_dp_display_pc_mode, the setting Utils.isZuiExtendDisplayMode reads). Screen share is
 * forbidden while either is on: SettingsChangeObserver kind 2 refreshes pcModeState on a change of
 * globalUri, stops the share and reports the PCSS capability. mode keeps the last DP PC mode value
 * read (-1 when unset). Written from that observer's use (reading); nothing starts it yet.
 */
public final class PcModeMonitor {
    public final String tag = "PcModeMonitor";
    public final Context context;
    public final Uri pcModeUri = Settings.System.getUriFor("zui_pc_mode");
    public final Uri globalUri = Settings.System.getUriFor("zui_dp_display_pc_mode");
    public final AtomicBoolean pcModeState = new AtomicBoolean(false);
    public int mode = -1;
    public SettingsChangeObserver observer;

    public PcModeMonitor(Context context) {
        this.context = context;
    }

    public final boolean isPcModeOrDpPcMode() {
        ContentResolver resolver = this.context.getContentResolver();
        boolean pcMode = Settings.System.getInt(resolver, "zui_pc_mode", 0) == 1;
        this.mode = Settings.System.getInt(resolver, "zui_dp_display_pc_mode", -1);
        MotoDesktopLog.debug(this.tag, "isPcModeOrDpPcMode pcMode:" + pcMode + ", dpMode:" + this.mode);
        return pcMode || this.mode == 1;
    }

    public final void start() {
        if (this.observer != null) {
            return;
        }
        this.pcModeState.set(isPcModeOrDpPcMode());
        this.observer = new SettingsChangeObserver(this, new Handler(Looper.getMainLooper()), 2);
        ContentResolver resolver = this.context.getContentResolver();
        resolver.registerContentObserver(this.pcModeUri, false, this.observer);
        resolver.registerContentObserver(this.globalUri, false, this.observer);
    }

    public final void stop() {
        if (this.observer != null) {
            this.context.getContentResolver().unregisterContentObserver(this.observer);
            this.observer = null;
        }
    }
}
