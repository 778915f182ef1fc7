/*
 * Shows a looping loading animation until the activity leaves the foreground, then finishes
 * itself. onCreate inflates the layout, binds the Lottie view by hand into a holder's state field
 * and starts the animation. onStop cancels the animation and calls finish, so each later launch
 * builds a fresh instance.
 */
package com.motorola.mobiledesktop.desktop.pc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NoOpAnimatorListener;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class AppStreamLoadingActivity extends BaseAppCompatActivity {

    private static final String TAG = "AppStreamLoadingActivity";

    public final NoOpAnimatorListener animationListener = new NoOpAnimatorListener();

    /**
     * Holds the Lottie view in its state field; set in onCreate and read again in onStop.
     */
    public QuickSettingsNavigator binding;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_app_loading, null, false);
        int lottieViewId = R.id.lottie_view;
        LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(view, lottieViewId);
        // A missing view fails at once with an exception naming the resource, the same check
        // generated view bindings make.
        if (lottieView == null) {
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(lottieViewId));
            throw new NullPointerException(message);
        }
        CoordinatorLayout root = (CoordinatorLayout) view;
        QuickSettingsNavigator holder = new QuickSettingsNavigator(0);
        holder.state = lottieView;
        binding = holder;
        setContentView(root);
        // The animation is set up only after the content view is set; an INFINITE repeat count
        // keeps it looping until onStop cancels it.
        MotoDesktopLog.debug(TAG, "onCreate()");

        ((LottieAnimationView) binding.state).setVisibility(View.VISIBLE);
        ((LottieAnimationView) binding.state).setAnimation(R.raw.as_loading);
        ((LottieAnimationView) binding.state).addAnimatorListener(animationListener);
        ((LottieAnimationView) binding.state).setRepeatCount(LottieDrawable.INFINITE);
        ((LottieAnimationView) binding.state).playAnimation();
    }

    @Override public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MotoDesktopLog.debug(TAG, "onNewIntent()");
        final int restartConfig = intent.getIntExtra("restart", -1);
    }

    @Override public final void onStop() {
        super.onStop();
        MotoDesktopLog.debug(TAG, "onStop()");
        ((LottieAnimationView) binding.state).cancelAnimation();
        // Finishing on stop means the loading screen is not left in the back stack once it is
        // hidden.
        finish();
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy()");
    }
}
