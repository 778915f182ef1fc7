package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds item_smart_action_try_out_page: a LinearLayout root with the action's description,
 * animated icon, title, prompt and the try-it-out button. TryOutPageAdapter finds the views and
 * builds it.
 */
public final class TryOutItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView promptView;

  @NonNull
  public final TextView tryItOutView;

  public TryOutItemBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionView,
      @NonNull LottieAnimationView icon, @NonNull TextView titleView,
      @NonNull TextView promptView, @NonNull TextView tryItOutView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.icon = icon;
    this.titleView = titleView;
    this.promptView = promptView;
    this.tryItOutView = tryItOutView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
