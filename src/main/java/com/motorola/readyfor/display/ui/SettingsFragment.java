/*
 * Hosts the settings list inside a DrawerLayout. onCreateView checks that each required view
 * exists, builds the binding, titles the collapsing toolbar and hides the page description. It
 * then wires the drawer toggle and back handling and attaches a MotoConnectSettingsAdapter to a
 * vertical RecyclerView. The state listener added in onCreateView is removed in onDestroy under
 * the same supported check. onResume and onPause pass this fragment's tag to the shared view
 * model.
 */
package com.motorola.readyfor.display.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.motorola.mobiledesktop.AdapterNotifier;
import com.motorola.mobiledesktop.BackPressHandler;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.motorola.mobiledesktop.FragmentMyDisplaysBinding;
import com.motorola.mobiledesktop.LifecycleListener;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoConnectSettingsAdapter;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.DeviceFeatures2;

/**
 * Settings list page. Its root view is a DrawerLayout, and it registers a state listener with
 * DeviceFeatures2 while supported.
 */
public class SettingsFragment extends BaseFragment {
    private static final String TAG = "SettingsFragment";
    public FragmentMyDisplaysBinding mBinding;
    public MotoConnectSettingsAdapter mListAdapter;
    private NearbyDisplaysViewModel mViewModel;
    /**
     * Kept in a field so that onDestroy removes the same object that onCreateView added.
     */
    private LifecycleListener mWccStateListener = new AdapterNotifier(this, 1);

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    /**
     * Needs mBinding to be set, so it is only called from onCreateView after the binding is built.
     * It shares the drawer and toolbar from that binding.
     */
    private void setupNavigationDrawer() {
        // Setup drawer view
        ActionBarDrawerToggle indicatorHelper =
                new ActionBarDrawerToggle(
                        requireActivity(),
                        mBinding.drawerLayout,
                        mBinding.toolBar,
                        R.string.combine_navigation_drawer_open,
                        R.string.combine_navigation_drawer_close);
        // Aligns the toggle's indicator with the drawer's current state. The drawer listener added
        // next keeps it aligned as the drawer opens and closes.
        indicatorHelper.syncState();
        DeviceFeatures.removeTooltipText(mBinding.toolBar, mBinding.drawerLayout);
        mBinding.drawerLayout.addDrawerListener(indicatorHelper);
        OnBackPressedDispatcher onBackPressedDispatcher =
                requireActivity().getOnBackPressedDispatcher();
        // Registered against the view lifecycle owner, so the callback is dropped when the
        // fragment's view is destroyed rather than living as long as the activity.
        onBackPressedDispatcher.addCallback(
                getViewLifecycleOwner(), new BackPressHandler(this, 22));
    }

    /**
     * Guards on mBinding because the call may arrive before onCreateView has bound the views. It
     * closes only when a drawer is actually open.
     */
    @Override
    public void closeDrawer() {
        if (mBinding != null && mBinding.drawerLayout.isOpen()) {
            mBinding.drawerLayout.closeDrawers();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the hosting activity rather than this fragment, so the same view model
        // instance is shared with anything else fetching it from that activity.
        mViewModel =
                
                        new ViewModelProvider(requireActivity())
                                .get(NearbyDisplaysViewModel.class);

        View view = inflater.inflate(R.layout.fragment_my_displays, container, false);

        // Bind the layout's views; the first missing one is reported below
        int id = R.id.customToolbar;
        // The id variable is updated before each lookup, so when a lookup returns null it still
        // names that view. For example, if noDisplaysTv is absent, the exception reports
        // R.id.noDisplaysTv.
        if ((AppBarLayout) ViewBindings.findChildViewById(view, id) != null) {
            // Assumes the inflated root is itself a DrawerLayout. It is passed twice to the
            // binding, as both the root and the drawer.
            DrawerLayout drawerLayout = (DrawerLayout) view;
            id = R.id.navContent;
            // Like the toolbar app bar and the no-displays text, this view is only checked for
            // presence and is not stored in the binding.
            if ((NavigationView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.navFragment;
                if ((FragmentContainerView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.noDisplaysTv;
                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.pageDesc;
                        TextView pageDesc = (TextView) ViewBindings.findChildViewById(view, id);
                        if (pageDesc != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = R.id.toolBar;
                                Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                if (toolBar != null) {
                                    id = R.id.toolBarLayout;
                                    CollapsingToolbarLayout layout =
                                            (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id);
                                    if (layout != null) {
                                        mBinding = new FragmentMyDisplaysBinding(
                                                drawerLayout, drawerLayout, pageDesc, recyclerView, toolBar, layout);
                                        // Create The Name For The Collapsing Tool Bar Layout
                                        layout.setTitle(getString(R.string.settings));
                                        // Page description is not shown on the settings page
                                        mBinding.pageDesc.setVisibility(View.GONE);

                                        setupNavigationDrawer();

                                        mBinding.recyclerView.setLayoutManager(
                                                new LinearLayoutManager(requireContext()));
                                        mListAdapter = new MotoConnectSettingsAdapter();
                                        mBinding.recyclerView.setAdapter(mListAdapter);

                                        // Registration depends on the supported flag, which
                                        // onDestroy checks again before removing the listener.
                                        if (DeviceFeatures2.getInstance(getContext()).supported) {
                                            DeviceFeatures2.getInstance(getContext()).listeners
                                                    .add(mWccStateListener);
                                        }

                                        return mBinding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above found nothing. getResourceName turns the id
        // into its package-qualified name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DeviceFeatures2.getInstance(getContext()).supported) {
            DeviceFeatures2.getInstance(getContext()).listeners.remove(mWccStateListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hash code in the log tells fragment instances apart when more than one is alive.
        MotoDesktopLog.debug(TAG, "onPause" + hashCode());
        // mViewModel is only assigned in onCreateView, so it is checked before use in the
        // lifecycle callbacks.
        if (mViewModel != null) {
            mViewModel.renameDisplay(TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume" + hashCode());
        if (mViewModel != null) {
            mViewModel.connectToDisplayName(TAG);
        }
    }
}
