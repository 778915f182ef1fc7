/*
 * Ties window-level registrations to a view's attach lifecycle. In modes 0 and 1, attach adds the
 * payload as a cross-window blur listener on the owner dialog's WindowManager, and detach removes
 * it, so registration follows attachment. The blur calls happen only on API 31 or later. In
 * sidecar mode the listener is one-shot. On the first attach it removes itself from the view and
 * reads the activity's window token. It then registers that token with SidecarCompat, provided the
 * activity is still reachable and the token exists.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.window.layout.adapter.sidecar.SidecarCompat;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;
import kotlin.jvm.internal.Intrinsics;

// Modes 0 and 1 keep a cross-window blur listener registered while the view is attached;
// any other mode registers the activity's window token with sidecar once attached.
public final class WindowAttachListener implements View.OnAttachStateChangeListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    /**
     * attach and detach cast owner to GaussianBlurDialog for mode 0 and
     * ScreenShareResolutionDialog for mode 1, and payload to ActionDispatcher or TypedConsumer.
     * Callers must pass matching types or a ClassCastException follows.
     */
    public WindowAttachListener(AlertDialog dialog, Consumer callback, int mode) {
        this.mode = mode;
        this.owner = dialog;
        this.payload = callback;
    }

    public WindowAttachListener(SidecarCompat sidecarCompat, Activity activity) {
        this.mode = 2; // sidecar
        Intrinsics.checkNotNullParameter(sidecarCompat, "sidecarCompat");
        this.payload = sidecarCompat;
        // The activity is held weakly, so this listener does not keep it reachable.
        this.owner = new WeakReference(activity);
    }

    public final void onViewAttachedToWindow(View view) {
        switch (this.mode) {
            case 0:
                // addCrossWindowBlurEnabledListener exists only from API 31, so older devices skip
                // the blur listener entirely.
                if (Build.VERSION.SDK_INT >= 31) {
                    ((GaussianBlurDialog) this.owner).mWindow.getWindowManager().addCrossWindowBlurEnabledListener((ActionDispatcher) this.payload);
                }
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= 31) {
                    ((ScreenShareResolutionDialog) this.owner).window.getWindowManager().addCrossWindowBlurEnabledListener((TypedConsumer) this.payload);
                }
                break;


	  		// Covers mode 2 and any other mode value.
	  		default: {
		        Intrinsics.checkNotNullParameter(view, "view");
		        // Removing itself first makes the sidecar registration happen at most once, even
		        // if the view is attached again.
		        view.removeOnAttachStateChangeListener(this);
		        Activity activity = (Activity) ((WeakReference) this.owner).get();
		        Window window;
		        final IBinder token;
		        WindowManager.LayoutParams attributes;

		        // The token becomes null if the activity has been collected, has no window, or has
		        // null attributes.
		        if (activity != null && (window = activity.getWindow()) != null && (attributes = window.getAttributes()) != null) {
		            token = attributes.token;
		        } else {
		            token = null;
		        }
		        // With no activity or no token, registration is skipped silently and will not be
		        // retried, because the listener is already removed.
		        if (activity != null && token != null) {
		            SidecarCompat sidecarCompat = (SidecarCompat) this.payload;
		            sidecarCompat.register(token, activity);
		        }
		        break;
		    }
        }
    }

    public final void onViewDetachedFromWindow(View view) {
        switch (this.mode) {
            case 0:
                if (Build.VERSION.SDK_INT >= 31) {
                    ((GaussianBlurDialog) this.owner).mWindow.getWindowManager().removeCrossWindowBlurEnabledListener((ActionDispatcher) this.payload);
                }
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= 31) {
                    ((ScreenShareResolutionDialog) this.owner).window.getWindowManager().removeCrossWindowBlurEnabledListener((TypedConsumer) this.payload);
                }
                break;
	  		// Sidecar mode has nothing to undo on detach, beyond the null check on view.
	  		default:
	  			Intrinsics.checkNotNullParameter(view, "view");
      			break;
        }
    }
}
