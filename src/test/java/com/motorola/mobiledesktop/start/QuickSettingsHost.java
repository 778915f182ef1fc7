package com.motorola.mobiledesktop.start;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.IBinder;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.Tile;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part for quick-settings tiles: the system UI's tile host (IQSService), which hands a
 * TileService its tile when it binds it and takes the tile's updates back. One tile per token;
 * the device is unlocked and not secure.
 */
public class QuickSettingsHost extends IQSService.Stub {
    public final Map<IBinder, Tile> tiles = new HashMap<>();
    public int dialogsShown;
    public int activitiesStarted;

    @Override
    public Tile getTile(IBinder token) {
        return tiles.computeIfAbsent(token, t -> new Tile());
    }

    @Override
    public void updateQsTile(Tile tile, IBinder token) {
        tiles.put(token, tile);
    }

    @Override
    public void updateStatusIcon(IBinder token, Icon icon, String contentDescription) {
    }

    @Override
    public void onShowDialog(IBinder token) {
        dialogsShown++;
    }

    @Override
    public void onStartActivity(IBinder token) {
        activitiesStarted++;
    }

    @Override
    public void startActivity(IBinder token, PendingIntent pendingIntent) {
        // the system UI collapses the panel and sends the tile's pending intent
        activitiesStarted++;
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            System.out.println("tile's activity not started: " + e);
        }
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public void startUnlockAndRun(IBinder token) {
    }

    @Override
    public void onDialogHidden(IBinder token) {
    }

    @Override
    public void onStartSuccessful(IBinder token) {
    }
}
