/*
 * Base for GATT device classes that holds the context, the Bluetooth manager and a notification
 * callback. Its dispatch method runs work on the handler when one is set and inline otherwise.
 */
package com.motorola.bleservice.gatt;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.motorola.mobiledesktop.BleLogKt;
import com.motorola.mobiledesktop.DebugLog;

public abstract class BaseGattDevice {

    public Context context;

    /**
     * While this is null, dispatch runs each task at once on the calling thread and ignores the
     * delay.
     */
    public Handler handler;

    public final BluetoothManager bluetoothManager;

    public GattNotificationCallbackInterface callback;

    // Constructor
    public BaseGattDevice(Context ctx, BluetoothManager bluetoothManager, GattNotificationCallbackInterface callback) {
        this.context = ctx;
        this.bluetoothManager = bluetoothManager;
        this.callback = callback;
    }

    // Posts the task to the handler, or runs it inline when no handler is set.
    public final void dispatch(Runnable runnable, int deplay) {
        Handler tempHandler = this.handler;
        if (tempHandler == null) {
            // An inline run catches any Exception so a failing task does not reach the caller. It
            // is logged only when warn logging is on.
            try {
                runnable.run();
            } catch (Exception e) {
                if (BleLogKt.LOGGER.warnEnabled) {
                    Log.w("MotoBleLog", DebugLog.format("BaseGattDevice", "Unhandled exception in callback"), e);
                }
            }
        } else if (deplay > 0) {
            tempHandler.postDelayed(runnable, deplay);
        } else {
            // A deplay of zero or below posts with no delay, so 0 and -5 both take this path.
            tempHandler.post(runnable);
        }
    }

    public interface GattNotificationCallbackInterface {
        void onGattNotificationCallback(int result, String address, byte[] data);
    }
}
