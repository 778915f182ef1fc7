/*
 * Forwards each Bundle delivered to this RemoteCallback listener, unchanged, to
 * TryGetUrlManager.onNodeInfoReceived.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.os.RemoteCallback;

import com.motorola.readyfor.trygeturl.TryGetUrlManager;

public final class TryGetUrlResultListener implements RemoteCallback.OnResultListener {
    @Override
    public final void onResult(Bundle result) {
        TryGetUrlManager.onNodeInfoReceived(result);
    }
}
