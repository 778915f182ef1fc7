/*
 * Builds the gestures settings screen, in which a switch controls whether a list of target devices
 * is shown. onCreate inflates the layout, checks every required child view and wraps the ones it
 * keeps in an ItemBinding2. It then labels the current system navigation mode and, unless the
 * from_moto_connect extra is set, restores the switch from the "use_default" preference and fills
 * the device list. refreshDeviceList makes one radio row for each device from RemoteClientManager
 * that DeviceFeatures.isSupported accepts, and checks the row that matches the stored
 * swipe-to-stream default. onResume runs refreshDeviceList again so the rows follow the current
 * device list.
 */
package com.motorola.readyfor.gestures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;

import com.motorola.mobiledesktop.BooleanFlagHolder;
import com.motorola.mobiledesktop.ClickActionListener2;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.ItemBinding2;
import com.motorola.mobiledesktop.BleScanController;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.ViewContainer;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.SettingsCheckedListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.DeviceImageUtils;
import com.motorola.mobiledesktop.XiaoTianCards.CardTextView;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import androidx.viewbinding.ViewBindings;

public class GesturesSettingsActivity extends BaseAppCompatActivity {
    public static final int FLAG_NONE = 0;
    /**
     * Stays null until onCreate finishes its view checks, so refreshDeviceList can run only after
     * onCreate has assigned it.
     */
    public ItemBinding2 binding;
    /**
     * Taken from the intent on each onCreate; when true, onCreate hides the navigation row, leaves
     * the switch in its layout state and builds no list itself.
     */
    public boolean fromMotoConnect;
    /**
     * Comes from ViewModelProvider, so the same holder is returned after a configuration change;
     * its flag decides whether the jump to system navigation settings happens.
     */
    public BooleanFlagHolder viewModel;
    /**
     * Only assigned, never reset, in refreshDeviceList. It holds the last radio whose device
     * matched the stored default device.
     */
    public RadioButton defaultRadioButton;

    /**
     * Rebuilds the device radio list from scratch. removeAllViews runs first, so repeated calls
     * (onCreate, then onResume) never duplicate rows. With the switch off, the whole device frame
     * is hidden and nothing else changes.
     */
    public final void refreshDeviceList() {
        if (!((Switch) binding.sendToDeviceSwitch).isChecked()) {
            ((FrameLayout) binding.devicesFl).setVisibility(View.GONE);
            return;
        }
        ((FrameLayout) binding.devicesFl).setVisibility(View.VISIBLE);
        // The loop index into this shared list becomes both the radio id and the index given to
        // the row's click listener. Skipped devices leave gaps: in a list of three where only
        // index 1 is unsupported, the radios get ids 0 and 2.
        ArrayList deviceList = RemoteClientManager.getInstance().deviceList;
        ((RadioGroup) binding.devicesList).removeAllViews();
        for (int i = 0; i < deviceList.size(); i++) {
            // Devices that fail the isSupported check with argument 1 get no row at all.
            if (DeviceFeatures.isSupported((PairedDeviceConnectStateModel) deviceList.get(i), 1)) {
                View inflate = getLayoutInflater().inflate(R.layout.item_sc3_device_with_image_name_radio_button, null, false);
                // id always holds the view last looked up, so the exception below can name the
                // exact missing child.
                int id = R.id.deviceImage;
                View find = ViewBindings.findChildViewById(inflate, id);
                if (find != null) {
                    BleScanController bind = BleScanController.bind(find);
                    id = R.id.radioBtn;
                    RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, id);
                    if (radioButton != null) {
                        id = R.id.title;
                        CardTextView cardTextView = (CardTextView) ViewBindings.findChildViewById(inflate, id);
                        if (cardTextView != null) {
                            LinearLayout linearLayout = (LinearLayout) inflate;
                            ViewContainer multiRoleAdapter = new ViewContainer(linearLayout, bind, radioButton, cardTextView);
                            radioButton.setId(i);
                            // The radio itself takes no taps; a tap on the whole row goes to the
                            // listener set on the row layout.
                            radioButton.setClickable(false);
                            cardTextView.setText(((PairedDeviceConnectStateModel) deviceList.get(i)).deviceName);
                            DeviceImageUtils.setDeviceImage(bind, (PairedDeviceConnectStateModel) deviceList.get(i));
                            DeviceHelper deviceHelper = DeviceHelper.getInstance();
                            String deviceId = ((PairedDeviceConnectStateModel) deviceList.get(i)).deviceId;
                            String defaultStringValue = Utils.defaultStringValue;
                            // Compares each device with the stored default id, read with an empty
                            // fallback, using isSameDevice rather than plain equality. If more
                            // than one device matches, every match is checked and the last one
                            // stays in defaultRadioButton.
                            if (deviceHelper.isSameDevice(deviceId, MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("preference_key_swipe_to_stream_default_device", ""))) {
                                radioButton.setChecked(true);
                                this.defaultRadioButton = radioButton;
                            }
                            // The listener gets the activity, the list index, the row's views and
                            // the list itself, so it can work out which device the row stands for.
                            linearLayout.setOnClickListener(new ClickActionListener2(this, i, multiRoleAdapter, deviceList));
                            ((RadioGroup) binding.devicesList).addView(linearLayout);
                            // Skips the throw below, which is reached only when a required child
                            // is missing from an inflated row.
                            continue;
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            }
        }
        // An empty group covers both an empty device list and a list in which no device is
        // supported; the "no device" text then replaces the list.
        if (((RadioGroup) binding.devicesList).getChildCount() == 0) {
            ((TextView) binding.noDeviceTv).setVisibility(View.VISIBLE);
            ((RadioGroup) binding.devicesList).setVisibility(View.GONE);
            return;
        }
        ((TextView) binding.noDeviceTv).setVisibility(View.GONE);
        ((RadioGroup) binding.devicesList).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model is created before any layout work because the gesture-education branch
        // below reads its flag.
        this.viewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(BooleanFlagHolder.class);
        View inflate = getLayoutInflater().inflate(R.layout.activity_gestures_settings, null, false);
        // Each lookup first stores its ID in i, so the single throw at the end of onCreate reports
        // the first child that is missing.
        int i = R.id.devicesFl;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, i);
        if (frameLayout != null) {
            i = R.id.devicesList;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(inflate, i);
            if (radioGroup != null) {
                i = R.id.navigationModeDesTv;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView != null) {
                    i = R.id.navigationModeIv;
                    // navigationModeIv, sendToDeviceDesc and sendToDeviceTv are only checked to
                    // exist; they are not kept in the binding.
                    if (((ImageView) ViewBindings.findChildViewById(inflate, i)) != null) {
                        i = R.id.navigationModeRl;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, i);
                        if (relativeLayout != null) {
                            i = R.id.navigationModeTitleTv;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (textView2 != null) {
                                i = R.id.nestedScroll;
                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, i);
                                if (nestedScrollView != null) {
                                    i = R.id.noDeviceTv;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                    if (textView3 != null) {
                                        i = R.id.sendToDeviceDesc;
                                        if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                                            i = R.id.sendToDeviceRl;
                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, i);
                                            if (relativeLayout2 != null) {
                                                i = R.id.sendToDeviceSwitch;
                                                Switch switchView = (Switch) ViewBindings.findChildViewById(inflate, i);
                                                if (switchView != null) {
                                                    i = R.id.sendToDeviceTv;
                                                    if (((TextView) ViewBindings.findChildViewById(inflate, i)) != null) {
                                                        LinearLayout linearLayout = (LinearLayout) inflate;
                                                        this.binding = new ItemBinding2(linearLayout, frameLayout, radioGroup, textView, relativeLayout, textView2, nestedScrollView, textView3, relativeLayout2, switchView);
                                                        // The content view is set before anything writes
                                                        // into the bound views.
                                                        setContentView(linearLayout);
                                                        setLabel(getString(R.string.settings));
                                                        Intent intent = getIntent();
                                                        this.fromMotoConnect = intent.getBooleanExtra("from_moto_connect", false);
                                                        if (intent.getBooleanExtra("extra_from_gesture_edu", false)) {
                                                            MutableLiveData flag = this.viewModel.flag;
                                                            // A null flag counts as true, so with no holder
                                                            // value the jump happens. The check reads the
                                                            // current value directly.
                                                            if (flag == null ? true : ((Boolean) flag.getValue()).booleanValue()) {
                                                                // postValue sets the value later on the main thread,
                                                                // so getValue called during this same onCreate still
                                                                // returns the old value.
                                                                this.viewModel.flag.postValue(Boolean.FALSE);
                                                                Intent intent2 = new Intent();
                                                                // From the gesture education flow, this jumps
                                                                // straight to the system navigation-gesture
                                                                // settings. It runs only when viewModel.flag is null
                                                                // or reads true, and it writes false to the flag
                                                                // before launching.
                                                                intent2.setAction("com.motorola.settings.action.SYSTEM_NAVIGATION");
                                                                intent2.setClassName("com.android.settings", "com.motorola.settings.gestures.SystemNavigationGestureActivity");
                                                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(intent2);
                                                            }
                                                        }
                                                        // Reads the platform's integer
                                                        // config_navBarInteractionMode; a value of 2 picks
                                                        // the gesture-navigation label, and any other value
                                                        // picks the three-button label.
                                                        if (getResources().getInteger(getResources().getIdentifier("config_navBarInteractionMode", "integer", "android")) == 2) {
                                                            ((TextView) this.binding.navigationModeDesTv).setText(R.string.gesture_navigation);
                                                        } else {
                                                            ((TextView) this.binding.navigationModeDesTv).setText(R.string.three_button_navigation);
                                                        }
                                                        // From the other-app entry point, the
                                                        // navigation-mode row is hidden and its title text
                                                        // changes, while the device section keeps whatever
                                                        // state the layout gives it.
                                                        if (this.fromMotoConnect) {
                                                            ((RelativeLayout) this.binding.navigationModeRl).setVisibility(View.GONE);
                                                            ((TextView) this.binding.navigationModeTitleTv).setText(R.string.navigation_type);
                                                        } else {
                                                            ((Switch) this.binding.sendToDeviceSwitch).setChecked(MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("use_default", false));
                                                            // Runs after the switch is restored, so the device
                                                            // frame's visibility matches the saved setting on
                                                            // first display.
                                                            refreshDeviceList();
                                                            ((Switch) this.binding.sendToDeviceSwitch).setOnCheckedChangeListener(new SettingsCheckedListener(this, 4));
                                                        }
                                                        ((RelativeLayout) this.binding.sendToDeviceRl).setOnClickListener(new ClickDispatcher(this, 10));
                                                        // Adds large-screen padding to the scroll view,
                                                        // using the dp_40 dimension and the collapsing
                                                        // toolbar from the base activity.
                                                        DashboardUtils.applyLargeScreenPadding(this, (NestedScrollView) this.binding.nestedScroll, getCollapsingToolbarLayout(), R.dimen.dp_40);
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also runs straight after onCreate, so on a normal first launch the list is built twice.
        // The removeAllViews in refreshDeviceList keeps the rows from being duplicated.
        refreshDeviceList();
    }
}
