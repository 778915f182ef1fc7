/*
 * Shows the bundled license page from the app's assets in a WebView, darkening the page when the
 * activity is in night mode.
 */
package com.motorola.mobiledesktop.desktop.about;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.motorola.mobiledesktop.R;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class OslActivity extends BaseAppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        WebView webView = findViewById(R.id.webview);
        // Asset pages still load through the android_asset path with file access turned off; other
        // file URLs are refused.
        webView.getSettings().setAllowFileAccess(false);
        if (isNightMode(this)) {
            // Android 13 and later use algorithmic darkening, earlier releases use the force-dark
            // setting; outside night mode the page is left as authored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                webView.getSettings().setAlgorithmicDarkeningAllowed(true);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            }
        }
        webView.loadUrl("file:///android_asset/licenses.html");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity and then still passes the item to the base handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
