/*
 * Hosts a remote session's video in a floating overlay window and keeps its size, zoom and
 * position consistent with the display and the stream. The constructor measures the display,
 * derives size limits, inflates the layout and wires touch, key and click listeners. setResolution
 * stores the stream size, and calcScale turns it into minimum, default and maximum zoom. Touches
 * on the root view drive handleResize: a cover window previews the new bounds while dragging, and
 * on release the zoom is clamped and applied and the new size is reported to sessionResizer.
 * Full-screen entry and exit save and restore posX/posY, and showAt lays several windows out side
 * by side.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.rdpclient.floatwindow.FloatWindowRootView;
import com.motorola.readyforassist.rdpclient.floatwindow.SessionEditText;
import com.motorola.readyforassist.rdpclient.presentation.SessionTextureView;

import org.webrtc.RendererCommon;

/**
 * Acts as the touch listener of the root view, the key listener of the root view, and the renderer
 * and surface-texture listener of the session texture view; several callbacks hand work to the
 * handler instead of doing it inline.
 */
final public class FloatSessionView extends FloatWindowBase implements View.OnTouchListener, KeyCodeEventListener, RendererCommon.RendererEvents, SurfaceTextureListenerExt {
    /**
     * Resize modes chosen on ACTION_DOWN: 1 (right half) scales by horizontal drag and lets the
     * bottom follow, 3 (left half) does the same mirrored so the left edge moves, and 2 scales by
     * vertical drag.
     */
    private static final int ACTION_ADJUST_BY_HEIGHT = 1;
    private static final int ACTION_ADJUST_BY_WIDTH = 2;
    private static final int ACTION_ADJUST_REVERSE_WITH_TOP_LEFT = 3;
    // Resize request codes passed from onTouch depending on the touched half of the window
    private static final int RESIZE_FROM_LEFT = 10;
    private static final int RESIZE_FROM_RIGHT = 11;
    /**
     * Milliseconds before the cover window's hide runnable runs after ACTION_UP or ACTION_CANCEL.
     */
    private static final int HIDE_COVER_VIEW_DELAY = 100;
    private static final String TAG = "FloatSessionView";
    /**
     * Debug-mode factor for non-tablets: it multiplies the suitable scale to get minScale and the
     * screen width to get minResolutionHeight, e.g. width 1080 gives 1458.
     */
    private static final float VR_DEFAULT_MIN_RESOLUTION_SCALE = 1.35f;
    /**
     * Height-to-width ratio for windows laid out by showAt, e.g. a 2350 px tall slot gets a 1000
     * px wide window.
     */
    static final float MM_SCALE = 2.35f;
    /**
     * Written on ACTION_DOWN and read on ACTION_MOVE and ACTION_UP, so one gesture keeps one mode
     * throughout.
     */
    public int adjustOrientation;
    public AppStreamViewModel2 appStreamMergedViewModel;
    public float currentSessionViewScale;
    public int defaultResolutionHeight;
    public float defaultScale;
    public float disScale;
    public int dragOffsetX;
    /**
     * Zoom applied to sessionView on ACTION_UP: the current zoom times disScale, clamped to
     * minScale or forced to maxScale.
     */
    public float realScale;
    public final DisplayMetrics defaultDisplayMetrics;
    public final SessionEditText editText;
    /**
     * Passed to ResizeCoverWindow.fillScreenSize on every touch down; starts at 100 by 100.
     */
    public final int[] resizeCoverSize;
    /**
     * Fixed at construction; in VR handleResize returns at once, the title bars get no drag
     * listener, and size limits use the full display without bar heights.
     */
    public final boolean isVrMode;
    public final ScanHandler handler;
    public ConstraintLayout horizontalLayout;
    public float initialScale;
    public boolean isDragging;
    /**
     * Set while a drag pushes the preview to or past the upper limit and cleared when it comes
     * back into range; on release it makes realScale equal maxScale.
     */
    public boolean isExceedLimit;
    /**
     * handleFullScreen changes no layout until this is set by onFirstFrameRendered.
     */
    public boolean isFirstFrameRendered;
    /**
     * False only in non-VR full screen; handleResize ignores every touch while it is false.
     */
    public boolean isInteractive;
    public boolean isFocusable;
    /**
     * showAt only relays windows out while this is true or the window is not focusable; VR full
     * screen clears it and leaving full screen sets it again.
     */
    public boolean isNeedRefresh;
    /**
     * Makes isFullScreen() report true in VR, skips updatePosition, and lets calcScale use the
     * whole screen height in VR instead of leaving room for the close button.
     */
    public boolean isRdpOverAppStream;
    public boolean isSoftInputShown;
    /**
     * Checked by show2 under the instance lock; once set, show2 returns without showing.
     */
    public boolean isStopping;
    public boolean isTouchEnabled;
    /**
     * Upper zoom bound from calcScale: the smaller of the width and height fits, so the whole
     * stream stays on screen.
     */
    public float maxScale;
    public int maxTitleBarHeight;
    public final LottieAnimationView coverView;
    public int minResolutionWidth;
    /**
     * Lower zoom bound from calcScale, also capped by the width fit; on ACTION_UP a smaller
     * realScale is raised to it.
     */
    public float minScale;
    public int minTitleBarHeight;
    public final TextView maxAppNameText;
    public final TextView maxDeviceNameText;
    public final ImageView maxTitleIcon;
    public final ImageView miniTitleIcon;
    public int naviBarHeight;
    /**
     * Position saved on entering full screen and by showAt, restored by handleExitFullScreen.
     */
    public int normalPositionX;
    public int normalPositionY;
    public int orientation;
    public final ConstraintLayout strokeLayout;
    public final ConstraintLayout openFullView;
    public final ConstraintLayout closeFullView;
    public int pendingTitleHeight;
    public final SessionTextureView sessionView;
    /**
     * Receives the new remote display size after a resize or full-screen change; while null, a
     * resize only changes the local zoom.
     */
    public BaseViewModel2 sessionResizer;
    public int maxResolutionHeight;
    public int maxResolutionWidth;
    /**
     * Both are reset to -1 by setResolution; on ACTION_UP a value below 1 is treated as 1 when
     * dividing the requested size.
     */
    public float requestScaleH;
    public float requestScaleV;
    public int minResolutionHeight;
    public boolean fullScreenEnabled;
    /**
     * One-based slot of this window in showAt; the slot before it is positionIndex - 1.
     */
    public int positionIndex;
    public boolean isFullScreen;
    public int resolutionHeight;
    public int resolutionWidth;
    public String sessionKey;
    public int resizeStatus;
    /**
     * Four dp outside VR: it trims the touch rectangle on both sides and, in the constructor,
     * takes twice its value off maxResolutionWidth.
     */
    public int resizeMargin;
    public final ConstraintLayout coverLayout;
    /**
     * Projected session height during a drag; zero means no move since the last down or cancel,
     * and ACTION_UP then skips the resize.
     */
    public float scaleHeight;
    public float scaleWidth;
    public int screenHeight;
    /**
     * onTouch compares the touch x against half of this rectangle's right edge to pick the resize
     * side.
     */
    public final Rect screenBounds;
    public int screenWidth;
    public int statusBarHeight;
    /**
     * Measured session size at touch down; every drag factor is applied to these values, not to
     * the live size.
     */
    public float startHeight;
    public float startWidth;
    public String sessionTitle;
    /**
     * Raw screen coordinates of the touch down; move offsets are measured from them.
     */
    public float touchDownY;
    public float touchDownX;
    public int titleBarHeight;
    public int closeButtonHeight;
    public final ConstraintLayout closeView;
    public final ConstraintLayout titleBar;
    public final FloatingWindowDragListener titleDragListener;
    public final ConstraintLayout miniTitleBar;
    public final ImageView closeImage;
    public final FloatWindowRootView rootView;
    /**
     * Width gained by a left-side resize; the window's x moves left by this amount, never below 0.
     */
    public float translateX;
    public boolean needNotifyResize;
    /**
     * Reused on every ACTION_MOVE so a drag allocates no rectangles.
     */
    public final Rect tempRect;
    /**
     * Window's visible bounds at touch down, moved to the window origin and trimmed by
     * resizeMargin; move previews are derived from it.
     */
    public final Rect touchRect;
    public int savedHeight;
    public int savedWidth;
    public int pendingHeight;
    public int pendingWidth;
    /**
     * Display size that all limits and the initial orientation derive from.
     */
    public final DisplayMetrics outMetrics;
    /**
     * Window origin at touch down; if it disagrees with layoutParams, the layoutParams values
     * replace it.
     */
    public final int[] viewLocation;
    public final int[] windowLocation;
    /**
     * show2 calls updateAppInfoVisible(true) on it when the mini title bar is not visible.
     */
    public AppStreamViewModel2 visibilityListener;
    /** Told of the float window's surface being shown, re-created and removed (set on Quest devices). */
    public AppStreamViewModel2 resizeListener;

    // Full screen state, or an RDP session shown inside the VR panel.
    public final boolean isFullScreen() {
        return isFullScreen || (isRdpOverAppStream && isVrMode);
    }

    /**
     * True when the stream is taller than wide, e.g. 1080x2400; callers then bound resizing by
     * height, and calcScale divides by the stream height.
     */
    public final boolean isLandscapeResolution() {
        return resolutionHeight > resolutionWidth;
    }

    @Override
    public final void show2() {
        // The lock makes the isStopping check and the show atomic with respect to other code
        // synchronized on this object, such as showAt.
        synchronized (FloatSessionView.this) {
            if (isStopping) {
                AssistLog.logInfo(TAG, "show(): Float window is marked stopping, do not show it!");
                return;
            }
            super.show2();
            if (!isFocusable) {
                handler.sendMessage(handler.obtainMessage(100, 4, 0));
            }
            rootView.requestFocus();
            if (visibilityListener != null && miniTitleBar.getVisibility() != View.VISIBLE) {
                isFocusable = true;
                visibilityListener.updateAppInfoVisible(true);
            }
        }
    }

    /**
     * Adds the not-focusable flag only if it is missing, and pushes it to the window manager only
     * when the view exists and is shown; otherwise the flag just stays in layoutParams. The input
     * method is then hidden unless isSoftInputShown is set.
     */
    public final void setNotFocusable() {
        if ((layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (floatView != null) {
                if (floatView.isShown()) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
            }
        }
        if (!isSoftInputShown) {
            showSoftInputMethod(false);
        }
    }

    /**
     * Order matters here: display metrics first, then the limits derived from them, then layout
     * inflation, then the title-bar-based heights and the final maximum limits. The last
     * assignments win, so the window ends up focusable with TOP|START gravity.
     */
    public FloatSessionView(AppStreamService appStreamService) {
        focusable = false;
        gravity = Gravity.CENTER;
        posX = 0;
        posY = 0;
        this.context = appStreamService;
        windowManager = (WindowManager) appStreamService.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        sessionKey = "";
        initialScale = 1.0f;
        maxScale = 1.0f;
        screenWidth = 0;
        screenHeight = 0;
        resolutionWidth = 0;
        resolutionHeight = 0;
        minResolutionHeight = 0;
        maxResolutionHeight = 0;
        minResolutionWidth = 0;
        maxResolutionWidth = 0;
        defaultResolutionHeight = 0;
        statusBarHeight = 0;
        naviBarHeight = 0;
        resizeCoverSize = new int[] {100, 100};
        tempRect = new Rect();
        touchRect = new Rect();
        screenBounds = new Rect();
        outMetrics = new DisplayMetrics();
        defaultDisplayMetrics = new DisplayMetrics();
        viewLocation = new int[2];
        windowLocation = new int[2];
        disScale = 1.0f;
        adjustOrientation = ACTION_ADJUST_BY_WIDTH;
        orientation = 0;
        resizeStatus = 0;
        resizeMargin = 0;
        isTouchEnabled = true;
        titleBarHeight = 0;
        pendingTitleHeight = 0;
        dragOffsetX = 0;
        minTitleBarHeight = 0;
        maxTitleBarHeight = 0;
        isInteractive = true;
        fullScreenEnabled = false;
        isDragging = false;
        isNeedRefresh = true;
        isSoftInputShown = false;
        isFirstFrameRendered = false;
        isVrMode = CommonUtils.isQuestDevice();
        isFullScreen = false;
        isRdpOverAppStream = false;
        positionIndex = 0;
        isFocusable = true;
        closeButtonHeight = 0;
        savedWidth = 0;
        savedHeight = 0;
        pendingWidth = -1;
        pendingHeight = -1;
        needNotifyResize = false;
        normalPositionX = 0;
        normalPositionY = 0;
        titleDragListener = new FloatingWindowDragListener(this);
        sessionTitle = "";
        isStopping = false;
        requestScaleH = -1.0f;
        requestScaleV = -1.0f;
        touchDownY = 0.0f;
        touchDownX = 0.0f;
        scaleHeight = 0.0f;
        scaleWidth = 0.0f;
        startHeight = 0.0f;
        startWidth = 0.0f;
        translateX = 0.0f;
        isExceedLimit = false;
        sessionResizer = null;
        focusable = true;
        handler = new ScanHandler(this, 17);
        gravity = Gravity.TOP | Gravity.START;
        // In VR, outMetrics comes from the default display's real metrics in every branch; the
        // branches differ only in logging. defaultDisplayMetrics comes from the shared metrics,
        // from the desktop activity's declared launch size, or from VR dimension resources if the
        // lookup throws. Outside VR, global device bounds are used instead.
        if (isVrMode) {
            if (isVrMode) {
                if (GlobalApp.getPreviousActivity() != null) {
                    if (GlobalApp.getPreviousActivity().getDisplay() != null) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                        AssistLog.logInfo(TAG, "getForegroundActivity displayMetrics:" + displayMetrics);
                        outMetrics.setTo(displayMetrics);
                        AssistLog.logInfo(TAG, "getForegroundActivity outMetrics.setTo:" + outMetrics);
                    } else {
                        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
                        AssistLog.logVerbose(TAG, "getForegroundActivity outMetrics failed, display does not exist.");
                    }
                } else {
                    windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
                }
            } else {
                windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
            }
            Context ctx = this.context;
            // This is the shared CommonUtils object, and the fallbacks below write into it, so the
            // size found here also becomes its value.
            DisplayMetrics defaultMetrics = CommonUtils.displayMetrics;
            try {
                if (defaultMetrics.widthPixels != 0 && defaultMetrics.heightPixels != 0) {
                    defaultDisplayMetrics.setTo(defaultMetrics);
                } else {
                    // Fall back to the launch size declared for the desktop activity
                    ActivityInfo.WindowLayout windowLayout = ctx.getPackageManager()
                            .getActivityInfo(new ComponentName(ctx, "com.motorola.mobiledesktop.desktop.R4MainActivity"),
                            128).windowLayout;
                    int width;
                    if (windowLayout != null) {
                        width = windowLayout.width;
                    } else {
                        width = 0;
                    }
                    int height;
                    if (windowLayout != null) {
                        height = windowLayout.height;
                    } else {
                        height = 0;
                    }
                    defaultMetrics.widthPixels = width;
                    defaultMetrics.heightPixels = height;
                    defaultDisplayMetrics.setTo(defaultMetrics);
                    AssistLog.logInfo("CommonUtils", "defaultWidth:" + width + ", defaultHeight:" + height);
                }
            } catch (Exception e) {
                defaultMetrics.widthPixels = (int) ctx.getResources().getDimension(R.dimen.vr_default_panel_width);
                defaultMetrics.heightPixels = (int) ctx.getResources().getDimension(R.dimen.vr_default_panel_height);
                defaultDisplayMetrics.setTo(defaultMetrics);
                AssistLog.logWarning("CommonUtils", "Exception e:" + e.getMessage());
            }
            AssistLog.logInfo(TAG, "FloatSessionView init defaultDisplayMetrics:" + defaultDisplayMetrics);
        } else {
            outMetrics.setTo(DisplayUtils.getGlobalDeviceBounds(context));
        }
        AssistLog.logInfo(TAG, "FloatSessionView init outMetrics:" + outMetrics);
        // A zero side would break every limit below, so the shared default metrics are used
        // instead.
        if (outMetrics.heightPixels == 0 || outMetrics.widthPixels == 0) {
            AssistLog.logWarning(TAG, "init FloatSessionView: outMetrics is null! try get default outMetrics");
            outMetrics.setTo(CommonUtils.displayMetrics);
        }
        // E.g. 1080x2400 gives portrait; a square display counts as landscape.
        orientation = outMetrics.heightPixels > outMetrics.widthPixels ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        // Computes the smallest width in dp from the metrics, e.g. 1080 px at density 2.625 is
        // about 411; if that is larger than the configured value, context is replaced so resource
        // lookups below use the larger smallest width.
        if (GlobalApp.debugMode) {
            int current = (int)(Math.min((float)outMetrics.widthPixels / outMetrics.density,
                    (float)outMetrics.heightPixels / outMetrics.density));
            Configuration config = context.getResources().getConfiguration();
            int currentSW = config.smallestScreenWidthDp;
            if (current > currentSW) {
                Configuration newconfig = new Configuration(config);
                newconfig.smallestScreenWidthDp = current;
                context = context.createConfigurationContext(newconfig);
                LogUtil.v(current,
                    "update context smallestDp:",
                    TAG);
            }
        }

        // Initial limits from the display height, e.g. 2400 gives a minimum of 1200 and a default
        // of 1920; calcScale replaces them once the resolution is known.
        minResolutionHeight = (int) (outMetrics.heightPixels * 0.5f);
        defaultResolutionHeight = (int) (outMetrics.heightPixels * 0.8f);
        closeButtonHeight = (int) context.getResources().getDimension(R.dimen.dp_48);

        if (GlobalApp.debugMode) {
            if (!Utils.isTablet(context)) {
                minScale = VR_DEFAULT_MIN_RESOLUTION_SCALE;
                minResolutionHeight = (int) (outMetrics.widthPixels * VR_DEFAULT_MIN_RESOLUTION_SCALE);
            }
        }

        minResolutionWidth = (int) (outMetrics.widthPixels * 0.5f);

        // Outside VR, screenHeight leaves out the bars, e.g. 2400 - 80 - 130 = 2190; in VR the
        // full height is used.
        if (isVrMode) {
            maxResolutionWidth = outMetrics.widthPixels ;
        } else {
            maxResolutionWidth = (int) (outMetrics.widthPixels * 0.9f);
            statusBarHeight = DisplayUtils.getStatusBarHeight(windowManager, appStreamService);
            naviBarHeight = DisplayUtils.getNavigationBarHeight(windowManager, appStreamService);
        }

        screenWidth = outMetrics.widthPixels;

        AssistLog.logInfo(TAG, "statusBarHeight:" + statusBarHeight + " naviBarHeight:" + naviBarHeight);
        screenHeight = isVrMode ? outMetrics.heightPixels : (outMetrics.heightPixels - statusBarHeight - naviBarHeight);

        // Only the VR layout provides horizontalLayout; outside VR it stays null.
        if (isVrMode) {
            inflateView(R.layout.float_window_session_vr);
            horizontalLayout = floatView.findViewById(R.id.session_layout_horizontal);
        } else {
            inflateView(R.layout.float_window_session);
        }


        sessionView = floatView.findViewById(R.id.sessionView);
        // Rounds the video corners by eight dp and clips the content to that outline.
        sessionView.setOutlineProvider(new RoundedOutlineProvider4(
                (int) context.getResources().getDimension(R.dimen.dp_8), 1));
        sessionView.setClipToOutline(true);
        strokeLayout = floatView.findViewById(R.id.session_layout_stroke);
        closeView = floatView.findViewById(R.id.close_view);
        rootView = floatView.findViewById(R.id.session_root_view);
        miniTitleBar = floatView.findViewById(R.id.layout_mini_title_bar);
        miniTitleBar.setVisibility(View.GONE);
        titleBar = floatView.findViewById(R.id.layout_title_bar);
        // Root view touches go to onTouch and then handleResize; title bars drag the window only
        // outside VR.
        rootView.setOnTouchListener(this);
        if (!isVrMode) {
            miniTitleBar.setOnTouchListener(titleDragListener);
            titleBar.setOnTouchListener(titleDragListener);
        }
        closeImage = floatView.findViewById(R.id.image_close);
        miniTitleIcon = floatView.findViewById(R.id.mini_title_icon);
        maxTitleIcon = floatView.findViewById(R.id.max_title_icon);
        maxAppNameText = floatView.findViewById(R.id.max_appname_txt);
        maxDeviceNameText = floatView.findViewById(R.id.max_devicename_txt);
        coverLayout = floatView.findViewById(R.id.cover_session_layout);
        coverView = floatView.findViewById(R.id.cover_session_view);
        editText = floatView.findViewById(R.id.edittext);
        if (isVrMode) {
            editText.setVisibility(View.VISIBLE);
        }
        sessionView.setTouchAble(false);
        sessionView.setSurfaceTextureListenerExt(this);
        openFullView = floatView.findViewById(R.id.open_full_view);
        closeFullView = floatView.findViewById(R.id.close_full_view);
        openFullView.setOnClickListener(new FloatSessionClickListener(this, 0));
        closeFullView.setOnClickListener(new FloatSessionClickListener(this, 1));

        char[] hexDigits = DisplayUtils.HEX_DIGITS;
        // Start position: x 50, y one and a half title bar heights plus the status bar, at least
        // 120, e.g. title 48 and status 80 give 152, while title 40 with no status bar gives 120.
        posX = 50;
        posY = (int)(titleBar.getLayoutParams().height * 1.5);
        posY = (posY + statusBarHeight) < 120 ? 120 : posY + statusBarHeight;

        // Bounds are derived from the inflated title bar height, e.g. 48 gives a minimum of 28 and
        // a maximum of 60.
        if (titleBarHeight == 0) {
            titleBarHeight = titleBar.getLayoutParams().height;
        }
        minTitleBarHeight = (int) (titleBarHeight * 0.6f);
        maxTitleBarHeight = (int) (titleBarHeight * 1.25f);
        AssistLog.logInfo(TAG, "layoutMaxTitle minTitleBarHeight:" + minTitleBarHeight + ",maxTitleBarHeight:"
                + maxTitleBarHeight);

        // Final limits: in VR the whole display; outside it the height leaves room for the largest
        // title bar and the width loses a margin on each side, e.g. 1080 - 2*11 = 1058, replacing
        // the value set earlier.
        if (isVrMode) {
            maxResolutionHeight = outMetrics.heightPixels;
            maxResolutionWidth = outMetrics.widthPixels;
        } else {
            resizeMargin = (int)context.getResources().getDimension(R.dimen.dp_4);
            maxResolutionHeight = screenHeight - maxTitleBarHeight;
            maxResolutionWidth = outMetrics.widthPixels - resizeMargin * 2;
        }
        ((FloatWindowRootView) floatView).setKeyCodeEventListener(this);

    }

    /**
     * Needs a positive resolution, so call it only after setResolution has stored one. Example:
     * display 1080 wide with screenHeight 2190 and a 48 px title bar, stream 1080x2400: suitable
     * 1080/2400 = 0.45, min 0.225, default 0.36; widthScale 1.0 and heightScale (2190-48)/2400 ≈
     * 0.89, so maxScale ≈ 0.89.
     */
    public final void calcScale() {
        if ((resolutionHeight > 0 && resolutionWidth > 0) == false) {
            AssistLog.logInfo(TAG, "calcScale does not work as expected.");
            return;
        }

        // The shorter display side is the reference, so results do not depend on the device's
        // rotation.
        float defaultWidth = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        float suitableScale = isLandscapeResolution() ? defaultWidth / resolutionHeight : defaultWidth / resolutionWidth;

        boolean debugModeForLandMMSupport = false;
        if (GlobalApp.debugMode && !Utils.isTablet(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            debugModeForLandMMSupport = true;
        }

        // In this debug branch defaultScale is not recomputed and keeps its earlier value.
        if (debugModeForLandMMSupport) {
            minScale = suitableScale * VR_DEFAULT_MIN_RESOLUTION_SCALE;
            minResolutionHeight = (int) (screenWidth * VR_DEFAULT_MIN_RESOLUTION_SCALE);
        } else {
            minScale = suitableScale * 0.5f;
            defaultScale = suitableScale * 0.8f;
            minResolutionWidth = minResolutionHeight = (int) (defaultWidth * 0.5f);
            defaultResolutionHeight = (int)(defaultWidth * 0.8f);
        }

        // Resets the width limit to the full display width, replacing the margin-reduced value
        // from the constructor.
        maxResolutionWidth = outMetrics.widthPixels;

        float widthScale = maxResolutionWidth * 1.0f / resolutionWidth;
        float heightScale;
        // In VR the height limit is the screen minus the close button unless RDP runs over the app
        // stream; outside VR heightScale uses the current title bar height while the limit uses
        // the largest one.
        if (isVrMode) {
            if(isRdpOverAppStream) {
                maxResolutionHeight = screenHeight;
            } else {
                maxResolutionHeight = screenHeight - closeButtonHeight;
            }
            heightScale = maxResolutionHeight * 1.0f / resolutionHeight;
        } else {
            maxResolutionHeight = screenHeight - maxTitleBarHeight;
            maxResolutionWidth = outMetrics.widthPixels;
            heightScale = (screenHeight - titleBar.getLayoutParams().height) * 1.0f / resolutionHeight;
        }
        if (this.isLandscapeResolution()) {
            minScale = Math.min(minScale, widthScale);
            maxScale = Math.min(widthScale, heightScale);
        } else {
            minScale = Math.min(minScale, widthScale);
            maxScale = Math.min(widthScale, heightScale);
        }

        AssistLog.logInfo(TAG, "calcScale mMinScale:" + minScale + " widthScale:" + widthScale
                + " mMaxScale:" + maxScale + " heightScale:" + heightScale + ",mDefaultScale:" + defaultScale);

        AssistLog.logInfo(TAG, "calcScale mMinResolutionHeight:" + minResolutionHeight
                + " mMaxResolutionHeight:" + maxResolutionHeight + " mMaxResolutionWidth:" + maxResolutionWidth + " mMinResolutionWidth:" + minResolutionWidth
                +", mDefaultResolutionHeight:" + defaultResolutionHeight);
    }

    /**
     * The saved position and the flag are always updated, even when the layout change is skipped
     * because no frame has been rendered yet or no sessionResizer exists. Only layoutParams fields
     * change here; nothing in this method passes them to windowManager.
     */
    public final void handleFullScreen() {
        AssistLog.logInfo(TAG, "handleFullScreen");
        normalPositionX = posX;
        normalPositionY = posY;
        isFullScreen = true;
        if (!isFirstFrameRendered || (layoutParams == null)) return;

        if (sessionResizer != null) {
            posX = 0;
            posY = 0;
            layoutParams.x = 0;
            layoutParams.y = 0;

            // In VR the window fills the screen and the remote display is asked for the full size
            // minus the close button; outside VR the window takes the maximum size and resizing is
            // disabled through isInteractive.
            if (isVrMode) {
                layoutParams.height = screenHeight;
                layoutParams.width = screenWidth;

                isNeedRefresh = false;
                sessionResizer.onDisplayResized(layoutParams.width, layoutParams.height - closeButtonHeight);
            } else {
                isInteractive = false;
                layoutParams.height = maxResolutionHeight;
                layoutParams.width = maxResolutionWidth;
            }

            needNotifyResize = true;
        }
    }

    /**
     * Does nothing, and leaves isFullScreen set, when layoutParams or sessionResizer is missing.
     * Otherwise it restores the saved position, lets the window wrap its content again and
     * re-enables resizing; in VR it also asks the remote display for savedWidth by savedHeight.
     */
    public final void handleExitFullScreen(boolean isNeedNotifyAll) {
        if (layoutParams == null || sessionResizer == null) return;
        isFullScreen = false;
        posX = normalPositionX;
        posY = normalPositionY;
        layoutParams.x = normalPositionX;
        layoutParams.y = normalPositionY;
        AssistLog.logInfo(TAG, "handleExitFullScreen isNeedNotifyAll:" + isNeedNotifyAll
        + ", normalPositionX:" + normalPositionX + ", normalPositionY:" + normalPositionY);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        isInteractive = true;
        if (isVrMode) {
            isNeedRefresh = true;
            if(sessionResizer != null) {
                sessionResizer.onDisplayResized(savedWidth, savedHeight);
            }
            needNotifyResize = true;
        }
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent event) {
        // The right half resizes from the right edge and the left half from the left edge.
        // Returning false leaves the event unconsumed, so the view still handles it normally.
        int adjust = event.getX() > screenBounds.right / 2 ? RESIZE_FROM_RIGHT : RESIZE_FROM_LEFT;
        handleResize(event, adjust);
        return false;
    }

    /**
     * Down records the start state and shows the cover window, move previews the new bounds on it,
     * and up clamps the size, applies the zoom and notifies sessionResizer. Cancel only hides the
     * cover and forgets the preview.
     */
    public final void handleResize(MotionEvent event, int shift) {
        if (!isInteractive)
            return;

        if (isVrMode) {
            // Resize is not supported in VR.
            return;
        }

        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            touchDownX = rawX;
            touchDownY = rawY;
            // reset cover window when ACTION_DOWN
            ResizeCoverWindow.fillScreenSize(context, resizeCoverSize);
            // Get touchable rect from starting point.
            floatView.getGlobalVisibleRect(touchRect);

            floatView.getLocationOnScreen(viewLocation);
            // layoutParams is what the window manager was given, so the rectangle math follows it
            // when the measured location differs.
            if (viewLocation[0] != layoutParams.x || viewLocation[1] != layoutParams.y) {
                AssistLog.logVerbose(TAG, "handleResize viewlocation not equal params.x:" + layoutParams.x + " params.y:" + layoutParams.y
                        + " ViewX:" + viewLocation[0] + " ViewY:" + viewLocation[1]);
                viewLocation[0] = layoutParams.x;
                viewLocation[1] = layoutParams.y;
            }

            int startX = viewLocation[0];
            int startY = viewLocation[1];
            sessionView.getLocationInWindow(windowLocation);

            // The visible rect is moved to the window origin so move offsets can be measured
            // against viewLocation.
            touchRect.offsetTo(startX, startY);

            // Shrink touch area a bit, for safety
            touchRect.right -= resizeMargin;
            touchRect.left += resizeMargin;

            // show cover region
            ResizeCoverWindow coverWindow = ResizeCoverWindow.getInstance();
            AbsoluteLayout layout;
            // An attached, showing cover is just moved; otherwise its layout is created or reused,
            // and reusing it cancels a pending hide.
            if (coverWindow.isShowing && (layout = (AbsoluteLayout) coverWindow.layout) != null && layout.isAttachedToWindow()) {
                coverWindow.updateBounds(touchRect);
            } else {
                Log.d("ResizeCoverWindow", "add " + touchRect + ",show=" + coverWindow.isShowing + ",layout=" + coverWindow.layout);
                // An empty rectangle means nothing of the window is visible, so no cover is shown.
                if (!touchRect.isEmpty()) {
                    AbsoluteLayout currentLayout = (AbsoluteLayout) coverWindow.layout;
                    Context coverContext = (Context) coverWindow.context;
                    if (currentLayout == null) {
                        coverWindow.layout = new AbsoluteLayout(coverContext);
                    } else {
                        currentLayout.removeCallbacks((HideCoverRunnable) coverWindow.hideRunnable);
                        coverWindow.hidePending = false;
                    }
                    if ((View) coverWindow.coverView != null && ((AbsoluteLayout) coverWindow.layout).getChildCount() != 0) {
                        coverWindow.updateBounds(touchRect);
                    } else {
                        coverWindow.coverView = new View(coverContext);
                        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(touchRect.width(),
                                touchRect.height(), touchRect.left, touchRect.top);
                        ((AbsoluteLayout) coverWindow.layout).addView((View) coverWindow.coverView, params);
                    }
                    ((View) coverWindow.coverView).setBackgroundResource(R.drawable.resize_cover_window_background);
                    // If adding the window fails, isShowing stays false and the next touch down
                    // tries again.
                    try {
                        WindowManager coverWindowManager = coverContext.getSystemService(WindowManager.class);
                        AbsoluteLayout layoutToAdd = (AbsoluteLayout) coverWindow.layout;
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, 2038,
                                android.R.attr.indeterminateProgressStyle, -3);
                        params.setTitle("ResizeCoverWindow");
                        coverWindowManager.addView(layoutToAdd, params);
                        coverWindow.isShowing = true;
                    } catch (Exception e) {
                        Log.e("ResizeCoverWindow", "Failed to add ResizeCover Window!!!");
                    }
                }
            }

            // set the adjust mode when touch down
            if (shift == RESIZE_FROM_RIGHT) {
                adjustOrientation = ACTION_ADJUST_BY_HEIGHT;
            } else if (shift == RESIZE_FROM_LEFT) {
                adjustOrientation = ACTION_ADJUST_REVERSE_WITH_TOP_LEFT;
            } else {
                adjustOrientation = ACTION_ADJUST_BY_WIDTH;
            }
            // The size at touch down is the base that every move and the release scale from.
            startHeight = sessionView.getMeasuredHeight();
            startWidth = sessionView.getMeasuredWidth();
            AssistLog.logInfo(TAG, "handleResize ACTION_DOWN mAdjustOrientation:" + adjustOrientation);
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            Rect rect = tempRect;
            rect.set(touchRect);
            float offsetX = rawX - touchDownX;
            float offsetY = rawY - touchDownY;

            // Right-side example: window x 100, touch rect right 700, drag +60 gives disScale
            // 60/600 + 1 = 1.1, and a relative bottom of 1000 becomes 1100. The left side measures
            // the drag leftwards and moves rect.left; the vertical mode scales the right edge from
            // the bottom drag.
            if (adjustOrientation == ACTION_ADJUST_BY_HEIGHT) {
                disScale =  offsetX / (touchRect.right - viewLocation[0]) + 1;
                rect.bottom = touchRect.bottom - viewLocation[1];
                rect.bottom = (int) (rect.bottom * disScale) + viewLocation[1];
                rect.right = touchRect.right + (int) offsetX;
            } else if (adjustOrientation == ACTION_ADJUST_REVERSE_WITH_TOP_LEFT) {
                AssistLog.logInfo(TAG, "handleResize ADJUST_ORIENTATION_REVERSE_X");
                offsetX = touchDownX - rawX;
                disScale = offsetX / (touchRect.right - viewLocation[0]) + 1;
                rect.bottom = touchRect.bottom - viewLocation[1];
                rect.bottom = (int) (rect.bottom * disScale) + viewLocation[1];
                rect.left = touchRect.left - (int) offsetX;
            } else {
                disScale = offsetY / (touchRect.bottom - viewLocation[1]) + 1;
                rect.bottom = touchRect.bottom + (int) offsetY;
                rect.right = touchRect.right - viewLocation[0];
                rect.right = (int) (rect.right * disScale) + viewLocation[0];
            }
            scaleHeight = startHeight * disScale;
            scaleWidth = startWidth * disScale;

            // Tall streams are bounded by height and others by width; the bounds are strict, so
            // reaching a limit exactly counts as out of range.
            boolean updateCoverWindow = isLandscapeResolution()
                ?   (scaleHeight < maxResolutionHeight && scaleHeight > minResolutionHeight) // landscape
                :   (scaleWidth < maxResolutionWidth && scaleWidth > minResolutionWidth);  // portrait


            if (updateCoverWindow) {
                // update CoverWindow
                ((View) ResizeCoverWindow.getInstance().coverView).setBackgroundResource(R.drawable.resize_cover_window_background);
                ResizeCoverWindow.getInstance().updateBounds(rect);
                // clear scale exceed status when under the range
                isExceedLimit = false;
            } else {

                // reach the limitation and didn't drag back
                if ((isLandscapeResolution() ? scaleHeight : scaleWidth) >= (isLandscapeResolution() ? maxResolutionHeight : maxResolutionWidth)) {
                    isExceedLimit = true;
                }
                // reach the limitation
                ((View) ResizeCoverWindow.getInstance().coverView).setBackgroundResource(R.drawable.resize_cover_window_forbidden_background);
            }
            break;
        }

        // Schedules one delayed hide and zeroes the preview, so an up without a new move skips the
        // resize.
        case MotionEvent.ACTION_CANCEL: {
            AssistLog.logInfo(TAG, "handleResize ACTION_CANCEL");
            ResizeCoverWindow coverWindow = ResizeCoverWindow.getInstance();
            if (!coverWindow.isHidePending() && coverWindow.isShowing) {
                AbsoluteLayout hideLayout = (AbsoluteLayout) coverWindow.layout;
                if (hideLayout != null) {
                    hideLayout.postDelayed((HideCoverRunnable) coverWindow.hideRunnable, HIDE_COVER_VIEW_DELAY);
                    coverWindow.hidePending = true;
                }
            }
            scaleHeight = 0;
            scaleWidth = 0;
            break;
        }

        case MotionEvent.ACTION_UP: {
            ResizeCoverWindow coverWindow = ResizeCoverWindow.getInstance();
            if (!coverWindow.isHidePending() && coverWindow.isShowing) {
                AbsoluteLayout hideLayout = (AbsoluteLayout) coverWindow.layout;
                if (hideLayout != null) {
                    hideLayout.postDelayed((HideCoverRunnable) coverWindow.hideRunnable, HIDE_COVER_VIEW_DELAY);
                    coverWindow.hidePending = true;
                }
            }

            AssistLog.logInfo(TAG, "handleResize getSessionView h:" + sessionView.getHeight() +
                    ", w:" + sessionView.getWidth());
            AssistLog.logInfo(TAG, "handleResize scaleHeight:" + scaleHeight
                    + ",mMinResolutionHeight:" + minResolutionHeight
                    + ",mMaxResolutionHeight:" + maxResolutionHeight);
            AssistLog.logInfo(TAG, "handleResize scaleWidth:" + scaleWidth
                    + ",mMinResolutionWidth:" + minResolutionWidth
                    + ",mMaxResolutionWidth:" + maxResolutionWidth);

            // No valid move since the last down, or a cancel came first, so nothing is applied.
            if (scaleWidth <= 0 || scaleHeight <= 0) {
                AssistLog.logInfo(TAG, "handleResize scaleWidth or scaleHeight invalid! Skip resize");
                return;
            }

            // Clamps the projected size and recomputes the factor, e.g. a tall stream starting at
            // 1500 px dragged to 1100 with a minimum of 1200 becomes 1200, so disScale 0.8 and the
            // width scales by 0.8 too.
            float requestViewScale;
            if(isLandscapeResolution()) {
                if (scaleHeight < minResolutionHeight) {
                    scaleHeight = minResolutionHeight;
                } else if (scaleHeight > maxResolutionHeight) {
                    scaleHeight = maxResolutionHeight;
                }
                disScale = scaleHeight / startHeight;
                scaleWidth = startWidth * disScale;
                requestViewScale = requestScaleH;
            } else {
                if (scaleWidth < minResolutionWidth) {
                    scaleWidth = minResolutionWidth;
                } else if (scaleWidth > maxResolutionWidth) {
                    scaleWidth = maxResolutionWidth;
                }
                disScale = scaleWidth / startWidth;
                requestViewScale = requestScaleV;
            }

            // E.g. zoom 0.5 and disScale 1.2 give 0.6; only the exceed flag caps the value at
            // maxScale, and a value below minScale is raised to it.
            realScale = sessionView.getZoom() * disScale;
            AssistLog.logInfo(TAG, "handleResize mDisScale:" + disScale
                    + " realScale:" + realScale + " requestViewScale:" + requestViewScale);
            if (isExceedLimit) {
                realScale = maxScale;
                if (isVrMode) {
                    if(fullScreenEnabled ){
                        handler.post(new FloatViewTask(this, 4));
                    }
                }
            } else if (realScale < minScale) {
                realScale = minScale;
            }

            sessionView.setZoom(realScale);
            handler.sendEmptyMessageDelayed(200, 30L);

            // A left-side resize shifts the window left by the width gained, e.g. x 300 with a 120
            // px gain becomes 180, and x 50 becomes 0.
            if (adjustOrientation == ACTION_ADJUST_REVERSE_WITH_TOP_LEFT) {
                translateX = scaleWidth - startWidth;
                AssistLog.logInfo(TAG, "translateX:" + translateX);
                layoutParams.x = (viewLocation[0] - (int) translateX) >= 0 ? viewLocation[0] - (int) translateX : 0;
            }
            AssistLog.logInfo(TAG, "handleResize sessionTextureView.getMeasuredWidth:" + sessionView.getMeasuredWidth() * realScale);

            // Requested remote size is the measured size times disScale divided by the request
            // scale, rounded down to even, e.g. 1000x2000 at 1.1 gives 1100x2200, and a request
            // scale of 2 gives 550x1100.
            if (sessionResizer != null) {
                float scale = requestViewScale < 1 ? 1 : requestViewScale;
                SurfaceSizer size = SurfaceSizer.create(
                        DisplayUtils.roundDownToEven((int) (sessionView.getMeasuredWidth() * disScale / scale)),
                        DisplayUtils.roundDownToEven((int) (sessionView.getMeasuredHeight() * disScale / scale)));
                AssistLog.logInfo(TAG, "handleResize resize:" + sessionResizer.onDisplayResized(size.width, size.height));
            }
            AssistLog.logInfo(TAG, "handleResize realScale:" + realScale + ", sessionTextureView h:" + sessionView.getMeasuredHeight() * realScale);
            // Clears the preview so a later up without a move does not resize again.
            scaleHeight = 0;
            scaleWidth = 0;
            break;
        }

        default:
            break;
        }
    }

    // Returns the default scale.
    public final float setResolution(int width, int height) {
        // Clears the request scales, recomputes the limits, and in VR switches to full screen when
        // the stream is at least as wide as tall, e.g. 2400x1080.
        AssistLog.logInfo(TAG, "setResolution w:"+width + " height:" + height);
        resolutionWidth = width;
        resolutionHeight = height;
        requestScaleH = -1;
        requestScaleV = -1;
        calcScale();
        handler.sendMessage(handler.obtainMessage(100, 1, 0));
        if (isVrMode && !isLandscapeResolution() && !isFullScreen) {
            handleFullScreen();
        }
        return defaultScale;
    }

    public final void showSoftInputMethod(boolean visible) {
        // Posting runs the work from each view's message queue; showing needs isFocusable, and any
        // other call takes the hide path with two posted tasks.
        AssistLog.logInfo(TAG, "showSoftInputMethod:" + visible);
        SessionEditText imeEditText = editText;
        if (visible && isFocusable) {
            AssistLog.logInfo(TAG, "showSoftInputMethod imeEditText.requestFocus");
            imeEditText.post(new FloatViewTask(this, 5));
        } else {
            imeEditText.post(new FloatViewTask(this, 0));
            FloatViewTask task = new FloatViewTask(this, 1);
            rootView.post(task);
        }
    }

    public final synchronized void showAt(int index) {
        // Runs only while a refresh is needed or the window is not focusable, and only for at
        // least one window. The layout branch runs when screenWidth is at least screenHeight.
        if ((isNeedRefresh || !isFocusable) && index > 0) {
            int posIndex = positionIndex - 1;
            float scaleX = 1;
            float scaleY = 1;
            int minTitleBar = (int)context.getResources().getDimension(R.dimen.dp_40);
            boolean isPortrait = screenWidth < screenHeight ? false : true;
            AssistLog.logInfo(TAG, "showAt position:" + positionIndex);
            // Example: screen 2400x1000, close button 100, two windows, slot 1, 100 px gap: height
            // 900, width 900/2.35 = 382, total 764; since 864 fits, the spacing is (2400-764)/3 =
            // 545 and posX = 545. If the windows don't fit, widths shrink so all windows and one
            // more gap than windows fit across.
            if(isPortrait) {
                posY = 0;
                int scaleHeight = screenHeight - closeButtonHeight;
                int scaleWidth = (int) (scaleHeight / MM_SCALE);
                int totalWidth = scaleWidth * index;
                boolean fitByWidth = true;
                if (totalWidth + minTitleBar * positionIndex > screenWidth) {
                    scaleWidth = (screenWidth - minTitleBar * (index + 1)) / index;
                    scaleX = scaleWidth * 1.0f / resolutionWidth;
                    posX = minTitleBar * positionIndex + posIndex * scaleWidth;
                    scaleHeight = (int) (scaleWidth * MM_SCALE);
                    posY = (screenHeight - scaleHeight) / 2;
                } else {
                    scaleY = (screenHeight - closeButtonHeight) * 1.0f / resolutionHeight;
                    int deltaWidth = ((screenWidth - totalWidth) / (index + 1));
                    posX = posIndex * scaleWidth + deltaWidth * positionIndex;
                    fitByWidth = false;
                }
                float suitableScale = fitByWidth ? scaleX : scaleY;
                AssistLog.logInfo(TAG, "showAt scaleHeight:" + scaleHeight + ",scaleWidth:" + scaleWidth + ",scaleY:" + scaleY + ",scaleX:" + scaleX
                        + ", suitableScale:" + suitableScale);

                scaleY = suitableScale;
            }
            // Records the computed position as the one to restore after full screen, then posts
            // the scaling with scaleY, which stays 1 outside the layout branch.
            normalPositionX = posX;
            normalPositionY = posY;
            handler.post(new ScaleTask(this, scaleY));
        }
    }

    public final void updatePosition() {
        // The index is the number of apps for this session key; RDP windows keep their position.
        if(!isRdpOverAppStream) {
            showAt(AppStreamManager.getInstance(context).getAppsForDevice(sessionKey).size());
        } else {
            AssistLog.logInfo(TAG, "isRdpOverAppStream true, No need to update location in RDP mode.");
        }
    }

    public final void updateFullButtonState() {
        // Does nothing unless full screen is enabled; otherwise exactly one of the open and close
        // buttons is visible, following isFullScreen().
        if(!fullScreenEnabled) {
            return;
        }
        if(sessionView != null) {
            currentSessionViewScale = sessionView.getZoom();
        }
        if (isFullScreen()) {
            openFullView.setVisibility(View.GONE);
            closeFullView.setVisibility(View.VISIBLE);
        } else {
            openFullView.setVisibility(View.VISIBLE);
            closeFullView.setVisibility(View.GONE);
        }
        AssistLog.logInfo(TAG, "Close or Open Full currentSessionViewScale:" + currentSessionViewScale + ", mMaxScale:" + maxScale);
    }

    @Override
    public final void onFirstFrameRendered() {
        AssistLog.logInfo(TAG, " onFirstFrameRendered callback.");
        // Enables the layout part of handleFullScreen, then sends a handler message 2.4 seconds
        // later.
        isFirstFrameRendered = true;
        handler.sendEmptyMessageDelayed(400, 2400L);
    }

    @Override
    public final void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        AssistLog.logInfo(TAG, " onFrameResolutionChanged callback.");
        // Reacts to a new frame size only while the window is focusable.
        if(isFocusable) {
            handler.sendEmptyMessage(200);
        }
    }

    /**
     * No action is taken for these callbacks.
     */
    public final void onForegroundFrameRendered() {
    }

    public final void onDecoderCreated(long decoderCodec) {
    }
}
