package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.readyfor.ai.fragment.AIFileImageFragment;

/**
 * Posted by AIRootFragment when a search finishes: kind 1 (results found) shows the file/image
 * result list, kind 0 hides it. Does nothing once the part view has released its binding.
 */
public final class ShowHideRunnable implements Runnable {
    public final AIFileImageFragment view;
    public final int kind;

    public ShowHideRunnable(AIFileImageFragment view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ViewAiFileListBinding binding = this.view.binding;
        if (binding == null) {
            return;
        }
        binding.recyclerView.setVisibility(this.kind == 1 ? View.VISIBLE : View.GONE);
    }
}
