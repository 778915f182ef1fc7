/*
 * Full-screen overlay view meant to live in a WindowManager window and hold a bordered image over
 * a background. Its fields are assigned from outside the constructor. checkAndShow needs
 * readyLatch, background, placeholder, borderedImage and handler set. Content is revealed only
 * once readyLatch reaches zero. dismiss announces the end with an EventBus event, stops pending
 * callbacks and the border animation, clears Glide requests on the image and detaches the view.
 */
package com.motorola.mobiledesktop.smartshare;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.motorola.mobiledesktop.IndexedRunnable;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ToolHelper;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.smartshare.bean.AnimationEvent;

import java.util.concurrent.CountDownLatch;

public class FullscreenImageWindow extends FrameLayout {
    /**
     * Counted down elsewhere; checkAndShow treats a count of zero as every prerequisite being
     * ready.
     */
    public CountDownLatch readyLatch;
    public WindowManager windowManager;
    public ImageView placeholder;
    public BorderedImageView borderedImage;
    public FrameLayout background;
    public Handler handler;
    public IndexedRunnable callback;

    public FullscreenImageWindow(Context context) {
        super(context);
    }

    public static void checkAndShow(FullscreenImageWindow window) {
        MotoDesktopLog.debug("FullscreenImageWindow", "checkAndShow " + window.readyLatch.getCount());
        // While the count is above zero the call does nothing, so it must be repeated after each
        // countdown to ever show the content.
        if (window.readyLatch.getCount() == 0) {
            // Opaque black.
            window.background.setBackgroundColor(-16777216);
            window.placeholder.setVisibility(View.VISIBLE);
            window.borderedImage.setVisibility(View.VISIBLE);
            // A zero delay still runs the runnable on a later turn of the handler's looper, after
            // the visibility changes, rather than inline.
            window.handler.postDelayed(new IndexedRunnable(window, 1), 0L);
        }
    }

    public final void dismiss() {
        MotoDesktopLog.info("FullscreenImageWindow", "dismiss===============================================");
        // Channel 5 is CHANNEL_TTT_WINDOW_END.
        EventBus.getDefault().post(new AnimationEvent(5));
        if (this.handler != null) {
            // Dropping every pending callback stops queued runnables from touching views being
            // torn down.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.borderedImage != null) {
            this.borderedImage.clearAnimation();
            if (this.borderedImage.borderView != null && this.borderedImage.borderView.animator != null) {
                this.borderedImage.borderView.animator.cancel();
            }
        }
        if (getContext() != null && this.borderedImage != null) {
            Glide.with(getContext()).clear(this.borderedImage);
        }
        // A failure here, such as the view not being attached to the window manager, is logged so
        // the remaining detach step still runs.
        try {
            this.windowManager.removeViewImmediate(this);
        } catch (Exception e) {
            StringBuilder msg = new StringBuilder("Error removing view: ");
            ToolHelper.logErrorWithBuilder(e, msg, "FullscreenImageWindow");
        }
        if (this.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }
}
