package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.motorola.mobiledesktop.smartshare.BorderedImageView;
import com.motorola.mobiledesktop.smartshare.FullscreenImageWindow;

import java.util.concurrent.CountDownLatch;

import motorola.wrap.android.view.WindowManager_wrap;

public final class FileShareRunnable implements Runnable {
    public final int kind;
    public final FileShareManager manager;
    public final String path;

    public FileShareRunnable(int i, FileShareManager fileShareManager, String str) {
        this.kind = i;
        this.manager = fileShareManager;
        this.path = str;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                FileShareManager fileShareManager = this.manager;
                try {
                    // A zero-millisecond sleep, so there is no real pause; an interrupt is
                    // swallowed.
                    Thread.sleep(0L);
                } catch (InterruptedException e) {
                }
                String fileName = this.path;
                // TextUtils.isEmpty covers both null and the empty string; either case only logs a
                // warning.
                if (TextUtils.isEmpty(fileName)) {
                    MotoDesktopLog.warnNoDetail("FileShareManager", "shareForTest fileName is empty!");
                    return;
                } else {
                    String uriString = MiscUtils.concat2("file:///sdcard/", fileName);
                    // callbackFoundUri gets the URI string and null; the callback is built with
                    // kind 5 and an empty string.
                    new UriResultCallback(5, fileShareManager, "").callbackFoundUri(uriString, null);
                    return;
                }
            default:
                FileShareManager service = this.manager;
                Context context = service.context;
                FullscreenImageWindow window = new FullscreenImageWindow(context);
                // Two count-downs are needed before readyLatch opens.
                window.readyLatch = new CountDownLatch(2);
                // Bound to the main looper, so the timeout callback posted below runs on the UI
                // thread.
                window.handler = new Handler(Looper.getMainLooper());
                MotoDesktopLog.debug("FullscreenImageWindow", "FullscreenImageWindow created");
                // The window manager is kept on the window and later used for addView.
                WindowManager windowManager = window.windowManager = (WindowManager) context.getSystemService("window");
                FrameLayout.inflate(context, R.layout.activity_fullscreen_image, window);
                window.background = (FrameLayout) window.findViewById(R.id.backgroundLyt);
                ImageView blurView = window.placeholder = (ImageView) window.findViewById(R.id.blurBackground);
                BorderedImageView imageView = window.borderedImage = (BorderedImageView) window.findViewById(R.id.fullscreenImage);
                // Both image views start invisible.
                blurView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                // -1 for width and height is MATCH_PARENT, so the overlay fills the screen; -3 is
                // PixelFormat.TRANSLUCENT.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1,
                        WindowManager_wrap.LayoutParams.getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY(),
                        -2130706168, -3);
                // 3 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, letting the overlay extend into
                // cutout areas.
                params.layoutInDisplayCutoutMode = 3;
                params.setTitle("FullscreenImageWindow");
                DisplayMetrics displayMetrics = window.getContext().getResources().getDisplayMetrics();
                // The screen's pixel size becomes the override size for both image loads.
                int maxWidth = displayMetrics.widthPixels;
                int maxHeight = displayMetrics.heightPixels;
                MiscUtils.logWithNumbers(maxWidth, maxHeight, "TTT_ANIMATION_1 loadBlurBackground maxWidth=", ", maxHeight=",
                        "FullscreenImageWindow");
                // Blurred background, scaled to the screen size
                String imagePath = this.path;
                com.bumptech.glide.load.engine.DiskCacheStrategy cachePolicy = com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC;
                com.bumptech.glide.load.resource.bitmap.DownsampleStrategy scaleMode = com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.DEFAULT;
                // The blur load is decoded as a bitmap, passed through BlurTransformation,
                // reported to listener index 1 and delivered to target 22.
                com.bumptech.glide.RequestBuilder blurRequest = com.bumptech.glide.Glide.with(window.getContext()).asBitmap()
                        .load(imagePath)
                        .diskCacheStrategy(cachePolicy)
                        .override(maxWidth, maxHeight)
                        .downsample(scaleMode)
                        .apply(new com.bumptech.glide.request.RequestOptions().transform(new BlurTransformation()))
                        .addListener(new ImageLoadListener(window, 1));
                // The target hands the bitmap to the main thread.
                ImageTarget blurTarget = new ImageTarget(window, 22);
                // into starts the asynchronous load; the result arrives later through the target.
                blurRequest.into(blurTarget);
                MotoDesktopLog.debug("FullscreenImageWindow", "TTT_ANIMATION_1 loadMainImage, scale image");
                // Main image, scaled to the screen size
                com.bumptech.glide.RequestBuilder mainRequest = com.bumptech.glide.Glide.with(window.getContext())
                        .load(imagePath)
                        .diskCacheStrategy(cachePolicy)
                        .override(maxWidth, maxHeight)
                        .downsample(scaleMode)
                        .addListener(new ImageLoadListener(window, 0));
                ImageTarget mainTarget = new ImageTarget(window, 21);
                mainRequest.into(mainTarget);
                // Stored on the manager before addView, so the manager holds the window even if
                // adding it fails.
                service.fullscreenWindow = window;
                MotoDesktopLog.info("FullscreenImageWindow", "show===============================================");
                try {
                    // If addView throws, the error is logged and no timeout callback is posted.
                    windowManager.addView(window, params);
                    // The callback is created only when absent, then reused.
                    if (window.callback == null) {
                        window.callback = new IndexedRunnable(window, 0);
                    }
                    // 60000 ms is 60 seconds after the window was added.
                    window.handler.postDelayed(window.callback, 60000L);
                    return;
                } catch (Exception e2) {
                    ToolHelper.logErrorWithBuilder(e2, new StringBuilder("Error showing FullscreenImageView: "), "FullscreenImageWindow");
                    return;
                }
        }
    }
}
