package com.motorola.taskbar.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.DialogClickListener4;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;
import com.motorola.taskbar.guide.R;

/**
 * The taskbar settings' mode page: desktop, phone UI or mirror on the external display, the
 * global extra_display_mode DesktopDisplayManager falls back to (1 desktop, 2 mobile UI, 0 neither:
 * the phone screen mirrored). A new choice is applied only after the confirm dialog
 * (DialogClickListener4 kind 0 -> onDialogClick); a cancel puts the radio back.
 */
public class ModeFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "ModeFragment";
    public static final String KEY_DISPLAY_MODE = "extra_display_mode";

    public RadioGroup mRadioGroup;
    public int mCurrentMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.mode_layout, container, false);
        this.mRadioGroup = (RadioGroup) view.findViewById(R.id.mode_radio_group);
        this.mCurrentMode = MotorolaSettingsCompat.getGlobalInt(requireContext().getContentResolver(), KEY_DISPLAY_MODE, 1);
        checkMode(this.mCurrentMode);
        this.mRadioGroup.setOnCheckedChangeListener(this);
        return view;
    }

    private void checkMode(int mode) {
        int id = mode == 1 ? R.id.rb_desktop : mode == 2 ? R.id.rb_phoneUi : R.id.rb_mirror;
        this.mRadioGroup.setOnCheckedChangeListener(null);
        this.mRadioGroup.check(id);
        this.mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int mode = checkedId == R.id.rb_desktop ? 1 : checkedId == R.id.rb_phoneUi ? 2 : 0;
        if (mode == this.mCurrentMode) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.settings_mode_dialog_msg)
                .setPositiveButton(R.string.settings_mode_dialog_button, new DialogClickListener4(this, mode, 0))
                .setNegativeButton(android.R.string.cancel, new DialogClickListener4(this, mode, 0))
                .setOnCancelListener(dialog -> checkMode(this.mCurrentMode))
                .show();
    }

    /**
     * The confirm dialog's answer for mode position: the positive button applies it, any other
     * button restores the current mode's radio.
     */
    public static void onDialogClick(ModeFragment modeFragment, int position, DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            modeFragment.mCurrentMode = position;
            MotoDesktopCoreManager.getInstance(modeFragment.requireContext()).putSettingInt(2, KEY_DISPLAY_MODE, position);
        } else {
            modeFragment.checkMode(modeFragment.mCurrentMode);
        }
        dialogInterface.dismiss();
    }
}
