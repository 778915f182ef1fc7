/*
 * Builds the notifications settings screen and keeps its master switch in step with
 * InstantSharingManager. onCreate checks every required view and binds them. It wires the
 * select-apps and "all" rows to NotificationsClickListener and lists the filtered paired devices
 * as check boxes, each checked from isDeviceEnabled(1, id). It then applies the manager's
 * ntfEnabled flag, marks the editor as entered, and registers as a FexListener; onDestroy removes
 * that registration. onResume asks the manager to refresh ntfEnabled, and onEnabled callbacks for
 * state 1 are moved to the UI thread; the selection callbacks do nothing.
 */
package com.motorola.readyfor.settings;

import com.motorola.mobiledesktop.ActivityNavigator;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.CheckBoxItemBinding;
import com.motorola.mobiledesktop.ActivityNotificationsBinding;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.FexListener;
import com.motorola.mobiledesktop.FilterPredicate;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.NotificationsClickListener;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SwitchRunnable;
import com.motorola.mobiledesktop.CheckedChangeHandler;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

import java.util.ArrayList;

public class NotificationsActivity extends SettingsBaseActivity implements FexListener {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "NotificationsActivity";
    /**
     * Filled once in onCreate with the filtered server-paired devices; row IDs are positions in
     * this list.
     */
    public final ArrayList<PairedDevice> pairedDevices = new ArrayList<>();
    public ActivityNotificationsBinding binding;
    /**
     * Set in onCreate before any listener registration; onResume and onDestroy rely on it being
     * non-null.
     */
    public InstantSharingManager deviceManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int i = R.layout.activity_notifications;
        View view = getLayoutInflater().inflate(i, null, false);
        // id tracks the ID being looked up, so the final exception reports exactly the view that
        // was not found.
        int id = R.id.all_cv;
        CardView all_cv = (CardView) ViewBindings.findChildViewById(view, id);
        if (all_cv != null) {
            id = R.id.all_rl;
            RelativeLayout rl1 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rl1 != null) {
                id = R.id.all_tv;
                TextView all_tv = (TextView) ViewBindings.findChildViewById(view, id);
                if (all_tv != null) {
                    id = R.id.chooseDeviceTitle;
                    TextView chooseDeviceTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (chooseDeviceTitle != null) {
                        id = R.id.content_ll;
                        LinearLayout content_ll = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (content_ll != null) {
                            id = R.id.noPaireDeviceTv;
                            TextView noPaireDeviceTv = (TextView) ViewBindings.findChildViewById(view, id);
                            if (noPaireDeviceTv != null) {
                                id = R.id.ntf_switch;
                                Switch ntf_switch = (Switch) ViewBindings.findChildViewById(view, id);
                                if (ntf_switch != null) {
                                    id = R.id.pairedDeviceRg;
                                    RadioGroup pairedDeviceRg = (RadioGroup) ViewBindings.findChildViewById(view, id);
                                    if (pairedDeviceRg != null) {
                                        id = R.id.prompt_ll;
                                        LinearLayout prompt_ll = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (prompt_ll != null) {
                                            id = R.id.select_app_Rl;
                                            RelativeLayout select_app_Rl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                            if (select_app_Rl != null) {
                                                id = R.id.select_apps_desc;
                                                TextView select_apps_desc = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (select_apps_desc != null) {
                                                    id = R.id.select_apps_detail;
                                                    ImageView select_apps_detail = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (select_apps_detail != null) {
                                                        id = R.id.select_apps_title;
                                                        TextView select_apps_title = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (select_apps_title != null) {
                                                            binding = new ActivityNotificationsBinding((CoordinatorLayout) view, all_cv, rl1, content_ll,
                                                                    noPaireDeviceTv, ntf_switch, pairedDeviceRg, select_app_Rl);
                                                            setContentView(view);
                                                            ActivityNavigator.initNavigation(this);
                                                            this.setLabel(getString(R.string.settings_notifications));
                                                            // The singleton manager is fetched with the
                                                            // application context, not this activity.
                                                            this.deviceManager = InstantSharingManager.getInstance(getApplicationContext());
                                                            // Both rows share one listener class; the codes 0
                                                            // and 1 tell the select-apps row apart from the
                                                            // "all" row.
                                                            binding.selectAppRl.setOnClickListener(new NotificationsClickListener(this, 0));
                                                            binding.allRl.setOnClickListener(new NotificationsClickListener(this, 1));
                                                            // Copies the server-paired devices into this
                                                            // activity's own list, so the filtering below works
                                                            // on a private copy.
                                                            pairedDevices.addAll(DeviceHelper.getInstance().getServerPairedDevices());
                                                            MotoDesktopLog.debug(TAG,"loadPairedDevice before: " + pairedDevices);
                                                            // Removes every device the FilterPredicate built
                                                            // with 10 accepts; the surrounding logs show the
                                                            // list before and after.
                                                            pairedDevices.removeIf(new FilterPredicate(10));
                                                            MotoDesktopLog.debug(TAG,"loadPairedDevice after: " + pairedDevices);
                                                            // If the activity is already finishing or destroyed,
                                                            // no rows are built, but the switch update and
                                                            // listener registration below still happen.
                                                            if (isDestroyed() || isFinishing()) {
                                                                MotoDesktopLog.debug(TAG,"no need refresh UI");
                                                            } else {
                                                                int i2;
                                                                // Both views are hidden first, and then exactly one
                                                                // becomes visible. For example, three devices show
                                                                // the group with three boxes, while an empty list
                                                                // shows only the no-device text.
                                                                binding.pairedDeviceRg.setVisibility(View.GONE);
                                                                binding.noPairedDeviceTv.setVisibility(View.GONE);
                                                                if (pairedDevices.size() != 0) {
                                                                    binding.pairedDeviceRg.setVisibility(View.VISIBLE);
                                                                    i2 = 0;
                                                                    while (i2 < pairedDevices.size()) {
                                                                        String realDeviceId = pairedDevices.get(i2).deviceId;
                                                                        CheckBoxItemBinding checkBoxItemBinding = CheckBoxItemBinding.fromInflater(getLayoutInflater());
                                                                        String deviceName = pairedDevices.get(i2).deviceName;
                                                                        CheckBox rbtn = (CheckBox) checkBoxItemBinding.secondary;
                                                                        rbtn.setText(deviceName);
                                                                        // IDs are list positions 0, 1, 2 and so on. A
                                                                        // RadioGroup enforces single choice only among
                                                                        // RadioButton children, so these check boxes can be
                                                                        // checked independently.
                                                                        rbtn.setId(i2);
                                                                        // Initial state comes from the manager's per-device
                                                                        // query with 1 as its first argument. It is set
                                                                        // before the listener so the initial check does not
                                                                        // fire CheckedChangeHandler.
                                                                        rbtn.setChecked(deviceManager.isDeviceEnabled(1, realDeviceId));
                                                                        rbtn.setOnCheckedChangeListener(new CheckedChangeHandler(this, realDeviceId, 3));
                                                                        // The item's root view is what gets added to the
                                                                        // group, so each row keeps its own inflated layout.
                                                                        binding.pairedDeviceRg.addView((CheckBox) checkBoxItemBinding.primary);
                                                                        ++i2;
                                                                    }
                                                                } else {
                                                                    binding.noPairedDeviceTv.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                            // Applied on every successful create, whether or not
                                                            // the device rows were built.
                                                            updateSwitch(this.deviceManager.ntfEnabled);
                                                            InstantSharingManager.markNotificationEditorEntered(this);
                                                            // Registered only once binding and deviceManager
                                                            // exist. The matching removal in onDestroy stops the
                                                            // manager from calling back into a destroyed
                                                            // activity.
                                                            deviceManager.addSyncListener(this);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.deviceManager.removeSyncListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.deviceManager.updateNtfEnabled();
    }

    @Override
    public final void onEnabled(int state, boolean on) {
        if (state == 1) {
            runOnUiThread(new SwitchRunnable(6, on, this));
        }
    }

    @Override
    public final void onSelected(int state, String a) {}

    @Override
    public final void onUnselected(int state, String a) {}

    /**
     * Mirrors enabled onto the switch. With true, the content section is shown and the card is
     * enabled and selected. With false, the section is removed from layout (GONE) and the card is
     * disabled and deselected.
     */
    public final void updateSwitch(boolean enabled) {
        MiscUtils.logConcatBool("updateSwitch:", TAG, enabled);
        binding.ntfSwitch.setChecked(enabled);
        if (enabled) {
            binding.contentLl.setVisibility(View.VISIBLE);
            binding.allCv.setEnabled(true);
            binding.allCv.setSelected(true);
        } else {
            binding.contentLl.setVisibility(View.GONE);
            binding.allCv.setEnabled(false);
            binding.allCv.setSelected(false);
        }
    }
}
