package com.motorola.mobiledesktop;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Has three roles, set by the constructor. Kind 0 updates a drag shadow from a loaded image,
 * kind 1 only logs, using two strings, and kind 2 logs FullscreenImageWindow's two loads (the
 * window's ImageTargets count its latch down).
 */
public final class ImageLoadListener implements RequestListener {

    public final int kind;

    public final Object owner;

    public final Object target;

    public ImageLoadListener(String target, String owner) {
        this.kind = 1;
        this.target = target;
        this.owner = owner;
    }

    public ImageLoadListener(FileDragBase fileDragBase, ImageView imageView) {
        this.kind = 0;
        this.owner = fileDragBase;
        this.target = imageView;
    }

    /**
     * FullscreenImageWindow's loads (FileShareRunnable): image 0 is the main image, 1 the blurred
     * background. Only logged (reading): the targets take the results, and the window's 60 s
     * dismiss removes it when the main image never comes.
     */
    public ImageLoadListener(com.motorola.mobiledesktop.smartshare.FullscreenImageWindow window, int image) {
        this.kind = 2;
        this.owner = window;
        this.target = image == 0 ? "loadMainImage" : "loadBlurBackground";
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean z) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.warn("FileDragBase", "glide err: " + exception.getMessage());
                return false;
            case 2:
                MotoDesktopLog.warnNoDetail("FullscreenImageWindow", "TTT_ANIMATION_1 " + ((String) this.target) + " onLoadFailed, isFirstResource:" + z + ", e:" + exception);
                return false;
            default:
                MotoDesktopLog.warnNoDetail("IotProviderView", "onLoadFailed: " + ((String) this.target) + " " + ((String) this.owner) + ", isFirstResource:" + z + ", e:" + exception);
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        switch (this.kind) {
            case 0:
                Drawable drawable = (Drawable) obj;
                MotoDesktopLog.debug("FileDragBase", "on glide resource ready , update to drag shadow");
                FileDragBase fileDragBase = (FileDragBase) this.owner;
                // If the drag shadow is already gone there is nothing to update, and the method
                // still returns true.
                if (fileDragBase.dragShadowBuilder == null) {
                    return true;
                }
                ((ImageView) this.target).setImageDrawable(drawable);
                fileDragBase.updateDragShadow2();
                return true;
            case 2:
                MotoDesktopLog.debug("FullscreenImageWindow", "TTT_ANIMATION_1 " + ((String) this.target) + " onResourceReady");
                return false;
            default:
                ToolHelper.logDebugAppend(new StringBuilder("onResourceReady: ").append((String) this.target).append(" "), (String) this.owner, "IotProviderView");
                // Kind 1 returns false and kind 0 returns true, so the two kinds report opposite
                // results.
                return false;
        }
    }
}
