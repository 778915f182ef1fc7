/*
 * Builds the VR pairing screen by inflating its layout and looking up each required child view in
 * turn, failing fast if any is absent. Once every lookup succeeds, it wraps a subset of the views
 * in the binding, shows the layout with a title, and attaches one listener class to three buttons,
 * told apart by an index. It then hands the button row and scroll content to a large-screen layout
 * helper. Permission results are offered to the permissions provider first and reach the
 * superclass only when the provider does not consume them.
 */
package com.motorola.readyfor.pairing.ui;

import android.os.Bundle;
import com.motorola.mobiledesktop.ActivityPairWithVrBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.PairWithVrClickListener;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.PermissionsProvider;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class PairWithVrActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Created with argument 0 and consulted in onRequestPermissionsResult for every permission
     * callback this activity receives.
     */
    public final PermissionsProvider permissionHelper = new PermissionsProvider(0);
    /**
     * Assigned in onCreate only after all required views are found, so it stays null until then.
     */
    public ActivityPairWithVrBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null parent with attachToRoot false returns the layout's own root view, which is later
        // cast to LinearLayout for the binding.
        View inflate = getLayoutInflater().inflate(R.layout.activity_pair_with_vr, null, false);
        // i always holds the id currently being looked up, and each step reassigns it before the
        // lookup, so a failed lookup leaves exactly that id for the exception message at the end.
        int i = R.id.buttonsLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, i);
        // Each required view must be present; a null at any level skips the rest and falls through
        // to the throw.
        if (constraintLayout != null) {
            i = R.id.cancelTv;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (textView != null) {
                i = R.id.contentNsv;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, i);
                if (nestedScrollView != null) {
                    i = R.id.descDownloadScTv;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (textView2 != null) {
                        i = R.id.descMetaHorizonAppTv;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (textView3 != null) {
                            i = R.id.metaHorizonAppIv;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
                            if (imageView != null) {
                                i = R.id.metaStoreIv;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                if (imageView2 != null) {
                                    i = R.id.openMetaHorizonApp;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                    if (textView4 != null) {
                                        i = R.id.scanQRCodeTv;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                        if (textView5 != null) {
                                            i = R.id.titleDownloadScTv;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                            if (textView6 != null) {
                                                i = R.id.titleMetaHorizonAppTv;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                                if (textView7 != null) {
                                                    // Only the button row, scroll view, root and three
                                                    // clickable text views go into the binding; those
                                                    // are the views the listeners and the large-screen
                                                    // adjustment use.
                                                    this.binding = new ActivityPairWithVrBinding(constraintLayout, nestedScrollView, (LinearLayout) inflate, textView, textView4, textView5);
                                                    setContentView(inflate);
                                                    setLabel(getString(R.string.pair_with_Vr));
                                                    // All three buttons share PairWithVrClickListener,
                                                    // and the integer tells them apart: 0 for cancelTv,
                                                    // 1 for openMetaHorizonApp, 2 for scanQRCodeTv.
                                                    this.binding.cancelTv.setOnClickListener(new PairWithVrClickListener(this, 0));
                                                    this.binding.openMetaHorizonApp.setOnClickListener(new PairWithVrClickListener(this, 1));
                                                    this.binding.scanQRCodeTv.setOnClickListener(new PairWithVrClickListener(this, 2));

                                                    ActivityPairWithVrBinding fileTransferManager = this.binding;
                                                    // Runs after setContentView, so the button
                                                    // container, both buttons, the scroll content and
                                                    // the collapsing toolbar are already attached when
                                                    // their constraints are adjusted for large screens.
                                                    DashboardUtils.adjustConstraintsForLargeScreen(fileTransferManager.buttonsLayout, fileTransferManager.scanQRCodeTv, fileTransferManager.cancelTv, fileTransferManager.contentNsv, getCollapsingToolbarLayout());
                                                    // Returning here is the only way to skip the throw
                                                    // below, so success requires every nested check to
                                                    // pass.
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
        // Reached only when a lookup returned null; getResourceName turns the numeric id left in i
        // into its resource name, so a missing cancelTv produces a message naming that view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // handlePermissionResult returns true when it has handled the request, so only unconsumed
        // results are forwarded to the superclass and none is handled twice.
        if (!this.permissionHelper.handlePermissionResult(this, i, strArr, iArr)) {
            super.onRequestPermissionsResult(i, strArr, iArr);
        }
    }
}
