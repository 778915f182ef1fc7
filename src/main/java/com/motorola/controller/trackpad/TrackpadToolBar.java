/*
 * Top tool bar for the trackpad screens: it shows or hides its back, close, menu and volume
 * buttons and its title according to the trackpad state, and routes their clicks. onFinishInflate
 * finds the child views and makes this bar their click listener. onStateChanged then records the
 * new state in state, which getMorePopData reads when the menu button builds the popup. While
 * attached, the bar sits in the listener list of the shared HardwareDisplayManager, and it leaves
 * that list (after dismissing any open popup) when detached.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.CheckableList;
import com.motorola.mobiledesktop.ChooserLifecycleCallback;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.ConfigCallback;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.IntPair3;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TrackpadController;
import com.motorola.mobiledesktop.TrackpadState;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.display.ui.AudioSettingsDialogActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Top tool bar layout. This bar can both be seen on CHOOSER and on all the other modes, try to be
 * classify what to show and what not to show when the mode changes.
 */
public class TrackpadToolBar extends BaseTrackpadLayout {

    private static final String TAG = "TrackpadToolBar";
    private static final String KEY_TRACKPAD_MODE = "TrackpadMode";
    private static final String KEY_ENTER_MAIN_DASHBOARD = "EnterMainDashBoard";

    /**
     * Action ids carried by the IntPair3 menu entries to tell the popup items apart; the value 2
     * is not used in this file.
     */
    private static final int ACTION_MORE_ITEM_SHOW_SETTINGS = 0;
    private static final int ACTION_MORE_ITEM_SHOW_TUTORIAL = 1;
    private static final int ACTION_MORE_ITEM_SHOW_SCAN_DEVICE = 3;

    public final ConfigCallback moreItemClickListener = new ConfigCallback(this, 21);

    public static final int DEFAULT_MODE = 0;
    /**
     * Stays UNINITIALIZED until the first onStateChanged, so a menu opened before then gets the
     * non-trackpad item list from getMorePopData.
     */
    public TrackpadState state = TrackpadState.UNINITIALIZED;
    public View backButton;
    public View menuButton;
    public View closeButton;

    public TextView titleView;
    public PopupWindow morePopup;
    public View volumeButton;
    /**
     * Looked up once in the constructor; the same instance is used to add and later remove
     * stateChangeListener.
     */
    public final HardwareDisplayManager stateHub;

    public TrackpadToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateHub = HardwareDisplayManager.getInstance(context);
    }

    @Override
    public final void onStateChanged(TrackpadState pre, TrackpadState current) {
        // Worked cases: CHOOSER shows back, menu and volume and hides close and title; TUTORIAL
        // shows back and a selected title and hides close and menu, with volume GONE; any other
        // state shows close and menu and hides back and title, with volume GONE.
        boolean switchMode = (current == TrackpadState.CHOOSER);
        boolean mStartingTutorial = current == TrackpadState.TUTORIAL;
        boolean mShowBack = (mStartingTutorial || switchMode);
        boolean mShowClose = (!mStartingTutorial && !switchMode);

        // Stored before the views change so a menu opened afterwards builds its items for the new
        // state.
        state = current;
        // Each view is null-checked because it is only assigned in onFinishInflate and may be
        // absent from the inflated layout.
        if (backButton != null) {
            backButton.setVisibility(mShowBack ? VISIBLE : INVISIBLE);
        }
        if (closeButton != null) {
            closeButton.setVisibility(mShowClose ? VISIBLE : INVISIBLE);
        }

        if (titleView != null) {
            titleView.setVisibility(mStartingTutorial ? VISIBLE : INVISIBLE);
            titleView.setSelected(mStartingTutorial);
        }

        if (menuButton != null) {
            menuButton.setVisibility(mStartingTutorial ? INVISIBLE : VISIBLE);
        }

        if (volumeButton != null) {
            // GONE rather than INVISIBLE, so outside CHOOSER the volume button gives up its space
            // while the other buttons keep theirs.
            volumeButton.setVisibility(switchMode ? VISIBLE : GONE);
        }
    }

    /**
     * TRACKPAD, DPAD and AIR_MOUSE give two entries: settings, then tutorial. Every other state,
     * CHOOSER and UNINITIALIZED included, puts a connect-device entry first, but only while no
     * Wi-Fi display is active. For example, CHOOSER with no Wi-Fi display yields three items.
     */
    private List<IntPair3> getMorePopData() {
        if (state == TrackpadState.TRACKPAD || state == TrackpadState.DPAD
                || state == TrackpadState.AIR_MOUSE) {
            CheckableList mTrackpadItems = new CheckableList();
            mTrackpadItems.add(new IntPair3(R.string.trackpad_more_pop_display_settings,
                    ACTION_MORE_ITEM_SHOW_SETTINGS));
            mTrackpadItems.add(new IntPair3(R.string.trackpad_tutorial,
                    ACTION_MORE_ITEM_SHOW_TUTORIAL));
            return mTrackpadItems;
        } else {
            CheckableList mMoreItems = new CheckableList();
            boolean showConnectMenuData = !HardwareDisplayManager.getInstance(getContext())
                    .isWifiDisplayActive();

            if (showConnectMenuData) {
                mMoreItems.add(new IntPair3(R.string.connect_device_menu_item,
                        ACTION_MORE_ITEM_SHOW_SCAN_DEVICE));
            }
            mMoreItems.add(new IntPair3(R.string.trackpad_more_pop_display_settings,
                    ACTION_MORE_ITEM_SHOW_SETTINGS));
            mMoreItems.add(new IntPair3(R.string.trackpad_tutorial,
                    ACTION_MORE_ITEM_SHOW_TUTORIAL));
            return mMoreItems;
        }
    }

    /**
     * Acts only on a popup that is showing; clearing the reference makes the next menu click build
     * a new popup.
     */
    public final void dismissMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            morePopup = null;
        }
    }

    /**
     * Reads the stored mode, defaulting to 0. When there was no previous state, or the bar came
     * from TUTORIAL into CHOOSER, that mode goes to switchMode; otherwise the state machine is set
     * back to the previous state with false as its flag.
     */
    public final void onBackClicked() {
        SharedPreferences settings = Prefs.getPreferences(getContext());
        int mode = settings.getInt(KEY_TRACKPAD_MODE, DEFAULT_MODE);
        if (getPreState() == TrackpadState.UNINITIALIZED
                || (getPreState() == TrackpadState.TUTORIAL
                && getCurrentState() == TrackpadState.CHOOSER)) {
            switchMode(mode);
        } else {
            stateMachine.setState(getPreState(), false);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the bar only gets hub callbacks
        // while it is in a window.
        stateHub.addListener(stateChangeListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A popup anchored to this bar is closed before the bar leaves the window, so it does not
        // outlive its anchor.
        dismissMorePopup();
        // Searches the hub's list by identity and removes the listener only when that exact
        // instance is found.
        CopyOnWriteArrayList listeners = stateHub.listeners;
        int size = listeners.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (listeners.get(i) == stateChangeListener) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            listeners.remove(stateChangeListener);
        }
    }

    /**
     * One instance created with the bar, so the identity match on detach finds the same object
     * that was added on attach.
     */
    public final ChooserLifecycleCallback stateChangeListener = new ChooserLifecycleCallback(this, 3);

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The back, close, menu and volume views all get this bar as click listener; the title
        // view gets none.
        backButton = findViewById(R.id.iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        closeButton = findViewById(R.id.iv_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        menuButton = findViewById(R.id.iv_menu);
        if (menuButton != null) {
            menuButton.setOnClickListener(this);
        }
        titleView = findViewById(R.id.title);
        volumeButton = findViewById(R.id.iv_volume);
        if (volumeButton != null) {
            volumeButton.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        if (backButton == v) {
            onBackClicked();
        } else if (closeButton == v) {
            // The controller's listeners are told first, and only then does the code decide
            // whether to open the dashboard.
            TrackpadController.getInstance(getContext().getApplicationContext())
                    .notifyListeners();

            boolean isShowTrackpadTips = true;
            // On lid-supported devices the dashboard launch is allowed only when isShowOnCliScreen
            // is false; on other devices it stays allowed.
            if (CliManagerHelper.isLidSupported()) {
                boolean isShowDashboard = CliManagerHelper.isShowOnCliScreen(getContext());
                isShowTrackpadTips = !isShowDashboard;
            }

            SharedPreferences settings = Prefs.getPreferences(getContext());
            // Defaults to true, so the first close opens the dashboard and the false written below
            // suppresses it on every later close.
            boolean flag = settings.getBoolean(KEY_ENTER_MAIN_DASHBOARD, true);
            if (isShowTrackpadTips && flag) {
                MotoDesktopLog.debug(TAG, "1st connect, should show the main dashboard");
                // The flag is written before the launch, so a quick second click does not start
                // the dashboard again.
                Prefs.putBoolean(getContext(), KEY_ENTER_MAIN_DASHBOARD, false);
                Intent launchDashBoardIntent = new Intent(getContext(), DashBoardActivity.class);
                // NEW_TASK lets the start work from a context that is not an Activity, and
                // CLEAR_TASK with it clears any existing task before the dashboard starts.
                launchDashBoardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(launchDashBoardIntent);
            }
        } else if (menuButton == v) {
            // The menu button toggles: a click while the popup shows closes it.
            if (morePopup != null && morePopup.isShowing()) {
                dismissMorePopup();
            } else {
                // The popup content is inflated fresh on each open, so its items match the current
                // state and Wi-Fi display status.
                MorePopView morePopMenu = (MorePopView) LayoutInflater.from(getContext())
                        .inflate(R.layout.trackpad_more_pop_layout, null);
                morePopMenu.setItemClickCallback(moreItemClickListener);
                List<IntPair3> mPopContent = getMorePopData();
                morePopMenu.setItems(mPopContent);
                morePopup = new PopupWindow(morePopMenu, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside-touchable lets the popup receive touches outside its bounds, while being
                // non-focusable leaves focus with the window beneath.
                morePopup.setOutsideTouchable(true);
                morePopup.setTouchable(true);
                morePopup.setFocusable(false);
                // Measuring with unspecified specs gives the popup's natural width, which the x
                // offset below needs before it is shown.
                int widthSpec = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
                int heightSpec = MeasureSpec.makeMeasureSpec(0,
                        MeasureSpec.UNSPECIFIED);
                morePopMenu.measure(widthSpec, heightSpec);
                // x offset = button width − popup width − margin. For example, 48 − 300 − 16 =
                // −268, which puts the popup's right edge 16px left of the button's right edge,
                // directly below it.
                morePopup.showAsDropDown(menuButton,
                        menuButton.getMeasuredWidth() - morePopMenu.getMeasuredWidth()
                        - getContext().getResources().getDimensionPixelSize(
                                                R.dimen.trackpad_center_layout_horizontal_margin),
                        0);
            }
        } else if (volumeButton == v) {
            // The volume button, shown only in CHOOSER, opens the audio settings dialog activity.
            AudioSettingsDialogActivity.launch(getContext());
        }
    }

}
