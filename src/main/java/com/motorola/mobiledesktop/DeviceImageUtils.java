package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;

import java.io.File;

/**
 * Draws a paired device's picture into the device image block (imgLayout, bound as
 * BleScanController): a device whose wallpaper has been synced (CommonUtils.remoteWallpaperPaths)
 * is shown as its wallpaper inside the frame of its kind (type 4 PC, 2 tablet, 1 phone); any other
 * device, or none, gets the plain device icon in defaultImg. Same choices as the default-device
 * list (MultiTypeListAdapter).
 */
public abstract class DeviceImageUtils {

    public static void setDeviceImage(BleScanController binding, PairedDeviceConnectStateModel device) {
        MotoDesktopLog.debug("DeviceImageUtils", "setDeviceImage, device : " + device);
        setDeviceImage(binding, device.deviceId, device.realDeviceId, device.type, device.scType);
    }

    /**
     * deviceId keys the synced wallpaper (null: none, the preview); sku picks the icon variant
     * (DeviceFeatures.getDeviceIconRes: a tablet with sku 4 is a Quest headset).
     */
    public static void setDeviceImage(BleScanController binding, String deviceId, String realDeviceId, int type, int sku) {
        ImageView defaultImg = (ImageView) binding.context;
        Group iphoneGroup = (Group) binding.bleScanner;
        Group padGroup = (Group) binding.handler;
        Group pcGroup = (Group) binding.scanSettings;
        Group phoneGroup = (Group) binding.pendingRemovals;
        String wallpaperPath = deviceId == null ? null : (String) CommonUtils.remoteWallpaperPaths.get(deviceId);
        iphoneGroup.setVisibility(View.GONE);
        padGroup.setVisibility(View.GONE);
        pcGroup.setVisibility(View.GONE);
        phoneGroup.setVisibility(View.GONE);
        // A Quest (tablet type, sku 4) has no frame: its wallpaper goes into the plain image.
        if (TextUtils.isEmpty(wallpaperPath) || (type != 4 && type != 2 && type != 1) || (type == 2 && sku == 4)) {
            defaultImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(wallpaperPath) && type == 2 && sku == 4) {
                loadWallpaper(defaultImg, wallpaperPath, R.drawable.ic_sc2_meta_quest3);
            } else {
                defaultImg.setImageResource(DeviceFeatures.getDeviceIconRes(type, sku));
            }
            return;
        }
        defaultImg.setVisibility(View.GONE);
        if (type == 4) {
            pcGroup.setVisibility(View.VISIBLE);
            boolean thinkPad = realDeviceId != null && DeviceStatusServiceHelper.getInstance(defaultImg.getContext()).isThinkPadClient(realDeviceId);
            ((ImageView) binding.executor).setImageResource(thinkPad ? R.drawable.ic_sc2_pc_thinkpad_frame : R.drawable.ic_sc2_pc_generic_frame);
            loadWallpaper((ImageView) binding.locationReceiver, wallpaperPath, R.drawable.ic_sc2_win11_wallpapers);
        } else if (type == 2) {
            padGroup.setVisibility(View.VISIBLE);
            ((ImageView) binding.scanResultStore).setImageResource(R.drawable.ic_sc2_pad_frame);
            loadWallpaper((ImageView) binding.scanning, wallpaperPath, R.drawable.ic_sc3_tablet_wallpaper);
        } else {
            phoneGroup.setVisibility(View.VISIBLE);
            ((ImageView) binding.clientRecords).setImageResource(R.drawable.ic_sc2_phone_frame);
            loadWallpaper((ImageView) binding.scanCallback, wallpaperPath, R.drawable.ic_sc3_phone_wallpaper);
        }
    }

    /** A wallpaper file that cannot be read shows errorRes instead. */
    public static void loadWallpaper(ImageView imageView, String path, int errorRes) {
        Glide.with(imageView).load(new File(path)).error(errorRes).into(imageView);
    }

    /**
     * A synced wallpaper file drawn into a device frame (MultiTypeListAdapter's default-device
     * list); listener hears whether the load failed, errorRes shows when the file cannot be read.
     */
    public static void setWallpaper(ImageView imageView, File wallpaper, int errorRes, RequestListener listener) {
        Glide.with(imageView).load(wallpaper).error(errorRes).listener(listener).into(imageView);
    }

    /** As setWallpaper, with options (such as rounded corners) applied to the request. */
    public static void setWallpaperWithTransform(ImageView imageView, File wallpaper, RequestOptions options, int errorRes, RequestListener listener) {
        Glide.with(imageView).load(wallpaper).apply(options).error(errorRes).listener(listener).into(imageView);
    }
}
