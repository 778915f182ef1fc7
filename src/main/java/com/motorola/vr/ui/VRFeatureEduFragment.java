/*
 * Shows a one-time introduction for the quick setting held in the activity-scoped
 * VrDashboardViewModel, then sends the user on to that setting or back to the list. onCreateView
 * binds the seven required child views. onViewCreated fetches the view model and returns to the
 * qsList destination when no quick setting is set. Otherwise initView fills the title, texts,
 * button label and Lottie animation according to the setting's type, and wires the back and
 * continue handlers.
 */
package com.motorola.vr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.EduClickHandler;
import com.motorola.mobiledesktop.FeatureEduViews;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.VrDashboardViewModel;
import androidx.navigation.NavController;

public class VRFeatureEduFragment extends Fragment {
  private static final String TAG = "VRFeatureEduFragment";

  private VrDashboardViewModel mVM;
  private FeatureEduViews mBinding;

  /**
   * Static bridges for the click helper objects; each forwards to a private navigation method.
   */
  public static void onBackClick(VRFeatureEduFragment fragment, View view) {
    fragment.goBack(view);
  }

  public static void onContinueClick(VRFeatureEduFragment fragment, View view) {
    fragment.continueToQuickSettings(view);
  }

  private void initView() {
    int id = mVM.quickSetting.type;
    // Types 2 and 104 share the desktop texts, and types 1 and 101 share the app-streaming texts.
    // Any other type keeps the layout's default content but still gets focus and both click
    // handlers.
    switch (id) {
      case 2:
      case 104:
        updateUI(R.string.main_service_mobile_desktop, "mobile_desktop_tutorial_vr.json", R.string.vr_desktop_edu_title,
            R.string.vr_desktop_edu_summary, R.string.got_it);
        break;
      case 1:
      case 101:
        updateUI(R.string.main_service_app_streaming, "app_streaming_tutorial_vr.json", R.string.vr_appstream_edu_title,
            R.string.vr_appstream_edu_summary, R.string.edu_app_stream_btn);
        break;
    }
    // Puts focus on the title when the screen opens.
    mBinding.title.requestFocus();
    mBinding.back.setOnClickListener(new EduClickHandler(this, 0));
    mBinding.continueLayout.setOnClickListener(new EduClickHandler(this, 1));
  }



  /**
   * Pops back to qsList without removing qsList itself, which discards this screen and anything
   * above it.
   */
  private void goBack(View v) {
    NavController nc = NavHostFragment.findNavController(this);
    nc.popBackStack(R.id.qsList, false);
  }

  /**
   * Popping to qsList before navigating puts qsOnline directly on top of the list, so back from it
   * skips this introduction.
   */
  private void continueToQuickSettings(View v) {
    NavController nc = NavHostFragment.findNavController(this);
    nc.popBackStack(R.id.qsList, false);
    nc.navigate(R.id.qsOnline, null, null, null);
  }


  /**
   * The four arguments after imgAssets are string resource ids. imgAssets is the animation file
   * name that Utils.playLottieAnimation plays in the eduImg view.
   */
  private void updateUI(int titleResId, String imgAssets, int subtitleResId, int summaryResId, int continueBtnResId) {
    mBinding.title.setText(titleResId);
    mBinding.subtitle.setText(subtitleResId);
    mBinding.summary.setText(summaryResId);
    mBinding.continueBtn.setText(continueBtnResId);
    Utils.playLottieAnimation(mBinding.eduImg,getContext().getAssets().toString(), imgAssets);
  }


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_vr_feature_edu, container, false);
    // Each lookup first stores its id in viewId, so the exception after the nested checks names
    // the first required view that is missing.
    int viewId = R.id.edu_back;
    ImageView back = (ImageView) ViewBindings.findChildViewById(view, viewId);
    if (back != null) {
      viewId = R.id.edu_continue_btn;
      TextView button = (TextView) ViewBindings.findChildViewById(view, viewId);
      if (button != null) {
        viewId = R.id.edu_continue_ll;
        FrameLayout linearLayout = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
        if (linearLayout != null) {
          viewId = R.id.edu_img;
          LottieAnimationView imageView = (LottieAnimationView) ViewBindings.findChildViewById(view, viewId);
          if (imageView != null) {
            viewId = R.id.edu_subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (subtitle != null) {
              viewId = R.id.edu_summary;
              TextView summary = (TextView) ViewBindings.findChildViewById(view, viewId);
              if (summary != null) {
                viewId = R.id.edu_title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (title != null) {
                  mBinding = new FeatureEduViews((ConstraintLayout)view, back, button, linearLayout, imageView, subtitle, summary, title);
                  return view;
                }
              }
            }
          }
        }
      }
    }
    String name = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fetched here rather than in onCreateView, so the view model exists before the null check and
    // before initView reads quickSetting.
    mVM = new ViewModelProvider(getActivity()).get(VrDashboardViewModel.class);
    DeviceCapability queueId = mVM.quickSetting;
    // Without a quick setting there is nothing to present, so the screen leaves at once and
    // initView is never called.
    if (queueId == null) {
      MotoDesktopLog.warn(TAG, "params == null, back to qs list");
      NavController nc = NavHostFragment.findNavController(this);
      nc.popBackStack(R.id.qsList, false);
      return;
    }
    initView();
  }
}
