/*
 * Callback that refreshes a SwitchCompat's text once emoji support is ready. It holds the switch
 * only through a weak reference, so the callback does not keep the view alive. Once the switch is
 * collected, both callbacks do nothing.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class EmojiCompatSwitchListener extends Callback2 {
    public final WeakReference<SwitchCompat> compatRef;

    public EmojiCompatSwitchListener(SwitchCompat switchCompat) {
        this.compatRef = new WeakReference<>(switchCompat);
    }

    @Override
    public final void onStart() {
        SwitchCompat switchCompat = this.compatRef.get();
        if (switchCompat != null) {
            switchCompat.onEmojiCompatInitializedForSwitchText();
        }
    }

    @Override
    public final void execute() {
        SwitchCompat switchCompat = this.compatRef.get();
        if (switchCompat != null) {
            switchCompat.onEmojiCompatInitializedForSwitchText();
        }
    }
}
