/*
 * Runs a browser sign-in step and passes its redirect back to the app. If started with a
 * parcelable "intent" extra, it launches that Intent and waits on request code 2001. It uses an
 * in-app WebView page instead when a debug preference is set or the launch throws. If started, or
 * re-delivered through onNewIntent, with a data URI, it reads the code and state query parameters,
 * posts them as an AuthCallbackEvent on the default EventBus, and finishes.
 */
package com.motorola.readyfor.lenovoid;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.motorola.mobiledesktop.CommonUtils;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.Set;

public class WebAuthActivity extends BaseAppCompatActivity {
    private static final String TAG = "WebAuthActivity";
    private static final String META_OS_BROWSER_PKG = "com.oculus.browser";

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // The query is cleared before logging, so the code and state values never reach the log;
        // authCallback logs only the parameter names.
        MotoDesktopLog.debug(TAG, "onNewIntent uri:" + (uri != null ? uri.buildUpon().clearQuery().build() : null));
        authCallback(uri);
        finish();
    }

    /**
     * A null URI posts nothing. An absent code or state parameter arrives as a null field on the
     * event rather than stopping the post.
     */
    private void authCallback(Uri uri) {
        if (uri != null) {
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String key : queryParameterNames) {
                MotoDesktopLog.debug(TAG, "onNewIntent getQueryParameter, key:" + key);
            }
            WebAuthData data = new WebAuthData();
            data.code = uri.getQueryParameter("code");
            data.state = uri.getQueryParameter("state");
            AuthCallbackEvent event = new AuthCallbackEvent(data);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean auth = getIntent().getBooleanExtra("auth", false);
        Intent intent = getIntent().getParcelableExtra("intent");
        MiscUtils.logConcatBool("onCreate auth:", TAG, auth);
        if (intent != null) {
            // The "oauth_webview_debug" flag in the private "mobile_desktop" preferences defaults
            // to false. When it is set, the external browser is skipped entirely.
            SharedPreferences sp = getSharedPreferences("mobile_desktop",
                    Context.MODE_PRIVATE);
            boolean enableWebViewDebug = sp.getBoolean("oauth_webview_debug",
                    false);
            if (enableWebViewDebug) {
                launchWebViewActivity(intent);
            } else {
                try {
                    // Only tablets get special handling. On a Quest device that has the Meta
                    // browser installed, the Intent is pinned to that package. The launch then
                    // carries an options bundle that asks for a freeform window when one is
                    // available. Phones launch the Intent as it is.
                    if (Utils.isTablet(this)) {
                        if (CommonUtils.isQuestDevice() &&
                                CommonUtils.isAppInstalled(this, META_OS_BROWSER_PKG)) {
                            intent.setPackage(META_OS_BROWSER_PKG);
                        }
                        // If the application context is null, nothing is started and the activity
                        // stays open.
                        if (getApplicationContext() != null) {
                            Context context = getApplicationContext();
                            ActivityOptions options = ActivityOptions.makeBasic();
                            Bundle bundle = options.toBundle();
                            if (Utils.isFreeformAvailable(context)) {
                                // open the browser in a freeform window (windowing mode 5)
                                bundle.putInt("android.activity.windowingMode", 5);
                                Utils.applyFreeformLaunchBounds(context, bundle);
                            }
                            startActivityForResult(intent, 2001, bundle);
                        }
                    } else {
                        startActivityForResult(intent, 2001);
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable(TAG, "startActivityForResult error", e);
                    launchWebViewActivity(intent);
                }
            }
        } else {
            // With no "intent" extra, this launch is the redirect itself, so it is handled here
            // exactly as in onNewIntent.
            Uri uri = getIntent().getData();
            MotoDesktopLog.debug(TAG, "onCreate uri:" + (uri != null ? uri.buildUpon().clearQuery().build() : null));
            authCallback(uri);
            finish();
        }
    }

    /**
     * Only the data URI is carried over. WebAuthWebViewActivity loads it only when it is an https
     * address on passport.lenovo.com, and otherwise finishes at once.
     */
    private void launchWebViewActivity(final Intent intent) {
        Intent newIntent = new Intent(this, WebAuthWebViewActivity.class);
        newIntent.setData(intent.getData());
        startActivityForResult(newIntent, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MiscUtils.logWithNumbers(requestCode, resultCode, "onActivityResult requestCode:", ", resultCode:", TAG);
        // Any result other than RESULT_OK closes this activity, and an OK result leaves it open.
        // WebAuthWebViewActivity never calls setResult, so its exit reports RESULT_CANCELED and
        // ends this activity too.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy");
    }
}
