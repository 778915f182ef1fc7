package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.notification.BasePhoneNotificationData;

public final class NotificationDispatcher {
    public final int kind;
    public final com.motorola.mobiledesktop.service.BaseServiceHelper service;

    public NotificationDispatcher(com.motorola.mobiledesktop.service.BaseServiceHelper service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    public final void dispatch(BasePhoneNotificationData mPhoneNotificationData) {
        // Kind 0 needs an NtfServiceHelper and any other kind needs an
        // NtfWidgetRemoteHandler, or the cast throws. The task runs on that helper's executor, not
        // on the caller's thread.
        switch (this.kind) {
            case 0: {
                NtfServiceHelper helper = (NtfServiceHelper) this.service;
                ScanTask2 task = new ScanTask2(helper, mPhoneNotificationData, 1);
                helper.executor4.execute(task);
                return;
            }
            default: {
                NtfWidgetRemoteHandler serviceHelper = (NtfWidgetRemoteHandler) this.service;
                ScanTask2 task = new ScanTask2(serviceHelper, mPhoneNotificationData, 2);
                serviceHelper.executor.execute(task);
            }
        }
    }
}
