/*
 * Shows a full-screen overlay window holding a screenshot bitmap, a progress indicator and a
 * cancel button, and removes it on request or after a timeout. The public show and hide methods
 * only post work to a main-looper handler, so all window changes run on the UI thread in posting
 * order. Removal needs the view to be attached; if it is not attached yet, a flag makes the attach
 * listener retry once attachment happens. The window takes ownership of the bitmap it shows and
 * recycles it when it is replaced or removed; blurBitmap is a separate RenderScript helper that
 * also recycles its input.
 */
package com.motorola.readyfor.trygeturl;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;

import motorola.wrap.android.os.Debug_wrap;
import motorola.wrap.android.view.WindowManager_wrap;

public class TryGetUriCoverWindow {
    private static String TAG = "TryGetUriCoverWindow";
    private static final boolean DEBUG_ONLY_COVER = true;
    private Context mContext;
    private Handler mHandler;
    private WindowManager.LayoutParams mLayoutParams;
    private FrameLayout mLayout;
    private LayoutInflater mLayoutInflater;
    private WindowManager mWindowManager;

    /**
     * True from addView until a successful removal; showCoverTask ignores calls while it is set.
     */
    private boolean mShow = false;
    /**
     * Set when a removal could not run, so the attach listener then posts mCheck to retry.
     * showCoverTask does not clear it, so a hide with nothing shown makes the next shown window go
     * away as soon as it attaches.
     */
    private volatile boolean mNeedCheckHide =false;

    private Runnable mCheck = new CheckIfNeedRemove();
    private boolean mNeedRemoved = false;

    private Runnable mTimeoutToHide = () -> handleTimeout();
    private ImageView mCoverView;
    private Bitmap mScreenshotBitmap;
    private long mStartShowingTime;
    private RenderScript rs = null;
    private ScriptIntrinsicBlur blurScript = null;

    /**
     * WindowManager.addView attaches the view during a later layout pass, so a hide landing in
     * between finds it detached; this listener turns that into a retry.
     */
    private View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (mNeedCheckHide) {
                mHandler.post(mCheck);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /**
     * Example: shown at uptime 1000 ms and hidden at 3500 ms gives "2.500 seconds"; the decimal
     * mark follows the default locale.
     */
    private String getDisplayedDuration() {
        return String.format("%.3f", (SystemClock.uptimeMillis() - mStartShowingTime)  / 1000.0f) +
                " seconds";
    }

    /**
     * Runs on the handler. Inflates a fresh layout each time, turns the progress view upside down
     * when applyYFlip is set, and adds the window with alpha 0.2 instead of 1.0 when the debug
     * translucent option is on.
     */
    private void showCoverTask(boolean applyYFlip, TryGetUrlCoverWindowListener listener, Bitmap screenshotBitmap) {
        CommonUtils2.appendBooleanAndLog(new StringBuilder("try show but current show="), TAG, mShow);
        if (mShow) {
            return;
        }
        mLayout = (FrameLayout) mLayoutInflater.inflate(R.layout.trygeturi_cover, null);
        View progress = mLayout.findViewById(R.id.ll_progress);
        if (applyYFlip) {
            progress.setRotation(180);
        }
        View cancelTv = mLayout.findViewById(R.id.cancelTv);

        progress.setVisibility(View.VISIBLE);

        cancelTv.setOnClickListener(v -> handleCancelClick(cancelTv, listener, v));

        mStartShowingTime = SystemClock.uptimeMillis();

        mLayout.addOnAttachStateChangeListener(mAttachListener);

        // Any bitmap left from an earlier show is recycled before the new one is taken; from here
        // on the window owns screenshotBitmap.
        if (mScreenshotBitmap != null && !mScreenshotBitmap.isRecycled()) {
            mScreenshotBitmap.recycle();
            mScreenshotBitmap = null;
        }
        long time = SystemClock.uptimeMillis();
        mScreenshotBitmap = screenshotBitmap;
        MotoDesktopLog.debug(TAG , "cost " + (SystemClock.uptimeMillis() - time) + "ms to blur bitmap");

        mCoverView = mLayout.findViewById(R.id.trygeturi_cover_background);
        mCoverView.setImageBitmap(mScreenshotBitmap);

        if (TryGetUrlHelper.debugScreenHelperLiteCoverTranslucent()) {
            mLayoutParams.alpha = 0.2f;
        } else {
            mLayoutParams.alpha = 1.0f;
        }
        mWindowManager.addView(mLayout, mLayoutParams);
        mShow = true;
    }

    private void removeImmediateTask() {
        removeImmediate();
    }

    /**
     * Returns false and sets mNeedCheckHide when nothing is shown, the layout is gone, or the
     * layout is not attached yet. Otherwise it removes the window synchronously and frees its
     * bitmap.
     */
    private boolean removeImmediate() {
        ToolHelper.logDebugAppend(new StringBuilder("remove show=").append(mShow).append(",layout=").append(mLayout),
                       mLayout!=null ? ",attach="+mLayout.isAttachedToWindow(): "", TAG);
        if ((!mShow) || (mLayout == null) || (!mLayout.isAttachedToWindow())) {
            MotoDesktopLog.debug(TAG, "removeImmediate but mNeedCheckHide=true");
            mNeedCheckHide = true;
            return false;
        }
        mWindowManager.removeViewImmediate(mLayout);
        mLayout = null;

        if (mCoverView != null) {
            // The image is detached from the view before recycling, because drawing a recycled
            // bitmap throws.
            mCoverView.setImageBitmap(null);
            mCoverView = null;
        }

        if (mScreenshotBitmap != null && !mScreenshotBitmap.isRecycled()) {
            mScreenshotBitmap.recycle();
            mScreenshotBitmap = null;
        }

        mShow = false;
        mNeedCheckHide = false;
        ToolHelper.logDebugAppend(new StringBuilder("hide cover window, and UserDebug Only: cost "), getDisplayedDuration(), TAG);
        return true;
    }

    /**
     * Fired by the delayed mTimeoutToHide that show schedules; it goes through hide, so the
     * removal is posted like any other.
     */
    private void handleTimeout() {
        MotoDesktopLog.debug(TAG, "timeout to hide cover view");
        hide();
    }

    /**
     * Disables the button on the first tap so later taps cannot report cancel again; the window
     * itself stays until hide is called.
     */
    public static void handleCancelClick(View cancelTv, TryGetUrlCoverWindowListener listener, View view) {
        MotoDesktopLog.debug(TAG, "cancelTv click");

        cancelTv.setEnabled(false);

        if (listener != null) {
            listener.onClickCancel();
        }
    }

    private WindowManager.LayoutParams getLayoutParams() {
        // Builds a full-screen overlay that lays out over the whole screen including cutouts,
        // keeps its orientation locked, fits no insets and never takes input focus. TRANSLUCENT
        // lets the lowered debug alpha show through.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager_wrap.LayoutParams.getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY(),
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager_wrap.LayoutParams.setPrivateFlags(layoutParams, 16);
        WindowManager_wrap.LayoutParams.addMotoFlag(layoutParams, 256);
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
        layoutParams.setFitInsetsTypes(0);
        layoutParams.setTitle(TAG);
        return layoutParams;
    }

    public TryGetUriCoverWindow(Context context) {
        mContext = context;
        // A main-looper handler lets show and hide be called from any thread while the window work
        // stays on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mWindowManager = mContext.getSystemService(WindowManager.class);
        mLayoutParams = getLayoutParams();
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, blurred at radius 25, the top of the
     * supported range. The input is recycled, so callers must not use it afterwards. Null input
     * returns null.
     */
    public Bitmap blurBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Hardware bitmaps live only in graphics memory and cannot back a RenderScript allocation,
        // so a mutable ARGB_8888 copy is made and the original is recycled.
        if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            long time = SystemClock.uptimeMillis();
            Bitmap tmpBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            MotoDesktopLog.debug(TAG , "cost " + (SystemClock.uptimeMillis() - time) + "ms to copy bitmap");
            bitmap.recycle();
            bitmap = tmpBitmap;
        }
        if (rs == null) {
            rs = RenderScript.create(mContext);
        }
        if (blurScript == null) {
            blurScript =
                    ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        }
        Bitmap outputBitmap = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // Set the input and output variables.
        Allocation inputAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, outputBitmap);
        blurScript.setRadius(25f);
        // Set the radius of the blur. Supported range 0 < radius <= 25

        // Set the image to be blurred.
        blurScript.setInput(inputAlloc);

        // Run the script.
        blurScript.forEach(outputAlloc);

        // Copy the output to the blurred bitmap.
        outputAlloc.copyTo(outputBitmap);
        bitmap.recycle();
        // The RenderScript context and script are destroyed after each call, so the lazy creation
        // above runs again on the next call.
        rs.destroy();
        rs = null;
        blurScript = null;
        return outputBitmap;
    }

    public void hide() {
        MotoDesktopLog.debug(TAG, "call to hide cover window from " + Debug_wrap.getCallers(3));
        // Cancels the pending timeout first so it cannot fire a second hide after this one.
        mHandler.removeCallbacks(mTimeoutToHide);
        mHandler.post(() -> removeImmediateTask());
    }

    public void show(long timeoutMs, Bitmap bitmap, boolean applyYFlip, TryGetUrlCoverWindowListener listener) {
        // The timeout counts from posting, not from when the window appears. A show while one
        // window is visible is ignored by showCoverTask, but its timeout is still queued; hide
        // removes every queued copy.
        mHandler.post(() -> showCoverTask(applyYFlip, listener, bitmap));
        mHandler.postDelayed(mTimeoutToHide, timeoutMs);
    }

    public interface TryGetUrlCoverWindowListener {
        void onClickCancel();
    }

    /**
     * Retry posted by the attach listener; if the window still cannot be removed, removeImmediate
     * sets the flag again.
     */
    public final class CheckIfNeedRemove implements Runnable {
        private CheckIfNeedRemove() {
        }

        @Override
        public void run() {
            MotoDesktopLog.debug(TAG, "CheckIfNeedRemove");
            removeImmediate();
        }
    }
}
