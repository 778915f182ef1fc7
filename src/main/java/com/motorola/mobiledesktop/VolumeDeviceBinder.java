/*
 * Coroutine body that binds one audio output device to its slot in the media-output panel. It
 * looks up the icon, name and container views for slot 0 to 3 under the controller's root view,
 * refreshes the device UI, and attaches click handlers to the container and to both volume icons.
 * When the device has focus, it also takes over the shared volume seek bar, stores the device name
 * as the static current device, sets the mute or volume icon and records the focused slot.
 * invokeSuspend never returns the suspended marker, so a single invoke runs the whole binding.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class VolumeDeviceBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Every findViewById lookup goes through this controller's view, and the controller also
     * receives the focusState and maxVolume writes below.
     */
    public final MediaOutputRouteController adapter;
    /**
     * Slot position that selects the audio_device_N view ids. Any value outside 0 to 3 leaves the
     * view fields as they were and skips updateUi, but the listener and focus steps still run.
     */
    public final int index;
    public final AudioDevice holder;

    public VolumeDeviceBinder(int index, AudioDevice audioDevice, MediaOutputRouteController audioRouteManager, Continuation continuation2) {
        // Arity 2 matches Function2, which receives the coroutine scope and the continuation.
        super(2, continuation2);
        this.index = index;
        this.holder = audioDevice;
        this.adapter = audioRouteManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        AudioDevice audioDevice = this.holder;
        MediaOutputRouteController audioRouteManager = this.adapter;
        int index = this.index;
        return new VolumeDeviceBinder(index, audioDevice, audioRouteManager, continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        VolumeDeviceBinder volumeDeviceBinder = (VolumeDeviceBinder) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unitValue = Unit.INSTANCE;
        volumeDeviceBinder.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result passed in on resume before any view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        final AudioDevice audioDevice = this.holder;
        final MediaOutputRouteController audioRouteManager = this.adapter;
        final int index = this.index;
        // Bind the views of the device slot at this index.
        switch (index) {
            case 0:
                // Each lookup yields null when the controller has no root view yet, which leaves
                // the device's view fields null for updateUi and for the null checks below.
                View imageRoot1 = audioRouteManager.view;
                audioDevice.iconView = (ImageView) (imageRoot1 != null ? imageRoot1.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_1_image) : null);
                View textRoot1 = audioRouteManager.view;
                audioDevice.nameView = (TextView) (textRoot1 != null ? textRoot1.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_1_text) : null);
                View containerRoot1 = audioRouteManager.view;
                audioDevice.container = (ConstraintLayout) (containerRoot1 != null ? containerRoot1.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_1) : null);
                // updateUi runs only after all three views of the slot are assigned, so it works
                // with this slot's views.
                AudioDevice.updateUi(audioDevice);
                break;
            case 1:
                View imageRoot2 = audioRouteManager.view;
                audioDevice.iconView = (ImageView) (imageRoot2 != null ? imageRoot2.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_2_image) : null);
                View textRoot2 = audioRouteManager.view;
                audioDevice.nameView = (TextView) (textRoot2 != null ? textRoot2.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_2_text) : null);
                View containerRoot2 = audioRouteManager.view;
                audioDevice.container = (ConstraintLayout) (containerRoot2 != null ? containerRoot2.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_2) : null);
                AudioDevice.updateUi(audioDevice);
                break;
            case 2:
                View imageRoot3 = audioRouteManager.view;
                audioDevice.iconView = (ImageView) (imageRoot3 != null ? imageRoot3.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_3_image) : null);
                View textRoot3 = audioRouteManager.view;
                audioDevice.nameView = (TextView) (textRoot3 != null ? textRoot3.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_3_text) : null);
                View containerRoot3 = audioRouteManager.view;
                audioDevice.container = (ConstraintLayout) (containerRoot3 != null ? containerRoot3.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_3) : null);
                AudioDevice.updateUi(audioDevice);
                break;
            case 3:
                View imageRoot4 = audioRouteManager.view;
                audioDevice.iconView = (ImageView) (imageRoot4 != null ? imageRoot4.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_4_image) : null);
                View textRoot4 = audioRouteManager.view;
                audioDevice.nameView = (TextView) (textRoot4 != null ? textRoot4.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_4_text) : null);
                View containerRoot4 = audioRouteManager.view;
                audioDevice.container = (ConstraintLayout) (containerRoot4 != null ? containerRoot4.findViewById(com.motorola.leanbacklauncher.R.id.audio_device_4) : null);
                AudioDevice.updateUi(audioDevice);
                break;
        }
        // Listeners are attached only to views that exist; a null container, such as one left by a
        // missing root view, gets no click handler.
        ViewGroup viewGroup = audioDevice.container;
        if (viewGroup != null) {
            viewGroup.setOnClickListener(new ClickActionListener4(index, audioDevice, audioRouteManager));
        }
        ImageView imageView = audioDevice.volumeCircle;
        if (imageView != null) {
            // The two volume icons share the ClickHandler3 class and differ only in its second
            // argument, 0 or 1.
            imageView.setOnClickListener(new ClickHandler3(audioDevice, 0));
        }
        ImageView imageView2 = audioDevice.volume;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new ClickHandler3(audioDevice, 1));
        }
        // Only the focused device drives the shared volume seek bar.
        if (audioDevice.focusDevice) {
            View seekBarRoot = audioRouteManager.view;
            // Unlike the slot views, the seek bar is required: checkNotNull throws
            // NullPointerException if the root view is missing or has no volume_seek_bar.
            SeekBar seekBar = (SeekBar) (seekBarRoot != null ? seekBarRoot.findViewById(com.motorola.leanbacklauncher.R.id.volume_seek_bar) : null);
            Intrinsics.checkNotNull(seekBar);
            audioDevice.seekBar = seekBar;
            // Clearing the listener first stops the setMax, setMin and setProgress calls below
            // from reaching the listener of a previously bound device.
            seekBar.setOnSeekBarChangeListener(null);
            SeekBar seekBar2 = audioDevice.seekBar;
            if (seekBar2 != null) {
                // The range is 0 to maxVolume, so with maxVolume 15 and currentVolume 7 the thumb
                // sits at 7/15, just under halfway.
                seekBar2.setMax(audioDevice.maxVolume);
            }
            SeekBar seekBar3 = audioDevice.seekBar;
            if (seekBar3 != null) {
                seekBar3.setMin(0);
            }
            SeekBar seekBar4 = audioDevice.seekBar;
            final int volume = audioDevice.currentVolume;
            if (seekBar4 != null) {
                seekBar4.setProgress(volume);
            }
            SeekBar seekBar5 = audioDevice.seekBar;
            if (seekBar5 != null) {
                seekBar5.setVisibility(View.VISIBLE);
            }
            String tag = MediaOutputRouteController.TAG;
            String deviceName = audioDevice.deviceName;
            // A null device name throws here before the static current device can be overwritten.
            Intrinsics.checkNotNullParameter(deviceName, "<set-?>");
            // deviceId is static, so the most recently bound focused device replaces any earlier
            // value for every controller.
            MediaOutputRouteController.deviceId = deviceName;
            String logTag = MediaOutputRouteController.TAG;
            String currentDevice = MediaOutputRouteController.deviceId;
            if (currentDevice == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCurrentOPDevice");
                throw null;
            }
            Log.d(logTag, "Set mCurrentDevice: ".concat(currentDevice));
            // The drawable id is also stored as the view tag, so the tag always mirrors the icon
            // that is shown.
            if (volume == 0) {
                ImageView imageView3 = audioDevice.volume;
                if (imageView3 != null) {
                    imageView3.setImageResource(com.motorola.leanbacklauncher.R.drawable.ic_volume_off);
                }
                ImageView imageView4 = audioDevice.volume;
                if (imageView4 != null) {
                    imageView4.setTag(new Integer(com.motorola.leanbacklauncher.R.drawable.ic_volume_off));
                }
            } else {
                ImageView imageView5 = audioDevice.volume;
                if (imageView5 != null) {
                    imageView5.setImageResource(com.motorola.leanbacklauncher.R.drawable.ic_volume_on);
                }
                ImageView imageView6 = audioDevice.volume;
                if (imageView6 != null) {
                    imageView6.setTag(new Integer(com.motorola.leanbacklauncher.R.drawable.ic_volume_on));
                }
                // Only a nonzero volume is copied into the controller's maxVolume. For example,
                // volume 7 stores 7, while volume 0 keeps whatever value was there before.
                audioRouteManager.maxVolume = volume;
            }
            audioRouteManager.focusState = index;
            SeekBar seekBar6 = audioDevice.seekBar;
            if (seekBar6 != null) {
                // The new listener is attached only after progress is set, so the initial setup
                // never triggers it.
                seekBar6.setOnSeekBarChangeListener(new VolumeSeekListener(index, audioDevice, audioRouteManager));
            }
        }
        return Unit.INSTANCE;
    }
}
