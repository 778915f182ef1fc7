/*
 * Connects a column of drawer items to the activity-wide NearbyDisplaysViewModel in both
 * directions. onCreateView builds a DrawerBinding by hand, and onViewCreated fetches the view
 * model, wires each item's click to an updateState call through initView, and observes
 * stateLiveData so that showPageSelection moves the selected mark. A tap never marks an item
 * directly; the highlight changes only when the state LiveData emits. mBinding and mLastShownPage
 * carry the state between these steps.
 */
package com.motorola.readyfor.display.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.Marker10;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.DrawerBinding;
import com.motorola.readyforassist.ui.widgets.DrawableSizeTextView;

/**
 * Drawer that lists the app's pages. Tapping an item sends that page's state number to the shared
 * NearbyDisplaysViewModel, and the drawer highlights whatever state the controller reports back.
 */
public class MotoConnectDrawerFragment extends Fragment {

    private static final String TAG = "MotoConnectDrawerFragment";
    private DrawerBinding mBinding;
    private NearbyDisplaysViewModel mViewModel;
    private Marker10 mActivityCallback;
    /**
     * The one item currently marked selected, so the next state change can clear it; null until
     * the first state arrives.
     */
    private View mLastShownPage = null;

    private void initView() {
        // The gestures item is hidden unless the device declares this system feature; its listener
        // is still attached below, but a GONE view gets no taps.
        if (!this.getContext().getPackageManager().hasSystemFeature("com.motorola"
                + ".launcher3.swipe2stream")) {
            mBinding.drawerGestures.setVisibility(View.GONE);
        }
        // Item-to-state mapping: home 0, devices 1, gestures 2, settings 3, tutorial 4, about 5,
        // privacy 7; no item sends 6.
        mBinding.drawerHome.setOnClickListener(this::selectPage0);
        mBinding.drawerDevices.setOnClickListener(this::selectPage1);
        mBinding.drawerGestures.setOnClickListener(this::selectPage2);
        mBinding.drawerSettings.setOnClickListener(this::selectPage3);
        mBinding.drawerTutorial.setOnClickListener(this::selectPage4);
        mBinding.drawerAbout.setOnClickListener(this::selectPage5);
        mBinding.drawerPrivacy.setOnClickListener(this::selectPage7);
    }

    /**
     * Clears the previous mark first, then marks the item for the given state. Only states 0 to 3
     * have a matching item here; for 4, 5, 7 or any other value the old mark is cleared and
     * nothing is marked. The comparisons unbox type, so it must not be null. Example: state 1
     * arriving after 0 deselects drawerHome and selects drawerDevices.
     */
    public void showPageSelection(final Integer type) {
        MotoDesktopLog.debug(TAG, "getShownPageData:" + type);
        if (mLastShownPage != null) {
            mLastShownPage.setSelected(false);
        }
        if (type == 0) {
            mBinding.drawerHome.setSelected(true);
            mLastShownPage = mBinding.drawerHome;
        } else if (type == 1) {
            mBinding.drawerDevices.setSelected(true);
            mLastShownPage = mBinding.drawerDevices;
        } else if (type == 3) {
            mBinding.drawerSettings.setSelected(true);
            mLastShownPage = mBinding.drawerSettings;
        } else if (type == 2) {
            mBinding.drawerGestures.setSelected(true);
            mLastShownPage = mBinding.drawerGestures;
        }
    }

    public void closeDrawer(final boolean animate) {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup parent,
            final Bundle savedInstanceState) {
        // Inflated without attaching to parent, because the fragment attaches the returned view
        // itself.
        View root = layoutInflater.inflate(R.layout.fragment_drawer_moto_connect, parent, false);
        // id always holds the ID looked up last, so when a lookup returns null the exception below
        // names exactly that view. For example, a layout without drawer_home fails with
        // drawer_home's resource name, and the later IDs are never checked.
        int id = R.id.drawer_about;
        DrawableSizeTextView drawerAbout = (DrawableSizeTextView) ViewBindings.findChildViewById(root, id);
        if (drawerAbout != null) {
            id = R.id.drawer_devices;
            DrawableSizeTextView drawerDevices = (DrawableSizeTextView) ViewBindings.findChildViewById(root, id);
            if (drawerDevices != null) {
                id = R.id.drawer_gestures;
                DrawableSizeTextView drawerGestures = (DrawableSizeTextView) ViewBindings.findChildViewById(root, id);
                if (drawerGestures != null) {
                    id = R.id.drawer_home;
                    DrawableSizeTextView drawerHome = (DrawableSizeTextView) ViewBindings.findChildViewById(root, id);
                    if (drawerHome != null) {
                        id = R.id.drawer_privacy;
                        DrawableSizeTextView drawerPrivacy = (DrawableSizeTextView) ViewBindings.findChildViewById(root, id);
                        if (drawerPrivacy != null) {
                            id = R.id.drawer_settings;
                            DrawableSizeTextView drawerSettings =
                                    (DrawableSizeTextView) ViewBindings.findChildViewById(root, id);
                            if (drawerSettings != null) {
                                // drawer_title must exist for the view to be built, even though it
                                // is not kept in the binding.
                                id = R.id.drawer_title;
                                LinearLayout drawerTitle =
                                        (LinearLayout) ViewBindings.findChildViewById(root, id);
                                if (drawerTitle != null) {
                                    id = R.id.drawer_tutorial;
                                    DrawableSizeTextView drawerTutorial =
                                            (DrawableSizeTextView) ViewBindings.findChildViewById(root, id);
                                    if (drawerTutorial != null) {
                                        // The layout's root must be a LinearLayout, or this cast
                                        // fails.
                                        LinearLayout linearLayout = (LinearLayout) root;
                                        mBinding = new DrawerBinding(linearLayout, drawerAbout,
                                                drawerDevices, drawerGestures, drawerHome,
                                                drawerPrivacy, drawerSettings, drawerTutorial);
                                        return linearLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String idName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(idName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding together with the view; the state observer is tied to the view
        // lifecycle, so it stops delivering before this runs.
        mBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotoDesktopLog.debug(TAG, "onViewCreated:" + this.hashCode());
        // Scoping the provider to the activity gives this drawer the same NearbyDisplaysViewModel
        // instance as any other fragment that asks the activity's provider.
        ViewModelProvider displayManagerHolder = new ViewModelProvider(
                (ViewModelStoreOwner) requireActivity());
        mViewModel =
                displayManagerHolder.get(NearbyDisplaysViewModel.class);
        // initView runs after mViewModel is set, because the listeners it installs call into it.
        initView();
        // Observed with the view's lifecycle owner so updates stop when the view, and mBinding
        // with it, is gone; if the LiveData already holds a value, that value is delivered on
        // start and sets the first highlight.
        mViewModel.stateLiveData.observe(getViewLifecycleOwner(),
                state -> showPageSelection((Integer) state));
    }

    /**
     * Each selectPage handler only asks the view model for a new state; the highlight follows when
     * stateLiveData emits.
     */
    private void selectPage0(View view) {
        mViewModel.updateState(0);
    }

    private void selectPage1(View view) {
        mViewModel.updateState(1);
    }

    private void selectPage2(View view) {
        mViewModel.updateState(2);
    }

    private void selectPage3(View view) {
        mViewModel.updateState(3);
    }

    private void selectPage4(View view) {
        mViewModel.updateState(4);
    }

    private void selectPage5(View view) {
        mViewModel.updateState(5);
    }

    private void selectPage7(View view) {
        mViewModel.updateState(7);
    }
}
