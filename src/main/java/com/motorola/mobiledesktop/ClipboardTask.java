package com.motorola.mobiledesktop;

import android.content.Context;

import com.motorola.readyforassist.service.R4ClipboardHelper;
import com.syteza.continuity.board.util.ToastUtils;

/**
 * The toasts R4ClipboardHelper posts to the main thread: kind 0 after incoming text was cut to
 * 100000 characters, kind 1 after a local image was put on the shared clipboard.
 */
public final class ClipboardTask implements Runnable {
    public final R4ClipboardHelper helper;
    public final int kind;

    public ClipboardTask(R4ClipboardHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = this.helper.appContext;
        if (this.kind == 0) {
            ToastUtils.showToast(context, context.getString(R.string.clipboard_text_cut, 100000));
        } else {
            ToastUtils.showToast(context, context.getString(R.string.image_is_copied));
        }
    }
}
