/*
 * Shows and edits the settings page for one display, the MotoWifiDisplay passed in the fragment
 * arguments. onCreateView checks that every required view exists, builds mBinding, takes the
 * activity-scoped NearbyDisplaysViewModel and reads the arguments. onViewCreated then registers
 * the back callback, and initListeners wires the rows, the switches and the view-model observers.
 * updateUI rebuilds each row's visibility and text from mMotoWifiDisplay, the latest InUseDisplay
 * and the repository's saved per-device states; it reruns on onStart, on each connection update
 * and after a rename. Switch changes go to the repository's settings store through a
 * DeviceSettingUpdateTask, and back presses or forgetting the shown display pop the navigation
 * stack.
 */
package com.motorola.readyfor.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DeviceSettingUpdateTask;
import com.motorola.mobiledesktop.AppInfoBinding;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.Constants2;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.InUseDisplay;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.FragmentDisplayDeviceSettingsBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.OnBackPressedCallback;
import com.motorola.mobiledesktop.WfdConnectedDevice;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.display.ui.NearbyDisplaysDialogFragment;
import com.motorola.readyfor.display.ui.RenameDisplayDialogActivity;
import com.motorola.readyfor.display.ui.SettingsBehaviorActivity;
import com.motorola.readyfor.display.ui.SettingsRefreshRateActivity;
import com.motorola.readyfor.display.ui.SettingsResolutionActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Works in two toolbar modes chosen by mOnLargeFoldable: an in-layout toolbar with its own back
 * and menu buttons, or the activity's shared toolbar plus a menu provider.
 */
public class DisplayDeviceSettingsFragment extends BaseDashBoardFragment {
    private static final String TAG = "DisplayDeviceSettingsFragment";
    private static final long NAV_DELAY_MS = 500;

    /**
     * Set in onCreateView before onViewCreated and refreshToolbar read it, so both see the same
     * mode for the whole view lifetime.
     */
    private boolean mOnLargeFoldable = false;
    /**
     * Holds views only between onCreateView and onDestroyView; every method that touches it must
     * run inside that window.
     */
    public FragmentDisplayDeviceSettingsBinding mBinding;
    /**
     * Latest connection info from the view model; updateUI shows resolution and refresh rate only
     * when its display has the same address as mMotoWifiDisplay.
     */
    private InUseDisplay mInUseDisplay;
    /**
     * The display this page shows. It starts from the arguments and can be swapped for the in-use
     * display, and several methods change its fields in place.
     */
    private MotoWifiDisplay mMotoWifiDisplay;
    private NearbyDisplaysViewModel mViewModel;
    /**
     * Delivers the rename screen's result to handleRenameResult.
     */
    private ActivityResultLauncher mRenameLauncher;
    public int mCameFrom;

    /**
     * Enabled from creation, so it takes every back press while registered; the explicit back
     * buttons and the forget flow call it directly to share the same pop path.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            popBack();
        }
    };

    /**
     * Needs mViewModel and mBinding from onCreateView. Observers are tied to the view lifecycle
     * owner, so they stop before onDestroyView clears mBinding and cannot reach a null binding.
     */
    private void initListeners() {
        mBinding.forgetLayout.setOnClickListener(v -> showNearbyDisplays(v));

        mBinding.behaviourLayout.setOnClickListener(v -> openBehaviorSettings(v));

        // Fires for user taps and for updateUI's setChecked calls alike; the handler tells them
        // apart with isPressed.
        mBinding.radioSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleForceRotateChanged(buttonView, isChecked);
        });

        mBinding.compatibilitySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleCompatibilityModeChanged(buttonView, isChecked);
        });

        // LiveData sends its current value once the owner is started, so the page also gets the
        // connection state that existed before it opened.
        mViewModel.connectionInfoLiveData.observe(getViewLifecycleOwner(), info -> {
            handleInUseDisplayChanged((InUseDisplay) info);
        });

        // A null value, or a display with a different address, is ignored by handleForgetDisplay.
        mViewModel.forgetResultLiveData.observe(getViewLifecycleOwner(), display -> {
            handleForgetDisplay((MotoWifiDisplay) display);
        });

        mRenameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    handleRenameResult(result);
                }
        );
    }

    /**
     * Runs only for RESULT_OK with a non-null data intent and a non-null "client" extra; a
     * cancelled rename changes nothing.
     */
    private void handleRenameResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent == null) {
                return;
            }
            MotoWifiDisplay motoWifiDisplay = intent.getParcelableExtra("client");
            MotoDesktopLog.debug(TAG, "registerForActivityResult result:" + motoWifiDisplay);
            if (motoWifiDisplay == null) {
                return;
            }
            // Copies only the alias and location into the existing object, so its state, flags and
            // address stay as they were before the rename.
            mMotoWifiDisplay.mDeviceAlias = motoWifiDisplay.mDeviceAlias;
            mMotoWifiDisplay.mLocation = motoWifiDisplay.mLocation;
            updateUI();
        }
    }

    private void handleBackClick(View v) {
        mBackPressedCallback.handleOnBackPressed();
    }

    private void handleMenuBackClick(View v) {
        mBackPressedCallback.handleOnBackPressed();
    }

    @Override
    public void refreshCommonUI() {
        // do nothing
    }

    /**
     * Builds the binding by hand. The labelled block lets any failed lookup jump straight to the
     * throw at its end, skipping binding creation, and id still holds the ID that failed.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The super call's return value is not used; this method returns its own inflated root.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_display_device_settings, container, false);
        // look up every required view; the first missing one is reported below
        int id;
        // Example: if R.id.rate is absent, the block exits with id == R.id.rate, and the exception
        // message carries that ID's resource name.
        missingId:
        {
            id = R.id.back;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.behaviour;
            TextView behaviourText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (behaviourText == null) {
                break missingId;
            }
            id = R.id.behaviourEnter;
            // Some views are looked up only to prove they exist and are not passed to the binding;
            // a missing one still aborts creation.
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.behaviourLabel;
            TextView behaviourLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (behaviourLabel == null) {
                break missingId;
            }
            id = R.id.behaviourLayout;
            RelativeLayout behaviourLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (behaviourLayout == null) {
                break missingId;
            }
            id = R.id.cancelBtn;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.clipboard_remind;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.clipboard_remind_img;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.compatibility;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.compatibilityLabel;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.compatibilityLayout;
            RelativeLayout compatibilityLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (compatibilityLayout == null) {
                break missingId;
            }
            id = R.id.compatibilitySwitch;
            Switch compatibilitySwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
            if (compatibilitySwitch == null) {
                break missingId;
            }
            id = R.id.deviceCl;
            LinearLayout deviceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (deviceLayout == null) {
                break missingId;
            }
            id = R.id.forget;
            LinearLayout forgetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (forgetLayout == null) {
                break missingId;
            }
            id = R.id.fragmentToolbar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.icon;
            if ((ImageFilterView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.menu;
            ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.name;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.radio;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.radioLabel;
            TextView radioLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (radioLabel == null) {
                break missingId;
            }
            id = R.id.radioLayout;
            RelativeLayout radioLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (radioLayout == null) {
                break missingId;
            }
            id = R.id.radioSwitch;
            Switch radioSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
            if (radioSwitch == null) {
                break missingId;
            }
            id = R.id.rate;
            TextView rateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rateText == null) {
                break missingId;
            }
            id = R.id.rateEnter;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.rateLabel;
            TextView rateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rateLabel == null) {
                break missingId;
            }
            id = R.id.rateLayout;
            RelativeLayout rateLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rateLayout == null) {
                break missingId;
            }
            id = R.id.resolution;
            TextView resolutionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resolutionText == null) {
                break missingId;
            }
            id = R.id.resolutionEnter;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.resolutionLabel;
            TextView resolutionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resolutionLabel == null) {
                break missingId;
            }
            id = R.id.resolutionLayout;
            RelativeLayout resolutionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (resolutionLayout == null) {
                break missingId;
            }
            id = R.id.statusCv;
            CardView statusCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (statusCard == null) {
                break missingId;
            }
            id = R.id.statusIcon;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }
            id = R.id.tipsLl;
            LinearLayout tipsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tipsLayout == null) {
                break missingId;
            }
            id = R.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            mBinding = new FragmentDisplayDeviceSettingsBinding((LinearLayout) rootView, backButton,
                    behaviourText, behaviourLabel, behaviourLayout, cancelButton, compatibilityLayout,
                    compatibilitySwitch, deviceLayout, forgetLayout, menuButton, nameText,
                    radioLabel, radioLayout, radioSwitch, rateText, rateLabel,
                    rateLayout, resolutionText, resolutionLabel, resolutionLayout,
                    statusCard, statusIcon, tipsLayout, titleText);
            // Scoped to the activity, so this page shares the view model, and its repository, with
            // other fragments of the same activity.
            mViewModel = new ViewModelProvider((ViewModelStoreOwner) requireActivity())
                    .get(NearbyDisplaysViewModel.class);

            // Must run before onStart's updateUI, which needs mMotoWifiDisplay to render anything.
            getDisplayFromArguments();

            // Decides the toolbar mode for onViewCreated and refreshToolbar.
            mOnLargeFoldable = DashboardUtils.isOnLargeFoldable2(getActivity());
            return mBinding.root;
        }
        // Reached only through a break, so id is the missing view's ID.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With no arguments, mCameFrom stays 0 and mMotoWifiDisplay stays null, which makes updateUI
     * return early until a connection update supplies a display.
     */
    private void getDisplayFromArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Bundle.getInt gives 0 when the key is absent.
        mCameFrom = arguments.getInt("argument_key_came_from");
        mMotoWifiDisplay = arguments.getParcelable("client");
        if (mMotoWifiDisplay != null) {
            // The location always comes from its own argument and replaces whatever the parcelled
            // display held; a missing key sets it to null.
            mMotoWifiDisplay.mLocation = arguments.getString("location");
        }
        DebugLog.logWithValue(new StringBuilder("getDisplayFromArguments : ")
                .append(mMotoWifiDisplay).append("; cameFrom :"), mCameFrom, TAG);
    }

    /**
     * Sets defaults first, then lets later blocks override them, so the order of the blocks
     * decides the final visibility of each row.
     */
    private void updateUI() {
        if (mMotoWifiDisplay == null) {
            return;
        }
        MotoDesktopLog.debug(
                TAG, "updateUI:" + mMotoWifiDisplay + ", support rate:"
                        + mViewModel.repository.coreManager.isDpDisplayModeSupported());
        // Example: location "Office", empty alias, device name "TV" gives "Office TV"; with no
        // location it is just "TV".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mMotoWifiDisplay.mLocation)) {
            sb.append(mMotoWifiDisplay.mLocation).append(" ");
        }

        if (!TextUtils.isEmpty(mMotoWifiDisplay.mDeviceAlias)) {
            sb.append(mMotoWifiDisplay.mDeviceAlias);
        } else {
            sb.append(mMotoWifiDisplay.mDeviceName);
        }

        // A TextView with marquee ellipsizing scrolls only while selected, so the long labels are
        // selected here.
        mBinding.nameText.setSelected(true);
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(
                Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            mBinding.nameText.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            mBinding.nameText.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        mBinding.behaviourLabel.setSelected(true);
        mBinding.behaviourText.setSelected(true);
        mBinding.rateLabel.setSelected(true);
        mBinding.resolutionLabel.setSelected(true);
        mBinding.radioLabel.setSelected(true);

        mBinding.nameText.setText(sb);
        mBinding.forgetLayout.setVisibility(View.VISIBLE);
        mBinding.resolutionLayout.setVisibility(View.GONE);
        mBinding.rateLayout.setVisibility(View.GONE);
        // State 2 is the only state that sets the highlighted status card and can reveal the
        // resolution and refresh-rate rows; every other state takes the close icon and outline
        // colour.
        if (mMotoWifiDisplay.mActiveDisplayState == 2) {
            // An HDMI display in state 2 has its forget row hidden here.
            if (mMotoWifiDisplay.mIsHdmi) {
                mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_cable);
                mBinding.forgetLayout.setVisibility(View.GONE);
            } else {
                mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_wifi);
            }
            mBinding.statusCard.setCardBackgroundColor(
                    ReceiverCompat.getColor(getContext(), R.color.rf6_0E77DA));
            // The rows are filled only when the connection info describes this same display;
            // comparing addresses keeps a different connected display's values off this page.
            if (mInUseDisplay != null && mInUseDisplay.display != null &&
                    mInUseDisplay.display.mDeviceAddress.equals(mMotoWifiDisplay.mDeviceAddress)) {
                // The display's mode (1 desktop): the desktop's resolution is the one offered.
                int displayType = ConnectStateManager.getInstance(getContext()).displayManager.displayMode;
                // Only display mode 1 makes the resolution row visible and clickable. Other modes
                // still get the summary text but keep the row hidden.
                if (displayType == 1) {
                    mBinding.resolutionLayout.setVisibility(View.VISIBLE);
                    mBinding.resolutionLayout.setEnabled(true);
                    mBinding.resolutionText.setText(mInUseDisplay.resolution);
                    mBinding.resolutionLayout.setOnClickListener(v -> openResolutionSettings(v));
                } else {
                    mBinding.resolutionLayout.setVisibility(View.GONE);
                    mBinding.resolutionLayout.setEnabled(false);
                    mBinding.resolutionText.setText(mInUseDisplay.resolution);
                }

                // Refresh rate needs both an HDMI in-use display and core support for DP display
                // modes; otherwise the row stays hidden and disabled.
                if (mInUseDisplay.display.mIsHdmi && mViewModel.repository.coreManager.isDpDisplayModeSupported()) {
                    MotoDisplayMode mode = mViewModel.getCurrentResolution();
                    MotoDesktopLog.debug(TAG, "show refresh rate currentMode:" + mode);
                    if (mode != null) {
                        // The int cast drops any fractional part of the frame rate before it is
                        // formatted into the string.
                        mBinding.rateText.setText(getString(
                                R.string.refresh_rate,
                                (int) mode.fps
                        ));
                    }

                    mBinding.rateLayout.setVisibility(View.VISIBLE);
                    mBinding.rateLayout.setEnabled(true);
                    mBinding.rateLayout.setOnClickListener(v -> openRefreshRateSettings(v));
                } else {
                    mBinding.rateLayout.setVisibility(View.GONE);
                    mBinding.rateLayout.setEnabled(false);
                }
            }
        } else {
            // Resolution and refresh rate keep the GONE set above, so a display not in state 2
            // never shows them.
            mBinding.statusIcon.setImageResource(R.drawable.ic_close_24);
            mBinding.statusCard.setCardBackgroundColor(
                    ReceiverCompat.getColor(getContext(), R.color.rf6_outline));
        }

        // The behaviour row is hidden when a trackpad activity exists, or when the display is
        // restricted or a Chromecast.
        if (Utils.hasTrackpadActivity(MobileDesktopApplication.instance) || mMotoWifiDisplay.mIsRestricted
                || mMotoWifiDisplay.mIsChromecast) {
            MotoDesktopLog.debug(TAG, "updateUI trackpad is in taskbar or is restricted display");
            mBinding.behaviourLayout.setVisibility(View.GONE);
        } else {
            mBinding.behaviourLayout.setVisibility(View.VISIBLE);
            // The stored experience value is an index into Constants2.experienceStrings, whose
            // entry is used as a string resource ID.
            int experience = mViewModel.repository.getPreferExperience(mMotoWifiDisplay);
            LogUtil.logValue(experience, "updateUI experience:", TAG);
            mBinding.behaviourText.setText(((Integer) Constants2.experienceStrings.get(experience)).intValue());
        }

        // if enabled force rotate, show a Radio button
        if (FeatureFlags2.FORCE_ROTATE_ENABLED) {
            mBinding.radioLayout.setVisibility(View.VISIBLE);
            // a display without a stored setting counts as force rotated
            boolean forceRotate = true;
            // Only the first saved entry whose address matches is used; later duplicates are never
            // read.
            List<?> deviceStates = mViewModel.repository.savedDisplays;
            if (deviceStates != null) {
                for (Object item : deviceStates) {
                    WfdConnectedDevice state = (WfdConnectedDevice) item;
                    if (mMotoWifiDisplay.mDeviceAddress.equals(state.deviceAddr)) {
                        DebugLog.logWithValue(new StringBuilder("isForceRotate deviceAddr:")
                                        .append(mMotoWifiDisplay.mDeviceAddress).append(", forceRotate:"),
                                state.forceRotate, "NearbyDisplaysRepository");
                        // A stored value of 1 means on; any other stored value, such as 0, means
                        // off.
                        forceRotate = state.forceRotate == 1;
                        break;
                    }
                }
            }
            // Calls the change listener, but without a press, so nothing is saved or applied.
            mBinding.radioSwitch.setChecked(forceRotate);
        } else {
            mBinding.radioLayout.setVisibility(View.GONE);
        }

        // compatibility mode is only offered for displays that are neither Chromecast nor HDMI
        if (FeatureFlags2.COMPATIBILITY_MODE_ENABLED &&
                !mMotoWifiDisplay.mIsChromecast && !mMotoWifiDisplay.mIsHdmi) {
            mBinding.compatibilityLayout.setVisibility(View.VISIBLE);
            // a display without a stored setting counts as using compatibility mode
            boolean useCompatibilityMode = true;
            List<?> deviceStates = mViewModel.repository.savedDisplays;
            if (deviceStates != null) {
                for (Object item : deviceStates) {
                    WfdConnectedDevice state = (WfdConnectedDevice) item;
                    if (mMotoWifiDisplay.mDeviceAddress.equals(state.deviceAddr)) {
                        DebugLog.logWithValue(new StringBuilder("isUseCompatibilityMode deviceAddr:")
                                        .append(mMotoWifiDisplay.mDeviceAddress).append(", forceRotate:"),
                                state.useCompatibilityMode, "NearbyDisplaysRepository");
                        // Only 2 counts as on, the same value handleCompatibilityModeChanged
                        // writes when the switch is turned on.
                        useCompatibilityMode = state.useCompatibilityMode == 2;
                        break;
                    }
                }
            }
            // As with the rotate switch, the listener sees no press here and saves nothing.
            mBinding.compatibilitySwitch.setChecked(useCompatibilityMode);
        } else {
            mBinding.compatibilityLayout.setVisibility(View.GONE);
        }

        // Runs after the behaviour and rotate blocks so it can hide rows those blocks just showed.
        if (mMotoWifiDisplay.rememberedLocally == 0) {
            mBinding.forgetLayout.setVisibility(View.GONE);
            mBinding.behaviourLayout.setVisibility(View.GONE);
            mBinding.radioLayout.setVisibility(View.GONE);
        }

        // Runs last and hides nearly every row. Only the device header is removed, and the
        // resolution row is spaced and left as the earlier blocks set it.
        if (isDisplayCli()) {
            mBinding.deviceLayout.setVisibility(View.GONE);
            mBinding.behaviourLayout.setVisibility(View.GONE);
            mBinding.rateLayout.setVisibility(View.GONE);
            mBinding.radioLayout.setVisibility(View.GONE);
            mBinding.compatibilityLayout.setVisibility(View.GONE);
            mBinding.forgetLayout.setVisibility(View.GONE);
            // On the in-layout toolbar this sets the title to the display name built above.
            refreshToolbar(sb.toString());

            // change margin for the resolution layout
            LinearLayout.LayoutParams resolutionParams =
                    (LinearLayout.LayoutParams) mBinding.resolutionLayout.getLayoutParams();
            resolutionParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_40), 0,
                    getResources().getDimensionPixelSize(R.dimen.dp_18), 0);
            mBinding.resolutionLayout.requestLayout();

            // show the tips
            mBinding.tipsLayout.setVisibility(View.VISIBLE);
            mBinding.cancelButton.setVisibility(View.VISIBLE);
            mBinding.cancelButton.setOnClickListener(v -> showNearbyDisplays(v));
            // set the cancel button layout
            Rect snippetAreaRect = CliManagerHelper.getSnippetRect2(
                    MobileDesktopApplication.instance);
            Context context = getContext();
            DisplayManager displayManager = context.getSystemService(DisplayManager.class);
            LinearLayout.LayoutParams cancelParams;
            // Display 1 is asked for by ID; if it is absent, the layout falls through to the
            // snippet-rect or default margins.
            Display mainDisplay = displayManager.getDisplay(1);
            if (mainDisplay != null && (mainDisplay.getRotation() == Surface.ROTATION_90
                    || mainDisplay.getRotation() == Surface.ROTATION_270)) {
                // display 1 is in landscape
                cancelParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.dp_48));
                cancelParams.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.dp_16),
                        getResources().getDimensionPixelSize(R.dimen.dp_16),
                        getResources().getDimensionPixelSize(R.dimen.dp_100),
                        getResources().getDimensionPixelSize(R.dimen.dp_64));
            } else if (snippetAreaRect != null) {
                cancelParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.dp_48));
                // Right margin is the snippet width plus dp_50; for example a 300 px wide rect and
                // a 150 px dimension give a 450 px right margin.
                cancelParams.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.dp_16),
                        getResources().getDimensionPixelSize(R.dimen.dp_16),
                        snippetAreaRect.width() + getResources().getDimensionPixelSize(
                                R.dimen.dp_50),
                        getResources().getDimensionPixelSize(R.dimen.dp_64));
            } else {
                cancelParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.dp_48));
                cancelParams.setMargins(
                        getResources().getDimensionPixelSize(R.dimen.dp_16),
                        getResources().getDimensionPixelSize(R.dimen.dp_16),
                        getResources().getDimensionPixelSize(R.dimen.dp_260),
                        getResources().getDimensionPixelSize(R.dimen.dp_64));
            }

            // Replaces the button's layout params outright, so any margins from the layout XML are
            // dropped.
            mBinding.cancelButton.setLayoutParams(cancelParams);
        }
    }

    /**
     * Used by both the forget row and the cancel button; the dialog is shown in this fragment's
     * child fragment manager, with mode 1 and the current display.
     */
    private void showNearbyDisplays(View view) {
        NearbyDisplaysDialogFragment.newInstance(1, mMotoWifiDisplay).show(
                (DisplayDeviceSettingsFragment.this).getChildFragmentManager(), "");
    }

    /**
     * Returns when no display is loaded. The flag is set on the shared object before it is put in
     * the intent, so it stays set on this page's display too.
     */
    private void openBehaviorSettings(View view) {
        Context context = getContext();
        if (mMotoWifiDisplay == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(context, SettingsBehaviorActivity.class.getName());
        mMotoWifiDisplay.mHasMoreParams = true;
        intent.putExtra("client", mMotoWifiDisplay);
        context.startActivity(intent);
    }

    /**
     * Starts the resolution screen with no extras, so that screen must find the active display
     * itself.
     */
    private void openResolutionSettings(View view) {
        Context context = getContext();
        Intent intent = new Intent();
        intent.setClassName(context, SettingsResolutionActivity.class.getName());
        context.startActivity(intent);
    }

    private void openRefreshRateSettings(View view) {
        Context context = getContext();
        Intent intent = new Intent();
        intent.setClassName(context, SettingsRefreshRateActivity.class.getName());
        context.startActivity(intent);
    }

    /**
     * Adopts the in-use display only if no display is shown yet or its address matches; a
     * different connected display is stored but does not replace the page's display.
     */
    public void handleInUseDisplayChanged(InUseDisplay inUseDisplay) {
        MotoDesktopLog.debug(TAG, "getInUseDisplay:" + inUseDisplay);
        mInUseDisplay = inUseDisplay;
        // Missing info or a missing display counts as disconnected.
        if (mInUseDisplay != null && mInUseDisplay.display != null) {
            if (mMotoWifiDisplay == null || mMotoWifiDisplay.mDeviceAddress.equals(
                    mInUseDisplay.display.mDeviceAddress)) {
                mMotoWifiDisplay = mInUseDisplay.display;
            }
        } else {
            // A shown display in state 2 is reset to state 0 on disconnect, and an HDMI one is
            // also marked unavailable and not connectable, so updateUI draws it disconnected.
            if (mMotoWifiDisplay != null &&
                    mMotoWifiDisplay.mActiveDisplayState == 2) {
                mMotoWifiDisplay.mActiveDisplayState = 0;
                if (mMotoWifiDisplay.mIsHdmi) {
                    mMotoWifiDisplay.mIsAvailable = false;
                    mMotoWifiDisplay.mCanConnect = false;
                }
            }
        }
        // updateUI runs before the toolbar refresh. The empty label then clears the in-layout
        // title, unlike onStart's null, which leaves it.
        updateUI();
        refreshToolbar("");
    }

    /**
     * Acts only when the forgotten display has the shown display's address; other forget results
     * leave this page alone.
     */
    public void handleForgetDisplay(MotoWifiDisplay display) {
        MotoDesktopLog.debug(TAG, "handle forgot display:" + display);
        if (mMotoWifiDisplay != null && display != null && display.mDeviceAddress.equals(
                mMotoWifiDisplay.mDeviceAddress)) {
            mBackPressedCallback.handleOnBackPressed();
            // Called only after the page has popped and only on a matching address, so a
            // non-matching result keeps its value.
            mViewModel.forgetDisplay(null);
        }
    }

    /**
     * Refreshes both rows and toolbar each time the page becomes visible again, for example after
     * returning from a settings activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateUI();
        refreshToolbar(null);
    }

    /**
     * The host activity must be a BaseAppCompatActivity or the cast throws.
     */
    public boolean isDisplayCli() {
        return ((BaseAppCompatActivity) getActivity()).isDisplayCli();
    }

    /**
     * Menu provider, back callback and listeners are attached here because each needs the view
     * lifecycle that now exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On large foldables the in-layout menu button handles the menu, so the shared toolbar
        // menu is not used.
        if (!mOnLargeFoldable) {
            addMenuProvider();
        }
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), mBackPressedCallback);
        initListeners();
    }

    /**
     * Pops through QuickSettingsNavigator with this fragment's NavController rather than calling
     * the controller directly.
     */
    public final void popBack() {
        QuickSettingsNavigator.getForceEduInstance()
                .popBackStack2(NavHostFragment.findNavController(this));
    }

    /**
     * A null label leaves the in-layout title unchanged, while an empty string clears it; on the
     * shared toolbar the label is assigned as given.
     */
    private void refreshToolbar(String label) {
        showFragmentToolbar(mOnLargeFoldable);
        if (mOnLargeFoldable) {
            mBinding.backButton.setOnClickListener(v -> handleBackClick(v));
            setMenuViewOnClickListener(mBinding.menuButton);
            // set the label
            if (label != null) {
                mBinding.titleText.setText(label);
            }

            // In CLI mode the second flag is false; outside it, it is true.
            setNavigationViewVisibility(false, !isDisplayCli());
        } else {
            // The shared toolbar is reset first so no state from a previous fragment survives,
            // then given this page's label and back handler.
            DashBoardCustomToolbarImpl toolbar = getToolBar();
            toolbar.reset();
            toolbar.label = label;
            toolbar.navigationClickListener = v -> handleMenuBackClick(v);
            toolbar.refreshToolbar();
            // Outside CLI mode the first flag is true; in CLI mode it is false.
            setNavigationViewVisibility(!isDisplayCli(), false);
            //update fragment height
            refreshNavHostFragmentHeight(mBinding.root, true);
        }
    }

    /**
     * Logs instead of throwing when the fragment is detached.
     */
    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        } else {
            MotoDesktopLog.debug(TAG,
                    "finishActivity: activity is null, finish failed.");
        }
    }

    /**
     * Ignores taps while no display is loaded.
     */
    public void handleForceRotateChanged(CompoundButton buttonView, boolean isChecked) {
        if (mMotoWifiDisplay == null) {
            return;
        }

        // isPressed is true only for a real touch, which filters out updateUI's programmatic
        // setChecked.
        if (buttonView.isPressed()) {
            // save the force rotate setting, then apply it
            NearbyDisplaysRepository repository = mViewModel.repository;
            MotoDesktopLog.debug("NearbyDisplaysRepository", "updateForceRotate deviceAddr:"
                    + mMotoWifiDisplay.mDeviceAddress + ", forceRotate:" + isChecked);
            String deviceAddress = mMotoWifiDisplay.mDeviceAddress;
            AppInfoBinding settingsStore = repository.displayDataManager;
            // Saves 1 for on and 0 for off; the last argument is 0 here and 1 in the compatibility
            // handler, separating the two settings in the shared task type.
            DeviceSettingUpdateTask task =
                    new DeviceSettingUpdateTask(settingsStore, deviceAddress, isChecked ? 1 : 0, 0);
            ((ExecutorService) settingsStore.executor).execute(task);
            // Rotation is applied right away, regardless of the write handed to the executor
            // above.
            if (isChecked) {
                repository.forceRotate();
            } else {
                repository.recoverRotation();
            }
        }
    }

    /**
     * Like the rotate handler, it saves only on a real press, but applies nothing immediately.
     */
    public void handleCompatibilityModeChanged(CompoundButton buttonView, boolean isChecked) {
        if (mMotoWifiDisplay == null) {
            return;
        }

        if (buttonView.isPressed()) {
            // save the compatibility mode setting
            mMotoWifiDisplay.useCompatibilityMode = isChecked ? 2 : 0;
            // The in-memory display is updated before saving, so the value written is the one just
            // set: 2 for on, 0 for off.
            NearbyDisplaysRepository repository = mViewModel.repository;
            MotoDesktopLog.debug("NearbyDisplaysRepository",
                    "updateUseCompatibilityMode motoWifiDisplay:" + mMotoWifiDisplay);
            String deviceAddress = mMotoWifiDisplay.mDeviceAddress;
            int useCompatibilityMode = mMotoWifiDisplay.useCompatibilityMode;
            AppInfoBinding settingsStore = repository.displayDataManager;
            // The last argument 1 picks the compatibility setting, as opposed to 0 for force
            // rotate.
            DeviceSettingUpdateTask task =
                    new DeviceSettingUpdateTask(settingsStore, deviceAddress, useCompatibilityMode, 1);
            ((ExecutorService) settingsStore.executor).execute(task);
        }
    }

    /**
     * Clears the menu first so only the items inflated here are shown.
     */
    @Override
    public void onCreateMenu(Menu menu, final MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.sc2_toolbar_edit, menu);
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem menuItem) {
        // The rename screen gets the current display and replies through mRenameLauncher to
        // handleRenameResult.
        if (menuItem.getItemId() == R.id.menu_rename_device) {
            Intent intent = new Intent(getContext(), RenameDisplayDialogActivity.class);
            intent.putExtra("client", mMotoWifiDisplay);
            mRenameLauncher.launch(intent);
            return true;
        }
        // Returning false leaves other items for the other menu handlers.
        return false;
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    /**
     * Removes the menu provider before the binding is dropped, so no menu callback outlives the
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeMenuProvider();
        // When the bindings are released, NPE will occur if any view methods are called
        mBinding = null;
    }
}
