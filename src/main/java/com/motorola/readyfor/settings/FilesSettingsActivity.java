package com.motorola.readyfor.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.ActivityFilesSettingsBinding;
import com.motorola.mobiledesktop.ChainedSignatureHelper;
import com.motorola.mobiledesktop.FileTypeRadioListener;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import com.motorola.mobiledesktop.SwitchStateCallback;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Files settings: the file union transfer switch (kept by the file union switch manager,
 * settingsManager, which tells switchListener of changes), converting live photos' HEIC images
 * automatically ("live_photo_auto_convert_heic_image"; turning it off asks first, see
 * SettingsCheckedListener kind 3) and, while that is on, the live photo download format
 * ("live_photo_download_option": 0 static image, 1 video, 2 both).
 */
public class FilesSettingsActivity extends SettingsBaseActivity {
    public static int defaultMode = 0;
    public static int stable = 0;
    private static final String TAG = "FilesSettingsActivity";

    public ActivityFilesSettingsBinding viewHolder;
    public ChainedSignatureHelper settingsManager;
    public final SwitchStateCallback switchListener = new SwitchStateCallback(this, 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_files_settings, null, false);
        int id = R.id.fileUnionSwitch;
        Switch switchView = (Switch) ViewBindings.findChildViewById(view, id);
        if (switchView != null) {
            id = R.id.autoConvertHeicImageSwitch;
            Switch autoConvertHeicImageSwitch = (Switch) ViewBindings.findChildViewById(view, id);
            if (autoConvertHeicImageSwitch != null) {
                id = R.id.autoConvertOptionsLayout;
                RelativeLayout autoConvertOptionsLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (autoConvertOptionsLayout != null) {
                    id = R.id.livePhotoOptionRg;
                    RadioGroup livePhotoOptionRg = (RadioGroup) ViewBindings.findChildViewById(view, id);
                    if (livePhotoOptionRg != null) {
                        CoordinatorLayout root = (CoordinatorLayout) view;
                        viewHolder = new ActivityFilesSettingsBinding(root, switchView, autoConvertHeicImageSwitch,
                                autoConvertOptionsLayout, livePhotoOptionRg);
                        setContentView(root);
                        setLabel(getString(R.string.files_settings));
                        initViews();
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Every control gets its stored state before its listener is attached, so loading the states
     * writes nothing back.
     */
    private void initViews() {
        settingsManager = ChainedSignatureHelper.getInstance(this);
        viewHolder.switchView.setChecked(settingsManager.isEnabled());
        boolean autoConvert = Utils.isLivePhotoAutoConvertHeic();
        viewHolder.autoConvertHeicImageSwitch.setChecked(autoConvert);
        viewHolder.autoConvertOptionsLayout.setVisibility(autoConvert ? View.VISIBLE : View.GONE);
        int option = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("live_photo_download_option", 0);
        viewHolder.livePhotoOptionRg.check(option == 1 ? R.id.videoFormat : option == 2 ? R.id.both : R.id.staticImage);
        viewHolder.switchView.setOnCheckedChangeListener(this::onFileUnionSwitchChanged);
        viewHolder.autoConvertHeicImageSwitch.setOnCheckedChangeListener(new SettingsCheckedListener(this, 3));
        viewHolder.livePhotoOptionRg.setOnCheckedChangeListener(new FileTypeRadioListener(0));
        ((CopyOnWriteArraySet) settingsManager.quaternary).add(switchListener);
    }

    /** Only the user's own toggles are stored; setChecked from the manager's callback is not. */
    private void onFileUnionSwitchChanged(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            return;
        }
        MotoDesktopLog.debug(TAG, "file union switch: " + checked);
        MotoDiscoveryManager.getInstance(this).setFileUnionEnabled(checked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (settingsManager != null) {
            ((CopyOnWriteArraySet) settingsManager.quaternary).remove(switchListener);
        }
    }
}
