package com.motorola.mobiledesktop;

import android.view.View;

public final class ClickHandler3 implements View.OnClickListener {
    public final AudioDeviceRow row;
    public final int type;

    public ClickHandler3(AudioDeviceRow audioDeviceRow, int i) {
        this.type = i;
        this.row = audioDeviceRow;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                AudioDeviceRow.onVolumeButtonClicked(this.row);
                break;
            default:
                AudioDeviceRow.onVolumeButtonClicked(this.row);
                break;
        }
    }
}
