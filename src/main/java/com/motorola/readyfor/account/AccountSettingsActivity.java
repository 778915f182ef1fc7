/*
 * Renders the account settings screen and keeps it in step with sign-in state. onCreate binds each
 * required view by ID, failing fast if one is absent, then wires three click listeners and
 * registers with EventBus; onDestroy unregisters. updateAccountInfo reads the login flag from
 * LenovoIdManager, caches it in lastLoggedIn and switches between signed-in and signed-out views.
 * It runs on every resume, but after login events or focus gains only when the live flag differs
 * from the cached one. Each device-list event triggers an upload of this device's record.
 */
package com.motorola.readyfor.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.ActivityNavigator;
import com.motorola.mobiledesktop.ActivityAccountSettingsBinding;
import com.motorola.mobiledesktop.MotoDesktopLog;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.AccountSettingsClickListener;
import com.motorola.mobiledesktop.UkiInfoDispatcher;
import com.motorola.mobiledesktop.GetUserDevicesEvent;
import androidx.viewbinding.ViewBindings;
import org.greenrobot.eventbus.EventBus;
import com.motorola.readyfor.common.LifecycleListenerProxy;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.LoginCallbackEvent;
import com.motorola.readyfor.settings.common.SettingsBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

public class AccountSettingsActivity extends SettingsBaseActivity {
    public static final int INITIAL_STATE;
    public ActivityAccountSettingsBinding binding;
    public LenovoIdManager lenovoIdManager;
    /**
     * Login state as of the last updateAccountInfo call; the event and focus handlers compare
     * against it to skip redundant refreshes.
     */
    public boolean lastLoggedIn = false;

    static {
        INITIAL_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.activity_account_settings, null, false);
        // Holds the ID currently being looked up, and each failed branch overwrites it, so the
        // exception at the end names the first view that was not found.
        int missingId = R.id.accountEmail;
        TextView accountEmail = (TextView) ViewBindings.findChildViewById(inflate, missingId);
        if (accountEmail != null) {
            int accountIvId = R.id.accountIv;
            ImageView accountIv = (ImageView) ViewBindings.findChildViewById(inflate, accountIvId);
            if (accountIv != null) {
                int accountNameId = R.id.accountName;
                TextView accountName = (TextView) ViewBindings.findChildViewById(inflate, accountNameId);
                if (accountName != null) {
                    int accountShowCvId = R.id.accountShowCv;
                    CardView accountShowCv = (CardView) ViewBindings.findChildViewById(inflate, accountShowCvId);
                    if (accountShowCv != null) {
                        int cloudDeviceDetailId = R.id.cloudDeviceDetail;
                        // Must be present or inflation fails, even though it is not passed into
                        // the binding below.
                        ImageView cloudDeviceDetail = (ImageView) ViewBindings.findChildViewById(inflate, cloudDeviceDetailId);
                        if (cloudDeviceDetail != null) {
                            int cloudDeviceRlId = R.id.cloudDeviceRl;
                            RelativeLayout cloudDeviceRl = (RelativeLayout) ViewBindings.findChildViewById(inflate, cloudDeviceRlId);
                            if (cloudDeviceRl != null) {
                                int enterIvId = R.id.enterIv;
                                ImageView enterIv = (ImageView) ViewBindings.findChildViewById(inflate, enterIvId);
                                if (enterIv != null) {
                                    int goToSignInRlId = R.id.goToSignInRl;
                                    RelativeLayout goToSignInRl = (RelativeLayout) ViewBindings.findChildViewById(inflate, goToSignInRlId);
                                    if (goToSignInRl != null) {
                                        int goToSignInTvId = R.id.goToSignInTv;
                                        TextView goToSignInTv = (TextView) ViewBindings.findChildViewById(inflate, goToSignInTvId);
                                        if (goToSignInTv != null) {
                                            int logoutId = R.id.logout;
                                            TextView logout = (TextView) ViewBindings.findChildViewById(inflate, logoutId);
                                            if (logout != null) {
                                                int settingsTitleTvId = R.id.settingsTitleTv;
                                                TextView settingsTitleTv = (TextView) ViewBindings.findChildViewById(inflate, settingsTitleTvId);
                                                if (settingsTitleTv != null) {
                                                    LinearLayout rootLayoutRef = (LinearLayout) inflate;
                                                    // Only reached when all ten lookups succeed; the
                                                    // root is cast to LinearLayout, so the layout's top
                                                    // element must be one.
                                                    binding = new ActivityAccountSettingsBinding(rootLayoutRef, accountEmail, accountIv, accountName, accountShowCv, cloudDeviceRl, enterIv, goToSignInRl, goToSignInTv, logout, settingsTitleTv);
                                                    setContentView(rootLayoutRef);
                                                    setLabel(getString(R.string.account));
                                                    ActivityNavigator.initNavigation(this);
                                                    lenovoIdManager = LenovoIdManager.getInstance(getApplicationContext());
                                                    // Registration must happen before any
                                                    // GetUserDevicesEvent or LoginCallbackEvent is
                                                    // posted for this screen to react; it is undone in
                                                    // onDestroy to avoid leaking the activity.
                                                    EventBus.getDefault().register(this);
                                                    binding.cloudDeviceRl.setOnClickListener(new AccountSettingsClickListener(this, 0));
                                                    binding.accountShowCv.setOnClickListener(new AccountSettingsClickListener(this, 1));
                                                    // Listener index 0 is the cloud device row, 1 the
                                                    // account card, 2 logout;
                                                    // AccountSettingsClickListener dispatches on these
                                                    // numbers.
                                                    binding.logout.setOnClickListener(new AccountSettingsClickListener(this, 2));
                                                    return;
                                                }
                                                missingId = settingsTitleTvId;
                                            } else {
                                                missingId = logoutId;
                                            }
                                        } else {
                                            missingId = goToSignInTvId;
                                        }
                                    } else {
                                        missingId = goToSignInRlId;
                                    }
                                } else {
                                    missingId = enterIvId;
                                }
                            } else {
                                missingId = cloudDeviceRlId;
                            }
                        } else {
                            missingId = cloudDeviceDetailId;
                        }
                    } else {
                        missingId = accountShowCvId;
                    }
                } else {
                    missingId = accountNameId;
                }
            } else {
                missingId = accountIvId;
            }
        }
        // Reached only when a lookup returns null, e.g. a layout without logout ends here with
        // that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; this handler only logs
     * and calls the manager, touching no views.
     */
    @Subscribe
    public void onGetUserDevicesEvent(GetUserDevicesEvent userDevicesEvent) {
        MotoDesktopLog.debug("AccountSettingsActivity", "onGetUserDevicesEvent event:" + userDevicesEvent);
        lenovoIdManager.uploadSelfDevice();
    }

    /**
     * Delivered on the main thread because updateAccountInfo changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginCallbackEvent(LoginCallbackEvent loginCallbackEvent) {
        boolean isLoggedIn = lenovoIdManager.isLoggedIn();
        CommonUtils2.appendBooleanAndLog(LogUtil.formatLoginState("onLoginCallbackEvent isLoggedIn:", ", mLoggedIn:", isLoggedIn), "AccountSettingsActivity", lastLoggedIn);
        // If the login flag has not changed since the last refresh, the event is ignored, e.g.
        // lastLoggedIn true and isLoggedIn true does nothing.
        if (isLoggedIn != lastLoggedIn) {
            updateAccountInfo();
        }
    }

    /**
     * Always refreshes, so returning from sign-in or the account page shows current state even if
     * no event arrived.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateAccountInfo();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean isLoggedIn = lenovoIdManager.isLoggedIn();
        CommonUtils2.appendBooleanAndLog(LogUtil.formatWindowFocus("onWindowFocusChanged hasFocus:", ", isLoggedIn:", ", mLoggedIn:", hasFocus, isLoggedIn), "AccountSettingsActivity", lastLoggedIn);
        // Only a gained focus with a changed flag refreshes; losing focus never does.
        if (hasFocus && isLoggedIn != lastLoggedIn) {
            updateAccountInfo();
        }
    }

    /**
     * Caches the login flag, then sets views for one of two states. The email line defaults to the
     * account description and becomes the user name when signed in.
     */
    public final void updateAccountInfo() {
        lastLoggedIn = lenovoIdManager.isLoggedIn();
        CommonUtils2.appendBooleanAndLog(new StringBuilder("updateAccountInfo isLogin:"), "AccountSettingsActivity", lastLoggedIn);
        String string = getString(R.string.account);
        String string2 = getString(R.string.moto_account_desc);
        // Reset to clickable first, because the signed-in branch may turn it off and the state
        // must not stick after signing out.
        binding.accountShowCv.setClickable(true);
        boolean loggedIn = lastLoggedIn;
        if (loggedIn) {
            // When Moto ID is in use, logout and the sign-in row keep whatever visibility they had
            // and the card stays clickable.
            if (!lenovoIdManager.isUseMotoId()) {
                binding.logout.setVisibility(View.VISIBLE);
                binding.goToSignInRl.setVisibility(View.GONE);
                binding.accountShowCv.setClickable(false);
            }
            binding.settingsTitleTv.setVisibility(View.VISIBLE);
            binding.cloudDeviceRl.setVisibility(View.VISIBLE);
            binding.enterIv.setImageResource(R.drawable.ic_rf6_account_edit);
            binding.goToSignInTv.setText(R.string.manage_moto_account);
            // The user name replaces the description and is written to accountEmail at the end,
            // not to accountName.
            string2 = lenovoIdManager.getUserName();
            // The UKI listener is wrapped by LifecycleListenerProxy with this activity, tying the
            // callback to the activity's lifecycle.
            lenovoIdManager.getUkiInfo((LenovoIdManager.OnUkiInfoListener) LifecycleListenerProxy.createProxy(new UkiInfoDispatcher(this, 1), this));
            // Requests the device list; its GetUserDevicesEvent reaches onGetUserDevicesEvent,
            // which uploads this device.
            lenovoIdManager.getUserDevicesSync();
            IotStatusManager2.getInstance().checkAndUpdateClient();
        } else {
            binding.logout.setVisibility(View.GONE);
            binding.goToSignInRl.setVisibility(View.VISIBLE);
            binding.settingsTitleTv.setVisibility(View.GONE);
            binding.cloudDeviceRl.setVisibility(View.GONE);
            // Signed-out state resets name and avatar to defaults; the signed-in branch does not
            // set accountName or accountIv here.
            binding.accountName.setText(string);
            binding.accountIv.setImageResource(R.drawable.ic_sc1_avatar);
            binding.enterIv.setImageResource(R.drawable.ic_rf6_arrow_right_alt);
            binding.goToSignInTv.setText(R.string.sign_in);
        }
        binding.accountEmail.setText(string2);
    }
}
