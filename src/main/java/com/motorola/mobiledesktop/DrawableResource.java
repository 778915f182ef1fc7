/*
 * Wraps a Drawable as a sized, preparable resource whose behaviour is chosen by an int type: 0
 * treats it as a plain drawable, 1 as an AnimatedDrawable whose frame loader and frame sequencer
 * are read directly, and any other value as a drawable of its own runtime class. getSize estimates
 * the bytes held and initialize builds drawing caches for the first bitmap ahead of use. get hands
 * out a fresh copy whenever the drawable has constant state. reset, acting only for type 1, stops
 * the animation and returns its bitmaps and buffers to their pools.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResource implements ElementSource, InitializableResource {
    public final Drawable drawable;
    /**
     * Every method switches on this value.
     */
    public final int resourceType;

    /**
     * Type 1 needs an AnimatedDrawable whose frame loader is an AnimatedFrameLoader2, or the casts
     * in getSize, initialize and reset throw ClassCastException.
     */
    public DrawableResource(Drawable drawable, int i) {
        this.resourceType = i;
        ArgumentChecks.requireNonNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void release() {
    }

    private final void clearState() {
    }

    @Override
    public final int getSize() {
        Drawable drawable2 = this.drawable;
        int intrinsicWidth;
        int intrinsicHeight;
        switch (this.resourceType) {
            case 0:
                // Measures a fresh copy from the constant state when there is one, leaving the
                // held drawable untouched.
                Drawable.ConstantState constantState = drawable2.getConstantState();
                if (constantState != null) {
                    drawable2 = constantState.newDrawable();
                }
                intrinsicWidth = drawable2.getIntrinsicWidth();
                intrinsicHeight = drawable2.getIntrinsicHeight();
                // Four bytes per pixel with a floor of 1: 100 by 50 gives 20000, while a missing
                // intrinsic width of -1 with a height of 50 gives -200, which becomes 1.
                return Math.max(1, (intrinsicHeight * intrinsicWidth) * 4);
            case 1:
                AnimatedFrameLoader2 animatedFrameLoader = (AnimatedFrameLoader2) ((AnimatedDrawable) drawable2).state.frameLoader;
                FrameSequencer frameSequencer = animatedFrameLoader.frameSequencer;
                // Sums the scratch ints at four bytes each, the loader's frame size, the raw data
                // limit and the pixel byte count; reset sets rawData to null, so this must run
                // before reset.
                return frameSequencer.mainScratch.length * 4 + animatedFrameLoader.frameSize + frameSequencer.rawData.limit() + frameSequencer.mainPixels.length;
            default:
                intrinsicWidth = drawable2.getIntrinsicWidth();
                intrinsicHeight = drawable2.getIntrinsicHeight();
                return Math.max(1, (intrinsicHeight * intrinsicWidth) * 4);
        }
    }

    @Override
    public void initialize() {
        Drawable drawable2 = this.drawable;
        switch (this.resourceType) {
            case 1:
                ((AnimatedFrameLoader2) ((AnimatedDrawable) drawable2).state.frameLoader).firstFrame.prepareToDraw();
                return;
            default:
                // Other types go by runtime class: a BitmapDrawable's bitmap or an animated
                // drawable's first frame is prepared, anything else needs nothing.
                if (drawable2 instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable2).getBitmap().prepareToDraw();
                    return;
                } else if (drawable2 instanceof AnimatedDrawable) {
                    ((AnimatedFrameLoader2) ((AnimatedDrawable) drawable2).state.frameLoader).firstFrame.prepareToDraw();
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final Class getElementClass() {
        switch (this.resourceType) {
            case 0:
                return Drawable.class;
            case 1:
                return AnimatedDrawable.class;
            default:
                // Types other than 0 and 1 report the held drawable's runtime class.
                return this.drawable.getClass();
        }
    }

    @Override
    public final Object get() {
        Drawable drawable2 = this.drawable;
        Drawable.ConstantState constantState = drawable2.getConstantState();
        // With constant state each call gets its own instance, so callers can change bounds or
        // alpha independently; without it every caller shares the held drawable.
        return constantState == null ? drawable2 : constantState.newDrawable();
    }

    @Override
    public final void reset() {
        // Only type 1 releases anything.
        switch (this.resourceType) {
            case 0:
                break;
            case 1:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.drawable;
                // The animation is stopped and flagged recycled before any of its bitmaps or
                // buffers go back to the pools.
                animatedDrawable.stop();
                animatedDrawable.isRecycled = true;
                AnimatedFrameLoader2 animatedFrameLoader = (AnimatedFrameLoader2) animatedDrawable.state.frameLoader;
                animatedFrameLoader.callbacks.clear();
                Bitmap bitmap = animatedFrameLoader.firstFrame;
                // The first frame is returned to the bitmap pool and its field cleared, so a later
                // reset does not return it twice.
                if (bitmap != null) {
                    animatedFrameLoader.bitmapPool.returnBitmap(bitmap);
                    animatedFrameLoader.firstFrame = null;
                }
                animatedFrameLoader.isRunning = false;
                DelayedBitmapTarget delayedBitmapTarget = animatedFrameLoader.current;
                FrameRequestManager requestManager = animatedFrameLoader.requestManager;
                // The current, next and pending frame targets are each cleared through the request
                // manager and dropped, skipping any that is null.
                if (delayedBitmapTarget != null) {
                    requestManager.clear(delayedBitmapTarget);
                    animatedFrameLoader.current = null;
                }
                DelayedBitmapTarget next = animatedFrameLoader.next;
                if (next != null) {
                    requestManager.clear(next);
                    animatedFrameLoader.next = null;
                }
                DelayedBitmapTarget delayedBitmapTarget2 = animatedFrameLoader.pendingTarget;
                if (delayedBitmapTarget2 != null) {
                    requestManager.clear(delayedBitmapTarget2);
                    animatedFrameLoader.pendingTarget = null;
                }
                FrameSequencer frameSequencer = animatedFrameLoader.frameSequencer;
                frameSequencer.header = null;
                byte[] mainPixels = frameSequencer.mainPixels;
                PluginUiController pluginUiController = frameSequencer.bitmapProvider;
                // Pixel, scratch and block arrays are handed back only when the array pool exists.
                if (mainPixels != null) {
                    ArrayRecycler arrayRecycler = (ArrayRecycler) pluginUiController.arrayPool;
                    if (arrayRecycler != null) {
                        arrayRecycler.returnArray(mainPixels);
                    }
                }
                int[] mainScratch = frameSequencer.mainScratch;
                if (mainScratch != null) {
                    ArrayRecycler arrayRecycler2 = (ArrayRecycler) pluginUiController.arrayPool;
                    if (arrayRecycler2 != null) {
                        arrayRecycler2.returnArray(mainScratch);
                    }
                }
                Bitmap bitmap2 = frameSequencer.previousImage;
                if (bitmap2 != null) {
                    ((BitmapRecycler) pluginUiController.bitmapPool).returnBitmap(bitmap2);
                }
                frameSequencer.previousImage = null;
                frameSequencer.rawData = null;
                frameSequencer.isFirstFrameTransparent = null;
                byte[] block = frameSequencer.block;
                if (block != null) {
                    ArrayRecycler arrayRecycler3 = (ArrayRecycler) pluginUiController.arrayPool;
                    if (arrayRecycler3 != null) {
                        arrayRecycler3.returnArray(block);
                    }
                }
                // Set last, after every release above.
                animatedFrameLoader.isCleared = true;
                return;
            default:
                return;
        }
    }
}
