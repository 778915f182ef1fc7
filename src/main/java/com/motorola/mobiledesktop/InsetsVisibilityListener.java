/*
 * Copies one bit of the controllable insets types into a shared AtomicBoolean, which other threads
 * can read.
 */
package com.motorola.mobiledesktop;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener
implements WindowInsetsController.OnControllableInsetsChangedListener {
	public final AtomicBoolean visible;

	public InsetsVisibilityListener(AtomicBoolean atomicBoolean) {
		this.visible = atomicBoolean;
	}

	@Override
	public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int types) {
		// True only while bit 0x8 is set, so types 0x9 gives true and 0x3 gives false.
		boolean bl = (types & 0x8) != 0;
		this.visible.set(bl);
	}
}
