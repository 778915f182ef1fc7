/*
 * Builds and drives the remote-desktop settings panel inside a fragment. createView inflates the
 * binding, gives the fragment-scoped RfaRdpViewModel the current paired device, then either asks
 * the view model to refresh that device or restores a saved resolution from shared preferences. It
 * wires click and check listeners and observes the view model's orientation, display mode,
 * resolutions and connect-result LiveData against the view lifecycle. updateMainViewUi maps a
 * ConnectResult onto the main button's style and onto the enabled state of the orientation and
 * resolution controls, while onBackPressed and resetMainViewUi close the resolution picker.
 * Large-screen devices get extra sizing, foregrounds, and the start and done buttons.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;

import java.util.ArrayList;
import java.util.List;

public final class RfaRdpView extends AppFragmentBase {
    /**
     * Assigned in createView; every method that touches views needs createView to have run first,
     * otherwise this field is still null.
     */
    public RdpViewBinding binding;
    public final Fragment fragment;

    /**
     * Decided once at construction; it gates every large-screen layout tweak and the start and
     * done buttons.
     */
    public final boolean isLargeScreen;
    public String pendingTitle;
    public final RfaRdpViewModel viewModel;
    public MotoDisplayMode displayMode;
    /**
     * Starts empty, so setButtonsEnabled keeps the resolution controls disabled until entries are
     * added.
     */
    public List displayModes = new ArrayList();
    public final HoverDispatcher hoverDispatcher = new HoverDispatcher(this, 7);

    public RfaRdpView(Fragment fragment) {
        this.fragment = fragment;
        boolean isLargeScreen = CommonUtils.isQuestDevice();
        this.isLargeScreen = isLargeScreen;
        FragmentActivity activity = fragment.getActivity();
        DashboardViewModel dashboardViewModel = new ViewModelProvider(activity).get(DashboardViewModel.class);
        if (isLargeScreen) {
            FragmentActivity vrActivity = fragment.getActivity();
            VrDashboardViewModel vrDashboardViewModel = new ViewModelProvider(vrActivity).get(VrDashboardViewModel.class);
        }
        // Scoped to the fragment, so the same view model instance backs each view created by
        // createView while the fragment lives.
        this.viewModel = new ViewModelProvider(fragment).get(RfaRdpViewModel.class);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        RdpViewBinding binding = RdpViewBinding.inflate(inflater, container);
        this.binding = binding;
        binding.rdpViewText.setSelected(true);
        // With no paired device the id becomes an empty string rather than null.
        String deviceId = getRfaInfo() == null ? "" : getRfaInfo().deviceId;
        RfaRdpViewModel rfaRdpViewModel = this.viewModel;
        rfaRdpViewModel.selectedDeviceId = deviceId;
        rfaRdpViewModel.postConnectResult();

        final Fragment fragment = this.fragment;
        Context context = fragment.getContext();
        PairedDeviceConnectStateModel rfaInfo = getRfaInfo();
        final androidx.lifecycle.MutableLiveData orientationData = rfaRdpViewModel.orientation;
        final androidx.lifecycle.MutableLiveData displayModeData = rfaRdpViewModel.displayMode;
        if (rfaInfo != null) {
            String rfaDeviceId = rfaInfo.deviceId;
            // A connect state of 1 reloads live data for the device. Any other state restores the
            // last resolution saved for that device.
            // Read as: the device holds the RDP session (DelegateType.isRdpCurrentDevice).
            if (rfaRdpViewModel.rdpManager.isRdpCurrentDevice(rfaDeviceId)) {
                rfaRdpViewModel.updateRdpData(rfaInfo.deviceId);
            } else {
                // Otherwise the last resolution stored under "rfa_last_resolution_" plus the
                // device's real id is read from the private "mobile_desktop" preferences; an
                // absent key yields an empty string, which skips JSON parsing.
                String realDeviceId = rfaInfo.realDeviceId;
                String defaultValue = Utils.defaultStringValue;
                String savedResolution = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("rfa_last_resolution_" + realDeviceId, "");
                MotoDisplayMode motoDisplayMode = null;
                if (!TextUtils.isEmpty(savedResolution)) {
                    motoDisplayMode = DebugLog.fromJson(savedResolution, MotoDisplayMode.class);
                }
                // When nothing was saved or fromJson returned null, large-screen devices fall back
                // to the default resolution from CommonUtils with 60.0f as the third argument;
                // other devices leave both LiveData values untouched.
                if (motoDisplayMode == null && CommonUtils.isQuestDevice()) {
                    Point rdpDefaultResolution = CommonUtils.getRdpDefaultResolution(MobileDesktopApplication.instance);
                    motoDisplayMode = new MotoDisplayMode(rdpDefaultResolution.x, rdpDefaultResolution.y, 60.0f);
                }
                if (motoDisplayMode != null) {
                    displayModeData.setValue(motoDisplayMode);
                    // Only width greater than height counts as landscape: 1920x1080 gives
                    // landscape, while 1080x1920 and a square 1080x1080 both give portrait.
                    orientationData.setValue(motoDisplayMode.width > motoDisplayMode.height ? MobileDesktopApplication.instance.getString(R.string.pc_display_orientation_landscape) : MobileDesktopApplication.instance.getString(R.string.pc_display_orientation_portrait));
                }
            }
        }
        if (this.isLargeScreen) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension pixel sizes are applied as
            // they are, without being scaled again.
            this.binding.rdpOrientationText.setTextSize(0, this.fragment.getResources().getDimensionPixelSize(R.dimen.sp_20));
            this.binding.rdpResolutionText.setTextSize(0, this.fragment.getResources().getDimensionPixelSize(R.dimen.sp_20));
            this.binding.resolutionLabel.setTextSize(0, this.fragment.getResources().getDimensionPixelSize(R.dimen.sp_24));
            this.binding.rdpLandscapeLayout.setMinimumHeight(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_62));
            this.binding.rdpPortraitLayout.setMinimumHeight(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_62));
            this.binding.rdpLandscapeLayout.setForeground(this.fragment.getResources().getDrawable(R.drawable.fg_vr_rdp_orientation_landscape, null));
            this.binding.rdpPortraitLayout.setForeground(this.fragment.getResources().getDrawable(R.drawable.fg_vr_rdp_orientation_portrait, null));
            int dimensionPixelSize = this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_24);
            ViewGroup.LayoutParams layoutParams = this.binding.rdpLandscapeIcon.getLayoutParams();
            layoutParams.width = dimensionPixelSize;
            layoutParams.height = dimensionPixelSize;
            this.binding.rdpLandscapeIcon.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = this.binding.rdpPortraitIcon.getLayoutParams();
            layoutParams2.width = dimensionPixelSize;
            layoutParams2.height = dimensionPixelSize;
            this.binding.rdpPortraitIcon.setLayoutParams(layoutParams2);
            this.binding.resolutionLayout.setMinimumHeight(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_72));
            this.binding.resolutionLayout.setBackground(this.fragment.getResources().getDrawable(R.drawable.vr_mode_rdp_para_btn, null));
            ViewGroup.LayoutParams layoutParams3 = this.binding.rdpResolutionIcon.getLayoutParams();
            layoutParams3.width = this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_40);
            layoutParams3.height = this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_40);
            this.binding.rdpResolutionIcon.setLayoutParams(layoutParams3);
            // -1 is MATCH_PARENT; the later setMargins call sets all four margins at once, with
            // the top taken from dp_18 and the bottom set to 0.
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.binding.viewContainer.getLayoutParams();
            layoutParams4.width = -1;
            int dimensionPixelSize2 = this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_18);
            layoutParams4.setMarginStart(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_64));
            layoutParams4.setMarginEnd(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_82));
            layoutParams4.setMargins(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_64), dimensionPixelSize2, this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_82), 0);
            this.binding.viewContainer.setLayoutParams(layoutParams4);
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.binding.rdpViewLayout.getLayoutParams();
            // Width 0 with weight 1 makes the main button take the remaining width of its
            // LinearLayout row.
            layoutParams5.width = 0;
            layoutParams5.weight = 1.0f;
            layoutParams5.setMarginStart(0);
            layoutParams5.setMarginEnd(0);
            layoutParams5.setMargins(0, 0, 0, this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_6));
            this.binding.rdpViewLayout.setLayoutParams(layoutParams5);
            this.binding.rdpViewLayout.setMinimumHeight(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_48));
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.binding.rdpViewText.getLayoutParams();
            layoutParams6.width = -1;
            this.binding.rdpViewText.setLayoutParams(layoutParams6);
            this.binding.rdpViewText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.binding.rdpMainViewLayout.getLayoutParams();
            layoutParams7.setMarginStart(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_42));
            layoutParams7.setMarginEnd(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_70));
            this.binding.rdpMainViewLayout.setLayoutParams(layoutParams7);
            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.binding.resolutionRadioGroup.getLayoutParams();
            // 8388611 is Gravity.START and -1 is MATCH_PARENT, so the picker aligns to the start
            // edge at full height.
            layoutParams8.gravity = 8388611;
            layoutParams8.height = -1;
            layoutParams8.setMarginStart(this.fragment.getResources().getDimensionPixelSize(R.dimen.dp_64));
            this.binding.resolutionRadioGroup.setLayoutParams(layoutParams8);
            // openRdpLayout gets a listener only on large screens, matching
            // setStartButtonVisibility, which changes that layout only there.
            this.binding.openRdpLayout.setOnClickListener(new RdpClickListener(this, 0));
        }
        // Each listener is built with this view and an index, and each clickable control gets a
        // distinct index.
        this.binding.rdpViewLayout.setOnClickListener(new RdpClickListener(this, 2));
        this.binding.resolutionLayout.setOnClickListener(new RdpClickListener(this, 3));
        this.binding.rdpLandscapeLayout.setOnClickListener(new RdpClickListener(this, 4));
        this.binding.rdpPortraitLayout.setOnClickListener(new RdpClickListener(this, 5));
        this.binding.resolutionRadioGroup.setOnCheckedChangeListener(new CheckChangeListener(this, 3));
        // Observers are bound to the view lifecycle owner, so LiveData stops delivering once the
        // view is destroyed, and a new view registers fresh observers.
        orientationData.observe(fragment.getViewLifecycleOwner(), new RfaRdpViewObserver(this, 1));
        displayModeData.observe(fragment.getViewLifecycleOwner(), new RfaRdpViewObserver(this, 2));
        rfaRdpViewModel.resolutions.observe(fragment.getViewLifecycleOwner(), new RfaRdpViewObserver(this, 3));
        rfaRdpViewModel.connectResult.observe(fragment.getViewLifecycleOwner(), new RfaRdpViewObserver(this, 0));
        this.binding.resolutionDoneLayout.setOnClickListener(new RdpClickListener(this, 1));
        return this.binding.rootLayout;
    }

    /**
     * Consumes back only while the resolution picker is shown: it hides the picker and the done
     * button, brings back the main layout and button, and returns true; otherwise it returns false
     * so the caller handles back.
     */
    @Override
    public final boolean onBackPressed() {
        if (this.binding.resolutionRadioGroup.getVisibility() != View.VISIBLE) {
            return false;
        }
        setRdpButtonVisibility(8);
        this.binding.rdpMainViewLayout.setVisibility(View.VISIBLE);
        this.binding.rdpViewLayout.setVisibility(View.VISIBLE);
        this.binding.resolutionRadioGroup.setVisibility(View.GONE);
        return true;
    }

    /**
     * Applies the main button's text, background and text colour from resource ids; on large
     * screens the rf6_dashboard_btn background, used for the stop state, gets the outline
     * foreground and any other background gets the filled one.
     */
    public final void setButtonStyle(int textRes, int backgroundRes, int colorRes) {
        this.binding.rdpViewLayout.setBackground(this.fragment.getResources().getDrawable(backgroundRes));
        this.binding.rdpViewText.setText(textRes);
        this.binding.rdpViewText.setTextColor(this.fragment.getResources().getColor(colorRes));
        if (this.isLargeScreen) {
            if (backgroundRes == R.drawable.rf6_dashboard_btn) {
                this.binding.rdpViewLayout.setForeground(this.fragment.getResources().getDrawable(R.drawable.fg_vr_btn_outline_primary, null));
            } else {
                this.binding.rdpViewLayout.setForeground(this.fragment.getResources().getDrawable(R.drawable.fg_vr_btn_filled_primary, null));
            }
        }
    }

    /**
     * Looks up the paired device from the RemoteClientManager singleton by
     * Utils.defaultStringValue; the result may be null, which createView checks.
     */
    public final PairedDeviceConnectStateModel getRfaInfo() {
        RemoteClientManager repository = RemoteClientManager.getInstance();
        Context context = this.fragment.getContext();
        String defaultValue = Utils.defaultStringValue;
        return repository.getDevice(defaultValue);
    }

    /**
     * Maps a connect result to the main button: null, state 0 or 3 reset it; state 1 with
     * displayMode 1 shows the connect title and disables it; state 2 with displayMode 1 shows the
     * stop title and enables it; state 1 or 2 with another displayMode resets; any other state
     * leaves the UI unchanged.
     */
    public final void updateMainViewUi(ConnectResult connectResult) {
        MotoDesktopLog.debug("RfaRdpView", "updateMainViewUi:" + connectResult);
        if (connectResult == null) {
            resetMainViewUi();
            return;
        }
        int i = connectResult.connectState;
        if (i == 0 || i == 3) {
            resetMainViewUi();
            return;
        }
        if (i == 1) {
            DebugLog.appendAndLog(new StringBuilder("Connecting:"), connectResult.displayMode, "RfaRdpView");
            if (connectResult.displayMode == 1) {
                setButtonsEnabled(false);
                setButtonStyle(R.string.rdp_connect_title, R.drawable.mode_rdp_feature_btn, R.color.rf6_on_primary);
                this.binding.rdpViewLayout.setEnabled(false);
                setStartButtonVisibility(8);
                return;
            }
            resetMainViewUi();
            return;
        }
        if (i != 2) {
            return;
        }
        if (connectResult.displayMode == 1) {
            StringBuilder sb = new StringBuilder("mResolution:");
            MotoDisplayMode motoDisplayMode = this.displayMode;
            MotoDesktopLog.debug("RfaRdpView", sb.append(motoDisplayMode == null ? "null" : motoDisplayMode).toString());
            this.binding.rdpViewLayout.setEnabled(true);
            setButtonsEnabled(true);
            setButtonStyle(R.string.rdp_stop_title, R.drawable.rf6_dashboard_btn, R.color.rf6_primary);
            // The start button stays hidden while the resolution picker is open and is shown again
            // once it closes.
            if (this.binding.resolutionRadioGroup.getVisibility() != View.VISIBLE) {
                setStartButtonVisibility(0);
                return;
            } else {
                setStartButtonVisibility(8);
                return;
            }
        }
        resetMainViewUi();
    }

    /**
     * Takes View visibility constants (0 visible, 8 gone); calls on other devices are ignored
     * because only large screens show this button.
     */
    public final void setStartButtonVisibility(int visibility) {
        if (this.isLargeScreen) {
            this.binding.openRdpLayout.setVisibility(visibility);
        }
    }

    /**
     * Same rule as setStartButtonVisibility, applied to the picker's done button.
     */
    public final void setRdpButtonVisibility(int visibility) {
        if (this.isLargeScreen) {
            this.binding.resolutionDoneLayout.setVisibility(visibility);
        }
    }

    /**
     * Returns the panel to its idle state: closes the picker if open, restores the start title and
     * filled style, disables the resolution controls and hides the start button, while the main
     * button stays visible and enabled.
     */
    public final void resetMainViewUi() {
        this.binding.rdpViewLayout.setVisibility(View.VISIBLE);
        this.binding.rdpViewLayout.setEnabled(true);
        if (this.binding.resolutionRadioGroup.getVisibility() == View.VISIBLE) {
            this.binding.resolutionRadioGroup.setVisibility(View.GONE);
            setRdpButtonVisibility(8);
            this.binding.rdpMainViewLayout.setVisibility(View.VISIBLE);
        }
        setButtonsEnabled(false);
        setButtonStyle(R.string.rdp_start_title, R.drawable.mode_rdp_feature_btn, R.color.rf6_on_primary);
        setStartButtonVisibility(8);
    }

    /**
     * Orientation controls are always enabled; resolution controls follow the flag, which is
     * forced to false when displayModes is empty, so setButtonsEnabled(true) with no modes still
     * disables them.
     */
    public final void setButtonsEnabled(boolean enabled) {
        if (enabled && this.displayModes.size() == 0) {
            enabled = false;
        }
        this.binding.rdpOrientationText.setEnabled(true);
        this.binding.rdpPortraitLayout.setEnabled(true);
        this.binding.rdpPortraitIcon.setEnabled(true);
        this.binding.rdpPortraitText.setEnabled(true);
        this.binding.rdpLandscapeLayout.setEnabled(true);
        this.binding.rdpLandscapeIcon.setEnabled(true);
        this.binding.rdpLandscapeText.setEnabled(true);
        this.binding.rdpResolutionText.setEnabled(enabled);
        this.binding.resolutionLayout.setEnabled(enabled);
        this.binding.resolutionLabel.setEnabled(enabled);
        this.binding.rdpResolutionIcon.setEnabled(enabled);
    }
}
