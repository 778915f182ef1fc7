/*
 * Quick settings tile with the same state display and click handling as NearbyDisplaysTile, but
 * without a delayed task on bind. refreshTile maps ConnectStateManager.connectType and the
 * connected clients of ConnectivityManager2 to tile state and subtitle. A ConnectionListener and
 * an EventBus subscription keep the tile current, and they are active only between
 * onStartListening and onStopListening.
 */
package com.motorola.readyfor.tile;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ConnectionListener;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ClientFlagPair;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.CommonUtils2;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.LogUtil;

import java.util.Objects;

public class ReadyForTile extends TileService {
    private static final String TAG = "ReadyForTile";

    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ConnectionListener connectionListener;

    public final void refreshTile() {
        String label = getString(R.string.settings_title);
        int state = Tile.STATE_ACTIVE;
        String status = getString(R.string.off);

        int connectType = ConnectStateManager.getInstance(this.getApplicationContext()).connectType;
        LogUtil.logConnectType(connectType, "refreshTile connectType:", TAG);
        // connectType 2, 3 or 4 shows display_connected. Otherwise the tile is inactive with off
        // when no client is connected, and active with online when at least one is. Example:
        // connectType 1 with no clients gives inactive, off.
        if (connectType == 2 || connectType == 3 || connectType == 4) {
            status = getString(R.string.display_connected);
        } else if (ConnectivityManager2.getInstance(this.getApplicationContext()).getConnectedClients(0, false).isEmpty()) {
            state = Tile.STATE_INACTIVE;
        } else {
            status = getString(R.string.online);
        }
        Tile tile = getQsTile();
        // With no tile available, getQsTile() returns null and the update is skipped.
        if (Objects.nonNull(tile)) {
            tile.setState(state);
            tile.setLabel(label);
            tile.setSubtitle(status);
            tile.updateTile();
        }
    }


    @Override
    public final void onClick() {
        super.onClick();
        MotoDesktopLog.debug(TAG, "gotoSCActivity startActivityAndCollapse");
        try {
            Intent nearbyDisplaysIt = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
            nearbyDisplaysIt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            nearbyDisplaysIt.setPackage(getApplicationContext().getPackageName());
            // Tab choice: 1 for any nonzero connectType, 0 for connectType 0 with a connected
            // client, and no extra in any other case.
            if (ConnectStateManager.getInstance(this.getApplicationContext()).connectType != 0) {
                nearbyDisplaysIt.putExtra("target_tab", 1);
            } else if (!ConnectivityManager2.getInstance(this.getApplicationContext()).getConnectedClients(0, false).isEmpty()) {
                nearbyDisplaysIt.putExtra("target_tab", 0);
            }
            // Android 14 and later take the PendingIntent form of startActivityAndCollapse.
            // Earlier versions take the intent directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startActivityAndCollapse(PendingIntent.getActivity(getApplicationContext(), 0, nearbyDisplaysIt, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                startActivityAndCollapse(nearbyDisplaysIt);
            }
        } catch (Exception e) {
            // A failure while starting the activity is logged and not rethrown.
            CommonUtils2.logErrorWithMessage(e, "gotoSCActivity ", TAG);
        }
    }

    @Subscribe
    public void onSessionAvailableEvent(@NonNull ClientFlagPair event) {
        this.refreshTile();
    }

    @Override
    public final void onStartListening() {
        MotoDesktopLog.debug(TAG, "onStartListening");
        super.onStartListening();

        // The listener is rebuilt on each start and kept in the field so stop removes the same
        // instance.
        this.connectionListener = new ConnectionListener(this, 7);
        this.refreshTile();
        ConnectStateManager.getInstance(this.getApplicationContext()).addConnectStateListener(this.connectionListener);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStopListening() {
        MotoDesktopLog.debug(TAG, "onStopListening");
        super.onStopListening();

        // Drops anything still pending on mainHandler before the listener is detached.
        mainHandler.removeCallbacksAndMessages(null);
        ConnectStateManager.getInstance(this.getApplicationContext()).removeConnectStateListener(this.connectionListener);
        this.connectionListener = null;

        // Ends event delivery, so the next onStartListening can register without error.
        EventBus.getDefault().unregister(this);
    }

}
