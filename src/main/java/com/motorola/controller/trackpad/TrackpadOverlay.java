/*
 * Builds and runs the full-screen trackpad overlay window. It inflates one of two layouts
 * depending on whether the context's display id is 1, collects the child views it finds into a
 * list, and passes status bar, mode-select, air-mouse and pointer-mode events out to them. The
 * selected mode is stored in Prefs under "TrackpadMode" and the pointer style under "PointerMode",
 * so both survive a rebuild. The constructor must call initViews before adding the window, because
 * initViews creates the ChooserWindow that the layout params are attached to. initViews can run
 * again later to re-inflate, and it carries over whether help was open.
 */
package com.motorola.controller.trackpad;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.view.LayoutInflater;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.g_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import com.motorola.mobiledesktop.ChooserWindow;
import com.motorola.mobiledesktop.ExtendInputManager;
import com.motorola.mobiledesktop.DesktopEventHandler;

public final class TrackpadOverlay implements TrackpadStatusBar.OnStatusBarClickListener, TrackpadModeSelectView.OnModeChangedListener, AirMouseTopView.OnAirMouseModeChangeListener {
    /**
     * Shared instance from TrackpadController.getInstance; it applies or resets the pointer icon,
     * reports orientation and closes trackpads for this overlay.
     */
    public TrackpadController controller;
    public final Context context;
    /**
     * Helper view from the current inflation; initViews reads its visibility to carry it across a
     * rebuild.
     */
    public BaseHelperView helperView;
    /**
     * Created once per overlay and handed to the trackpad panels, the dpad view and the air-mouse
     * view, so all of them share the same instance across rebuilds.
     */
    public ExtendInputManager expandInputManager;
    public int initialMode = -1;
    public PopupWindow popupWindow;
    /**
     * Stays -1 until initViews reads the stored mode; 0 is treated as trackpad mode and any other
     * value as a non-trackpad mode.
     */
    public int currentMode = -1;
    /**
     * Each listener is told true when the mode becomes 0 and false otherwise, and only when the
     * mode actually changes.
     */
    public final ArrayList modeChangedListeners = new ArrayList();
    /**
     * Cleared and refilled on each initViews in registration order, which is the order in which
     * every broadcast below reaches the views.
     */
    public final ArrayList trackpadViews = new ArrayList();
    /**
     * Snapshot of the old helper view's visibility, taken just before re-inflation, so
     * shouldShowHelp reopens help on the new views.
     */
    public boolean helpVisible = false;
    /**
     * Handles a pick from the pointer-mode popup. The popup is closed first, and a pick equal to
     * the stored mode stops there. Otherwise the new mode is saved; value 1 loads the laser
     * pointer icon on the controller's display and any other value resets the icon. Finally every
     * trackpad view is told of the change.
     */
    public final PointerModeView.OnPointerModeChangedCallback pointerModeCallback = new PointerModeView.OnPointerModeChangedCallback() {
        @Override
        public final void onPointerModeClicked(int i) {
            PopupWindow popupWindow = TrackpadOverlay.this.popupWindow;
            if (popupWindow != null && popupWindow.isShowing()) {
                TrackpadOverlay.this.popupWindow.dismiss();
            }
            int pointerMode = Prefs.getInt(TrackpadOverlay.this.context, "PointerMode", 0);
            if (i == pointerMode) {
                return;
            }
            Prefs.putInt(TrackpadOverlay.this.context, "PointerMode", i);
            if (i == 1) {
                TrackpadController trackpadController = TrackpadOverlay.this.controller;
                trackpadController.applyPointerIcon(PointerIcon.load(trackpadController.context.getResources(), R.drawable.pointer_spot_laser_icon), trackpadController.displayId, true);
            } else {
                TrackpadOverlay.this.controller.resetPointerIcon();
            }
            Iterator it = TrackpadOverlay.this.trackpadViews.iterator();
            while (it.hasNext()) {
                ((ITrackpadView) it.next()).onPointerModeChanged(i);
            }
        }
    };
    public ChooserWindow overlayWindow;
    public View overlayView;
    public AirMouseRootView airMouseRootView;
    public TrackpadStatusBarTip statusBarTip;
    public TrackpadStatusBar statusBar;
    public TrackpadRootView rootView;
    public TrackpadModeSelectView modeSelectView;
    /**
     * True when the context's display id is 1; it selects the cli layout, the status bar
     * dimensions, the help rule and the mode-toggle behaviour.
     */
    public boolean secondaryDisplay;

    /**
     * Receives whether the newly chosen mode is 0.
     */
    public interface TrackpadModeChangedListener {
        void onTrackpadModeChanged(boolean isTrackpadMode);
    }

    /**
     * DesktopEventHandler is fetched only so it can be required non-null; a null handler throws
     * before any view is built.
     */
    public TrackpadOverlay(Context context) {
        MotoDesktopLog.info("TrackpadOverlay", "TrackpadOverlay this = " + this);
        this.context = context;
        DesktopEventHandler panelManager = DesktopEventHandler.getInstance(context);
        int displayId = context.getDisplay().getDisplayId();
        Objects.requireNonNull(panelManager);
        this.secondaryDisplay = displayId == 1;
        this.expandInputManager = new ExtendInputManager();
        this.controller = TrackpadController.getInstance(context.getApplicationContext());
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        // Must come before addView2: initViews creates overlayWindow, and the params are attached
        // to that new window.
        initViews();
        this.overlayWindow.addView2(createOverlayLayoutParams());
        g_2.f(new StringBuilder().append("TrackpadOverlay addView mOverView = ").append(this.overlayView).append(" InCliDisplay :"), this.secondaryDisplay, "TrackpadOverlay");
    }

    /**
     * Starts from the desktop manager's prevent-focus params when the feature flag is on and the
     * manager exists; any exception there is printed, and the code falls back to fresh params.
     * Both paths then get the same size, position, type, flags and format, so the base object only
     * contributes whatever other fields it carries.
     */
    public final WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams layoutParams = null;
        // The controller's core manager must exist; a null one throws here, outside the try.
        MotoDesktopCoreManager motoDesktopCoreManager = this.controller.desktopCoreManager;
        Objects.requireNonNull(motoDesktopCoreManager);
        try {
            if (FeatureFlags.preventFocusWindow) {
                IMotoDesktopManager iMotoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                if (iMotoDesktopManager != null) {
                    layoutParams = iMotoDesktopManager.obtainPreventFocusWindowLayoutParams();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "requestMotoPreventFocusWindowFlags MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (layoutParams != null) {
            layoutParams.width = -1;
            layoutParams.height = -1;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.type = 2;
            layoutParams.flags = -2079981304;
            layoutParams.format = -3;
        } else {
            layoutParams = new WindowManager.LayoutParams(-1, -1, 0, 0, 2, -2079981304, -3);
        }
        // Title, cutout mode and zero fit-insets types are applied on both paths; because no inset
        // types are fitted, initViews pads the status bar by the status bar height itself.
        layoutParams.setTitle("TrackpadPanel");
        layoutParams.layoutInDisplayCutoutMode = 3;
        layoutParams.setFitInsetsTypes(0);
        return layoutParams;
    }

    /**
     * May be called again on a live overlay. It builds a new ChooserWindow and removes the old
     * one, but does not add the new one; the caller must add it.
     */
    public final void initViews() {
        int trackpadMode;
        // Help visibility is captured before overlayView and helperView are replaced; on the first
        // call overlayView is null and helpVisible keeps its value.
        if (this.overlayView != null) {
            this.helpVisible = this.helperView.getVisibility() == View.VISIBLE;
        }
        // Drops the views of a previous inflation so that events reach only the new ones.
        this.trackpadViews.clear();
        this.overlayView = View.inflate(this.context, this.secondaryDisplay ? R.layout.cli_track_pad_overlay : R.layout.track_pad_overlay, null);
        WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
        ChooserWindow overlayWindow = this.overlayWindow;
        // The old window is removed, but the new one is not added here; on the first call there is
        // nothing to remove.
        if (overlayWindow != null) {
            overlayWindow.removeView();
        }
        this.overlayWindow = new ChooserWindow(windowManager, this.overlayView);
        MotoDesktopLog.info("TrackpadOverlay", LogFormatter.builder("initView mOverView = ").append(this.overlayView).append("; this = ").append(this).toString());
        // Each lookup is null-checked, so a layout without a given view simply skips that wiring;
        // this lets the two layouts hold different sets of views.
        this.statusBar = (TrackpadStatusBar) this.overlayView.findViewById(R.id.track_pad_action_bar);
        if (this.statusBar != null) {
            this.statusBar.clickListeners.add(this);
            addTrackpadView(this.statusBar);
        }
        this.rootView = (TrackpadRootView) this.overlayView.findViewById(R.id.track_pad_container);
        if (this.rootView != null) {
            addTrackpadView(this.rootView);
            ((TrackPadPanel) this.overlayView.findViewById(R.id.track_pad_panelview)).setExpandInputManager(this.expandInputManager);
        }
        this.helperView = (BaseHelperView) this.overlayView.findViewById(R.id.track_pad_helper);
        if (this.helperView != null) {
            this.helperView.setHelpCallback(new androidx.camera.core.impl.e_2(this, 2));
            addTrackpadView(this.helperView);
        }
        this.modeSelectView = (TrackpadModeSelectView) this.overlayView.findViewById(R.id.track_pad_select);
        if (this.modeSelectView != null) {
            this.modeSelectView.modeListeners.add(this);
            addTrackpadView(this.modeSelectView);
        }
        DpadRootView dpadRootView = (DpadRootView) this.overlayView.findViewById(R.id.dpad_layout);
        if (dpadRootView != null) {
            dpadRootView.helperRef = this.expandInputManager;
            addTrackpadView(dpadRootView);
        }
        AirMouseRootView airMouseRootView = (AirMouseRootView) this.overlayView.findViewById(R.id.air_mouse_layout);
        this.airMouseRootView = airMouseRootView;
        if (airMouseRootView != null) {
            ExtendInputManager panelController2 = this.expandInputManager;
            AirMouseRootView airMouseRootView2 = (AirMouseRootView) airMouseRootView;
            airMouseRootView2.sensorHelperRef = panelController2;
            airMouseRootView2.trackPadPanel.setExpandInputManager(panelController2);
            addTrackpadView(airMouseRootView);
        }
        // Both air-mouse top views feed mode picks back through onAirMouseModeChange, but they are
        // not added to trackpadViews, so they get no broadcasts from here.
        AirMouseTopView airMouseTopView = (AirMouseTopView) this.overlayView.findViewById(R.id.dpad_upper);
        if (airMouseTopView != null) {
            airMouseTopView.modeListeners.add(this);
        }
        AirMouseTopView airMouseTopView2 = (AirMouseTopView) this.overlayView.findViewById(R.id.air_mouse_upper);
        if (airMouseTopView2 != null) {
            airMouseTopView2.modeListeners.add(this);
        }
        this.statusBarTip = (TrackpadStatusBarTip) this.overlayView.findViewById(R.id.status_bar_tip);
        if (this.statusBarTip != null) {
            addTrackpadView(this.statusBarTip);
        }
        // The mode comes from Prefs, defaulting to 0. When help should show, onHelpClick runs
        // instead, and showMode is not called on this path.
        this.currentMode = getTrackpadMode();
        if (shouldShowHelp()) {
            onHelpClick();
        } else {
            showMode(this.currentMode);
        }
        // The window fits no insets, so the bar gets top padding equal to the platform status bar
        // height: the landscape variant on the secondary display, or the app's default dimen when
        // the platform lookup returns 0. Its height is that value plus the content bar height; for
        // example, a 24 px status bar and a 56 px content bar give top padding 24 and height 80.
        if (this.statusBar != null) {
            Resources resources = this.context.getResources();
            if (this.secondaryDisplay) {
                Context context = this.context;
                int identifier = context.getResources().getIdentifier("status_bar_height_landscape", "dimen", "android");
                trackpadMode = identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : context.getResources().getDimensionPixelOffset(R.dimen.status_bar_height_default);
            } else {
                Context context2 = this.context;
                int identifier2 = context2.getResources().getIdentifier("status_bar_height", "dimen", "android");
                trackpadMode = identifier2 > 0 ? context2.getResources().getDimensionPixelOffset(identifier2) : context2.getResources().getDimensionPixelOffset(R.dimen.status_bar_height_default);
            }
            int dimensionPixelOffset = (this.secondaryDisplay ? resources.getDimensionPixelOffset(R.dimen.cli_content_bar_height) : resources.getDimensionPixelOffset(R.dimen.trackpad_content_bar_height)) + trackpadMode;
            this.statusBar.setPadding(0, trackpadMode, 0, 0);
            // The cast assumes the status bar's parent is a ConstraintLayout.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) this.statusBar.getLayoutParams();
            marginLayoutParams.height = dimensionPixelOffset;
            this.statusBar.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Help shows when HasTrackpadHelp has not been set, when the secondary display is in mode 2,
     * or when help was open before a rebuild; for example, a rebuild with help open keeps it open
     * even after HasTrackpadHelp is set.
     */
    public final boolean shouldShowHelp() {
        return !Prefs.getBoolean(this.context, "HasTrackpadHelp", false) || (this.secondaryDisplay && getTrackpadMode() == 2) || this.helpVisible;
    }

    /**
     * Tells every view the mode, then shows the switch-mode tip at most once ever, and only for
     * mode 0.
     */
    public final void showMode(int i) {
        LogFormatter.logValue("showTrackpad mode = ", i, "TrackpadOverlay");
        Iterator it = this.trackpadViews.iterator();
        while (it.hasNext()) {
            ((ITrackpadView) it.next()).onShowCurrentMode(i);
        }
        // The tip needs both the tip view and an inflated overlay; without them only the broadcast
        // happens.
        if (this.statusBarTip == null || this.overlayView == null) {
            return;
        }
        boolean tipShown = Prefs.getBoolean(this.context, "ShowSwitchModeTip", false);
        Prefs.getBoolean(this.context, "ShowLaserTip", false);
        if (tipShown || i != 0) {
            return;
        }
        // The flag is saved before the anchor lookup, so if iv_mode is absent the tip is skipped
        // and is not tried again later.
        Prefs.putBoolean(this.context, "ShowSwitchModeTip", true);
        TrackpadStatusBarTip trackpadStatusBarTip = this.statusBarTip;
        View findViewById = this.overlayView.findViewById(R.id.iv_mode);
        Objects.requireNonNull(trackpadStatusBarTip);
        if (findViewById == null) {
            return;
        }
        trackpadStatusBarTip.anchorView = findViewById;
        trackpadStatusBarTip.tipText.setText(trackpadStatusBarTip.getResources().getString(R.string.trackpad_mode_tip));
        // Removing before posting leaves a single pending copy of the tip's runnable, even after
        // repeated calls.
        trackpadStatusBarTip.removeCallbacks(trackpadStatusBarTip.dismissRunnable);
        trackpadStatusBarTip.post(trackpadStatusBarTip.dismissRunnable);
    }

    /**
     * Lets each view leave help or mode select, turns an unset mode into 0, then replays the
     * current mode. Because the argument equals currentMode, onModeChanged skips saving and
     * notifying and only calls showMode.
     */
    @Override
    public final void onBackClick() {
        Iterator it = this.trackpadViews.iterator();
        while (it.hasNext()) {
            ((ITrackpadView) it.next()).onBackClick();
        }
        if (this.currentMode == -1) {
            this.currentMode = 0;
        }
        onModeChanged(this.currentMode);
    }

    @Override
    public final void onHelpClick() {
        Iterator it = this.trackpadViews.iterator();
        while (it.hasNext()) {
            ((ITrackpadView) it.next()).onHelpClick();
        }
    }

    /**
     * A real change saves the mode, tells listeners whether it is 0, refreshes the status bar's
     * rotation button and sets the pointer icon. Mode 0 always resets the icon; other modes use
     * the laser icon only when PointerMode is 1. showMode runs even when the mode is unchanged, so
     * the views re-sync either way.
     */
    @Override
    public final void onModeChanged(int i) {
        if (this.currentMode != i) {
            this.currentMode = i;
            Prefs.putInt(this.context, "TrackpadMode", this.currentMode);
            boolean isTrackpadMode = this.currentMode == 0;
            Iterator it = this.modeChangedListeners.iterator();
            while (it.hasNext()) {
                ((TrackpadModeChangedListener) it.next()).onTrackpadModeChanged(isTrackpadMode);
            }
            this.statusBar.refreshActionBar(this.currentMode);
            if (this.currentMode == 0) {
                this.controller.resetPointerIcon();
            } else if (Prefs.getInt(this.context, "PointerMode", 0) == 1) {
                TrackpadController trackpadController = this.controller;
                trackpadController.applyPointerIcon(PointerIcon.load(trackpadController.context.getResources(), R.drawable.pointer_spot_laser_icon), trackpadController.displayId, true);
            } else {
                this.controller.resetPointerIcon();
            }
        }
        showMode(i);
    }

    /**
     * On the primary display each view switches to mode select. On the secondary display there is
     * no select screen and the mode toggles directly: 0 becomes 1, and 1 or any other value
     * becomes 0.
     */
    @Override
    public final void onModeClick() {
        if (!this.secondaryDisplay) {
            Iterator it = this.trackpadViews.iterator();
            while (it.hasNext()) {
                ((ITrackpadView) it.next()).onModeClick();
            }
        } else {
            int i = this.currentMode;
            onModeChanged(i == 0 ? 1 : 0);
        }
    }

    /**
     * Inflates a new popup on each click and registers the shared callback, which dismisses the
     * popup on a pick. The view is measured unconstrained so its natural width is known before
     * showing.
     */
    @Override
    public final void onPointerModeClick() {
        PointerModeView pointerModeView = (PointerModeView) LayoutInflater.from(this.context).inflate(R.layout.air_mouse_pointer_mode_view, (ViewGroup) null);
        pointerModeView.callbacks.add(this.pointerModeCallback);
        PopupWindow popupWindow = new PopupWindow(pointerModeView, -2, -2);
        this.popupWindow = popupWindow;
        popupWindow.setOutsideTouchable(true);
        this.popupWindow.setTouchable(true);
        // Not focusable, so the popup does not take input focus from the overlay.
        this.popupWindow.setFocusable(false);
        pointerModeView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        // Shifts the popup left of the pointer-mode button by two thirds of its own width; for
        // example, a width of 300 gives an x offset of -(600)/3 = -200.
        this.popupWindow.showAsDropDown(this.overlayView.findViewById(R.id.iv_pointer_mode), (-(pointerModeView.getMeasuredWidth() * 2)) / 3, 0);
    }

    /**
     * Reads the rotation of display 0, which is not necessarily the overlay's display, and maps it
     * to the value sent to the controller: rotation 0 gives 0, 1 gives 9, 2 gives 8, and any other
     * value gives 1.
     */
    @Override
    public final void onRotationClick() {
        TrackpadController trackpadController = this.controller;
        int rotation = trackpadController.displayManager.getDisplay(0).getRotation();
        TrackpadController trackpadController2 = this.controller;
        if (trackpadController2 != null) {
            int i = 0;
            if (rotation != 0) {
                if (rotation == 1) {
                    i = 9;
                } else if (rotation == 2) {
                    i = 8;
                } else {
                    i = 1;
                }
            }
            MotoDesktopLog.info("TrackpadOverlay", "toNextOrientation screenOrientation = " + i);
            trackpadController2.notifyOrientationChanged(i);
        }
    }

    /**
     * Closes every trackpad through the controller, not only this overlay.
     */
    @Override
    public final void onCloseClick() {
        this.controller.closeAllTrackpads();
    }

    public final void addTrackpadView(ITrackpadView iTrackpadView) {
        this.trackpadViews.add(iTrackpadView);
    }

    /**
     * Returns the stored mode, or 0 when none has been saved.
     */
    public final int getTrackpadMode() {
        return Prefs.getInt(this.context, "TrackpadMode", 0);
    }

    /**
     * Air-mouse top views reuse the mode-select path, so picks made there are saved and broadcast
     * in the same way.
     */
    @Override
    public final void onAirMouseModeChange(int i) {
        onModeChanged(i);
    }
}
