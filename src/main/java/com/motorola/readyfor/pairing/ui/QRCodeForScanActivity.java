/*
 * Hosts the QR code on a screen with a title, scroll area and help link. onCreate inflates the
 * layout, requires four child views and places a QRcodeFragment, tagged with source 100, in the
 * frame container. It resets the shared tooltip event to false before observing it. Permission
 * results are forwarded to the fragment.
 */
package com.motorola.readyfor.pairing.ui;

import android.content.Intent;
import com.motorola.mobiledesktop.ActivityQrcodeForScanBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TooltipViewModel;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class QRCodeForScanActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    private static final String TAG = "QRCodeForScanActivity";
    public QRcodeFragment qrcodeFragment;
    public TooltipViewModel pairingViewModel;
    public ActivityQrcodeForScanBinding qrcodeViews;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate");
        View inflate = getLayoutInflater().inflate(R.layout.activity_qrcode_for_scan, null, false);
        // As in the other screens, i tracks the id being looked up so the final throw names
        // whichever view was missing.
        int i = R.id.fl_qrcode_content;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, i);
        if (frameLayout != null) {
            // The layout root must be a LinearLayout; the cast happens before the remaining
            // lookups.
            LinearLayout linearLayout = (LinearLayout) inflate;
            i = R.id.qrcodeDescTv;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (textView != null) {
                i = R.id.qrcodeNsv;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, i);
                if (nestedScrollView != null) {
                    i = R.id.scanTroubleTv;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (textView2 != null) {
                        // Only the scroll view and the trouble link are stored in the binding; the
                        // frame and description are checked for presence only.
                        ActivityQrcodeForScanBinding views = new ActivityQrcodeForScanBinding();
                        views.qrcodeNsv = nestedScrollView;
                        views.scanTroubleTv = textView2;
                        this.qrcodeViews = views;
                        setContentView(linearLayout);
                        setLabel(getString(R.string.title_qrcode_for_scan));
                        qrcodeFragment = QRcodeFragment.newInstance();
                        Bundle bundle = new Bundle();
                        // The fragment receives the key "source" with value 100 in its arguments.
                        bundle.putInt("source", 100);
                        qrcodeFragment.setArguments(bundle);
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction aVar = supportFragmentManager.beginTransaction();
                        // replace swaps out whatever occupies the container, so when the activity
                        // is recreated, the restored fragment is replaced by this new instance.
                        aVar.replace(R.id.fl_qrcode_content, qrcodeFragment);
                        aVar.commit();
                        // The trouble link's click is handled by ClickDispatcher with index 28.
                        qrcodeViews.scanTroubleTv.setOnClickListener(new ClickDispatcher(this, 28));
                        pairingViewModel = getApplicationScopeViewModel(TooltipViewModel.class);
                        // Setting false before observing means the observer registered next first
                        // receives false rather than a leftover true.
                        pairingViewModel.signInTooltipEvents.setValue(false);
                        pairingViewModel.signInTooltipEvents.observe(this, new LiveDataObserver(this, 11));
                        DashboardUtils.applyDefaultLargeScreenPadding(this, qrcodeViews.qrcodeNsv, getCollapsingToolbarLayout());
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; the message carries that view's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MotoDesktopLog.debug(TAG, "onNewIntent");
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // qrcodeFragment is null only if onCreate threw before assigning it; otherwise results go
        // to the superclass first and then to the fragment.
        Fragment fragment = qrcodeFragment;
        if (fragment != null) {
            fragment.onRequestPermissionsResult(i, strArr, iArr);
        }
    }
}
