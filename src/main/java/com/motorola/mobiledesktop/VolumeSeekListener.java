/*
 * Links a volume slider for one audio device to the route controller. Each progress change updates
 * the device's mute icon and the controller's volume fields, then sends the device index and new
 * level to updateVolume. The start and end of a touch toggle the controller's isScanning flag, and
 * the end of a touch rescans devices if the controller is connected.
 */
package com.motorola.mobiledesktop;

import android.content.ContentValues;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * This identifies which device the reported volume belongs to.
     */
    public final int deviceIndex;
    /**
     * This holds the volume icon that is switched between the on and off images.
     */
    public final AudioDevice viewHolder;
    public final MediaOutputRouteController controller;

    public VolumeSeekListener(int i, AudioDevice audioDevice, MediaOutputRouteController audioRouteManager) {
        this.deviceIndex = i;
        this.viewHolder = audioDevice;
        this.controller = audioRouteManager;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Log.d(MediaOutputRouteController.TAG, "onProgressChanged: ");
        // Both keys travel together, so the controller can apply the level to the right device.
        ContentValues contentValues = new ContentValues();
        contentValues.put("DeviceIndex", Integer.valueOf(this.deviceIndex));
        contentValues.put("CurrentVolume", Integer.valueOf(i));
        MediaOutputRouteController audioRouteManager = this.controller;
        AudioDevice audioDevice = this.viewHolder;
        // At zero the off icon is shown and maxVolume is left alone here. At any other level that
        // level becomes maxVolume; for example, progress 7 stores 7.
        if (i == 0) {
            ImageView imageView = audioDevice.volume;
            if (imageView != null) {
                imageView.setImageResource(com.motorola.leanbacklauncher.R.drawable.ic_volume_off);
            }
        } else {
            audioRouteManager.maxVolume = i;
            ImageView imageView2 = audioDevice.volume;
            if (imageView2 != null) {
                imageView2.setImageResource(com.motorola.leanbacklauncher.R.drawable.ic_volume_on);
            }
        }
        // When currentVolume is already 0, progress is copied into maxVolume even at zero. For
        // example, with currentVolume 0, progress 0 sets maxVolume to 0.
        if (audioRouteManager.currentVolume == 0) {
            audioRouteManager.maxVolume = i;
        }
        // Resetting this means every later call takes the branch above, because currentVolume is
        // then always 0.
        audioRouteManager.currentVolume = 0;
        audioRouteManager.updateVolume(contentValues);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Log.d(MediaOutputRouteController.TAG, "onStartTrackingTouch: ");
        // This flag stays true for the whole drag and is cleared only when the touch ends.
        this.controller.isScanning = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(MediaOutputRouteController.TAG, "onStopTrackingTouch: ");
        MediaOutputRouteController audioRouteManager = this.controller;
        audioRouteManager.isScanning = false;
        // The rescan runs only after a drag while connected; a disconnected controller just has
        // its flag cleared.
        if (audioRouteManager.isConnected) {
            audioRouteManager.scanDevices();
        }
    }
}
