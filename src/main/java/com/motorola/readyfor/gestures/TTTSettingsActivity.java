/*
 * Shows the turn-to-transfer settings screen and completes its setup. onCreate inflates the
 * layout, checks each required child view, builds an ActivityTurnToTransferBinding and attaches
 * TttSettingsClickListener instances with indexes 0 to 3 to four of its views. Each onStart
 * cancels notification 122, and each onResume re-reads Utils.isTurnToTransfer to set the toggle
 * and the card. openDeviceSetup chooses the next screen from the number of server-paired devices.
 * The static finishSetup saves two flags under the mobile_desktop preferences name and then starts
 * FileShareManager.
 */
package com.motorola.readyfor.gestures;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.FileShareManager;
import com.motorola.mobiledesktop.FileTransferNotificationManager;
import com.motorola.mobiledesktop.ActivityTurnToTransferBinding;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PrefsUtils;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TttSettingsClickListener;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class TTTSettingsActivity extends BaseAppCompatActivity {

    public static final int defaultIndex = 0;

    /**
     * Built only when all fourteen lookups in onCreate succeed; onResume dereferences it, which
     * relies on onCreate having finished.
     */
    public ActivityTurnToTransferBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_turn_to_transfer, null, false);

        // Bind the required views; the first missing one fails with its resource name
        LinearLayout root = null;
        int id = R.id.all_cb;
        Switch allSwitch = (Switch) ViewBindings.findChildViewById(view, id);
        if (allSwitch != null) {
            id = R.id.allCv;
            CardView allCv = (CardView) ViewBindings.findChildViewById(view, id);
            if (allCv != null) {
                id = R.id.allRl;
                RelativeLayout allRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (allRl != null) {
                    id = R.id.allTv;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.backIv;
                        ImageView backIv = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (backIv != null) {
                            id = R.id.contentLayout;
                            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (contentLayout != null) {
                                id = R.id.contentRl;
                                if ((NestedScrollView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.eduLav;
                                    if ((LottieAnimationView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.quickLaunchDesTv;
                                        if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                            id = R.id.quickLaunchTitleTv;
                                            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                                id = R.id.settingsCv;
                                                CardView settingsCv = (CardView) ViewBindings.findChildViewById(view, id);
                                                if (settingsCv != null) {
                                                    id = R.id.settingsRl;
                                                    if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                                                        id = R.id.titleRl;
                                                        if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                                                            id = R.id.tryCv;
                                                            CardView tryCv = (CardView) ViewBindings.findChildViewById(view, id);
                                                            if (tryCv != null) {
                                                                // The cast needs the layout root to be a
                                                                // LinearLayout. Seven of the fourteen checked views
                                                                // only have to exist and are not passed to the
                                                                // binding.
                                                                root = (LinearLayout) view;
                                                                binding = new ActivityTurnToTransferBinding(root, allSwitch, allCv, allRl,
                                                                        backIv, contentLayout, settingsCv, tryCv);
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
        if (root == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        setContentView(root);

        // The four listeners share this activity and differ only in their index, 0 to 3, in the
        // order container, icon, topCard, bottomCard.
        binding.container.setOnClickListener(new TttSettingsClickListener(this, 0));

        // bringToFront moves icon to the top of its parent's drawing order, so it draws above any
        // sibling it overlaps.
        binding.icon.bringToFront();
        binding.icon.setOnClickListener(new TttSettingsClickListener(this, 1));

        binding.topCard.setOnClickListener(new TttSettingsClickListener(this, 2));

        binding.bottomCard.setOnClickListener(new TttSettingsClickListener(this, 3));
        // The third argument is null here; SmartActionsActivity passes its collapsing toolbar
        // layout in the same position.
        DashboardUtils.applyDefaultLargeScreenPadding(this, binding.body, null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        MotoDesktopLog.debug("TTTSettingsActivity", "onStart");
        // Runs on every start, not only the first, so notification 122 is cleared whenever this
        // screen comes back into view. Cancelling an id that is not showing has no effect.
        FileTransferNotificationManager.getInstance(this).notificationManager.cancel(122);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The setting is re-read on every resume, so a change made elsewhere, such as by
        // finishSetup, shows when the user returns. The toggle's checked state and the card's
        // selected state always come from the same value.
        binding.toggle.setChecked(Utils.isTurnToTransfer(this));
        binding.cardView.setSelected(Utils.isTurnToTransfer(this));
    }

    /**
     * One or more server-paired devices lead to SetDefaultDeviceActivity, and a size of 0 leads to
     * GuideAddDeviceActivity. For example, two paired devices open the default-device screen.
     */
    public final void openDeviceSetup() {
        int size = DeviceHelper.getInstance().getServerPairedDevices().size();

        if (size > 0) {
            Intent intent = new Intent(this, SetDefaultDeviceActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GuideAddDeviceActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Every write and the FileShareManager lookup use the application context, so ctx may be any
     * context. turn_to_transfer is written through PrefsUtils and ttt_notifiaction_got_it is
     * written directly. apply() makes the value visible in memory at once and writes to disk in
     * the background, and start() does not wait for that write.
     */
    public static void finishSetup(Context ctx) {
        Context applicationContext = ctx.getApplicationContext();
        String prefsName = Utils.defaultStringValue;
        PrefsUtils.putBoolean(applicationContext, "mobile_desktop", 0, "turn_to_transfer", true);
        SharedPreferences.Editor editor = ctx.getApplicationContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("ttt_notifiaction_got_it", true);
        editor.apply();
        FileShareManager.getInstance(ctx.getApplicationContext()).start();
    }


}
