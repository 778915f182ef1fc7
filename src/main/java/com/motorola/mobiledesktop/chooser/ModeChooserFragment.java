/*
 * Shows the mode chooser for one external display and launches the picked mode: mirror or
 * experience hub, desktop, TV, game, video chat or win365. onCreate reads the target display from
 * the "display_data" argument, registers a hardware-display listener that onDestroy removes, and
 * on display 1 closes itself when that display is not active. onViewCreated builds the views, back
 * handling and a trackpad state holder shared by three child views, then observes the activity's
 * device list. onStart and onStop flip HardwareDisplayManager.desktopConnected and install or
 * clear this fragment's mode callback on the shared SplashScreenManager. The static start method
 * opens the dashboard activity hosting this chooser.
 */
package com.motorola.mobiledesktop.chooser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.controller.trackpad.ChooserLayout;
import com.motorola.controller.trackpad.ChooserToolBar;
import com.motorola.controller.trackpad.TrackpadToolBar;
import com.motorola.controller.trackpad.TrackpadTutorialLayout;
import com.motorola.mobiledesktop.AttachStateListener;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.ClickAction;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.ChooserLifecycleCallback;
import com.motorola.mobiledesktop.DesktopEventHandler;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.DevicesViewModel;
import com.motorola.mobiledesktop.EqualsFilter;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.LogHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.ModeChooserCallback;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.StepListener;
import com.motorola.mobiledesktop.ToastHelper;
import com.motorola.mobiledesktop.TrackpadController;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.mobiledesktop.TrackpadStateHolder;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DisplayUtils4;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fragment is the click listener for every mode tile, and onClick tells the tiles apart by
 * comparing view references.
 */
public class ModeChooserFragment extends BaseDashBoardFragment implements View.OnClickListener {
    private static final String TAG = "ModeChooserFragment";
    /**
     * Set only at the end of a successful onCreate. initView, onStart, onStop and onDestroy return
     * early while it is false, so a fragment that finished itself in onCreate never touches the
     * listener list, toolbar or shared managers.
     */
    private boolean mCreated;
    private static final Logger log = LoggerFactory.getLogger(ModeChooserFragment.class);
    /**
     * True when the fragment's context is on display 1. It selects the CLI layout, the inset
     * handling in adjustLayout and whether back finishes the activity or pops the nav stack.
     */
    public boolean mIsCliDisplay;
    private HardwareDisplayManager mHardwareDisplayManager;
    /**
     * Stays null when the fragment has no arguments. It is passed to isActiveDisplay, the action
     * bar and the chooser layout, and isCurrentDisplay compares its device address.
     */
    private MotoWifiDisplay mMotoWifiDisplay;
    public View mRootView;
    private View mMirrorView;
    private View mDesktopView;
    /**
     * The mode tiles are looked up in refreshView, compared by reference in onClick and toggled by
     * onModeSelected, so they must be reassigned whenever the view is rebuilt.
     */
    private View mTvView;
    private View mGameView;
    private View mVideoChatView;
    private View mWccView;
    private SplashScreenManager mExternalDisplaySplashScreenManager;
    private TrackpadStateHolder mStateMachine;
    /**
     * Set by startDesktopLauncher for every mode except win365 and mirror, so the next onStop
     * finishes the activity after the launched mode has covered the chooser.
     */
    private boolean mOnStopFinished;

    /**
     * One instance is kept so the reference registered in onCreate is the same one onDestroy looks
     * for and removes.
     */
    private final StepListener mHardwareDisplayListener = new ChooserLifecycleCallback(this, 2);

    /**
     * These static methods forward to private handlers so code outside this class can call them
     * with an explicit fragment instance.
     */
    public static void dispatchDisplayListChanged(ModeChooserFragment fragment, List list) {
        fragment.onDisplayListChanged(list);
    }

    public static boolean dispatchIsCurrentDisplay(ModeChooserFragment fragment, DashboardDeviceAdapter item) {
        return fragment.isCurrentDisplay(item);
    }

    public static void dispatchModeSelected(ModeChooserFragment fragment, String mode) {
        fragment.onModeSelected(mode);
    }

    public static void dispatchConnectClick(ModeChooserFragment fragment, boolean connected, View view) {
        fragment.onConnectClick(connected, view);
    }

    public static void dispatchBackClick(ModeChooserFragment fragment, View view) {
        fragment.onBackClick(view);
    }

    /**
     * A null list or a null current display leaves navigation alone. Otherwise, if no list entry
     * matches the EqualsFilter bound to this fragment, the stack pops back to the list destination
     * and keeps it, because inclusive is false.
     */
    private void onDisplayListChanged(List list) {
        if (list != null && mMotoWifiDisplay != null
                && list.stream().noneMatch(new EqualsFilter(this, 29))) {
            MotoDesktopLog.debug(TAG,
                    "Current display is no longer in list, popping backstack to list");
            NavHostFragment.findNavController(this).popBackStack(R.id.list, false);
        }
    }

    /**
     * An entry matches only when it carries a display whose device address equals the current one
     * under Objects.equals. Two null addresses therefore count as a match, while an entry with no
     * display never matches.
     */
    private boolean isCurrentDisplay(DashboardDeviceAdapter item) {
        MotoWifiDisplay connected = item.wifiDisplay;
        return connected != null && Objects.equals(connected.mDeviceAddress,
                mMotoWifiDisplay.mDeviceAddress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.info(TAG, "onCreate");
        DesktopEventHandler.getInstance(getContext());
        // display 1 is the cli display
        mIsCliDisplay = getContext().getDisplay().getDisplayId() == 1;
        mHardwareDisplayManager = HardwareDisplayManager.getInstance(getContext());
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mMotoWifiDisplay = bundle.getParcelable("display_data");
            MotoDesktopLog.debug(TAG, "onCreate originalWifiDisplay " + mMotoWifiDisplay);
        }
        // On the CLI display, a display that is not active sends the user to the nav activity and
        // finishes the host. Returning here leaves mCreated false, so the later lifecycle
        // callbacks do nothing.
        if (!mHardwareDisplayManager.isActiveDisplay(mMotoWifiDisplay) && mIsCliDisplay) {
            Utils.openNavActivity2(getContext());
            finish();
            return;
        }
        // Registration is paired with the removal in onDestroy, which is guarded by the same
        // mCreated flag.
        mHardwareDisplayManager.addListener(mHardwareDisplayListener);
        mExternalDisplaySplashScreenManager = SplashScreenManager.getInstance(getContext());
        mCreated = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.info(TAG, "onDestroy");
        if (!mCreated) {
            return;
        }
        // The listener is found by reference identity, and remove runs only when a matching entry
        // was found.
        CopyOnWriteArrayList listeners = mHardwareDisplayManager.listeners;
        int size = listeners.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (listeners.get(i) == mHardwareDisplayListener) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            listeners.remove(mHardwareDisplayListener);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotoDesktopLog.info(TAG, "onCreateView");
        // Inflate the layout for this fragment
        int layoutResId = mIsCliDisplay
                ? R.layout.fragment_cli_mode_chooser : R.layout.fragment_mode_chooser;
        return inflater.inflate(layoutResId, container, false);
    }

    /**
     * Only a connected display reacts: the click disconnects the wifi display through the core
     * manager. When not connected the click does nothing.
     */
    private void onConnectClick(boolean connected, View view) {
        if (connected) {
            MotoDesktopCoreManager.getInstance(getContext()).disconnectWifiDisplay();
        }
    }

    public void onBackClick(View view) {
        navigationBack();
    }

    /**
     * Handles back navigation based on display type.
     *
     * For CLI display: Closes the current window
     * Otherwise: Navigates back through the nav controller
     */
    public final void navigationBack() {
        if (mIsCliDisplay) {
            finish();
        } else {
            QuickSettingsNavigator.getForceEduInstance()
                    .popBackStack2(NavHostFragment.findNavController(this));
        }
    }

    /**
     * Closes the whole host activity, not just this fragment. When the fragment is detached there
     * is no activity, so it only logs.
     */
    public final void finish() {
        if (getActivity() == null) {
            MotoDesktopLog.warn(TAG, "finish failed");
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Called from onStart and refreshCommonUI, after initView has set mRootView. Off large
     * foldables the toolbar is hidden and the nav host height is recomputed for the root view. On
     * large foldables the toolbar shows its search view instead, and the navigation flags depend
     * on whether this is the CLI display.
     */
    private void refreshToolBar() {
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            // refresh toolbar
            DashBoardCustomToolbarImpl dashBoardCustomToolbarImpl = getToolBar();
            dashBoardCustomToolbarImpl.reset();
            dashBoardCustomToolbarImpl.hideToolbar = true;
            dashBoardCustomToolbarImpl.refreshToolbar();
            setNavigationViewVisibility(!mIsCliDisplay, false);
            refreshNavHostFragmentHeight(mRootView, mIsCliDisplay);
        } else {
            // large foldable
            DashBoardCustomToolbarImpl dashBoardCustomToolbarImpl = getToolBar();
            dashBoardCustomToolbarImpl.reset();
            dashBoardCustomToolbarImpl.showSearchView = true;
            dashBoardCustomToolbarImpl.refreshToolbar();
            setNavigationViewVisibility(false, !mIsCliDisplay);
        }
    }

    /**
     * Reads the root window insets, which Android returns only for a view attached to a window.
     * For that reason initView calls this directly only once the root view is attached.
     */
    final public void adjustLayout() {
        Activity activity = getActivity();
        if (activity == null) {
            MotoDesktopLog.debug(TAG, "adjustLayout, but activity is null");
            return;
        }
        if (getView() == null) {
            MotoDesktopLog.warn(TAG, "adjustLayout, getView is null");
            return;
        }

        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        Insets statusBars = windowInsets.getInsets(WindowInsets.Type.statusBars());
        Insets navigationBars = windowInsets.getInsets(WindowInsets.Type.navigationBars());

        if (mIsCliDisplay) {
            // Example: a snippet rect of 400 by 120 pixels sizes the bottom area to 400 by 120.
            // With no snippet rect it spans the full width and is as tall as the navigation bar
            // inset, for instance 48 pixels.
            Rect snippetRect = CliManagerHelper.getSnippetRect2(getContext());
            View bottom = getView().findViewById(R.id.bottom);
            if (bottom != null) {
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) bottom.getLayoutParams();
                if (snippetRect != null) {
                    params.width = snippetRect.width();
                    params.height = snippetRect.height();
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = navigationBars.bottom;
                }
                bottom.setLayoutParams(params);
            }

            final int margin = getResources().getDimensionPixelOffset(
                    R.dimen.cli_content_margin_vertical);
            final int top = statusBars.top;

            View header = getView().findViewById(R.id.header);
            if (header != null) {
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) header.getLayoutParams();
                // Reserve space for the cli inset area
                params.topMargin = top > 0 ? top : margin;
                header.setLayoutParams(params);
            }

            View chooserLayout = getView().findViewById(R.id.chooser_layout);
            if (chooserLayout != null) {
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) chooserLayout.getLayoutParams();
                // Reserve space for the cli inset area
                params.topMargin = top > 0 ? top : margin;
                chooserLayout.setLayoutParams(params);
            }
        } else {
            // Outside the CLI display the root is padded down by the status bar height, for
            // example 63 pixels. On large foldables the padding is 0.
            int statusBarHeight;
            if (DashboardUtils.isOnLargeFoldable2(getActivity())) {
                statusBarHeight = 0;
            } else {
                statusBarHeight = statusBars.top;
            }
            mRootView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * The tile whose mode string matches is activated and the others are cleared. A null or
     * unknown mode clears them all, because equals is called on the literal. The four main tiles
     * are guarded only by mDesktopView, since refreshView assigns all four together, and the
     * mirror tile is never activated here.
     */
    private void onModeSelected(String mode) {
        LogHelper.logValue("onModeSelected: ", mode, TAG);
        if (mDesktopView != null) {
            mDesktopView.setActivated("normal".equals(mode));
            mTvView.setActivated("video".equals(mode));
            mGameView.setActivated("game".equals(mode));
            mVideoChatView.setActivated("videochat".equals(mode));
        }
        if (mWccView != null) {
            mWccView.setActivated("win365".equals(mode));
        }
    }

    /**
     * Rebuilds the view state from whether the current display is active, both when the view is
     * created and on every onStart. It also re-reads the tile references and reapplies the last
     * mode from the splash screen manager.
     */
    public final void refreshView() {
        if (getView() == null) {
            MotoDesktopLog.warn(TAG, "refreshView, getView is null");
            return;
        }
        boolean connected = mHardwareDisplayManager.isActiveDisplay(mMotoWifiDisplay);
        View iv_menu = getView().findViewById(R.id.iv_menu);
        if (iv_menu != null) {
            iv_menu.setVisibility(View.VISIBLE);
        }
        View volume = getView().findViewById(R.id.iv_volume);
        if (volume != null) {
            volume.setVisibility(connected ? View.VISIBLE : View.GONE);
        }

        View trackpad = getView().findViewById(R.id.trackpad);
        if (trackpad != null) {
            trackpad.setVisibility(View.GONE);
        }

        View dpad = getView().findViewById(R.id.dpad);
        if (dpad != null) {
            dpad.setVisibility(View.GONE);
        }

        View airMouse = getView().findViewById(R.id.air_mouse);
        if (airMouse != null) {
            airMouse.setVisibility(View.GONE);
        }

        View iv_close = getView().findViewById(R.id.icon);
        if (iv_close != null) {
            // When disconnected, the icon and the status card are dimmed to 0.38 alpha.
            iv_close.setAlpha(connected ? 1f : 0.38f);
        }
        CardView statusCv = getView().findViewById(R.id.statusCv);
        if (statusCv != null) {
            statusCv.setCardBackgroundColor(connected ?
                    getResources().getColor(R.color.rf6_0E77DA) :
                    getResources().getColor(R.color.rf6_outline));
            statusCv.setAlpha(connected ? 1f : 0.38f);
        }

        View connectLl = getView().findViewById(R.id.connectLl);
        if (connectLl != null) {
            // The connect row shows only for an active display that is not connected over HDMI. It
            // receives a fresh click action carrying the current connected state each time.
            connectLl.setVisibility(
                    connected && !mHardwareDisplayManager.isHdmiConnected()
                            ? View.VISIBLE : View.GONE);
            connectLl.setOnClickListener(new ClickAction(0, connected, this));
        }

        View bottom = getView().findViewById(R.id.bottom);
        if (bottom != null) {
            // In mirror mode the bottom area keeps its space but is hidden and disabled.
            bottom.setVisibility(isMirrorMode() ? View.INVISIBLE : View.VISIBLE);
            bottom.setEnabled(!isMirrorMode());
        }
        ImageView statusIcon = getView().findViewById(R.id.statusIcon);
        if (statusIcon != null) {
            // The status icon is a close icon when disconnected, a cable icon over HDMI, and
            // otherwise a wifi icon.
            if (!connected) {
                statusIcon.setImageResource(R.drawable.ic_close_24);
            } else if (mHardwareDisplayManager.isHdmiConnected()) {
                statusIcon.setImageResource(R.drawable.ic_dashboard_cable);
            } else {
                statusIcon.setImageResource(R.drawable.ic_dashboard_wifi);
            }
        }
        // Large foldables hide the back icon. This matches the back handler in initView, which is
        // built with the inverse of the same foldable test.
        if (DashboardUtils.isOnLargeFoldable2(getActivity())) {
            getView().findViewById(R.id.iv_back).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.iv_back).setOnClickListener(
                    new ClickDispatcher(this, 21));
        }

        if (!mIsCliDisplay) {
            getView().findViewById(R.id.title).setVisibility(View.INVISIBLE);
        }
        getView().findViewById(R.id.iv_close).setVisibility(View.GONE);

        ChooserToolBar actionBar = getView().findViewById(R.id.chooser_action_bar);
        if (actionBar != null) {
            actionBar.setMotoWifiDisplay(mMotoWifiDisplay);
        }

        mMirrorView = getView().findViewById(R.id.mirror_layout);
        if (mMirrorView != null) {
            mMirrorView.setOnClickListener(this);
        }

        // The mirror tile switches roles: in mirror mode its icon and text offer the experience
        // hub, otherwise mirroring.
        ImageView mirrorIcon = getView().findViewById(R.id.mirror_icon);
        if (mirrorIcon != null) {
            int mirrorDrawable = isMirrorMode() ? R.drawable.phone_chooser_hub :
                    R.drawable.phone_chooser_mirror;
            Drawable mMirrorIconImage = getResources().getDrawable(mirrorDrawable);
            mirrorIcon.setImageDrawable(mMirrorIconImage);
        }

        TextView mirrorText = getView().findViewById(R.id.mirror_text);
        if (mirrorText != null) {
            CharSequence mirrorDisplay = isMirrorMode() ?
                    getText(R.string.experience_hub) : getText(R.string.mode_chooser_mirror_display);
            mirrorText.setText(mirrorDisplay);
        }

        mWccView = getView().findViewById(R.id.wcc_layout);
        if (mWccView != null) {
            mWccView.setOnClickListener(this);
        }

        // Unlike the mirror and win365 tiles, these four views are dereferenced without a null
        // check, so both layouts must contain them.
        mDesktopView = getView().findViewById(R.id.desktop_layout);
        mDesktopView.setOnClickListener(this);

        mTvView = getView().findViewById(R.id.tv_layout);
        mTvView.setOnClickListener(this);

        mGameView = getView().findViewById(R.id.game_layout);
        mGameView.setOnClickListener(this);

        mVideoChatView = getView().findViewById(R.id.video_layout);
        mVideoChatView.setOnClickListener(this);

        // From Android S on, disabled tiles still deliver clicks while connected, so onClick can
        // reach its disabled branch and show the admin toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (mMirrorView != null) {
                mMirrorView.setAllowClickWhenDisabled(connected);
            }
            if (mWccView != null) {
                mWccView.setAllowClickWhenDisabled(connected);
            }
            mDesktopView.setAllowClickWhenDisabled(connected);
            mTvView.setAllowClickWhenDisabled(connected);
            mGameView.setAllowClickWhenDisabled(connected);
            mVideoChatView.setAllowClickWhenDisabled(connected);
        }

        ChooserLayout chooserLayout = getView().findViewById(R.id.chooser_layout);
        if (chooserLayout != null) {
            chooserLayout.updateLayout();
            chooserLayout.setMotoWifiDisplay(mMotoWifiDisplay);
        }

        // Highlights whichever mode the splash screen manager last recorded.
        onModeSelected(mExternalDisplaySplashScreenManager.lastMode);
    }

    /**
     * Runs from onViewCreated. It sets the root view, applies insets now or once the view is
     * attached, installs back handling, refreshes the view and then builds the trackpad state
     * holder.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        if (!mCreated) {
            return;
        }
        if (getView() == null) {
            MotoDesktopLog.warn(TAG, "initView, getView is null");
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            MotoDesktopLog.warn(TAG, "initView, getActivity is null");
            return;
        }

        mRootView = getView().findViewById(R.id.root_view);

        if (mRootView.isAttachedToWindow()) {
            adjustLayout();
        } else {
            // Insets are not available yet, so the layout work is handed to an attach-state
            // listener bound to this fragment.
            mRootView.addOnAttachStateChangeListener(new AttachStateListener(this, 2));
        }

        BackPressHandler mBackPressHandler = new BackPressHandler(
                this,
                !DashboardUtils.isOnLargeFoldable2(getActivity()),
                10);

        // Tying the callback to the view lifecycle owner removes it when this view is destroyed,
        // so a recreated view does not stack up callbacks.
        activity.getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), mBackPressHandler);


        refreshView();

        initStateMachine();
    }

    /**
     * Creates a new holder in the CHOOSER state for each created view. The toolbar, tutorial and
     * chooser layout each get the same holder and are registered as its listeners, so a state
     * change reaches all three that exist in the layout.
     */
    private void initStateMachine() {
        if (getView() == null) {
            MotoDesktopLog.warn(TAG, "initStateMachine, but view is null");
            return;
        }
        mStateMachine = new TrackpadStateHolder(getContext(),
                TrackpadState.CHOOSER, mIsCliDisplay);

        TrackpadToolBar toolBar = getView().findViewById(R.id.track_pad_action_bar);
        if (toolBar != null) {
            toolBar.setStateMachine(mStateMachine);
            mStateMachine.addListener(toolBar);
        }

        TrackpadTutorialLayout tutorial = getView().findViewById(R.id.track_pad_tutorial);
        if (tutorial != null) {
            mStateMachine.addListener(tutorial);
            tutorial.setStateMachine(mStateMachine);
        }

        ChooserLayout chooserLayout = getView().findViewById(R.id.chooser_layout);
        if (chooserLayout != null) {
            chooserLayout.setStateMachine(mStateMachine);
            mStateMachine.addListener(chooserLayout);
        }
    }

    // UI display mode 0 is mirror mode
    private boolean isMirrorMode() {
        return DisplayUtils4.getUIDisplayMode(getContext()) == 0;
    }

    /**
     * win365 and mirror finish the activity at once. Other modes defer finishing to onStop and
     * either set the manager's registered flag in mirror UI mode or open the trackpad when the
     * "ready_for_trackpad" setting reads 1, with 1 passed as the default. Every path then launches
     * the mode on the hardware manager's display.
     */
    private void startDesktopLauncher(String mode) {
        if ("win365".equals(mode) || "mirror".equals(mode)) {
            finish();
        } else {
            mOnStopFinished = true;
            if (isMirrorMode()) {
                mHardwareDisplayManager.registered = true;
            } else {
                boolean trackpad = MotorolaSettingsCompat.getSystemInt(
                        mHardwareDisplayManager.context.getContentResolver(), "ready_for_trackpad", 1) == 1;
                if (trackpad) {
                    Context appContext = MobileDesktopApplication.instance;
                    Utils.openTrackPad2(appContext);
                }
            }
        }
        // This launch also runs after finish() in the win365 and mirror path, because finish only
        // asks the activity to close.
        mExternalDisplaySplashScreenManager.launchDesktopOnDisplay(mHardwareDisplayManager.displayId, mode);
    }

    @Override
    public void onClick(View view) {
        // Disabled tiles reach here only through setAllowClickWhenDisabled. They show the
        // disabled-by-admin toast and launch nothing.
        if (!view.isEnabled()) {
            ToastHelper.makeText(getContext(), 0, this.getResources().getText(com.motorola.mobiledesktop.R.string.disabled_by_it_admin)).show();
            return;
        }
        // In mirror mode the mirror tile marks a desktop as pending and starts normal mode.
        // Otherwise it starts mirroring. Either way the activity is finished right away rather
        // than waiting for onStop.
        if (view == mMirrorView) {
            if (isMirrorMode()) {
                mExternalDisplaySplashScreenManager.desktopPending = true;
                startDesktopLauncher("normal");
            } else {
                startDesktopLauncher("mirror");
            }
            finish();
        } else if (view == mDesktopView) {
            startDesktopLauncher("normal");
        } else if (view == mTvView) {
            startDesktopLauncher("video");
        } else if (view == mGameView) {
            startDesktopLauncher("game");
        } else if (view == mVideoChatView) {
            startDesktopLauncher("videochat");
        } else if (view == mWccView) {
            startDesktopLauncher("win365");
        }
    }

    /**
     * Stored on the splash screen manager in onStart and cleared in onStop, so mode updates reach
     * only a started chooser.
     */
    private final ModeChooserCallback mModeSelectedCallback = new CallbackDispatcher3(this, 0);

    /**
     * Returns false, opening the nav activity instead, when no wifi display is active and a
     * supported lid reads closed. Otherwise it launches the dashboard activity with the display
     * currently in use and returns true.
     */
    public static boolean start(Context context) {
        MotoDesktopLog.info(TAG, "start ModeChooserActivity: ");

        boolean active = HardwareDisplayManager.getInstance(context).isWifiDisplayActive();
        boolean lidPresent = CliManagerHelper.isLidSupported();
        boolean lidClosed  = lidPresent && CliManagerHelper.getCliState(context) == CliManagerHelper.lidClosed;

        if (!active && lidClosed) {
            Utils.openNavActivity2(context);
            return false;
        }

        Intent intent = new Intent(context, DashBoardActivity.class);
        intent.putExtra("feature_id", 15);
        intent.putExtra("display_data",
                NearbyDisplaysRepository.getInstance().usingDisplay);
        // A new task is needed because the context may be the application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int displayId = Display.DEFAULT_DISPLAY;
        // The activity goes to the CLI display only when a lid is supported and showing on the CLI
        // screen is enabled. Otherwise it opens on the default display.
        if (CliManagerHelper.isLidSupported() && CliManagerHelper.isShowOnCliScreen(context)) {
            displayId = CliManagerHelper.getCliDisplay();
        }
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setLaunchDisplayId(displayId);
        context.startActivity(intent, options.toBundle());
        return true;
    }

    /**
     * Each start refreshes the toolbar and view, marks the desktop as connected and installs the
     * mode callback. It then reports the last mode at once, so the tiles are highlighted before
     * any new update arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
        MotoDesktopLog.info(TAG, "onStart");
        if (!mCreated) {
            return;
        }
        refreshToolBar();
        refreshView();
        if (mIsCliDisplay) {
            TrackpadController.getInstance(getContext()).updateTrackpadIcon(1, true);
        }
        mHardwareDisplayManager.desktopConnected = true;
        mExternalDisplaySplashScreenManager.modeChooserCallback = mModeSelectedCallback;
        // report the current mode right away
        if (mModeSelectedCallback != null) {
            mModeSelectedCallback.onModeSelected(mExternalDisplaySplashScreenManager.lastMode);
        }
    }

    /**
     * Undoes onStart in reverse. After a mode was launched from a tile, it also finishes the
     * activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        MotoDesktopLog.info(TAG, "onStop");
        if (!mCreated) {
            return;
        }
        mHardwareDisplayManager.desktopConnected = false;
        mExternalDisplaySplashScreenManager.modeChooserCallback = null;
        if (mIsCliDisplay) {
            TrackpadController.getInstance(getContext()).updateTrackpadIcon(1, false);
        }
        if (mOnStopFinished) {
            finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotoDesktopLog.info(TAG, "onViewCreated");
        // The device list comes from an activity-scoped ViewModel, and observing it with the view
        // lifecycle owner stops delivery once this view is destroyed.
        initView();
        (new androidx.lifecycle.ViewModelProvider(getActivity()).get(DevicesViewModel.class))
                .deviceList.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 6));
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    /**
     * Only the toolbar is refreshed here, and the chooser view state is left as it is.
     */
    @Override
    public void refreshCommonUI() {
        refreshToolBar();
    }
}
