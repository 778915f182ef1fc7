/*
 * Builds a debug screen of switches, radio buttons and a file-send field that read and write
 * feature flags in several private SharedPreferences files ("smart_connect_dbg", "logger_prefs",
 * "mobile_desktop"). onCreateView looks up every view, packs them into a FeatureBinding, seeds
 * each control from its stored value and only then attaches its listener. The listeners end in the
 * public handler methods below, which persist the new value. Many handlers then kill the app's own
 * process after a synchronous commit, so the new setting takes effect when the app next starts.
 * mBinding is valid only between onCreateView and onDestroyView, and the handlers that touch it
 * depend on that.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.CheckChangeListener;
import com.motorola.mobiledesktop.MiscUtils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.FileShareRunnable;
import com.motorola.mobiledesktop.FeatureBinding;
import com.motorola.mobiledesktop.FileShareManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.SmartConnectDebug;
import com.motorola.mobiledesktop.FeatureToggleListener;
import com.motorola.mobiledesktop.DisplayConfigHolder;
import com.motorola.mobiledesktop.BulkUpdateTask;
import com.motorola.mobiledesktop.ChangeListener2;
import com.motorola.mobiledesktop.LogFormatter2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FeatureFragment extends Fragment {
    private static final String TAG = "FeatureFragment";
    /**
     * Created afresh on each onCreateView over the "sp_debug" preferences.
     */
    private SharedPrefsHelper mSharedPreferencesHelper = null;
    /**
     * Holds the looked-up views; null before onCreateView and after onDestroyView, so handlers
     * that reach into it must run while the view exists.
     */
    private FeatureBinding mBinding;

    /**
     * Factory that stores the given text under the "text" key in the fragment's arguments, the
     * usual way to pass data that survives fragment recreation.
     */
    public static FeatureFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString("text", text);
        FeatureFragment fragment = new FeatureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, resolves each required view in a fixed order, then seeds every control
     * from preferences before attaching its listener. Because setChecked runs while no listener is
     * attached, restoring the state does not fire the handlers, several of which would otherwise
     * kill the process as soon as the screen opens.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSharedPreferencesHelper = new SharedPrefsHelper(getContext(), "sp_debug");
        // Inflated with no parent and attachToRoot false; the Fragment machinery attaches the
        // returned root itself.
        View root = inflater.inflate(R.layout.fragment_dbg_feature, null, false);

        // Every view of the layout is required; the first missing one is reported by its resource name
        int missingId = R.id.cloudConn;
        // Each step sets missingId before its lookup, so a break leaves it naming the view that
        // was not found. The successful path returns from inside the block and never reaches the
        // throw below it.
        bind:
        {
            Switch cloudConn = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (cloudConn == null) {
                break bind;
            }
            missingId = R.id.cloudConnGroup;
            RadioGroup cloudConnGroup = (RadioGroup) ViewBindings.findChildViewById(root, missingId);
            if (cloudConnGroup == null) {
                break bind;
            }
            missingId = R.id.cloudConnProduct;
            RadioButton cloudConnProduct = (RadioButton) ViewBindings.findChildViewById(root, missingId);
            if (cloudConnProduct == null) {
                break bind;
            }
            missingId = R.id.cloudConnQa;
            RadioButton cloudConnQa = (RadioButton) ViewBindings.findChildViewById(root, missingId);
            if (cloudConnQa == null) {
                break bind;
            }
            missingId = R.id.disable_system_decorations;
            Switch disableSystemDecorations = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (disableSystemDecorations == null) {
                break bind;
            }
            missingId = R.id.disable_vdm;
            Switch disableVdm = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (disableVdm == null) {
                break bind;
            }
            missingId = R.id.enableAllCloudFeatures;
            Switch enableAllCloudFeatures = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (enableAllCloudFeatures == null) {
                break bind;
            }
            missingId = R.id.far_filed_virtual_display;
            Switch farFiledVirtualDisplay = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (farFiledVirtualDisplay == null) {
                break bind;
            }
            missingId = R.id.generateImage;
            Switch generateImage = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (generateImage == null) {
                break bind;
            }
            missingId = R.id.horizon;
            Switch horizon = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (horizon == null) {
                break bind;
            }
            missingId = R.id.iot_debug;
            Switch iotDebug = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (iotDebug == null) {
                break bind;
            }
            missingId = R.id.mcp_debug;
            Switch mcpDebug = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (mcpDebug == null) {
                break bind;
            }
            missingId = R.id.motoid_debug;
            Switch motoidDebug = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (motoidDebug == null) {
                break bind;
            }
            missingId = R.id.oauth_debug;
            Switch oauthDebug = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (oauthDebug == null) {
                break bind;
            }
            missingId = R.id.oauth_webview_debug;
            Switch oauthWebviewDebug = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (oauthWebviewDebug == null) {
                break bind;
            }
            missingId = R.id.onlyCloudConn;
            Switch onlyCloudConn = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (onlyCloudConn == null) {
                break bind;
            }
            missingId = R.id.prc_upgrade_debug;
            Switch prcUpgradeDebug = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (prcUpgradeDebug == null) {
                break bind;
            }
            missingId = R.id.release_log;
            Switch releaseLog = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (releaseLog == null) {
                break bind;
            }
            missingId = R.id.screenOffTap;
            Switch screenOffTap = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (screenOffTap == null) {
                break bind;
            }
            missingId = R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, missingId);
            if (scrollView == null) {
                break bind;
            }
            missingId = R.id.skip_lock_screen_confirm;
            Switch skipLockScreenConfirm = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (skipLockScreenConfirm == null) {
                break bind;
            }
            missingId = R.id.text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (textView == null) {
                break bind;
            }
            missingId = R.id.tttDemoMode;
            Switch tttDemoMode = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (tttDemoMode == null) {
                break bind;
            }
            missingId = R.id.tttFileNameEt;
            EditText tttFileNameEt = (EditText) ViewBindings.findChildViewById(root, missingId);
            if (tttFileNameEt == null) {
                break bind;
            }
            missingId = R.id.tttSendBtn;
            Button tttSendBtn = (Button) ViewBindings.findChildViewById(root, missingId);
            if (tttSendBtn == null) {
                break bind;
            }
            missingId = R.id.useSharehubDiskCache;
            Switch useSharehubDiskCache = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (useSharehubDiskCache == null) {
                break bind;
            }
            missingId = R.id.virtual_tablet;
            Switch virtualTablet = (Switch) ViewBindings.findChildViewById(root, missingId);
            if (virtualTablet == null) {
                break bind;
            }
            // The root is cast to FrameLayout, so the layout's top-level element must be one.
            mBinding = new FeatureBinding((FrameLayout) root, cloudConn, cloudConnGroup, cloudConnProduct,
                    cloudConnQa, disableSystemDecorations, disableVdm, enableAllCloudFeatures,
                    farFiledVirtualDisplay, generateImage, horizon, iotDebug, mcpDebug, motoidDebug, oauthDebug,
                    oauthWebviewDebug, onlyCloudConn, prcUpgradeDebug, releaseLog, screenOffTap, scrollView,
                    skipLockScreenConfirm, textView, tttDemoMode, tttFileNameEt, tttSendBtn,
                    useSharehubDiskCache, virtualTablet);

            // The switches read their state from different preference files; the handler that
            // writes each value has to use the same file and key, or the switch will show a stale
            // state on the next open.
            mBinding.horizon.setChecked(getContext().getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("simulate_horizon", false));
            mBinding.horizon.setOnCheckedChangeListener(new FeatureToggleListener(this, 0));
            // The switch shows on when the stored level is 4 or more. With the default of 3, a
            // fresh install shows it off. handleReleaseLogToggled writes only 3 or 4.
            mBinding.releaseLog.setChecked(getContext().getSharedPreferences("logger_prefs", Context.MODE_PRIVATE).getInt("log_level", 3) >= 4);
            mBinding.releaseLog.setOnCheckedChangeListener(new FeatureToggleListener(this, 2));

            mBinding.virtualTablet.setChecked(SmartConnectDebug.isVirtualTabletEnabled(getContext()));
            mBinding.virtualTablet.setOnCheckedChangeListener(new FeatureToggleListener(this, 4));

            // On a release build, or when the core manager reports VDM unsupported, the switch is
            // hidden and never gets a listener, so its preference can only be changed from
            // elsewhere.
            if (Utils.IS_RELEASE_BUILD || !MotoDesktopCoreManager.getInstance(getContext()).isVdmSupported()) {
                mBinding.disableVdm.setVisibility(View.GONE);
            } else {
                // While SmartConnectDebug.isUserRelease is set, this switch and the three below
                // show off whatever is stored.
                mBinding.disableVdm.setChecked(!SmartConnectDebug.isUserRelease
                        && getContext().getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("virtual_display_disable_vdm", false));
                mBinding.disableVdm.setOnCheckedChangeListener(new FeatureToggleListener(this, 5));
            }

            if (Utils.IS_RELEASE_BUILD) {
                mBinding.farFiledVirtualDisplay.setVisibility(View.GONE);
            } else {
                mBinding.farFiledVirtualDisplay.setChecked(!SmartConnectDebug.isUserRelease
                        && getContext().getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("far_filed_virtual_display", false));
                mBinding.farFiledVirtualDisplay.setOnCheckedChangeListener(new FeatureToggleListener(this, 6));
            }

            if (Utils.IS_RELEASE_BUILD) {
                mBinding.disableSystemDecorations.setVisibility(View.GONE);
            } else {
                mBinding.disableSystemDecorations.setChecked(!SmartConnectDebug.isUserRelease
                        && getContext().getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("virtual_display_show_system_decorations_disabled", false));
                mBinding.disableSystemDecorations.setOnCheckedChangeListener(new FeatureToggleListener(this, 7));
            }

            if (Utils.IS_RELEASE_BUILD) {
                mBinding.skipLockScreenConfirm.setVisibility(View.GONE);
            } else {
                mBinding.skipLockScreenConfirm.setChecked(!SmartConnectDebug.isUserRelease
                        && getContext().getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).getBoolean("skip_lock_screen_confirm", false));
                mBinding.skipLockScreenConfirm.setOnCheckedChangeListener(new FeatureToggleListener(this, 8));
            }

            mBinding.iotDebug.setChecked(Utils.isRf20IotDebugEnabled(getContext()));
            mBinding.iotDebug.setOnCheckedChangeListener(new FeatureToggleListener(this, 10));

            mBinding.motoidDebug.setChecked(getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("motoid_debug", false));
            mBinding.motoidDebug.setOnCheckedChangeListener(new FeatureToggleListener(this, 11));

            mBinding.oauthDebug.setChecked(getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("oauth_debug", false));
            mBinding.oauthDebug.setOnCheckedChangeListener(new FeatureToggleListener(this, 12));

            mBinding.oauthWebviewDebug.setChecked(getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("oauth_webview_debug", false));
            mBinding.oauthWebviewDebug.setOnCheckedChangeListener(new FeatureToggleListener(this, 9));

            mBinding.generateImage.setChecked(getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_generate_image_enabled", false));
            mBinding.generateImage.setOnCheckedChangeListener(new FeatureToggleListener(this, 13));

            mBinding.prcUpgradeDebug.setChecked(getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_prc_upgrade_debug_enabled", false));
            mBinding.prcUpgradeDebug.setOnCheckedChangeListener(new FeatureToggleListener(this, 14));

            // This switch is always shown checked and disabled, whatever
            // SmartConnectDebug.forceDebug holds.
            mBinding.mcpDebug.setChecked(true);
            mBinding.mcpDebug.setEnabled(false);
            mBinding.mcpDebug.setOnCheckedChangeListener(new ChangeListener2(6));

            // The raw serial is logged, then replaced by a hash for display; if hashing fails the
            // raw serial is shown instead.
            String deviceSerial = MotoDesktopCoreManager.getInstance(getContext()).getDeviceSerial();
            LogFormatter2.log("initLudp serial:", deviceSerial, TAG);
            try {
                // SHA-256 of the serial's bytes in the platform default charset is fed into MD5,
                // so the result is 16 bytes, which prints as 32 hex characters.
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                sha.update(deviceSerial.getBytes());
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(sha.digest());
                byte[] digest = md5.digest();
                StringBuilder sb = new StringBuilder();
                // Each byte is widened to int with its sign kept, which is why it is masked with
                // 0xFF.
                for (int b : digest) {
                    // OR-ing in 0x100 forces three hex digits, and substring(1, 3) keeps the last
                    // two, giving zero padding. For example, byte 0x0A becomes 0x10A, then "10a",
                    // then "0a"; byte -1 becomes 0x1FF, then "1ff", then "ff".
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                deviceSerial = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                MotoDesktopLog.error(TAG, "Ludp DeviceId init", e);
            }
            mBinding.textView.setText("Ludp DeviceId: " + deviceSerial);

            // This one flag drives both the main switch and whether the environment radios,
            // only-cloud switch and all-features switch can be used.
            boolean isCloudConnEnabled = Utils.isRfCloudConnected(getContext());
            mBinding.cloudConn.setChecked(isCloudConnEnabled);
            mBinding.cloudConn.setOnCheckedChangeListener(new FeatureToggleListener(this, 15));

            // A stored 1 (also the default) selects Product. Any other value, such as the 2 that
            // onCloudConnEnvChanged writes for QA, selects QA.
            int cloudEnv = getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("rf_cloud_conn_env", 1);
            mBinding.cloudConnProduct.setEnabled(isCloudConnEnabled);
            mBinding.cloudConnQa.setEnabled(isCloudConnEnabled);
            if (cloudEnv == 1) {
                mBinding.cloudConnProduct.setChecked(true);
            } else {
                mBinding.cloudConnQa.setChecked(true);
            }
            // Attached after the initial check so that restoring the saved environment does not
            // call onCloudConnEnvChanged, which commits and kills the process.
            mBinding.cloudConnGroup.setOnCheckedChangeListener(new CheckChangeListener(this, 2));

            // The stored value is shown even while the switch is disabled because cloud connection
            // is off.
            boolean onlyUseCloudConn = Utils.isRfOnlyUseCloudConn(getContext());
            mBinding.onlyCloudConn.setEnabled(isCloudConnEnabled);
            mBinding.onlyCloudConn.setChecked(onlyUseCloudConn);
            mBinding.onlyCloudConn.setOnCheckedChangeListener(new FeatureToggleListener(this, 16));

            boolean enableAllCloudFeaturesOn = getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_enable_all_cloud_features", false);
            mBinding.enableAllCloudFeatures.setEnabled(isCloudConnEnabled);
            mBinding.enableAllCloudFeatures.setChecked(enableAllCloudFeaturesOn);
            mBinding.enableAllCloudFeatures.setOnCheckedChangeListener(new FeatureToggleListener(this, 17));

            // Both this and the next switch default to true when nothing is stored, unlike the
            // other toggles here.
            mBinding.screenOffTap.setChecked(getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("test_screen_off_tap", true));
            mBinding.screenOffTap.setOnCheckedChangeListener(new FeatureToggleListener(this, 18));

            mBinding.useSharehubDiskCache.setChecked(getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("test_sharehub_disk_cache", true));
            mBinding.useSharehubDiskCache.setOnCheckedChangeListener(new FeatureToggleListener(this, 1));

            mBinding.tttDemoMode.setChecked(getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("test_ttt_demo_mode", false));
            mBinding.tttDemoMode.setOnCheckedChangeListener(new FeatureToggleListener(this, 3));

            // Only the file-name field gets the focus hook, which scrolls it into view once it
            // gains focus.
            mBinding.tttFileNameEt.setOnFocusChangeListener(this::onScrollFocusChanged);
            mBinding.tttSendBtn.setOnClickListener(this::onTttSendClicked);

            return mBinding.rootView;
        }
        // Reached only through a break above. getResourceName gives the full package:type/name
        // form of the id that failed.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Drops the binding when the view tree is torn down so the fragment does not hold views past
     * their lifetime.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    /**
     * Acts only when focus is gained. The BulkUpdateTask runs 100 ms later on the view's message
     * queue, after the layout has had a chance to settle.
     */
    public void onScrollFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            v.postDelayed(new BulkUpdateTask(this, v, 18), 100);
        }
    }

    /**
     * Scrolls the ScrollView so the view sits about 100 dp below its top. This relies on window
     * coordinates, so the view must already be laid out.
     */
    public void onScrollToView(View v) {
        int[] screenLoc = new int[2];
        // 100 dp is converted to pixels for the current screen, for example 200 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, getResources().getDisplayMetrics());
        v.getLocationInWindow(screenLoc);
        // The offset is the view's y in the window, minus the padding, minus the ScrollView's top,
        // clamped at 0. For example, y=900, padding=200 and top=100 give 600; y=250 gives -50,
        // which is clamped to 0, so it scrolls to the very top.
        int scroll = Math.max(screenLoc[1] - padding - mBinding.scrollView.getTop(), 0);
        MotoDesktopLog.debug(TAG, MiscUtils.buildIntString(scroll, "smoothScrollTo :", ", top:").append(v.getTop()).toString());
        mBinding.scrollView.smoothScrollTo(0, scroll);
    }

    /**
     * Sends the file named in the text field; the path is passed as typed.
     */
    public void onTttSendClicked(View v) {
        String filePath = mBinding.tttFileNameEt.getText().toString();
        FileShareManager instance = FileShareManager.getInstance(getContext());
        // Clears the remoteClient field on the shared FileShareManager instance before each send
        // starts.
        instance.remoteClient = null;
        // The transfer runs on a new plain thread, off the UI thread, with no handle kept to it.
        new Thread(new FileShareRunnable(0, instance, filePath)).start();
    }

    /**
     * Stores isChecked through SmartConnectDebug.setVirtualDisplayDisabled and then kills the
     * app's own process at once.
     */
    public void onSmartConnectEnableToggled(CompoundButton v, boolean isChecked) {
        SmartConnectDebug.setVirtualDisplayDisabled(getContext(), isChecked);
        Process.killProcess(Process.myPid());
    }

    /**
     * Saves the far-field flag with apply(), which writes asynchronously, and does not restart the
     * process. It shares the SmartConnectDebug.class lock with the other smart_connect_dbg
     * writers.
     */
    public void onFarFieldDisplayToggled(CompoundButton v, boolean isChecked) {
        Context context = getContext();
        synchronized (SmartConnectDebug.class) {
            SharedPreferences.Editor editor = context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit();
            editor.putBoolean("far_filed_virtual_display", isChecked);
            editor.apply();
        }
    }

    /**
     * Same pattern as the far-field handler, for the system-decorations key.
     */
    public void onSystemDecorationsToggled(CompoundButton v, boolean isChecked) {
        Context context = getContext();
        synchronized (SmartConnectDebug.class) {
            SharedPreferences.Editor editor = context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit();
            editor.putBoolean("virtual_display_show_system_decorations_disabled", isChecked);
            editor.apply();
        }
    }

    /**
     * Same pattern again, for the lock-screen confirmation key.
     */
    public void onSkipLockScreenConfirmToggled(CompoundButton v, boolean isChecked) {
        Context context = getContext();
        synchronized (SmartConnectDebug.class) {
            SharedPreferences.Editor editor = context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit();
            editor.putBoolean("skip_lock_screen_confirm", isChecked);
            editor.apply();
        }
    }

    /**
     * Unlike most handlers here, this one has no isPressed check, so any change of the switch
     * commits and restarts.
     */
    public void onIotDebugToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "IOT debug isChecked:" + isChecked);
        // commit() writes synchronously, so the flag is on disk before the process is killed a few
        // lines below.
        getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("rf_20_IOT_debug_enabled", isChecked).commit();
        // Opens the home screen as a new task before this process dies.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
        Process.killProcess(Process.myPid());
    }

    /**
     * Turning this on clears oauth_debug when it is set, so motoid and oauth debug are never
     * stored on together through these switches.
     */
    public void onMotoidDebugToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "motoidDebug isChecked:" + isChecked);
        // The isPressed guard ignores changes made from code, such as setChecked from the other
        // handlers, and acts only on real taps. Without it, the cross-updates between switches
        // would run each other's writes and restarts.
        if (v.isPressed()) {
            if (isChecked && getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("oauth_debug", false)) {
                mBinding.oauthDebug.setChecked(false);
                Utils.setOauthDebug(getContext(), false);
            }
            getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("motoid_debug", isChecked).commit();
            Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Keeps three rules between the switches. Enabling oauth clears motoid_debug. Disabling oauth
     * also clears oauth_webview_debug, since webview debug needs oauth. The oauth value itself is
     * saved in every pressed case, and the process then restarts.
     */
    public void onOauthDebugToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "oauthDebug isChecked:" + isChecked);
        if (v.isPressed()) {
            if (isChecked) {
                if (getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("motoid_debug", false)) {
                    mBinding.motoidDebug.setChecked(false);
                    // Written directly with commit rather than through a Utils setter, so the
                    // value is stored before the kill.
                    getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putBoolean("motoid_debug", false).commit();
                }
            } else {
                if (getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("oauth_webview_debug", false)) {
                    mBinding.oauthWebviewDebug.setChecked(false);
                    Utils.setOauthWebviewDebug(getContext(), false);
                }
            }
            Utils.setOauthDebug(getContext(), isChecked);
            Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Turning webview debug on while oauth is off turns oauth on as well and restarts. Every other
     * pressed change only saves the webview flag, with no restart and no change to oauth.
     */
    public void onOauthWebviewDebugToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "oauthWebviewDebug isChecked:" + isChecked);
        if (v.isPressed()) {
            // Example: oauth off and the user enables webview, so both flags become true and the
            // process is killed. If oauth is already on, the else branch just stores true.
            if (isChecked && !getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("oauth_debug", false)) {
                mBinding.oauthDebug.setChecked(true);
                Utils.setOauthDebug(getContext(), true);
                Utils.setOauthWebviewDebug(getContext(), true);
                Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
                Process.killProcess(Process.myPid());
            } else {
                Utils.setOauthWebviewDebug(getContext(), isChecked);
            }
        }
    }

    /**
     * Only for a user tap: commits the generate-image flag synchronously, then kills the process.
     */
    public void onGenerateImageToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "enable generate image isChecked:" + isChecked);
        if (v.isPressed()) {
            SharedPreferences.Editor editor = getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
            editor.putBoolean("rf_generate_image_enabled", isChecked);
            editor.commit();
            Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Same pattern as the generate-image handler, for the PRC upgrade debug key.
     */
    public void onPrcUpgradeDebugToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "enable prc upgrade debug isChecked:" + isChecked);
        if (v.isPressed()) {
            SharedPreferences.Editor editor = getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
            editor.putBoolean("rf_prc_upgrade_debug_enabled", isChecked);
            editor.commit();
            Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * This is static and keeps no preference; it only flips the static
     * SmartConnectDebug.forceDebug in memory and notifies DisplayConfigHolder, so the value is
     * lost when the process restarts.
     */
    public static void onMcpDebugToggled(CompoundButton buttonView, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "mcp Debug isChecked:" + isChecked);
        if (buttonView.isPressed()) {
            SmartConnectDebug.forceDebug = isChecked;
            DisplayConfigHolder.notifyMcpStatusChanged();
        }
    }

    /**
     * Saves the cloud-connection flag, then updates which dependent controls can be used before
     * killing the process.
     */
    public void onCloudConnToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "enable Cloud Conn:" + isChecked);
        if (v.isPressed()) {
            Utils.setRfCloudConnected(getContext(), isChecked);
            // The all-cloud-features switch is not updated here; onCreateView sets it from the
            // saved flag on the next open.
            mBinding.cloudConnProduct.setEnabled(isChecked);
            mBinding.cloudConnQa.setEnabled(isChecked);
            mBinding.onlyCloudConn.setEnabled(isChecked);
            Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Has no isPressed check, so any checked change in the group commits and restarts. That is why
     * onCreateView attaches this listener only after the initial check.
     */
    public void onCloudConnEnvChanged(RadioGroup radioGroup, int checkedId) {
        MotoDesktopLog.debug(TAG, "Cloud Conn env changed:" + radioGroup + ", checkedId:" + checkedId);
        // The Product radio stores 1; any other id, including the QA radio, stores 2.
        if (checkedId == R.id.cloudConnProduct) {
            getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putInt("rf_cloud_conn_env", 1).commit();
        } else {
            getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit().putInt("rf_cloud_conn_env", 2).commit();
        }
        Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
        Process.killProcess(Process.myPid());
    }

    /**
     * Pressed changes are saved with no restart, so the new value is read only by code that checks
     * the preference later.
     */
    public void onOnlyCloudConnToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "enable Only Use Cloud Conn:" + isChecked);
        if (v.isPressed()) {
            MiscUtils.savePreferenceBoolean(getContext(), "mobile_desktop", Context.MODE_PRIVATE, "rf_only_use_cloud_conn", isChecked);
        }
    }

    /**
     * Pressed changes are saved with no restart, like the only-cloud switch.
     */
    public void onAllCloudFeaturesToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "enable all Cloud features:" + isChecked);
        if (v.isPressed()) {
            MiscUtils.savePreferenceBoolean(getContext(), "mobile_desktop", Context.MODE_PRIVATE, "rf_enable_all_cloud_features", isChecked);
        }
    }

    /**
     * Pressed changes are saved with no restart; the stored default is true.
     */
    public void onScreenOffTapToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "enable screenOffTap :" + isChecked);
        if (v.isPressed()) {
            MiscUtils.savePreferenceBoolean(getContext(), "mobile_desktop", Context.MODE_PRIVATE, "test_screen_off_tap", isChecked);
        }
    }

    /**
     * Pressed changes are saved with no restart; the stored default is true.
     */
    public void onSharehubDiskCacheToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "enable SharehubDiskCache :" + isChecked);
        if (v.isPressed()) {
            MiscUtils.savePreferenceBoolean(getContext(), "mobile_desktop", Context.MODE_PRIVATE, "test_sharehub_disk_cache", isChecked);
        }
    }

    /**
     * Pressed changes are saved with no restart; the stored default is false.
     */
    public void onTttDemoModeToggled(CompoundButton v, boolean isChecked) {
        MotoDesktopLog.debug(TAG, "enable tttDemoMode :" + isChecked);
        if (v.isPressed()) {
            MiscUtils.savePreferenceBoolean(getContext(), "mobile_desktop", Context.MODE_PRIVATE, "test_ttt_demo_mode", isChecked);
        }
    }

    /**
     * Has no isPressed check, so any change of the switch commits and then kills the process.
     */
    public void onHorizonToggled(CompoundButton v, boolean isChecked) {
        Context context = getContext();
        // Writes to the debug preferences are serialized on SmartConnectDebug
        synchronized (SmartConnectDebug.class) {
            SharedPreferences.Editor editor = context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit();
            editor.putBoolean("simulate_horizon", isChecked);
            // commit() rather than apply(), so the value is stored before the kill that follows.
            editor.commit();
        }
        Toast.makeText(getContext(), "You must restart SC to work normally", Toast.LENGTH_SHORT).show();
        Process.killProcess(Process.myPid());
    }

    /**
     * Maps the switch to log level 4 when on and 3 when off, matching the >= 4 test in
     * onCreateView. It commits before the kill.
     */
    public void handleReleaseLogToggled(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("logger_prefs", Context.MODE_PRIVATE).edit();
        editor.putInt("log_level", isChecked ? 4 : 3);
        editor.commit();
        Toast.makeText(getContext(), "You must restart SC to work normally", Toast.LENGTH_SHORT).show();
        Process.killProcess(Process.myPid());
    }

    /**
     * Saves the virtual-tablet flag asynchronously with apply() under the SmartConnectDebug.class
     * lock. There is no restart, so the rest of the app sees it through later reads of the
     * preference.
     */
    public void handleVirtualTabletToggled(CompoundButton buttonView, boolean isChecked) {
        Context context = getContext();
        synchronized (SmartConnectDebug.class) {
            SharedPreferences.Editor editor = context.getSharedPreferences("smart_connect_dbg", Context.MODE_PRIVATE).edit();
            editor.putBoolean("virtual_tablet", isChecked);
            editor.apply();
        }
    }
}
