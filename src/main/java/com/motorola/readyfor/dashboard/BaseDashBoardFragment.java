/*
 * Base class for the dashboard fragments: it forwards toolbar, root color, navigation-view and
 * refresh calls to the host activity, and routes the fragment options-menu callbacks into
 * overridable menu hooks. setMenuViewOnClickListener reuses those same hooks to fill a themed
 * popup menu. It also provides helpers for bottom padding, for detecting the left or right
 * navigation host, and for showing the fragment toolbar.
 */
package com.motorola.readyfor.dashboard;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DashBoardHost;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

/**
 * Toolbar and navigation calls are forwarded to the host activity only when it implements
 * DashBoardHost. Otherwise they do nothing, and getToolBar returns null.
 */
public class BaseDashBoardFragment extends Fragment implements DashBoardHost {
    private static final String TAG = "BaseDashBoardFragment";

    /**
     * Shows the popup at the anchor it was built with; the clicked view passed in is not used.
     */
    private static void showMenu(PopupMenu menu, View view) {
        menu.show();
    }

    public void addMenuProvider() {
        // The fragment's options menu (fragment 1.3: the activity's MenuProvider host is not
        // served) forwards to onCreateMenu/onPrepareMenu/onMenuItemSelected/onMenuClosed below.
        setHasOptionsMenu(true);
    }

    @Override
    public void changeRootColorIncludeToolbarBg(int i) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DashBoardHost) {
            ((DashBoardHost) activity).changeRootColorIncludeToolbarBg(i);
        }
    }

    @Override
    public DashBoardCustomToolbarImpl getToolBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DashBoardHost) {
            return ((DashBoardHost) activity).getToolBar();
        }
        return null;
    }

    /**
     * True only when the direct parent is the NavHostFragment with ID left_navigation; a fragment
     * nested any deeper returns false.
     */
    public boolean isRunningOnLeft() {
        Fragment parentFragment = getParentFragment();
        return (parentFragment instanceof NavHostFragment) && ((NavHostFragment) parentFragment).getId() == R.id.left_navigation;
    }

    public boolean isRunningOnRight() {
        Fragment parentFragment = getParentFragment();
        return (parentFragment instanceof NavHostFragment) && ((NavHostFragment) parentFragment).getId() == R.id.right_navigation;
    }

    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public void refreshCommonUI() {
    }

    /**
     * With z true the bottom padding becomes the host's navigation height and the other paddings
     * are kept; this needs the activity to be a BaseAppCompatActivity, or the cast throws. With z
     * false the bottom padding is zero.
     */
    public void refreshNavHostFragmentHeight(View view, boolean z) {
        if (z) {
            int navHeight = ((BaseAppCompatActivity) getActivity()).getNavHeight();
            view.setPadding(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), navHeight);
            return;
        }
        view.setPadding(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), 0);
    }

    public void removeMenuProvider() {
        setHasOptionsMenu(false);
    }

    /**
     * The four options-menu callbacks below pass straight to the hooks, so subclasses override
     * only the hooks.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        onCreateMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return onMenuItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        onPrepareMenu(menu);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        onMenuClosed(menu);
    }

    @Override
    public void requestRightTopFragmentRefreshCommonUI() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DashBoardHost) {
            ((DashBoardHost) activity).requestRightTopFragmentRefreshCommonUI();
        }
    }

    /**
     * Items are filled once, when the popup is built, so later changes to what onCreateMenu adds
     * are not reflected until this is called again. requireContext throws if the fragment is not
     * attached.
     */
    public PopupMenu setMenuViewOnClickListener(View view) {
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(requireContext(), R.style.horizonCustomToolbarStyle), view);
        onCreateMenu(popupMenu.getMenu(), popupMenu.getMenuInflater());
        popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
        view.setOnClickListener(v -> showMenu(popupMenu, v));
        return popupMenu;
    }

    @Override
    public void setNavigationViewVisibility(boolean z, boolean z2) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DashBoardHost) {
            ((DashBoardHost) activity).setNavigationViewVisibility(z, z2);
        }
    }

    public void showFragmentToolbar(boolean z) {
        // getView() is dereferenced directly, so call this only while the view exists; a layout
        // without fragmentToolbar is ignored.
        View findViewById = getView().findViewById(R.id.fragmentToolbar);
        if (findViewById != null) {
            findViewById.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    public void onMenuClosed(Menu menu) {
    }

    public void onPrepareMenu(Menu menu) {
    }
}
