/*
 * Click listener that forwards each click to AudioDevice.onVolumeButtonClicked with its row.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class ClickHandler3 implements View.OnClickListener {
    public final AudioDevice row;
    public final int type;

    public ClickHandler3(AudioDevice audioDevice, int i) {
        this.type = i;
        this.row = audioDevice;
    }

    @Override
    public final void onClick(View v) {
        // Every type value, 0 or any other, reaches the same static handler with this row.
        switch (this.type) {
            case 0:
                AudioDevice.onVolumeButtonClicked(this.row);
                break;
            default:
                AudioDevice.onVolumeButtonClicked(this.row);
                break;
        }
    }
}
