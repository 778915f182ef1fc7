/*
 * Builds the debug screen: it inflates activity_debug, checks that its tab bar and ViewPager2
 * exist, wraps them in a DebugActivityBinding and sets it as content. It then fills two parallel
 * lists, tabTitles and tabFragments, with one Media entry plus eight more when
 * DebugFlags.debuggable is set. It gives the pager a DebugPagerAdapter built from this activity,
 * then a TabLayoutMediator links the tab bar to that pager. onDestroy clears the fragment list and
 * drops the binding.
 */
package com.motorola.mobiledesktop.dbg;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.DebugPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.dbg.ui.ActionsFragment;
import com.motorola.mobiledesktop.dbg.ui.CaListFragment;
import com.motorola.mobiledesktop.dbg.ui.FeatureFragment;
import com.motorola.mobiledesktop.dbg.ui.IotProviderFragment;
import com.motorola.mobiledesktop.dbg.ui.LockScreenCredentialFragment;
import com.motorola.mobiledesktop.dbg.ui.McpFragment;
import com.motorola.mobiledesktop.dbg.ui.MediaFragment;
import com.motorola.mobiledesktop.dbg.ui.MetricsFragment;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.smartconnect.iotstatus.IotStatusDbgFragment;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.CallbackDispatcher2;

import com.motorola.mobiledesktop.DebugActivityBinding;

import com.motorola.mobiledesktop.DebugFlags;

/**
 * Debug screen with a tab per debug page. Only the Media tab is always shown; the rest appear when
 * DebugFlags.debuggable is set.
 */
public class DebugActivity extends BaseAppCompatActivity {

    /**
     * Set only after both required views are found, and set back to null in onDestroy.
     */
    public DebugActivityBinding binding;
    /**
     * Index-aligned with tabTitles: entry i in each list describes the same tab, so entries must
     * be added in pairs and in the same order.
     */
    public final ArrayList<Class<?>> tabFragments = new ArrayList<>();
    public final ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_debug, null, false);
        // missingId always holds the id being looked up, so a failed lookup names that view in the
        // exception; for example, a layout with dbg_tab but no debug_fragmentVP reports
        // debug_fragmentVP.
        int missingId = R.id.dbg_tab;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, missingId);
        if (tabLayout != null) {
            missingId = R.id.debug_fragmentVP;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, missingId);
            if (viewPager != null) {
                // The layout root must be a CoordinatorLayout, or this cast throws
                // ClassCastException.
                CoordinatorLayout root = (CoordinatorLayout) view;
                binding = new DebugActivityBinding(root, tabLayout, viewPager);
                setContentView(root);

                tabFragments.clear();

                tabTitles.add("Media");
                tabFragments.add(MediaFragment.class);
                // With the flag off the lists hold one entry; with it on they hold nine.
                if (DebugFlags.debuggable) {
                    tabTitles.add("Feature");
                    tabFragments.add(FeatureFragment.class);
                    tabTitles.add("IoTStatus");
                    tabFragments.add(IotStatusDbgFragment.class);
                    tabTitles.add("IotProvider");
                    tabFragments.add(IotProviderFragment.class);

                    tabTitles.add("CaList");
                    tabFragments.add(CaListFragment.class);
                    tabTitles.add("Actions");
                    tabFragments.add(ActionsFragment.class);
                    tabTitles.add("Credential");
                    tabFragments.add(LockScreenCredentialFragment.class);
                    tabTitles.add("Metrics");
                    tabFragments.add(MetricsFragment.class);
                    tabTitles.add("MCP");
                    tabFragments.add(McpFragment.class);
                }

                ViewPager2 viewPager2 = binding.viewPager;
                // The adapter must be set before the mediator is attached, because
                // TabLayoutMediator.attach throws IllegalStateException when the ViewPager2 has no
                // adapter.
                viewPager2.setAdapter(
                        new DebugPagerAdapter(this, getSupportFragmentManager(), getLifecycle()));

                // CallbackDispatcher2 with code 22 is passed as the mediator's tab configuration
                // strategy, which is called for each tab position.
                new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                        new CallbackDispatcher2(this, 22)).attach();
                return;
            }
        }
        // Reached only when one of the two lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        tabFragments.clear();
        binding = null;
    }
}
