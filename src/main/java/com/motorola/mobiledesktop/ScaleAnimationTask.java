/*
 * Animates a clipboard item's image layout and text view to one scale over 150 ms, doing nothing
 * when the item view has no parent.
 */
package com.motorola.mobiledesktop;

import android.view.ViewPropertyAnimator;

public final class ScaleAnimationTask implements Runnable {
    public final ClipboardViewHolder holder;
    public final float scale;

    public ScaleAnimationTask(ClipboardViewHolder clipboardViewHolder, float scale) {
        this.holder = clipboardViewHolder;
        this.scale = scale;
    }

    @Override
    public final void run() {
        ClipboardViewHolder clipboardViewHolder = this.holder;
        // A null parent means the item view is detached, so no animation is started.
        if (clipboardViewHolder.itemView.getParent() != null) {
            ItemClipDataRvBinding binding = clipboardViewHolder.binding;
            float scale = this.scale;
            ViewPropertyAnimator animator = binding.imageLayout.animate();
            // Both views get the same scale on both axes and the same duration, so they move in
            // step; e.g. 1.1 enlarges each by 10%.
            animator.scaleX(scale).scaleY(scale).setDuration(150L).start();
            binding.textView.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
        }
    }
}
