/*
 * Shows a feedback screen. A dialog theme is picked for large foldables before the activity is
 * created. The layout is then inflated and bound, and the tutorial text and image size are
 * adjusted for the device. The close, feedback and rate buttons share one click-listener class,
 * told apart by an index.
 */
package com.motorola.readyfor.dashboard.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.FeedbackClickListener;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ActivityFeedbackBinding;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class FeedbackActivity extends BaseAppCompatActivity {
    public ActivityFeedbackBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Computed once and reused below for the image height and button orientation.
        boolean isOnHorizon = DashboardUtils.isOnLargeFoldable2(this);
        if (isOnHorizon) {
            // setTheme must come before super.onCreate so the theme applies to the window created
            // there.
            setTheme(R.style.HorizonDialogTheme);
        }
        super.onCreate(savedInstanceState);

        // Inflated with no parent. setContentView gives the root its layout parameters later.
        View rootView = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        // i holds the ID being looked up, so the final exception names the missing view.
        int i = R.id.buttonsLayout;
        final LinearLayout buttonsLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (buttonsLayoutView != null) {
            i = R.id.close_iv;
            final ImageView closeIvView = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (closeIvView != null) {
                i = R.id.contentLayout;
                final ScrollView contentLayoutView = (ScrollView) ViewBindings.findChildViewById(rootView, i);
                if (contentLayoutView != null) {
                    i = R.id.feedback_btn;
                    final TextView feedbackBtnView = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (feedbackBtnView != null) {
                        i = R.id.feedback_tutorial_desc_tv;
                        final TextView feedbackTutorialDescTvView = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (feedbackTutorialDescTvView != null) {
                            i = R.id.feedback_tutorial_iv;
                            final ImageView feedbackTutorialIvView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (feedbackTutorialIvView != null) {
                                // This view and title_rl must exist or the activity throws, but
                                // neither one is passed to the binding.
                                i = R.id.feedback_tutorial_title_tv;
                                final TextView feedbackTutorialTitleTvView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (feedbackTutorialTitleTvView != null) {
                                    i = R.id.rate_btn;
                                    final TextView rateBtnView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (rateBtnView != null) {
                                        i = R.id.title_rl;
                                        final RelativeLayout titleRlView = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (titleRlView != null) {
                                            // The root of activity_feedback must be a
                                            // LinearLayout, or this cast throws.
                                            binding = new ActivityFeedbackBinding((LinearLayout) rootView, buttonsLayoutView, closeIvView,
                                                    feedbackBtnView, feedbackTutorialDescTvView, feedbackTutorialIvView,
                                                    rateBtnView);

                                            setContentView(rootView);

                                            // Swaps the tutorial description when the Google
                                            // services check returns true.
                                            if (Utils.isGoogleServicesAvailable()) {
                                                binding.feedbackTutorialDescTv.setText(R.string.feedback_tutorial_prc_desc);
                                            }

                                            // The tablet check wins. A tablet outside freeform
                                            // mode gets the 340 dp image and keeps its button
                                            // orientation, even on a large foldable.
                                            if (Utils.isTablet(getApplicationContext()) && !isFreeformWindow()) {
                                                ViewGroup.LayoutParams graphicsParams = binding.feedbackTutorialIv.getLayoutParams();
                                                graphicsParams.height = getResources().getDimensionPixelSize(R.dimen.dp_340);
                                                binding.feedbackTutorialIv.setLayoutParams(graphicsParams);
                                            } else if (isOnHorizon) {
                                                ViewGroup.LayoutParams graphicsParams = binding.feedbackTutorialIv.getLayoutParams();
                                                graphicsParams.height = getResources().getDimensionPixelSize(R.dimen.dp_300);
                                                binding.feedbackTutorialIv.setLayoutParams(graphicsParams);
                                                binding.buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            }

                                            // Indices 0, 1 and 2 tell the shared listener class
                                            // which button was pressed.
                                            binding.closeIv.setOnClickListener(new FeedbackClickListener(this, 0));
                                            binding.feedbackBtn.setOnClickListener(new FeedbackClickListener(this, 1));
                                            binding.rateBtn.setOnClickListener(new FeedbackClickListener(this, 2));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing. i names its ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
