package com.motorola.mobiledesktop;

import android.content.Context;

/**
 * Background work that needs only a context. Kind 3 runs after a paired device was deleted
 * (DeviceHelper.deletePairedDevice): with the device gone the app may no longer need to stay
 * resident, so the notification listener is switched off - NtfServiceHelper.enableNtfService(false)
 * does so only where the device allows it and Utils.shouldBeNonPersistent holds (no paired device
 * left and no signed-in account). A reading: the first commit names the task, not its body.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                NtfServiceHelper.getInstance(context).enableNtfService(false);
        }
    }
}
