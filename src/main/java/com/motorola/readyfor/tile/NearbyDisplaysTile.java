/*
 * Quick settings tile that summarizes the connection state and opens the app when clicked.
 * refreshTile derives the tile state and subtitle from ConnectStateManager.connectType and from
 * the connected clients listed by ConnectivityManager2. While the tile listens, a
 * ConnectionListener registered with ConnectStateManager and EventBus ClientFlagPair events can
 * both trigger refreshes, and onStopListening undoes both registrations. onBind may also schedule
 * a one-time BackgroundTask five seconds later.
 */
package com.motorola.readyfor.tile;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemProperties;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ConnectionListener;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ClientFlagPair;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.CommonUtils2;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.BackgroundTask;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.LogUtil;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.Objects;

public class NearbyDisplaysTile extends TileService {
    private static final String TAG = "NearbyDisplaysTile";
    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ConnectionListener connectionListener;
    public final void refreshTile() {
        // The label is the same in every state. Only the state and the subtitle change.
        String label = getString(R.string.settings_title);
        int state = Tile.STATE_ACTIVE;
        String status = getString(R.string.off);

        int connectType = ConnectStateManager.getInstance(this.getApplicationContext()).connectType;
        LogUtil.logConnectType(connectType, "refreshTile connectType:", TAG);
        // Worked cases: connectType 3 gives active with display_connected. connectType 0 with no
        // clients gives inactive with off. connectType 0 with one client gives active with online.
        // Any other value, such as 1, falls through to the client check.
        if (connectType == 2 || connectType == 3 || connectType == 4) {
            status = getString(R.string.display_connected);
        } else if (ConnectivityManager2.getInstance(this.getApplicationContext()).getConnectedClients(0, false).isEmpty()) {
            state = Tile.STATE_INACTIVE;
        } else {
            status = getString(R.string.online);
        }
        Tile tile = getQsTile();
        if (Objects.nonNull(tile)) {
            tile.setState(state);
            tile.setLabel(label);
            tile.setSubtitle(status);
            tile.updateTile();
        }
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        MotoDesktopLog.debug(TAG, "onBind");
        IBinder binder = super.onBind(intent);

        // getBoolean returns false when ro.product.is_prc is unset, so only an explicit true on
        // that property blocks the delayed task.
        if (BoardUtils.isMotoDevice() && !SystemProperties.getBoolean("ro.product.is_prc", false) && !FeatureFlags.suppressDelayedStart) {
            final long initDelayMillis = 5 * 1000;
            // Uses a new Handler rather than mainHandler, so onStopListening does not cancel it.
            // It runs 5 * 1000 = 5000 ms after each bind that passes the checks.
            new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(12), initDelayMillis);
        }

        return binder;
    }

    @Override
    public final void onClick() {
        super.onClick();
        MotoDesktopLog.debug(TAG, "gotoSCActivity startActivityAndCollapse");
        try {
            Intent nearbyDisplaysIt = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
            nearbyDisplaysIt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            nearbyDisplaysIt.setPackage(getApplicationContext().getPackageName());
            // Any nonzero connectType picks tab 1, including values refreshTile does not show as
            // connected. connectType 0 with at least one client picks tab 0. Otherwise no
            // target_tab extra is set.
            if (ConnectStateManager.getInstance(this.getApplicationContext()).connectType != 0) {
                nearbyDisplaysIt.putExtra("target_tab", 1);
            } else if (!ConnectivityManager2.getInstance(this.getApplicationContext()).getConnectedClients(0, false).isEmpty()) {
                nearbyDisplaysIt.putExtra("target_tab", 0);
            }
            // From Android 14 the PendingIntent form is used. FLAG_IMMUTABLE is required for
            // PendingIntents on recent Android. FLAG_UPDATE_CURRENT with request code 0 replaces
            // the extras on the existing PendingIntent, so each click carries the current
            // target_tab.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startActivityAndCollapse(PendingIntent.getActivity(getApplicationContext(), 0, nearbyDisplaysIt, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                startActivityAndCollapse(nearbyDisplaysIt);
            }
        } catch (Exception e) {
            // Any failure while building or starting the intent is only logged.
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

        // A new listener is made on each start and kept in the field so onStopListening removes
        // that exact object.
        this.connectionListener = new ConnectionListener(this, 3);
        this.refreshTile();
        ConnectStateManager.getInstance(this.getApplicationContext()).addConnectStateListener(this.connectionListener);
        // Must pair with the unregister in onStopListening, because EventBus throws when the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStopListening() {
        MotoDesktopLog.debug(TAG, "onStopListening");
        super.onStopListening();

        mainHandler.removeCallbacksAndMessages(null);
        ConnectStateManager.getInstance(this.getApplicationContext()).removeConnectStateListener(this.connectionListener);
        this.connectionListener = null;
        // Unregistering stops event delivery and lets the next onStartListening register again.
        EventBus.getDefault().unregister(this);
    }
}
