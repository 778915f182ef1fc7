/*
 * Builds one audio output row of a media-output panel from the current row of a database cursor,
 * then drives that row's views. The constructor copies the row's icon id, name, focus flag and
 * volumes, takes the volume image from the view held by the owning MediaOutputRouteController, and
 * starts background work for this device on the controller's scope. updateUi paints the icon and
 * name and shows or hides the extra device slots by row count. onVolumeButtonClicked toggles mute
 * through the controller. Both static methods reach the controller through label.owner and the
 * application context through label.payload.
 */
package com.motorola.mobiledesktop;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
import com.motorola.leanbacklauncher.R;

import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;

public final class AudioDevice {
    public final int currentVolume;
    public final String deviceName;
    public final boolean focusDevice;
    public ConstraintLayout container;
    public ImageView iconView;
    public final int iconResId;
    /**
     * Its owner is cast to MediaOutputRouteController and its payload to the application context
     * in every method below, so both must hold those types.
     */
    public final ScanEventHandler label;
    public final int maxVolume;
    /**
     * Set from the cursor in the constructor and read only by updateUi to pick slot visibility.
     */
    public int mode;
    public TextView nameView;
    /**
     * May be null when the controller has no view or the layout lacks the id; unlike volume,
     * nothing checks it.
     */
    public final ImageView volumeCircle;
    public SeekBar seekBar;
    /**
     * Never null after construction; its tag, not its drawable, records whether it shows the muted
     * icon.
     */
    public final ImageView volume;

    /**
     * Reads the cursor's current row, so the caller must position the cursor first; column names
     * must match exactly, since getColumnIndex returns -1 for an unknown one. The index i is used
     * only for logging and for the background job.
     */
    public AudioDevice(ScanEventHandler scanEventHandler, Cursor cursor, int i) {
        this.label = scanEventHandler;
        this.mode = 1;
        this.mode = cursor.getCount();
        this.iconResId = cursor.getInt(cursor.getColumnIndex("DeviceIconId"));
        String string = cursor.getString(cursor.getColumnIndex("DeviceName"));
        // DeviceName must not be SQL NULL, or the null check throws during construction.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.deviceName = string;
        // Only a stored 1 marks the focus device; any other value, including 0 or 2, counts as not
        // focused.
        this.focusDevice = cursor.getInt(cursor.getColumnIndex("isFocusDevice")) == 1;
        this.maxVolume = cursor.getInt(cursor.getColumnIndex("MaxVolume"));
        this.currentVolume = cursor.getInt(cursor.getColumnIndex("CurrentVolume"));
        View rootView = ((MediaOutputRouteController) scanEventHandler.owner).view;
        ImageView imageView = rootView != null ? (ImageView) rootView.findViewById(R.id.volume_image) : null;
        // Construction fails with a NullPointerException if the controller has no view yet or the
        // layout lacks volume_image, so the controller's view must be inflated before any device
        // is built.
        Intrinsics.checkNotNull(imageView);
        this.volume = imageView;
        MediaOutputRouteController mediaOutputRouteController = (MediaOutputRouteController) scanEventHandler.owner;
        View view = mediaOutputRouteController.view;
        this.volumeCircle = view != null ? (ImageView) view.findViewById(R.id.volume_image_circle) : null;
        Log.d(MediaOutputRouteController.TAG, StringBuilders.ofTwoInts(i, this.iconResId, ":", " ", " ").append(this.deviceName).append(" ").append(this.focusDevice).append(" ").append(this.maxVolume).append(" ").append(this.currentVolume).toString());
        // Hands the index, this device and the controller to a RunOnDispatcherCoroutine launched
        // on the controller's shared scope; the constructor returns without waiting for it.
        DeviceFeatures.createDeferredJobDefaults(MediaOutputRouteController.scope, null, null, new RunOnDispatcherCoroutine(i, this, mediaOutputRouteController, null), 3);
    }

    /**
     * Toggles mute for the focused route. Example: tag ic_volume_off with controller maxVolume 15
     * switches the icon to on and sends CurrentVolume 15. Any other tag, or a maxVolume of 0,
     * switches to off and sends 0.
     */
    public static final void onVolumeButtonClicked(AudioDevice audioDevice) {
        if (BuildFlags.isDevBuild) {
            Log.d(MediaOutputRouteController.TAG, "Volume button clicked");
        }
        ContentValues contentValues = new ContentValues();
        ScanEventHandler scanEventHandler = audioDevice.label;
        ((MediaOutputRouteController) scanEventHandler.owner).currentVolume = 1;
        ImageView imageView = audioDevice.volume;
        // A null volume image, or any tag other than ic_volume_off, counts as not muted.
        boolean muted = imageView != null ? Intrinsics.areEqual(imageView.getTag(), Integer.valueOf(R.drawable.ic_volume_off)) : false;
        MediaOutputRouteController mediaOutputRouteController = (MediaOutputRouteController) scanEventHandler.owner;
        // Restores the controller's stored maximum, not this device's own maxVolume field.
        if (muted && mediaOutputRouteController.maxVolume != 0) {
            if (imageView != null) {
                // Tag and image change together because the next click reads only the tag.
                imageView.setTag(Integer.valueOf(R.drawable.ic_volume_on));
            }
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_volume_on);
            }
            // Both branches address the device by the controller's focusState, not by this row's
            // index.
            contentValues.put("DeviceIndex", Integer.valueOf(mediaOutputRouteController.focusState));
            contentValues.put("CurrentVolume", Integer.valueOf(mediaOutputRouteController.maxVolume));
            mediaOutputRouteController.updateVolume(contentValues);
            return;
        }
        if (imageView != null) {
            imageView.setTag(Integer.valueOf(R.drawable.ic_volume_off));
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_volume_off);
        }
        contentValues.put("DeviceIndex", Integer.valueOf(mediaOutputRouteController.focusState));
        contentValues.put("CurrentVolume", Integer.valueOf(0));
        mediaOutputRouteController.updateVolume(contentValues);
    }

    /**
     * Paints this row's icon and name, then sets the visibility of the extra slots; iconView and
     * nameView are expected to be assigned already, and any still null is skipped without error.
     */
    public static final void updateUi(AudioDevice audioDevice) {
        TextView textView;
        ConstraintLayout constraintLayout;
        ScanEventHandler scanEventHandler = audioDevice.label;
        ImageView imageView = audioDevice.iconView;
        Object obj = scanEventHandler.payload;
        if (imageView != null) {
            // White is the default tint; only the focus device is recoloured further down.
            imageView.setColorFilter(((Hilt_LeanbackLauncherApplication) obj).getColor(R.color.white));
        }
        // The icon id belongs to another package's resources, so it is loaded through Icon instead
        // of this app's resources; if loadDrawable returns null, the view is left without an
        // image.
        Icon icon = Icon.createWithResource("com.motorola.mobiledesktop.core", audioDevice.iconResId);
        Intrinsics.checkNotNullExpressionValue(icon, "createWithResource(...)");
        Drawable drawableLoadDrawable = icon.loadDrawable((Hilt_LeanbackLauncherApplication) obj);
        ImageView imageView2 = audioDevice.iconView;
        if (imageView2 != null) {
            imageView2.setImageDrawable(drawableLoadDrawable);
        }
        TextView textView2 = audioDevice.nameView;
        String str = audioDevice.deviceName;
        if (textView2 != null) {
            textView2.setText(str);
        }
        TextView textView3 = audioDevice.nameView;
        if (textView3 != null) {
            // 8388627 is Gravity.START | CENTER_VERTICAL, reset on every call so an END gravity
            // from an earlier name never carries over.
            textView3.setGravity(8388627);
        }
        // Right-align names that contain Latin letters in right-to-left locales
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            Pattern patternCompile = Pattern.compile("[a-zA-Z]");
            Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
            Intrinsics.checkNotNullParameter(str, "input");
            // 8388629 is Gravity.END | CENTER_VERTICAL; a single Latin letter anywhere in the name
            // is enough to switch.
            if (patternCompile.matcher(str).find() && (textView = audioDevice.nameView) != null) {
                textView.setGravity(8388629);
            }
        }
        MediaOutputRouteController mediaOutputRouteController = (MediaOutputRouteController) scanEventHandler.owner;
        if (audioDevice.focusDevice) {
            // Tint follows the controller's current mode ordinal: 0 uses the game colour, 1 the vc
            // colour and 2 the tv colour. Any other ordinal throws, so a new mode needs its own
            // branch here.
            int iOrdinal = mediaOutputRouteController.currentDeviceId.ordinal();
            if (iOrdinal != 0) {
                if (iOrdinal != 1) {
                    if (iOrdinal != 2) {
                        throw new IllegalArgumentException("updateUI -> MODE_DEFAULT");
                    }
                    ImageView imageView5 = audioDevice.iconView;
                    if (imageView5 != null) {
                        imageView5.setColorFilter(((Hilt_LeanbackLauncherApplication) obj).getColor(R.color.theme_color_tv));
                    }
                } else {
                    ImageView imageView6 = audioDevice.iconView;
                    if (imageView6 != null) {
                        imageView6.setColorFilter(((Hilt_LeanbackLauncherApplication) obj).getColor(R.color.theme_color_vc));
                    }
                }
            } else {
                ImageView imageView7 = audioDevice.iconView;
                if (imageView7 != null) {
                    imageView7.setColorFilter(((Hilt_LeanbackLauncherApplication) obj).getColor(R.color.theme_color_game));
                }
            }
        }
        // This is the cursor row count. Slots audio_device_2 to audio_device_4 are shown for
        // counts 2 to 4, and the first slot is never touched here.
        int i = audioDevice.mode;
        if (BuildFlags.isDevBuild) {
            LogUtil.debugValue(i, "mNumDevices: ", MediaOutputRouteController.TAG);
        }
        // Each slot is looked up again from the controller's view, and a null view or missing slot
        // is skipped. Example: a count of 3 hides slot 4 and shows slots 3 and 2.
        if (i == 1) {
            View view2 = mediaOutputRouteController.view;
            if (view2 != null && (constraintLayout = (ConstraintLayout) view2.findViewById(R.id.audio_device_4)) != null) {
                constraintLayout.setVisibility(View.GONE);
            }
            View view3 = mediaOutputRouteController.view;
            View view4 = view3 != null ? (ConstraintLayout) view3.findViewById(R.id.audio_device_3) : null;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            View view5 = mediaOutputRouteController.view;
            View view6 = view5 != null ? (ConstraintLayout) view5.findViewById(R.id.audio_device_2) : null;
            if (view6 == null) {
                return;
            }
            view6.setVisibility(View.GONE);
            return;
        }
        if (i == 2) {
            View view7 = mediaOutputRouteController.view;
            View view8 = view7 != null ? (ConstraintLayout) view7.findViewById(R.id.audio_device_4) : null;
            if (view8 != null) {
                view8.setVisibility(View.GONE);
            }
            View view9 = mediaOutputRouteController.view;
            View view10 = view9 != null ? (ConstraintLayout) view9.findViewById(R.id.audio_device_3) : null;
            if (view10 != null) {
                view10.setVisibility(View.GONE);
            }
            View view11 = mediaOutputRouteController.view;
            View view12 = view11 != null ? (ConstraintLayout) view11.findViewById(R.id.audio_device_2) : null;
            if (view12 == null) {
                return;
            }
            view12.setVisibility(View.VISIBLE);
            return;
        }
        if (i == 3) {
            View view13 = mediaOutputRouteController.view;
            View view14 = view13 != null ? (ConstraintLayout) view13.findViewById(R.id.audio_device_4) : null;
            if (view14 != null) {
                view14.setVisibility(View.GONE);
            }
            View view15 = mediaOutputRouteController.view;
            View view16 = view15 != null ? (ConstraintLayout) view15.findViewById(R.id.audio_device_3) : null;
            if (view16 != null) {
                view16.setVisibility(View.VISIBLE);
            }
            View view17 = mediaOutputRouteController.view;
            View view18 = view17 != null ? (ConstraintLayout) view17.findViewById(R.id.audio_device_2) : null;
            if (view18 == null) {
                return;
            }
            view18.setVisibility(View.VISIBLE);
            return;
        }
        // Counts of 0, or of 5 and above, only log and leave the slots as they were.
        if (i != 4) {
            Log.d(MediaOutputRouteController.TAG, "updateUI: max 3 supported");
            return;
        }
        View view19 = mediaOutputRouteController.view;
        View view20 = view19 != null ? (ConstraintLayout) view19.findViewById(R.id.audio_device_4) : null;
        if (view20 != null) {
            view20.setVisibility(View.VISIBLE);
        }
        View view21 = mediaOutputRouteController.view;
        View view22 = view21 != null ? (ConstraintLayout) view21.findViewById(R.id.audio_device_3) : null;
        if (view22 != null) {
            view22.setVisibility(View.VISIBLE);
        }
        View view23 = mediaOutputRouteController.view;
        View view24 = view23 != null ? (ConstraintLayout) view23.findViewById(R.id.audio_device_2) : null;
        if (view24 == null) {
            return;
        }
        view24.setVisibility(View.VISIBLE);
    }
}
