/*
 * Builds the screen-share view for one remote device inside a fragment and keeps its option
 * controls in line with stored preferences and the device's capabilities. createView looks up the
 * device by the inherited deviceId and restores the display mode. It hides the other option when
 * the device cannot use it, then wires click handlers plus an observer of the view model's connect
 * result. setButton and the two select methods only change how the main button and options look.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public final class RfaScreenController extends AppFragmentBase {
    public ViewRfaScreenShareBinding binding;
    public PairedDeviceConnectStateModel rfaState;
    public final Fragment fragment;
    public final RfaRdpViewModel viewModel;
    public int displayMode;

    /**
     * The RFA view model is scoped to the fragment, the dashboard one to its activity.
     */
    public RfaScreenController(Fragment fragment) {
        this.fragment = fragment;
        this.viewModel = new ViewModelProvider(
                fragment).get(
                RfaRdpViewModel.class);
        DashboardViewModel viewModel2 = new ViewModelProvider(
                fragment.getActivity()).get(DashboardViewModel.class);

    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        rfaState = RemoteClientManager.getInstance().getDevice(deviceId);
        binding = ViewRfaScreenShareBinding.inflate(inflater, container);

        binding.mainButton.setSelected(true);
        viewModel.postConnectResult();
        Context context = fragment.getContext();
        // -1 means unset and maps to 2; any other stored value, 0 included, is used as is.
        displayMode = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("rfa_screen_display_mode", -1) == -1 ? 2
                : context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("rfa_screen_display_mode", -1);
        // For an unknown device the stored mode stands and the other option stays visible.
        if (rfaState != null) {
            String address = deviceId;
            com.motorola.readyforassist.service.RdpServiceHelper registry = viewModel.rdpManager.rdpHelper;
            if (!TextUtils.isEmpty(address)) {
                // bit 4 marks that the device supports this view
                Integer flags = (Integer) registry.supportViews.get(address);
                // Example: flags 5 has bit 4 set and keeps the option; flags 3 or no entry hides
                // it and forces mode 0.
                if (flags == null || (flags.intValue() & 4) == 0) {
                    binding.otherOption.setVisibility(View.GONE);
                    displayMode = 0;
                }
            } else {
                binding.otherOption.setVisibility(View.GONE);
                displayMode = 0;
            }
        }
        binding.mainButton.setOnClickListener(new ClickHandler4(this, 0));
        viewModel.connectResult.observe(fragment.getViewLifecycleOwner(),
                                       new LiveDataObserver(this, 13));
        binding.rfaOption.setOnClickListener(new ClickHandler4(this, 1));
        binding.otherOption.setOnClickListener(new ClickHandler4(this, 2));

        return binding.root;
    }

    /**
     * All three are resource IDs resolved through the fragment's resources.
     */
    public final void setButton(int textRes, int backgroundRes, int colorRes) {
        binding.mainButton.setBackground(fragment.getResources().getDrawable(
                backgroundRes));
        binding.mainButton.setText(textRes);
        binding.mainButton.setTextColor(fragment.getResources().getColor(
                colorRes));
    }

    public final void selectRfaOption() {
        // Selecting RFA
        binding.rfaOption.setSelected(true);
        binding.otherOption.setSelected(false);

        binding.rfaText.setSelected(true);
    }

    public final void selectOtherOption() {
        // Selecting OTHER
        binding.rfaOption.setSelected(false);

        binding.otherText.setSelected(true);
        binding.otherOption.setSelected(true);
    }
}
