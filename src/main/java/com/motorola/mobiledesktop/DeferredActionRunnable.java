package com.motorola.mobiledesktop;

import com.motorola.readyforassist.webrtc.TextureViewRenderer;


/**
 * Runs a call that takes two ints on the target when posted. The action code picks the target
 * type.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final int firstArg;
    public final int secondArg;
    public final Object target;

    /**
     * Argument order is target, first, second, then action.
     */
    public DeferredActionRunnable(Object target, int firstArg, int secondArg, int action) {
        this.action = action;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            default:
                // The target is a TextureViewRenderer (action 3, the only one constructed). The new
                // frame size is stored before requestLayout so that the next measure uses it.
                TextureViewRenderer textureViewRenderer = (TextureViewRenderer) this.target;
                textureViewRenderer.frameWidth = this.firstArg;
                textureViewRenderer.frameHeight = this.secondArg;
                textureViewRenderer.requestLayout();
                return;
        }
    }
}
