/*
 * Shows a summary screen. onCreate inflates activity_lec_demo and requires thirteen child views,
 * then binds nine of them into a KeepPairingBinding and sets the title, icon, button text and
 * click listeners. onCreate and onNewIntent both pass the current intent to handleIntent, which
 * reacts only to the LEC demo summary action. That path reads the "summary" extra, and showSummary
 * swaps the progress layout for the scrolling content with the text under an "AI Summary" heading.
 * onDestroy stops the connecting view's loading animation.
 */
package com.motorola.mobiledesktop.dbg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.readyfor.view.ProgressBarAnimationView;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.KeepPairingBinding;

import com.motorola.mobiledesktop.DemoActivityClickListener;

/**
 * Demo screen that shows a summary passed in through an intent.
 */
public class LecDemoActivity extends AppCompatActivity {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String CLASSNAME = "LecDemoActivity";

    /**
     * Assigned in onCreate only after all required views are found; showSummary and onDestroy read
     * it, so both depend on onCreate having reached that point.
     */
    public KeepPairingBinding binding;
    /**
     * Listener code given to the next button; the close icon's listener gets 1 instead.
     */
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_lec_demo, null, false);
        // missingId tracks the id currently being looked up, so the exception at the end names the
        // first absent view; for example, if close_iv and connectingIv exist but contentLayout
        // does not, the message names contentLayout.
        int missingId = R.id.close_iv;
        ImageView closeIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
        if (closeIv != null) {
            missingId = R.id.connectingIv;
            ProgressBarAnimationView connectingIv = (ProgressBarAnimationView) ViewBindings.findChildViewById(view, missingId);
            if (connectingIv != null) {
                missingId = R.id.contentLayout;
                ScrollView contentLayout = (ScrollView) ViewBindings.findChildViewById(view, missingId);
                if (contentLayout != null) {
                    missingId = R.id.icon_iv;
                    ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, missingId);
                    if (iconIv != null) {
                        missingId = R.id.next_btn;
                        TextView nextBtn = (TextView) ViewBindings.findChildViewById(view, missingId);
                        if (nextBtn != null) {
                            missingId = R.id.next_rl;
                            // next_rl, progressDesc, title_rl and updated_tutorial_iv are only
                            // checked for presence: they are required, but they are not kept in
                            // the binding.
                            if ((RelativeLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                                missingId = R.id.progressDesc;
                                if ((TextView) ViewBindings.findChildViewById(view, missingId) != null) {
                                    missingId = R.id.progressLayout;
                                    LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                                    if (progressLayout != null) {
                                        missingId = R.id.title;
                                        TextView title = (TextView) ViewBindings.findChildViewById(view, missingId);
                                        if (title != null) {
                                            missingId = R.id.title_rl;
                                            if ((RelativeLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                                                missingId = R.id.updated_tutorial_desc_tv;
                                                TextView updatedTutorialDescTv = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                if (updatedTutorialDescTv != null) {
                                                    missingId = R.id.updated_tutorial_iv;
                                                    if ((ImageView) ViewBindings.findChildViewById(view, missingId) != null) {
                                                        missingId = R.id.updated_tutorial_title_tv;
                                                        TextView updatedTutorialTitleTv =
                                                                (TextView) ViewBindings.findChildViewById(view, missingId);
                                                        if (updatedTutorialTitleTv != null) {
                                                            // The layout root must be a LinearLayout, or this
                                                            // cast throws.
                                                            LinearLayout root = (LinearLayout) view;
                                                            binding = new KeepPairingBinding(root, closeIv,
                                                                    connectingIv, contentLayout, iconIv, nextBtn,
                                                                    progressLayout, title, updatedTutorialDescTv,
                                                                    updatedTutorialTitleTv);
                                                            setContentView(root);

                                                            ((TextView) binding.title).setText(R.string.app_name);
                                                            ((ImageView) binding.iconIv).setImageResource(R.drawable.ic_sc1_black);
                                                            ((TextView) binding.nextBtn).setText(R.string.got_it);
                                                            ((TextView) binding.nextBtn).setOnClickListener(
                                                                    new DemoActivityClickListener(this, defaultValue));
                                                            ((ImageView) binding.closeIv).setOnClickListener(
                                                                    new DemoActivityClickListener(this, 1));

                                                            // Handling the launch intent here covers the first
                                                            // delivery; onNewIntent covers intents that arrive
                                                            // while the activity is already running.
                                                            final Intent intent = getIntent();
                                                            handleIntent(intent);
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
                    }
                }
            }
        }
        // Reached when any lookup above returned null; getResourceName turns the id into its full
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Handled the same way as the launch intent, so a newly delivered summary replaces the one
        // shown.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    // Function: handle the received intents.
    public final void handleIntent(final Intent intent) {
        // A null intent or any other action leaves the screen in its initial layout.
        if (intent == null || !"com.motorola.readyfor.ACTION_LEC_DEMO_SHOW_SUMMARY".equals(intent.getAction()))
            return;

        // Null when the extra is absent; it is passed on without a check.
        final String summary =
                intent.getStringExtra("summary");
        LogUtils.info(CLASSNAME,
                "onCreate summary:" + summary);
        showSummary(summary);

    }

    /**
     * Needs binding to be set, so it must run after onCreate built it. It switches to the result
     * state: content, close icon and next button become visible, and the progress layout is set to
     * GONE so it also stops taking space.
     */
    private void showSummary(final String summary) {
        LogUtils.info(CLASSNAME, "showSummary");
        ((ScrollView) binding.contentLayout).setVisibility(View.VISIBLE);
        ((ImageView) binding.closeIv).setVisibility(View.VISIBLE);
        ((LinearLayout) binding.progressLayout).setVisibility(View.GONE);
        ((TextView) binding.nextBtn).setVisibility(View.VISIBLE);
        ((TextView) binding.updatedTutorialTitleTv).setText("AI Summary");
        ((TextView) binding.updatedTutorialDescTv).setText(summary);
    }

    @Override
    public final void onDestroy() {
        ((ProgressBarAnimationView) binding.connectingIv).stopLoadingAnimation();
        // Runs after the animation is stopped, which reads binding; binding is non-null only if
        // onCreate got as far as creating it.
        super.onDestroy();
    }
}
