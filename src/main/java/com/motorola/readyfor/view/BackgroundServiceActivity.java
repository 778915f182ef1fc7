/*
 * Acts as an invisible relay. It reads a nested Intent from the launching Intent and resolves
 * which service that Intent would reach. It starts that service only when the resolved service is
 * in this same package and is exported. Both onCreate and onNewIntent pass their Intent to
 * handleIntent and then call finish, so each delivered Intent is handled once and the activity
 * does not stay open.
 */
package com.motorola.readyfor.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class BackgroundServiceActivity extends BaseAppCompatActivity {
    private static final String TAG = "BackgroundServiceActivity";

    /**
     * Only Intents with this exact action are acted on. Any other action, or a null one, is logged
     * and ignored.
     */
    public static final String START_BACKGROUND_SERVICE_ACTION =
            "com.motorola.readyfor.ACTION_START_BACKGROUND_SERVICE";
    public static final String DATA_FILTER_TYPE = "outside_jump_intent";


    public final void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            MotoDesktopLog.debug(TAG, "handleIntent action:" + action);
            if (START_BACKGROUND_SERVICE_ACTION.equals(action)) {
                // The service to start arrives as a Parcelable Intent extra under this key. If the
                // extra is missing, handling ends and nothing is started.
                Intent targetIntent = intent.getParcelableExtra(DATA_FILTER_TYPE);
                if (targetIntent != null) {
                    // Resolving with flags 0 finds the service the system would pick for this
                    // Intent. A null result, or one without serviceInfo, leaves targetName null,
                    // so the start is skipped.
                    final ResolveInfo resolveInfo = getPackageManager().resolveService(targetIntent, 0);
                    final ServiceInfo serviceInfo = resolveInfo != null ? resolveInfo.serviceInfo : null;
                    final ComponentName targetName = serviceInfo != null
                            ? new ComponentName(serviceInfo.packageName, serviceInfo.name) : null;
                    MotoDesktopLog.debug(TAG, "BackgroundService targetName:" + targetName);
                    // The start goes ahead only if the resolved component is in this app's own
                    // package and is marked exported. Otherwise nothing happens.
                    if (targetName != null && getPackageName().equals(targetName.getPackageName())
                            && serviceInfo.exported) {
                        // Setting the explicit component makes startService reach exactly the
                        // service that passed the checks above, instead of resolving the Intent
                        // again.
                        targetIntent.setComponent(targetName);
                        // All URI-permission grant flags are cleared from the nested Intent.
                        // Starting the service therefore passes on no read, write, persistable or
                        // prefix URI grants.
                        targetIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        startService(targetIntent);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate");
        Intent intent = getIntent();
        handleIntent(intent);
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MotoDesktopLog.debug(TAG, "onNewIntent");
        handleIntent(intent);
        finish();
    }
}
