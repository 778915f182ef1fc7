/*
 * Content observer for a message service, with two behaviours chosen by kind. Kind 0 handles
 * contact changes by queuing a task on the service executor, and any other kind debounces message
 * changes onto the service's main handler. Both kinds log the URI and flag first.
 */
package com.motorola.mobiledesktop;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.motorola.message.MessageService;

import java.util.List;

public final class MessageObserver extends ContentObserver {
    public final int kind;
    public final MessageService service;

    @Override // android.database.ContentObserver
    public final void onChange(boolean z, Uri uri, int i) {
        switch (this.kind) {
            case 0:
                super.onChange(z, uri, i);
                MotoDesktopLog.debug("MessageService", "Contact onChange: " + uri + ",flag:" + i);
                this.service.executor.execute(new DelayedRemoteTask(this, 16));
                return;
            default:
                super.onChange(z, uri, i);
                List<String> pathSegments = uri.getPathSegments();
                MotoDesktopLog.debug("MessageService", "SSM-MMS onChange: " + uri + ",flag:" + i);
                // URIs with a conversations path segment are ignored. Any other URI cancels the
                // pending detection run and reschedules it one second out, so several changes
                // within a second trigger a single run.
                if (!pathSegments.contains("conversations")) {
                    MessageService messageService = this.service;
                    messageService.mainHandler.removeCallbacks(messageService.detectChangesTask);
                    messageService.mainHandler.postDelayed(messageService.detectChangesTask, 1000);
                    return;
                }
                return;
        }
    }

    public MessageObserver(MessageService messageService, Handler handler, int i) {
        super(handler);
        this.kind = i;
        this.service = messageService;
    }
}
