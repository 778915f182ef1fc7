/*
 * Builds the messages settings screen. It inflates the layout, checks that each required child
 * view exists, wraps the views in a binding, and then lists the filtered server-paired devices as
 * check boxes. Each box starts checked when its device ID is in MessageHelper's enabled-ID set.
 * The helper's enabled flag then drives updateSwitch, which shows or hides the content and tips
 * sections and enables or disables the card. If any required view is missing, onCreate throws a
 * NullPointerException that names the resource of the view that failed the check.
 */
package com.motorola.readyfor.settings;

import com.motorola.mobiledesktop.ActivityNavigator;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.BleScanCallback;
import com.motorola.mobiledesktop.CheckBoxItemBinding;
import com.motorola.mobiledesktop.CheckedChangeHandler;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.FilterPredicate;
import com.motorola.mobiledesktop.ActivityMessageSettingsBinding;
import com.motorola.mobiledesktop.MessageHelper;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class MessageSettingsActivity extends SettingsBaseActivity {
    /**
     * First position of the device loop in onCreate, so the check box IDs run 0, 1, 2 and so on,
     * matching positions in pairedDevices.
     */
    public static final int START_INDEX = 0;
    private static final String TAG = "MessageSettingsActivity";

    /**
     * Assigned only after every required view in onCreate is found, so it is null until then and
     * updateSwitch must not run earlier.
     */
    public ActivityMessageSettingsBinding binding;
    /**
     * Filled once in onCreate. A copy-on-write list makes addAll and removeIf copy the backing
     * array, so any reader iterating it sees a stable snapshot.
     */
    public final CopyOnWriteArrayList<PairedDevice> pairedDevices = new CopyOnWriteArrayList<>();
    /**
     * Shared helper obtained from the application context; its enabled flag and enabledDeviceIds
     * set supply the initial UI state.
     */
    public MessageHelper messageHelper;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches the started state. Results are delivered to a BleScanCallback
     * built with this activity and the code 29.
     */
    public final ActivityResultLauncher activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BleScanCallback(this, 29));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false; the view becomes the window content only
        // at setContentView below.
        View view = getLayoutInflater().inflate(R.layout.activity_message_settings, null, false);
        // id always holds the ID of the view currently being looked up, so when a lookup returns
        // null the throw after the chain reports exactly that view.
        int id = R.id.all_cv;
        CardView allCv = (CardView) ViewBindings.findChildViewById(view, id);
        if (allCv != null) {
            id = R.id.all_rl;
            RelativeLayout allRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (allRl != null) {
                id = R.id.all_tv;
                TextView allTv = (TextView) ViewBindings.findChildViewById(view, id);
                if (allTv != null) {
                    id = R.id.content_ll;
                    LinearLayout contentLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (contentLl != null) {
                        id = R.id.message_remind;
                        TextView messageRemind = (TextView) ViewBindings.findChildViewById(view, id);
                        if (messageRemind != null) {
                            id = R.id.message_remind_img;
                            ImageView messageRemindImg = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (messageRemindImg != null) {
                                id = R.id.message_to_use;
                                TextView messageToUse = (TextView) ViewBindings.findChildViewById(view, id);
                                if (messageToUse != null) {
                                    id = R.id.messages_switch;
                                    Switch messagesSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                                    if (messagesSwitch != null) {
                                        id = R.id.noPaireDeviceTv;
                                        TextView noPaireDeviceTv = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (noPaireDeviceTv != null) {
                                            id = R.id.pairedDeviceContainerLl;
                                            LinearLayout pairedDeviceContainerLl =
                                                    (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (pairedDeviceContainerLl != null) {
                                                id = R.id.tipsLl;
                                                LinearLayout tipsLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (tipsLl != null) {
                                                    // The layout's root must be a CoordinatorLayout, or
                                                    // this cast throws ClassCastException.
                                                    CoordinatorLayout root = (CoordinatorLayout) view;
                                                    binding = new ActivityMessageSettingsBinding(root, allCv, allRl, contentLl,
                                                            messagesSwitch, noPaireDeviceTv, pairedDeviceContainerLl,
                                                            tipsLl);
                                                    setContentView(root);
                                                    ActivityNavigator.initNavigation(this);
                                                    this.setLabel(getString(R.string.settings_messages));
                                                    this.messageHelper = MessageHelper.getInstance(getApplicationContext());
                                                    // The "all" row gets a ClickDispatcher tagged with
                                                    // 20; what the click does lives in that dispatcher.
                                                    binding.allRl.setOnClickListener(new ClickDispatcher(this, 20));
                                                    // Copies the server-paired devices into this
                                                    // activity's own list, so the removal below does not
                                                    // touch DeviceHelper's data.
                                                    pairedDevices.addAll(DeviceHelper.getInstance().getServerPairedDevices());
                                                    MotoDesktopLog.debug(TAG,"loadPairedDevice before: " + pairedDevices);
                                                    // Drops every device the FilterPredicate built with
                                                    // 6 accepts. Comparing the before and after logs
                                                    // shows which entries were removed.
                                                    pairedDevices.removeIf(new FilterPredicate(6));
                                                    MotoDesktopLog.debug(TAG,"loadPairedDevice after: " + pairedDevices);

                                                    // When the activity is already going away, the
                                                    // device rows are not built, but updateSwitch below
                                                    // still runs.
                                                    if (isDestroyed() || isFinishing()) {
                                                        MotoDesktopLog.debug(TAG,"no need refresh UI");
                                                    } else {
                                                        // Both views are hidden first, and then exactly one
                                                        // is shown. For example, with two devices the
                                                        // container becomes visible with two check boxes;
                                                        // with none, the no-device text is shown instead.
                                                        binding.pairedDeviceContainerLl.setVisibility(View.GONE);
                                                        binding.noPairedDeviceTv.setVisibility(View.GONE);
                                                        if (!pairedDevices.isEmpty()) {
                                                            binding.pairedDeviceContainerLl.setVisibility(View.VISIBLE);
                                                            for (int i = START_INDEX; i < pairedDevices.size(); ++i) {
                                                                String realDeviceId = pairedDevices.get(i).deviceId;
                                                                CheckBoxItemBinding checkBoxItemBinding = CheckBoxItemBinding.fromInflater(getLayoutInflater());
                                                                ((CheckBox)checkBoxItemBinding.secondary).setText(pairedDevices.get(i).deviceName);
                                                                ((CheckBox)checkBoxItemBinding.secondary).setId(i);
                                                                CheckBox checkBox = (CheckBox) checkBoxItemBinding.secondary;
                                                                MessageHelper helper = this.messageHelper;
                                                                MotoDesktopLog.debug("MessageHelper",
                                                                        "isDeviceEnabled realDeviceId:" + realDeviceId);
                                                                boolean deviceEnabled;
                                                                // The membership test locks on the same set object,
                                                                // so it does not interleave with code that changes
                                                                // the set while holding that lock.
                                                                synchronized (helper.enabledDeviceIds) {
                                                                    deviceEnabled = helper.enabledDeviceIds.contains(realDeviceId);
                                                                }
                                                                // The box is checked before its listener is attached
                                                                // at the next step, so setting the initial state
                                                                // does not call CheckedChangeHandler.
                                                                checkBox.setChecked(deviceEnabled);
                                                                ((CheckBox)checkBoxItemBinding.secondary).setOnCheckedChangeListener(new CheckedChangeHandler(this, realDeviceId, 2));
                                                                // The item's root view is added, not the bare check
                                                                // box, so each row keeps the layout from
                                                                // CheckBoxItemBinding.
                                                                binding.pairedDeviceContainerLl.addView((CheckBox)checkBoxItemBinding.primary);
                                                            }
                                                        } else {
                                                            binding.noPairedDeviceTv.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                    // Applied after the list is built, or its build
                                                    // skipped, so the switch and section visibility
                                                    // match the helper's current flag either way.
                                                    updateSwitch(this.messageHelper.enabled);
                                                    // Returning here is the only way out of onCreate
                                                    // that skips the missing-view exception.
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
        // getResourceName returns the full "package:type/entry" name of the last ID tried, which
        // identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Sets the switch to match enabled. With true, the content and tips sections become visible
     * and the card is enabled and selected. With false, both sections are removed from layout
     * (GONE) and the card is disabled and deselected. Repeating the same value leaves the screen
     * unchanged.
     */
    public final void updateSwitch(boolean enabled) {
        MiscUtils.logConcatBool("updateSwitch:", TAG, enabled);
        binding.messagesSwitch.setChecked(enabled);
        if (enabled) {
            binding.contentLl.setVisibility(View.VISIBLE);
            binding.tipsLl.setVisibility(View.VISIBLE);
            binding.allCv.setEnabled(true);
            binding.allCv.setSelected(true);
        } else {
            binding.contentLl.setVisibility(View.GONE);
            binding.tipsLl.setVisibility(View.GONE);
            binding.allCv.setEnabled(false);
            binding.allCv.setSelected(false);
        }
    }
}
