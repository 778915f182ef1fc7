/*
 * Builds the quick-settings panel for screen sharing with one paired device: choosing mirror or
 * virtual display, starting the share, and setting auto-start. The constructor gets the fragment's
 * RDP presenter, the activity's shared dashboard model and the screen-share service helper, then
 * registers a client-change callback with that helper. createView inflates the binding and reads
 * the device record, form factor and stored display mode. It then hides options the device lacks,
 * wires listeners and observers, and attaches the lifecycle observer that later removes the
 * callback. The other methods use the binding, so createView must run first.
 */
package com.motorola.readyfor.remotedesktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.motorola.mobiledesktop.ViewScreenShareBinding;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DesktopEventHandler;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.DisplayModeClickListener;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RdpPresenter;
import com.motorola.mobiledesktop.RemoteClientListenerAdapter;
import com.motorola.mobiledesktop.ScreenShareObserver;
import com.motorola.mobiledesktop.ScreenShareServiceHelper;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.SwitchRunnable;
import com.motorola.mobiledesktop.Utils;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.readyfor.qs.ui.QuickSettingOnlineFragment;
import com.motorola.mobiledesktop.AppFragmentBase;

import java.util.Collections;
import java.util.Map;

public final class ScreenShareView extends AppFragmentBase {
    /**
     * Only createView assigns this. Every other method dereferences it.
     */
    public ViewScreenShareBinding binding;
    public final QuickSettingOnlineFragment fragment;
    public PairedDeviceConnectStateModel deviceInfo;
    /**
     * Form factor from DeviceFeatures.getFormFactor. A value of 2 selects the tablet strings and
     * hides the auto-start row.
     */
    public int deviceMode;
    /**
     * Display mode read from the "screen_display_mode" preference.
     */
    public int displayMode;
    public final ScreenShareServiceHelper deviceManager;
    /**
     * Type of the presenter's current linked device, or -1 when there is none. Only 4 lets
     * refreshAutoStart show its row.
     */
    public int sourceType;
    public final DashboardViewModel sharedViewModel;
    public final RdpPresenter viewModel;
    /**
     * The lifecycle observer installs this on the RDP service helper at ON_RESUME and clears it at
     * ON_STOP.
     */
    public final DesktopEventHandler resumeCallback = new DesktopEventHandler(this, 20);
    /**
     * Registered in the constructor and removed at ON_DESTROY. Keep the two paired so the helper
     * drops this view once it is destroyed.
     */
    public final RemoteClientListenerAdapter clientChangeCallback = new RemoteClientListenerAdapter(this, 9);

    /**
     * The presenter is scoped to this fragment, while the dashboard model is scoped to the hosting
     * activity and so shared with its other fragments. ViewModelProvider needs a non-null
     * activity, so the fragment must already be attached.
     */
    public ScreenShareView(QuickSettingOnlineFragment fragment) {
        this.fragment = fragment;
        this.viewModel = new androidx.lifecycle.ViewModelProvider(this.fragment).get(RdpPresenter.class);
        this.sharedViewModel = new ViewModelProvider(this.fragment.getActivity()).get(DashboardViewModel.class);
        this.deviceManager = ScreenShareServiceHelper.sharedLimiter.getInstance(MobileDesktopApplication.instance);
        this.deviceManager.addServiceStatusListener(this.clientChangeCallback);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        Context context;
        this.binding = ViewScreenShareBinding.inflate(inflater, container);
        RemoteClientManager deviceStateListRepository = RemoteClientManager.getInstance();
        QuickSettingOnlineFragment quickSettingOnlineFragment = this.fragment;
        quickSettingOnlineFragment.getContext();
        // Uses deviceId from the base class. The device must be found, because its type and scType
        // are read below without a check.
        this.deviceInfo = deviceStateListRepository.getDevice(this.deviceId);
        this.binding.actionButton.setSelected(true);
        this.viewModel.refresh();
        PairedDeviceConnectStateModel deviceStatus = this.viewModel.linkState.currentDevice;
        // sourceType is taken from the presenter's link state right after refresh. With no current
        // device it is -1, which keeps the auto-start row from being shown.
        this.sourceType = deviceStatus != null ? deviceStatus.type : -1;
        this.deviceMode = DeviceFeatures.getFormFactor(this.fragment.getContext());
        quickSettingOnlineFragment = this.fragment;
        context = quickSettingOnlineFragment.getContext();
        // An unset display mode (-1) falls back to 0.
        this.displayMode = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("screen_display_mode", -1) == -1 ? 0
                : context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("screen_display_mode", -1);
        // The same listener class serves all three controls, told apart by its second argument: 0
        // for mirror, 1 for virtual, 2 for the action button.
        this.binding.mirrorLayout.setOnClickListener(new DisplayModeClickListener(this, 0));
        context = this.fragment.getContext();
        PairedDeviceConnectStateModel device = this.deviceInfo;
        // Mode 1 is checked for the mirror option and mode 4 for the virtual option. An
        // unsupported option is set to GONE rather than disabled.
        if (!VirtualPhoneManager.hasDisplayFlag(context, device.type, device.scType, 1)) {
            this.binding.mirrorLayout.setVisibility(View.GONE);
        }
        this.binding.virtualLayout.setOnClickListener(new DisplayModeClickListener(this, 1));
        context = this.fragment.getContext();
        device = this.deviceInfo;
        if (!VirtualPhoneManager.hasDisplayFlag(context, device.type, device.scType, 4)) {
            this.binding.virtualLayout.setVisibility(View.GONE);
        }
        this.binding.actionButton.setOnClickListener(new DisplayModeClickListener(this, 2));
        // Observing with the view's lifecycle owner lets LiveData drop this observer when the view
        // is destroyed.
        this.viewModel.connectResult.observe(this.fragment.getViewLifecycleOwner(), new ScreenShareObserver(this, 0));
        // In restricted builds the virtual option is hidden even when the display-flag check above
        // passed.
        if (FeatureFlags.RESTRICTED_FEATURES) {
            this.binding.virtualLayout.setVisibility(View.GONE);
        }
        // Form factor 2 gets the tablet titles and mirror description; any other value gets the
        // phone ones.
        if (this.deviceMode == 2) {
            this.binding.mirrorTitleTv.setText(R.string.mirror_tablet);
            this.binding.virtualTitleTv.setText(R.string.virtual_tablet);
            this.binding.mirrorDescTv.setText(R.string.screen_share_mirror_tablet_desc);
        } else {
            this.binding.mirrorTitleTv.setText(R.string.mirror_phone);
            this.binding.mirrorDescTv.setText(R.string.screen_share_mirror_phone_desc);
            this.binding.virtualTitleTv.setText(R.string.virtual_phone);
        }
        // Runs after deviceMode and sourceType are set, because refreshAutoStart branches on both.
        refreshAutoStart();
        this.sharedViewModel.pairedDevices.observe(this.fragment.getViewLifecycleOwner(), new ScreenShareObserver(this, 1));
        // Only connect status 1 or 2 updates visibility. In that case the argument is false when
        // the connected client is this device, and true when it is another device or no client is
        // returned.
        boolean z = this.deviceManager.connectStatus == 1 || this.deviceManager.connectStatus == 2;
        if (z) {
            boolean z2;
            RemoteClient client = this.deviceManager.getConnectedClient();
            if (client != null) {
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                this.fragment.getContext();
                z2 = true ^ deviceHelper.isSameDevice(client.getDeviceId(), this.deviceId);
            } else {
                z2 = true;
            }
            updateVisibility(z2);
        }
        // Registered on the view lifecycle, so the resume, stop and destroy handling follows this
        // panel's view.
        this.fragment.getViewLifecycleOwner().getLifecycle().addObserver(new ScreenShareView$1(this));
        return this.binding.root;
    }

    /**
     * Hides the row for form factor 2. Otherwise it re-reads the device record, and for source
     * type 4 it shows the row only when the record exists and wsFound is set. For any other source
     * type the row's visibility is left as it was.
     */
    public final void refreshAutoStart() {
        if (this.deviceMode == 2) {
            this.binding.autoStartLayout.setVisibility(View.GONE);
            return;
        }
        RemoteClientManager repository = RemoteClientManager.getInstance();
        QuickSettingOnlineFragment quickSettingOnlineFragment = this.fragment;
        quickSettingOnlineFragment.getContext();
        this.deviceInfo = repository.getDevice(this.deviceId);
        if (this.sourceType == 4) {
            if (this.deviceInfo == null || !this.deviceInfo.wsFound) {
                this.binding.autoStartLayout.setVisibility(View.GONE);
                return;
            }
            this.binding.autoStartLayout.setVisibility(View.VISIBLE);
            // Fills the description's placeholder with the device's name.
            String desc = String.format(quickSettingOnlineFragment.getString(R.string.screen_share_auto_start_desc_with_device), new Object[]{this.deviceInfo.deviceName});
            this.binding.autoStartDescTv.setText(desc);
            boolean autoStartEnable = false;
            boolean autoStartExist = false;
            // A per-device entry in the helper's auto-start map wins. For example, a stored false
            // sets the switch off and also writes false through Utils.setScreenSharePcAutoStart.
            // With no entry, the switch only shows the global preference, which defaults to false.
            Map<String, Boolean> map = Collections.unmodifiableMap(RdpServiceHelper.getInstance(MobileDesktopApplication.instance).autoStartMap);
            if (!(map == null || map.get(this.deviceInfo.deviceId) == null)) {
                autoStartExist = true;
                autoStartEnable = Boolean.TRUE.equals(map.get(this.deviceInfo.deviceId));
            }
            if (autoStartExist) {
                this.binding.autoStartSwitch.setChecked(autoStartEnable);
                Utils.setScreenSharePcAutoStart(autoStartEnable);
            } else {
                this.binding.autoStartSwitch.setChecked(MobileDesktopApplication.instance
                        .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                        .getBoolean("preference_key_screen_share_pc_auto_start", false));
            }
            // Attached after setChecked, so the initial state loaded above does not invoke this
            // listener.
            this.binding.autoStartSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 10));
        }
    }

    public final void selectMirrorTab() {
        this.binding.mirrorLayout.setSelected(true);
        this.binding.virtualLayout.setSelected(false);
        this.binding.virtualTitleTv.setSelected(true);
    }

    public final void selectVirtualTab() {
        this.binding.mirrorLayout.setSelected(false);
        this.binding.mirrorTitleTv.setSelected(true);
        this.binding.virtualLayout.setSelected(true);
    }

    /**
     * All three arguments are resource ids: a string, a drawable and a color state list.
     */
    public final void updateTabButton(int text, int background, int colorState) {
        this.binding.actionButton.setBackground(this.fragment.getResources().getDrawable(background));
        this.binding.actionButton.setTextColor(this.fragment.getResources().getColorStateList(colorState));
        this.binding.actionButton.setText(text);
    }

    /**
     * Posts the change through the root view, so it runs later on the UI thread. SwitchRunnable
     * receives the flag with tag 11.
     */
    public final void updateVisibility(boolean z) {
        this.binding.root.post(new SwitchRunnable(11, z, this));
    }
}
