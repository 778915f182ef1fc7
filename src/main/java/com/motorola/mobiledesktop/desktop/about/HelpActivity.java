/*
 * Shows a help web page in a WebView, choosing the base page and query parameters from the
 * optional "help_page" extra. onCreate builds the URL, shows a progress dialog fragment, then
 * starts the load. Back presses walk the WebView history first; only when there is none does the
 * activity dismiss the dialog and finish. showProgressDialog and dismissProgressDialog find the
 * dialog through one shared fragment tag, so show adds at most one dialog and dismiss removes
 * whichever one is present.
 */
package com.motorola.mobiledesktop.desktop.about;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.CodecOptions;
import com.motorola.mobiledesktop.DelegatingWebViewClient;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class HelpActivity extends BaseAppCompatActivity {
    /**
     * Used when the intent has no "help_page" extra; any value other than 1, 2 or 3 behaves the
     * same, giving the first base page and the topic "default".
     */
    public static final int DEFAULT_PAGE = 0;

    /**
     * Assigned in onCreate and released in onDestroy, so it is only meaningful between those two
     * callbacks.
     */
    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setLabel(getString(R.string.menu_help));

        int helpPage =
                getIntent().getIntExtra("help_page", DEFAULT_PAGE);

        webView = findViewById(R.id.webview);
        // The bottom margin is set to the navigation bar height except on a tablet in a freeform
        // window, where the layout's own margin is kept.
        if (!Utils.isTablet(getApplicationContext()) || !isFreeformWindow()) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.bottomMargin = FeatureFlags.getNavigationBarHeight(this);
            webView.setLayoutParams(layoutParams);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setTextZoom(100);
        webView.setWebViewClient(new DelegatingWebViewClient(this, 0));
        // Shown before loadUrl so the dialog covers the whole load; onBackPressed dismisses it
        // when the activity closes.
        showProgressDialog();

        String url;
        // Only value 2 selects the second base page; every other value, including 1 and 3, uses
        // the first.
        if (helpPage == 2) { // link to help.mc app page
            url = "https://help.example/hc/apps/mc/index.php";
        } else { // default link to smartconnect page
            url = "https://help.example/hc/apps/smartconnect/index.php";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // "v" carries the version name of this package as reported by CodecOptions.
        builder.appendQueryParameter("v", CodecOptions.getVersionName(this, getPackageName()));

        // The topic is chosen separately from the base page: 1 and 3 get their own topics and
        // everything else, including 2, sends "t=default", so page 2 yields the second base page
        // with the default topic.
        if (helpPage == 1) { // link to pc pair page
            builder.appendQueryParameter("t", "help_pc_pair");
        } else if (helpPage == 3) {
            builder.appendQueryParameter("t", "help_tablet_compatible");
        } else { // default link to home page
            builder.appendQueryParameter("t", "default");
        }
        builder.appendQueryParameter("ua", getPackageName());
        // "f" is a three-digit flag string: first digit 1 only when the property is exactly
        // "true", second from FeatureFlags2.extraFeatureEnabled, third always 1; property "true"
        // with the feature off gives "101".
        String is_wireless_on =
                "true".equals(SystemProperties.get("ro.vendor.hw.displayport")) ? "1" : "0";
        builder.appendQueryParameter(
                "f", is_wireless_on + (FeatureFlags2.extraFeatureEnabled ? "1" : "0") + "1");
        builder.appendQueryParameter("os", Build.VERSION.RELEASE);
        builder.appendQueryParameter("m", Build.MODEL);

        Uri uri = builder.build();
        String helpUrl = uri.toString();
        MotoDesktopLog.debug("HelpActivity", "getHelpUrl:" + helpUrl);
        webView.loadUrl(helpUrl);
    }

    @Override
    public final void onBackPressed() {
        // While the page has history, back only steps the WebView back; with none left, the dialog
        // is dismissed and the activity closes with no transition animation.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            dismissProgressDialog();
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up button finishes the activity but still falls through to the base handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showProgressDialog() {
        // Nothing is shown once the activity is finishing or destroyed, or when
        // CliManagerHelper.isShowOnCliScreen reports true; an existing tagged fragment also stops
        // a second dialog, and commitAllowingStateLoss lets the add go through even after state is
        // saved.
        if (!isFinishing() && !isDestroyed() && !CliManagerHelper.isShowOnCliScreen(this)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment =
                    fragmentManager.findFragmentByTag(ProgressDialogFragment.FRAGMENT_TAG);
            if (fragment != null) {
                return;
            }
            DialogFragment dialogFragment = new ProgressDialogFragment();
            dialogFragment.setCancelable(true);
            fragmentManager.beginTransaction().add(dialogFragment,
                    ProgressDialogFragment.FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    public final void dismissProgressDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Does nothing when no tagged fragment exists, so it can be called whether or not the
        // dialog was ever shown.
        Fragment fragment = fragmentManager.findFragmentByTag(ProgressDialogFragment.FRAGMENT_TAG);
        if (fragment != null) {
            ((ProgressDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * A public static class with a no-argument constructor, as the fragment manager needs in order
     * to recreate a fragment after a configuration change; its dialog shows only the progress
     * layout under the help title.
     */
    public static class ProgressDialogFragment extends DialogFragment {

        /**
         * Private, but reachable from the enclosing activity because the class is nested; show and
         * dismiss must both use it.
         */
        private static final String FRAGMENT_TAG = "progressdialog";

        public ProgressDialogFragment() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
            builder.setView(R.layout.progress_dialog);

            Dialog dialog = builder.create();
            dialog.setTitle(R.string.menu_help);
            return dialog;
        }
    }
}
