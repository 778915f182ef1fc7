/*
 * Short-lived activity that picks a screen based on which tile component the incoming intent
 * names. onCreate reads Intent.EXTRA_COMPONENT_NAME and compares its class name with
 * NearbyDisplaysTile, ReadyForTile and the two file-transfer tiles. On a match it starts the
 * matching action on the current phone display through MotoDesktopCoreManager. It ends by calling
 * finish(), whether or not anything was launched.
 */
package com.motorola.readyfor.tile;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CommonUtils2;

import java.util.Objects;

public class ReadyForTileActivity extends AppCompatActivity {
    private static final String TAG = "ReadyForTileActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Objects.nonNull(intent)) {
            // A missing extra gives null, and then nothing is launched.
            ComponentName comp = intent.getParcelableExtra(Intent.EXTRA_COMPONENT_NAME);
            MotoDesktopLog.debug(TAG,  "component:" + comp);
            if (Objects.nonNull(comp)) {
                // Matching compares only the component's class name, not its package.
                if (NearbyDisplaysTile.class.getName().equals(comp.getClassName())) {
                    MotoDesktopLog.debug(TAG, "goToNearbyDisplayActivity");
                    try {
                        Intent nearbyDisplaysIt = new Intent("com.motorola.readyfor.OPEN_NEARBY_DISPLAYS");
                        nearbyDisplaysIt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        nearbyDisplaysIt.setPackage(getApplicationContext().getPackageName());

                        // The target display comes from Utils.getCurrentDisplayIdOnPhone2().
                        int displayId = Utils.getCurrentDisplayIdOnPhone2();

                        MotoDesktopCoreManager.getInstance(getApplicationContext()).launchActivityWithDisplayId(nearbyDisplaysIt, displayId);
                        // Here the launch comes before the status bar collapses; BaseFileUnionTile
                        // does it the other way round.
                        MotoDesktopCoreManager.getInstance(getApplicationContext()).collapseStatusBar();
                    } catch (Exception e) {
                        // A failure is logged, and the activity still goes on to finish().
                        MotoDesktopLog.errorWithThrowable(TAG, "goToNearbyDisplayActivity " + "error", e);
                    }
                } else if (ReadyForTile.class.getName().equals(comp.getClassName())) {
                    MotoDesktopLog.debug(TAG, "goToReadyForActivity");
                    try {
                        Intent readyForIt = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
                        readyForIt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        readyForIt.setPackage(getApplicationContext().getPackageName());

                        int displayId = Utils.getCurrentDisplayIdOnPhone2();

                        MotoDesktopCoreManager.getInstance(getApplicationContext()).launchActivityWithDisplayId(readyForIt, displayId);
                        MotoDesktopCoreManager.getInstance(getApplicationContext()).collapseStatusBar();
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "goToReadyForActivity ", TAG);
                    }
                } else if (FileUnionTile.class.getName().equals(comp.getClassName()) || LenovoFileUnionTile.class.getName().equals(comp.getClassName())) {
                    MotoDesktopLog.debug(TAG, "goToUnionShareSwitchActivity");
                    try {
                        Intent readyForIt = new Intent("com.motorola.readyfor.UNION_SHARE_SWITCH");
                        readyForIt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        readyForIt.setPackage(getApplicationContext().getPackageName());

                        int displayId = Utils.getCurrentDisplayIdOnPhone2();

                        MotoDesktopCoreManager.getInstance(getApplicationContext()).launchActivityWithDisplayId(readyForIt, displayId);
                        MotoDesktopCoreManager.getInstance(getApplicationContext()).collapseStatusBar();
                    } catch (Exception e) {
                        CommonUtils2.logErrorWithMessage(e, "goToUnionShareSwitchActivity ", TAG);
                    }
                }
            }
        }
        // Reached on every path, including an unmatched component and a caught exception, so the
        // activity closes right after routing.
        finish();
    }
}
