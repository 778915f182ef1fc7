package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.View;

import com.motorola.readyfor.view.NoticeMountFailView;

/**
 * Shows the target updateTarget picked on the main thread (kind 1, posted by NoticeMountFailView
 * after each search, the way TaskRunnable kind 20 does for the all-files notice): an empty
 * targetPackage hides the notice, any other shows it.
 */
public final class UpdateTargetTask implements Runnable {
    public final NoticeMountFailView view;
    public final int kind;

    public UpdateTargetTask(NoticeMountFailView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NoticeMountFailView view = this.view;
        view.setVisibility(TextUtils.isEmpty(view.targetPackage) ? View.GONE : View.VISIBLE);
    }
}
