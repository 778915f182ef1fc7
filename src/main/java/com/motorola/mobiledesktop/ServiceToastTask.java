/*
 * Runnable that shows the stored message as a long toast, using the service as the context.
 * Toast.makeText needs a thread with a Looper, so this must run on such a thread, for example the
 * main thread.
 */
package com.motorola.mobiledesktop;

import android.widget.Toast;

import com.motorola.readyforassist.appstream.AppStreamService;

public final class ServiceToastTask implements Runnable {
    public final AppStreamService service;
    public final String message;

    public ServiceToastTask(AppStreamService appStreamService, String message) {
        this.service = appStreamService;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String message = this.message;
        AppStreamService appStreamService = this.service;
        Toast.makeText(appStreamService, message, Toast.LENGTH_LONG).show();
    }
}
