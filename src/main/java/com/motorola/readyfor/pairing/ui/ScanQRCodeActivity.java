/*
 * Hosts the pairing pages in a ViewPager2 with tabs, and picks the pages from the "source" extra,
 * which defaults to 1. Source 1 shows the scan page plus a cable page, unless the cable tab is
 * hidden. Any other source shows the scan page plus a QR code page. setupTabsAndPager rebuilds
 * everything on both onCreate and onNewIntent, so it detaches the old mediator and swaps callbacks
 * and observers rather than stacking them. Permission results are forwarded to every page.
 */
package com.motorola.readyfor.pairing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ActivityScanQrcodeBinding;
import com.motorola.mobiledesktop.FeatureFlags;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.TooltipViewModel;
import com.motorola.mobiledesktop.ScanQrChangeObserver;
import com.motorola.mobiledesktop.TabCheckMarkListener;
import com.motorola.mobiledesktop.DebugPagerAdapter;
import com.motorola.mobiledesktop.PairTabConfigurator;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class ScanQRCodeActivity extends BaseAppCompatActivity {
    public TooltipViewModel viewModel;
    /**
     * Default titles; setupTabsAndPager replaces them for the cable and QR code layouts.
     */
    public int[] tabTitles = {R.string.main_title_wireless, R.string.cable};
    /**
     * This list object is also handed to the pager adapter as its items, and it is walked to
     * forward permission results.
     */
    public final ArrayList fragments = new ArrayList();
    /**
     * Overwritten from the intent; setupTabsAndPager tests it for 1 and 4.
     */
    public int source = 1;
    public final PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 9);
    public ActivityScanQrcodeBinding binding;
    private TabLayoutMediator tabLayoutMediator;
    public static final int defaultSource;

    static {
        defaultSource = 0;
    }


    /**
     * The value is stored as the "source" extra that onCreate and onNewIntent read.
     */
    public static void startWithSource(BaseAppCompatActivity baseAppCompatActivity, int source) {
        Intent intent = new Intent(baseAppCompatActivity, ScanQRCodeActivity.class);
        intent.putExtra("source", source);
        Utils.startActivityAdaptAllProduct(baseAppCompatActivity, intent);
    }

    @Override // com.motorola.readyfor.base.BaseAppCompatActivity
    public final void adaptBottomNavHeight(View view) {
    }

    @Override // com.motorola.readyfor.base.BaseAppCompatActivity
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    public final void setupTabsAndPager() {
        this.binding.titleLayout.bringToFront();
        this.binding.tabLayout.bringToFront();
        ArrayList arrayList = this.fragments;
        // Clearing first keeps repeated calls from piling up pages; the scan page is always first.
        arrayList.clear();
        arrayList.add(new ScanFragment());
        this.binding.tabLayout.setVisibility(View.VISIBLE);
        // Example: source 4 yields the scan page and the QR code page, and then opens page 1.
        // Source 1 with hideCableTab yields only the scan page.
        if (this.source == 1) {
            // When the cable tab is hidden, the tab row is set to GONE and only the scan page
            // remains.
            if (!FeatureFlags.hideCableTab) {
                this.tabTitles = new int[]{R.string.main_title_wireless, R.string.cable};
                arrayList.add(new CableFragment());
            } else {
                this.binding.tabLayout.setVisibility(View.GONE);
            }
        } else {
            arrayList.add(QRcodeFragment.newInstance());
            this.tabTitles = new int[]{R.string.scan_now, R.string.qr_code_title};
        }
        final ViewPager2 viewPager2 = this.binding.viewPager;
        DebugPagerAdapter adapter = new DebugPagerAdapter(getSupportFragmentManager(), getLifecycle());
        // The adapter gets the same list, not a separate one.
        adapter.items = arrayList;
        viewPager2.setAdapter(adapter);
        if (Utils.isFreeformAvailable(this)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.binding.tabLayout.getLayoutParams();
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_24), getResources().getDimensionPixelSize(R.dimen.dp_10), getResources().getDimensionPixelSize(R.dimen.dp_24), 0);
            this.binding.tabLayout.requestLayout();
        }
        // Fixes the tab row at 364dp on tablets without freeform window support and on large
        // foldables.
        if ((Utils.isTablet(this) && !Utils.isFreeformWindowSupported(this)) || DashboardUtils.isOnLargeFoldable2(this)) {
            this.binding.tabLayout.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dp_364);
        }
        // Detaching the previous mediator first stops two mediators from driving the same tab row
        // after onNewIntent.
        if (this.tabLayoutMediator != null) {
            this.tabLayoutMediator.detach();
        }
        this.binding.tabLayout.clearOnTabSelectedListeners();
        this.binding.tabLayout.addOnTabSelectedListener(new TabCheckMarkListener());
        this.tabLayoutMediator = new TabLayoutMediator(this.binding.tabLayout, viewPager2, new PairTabConfigurator(this));
        this.tabLayoutMediator.attach();
        // Unregistering first keeps a repeat call from registering the same callback twice.
        this.binding.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
        this.binding.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
        // Source 4 opens on the second page, which is the QR code page in that layout.
        if (this.source == 4) {
            this.binding.viewPager.setCurrentItem(1);
        }
        // Both tooltip events are reset to false, and this activity's earlier observers are
        // removed before new ones are added, so a rebuild leaves one observer each.
        this.viewModel = getApplicationScopeViewModel(TooltipViewModel.class);
        this.viewModel.signInTooltipEvents.setValue(Boolean.FALSE);
        this.viewModel.signInTooltipEvents.removeObservers(this);
        this.viewModel.signInTooltipEvents.observe(this, new ScanQrChangeObserver(this, 0));
        this.viewModel.notSignInTooltipEvents.setValue(Boolean.FALSE);
        this.viewModel.notSignInTooltipEvents.removeObservers(this);
        this.viewModel.notSignInTooltipEvents.observe(this, new ScanQrChangeObserver(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MotoDesktopLog.debug("ScanQRCodeActivity", "onCreate");
        View inflate = getLayoutInflater().inflate(R.layout.activity_scan_qrcode, null, false);
        LinearLayout linearLayout = (LinearLayout) inflate;
        int i = R.id.tab;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(inflate, i);
        if (tabLayout != null) {
            i = R.id.tabVp;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, i);
            if (viewPager2 != null) {
                i = R.id.titleLl;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                if (linearLayout2 != null) {
                    this.binding = new ActivityScanQrcodeBinding(linearLayout, linearLayout, tabLayout, viewPager2, linearLayout2);
                    if (this.getIntent() != null) {
                        // A missing extra reads as 1, which gives the wireless and cable layout.
                        this.source = this.getIntent().getIntExtra("source", 1);
                    }
                    this.setContentView(this.binding.contentRoot);
                    this.setLabel(this.getString(R.string.wireless_pairing));
                    this.setupTabsAndPager();
                    return;
                }
            }
        }
        // i holds the id of the view whose lookup returned null.
        String msg = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(msg);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("ScanQRCodeActivity", "onDestroy()");
        // Matches the registration in setupTabsAndPager.
        this.binding.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MotoDesktopLog.debug("ScanQRCodeActivity", "onNewIntent");
        // The new source rebuilds the pages in place instead of creating a new activity.
        this.source = intent.getIntExtra("source", 1);
        setupTabsAndPager();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Every page gets the result; ScanFragment acts only when its precondition claims the
        // request.
        Iterator it = this.fragments.iterator();
        while (it.hasNext()) {
            Fragment fragment = (Fragment) it.next();
            if (fragment != null) {
                fragment.onRequestPermissionsResult(i, strArr, iArr);
            }
        }
    }
}
