/*
 * Click handler for one resolution radio row on the resolution settings screen. From the
 * activity's resolutions list, it picks a display mode with the same width and height as
 * targetMode, scanning from index checkId. It then moves the radio selection to this row, stores
 * the mode in the view model and applies it. If no mode matches, a toast shows and the selection
 * stays as it was. A click on the row that is already selected only logs.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.readyfor.display.ui.SettingsResolutionActivity;

public final class ResolutionClickListener implements View.OnClickListener {
    public final SettingsResolutionActivity activity;
    public final int checkId;
    public final MotoDisplayMode targetMode;
    public final RadioButtonItemBinding resolutionHolder;
    public final MotoDisplayMode preferredMode;

    public ResolutionClickListener(SettingsResolutionActivity settingsResolutionActivity, int checkId, MotoDisplayMode targetMode, RadioButtonItemBinding radioButtonItemBinding, MotoDisplayMode preferredMode) {
        this.activity = settingsResolutionActivity;
        this.checkId = checkId;
        this.targetMode = targetMode;
        this.resolutionHolder = radioButtonItemBinding;
        this.preferredMode = preferredMode;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = SettingsResolutionActivity.DEFAULT_VALUE;
        SettingsResolutionActivity settingsResolutionActivity = this.activity;
        settingsResolutionActivity.getClass();
        StringBuilder builder = new StringBuilder("onClick checkId:");
        // checkId serves both as the view id compared with selectedButton.getId() and as the list
        // index where the scan begins.
        int index = this.checkId;
        LogFormatter.appendAndLog(builder, index, "SettingsResolutionActivity");
        MotoDisplayMode motoDisplayMode = this.targetMode;
        RadioButton radioButton = (RadioButton) this.resolutionHolder.second;
        MotoDisplayMode preferFpsMode = null;
        // With nothing selected yet, the highest-fps mode of the matching size is taken.
        if (settingsResolutionActivity.selectedButton == null) {
            ((RadioGroup) settingsResolutionActivity.resolutionBinding.quaternary).setEnabled(false);
            // The scan starts at the clicked index.
            for (; index < settingsResolutionActivity.resolutions.size(); index++) {
                // The strict < keeps the earliest of several modes with equal fps. Example:
                // 1920x1080 at 60 and at 120 after the index gives the 120 mode.
                if (motoDisplayMode.width == ((MotoDisplayMode) settingsResolutionActivity.resolutions.get(index)).width && motoDisplayMode.height == ((MotoDisplayMode) settingsResolutionActivity.resolutions.get(index)).height && (preferFpsMode == null || preferFpsMode.fps < ((MotoDisplayMode) settingsResolutionActivity.resolutions.get(index)).fps)) {
                    preferFpsMode = (MotoDisplayMode) settingsResolutionActivity.resolutions.get(index);
                }
            }
            MotoDesktopLog.debug("SettingsResolutionActivity", "onClick biggestFpsMode:" + preferFpsMode);
            if (preferFpsMode != null) {
                RadioButton radioButton2 = settingsResolutionActivity.selectedButton;
                if (radioButton2 != null) {
                    radioButton2.setChecked(false);
                }
                // The row is checked and recorded before the mode is applied, so later clicks take
                // the else branch.
                radioButton.setChecked(true);
                settingsResolutionActivity.selectedButton = radioButton;
                settingsResolutionActivity.resolutionViewModel.setDisplayMode(preferFpsMode);
                settingsResolutionActivity.resolutionViewModel.applyDisplayMode();
                return;
            }
            // No mode of this size was found from the index onward, so the selection and the view
            // model stay unchanged.
            ToastHelper.make(settingsResolutionActivity, R.string.frame_rate_is_limited, 0).show();
        } else if (settingsResolutionActivity.selectedButton.getId() != index) {
            MotoDesktopLog.debug("SettingsResolutionActivity", "onClick mLastCheckedId:" + settingsResolutionActivity.selectedButton.getId());
            ((RadioGroup) settingsResolutionActivity.resolutionBinding.quaternary).setEnabled(false);
            MotoDisplayMode biggestFpsMode = null;
            for (; index < settingsResolutionActivity.resolutions.size(); index++) {
                if (motoDisplayMode.width == ((MotoDisplayMode) settingsResolutionActivity.resolutions.get(index)).width && motoDisplayMode.height == ((MotoDisplayMode) settingsResolutionActivity.resolutions.get(index)).height) {
                    // The fps values are cut to int before comparing, so 60.0 and 60.5 both count
                    // as 60 and match.
                    if ((int) this.preferredMode.fps == (int) ((MotoDisplayMode) settingsResolutionActivity.resolutions.get(index)).fps) {
                        preferFpsMode = (MotoDisplayMode) settingsResolutionActivity.resolutions.get(index);
                        // The first exact fps match ends the scan. Until one is found, the highest
                        // fps seen so far is kept as a fallback.
                        break;
                    }
                    if (biggestFpsMode == null || biggestFpsMode.fps < ((MotoDisplayMode) settingsResolutionActivity.resolutions.get(index)).fps) {
                        biggestFpsMode = (MotoDisplayMode) settingsResolutionActivity.resolutions.get(index);
                    }
                }
            }
            MotoDesktopLog.debug("SettingsResolutionActivity", "onClick preferFpsMode:" + preferFpsMode + ", biggestFpsMode:" + biggestFpsMode);
            // An exact match of the preferred fps wins over the highest-fps fallback.
            if (preferFpsMode != null) {
                biggestFpsMode = preferFpsMode;
            }
            if (biggestFpsMode != null) {
                // In this branch selectedButton is non-null, so it is unchecked directly before
                // this row takes over.
                settingsResolutionActivity.selectedButton.setChecked(false);
                radioButton.setChecked(true);
                settingsResolutionActivity.selectedButton = radioButton;
                settingsResolutionActivity.resolutionViewModel.setDisplayMode(biggestFpsMode);
                settingsResolutionActivity.resolutionViewModel.applyDisplayMode();
                return;
            }
            // The same toast as the first branch appears when no mode of this size exists from the
            // index onward.
            ToastHelper.make(settingsResolutionActivity, R.string.frame_rate_is_limited, 0).show();
        }
    }
}
