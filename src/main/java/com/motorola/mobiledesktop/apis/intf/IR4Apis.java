/*
 * R4 lifecycle contract: start with a result callback, stop, and forward messages.
 */
package com.motorola.mobiledesktop.apis.intf;

import com.motorola.mobiledesktop.apis.cb.R4Callback;

public interface IR4Apis {
    public void startR4(R4Callback callback);

    public void stopR4();

    public void handleReadyForMessage(String packageName, String userId, String jsonData);
}
