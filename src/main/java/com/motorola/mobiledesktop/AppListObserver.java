/*
 * Observer whose reaction depends on the kind fixed at construction. Kind 0 takes a map of app
 * lists keyed by device id and rebuilds the owner's pager and tab strip with one or two app drawer
 * fragments. Any other kind takes a list, copies up to four entries into the owner's recentApps,
 * and asks the owner to redraw. Both branches read and write the owner's fields directly. The
 * mediator is kept between calls so the one from the previous map update can be detached before a
 * new one is attached.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.readyfor.qs.ui.RfaAppDrawerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class AppListObserver implements Observer {

    /**
     * Selects the branch in onChanged: 0 takes the map path, and every other value takes the list
     * path.
     */
    public final int kind;
    public final AppStreamView owner;
    /**
     * Mediator from the latest successful kind-0 update. It stays null until that first update and
     * lets the next update detach it before binding a new adapter.
     */
    private TabLayoutMediator mediator;

    public AppListObserver(AppStreamView appStreamView, int i) {
        this.kind = i;
        this.owner = appStreamView;
    }

    @Override // com.motorola.mobiledesktop.ValueObserver
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ConcurrentHashMap map = (ConcurrentHashMap) obj;
                AppStreamView appStreamView = this.owner;
                // A null real device id yields a null list, and the branch then returns early with
                // a warning further down.
                final List list = appStreamView.device.getRealDeviceId() == null ? null : (List) map.get(appStreamView.device.getRealDeviceId());
                String realDeviceId = appStreamView.device.getRealDeviceId();
                // Work profile apps are only looked up for a known device id
                final List recentApps = TextUtils.isEmpty(realDeviceId) ? null : (List) appStreamView.viewModel.recentAppsCache.get(realDeviceId);
                MotoDesktopLog.debug("RfaAppstreamView", "app aplist change:" + (list == null ? null : Integer.valueOf(list.size())));
                MotoDesktopLog.debug("RfaAppstreamView", "app wplist change:" + (recentApps == null ? null : Integer.valueOf(recentApps.size())));
                Fragment fragment = appStreamView.fragment;
                // On either early return nothing in the UI changes, so the tabs and pager keep
                // whatever the previous update set.
                if (fragment == null) {
                    MotoDesktopLog.warn("RfaAppstreamView", "Parent Fragment == null");
                    return;
                } else if (list == null || list.size() == 0) {
                    MotoDesktopLog.warn("RfaAppstreamView", "appInfo is empty");
                    return;
                } else {
                    // The fragments list and the titles array stay parallel: position 0 holds the
                    // first list and position 1 the second list when one exists. For example, 12
                    // apps in the first list and 3 in the second give two fragments, titles
                    // {personal, work} and a visible tab strip. If the second list is empty, the
                    // result is one fragment, one title and a hidden strip.
                    final ArrayList fragments = new ArrayList();
                    ArrayList personalApps = new ArrayList();
                    // Copies into a new list so the fragment receives its own ArrayList rather
                    // than the object stored in the map.
                    personalApps.addAll(list);
                    fragments.add(RfaAppDrawerFragment.newInstance(personalApps, appStreamView.device));
                    int[] titles = {R.string.personal};
                    if (recentApps != null && recentApps.size() > 0) {
                        ((TabLayout) appStreamView.binding.tabLayout).setVisibility(View.VISIBLE);
                        ArrayList workApps = new ArrayList();
                        workApps.addAll(recentApps);
                        fragments.add(RfaAppDrawerFragment.newInstance(workApps, appStreamView.device));
                        titles = new int[]{R.string.personal, R.string.work};
                    } else {
                        ((TabLayout) appStreamView.binding.tabLayout).setVisibility(View.GONE);
                    }
                    ViewPager2 viewPager2 = (ViewPager2) appStreamView.binding.tabViewPager;
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    final androidx.lifecycle.Lifecycle lifecycle = fragment.getLifecycle();
                    // The previous mediator is detached first so it stops syncing the tab strip
                    // with a pager whose adapter is about to be replaced.
                    if (this.mediator != null) {
                        this.mediator.detach();
                    }
                    viewPager2.setAdapter(new DebugPagerAdapter(childFragmentManager, lifecycle, fragments, 0));
                    // The callback is given the same titles array that matches the fragment order
                    // built above.
                    this.mediator = new TabLayoutMediator((TabLayout) appStreamView.binding.tabLayout, (ViewPager2) appStreamView.binding.tabViewPager, new DispatchingCallback(appStreamView, titles, 29));
                    this.mediator.attach();
                    return;
                }
            // Reached for any kind other than 0, because case 0 always returns before falling
            // through.
            default:
                List apps = (List) obj;
                AppStreamView appStreamView2 = this.owner;
                List limited = new ArrayList();
                // A null list is ignored and leaves recentApps as it was.
                if (apps != null) {
                    // Show at most four recent apps
                    if (apps.size() > 4) {
                        // Keeps the first four in order, so six apps A–F become A, B, C, D.
                        limited = (List) apps.stream().limit(4L).collect(Collectors.toList());
                    } else {
                        limited.addAll(apps);
                    }
                    // The owner's list is cleared and refilled in place, so updateRecentUI reads
                    // the same list object with the new contents.
                    ArrayList recent = appStreamView2.recentApps;
                    recent.clear();
                    recent.addAll(limited);
                    appStreamView2.updateRecentUI();
                    return;
                }
                return;
        }
    }
}
