/*
 * Reports ServiceConnection callbacks for one of two kinds of service, chosen by the int given at
 * construction. Type 0 only writes debug logs, while every other value logs through Android Log
 * and keeps the static AppModeUtils.isServiceBound flag in step, true after connect and false
 * after disconnect, so other code can read the bind state from that flag.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.motorola.leanbacklauncher.MLLPersistentService;

public final class PersistentServiceConnection implements ServiceConnection {
    // Selects which service this connection reports on.
    public final int type;

    public PersistentServiceConnection(int i) {
        this.type = i;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.type) {
            case 0:
                MotoDesktopLog.debug("AIPicQueryManager", "onServiceConnected()");
                return;
            default:
                Log.i(AppModeUtils.logTag, "MLLPersistentService onServiceConnected");
                String str = MLLPersistentService.TAG;
                // Cleared again in onServiceDisconnected; every non-zero type shares this one
                // static flag, so the last callback from any of them wins.
                AppModeUtils.isServiceBound = true;
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.type) {
            case 0:
                MotoDesktopLog.debug("AIPicQueryManager", "onServiceDisconnected()");
                return;
            default:
                Log.i(AppModeUtils.logTag, "MLLPersistentService onServiceDisconnected");
                AppModeUtils.isServiceBound = false;
                return;
        }
    }
}
