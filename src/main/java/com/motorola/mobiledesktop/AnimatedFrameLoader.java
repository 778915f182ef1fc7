/*
 * Plays an animated image frame by frame: each frame is decoded through a Glide bitmap request
 * built from the frame sequencer, delivered on a main-looper handler as a delayed target, and then
 * shown by invalidating every registered animated drawable. scheduleNextFrame and onFrameReady
 * drive each other in a loop that only runs while started is set, with frameRequested allowing one
 * request in flight at a time. Frames that are replaced, or that arrive after clearing, go back to
 * the handler as message 2; the first frame bitmap is held until a decoded frame replaces it.
 */
package com.motorola.mobiledesktop;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public final class AnimatedFrameLoader {
    public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    /**
     * Registered animated drawables that are invalidated on each new frame and can be stopped by
     * the loader.
     */
    public final ArrayList callbacks = new ArrayList<>();
    public boolean cleared;
    /**
     * Frame now on screen; its index is used to detect the end of a loop.
     */
    public DelayedBitmapTarget currentFrame;
    public int frameHeight;
    public final Handler handler;
    public Bitmap firstFrame;
    public RequestBuilder requestBuilder;
    public final RequestManager requestManager;
    public int bitmapSize;
    /**
     * A frame that arrived while stopped, kept so the next scheduleNextFrame shows it at once
     * instead of decoding again.
     */
    public DelayedBitmapTarget pendingFrame;
    public final FrameSequencer frameSequencer;
    public DelayedBitmapTarget nextFrame;
    public boolean started;
    public int frameWidth;
    /**
     * True while a decode is outstanding, so a second call to scheduleNextFrame does nothing until
     * onFrameReady clears it.
     */
    public boolean frameRequested;

    public AnimatedFrameLoader(com.bumptech.glide.Glide glide2, FrameSequencer sequencer, int width, int height, Bitmap firstFrame2) {
        IdentityTransformation transformation = IdentityTransformation.INSTANCE;
        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool = glide2.getBitmapPool();
        RequestManager requestManager2 = com.bumptech.glide.Glide.with(glide2.getContext());
        // Frames are decoded as bitmaps at the given size, skip the memory cache and use the
        // animation pool.
        RequestBuilder C = com.bumptech.glide.Glide.with(glide2.getContext()).asBitmap().apply(((RequestOptions) ((RequestOptions) RequestOptions.withOptions(RetryPolicy2.NONE).useAnimationPool()).skipMemoryCache()).override(width, height));
        this.requestManager = requestManager2;
        // Callbacks from frame targets run on the main thread through this handler.
        Handler handler2 = new Handler(Looper.getMainLooper(), new FrameHandlerCallback(this));
        this.bitmapPool = pool;
        this.handler = handler2;
        this.requestBuilder = C;
        this.frameSequencer = sequencer;
        // The identity transformation is applied by default and the first frame sets the bitmap
        // size and dimensions.
        setFrameTransformation(transformation, firstFrame2);
    }

    public final void scheduleNextFrame() {
        if (this.started && !this.frameRequested) {
            DelayedBitmapTarget delayedBitmapTarget = this.pendingFrame;
            // A parked frame is delivered directly, which also starts the next request through
            // onFrameReady.
            if (delayedBitmapTarget != null) {
                this.pendingFrame = null;
                onFrameReady(delayedBitmapTarget);
                return;
            }
            this.frameRequested = true;
            FrameSequencer sequencer = this.frameSequencer;
            LineInfo line = sequencer.lineInfo;
            int delayMs = line.index;
            // Delay of the frame now being shown: 0 when there are no frames or no index yet,
            // otherwise that frame's delay; for example, with 3 frames, index 1 and a delay of
            // 100, the next frame is due 100 ms from now.
            int delayMs2 = (delayMs <= 0 || sequencer.frameIndex < 0) ? 0 : sequencer.frameIndex < 0 || sequencer.frameIndex >= delayMs ? -1 : ((FrameEntry) line.frames.get(sequencer.frameIndex)).delay;
            long targetTime = SystemClock.uptimeMillis() + ((long) delayMs2);
            // Advances the index cyclically, so with 3 frames index 2 moves on to 0.
            int targetFrameIndex = sequencer.frameIndex = (sequencer.frameIndex + 1) % sequencer.lineInfo.index;
            this.nextFrame = new DelayedBitmapTarget(this.handler, targetFrameIndex, targetTime);
            // A random signature keeps every frame request out of the memory cache
            RequestBuilder D = this.requestBuilder.apply((RequestOptions) new RequestOptions().signature(new ObjectKey(Math.random()))).load(sequencer);
            D.into(this.nextFrame, null, D, StreamUtils.CALLBACK_EXECUTOR);
        }
    }

    public final void onFrameReady(DelayedBitmapTarget delayedBitmapTarget) {
        this.frameRequested = false;
        if (this.cleared) {
            // Message 2 hands the frame back to the handler for release
            this.handler.obtainMessage(2, delayedBitmapTarget).sendToTarget();
            return;
        }
        if (!this.started) {
            this.pendingFrame = delayedBitmapTarget;
        } else {
            // A frame without a bitmap changes nothing on screen, but the next frame is still
            // scheduled.
            if (delayedBitmapTarget.bitmap != null) {
                // The first frame is only needed until a decoded frame replaces it, then goes back
                // to the pool for reuse.
                if (this.firstFrame != null) {
                    this.bitmapPool.put(this.firstFrame);
                    this.firstFrame = null;
                }
                DelayedBitmapTarget previous = this.currentFrame;
                this.currentFrame = delayedBitmapTarget;
                ArrayList andClearCallbacks = this.callbacks;
                // Walks down the list from the end.
                for (int i = andClearCallbacks.size() - 1; i >= 0; i--) {
                    AnimatedDrawable animatedDrawable = (AnimatedDrawable) andClearCallbacks.get(i);
                    Drawable.Callback callback = animatedDrawable.getCallback();
                    // Follows the callback chain through any wrapping drawables to find the
                    // outermost host; no host means the drawable is detached, so it is stopped.
                    while (callback instanceof Drawable) {
                        callback = ((Drawable) callback).getCallback();
                    }
                    if (callback == null) {
                        animatedDrawable.stop();
                        animatedDrawable.invalidateSelf();
                    } else {
                        animatedDrawable.invalidateSelf();
                        AnimatedFrameLoader loader = (AnimatedFrameLoader) animatedDrawable.state.frameLoader;
                        DelayedBitmapTarget target = loader.currentFrame;
                        int currentFrame2 = target != null ? target.what : -1;
                        // Showing the last index counts as one completed loop; a maxLoopCount of
                        // -1 loops without end.
                        if (currentFrame2 == loader.frameSequencer.lineInfo.index - 1) {
                            animatedDrawable.loopCount++;
                        }
                        int maxCount = animatedDrawable.maxLoopCount;
                        if (maxCount != -1 && animatedDrawable.loopCount >= maxCount) {
                            animatedDrawable.stop();
                        }
                    }
                }
                // The previous frame is released only after its replacement has been installed and
                // the drawables invalidated.
                if (previous != null) {
                    this.handler.obtainMessage(2, previous).sendToTarget();
                }
            }
            scheduleNextFrame();
        }
    }

    public final void setFrameTransformation(ImageTransformation transformation, Bitmap firstFrame2) {
        // Stores the first frame and adds the transformation to every later request.
        Preconditions.checkNotNull(transformation, "Argument must not be null");
        Preconditions.checkNotNull(firstFrame2, "Argument must not be null");
        this.firstFrame = firstFrame2;
        this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation, true));
        this.bitmapSize = BitmapUtils.getByteSize(firstFrame2);
        this.frameWidth = firstFrame2.getWidth();
        this.frameHeight = firstFrame2.getHeight();
    }
}
