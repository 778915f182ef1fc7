/*
 * Shows a licence or privacy page in a WebView, chosen by the "type" string extra. The checks run
 * in order and the first match loads its page and returns; a type that matches none leaves the
 * WebView empty. The WebView is also adjusted for night mode and has a bottom margin so it clears
 * the navigation bar.
 */
package com.motorola.readyfor.dashboard.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.motorola.mobiledesktop.CodecOptions;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.Objects;

public class OslFeatureActivity extends BaseAppCompatActivity {

    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        setLabel(getString(R.string.about));

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        String type = getIntent().getStringExtra("type");
        if (isNightMode(this)) {
            // API 33 and above use algorithmic darkening; older versions fall back to forced dark.
            if (Build.VERSION.SDK_INT >= 33) {
                webView.getSettings().setAlgorithmicDarkeningAllowed(true);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            }
        }

        // The margin equals the navigation bar height everywhere except on a tablet in a freeform
        // window. The cast assumes the WebView's parent is a LinearLayout.
        if (!Utils.isTablet(getApplicationContext()) || !isFreeformWindow()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.bottomMargin = FeatureFlags.getNavigationBarHeight(this);
            webView.setLayoutParams(layoutParams);
        }

        // The settings title string selects the general licence page.
        if (Objects.equals(type, getString(R.string.settings_title))) {
            webView.loadUrl("file:///android_asset/licenses.html");
            return;
        }
        // A type equal to the application label of a fixed package selects the camera licence
        // page; the label is read at runtime.
        final String cameraDesktopLabel = CodecOptions.getApplicationLabel(this, "com.motorola.motcameradesktop");
        if (Objects.equals(type, cameraDesktopLabel)) {
            webView.loadUrl("file:///android_asset/camera_desktop_licenses.html");
            return;
        }
        final String PRIVACY_READYFOR = "privacy_readyfor";
        if (PRIVACY_READYFOR.equals(type)) {
            setLabel(getString(R.string.privacy));
            setTitle(getString(R.string.welcome_prc_permission_title_60));
            // The page depends on Utils.isPrcRegion(), and the label and title are replaced as
            // well.
            webView.loadUrl(Utils.isPrcRegion() ? "https://privacy.vendor.example/products/8f0658f606703c17.html" : "https://cdn.vendor.example/web/smartconnect/privacy_9.0.html");
            return;
        }
        final String PRIVACY_MOTOCONNECT = "privacy_motoconnect";
        if (PRIVACY_MOTOCONNECT.equals(type)) {
            setLabel(getString(R.string.privacy));
            setTitle(getString(R.string.welcome_prc_permission_title_moto_connect_60));
            webView.loadUrl("https://cdn.vendor.example/web/connect/privacy.html");
            return;
        }
        final String DELETE_ACCOUNT = "delete_account";
        // This is the last check, so no return is needed after it.
        if (DELETE_ACCOUNT.equals(type)) {
            setLabel(getString(R.string.delete_account));
            webView.loadUrl("https://www.vendor.example/statement/privacy.html");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen, and the item is still passed on to the superclass.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
