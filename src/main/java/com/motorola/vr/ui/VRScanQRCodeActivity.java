/*
 * Hosts QR scanning. onCreate builds a VRScanProxy from this activity and the scanCallback holder,
 * and the other lifecycle callbacks only write logs. postDelayedFinish schedules a TaskDispatcher3
 * of kind 17 for the given activity on a Handler, after the given number of milliseconds.
 */
package com.motorola.vr.ui;

import android.os.Bundle;
import android.os.Handler;

import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.StateHolder4;
import com.motorola.mobiledesktop.TaskDispatcher3;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.vr.VRScanProxy;

public class VRScanQRCodeActivity extends BaseAppCompatActivity {
    private static final String TAG = "VRScanQRCodeActivity";
    public int retryCount = 0;

    public VRScanProxy qrController;
    public static final int RESULT_OK_CODE = 0;

    /**
     * Created during construction, before onCreate, so it already exists when it is passed to
     * VRScanProxy.
     */
    public final StateHolder4 scanCallback = new StateHolder4(this,21);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssistLog.logDebug(TAG, "onCreate");
        qrController = new VRScanProxy(this, scanCallback);
    }

    public static void postDelayedFinish(VRScanQRCodeActivity activity, long delayMillis) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(new TaskDispatcher3(activity,17), delayMillis);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AssistLog.logDebug(TAG, "onStart");
    }

    @Override
    public final void onStop() {
        super.onStop();
        AssistLog.logDebug(TAG, "onStop");
    }

    @Override
    public final void onResume() {
        super.onResume();
        AssistLog.logDebug(TAG, "onResume");
    }

    @Override
    public final void onPause() {
        super.onPause();
        AssistLog.logDebug(TAG, "onPause");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AssistLog.logDebug(TAG, "onDestroy");
    }
}
