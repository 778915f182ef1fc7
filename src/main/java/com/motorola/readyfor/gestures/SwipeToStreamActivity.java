/*
 * Builds the swipe-to-stream screen. onCreate checks fourteen required views, keeps eight of them
 * (the root included) in an ActivitySwipeToStreamBinding, and reads the from_moto_connect extra.
 * It opens GesturesEduActivity when the extra_from_dialog extra is set, and shows
 * Utils.isSwipeToStreamEnabled in both the toggle and the card's selected state. It sends taps on
 * four bound views to SwipeToStreamClickListener, each with its own code from 0 to 3.
 */
package com.motorola.readyfor.gestures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.ActivitySwipeToStreamBinding;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SwipeToStreamClickListener;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class SwipeToStreamActivity extends BaseAppCompatActivity {
    public static final int FLAG_NONE = 0;
    public ActivitySwipeToStreamBinding binding;
    /**
     * Set from the intent extra in onCreate; onCreate itself does not read it again.
     */
    public boolean fromMotoConnect;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_swipe_to_stream, null, false);
        // i always holds the ID being looked up, so the single throw at the end names the first
        // missing view.
        int i = R.id.all_cb;
        Switch switchView = (Switch) ViewBindings.findChildViewById(inflate, i);
        if (switchView != null) {
            i = R.id.allCv;
            CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, i);
            if (cardView != null) {
                i = R.id.allRl;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, i);
                if (relativeLayout != null) {
                    i = R.id.allTv;
                    if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                        i = R.id.backIv;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
                        if (imageView != null) {
                            i = R.id.contentLayout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                            if (linearLayout != null) {
                                i = R.id.contentRl;
                                if (((NestedScrollView) ViewBindings.findChildViewById(inflate, i)) != null) {
                                    i = R.id.eduLav;
                                    if (((LottieAnimationView) ViewBindings.findChildViewById(inflate, i)) != null) {
                                        i = R.id.quickLaunchDesTv;
                                        if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                                            i = R.id.quickLaunchTitleTv;
                                            if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                                                i = R.id.settingsCv;
                                                CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, i);
                                                if (cardView2 != null) {
                                                    i = R.id.settingsRl;
                                                    if (((RelativeLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
                                                        i = R.id.titleRl;
                                                        if (((LinearLayout) ViewBindings.findChildViewById(inflate, i)) != null) {
                                                            i = R.id.tryCv;
                                                            CardView cardView3 = (CardView) ViewBindings.findChildViewById(inflate, i);
                                                            if (cardView3 != null) {
                                                                LinearLayout linearLayout2 = (LinearLayout) inflate;
                                                                // The binding gets the root and seven children in
                                                                // constructor order; contentRl, eduLav, the two
                                                                // quick-launch texts, settingsRl, titleRl and allTv
                                                                // are only checked to exist.
                                                                this.binding = new ActivitySwipeToStreamBinding(linearLayout2, switchView, cardView, relativeLayout, imageView, linearLayout, cardView2, cardView3);
                                                                setContentView(linearLayout2);
                                                                Intent intent = getIntent();
                                                                this.fromMotoConnect = intent.getBooleanExtra("from_moto_connect", false);
                                                                // The education screen opens on top, while this
                                                                // activity goes on with its own setup underneath.
                                                                if (intent.getBooleanExtra("extra_from_dialog", false)) {
                                                                    startActivity(new Intent(this, GesturesEduActivity.class));
                                                                }
                                                                // The toggle and the card selection reflect the
                                                                // enabled state as read during onCreate; nothing in
                                                                // this activity refreshes them on resume.
                                                                this.binding.toggle.setChecked(Utils.isSwipeToStreamEnabled(this));
                                                                this.binding.cardView.setSelected(Utils.isSwipeToStreamEnabled(this));
                                                                // One listener class serves all four views; the code
                                                                // passed (0 to 3) tells it which view was tapped.
                                                                this.binding.container.setOnClickListener(new SwipeToStreamClickListener(this, 0));
                                                                // Moves the icon to the top of its parent's drawing
                                                                // order, so it draws above overlapping siblings,
                                                                // before its own listener is attached.
                                                                this.binding.icon.bringToFront();
                                                                this.binding.icon.setOnClickListener(new SwipeToStreamClickListener(this, 1));
                                                                this.binding.topCard.setOnClickListener(new SwipeToStreamClickListener(this, 2));
                                                                this.binding.bottomCard.setOnClickListener(new SwipeToStreamClickListener(this, 3));
                                                                // Applies the default large-screen padding to the
                                                                // body view, with null as the third argument.
                                                                DashboardUtils.applyDefaultLargeScreenPadding(this, this.binding.body, null);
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
        }
        // Reached only when one of the required views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
