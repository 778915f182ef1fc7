/*
 * Base listener whose lifecycle hooks default to doing nothing. handleIntent returns false by
 * default, a timeout just calls onStop, and subclasses must handle status and error codes.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;

public abstract class ConnectionListener2 {
    public boolean handleIntent(Intent intent, ResultCallback6 resultCallback) {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onTimeout(int i) {
        onStop();
    }

    public abstract void onStatusChanged(int i);

    public abstract void onError(int i);
}
