/*
 * Builds a dashboard tile by inflating its layout, looking up each required child and packing them
 * into a WifiDirectStorageManager holder. The nested imgLayout is bound on its own through
 * BleScanController.bind. On large foldables it makes the background taller, resizes one text,
 * hides another view and asks for a new layout. A deferred task is then posted on every device.
 * Edit mode raises the elevation of binding.mountPointsByVolume and binding.mountPointList, and
 * leaving edit mode lowers both.
 */
package com.motorola.readyfor.dashboard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.mobiledesktop.BleScanController;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.MarkerInterface7;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.WifiDirectStorageManager;

public class DashboardTileItemView extends DashboardItemViewBase {
    /**
     * Holds the tile's child views. Its fields are cast to concrete view types wherever they are
     * used.
     */
    public WifiDirectStorageManager binding;

    public MarkerInterface7 itemClickListener;

    @Override
    public final void initView(Context context) {
        // Inflated without attaching and then added by hand, so the layout root becomes this
        // view's child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_dashboard_tile_item, this, false);
        addView(rootView);

        // i tracks the ID being looked up, so the final exception can name the missing view.
        int i = R.id.batteryIv;
        final BatteryView batteryIvView = (BatteryView) ViewBindings.findChildViewById(rootView, i);
        if (batteryIvView != null) {
            i = R.id.batteryTv;
            final TextView batteryTvView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (batteryTvView != null) {
                i = R.id.bgLayout;
                final ConstraintLayout bgLayoutView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                if (bgLayoutView != null) {
                    i = R.id.connectIv;
                    final ImageView connectIvView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (connectIvView != null) {
                        i = R.id.connectLayout;
                        final LinearLayout connectLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                        if (connectLayoutView != null) {
                            i = R.id.connectTv;
                            final TextView connectTvView = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (connectTvView != null) {
                                i = R.id.deleteIv;
                                final ImageView deleteIvView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                if (deleteIvView != null) {
                                    i = R.id.imgLayout;
                                    final View imgLayout = ViewBindings.findChildViewById(rootView, i);
                                    if (imgLayout != null) {
                                        // imgLayout is not stored directly. It is wrapped into its
                                        // own holder, which the binding receives.
                                        BleScanController ProcessUtils = BleScanController.bind(imgLayout);
                                        i = R.id.stateLl;
                                        final ConstraintLayout stateLlView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (stateLlView != null) {
                                            i = R.id.statusAvailable;
                                            final View statusAvailableView = ViewBindings.findChildViewById(rootView, i);
                                            if (statusAvailableView != null) {
                                                i = R.id.statusCv;
                                                final CardView statusCvView = (CardView) ViewBindings.findChildViewById(rootView, i);
                                                if (statusCvView != null) {
                                                    i = R.id.statusIcon;
                                                    final ImageView statusIconView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                    if (statusIconView != null) {
                                                        i = R.id.titleTv;
                                                        final TextView titleTvView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (titleTvView != null) {
                                                            // The constructor arguments are positional, so this
                                                            // order must match the holder's constructor exactly.
                                                            binding = new WifiDirectStorageManager(
                                                                    batteryIvView, batteryTvView, bgLayoutView,
                                                                    connectIvView, connectLayoutView, connectTvView,
                                                                    deleteIvView, ProcessUtils, statusAvailableView,
                                                                    statusCvView, statusIconView, titleTvView);

                                                            if (DashboardUtils.isOnLargeFoldable2(getContext())) {
                                                                ((ConstraintLayout) binding.mountPointsByVolume).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp_138);
                                                                ((TextView) binding.connectionListener).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                                                                ((TextView) binding.p2pChannel).setVisibility(GONE);
                                                                // Asks for a new layout so the changed height takes
                                                                // effect.
                                                                requestLayout();
                                                            }
                                                            // Posted for every device after the view has been
                                                            // bound, so it runs on the UI thread once initView
                                                            // returns.
                                                            post(new DispatchRunnable4(this, 22));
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
        // Reached when any required child lookup returned null. i names that child's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final void setEditable(boolean isEditable) {
        MiscUtils.logConcatBool("onDragStateChanged:", "DashboardTileItemView", isEditable);

        // Edit mode uses 5 and 7 dp and normal mode uses 3 and 5 dp. In both states the image sits
        // 2 dp above the layout, so it keeps drawing on top.
        if (isEditable) {
            ((ConstraintLayout) binding.mountPointsByVolume).setElevation(getResources().getDimensionPixelSize(R.dimen.dp_5));
            ((ImageView) binding.mountPointList).setElevation(getResources().getDimensionPixelSize(R.dimen.dp_7));
        } else {
            ((ConstraintLayout) binding.mountPointsByVolume).setElevation(getResources().getDimensionPixelSize(R.dimen.dp_3));
            ((ImageView) binding.mountPointList).setElevation(getResources().getDimensionPixelSize(R.dimen.dp_5));
        }
    }

    public void setOnItemClickListener(MarkerInterface7 listener) {
        itemClickListener = listener;
    }

    /**
     * Delegates straight to the base class. The binding is only set once initView has run.
     */
    public DashboardTileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
