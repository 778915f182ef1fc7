/*
 * Shows a one-shot confirmation or error dialog for a nearby wireless display, in one of eight
 * modes chosen by an int type. newInstance packs the type and an optional MotoWifiDisplay into the
 * arguments, and onCreate reads them back into mType and mMotoWifiDisplay. onCreateDialog then
 * uses mType to pick the icon, texts and button labels, and fetches the activity-wide
 * NearbyDisplaysViewModel. The OK button runs handleConfirm, which uses the same mType to choose
 * an action on the view model, its repository or the core manager, and then dismisses. Whether the
 * dialog sits on a phone-side display shown through CliManagerHelper changes its theme and, for
 * forget, its layout.
 */
package com.motorola.readyfor.display.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.TaskDispatcher;
import java.util.concurrent.ExecutorService;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.FeatureFlags;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.NearbyDisplayDialogBinding;
import com.motorola.mobiledesktop.CliManagerHelper;

public class NearbyDisplaysDialogFragment extends DialogFragment {
    private static final String TAG = "NearbyDisplaysDialogFragment";
    private static final String BUNDLE_TYPE = "type";
    private static final String BUNDLE_DISPLAY = "display";

    /**
     * Each type value picks both the dialog contents in onCreateDialog and the action in
     * handleConfirm; TYPE_WARNING has contents but no action, so its OK button only dismisses.
     */
    public static final int TYPE_SWITCH = 0;
    public static final int TYPE_FORGET = 1;
    public static final int TYPE_REMEMBER = 2;
    public static final int TYPE_WARNING = 3;

    public static final int TYPE_LOCATION = 4;
    public static final int TYPE_WIFI = 5;
    public static final int TYPE_HOTSPOT = 6;
    public static final int TYPE_COMPATIBILITY_MODE = 7;
    /**
     * Default when no arguments were given; no branch matches it, so the layout's own texts show
     * and OK just dismisses.
     */
    public static final int TYPE_NONE = -1;
    private NearbyDisplayDialogBinding mBinding;
    private NearbyDisplaysViewModel mViewModel;

    /**
     * Null unless newInstance got a display; the switch, forget, remember and compatibility-mode
     * types use it, and remember and compatibility-mode dereference it directly, so those types
     * need a display.
     */
    private MotoWifiDisplay mMotoWifiDisplay = null;
    private int mType = TYPE_NONE;

    /**
     * Leaves the dialog open when the child fragment manager has already saved its state;
     * otherwise dismisses.
     */
    public void handleCancel(View view) {
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        dismiss();
    }

    /**
     * Runs the action for mType, then dismisses even when no branch matched.
     */
    public void handleConfirm(View view) {
        if (mType == TYPE_SWITCH) {
            mViewModel.switchDisplay(mMotoWifiDisplay);
        } else if (mType == TYPE_FORGET) {
            mViewModel.forgetDisplay(mMotoWifiDisplay);
        } else if (mType == TYPE_REMEMBER) {
            NearbyDisplaysRepository repository = mViewModel.repository;
            MotoDesktopLog.debug("NearbyDisplaysRepository", "rememberDisplay:" + mMotoWifiDisplay);
            // The flag is set before queuing, so the task receives the display already marked as
            // remembered locally.
            mMotoWifiDisplay.rememberedLocally = 1;
            // Saved on the repository executor, as the repository saves a connected display (saveDisplay).
            ((ExecutorService) repository.displayDataManager.executor).execute(new TaskDispatcher(repository.displayDataManager, mMotoWifiDisplay, 13));
        } else if (mType == TYPE_LOCATION) {
            mViewModel.repository.coreManager.setLocationEnabled();
        } else if (mType == TYPE_WIFI) {
            enableWifi();
        } else if (mType == TYPE_HOTSPOT) {
            mViewModel.repository.coreManager.stopTethering();
        } else if (mType == TYPE_COMPATIBILITY_MODE) {
            // A checked box stores 2 and an unchecked one stores 1; the display marked this way is
            // then handed to selectDisplay.
            mMotoWifiDisplay.useCompatibilityMode =
                    mBinding.checkBox.isChecked() ? 2 : 1;
            mViewModel.selectDisplay(mMotoWifiDisplay);
        }
        dismiss();
    }

    private void enableWifi() {
        // With the flag on, Wi-Fi is turned on through the core manager; otherwise the system
        // Wi-Fi settings screen opens and the user switches it on there.
        if (FeatureFlags.ENABLE_WIFI_LAUNCHER) {
            MotoDesktopCoreManager.getInstance(requireContext()).enableWiFi();
        } else {
            Intent wifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
            wifiSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(wifiSettings);
        }
    }

    /**
     * The only place that fills the arguments. mHasMoreParams is set on the caller's own object
     * before it goes into the bundle, and the arguments are read again in onCreate after the
     * fragment is recreated.
     */
    public static NearbyDisplaysDialogFragment newInstance(int type,
            @Nullable MotoWifiDisplay display) {
        NearbyDisplaysDialogFragment dialog = new NearbyDisplaysDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, type);
        if (display != null) {
            display.mHasMoreParams = true;
            bundle.putParcelable(BUNDLE_DISPLAY, display);
        }

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * True when this dialog's context is on the default display or on the display id that
     * CliManagerHelper reports.
     */
    public boolean isDisplayOnPhone() {
        return requireContext().getDisplay().getDisplayId() == CliManagerHelper.getCliDisplay()
                || requireContext().getDisplay().getDisplayId() == Display.DEFAULT_DISPLAY;
    }

    /**
     * Needs both the phone-side display and isShowOnCliScreen to be true.
     */
    private boolean isDisplayCli() {
        return isDisplayOnPhone() && CliManagerHelper.isShowOnCliScreen(
                MobileDesktopApplication.instance);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle leaves mType at TYPE_NONE and no display.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt(BUNDLE_TYPE);
            mMotoWifiDisplay = bundle.getParcelable(BUNDLE_DISPLAY);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, since the builder's setView supplies the container.
        mBinding = NearbyDisplayDialogBinding.inflate(LayoutInflater.from(requireContext()));

        AlertDialog.Builder builder;
        // The CLI case uses AppTheme; every other display uses NearbyDisplayDialog.
        if(isDisplayCli()) {
            builder = new AlertDialog.Builder(requireContext(), R.style.AppTheme);
        } else {
            builder = new AlertDialog.Builder(requireContext(), R.style.NearbyDisplayDialog);
        }

        builder.setView(mBinding.root);

        // Activity-scoped, so this is the same view model instance that other fragments of the
        // activity get from its provider.
        ViewModelProvider managerHolder = new ViewModelProvider(
                (ViewModelStoreOwner) requireActivity());
        mViewModel = managerHolder.get(NearbyDisplaysViewModel.class);

        if (mType == TYPE_SWITCH) {
            mBinding.titleText.setText(R.string.switch_display);
            mBinding.descText.setText(R.string.switch_display_desc);
            mBinding.okButton.setText(R.string.dialog_continue);
        } else if (mType == TYPE_FORGET) {
            mBinding.iconView.setImageResource(R.drawable.ic_rf6_mc_delete);
            // The alias wins over the device name, but only when a device name exists. Name "A"
            // with alias "B" gives a title built from "B", while an empty name with alias "B"
            // falls back to the generic forget_display title.
            if ((mMotoWifiDisplay != null) && !TextUtils.isEmpty(mMotoWifiDisplay.mDeviceName)) {
                String name = mMotoWifiDisplay.mDeviceName;
                if (!TextUtils.isEmpty(mMotoWifiDisplay.mDeviceAlias)) {
                    name = mMotoWifiDisplay.mDeviceAlias;
                }
                mBinding.titleText.setText(
                        String.format(getString(R.string.dialog_miracast_forget), name));
            } else {
                mBinding.titleText.setText(R.string.forget_display);
            }

            mBinding.descText.setText(R.string.operation_warning);
            mBinding.okButton.setText(R.string.forget_display);
            // On the CLI layout the icon is hidden and the content block gets explicit margins
            // instead; requestLayout applies the changed params.
            if(isDisplayCli()) {
                mBinding.iconView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        mBinding.contentLayout.getLayoutParams();
                params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_50),
                        getResources().getDimensionPixelSize(R.dimen.dp_52),
                        getResources().getDimensionPixelSize(R.dimen.dp_50), 0);
                mBinding.contentLayout.requestLayout();
            }
        } else if (mType == TYPE_REMEMBER) {
            mBinding.titleText.setText(R.string.remember_display);
            mBinding.descText.setText(R.string.remember_display_desc);
        } else if (mType == TYPE_WARNING) {
            mBinding.iconView.setImageResource(R.drawable.ic_rf5_nd_alert);
            mBinding.titleText.setText(R.string.unable_to_connect);
            mBinding.descText.setText(R.string.faile_restart_display);
            // Only OK remains, and for this type it just closes the dialog.
            mBinding.cancelButton.setVisibility(View.GONE);
        } else if (mType == TYPE_LOCATION) {
            mBinding.iconView.setImageResource(R.drawable.ic_rf5_nd_alert);
            mBinding.titleText.setText(R.string.failed);
            mBinding.descText.setText(R.string.miracast_location_off);
            mBinding.okButton.setText(R.string.main_turn_it_on);
        } else if (mType == TYPE_WIFI) {
            mBinding.iconView.setImageResource(R.drawable.ic_rf5_nd_alert);
            mBinding.titleText.setText(R.string.failed);
            mBinding.descText.setText(R.string.miracast_wifi_off);
            mBinding.okButton.setText(R.string.main_turn_it_on);
        } else if (mType == TYPE_HOTSPOT) {
            mBinding.iconView.setImageResource(R.drawable.ic_rf5_nd_alert);
            mBinding.titleText.setText(R.string.failed);
            mBinding.descText.setText(R.string.miracast_hotspot_on);
            mBinding.okButton.setText(R.string.main_turn_it_off);
        } else if (mType == TYPE_COMPATIBILITY_MODE) {
            mBinding.iconView.setImageResource(R.drawable.ic_rf5_nd_alert);
            mBinding.titleText.setText(R.string.connection_unsuccessful);
            mBinding.descText.setText(R.string.failed_compatibility_desc);
            // Only this type shows the checkbox that handleConfirm reads back.
            mBinding.compatibilityLayout.setVisibility(View.VISIBLE);
            mBinding.okButton.setText(R.string.try_compatibility_mode);
        }

        mBinding.cancelButton.setOnClickListener(this::handleCancel);
        mBinding.okButton.setOnClickListener(this::handleConfirm);

        Dialog dialog = builder.create();
        // Only touches outside the dialog are blocked from closing it; the buttons still dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
