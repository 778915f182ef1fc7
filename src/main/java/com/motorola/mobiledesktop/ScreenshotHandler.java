/*
 * Provides the screenshot overlay feature. dispatchEvent records the target display and package,
 * creates a main-thread Handler and queues an action. release unbinds the system screenshot
 * service, queues another action and schedules a delayed task. sendScreenshotMessage asks the
 * bound service for a quick screenshot of one display and routes its reply to a handler on the
 * main looper. The fade helpers post a border update before returning an animator. hasNotch
 * combines the system cutout setting with a window-manager query, and most other interface
 * callbacks only log in debug builds.
 */
package com.motorola.mobiledesktop;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.motorola.leanbacklauncher.overlay.OverlayService;

import motorola.core_services.activity.MotoActivityManager;
import motorola.core_services.window.MotoWindowManager;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotHandler implements OverlayFeature {
    public static final String TAG;
    /**
     * Queue that runs the ShutterSoundAction tasks posted by dispatchEvent and release.
     */
    public final AppStreamUploadCallback actionQueue;
    public final Context context;
    public int displayId;
    // Rotation of display 0, stored by ScreenshotBorderUpdater before it places the view.
    public int rotation;
    public PlatformServiceConnectionStub listener;
    public final LockedPreferences helper;
    /**
     * Null until dispatchEvent runs, so before then release and the fade helpers skip their posts.
     */
    public Handler handler;
    public IBinder serviceBinder;
    /**
     * Guards unbindScreenshotService, which clears it along with listener and serviceBinder.
     */
    public boolean bound;
    public MediaActionSound shutterSound;
    /**
     * Empty until dispatchEvent stores the caller's package; hasNotch passes it to the fallback
     * query.
     */
    public String packageName = "";
    public int flags;

    static {
        boolean debuggable = DebugFlags.debuggable;
        TAG = CodecOptions.getTag();
    }

    public ScreenshotHandler(Context context) {
        actionQueue = new AppStreamUploadCallback();
        helper = new LockedPreferences(context);
        this.context = context;
    }

    @Override
    public final void restoreState(Bundle bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "startAction: ");
        }
    }

    @Override
    public final void release() {
        boolean debuggable = DebugFlags.debuggable;
        if (DebugFlags.debuggable) {
            Log.d(TAG, "exitGameMode");
        }

        // Unbinding comes first, so serviceBinder is already null when the queued action is
        // posted.
        unbindScreenshotService(context);
        actionQueue.postTask(new ShutterSoundAction(this, 0));
        Handler handler = this.handler;
        if (handler != null) {
            // Runs one second later on the main looper, and only if dispatchEvent has created the
            // handler.
            handler.postDelayed(new TaskDispatcher2(this, 27), 1000L);
        }
    }

    @Override
    public final void saveState(Bundle bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "toggleState");
        }
    }

    @Override
    public final void attachService(OverlayService service) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "registerCallback");
        }
    }

    @Override
    public final void dispatchEvent(String packageName, int displayId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        if (DebugFlags.debuggable) {
            Log.d(TAG, "enterGameMode");
        }
        this.displayId = displayId;
        this.packageName = packageName;
        // Each call creates a new Handler and replaces any earlier one, so a later release posts
        // only to the newest.
        handler = new Handler(context.getMainLooper());
        actionQueue.postTask(new ShutterSoundAction(this, 1));
    }

    @Override
    public final void setActive(boolean active) {
    }

    public final ValueAnimator createFadeIn(float alpha, float endAlpha, ImageView screenshot) {
        Handler handler = this.handler;
        if (handler != null) {
            // The border update is posted to the main looper, not run inside this call.
            handler.post(new ScreenshotBorderUpdater(screenshot, this));
        }

        // The animator goes from alpha to endAlpha over 500 ms; the caller must start it.
        ValueAnimator animator = ValueAnimator.ofFloat(alpha, endAlpha);
        animator.setDuration(500L);
        animator.addUpdateListener(new AlphaUpdateListener(screenshot, 0));
        return animator;
    }

    public final ValueAnimator createFadeOut(float alpha, float endAlpha, ImageView screenshot) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new ScreenshotBorderUpdater(this, screenshot));
        }

        ValueAnimator animator = ValueAnimator.ofFloat(alpha, endAlpha);
        animator.setDuration(500L);
        animator.addUpdateListener(new AlphaUpdateListener(screenshot, 1));
        return animator;
    }

    public final boolean hasNotch() {
        int resId = Resources.getSystem().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        Context context = this.context;
        String cutout = context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(cutout, "getString(...)");
        // An empty cutout setting means no notch, so both queries are skipped and the method
        // returns false.
        if (!TextUtils.isEmpty(cutout)) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            int displayId = this.displayId;
            String packageName = this.packageName;
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            boolean clipped;
            try {
                MotoWindowManager windowManager = MotoWindowManager.getInstance(applicationContext);
                clipped = windowManager.isTopRunningClippedByCutout();
            } catch (NoSuchMethodError e) {
                if (DebugFlags.debuggable) {
                    Log.e(NotchHelper.TAG, "getIfActivityShowingNotch: isTopRunningClippedByCutout not found");
                }

                // When the platform lacks isTopRunningClippedByCutout, an app that is not in
                // forced immersive full screen on this display is treated as clipped.
                clipped = !MotoActivityManager.getInstance(applicationContext)
                        .isForcedImmersiveFullScreen(displayId, packageName);
            }

            if (DebugFlags.debuggable) {
                MiscUtils.logDebugBool("getIfActivityShowingNotch ", NotchHelper.TAG, clipped);
            }

            if (clipped) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean isFeatureSupported() {
        Resources resources = context.getResources();
        // The answer comes from a boolean resource, so it can differ by device configuration.
        int resId = com.motorola.moto_features_library.R.bool.config_screenShotSupported;
        return resources.getBoolean(resId);
    }

    public final void sendScreenshotMessage(int displayId, Context context) {
        // With no binder the request is dropped without any log beyond debug.
        if (serviceBinder != null) {
            if (DebugFlags.debuggable) {
                Log.d(TAG, "sendScreenshotMessage: ");
            }
            Messenger messenger = new Messenger(serviceBinder);
            // The message has what code 1 and both args set to 0. The extras go both in the data
            // bundle and in obj.
            Message message = Message.obtain(null, 1);
            message.copyFrom(message);
            Looper mainLooper = context.getMainLooper();
            // Replies from the service arrive on the main looper through this handler.
            MessageDispatchHandler replyHandler = new MessageDispatchHandler(this, mainLooper, 22);
            message.replyTo = new Messenger(replyHandler);
            message.arg1 = 0;
            message.arg2 = 0;

            try {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.motorola.actions.IS_QUICK_SCREENSHOT_TYPE", true);
                bundle.putInt("extraType", 99);
                bundle.putInt("extraDisplayId", displayId);
                message.setData(bundle);
                message.obj = bundle;
                // A send failure is only logged in debug builds; the caller gets no signal.
                messenger.send(message);
            } catch (RemoteException e) {
                if (DebugFlags.debuggable) {
                    Log.e(
                        TAG,
                        "Failed sending message to com.android.systemui.screenshot.ScreenshotInputService",
                        e
                    );
                }
            }
        }
    }

    public final void unbindScreenshotService(Context context) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "unbindService");
        }

        if (bound) {
            // Any unbind exception is swallowed, and the fields below are cleared either way, so a
            // failed unbind still counts as unbound.
            try {
                CheckBoxItemBinding.getInstance(context).unbindPlatformService(
                    new ComponentName(
                        "com.android.systemui",
                        "com.android.systemui.screenshot.ScreenshotInputService"
                    )
                );
            } catch (Exception e) {
            }
            listener = null;
            serviceBinder = null;
            bound = false;
        }
    }
}
