/*
 * Placeholder dashboard page that inflates a fixed layout and stays on screen only when
 * DashboardUtils.isOnLargeFoldable2 holds for the activity. Otherwise each resume pops it from the
 * right_navigation back stack through QuickSettingsNavigator. When it stays, it hides the
 * navigation view and resets the shared toolbar with its search view enabled, both on resume and
 * from refreshCommonUI.
 */
package com.motorola.readyfor.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.motorola.mobiledesktop.ActivityHelper;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.UnusedHolder;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import androidx.navigation.Navigation;

public class FirstParingPlaceHolderFragment extends BaseDashBoardFragment {
    private UnusedHolder mBinding;

    @Override
    public void onResume() {
        super.onResume();
        // On devices that fail the check, the page removes itself and skips the toolbar refresh.
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())){
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(
                    Navigation.findNavController(getActivity(), R.id.right_navigation));
        }else{
            refreshToolBar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the cast requires the layout's root to be a LinearLayout.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_first_paring_placeholder, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        mBinding = new UnusedHolder();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so the holder does not outlive it.
        mBinding = null;
    }

    /**
     * Left empty: the page adds no menu items and does nothing when the menu closes.
     */
    @Override
    public void onPrepareMenu(Menu menu) {

    }

    @Override
    public void onMenuClosed(Menu menu) {

    }

    @Override
    public void refreshCommonUI() {
        refreshToolBar();
    }

    /**
     * Hides the navigation view and refreshes the toolbar.
     */
    private void refreshToolBar() {
        setNavigationViewVisibility(false, true);
        DashBoardCustomToolbarImpl toolBar = getToolBar();
        // reset clears settings left by a previous page before showSearchView is set;
        // refreshToolbar then applies the new state.
        toolBar.reset();
        toolBar.showSearchView = true;
        toolBar.refreshToolbar();
    }
}
