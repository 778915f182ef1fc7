/*
 * Shows a dialog-style screen with a close icon, a try row and a cancel text. Each of them gets a
 * GestureDialogClickListener that receives this activity and an index telling the three apart.
 * onCreate checks that the required child views exist and keeps only the clickable ones and the
 * root in the binding. A missing view stops creation with an exception that names it.
 */
package com.motorola.readyfor.gestures;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.ActivityGestureDialogBinding;
import com.motorola.mobiledesktop.GestureDialogClickListener;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class GestureDialogActivity extends BaseAppCompatActivity {
    /**
     * Stays null unless every lookup in onCreate succeeds. After that it is what the click
     * listeners can reach through the activity.
     */
    public ActivityGestureDialogBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_gesture_dialog, null, false);
        // Holds the ID of the latest lookup, so the exception after the block can name the missing
        // view.
        int id;
        // Every required child view must be present; the first missing one is reported after this block.
        missingView:
        {
            id = R.id.cancelTv;
            TextView cancelTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (cancelTv == null) {
                break missingView;
            }
            id = R.id.closeIv;
            ImageView closeIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (closeIv == null) {
                break missingView;
            }
            id = R.id.contentSv;
            // The scroll view, animation, next icon and title row are only checked for presence
            // and are not passed to the binding.
            if ((ScrollView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.eduLav;
            if ((LottieAnimationView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.nextIv;
            if ((ImageView) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.titleRl;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
                break missingView;
            }
            id = R.id.tryRl;
            RelativeLayout tryRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (tryRl == null) {
                break missingView;
            }
            // The cast requires the layout root to be a LinearLayout. Any other root throws
            // ClassCastException.
            LinearLayout root = (LinearLayout) view;
            binding = new ActivityGestureDialogBinding(tryRl, cancelTv, root, closeIv);
            setContentView(root);

            // All three listeners are attached after setContentView, so they only exist once the
            // screen has content.
            binding.closeIv.setOnClickListener(new GestureDialogClickListener(this, 0));
            binding.tryRl.setOnClickListener(new GestureDialogClickListener(this, 1));
            binding.cancelTv.setOnClickListener(new GestureDialogClickListener(this, 2));
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        // Thrown only after a break. It fails activity creation and reports the resource name of
        // the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
