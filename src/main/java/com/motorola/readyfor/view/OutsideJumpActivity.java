/*
 * An activity with no screen of its own: onCreate and onNewIntent each pass the incoming intent to
 * handleIntent and then finish. handleIntent picks one branch by the intent's action. For the
 * outside-jump action it finds the calling package through a chain of fallbacks and checks that
 * package. Only a caller that passes that check and equals one fixed package name can have a
 * wrapped intent started, and only when that intent resolves to an activity in this app. The other
 * actions do one of these: send the request to the main screen while onboarding is pending, start
 * USB setup and pairing, open a web sign-in screen for a custom-scheme link, forward a feature
 * launch through the connectivity manager, or open this app's settings page from a notification.
 */
package com.motorola.readyfor.view;

import android.app.Activity;
import android.app.ComponentCaller;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.motorola.mobiledesktop.LogUtils;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.UsbTetherStateMachine;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.lenovoid.WebAuthActivity;
import com.motorola.readyfor.pairing.ui.ParingActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class OutsideJumpActivity extends BaseAppCompatActivity {
    /**
     * A null intent is ignored. The branches are tested in order and at most one runs. The
     * onboarding check comes right after the outside-jump branch, so while onboarding is pending
     * every later action goes to the main activity instead of its own branch.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (StringUtils4.logAndEquals("handleIntent action:", action, "OutsideJumpActivity",
                "com.motorola.readyfor.ACTION_OUTSIDE_JUMP", action)) {
            // Resolve the calling package, falling back through several sources
            String callerPackage = null;
            // getCaller exists only from API 35, hence the guard. On older versions the fallback
            // chain starts with getCallingPackage.
            if (Build.VERSION.SDK_INT >= 35) {
                ComponentCaller caller = getCaller();
                MotoDesktopLog.debug("OutsideJumpActivity", "isCallerValid redirection getCaller:" + caller);
                if (caller != null) {
                    callerPackage = caller.getPackage();
                }
            }
            if (TextUtils.isEmpty(callerPackage)) {
                // The platform fills in getCallingPackage only for launches that expect a result,
                // so a plain startActivity caller leaves it null and the next fallback runs.
                callerPackage = getCallingPackage();
                LogFormatter2.logValue("isCallerValid redirection getCallingPackage:", callerPackage, "OutsideJumpActivity");
            }
            if (TextUtils.isEmpty(callerPackage)) {
                try {
                    // mReferrer is a private Activity field read by reflection. Any failure, such
                    // as a missing field or denied access, is logged and leaves callerPackage
                    // empty so that getReferrer is tried next.
                    Field referrerField = Activity.class.getDeclaredField("mReferrer");
                    referrerField.setAccessible(true);
                    callerPackage = (String) referrerField.get(this);
                    MotoDesktopLog.debug("OutsideJumpActivity", "isCallerValid redirection mReferrer:" + callerPackage);
                } catch (Exception e) {
                    LogFormatter.logException(e, "isCallerValid exception:", "OutsideJumpActivity");
                }
            }
            if (TextUtils.isEmpty(callerPackage)) {
                Uri referrer = getReferrer();
                MotoDesktopLog.debug("OutsideJumpActivity", "isCallerValid redirection referrer:" + referrer);
                if (referrer != null) {
                    callerPackage = referrer.getAuthority();
                }
            }
            // callerValid stays false when none of the four sources produced a package name.
            boolean callerValid = false;
            if (!TextUtils.isEmpty(callerPackage)) {
                Context applicationContext = getApplicationContext();
                String appTag = "AppUtils";
                boolean authorized;
                try {
                    if (TextUtils.equals(callerPackage, applicationContext.getPackageName())) {
                        MotoDesktopLog.debug("AppUtils", "isAuthorizedApp, caller is self");
                        authorized = true;
                    } else {
                        PackageManager packageManager = applicationContext.getPackageManager();
                        // The caller is authorized if its signing certificate matches either of
                        // the two signature packages. checkSignatures returns a non-match code
                        // instead of throwing for unknown packages.
                        boolean motoSignature =
                                packageManager.checkSignatures("com.motorola.motosignature.app", callerPackage)
                                        == PackageManager.SIGNATURE_MATCH
                                || packageManager.checkSignatures("com.motorola.motosignature2.app", callerPackage)
                                        == PackageManager.SIGNATURE_MATCH;
                        MotoDesktopLog.debug("AppUtils", "isAuthorizedApp pkg:" + callerPackage + ", motoSig:" + motoSignature);
                        if (motoSignature) {
                            authorized = true;
                        } else {
                            // getPackageInfo throws NameNotFoundException for an unknown package.
                            // The catch below turns that, and any other failure, into authorized =
                            // false.
                            ApplicationInfo applicationInfo = packageManager.getPackageInfo(callerPackage, 0).applicationInfo;
                            if (applicationInfo == null) {
                                authorized = false;
                            } else {
                                int flags = applicationInfo.flags;
                                // A preinstalled app qualifies, and so does an updated
                                // preinstalled app, since the update sets FLAG_UPDATED_SYSTEM_APP.
                                authorized = (flags & ApplicationInfo.FLAG_SYSTEM) != 0
                                        || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
                                MotoDesktopLog.debug("AppUtils", "isAuthorizedApp systemApp:" + authorized);
                            }
                        }
                    }
                } catch (Exception e) {
                    authorized = false;
                }
                // Authorization alone is not enough. The caller must also equal this one package
                // name, so any other authorized caller is rejected here.
                callerValid = authorized && TextUtils.equals(callerPackage, "com.motorola.mobiledesktop.core");
            }
            if (!callerValid) {
                MotoDesktopLog.debug("OutsideJumpActivity", "handleIntent invalid caller");
                return;
            }
            // The extras carry the intent to forward and an optional options Bundle, which is
            // passed unchanged to startActivity. A null Bundle starts with default options.
            Intent jumpIntent = (Intent) intent.getParcelableExtra("outside_jump_intent");
            Bundle jumpBundle = intent.getBundleExtra("outside_jump_bundle");
            MotoDesktopLog.debug("OutsideJumpActivity",
                    "Redirection jumpIntent:" + jumpIntent + ", jumpBundle:" + jumpBundle);
            if (jumpIntent != null) {
                // resolveActivity returns null when no activity matches. Nothing is started in
                // that case, and nothing is started when the match belongs to another package.
                ComponentName targetName = jumpIntent.resolveActivity(getPackageManager());
                MotoDesktopLog.debug("OutsideJumpActivity", "Redirection targetName:" + targetName);
                // Only redirect to components of this package
                if (targetName != null && getPackageName().equals(targetName.getPackageName())) {
                    try {
                        // This hidden Intent method is called through reflection with no
                        // arguments. If the call fails, the exception is logged and the start
                        // below is still attempted.
                        Intent.class.getDeclaredMethod("removeLaunchSecurityProtection", (Class<?>[]) null)
                                .invoke(jumpIntent, (Object[]) null);
                    } catch (Exception e) {
                        LogFormatter.logException(e, "removeLaunchSecurityProtection exception:", "OutsideJumpActivity");
                    }
                    try {
                        // Exceptions from the start, such as ActivityNotFoundException or
                        // SecurityException, are only logged. The activity still finishes in its
                        // caller.
                        startActivity(jumpIntent, jumpBundle);
                    } catch (Exception e) {
                        LogFormatter.logException(e, "startActivity exception:", "OutsideJumpActivity");
                    }
                }
            }
        } else if (Utils.isOnboardingPending(this)) {
            MotoDesktopLog.debug("OutsideJumpActivity", "handleIntent legal and permissions are not granted");
            // The action and all extras are copied so the main activity receives the same request
            // it would have handled after onboarding.
            Intent mainIntent = new Intent(this, R4MainActivity.class);
            mainIntent.setAction(intent.getAction());
            mainIntent.putExtras(intent);
            Utils.startActivitySafely(this, mainIntent);
        } else if ("com.motorola.mobiledesktop.action.EXTERNAL_SETUP".equals(action)) {
            // Setup runs only in the owner account. Other users see the not-supported dialog and
            // nothing else happens.
            if (!UtilityHub.isInOwnerAccount(this)) {
                ActionNoticeCommonDialogActivity.showMultiUserNotSupportedDialog();
                return;
            }
            RdpNetworkManager.getInstance(this);
            // Accessory mode is used when it is supported and not overridden. Otherwise, on API
            // levels above 34, the USB tether state machine gets message 4 and then message 6, in
            // that order. On API 34 and below neither path runs.
            if (!FeatureFlags2.accessoryOverride && FeatureFlags2.accessorySupported) {
                MotoDesktopLog.debug("OutsideJumpActivity", "startAccessory");
                RdpNetworkManager.getInstance(this).usbHelper.startAccessory();
            } else if (Build.VERSION.SDK_INT > 34) {
                UsbTetherStateMachine owner = RdpNetworkManager.getInstance(this).usbController;
                owner.sendMessage(4);
                owner.sendMessage(6);
            }
            // The pairing screen opens in every case that passed the owner check, including when
            // no USB step ran above. The extra tells it to set up the USB connection.
            Intent pairingIntent = new Intent(this, ParingActivity.class);
            pairingIntent.putExtra("setup_usb_conn", true);
            Utils.startActivitySafely(this, pairingIntent);
        } else if ("android.intent.action.VIEW".equals(action)) {
            MotoDesktopLog.debug("OutsideJumpActivity",
                    "ActionView getScheme:" + intent.getScheme() + ", getData:" + intent.getData());
            // Only links with this custom scheme are handled; any other VIEW intent is ignored.
            // isUseMotoId decides which of the two WebAuthActivity classes receives the link data.
            if ("com.motorola.mobiledesktop".equals(intent.getScheme())) {
                Class<?> authActivity = !LenovoIdManager.getInstance(getApplicationContext()).isUseMotoId()
                        ? WebAuthActivity.class : com.motorola.motoaccount.ui.WebAuthActivity.class;
                Intent authIntent = new Intent(this, authActivity);
                authIntent.setData(intent.getData());
                Utils.startActivitySafely(this, authIntent);
            }
        } else if ("com.motorola.smartconnect.ACTION_LAUNCH_FEATURE".equals(action)) {
            Uri referrer = getReferrer();
            MotoDesktopLog.debug("OutsideJumpActivity", "launchFeature referrer:" + referrer);
            if (referrer != null) {
                // The property defaults to true when unset. So a signature check is needed unless
                // the build explicitly reports false, in which case valid starts true and no check
                // runs.
                boolean isProduction = SystemProperties.getBoolean("ro.product.is_production", true);
                boolean valid = !isProduction;
                String authority = referrer.getAuthority();
                if (isProduction && !TextUtils.isEmpty(authority)) {
                    ArrayList list = AddressMasker.getSha256Signatures(this, authority);
                    MotoDesktopLog.debug("OutsideJumpActivity", "launchFeature signatureList:" + list + ", validSign:");
                    if (list != null && !TextUtils.isEmpty("")) {
                        for (Object signature : list) {
                            if (((String) signature).equals("")) {
                                valid = true;
                                break;
                            }
                        }
                    }
                }
                LogUtils.logFlag("launchFeature valid:", "OutsideJumpActivity", valid);
                if (valid) {
                    // A missing feature_id becomes -1 and is still sent. featureId fills both id
                    // parameters of sendData, and a fresh RemoteClient is created for each call.
                    int featureId = intent.getIntExtra("feature_id", -1);
                    String data = intent.getStringExtra("data");
                    MotoDesktopLog.debug("OutsideJumpActivity", "launchFeature featureId:" + featureId + ", data:" + data);
                    RemoteClient client = new RemoteClient<>();
                    ConnectivityManager2.getInstance(getApplicationContext())
                            .sendData(client, featureId, featureId, data, false, false);
                }
            }
        } else if ("com.motorola.smartconnect.ACTION_LAUNCH_FROM_NTF".equals(action)
                && intent.getIntExtra("ntf_id", -1) == 9997) {
            // The id 9997 matches the ntf_id the branch condition requires, so the notification
            // that launched this is the one cancelled.
            ConnectNotificationManager.getInstance(getApplicationContext()).cancelNotification(9997);
            Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A "package:" URI with this app's own name makes the settings screen show this app's
            // details page.
            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(settingsIntent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug("OutsideJumpActivity", "onCreate");
        // The intent is handled before finish(), so any activity it starts is launched while this
        // one is still alive. The activity then closes without showing anything.
        handleIntent(getIntent());
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MotoDesktopLog.debug("OutsideJumpActivity", "onNewIntent");
        // A re-delivered intent goes through the same handling, and the activity finishes again
        // afterwards.
        handleIntent(intent);
        finish();
    }
}
