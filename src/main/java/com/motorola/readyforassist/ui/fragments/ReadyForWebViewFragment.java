/*
 * Hosts a WebView that loads one page, chosen by an integer type passed through newInstance, and
 * hands downloads or failed inflation over to the system browser. onCreate reads the type,
 * onCreateView inflates the binding, and onViewCreated configures the WebView, raises a progress
 * dialog and starts the load. The progress dialog is a ProgressBarFragment kept in the parent
 * fragment manager under one tag. showProgressBar, dismissProgressBar, redirectToSystemBrowser and
 * finishActivityWithoutAnimation each look it up by that tag. If inflation throws, the activity is
 * finished and the page URL is opened externally instead.
 */
package com.motorola.readyforassist.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.DelegatingWebViewClient;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReadyForWebViewBinding;
import com.motorola.mobiledesktop.ViewTouchListener;

/**
 * Shows the privacy policy, license agreement and related pages in a WebView.
 */
public class ReadyForWebViewFragment extends Fragment {
    private final String TAG = "ReadyForWebViewFragment";
    private static final String TAG_PROGRESS_DIALOG_TAG = "ProgressBarFragment";
    private final String ERR_CLEARTEXT_NOT_PERMITTED = "ERR_CLEARTEXT_NOT_PERMITTED";
    public static final String FCNT_PRIVACY_URL = "https://www.partner.example/privacy";
    private static final String MAIL_TO = "mailto:";
    /**
     * Null before onCreateView, after onDestroyView, and when inflation failed, so any code that
     * touches it must check for null.
     */
    public ReadyForWebViewBinding mBinding;
    public String mPermitUrl;
    /**
     * Page selector copied from the fragment arguments in onCreate; getLoadUrl maps it to a URL.
     */
    private int mWebType;
    public static final String MOTOROLA_PRIVACY_URL_FULL = "https://help.vendor.example/hc/apps/settings/index.php?type=privacy-product";
    public static final String MOTOROLA_PRIVACY_HELP_URL = "https://help.vendor.example/hc/apps/settings/index.php?type=privacy-product&topic=improve";

    /**
     * Provide a Factory method to create an instance of this fragment
     */
    public static ReadyForWebViewFragment newInstance(int webType) {
        // The type is stored under the "r4_web_type" key that onCreate reads back. Creating the
        // fragment any other way leaves getArguments() null, and onCreate would then throw.
        ReadyForWebViewFragment fragment = new ReadyForWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("r4_web_type", webType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebType = getArguments().getInt("r4_web_type");
        // The callback is registered with this fragment as lifecycle owner, so it is active only
        // while the fragment is at least started and is removed when the fragment is destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(this,
            new BackPressHandler(this, 20));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // If inflating the binding throws, the page is not shown here. The host activity is
        // finished, the URL that would have been loaded is opened in the system browser, and null
        // is returned so the fragment has no view.
        try {
            mBinding = ReadyForWebViewBinding.inflate(inflater, container);
            return mBinding.root;
        } catch (Exception e) {
            AssistLog.logThrowable(e, TAG, "Failed to inflate, redirecting to browser.");
            if (getActivity() != null) {
                getActivity().finish();
            }
            redirectToSystemBrowser(Uri.parse(getLoadUrl()));
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be released while the fragment object
        // itself may outlive its view.
        mBinding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Configuration runs only when onCreateView produced a binding.
        if (null != mBinding) {
            initView();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // Night mode is detected from the UI_MODE_NIGHT_YES bit of the configuration. API 33 and
        // later use algorithmic darkening, and earlier releases force dark rendering.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mBinding.webView.getSettings().setAlgorithmicDarkeningAllowed(true);
            } else {
                mBinding.webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            }
        }

        // JavaScript is enabled, as are pinch zoom without on-screen buttons, overview-mode
        // fitting and media playback without a user gesture.
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        mBinding.webView.getSettings().supportZoom();
        mBinding.webView.getSettings().setBuiltInZoomControls(true);
        mBinding.webView.getSettings().setDisplayZoomControls(false);
        mBinding.webView.getSettings().setEnableSmoothTransition(true);
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Downloads are never handled inside the WebView. The download URL goes to the system
        // browser, and that path also dismisses the progress dialog.
        mBinding.webView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> {
            AssistLog.logInfo(TAG, "onDownloadStart let system browser handle url:" + url);
            redirectToSystemBrowser(Uri.parse(url));
        });

        mBinding.webView.setWebViewClient(new DelegatingWebViewClient(this, 1));
        mBinding.webView.setOnTouchListener(new ViewTouchListener(0));
        // The dialog is raised before loadUrl so it is up while the page loads, and it stays until
        // dismissProgressBar runs.
        showProgressBar();
        mBinding.webView.loadUrl(getLoadUrl());
    }

    /**
     * Makes the touched WebView ask its parents not to intercept the rest of the gesture, so
     * scrolling and zooming stay inside the page. Returning false leaves the event to the
     * WebView's own handling. The cast requires v to be a WebView.
     */
    public static boolean disallowInterceptOnTouch(View v, MotionEvent event) {
        WebView webView = (WebView) v;
        webView.requestDisallowInterceptTouchEvent(true);
        return false;
    }

    private String getLoadUrl() {
        // Any type other than 2, 4, 5 or 6, including 1 and 0, loads the privacy policy string
        // resource. Types 4, 5 and 6 use the URL constants above instead of resources.
        String url = getString(R.string.uri_privacy_policy);
        if (mWebType == 1) {
            url = getString(R.string.uri_privacy_policy);
        } else if (mWebType == 2) {
            url = getString(R.string.uri_license_agreement);
        } else if (mWebType == 4) {
            url = MOTOROLA_PRIVACY_HELP_URL;
        } else if (mWebType == 5) {
            url = MOTOROLA_PRIVACY_URL_FULL;
        } else if (mWebType == 6) {
            url = FCNT_PRIVACY_URL;
        }
        Uri uri = Uri.parse(url);
        uri = uri.buildUpon().build();
        String loadUrl = uri.toString();
        MiscUtils.logConcat("getLoadUrl:", loadUrl, TAG);
        return loadUrl;
    }

    public final void redirectToSystemBrowser(Uri uri) {
        AssistLog.logInfo(TAG, "redirectToSystemBrowser");
        // The progress dialog is closed first because the page will be shown elsewhere. If the
        // view intent cannot be started, for example because no app handles the URI, the failure
        // is only logged.
        dismissProgressBar();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            AssistLog.logThrowable(e, TAG, "redirectToSystemBrowser error");
        }
    }

    public final void showProgressBar() {
        // Showing a dialog commits a fragment transaction, which would throw once state has been
        // saved. The call is therefore skipped then, and also when there is no live activity.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()
                || isStateSaved()) {
            AssistLog.logVerbose(TAG, "showProgressBar invoked when activity is null, destroyed or finishing");
            return;
        }
        Fragment dialog = getParentFragmentManager().findFragmentByTag(TAG_PROGRESS_DIALOG_TAG);
        // An existing dialog under the tag is kept as is, so repeated calls never stack dialogs.
        if (dialog != null) {
            return;
        }
        DialogFragment progressDialog = ProgressBarFragment.newInstance();
        progressDialog.show(getParentFragmentManager(), TAG_PROGRESS_DIALOG_TAG);
    }

    public final void dismissProgressBar() {
        // Unlike showProgressBar, this does not check isStateSaved, because removal goes through
        // dismissAllowingStateLoss, which tolerates a saved state.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            AssistLog.logVerbose(TAG, "dismissProgressBar invoked when activity is null, destroyed or finishing");
            return;
        }
        DialogFragment dialog = (DialogFragment) getParentFragmentManager().findFragmentByTag(TAG_PROGRESS_DIALOG_TAG);
        if (null == dialog) {
            return;
        }
        dialog.dismissAllowingStateLoss();
    }



    public final void finishActivityWithoutAnimation() {
        if (getActivity() == null) {
            return;
        }
        // The dialog is dismissed before finish() because dismissProgressBar returns early once
        // the activity is finishing. The transition override afterwards removes the exit
        // animation.
        dismissProgressBar();
        getActivity().finish();

        //remove animation
        getActivity().overridePendingTransition(0, 0);
    }
}
