/*
 * Kotlin no-argument action that manages a ScreenshotHandler's shared MediaActionSound, chosen by
 * mode. Mode 0 releases the sound, mode 1 replaces it with a freshly loaded one, and any other
 * mode plays it. Each branch reads owner.shutterSound and skips the sound call when the field is
 * null, so playing before any load does nothing. Each branch returns Unit and logs only when
 * DebugFlags.debuggable is set.
 */
package com.motorola.mobiledesktop;

import android.media.MediaActionSound;
import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShutterSoundAction implements Function0 {
    public final int mode;
    public final ScreenshotHandler owner;

    public ShutterSoundAction(ScreenshotHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                if (com.motorola.mobiledesktop.DebugFlags.debuggable) {
                    Log.d(ScreenshotHandler.TAG, "shutter sound release");
                }
                MediaActionSound shutterSound = owner.shutterSound;
                if (shutterSound != null) {
                    shutterSound.release();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (com.motorola.mobiledesktop.DebugFlags.debuggable) {
                    Log.d(ScreenshotHandler.TAG, "loading shutter click");
                }
                // Releases any earlier instance before replacing it, so the old one doesn't keep
                // its resources after the field moves on.
                MediaActionSound sound = owner.shutterSound;
                if (sound != null) {
                    sound.release();
                }
                owner.shutterSound = new MediaActionSound();
                sound = owner.shutterSound;
                // Sound 0 is MediaActionSound.SHUTTER_CLICK; loading it ahead of time lets a later
                // play(0) start without a load delay.
                sound.load(0);
                return Unit.INSTANCE;
            }
            default: {
                if (com.motorola.mobiledesktop.DebugFlags.debuggable) {
                    Log.d(ScreenshotHandler.TAG, "playSound: ");
                }
                MediaActionSound sound = owner.shutterSound;
                if (sound != null) {
                    // Plays SHUTTER_CLICK (0), the same sound that mode 1 preloads.
                    sound.play(0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
