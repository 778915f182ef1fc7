/*
 * Turns a refresh callback into an empty message with what code 1006, sent to the clipboard
 * manager's clipboardHandler, so the work runs later on that handler's looper.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.R4ClipboardManager;

public final class RefreshHandler implements RefreshListener {
    public final R4ClipboardManager service;

    public RefreshHandler(R4ClipboardManager r4ClipboardManager) {
        this.service = r4ClipboardManager;
    }

    @Override
    public final void onRefresh() {
        this.service.clipboardHandler.sendEmptyMessage(1006);
    }
}
