/*
 * Quick settings tile that shows whether a file-transfer feature is on and can switch it off; each
 * subclass supplies the label. refreshTile reads DeviceFeatures.isFileUnionTransferEnabled and
 * sets the tile state, label and on/off subtitle, and onStartListening calls it each time the tile
 * starts listening. onClick turns the feature off directly, but when it is off it only opens a
 * notice activity. stateListener joins a shared set in ChainedSignatureHelper in onCreate and
 * leaves it in onDestroy.
 */
package com.motorola.readyfor.tile;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.CallbackDispatcher;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ChainedSignatureHelper;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseFileUnionTile extends TileService {
    private static final String TAG = "FileUnionTile";
    @NonNull
    public final CallbackDispatcher stateListener = new CallbackDispatcher(this, 0);

    public abstract String getTileLabel();

    public final void refreshTile() {
        MotoDesktopLog.debug(TAG, "refreshTile");
        boolean isShareSwitchOn = DeviceFeatures.isFileUnionTransferEnabled(MotoDiscoveryManager.getInstance(this).context);
        String subtitle = getString(isShareSwitchOn ? R.string.on : R.string.off);
        Tile tile = getQsTile();
        // getQsTile() can be null when no tile is available, and then nothing is updated.
        if (Objects.nonNull(tile)) {
            tile.setLabel(getTileLabel());
            // Example: transfer enabled gives STATE_ACTIVE with the "on" subtitle, and disabled
            // gives STATE_INACTIVE with "off".
            tile.setState(isShareSwitchOn ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
            tile.setSubtitle(subtitle);
            tile.updateTile();
        }
    }

    @Override
    public final void onClick() {
        super.onClick();
        MotoDesktopLog.debug(TAG, "onClick");
        // When the feature is off, the tile does not enable it. It shows the notice activity
        // instead.
        if (!DeviceFeatures.isFileUnionTransferEnabled(MotoDiscoveryManager.getInstance(this).context)) {
            MotoDesktopLog.debug(TAG, "showDataExposeActivity");
            try {
                Intent noticeIntent = ActionNoticeCommonDialogActivity.createFileShareExposeIntent();
                // NEW_TASK is needed because the intent is started from a service, not from an
                // activity.
                noticeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                noticeIntent.setPackage(getApplicationContext().getPackageName());
                MobileDesktopApplication application = MobileDesktopApplication.instance;
                // The shade is collapsed first, then the notice is launched on the display
                // reported by Utils.getCurrentDisplayIdOnPhone2().
                MotoDesktopCoreManager.getInstance(application).collapseStatusBar();
                MotoDesktopCoreManager.getInstance(application).launchActivityWithDisplayId(noticeIntent, Utils.getCurrentDisplayIdOnPhone2());
            } catch (Exception e) {
                CommonUtils2.logErrorWithMessage(e, "showDataExposeActivity ", TAG);
            }
        } else {
            // When the feature is on, it is switched off and the tile is redrawn at once to show
            // the new value.
            MotoDiscoveryManager.getInstance(this).setFileUnionEnabled(false);
            refreshTile();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.debug(TAG, "onCreate()");
        ChainedSignatureHelper helper = ChainedSignatureHelper.getInstance(this);
        if (this.stateListener != null) {
            ((CopyOnWriteArraySet) helper.quaternary).add(this.stateListener);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy()");
        ChainedSignatureHelper helper = ChainedSignatureHelper.getInstance(this);
        if (this.stateListener != null) {
            ((CopyOnWriteArraySet) helper.quaternary).remove(this.stateListener);
        }
    }

    @Override
    public final void onStartListening() {
        MotoDesktopLog.debug(TAG, "onStartListening");
        super.onStartListening();

        // Refreshing each time listening starts picks up changes made while the tile was not
        // listening.
        refreshTile();
    }

    @Override
    public final void onStopListening() {
        MotoDesktopLog.debug(TAG, "onStopListening");
        super.onStopListening();
    }
}
