/*
 * Shows a paged onboarding walkthrough in a ViewPager2. It picks one set of page string arrays
 * (images, titles and descriptions) based on display mode, the lite feature flag, tablet or
 * selected-device type, and supported features. newInstance packs the mode and device id into
 * arguments and sets the shared start page. onCreateView builds the binding, and onViewCreated
 * then wires view models, click listeners and back handling before calling refreshUI, which
 * rebuilds the adapter, page callback, indicator and buttons. A device-list update can change the
 * selected device and trigger another refreshUI. Finishing the last page marks first entry in the
 * view model for the current mode.
 */
package com.motorola.readyfor.display.ui;

import android.os.Bundle;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.internal.Objects;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ConnectionViewModel;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.FragmentNearbyDisplaysOnboardingBinding;
import com.motorola.mobiledesktop.IntCallback2;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.OnboardingClickListener;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.R;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.StringUtils4;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.BackPressHandler;
import androidx.activity.OnBackPressedCallback;
import com.motorola.mobiledesktop.WelcomeFragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Must be created with arguments, because onViewCreated calls getArguments() without a null check.
 */
public class NearbyDisplaysOnBoardingFragment extends BaseFragment {

    private static final String BUNDLE_KEY_SHOW_DISPLAY_EDU = "show_display_edu";

    /**
     * Static, so every instance shares it: newInstance writes it, and refreshUI opens that page
     * and draws the indicator and buttons for it.
     */
    public static int mCurrentPos = 0;

    private DashboardViewModel mDBViewModel;

    private static final String TAG = "NearbyDisplaysOnBoardingFragment";

    private WelcomeFragmentAdapter mAdapter;

    private PageChangeDispatcher mPageChangeCallback;

    private ConnectionViewModel mVM;

    private List<String> mTitleList = new ArrayList<>();

    private List<String> mDescList = new ArrayList<>();

    /**
     * Image entries of the current page set; its size is the page count that the next, indicator
     * and button logic compare against.
     */
    public List<String> mImgIdList = new ArrayList<>();

    /**
     * True selects the display walkthrough and NearbyDisplaysViewModel; false selects the device
     * walkthrough and DashboardViewModel.
     */
    public boolean mDisplay;

    public IntCallback2 mPageChangeListener;

    private NearbyDisplaysViewModel mViewModel;

    private FragmentNearbyDisplaysOnboardingBinding mBinding;

    private OnBackPressedCallback commonOnBackPressed;

    private List<DashboardDeviceAdapter> mDbDeviceList = new ArrayList<>();

    /**
     * Entry whose id matches mRealDeviceId; while it is null, refreshUI falls back to the default
     * page sets in the non-display branches.
     */
    private DashboardDeviceAdapter mCurrentSelectDbDevice;

    private static final String BUNDLE_KEY_DEVICE_ID = "device_id";

    /**
     * Empty when the argument is absent, and then handlePairedDevicesChanged never selects a
     * device.
     */
    private String mRealDeviceId;

    /**
     * Padding is applied only in display mode; the device walkthrough keeps its default layout on
     * wide screens.
     */
    private void adjustLayoutOnWideScreen() {
        if (mDisplay) {
            DashboardUtils.applyLargeScreenPadding(getContext(), mBinding.viewPager, null,
                    R.dimen.dp_40);
            DashboardUtils.applyLargeScreenPadding(getContext(), mBinding.actionLayout, null,
                    R.dimen.dp_40);
        }
    }

    /**
     * These static dispatchers forward to the private handlers, so code outside the class can
     * reach them by passing the fragment in.
     */
    public static void dispatchBackButtonClicked(NearbyDisplaysOnBoardingFragment fragment,
            View view) {
        fragment.handleBackButtonClicked(view);
    }

    public static void dispatchActionButtonClicked(NearbyDisplaysOnBoardingFragment fragment,
            View view) {
        fragment.handleActionButtonClicked(view);
    }

    public static void dispatchPairedDevicesChanged(NearbyDisplaysOnBoardingFragment fragment,
            List devList) {
        fragment.handlePairedDevicesChanged(devList);
    }

    public static void dispatchNextButtonClicked(NearbyDisplaysOnBoardingFragment fragment,
            View view) {
        fragment.handleNextButtonClicked(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values come from the Bundle that newInstance builds; the defaults apply when a key
        // is missing.
        mDisplay = getArguments().getBoolean(BUNDLE_KEY_SHOW_DISPLAY_EDU, false);
        mRealDeviceId = getArguments().getString(BUNDLE_KEY_DEVICE_ID, "");
        // All three view models are scoped to the activity, so they are shared with anything else
        // in the same activity.
        mViewModel = new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(
                NearbyDisplaysViewModel.class);
        mDBViewModel =
                new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(DashboardViewModel.class);
        mVM = new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(
                ConnectionViewModel.class);
        // Bound to the view lifecycle, so the observer stops when the view is destroyed even if
        // the fragment lives on.
        mVM.liveData.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 9));
        mBinding.skipLl.setOnClickListener(
                new OnboardingClickListener(this, 0));
        mBinding.back.setOnClickListener(
                new OnboardingClickListener(this, 1));
        mBinding.next.setOnClickListener(
                new OnboardingClickListener(this, 2));
        // On first creation no device list has arrived yet, so the non-display branches start from
        // their default page sets.
        refreshUI();
        commonOnBackPressed =
                new BackPressHandler(this, !DashboardUtils.isOnLargeFoldable2(getActivity()), 12);
        // Registered against the view lifecycle owner, so the dispatcher drops this callback when
        // the view is destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                commonOnBackPressed);
        adjustLayoutOnWideScreen();
    }

    private void handleNextButtonClicked(View view) {
        // The last index is size - 1; with 3 pages, items 0 and 1 advance and item 2 finishes.
        if (mBinding.viewPager.getCurrentItem() < mImgIdList.size() - 1) {
            mBinding.viewPager.setCurrentItem(mBinding.viewPager.getCurrentItem() + 1);
            mBinding.next.announceForAccessibility(getString(R.string.next));
        } else {
            mBinding.next.announceForAccessibility(getString(R.string.Done));
            // Finishing updates only the view model that matches the current mode.
            if (mDisplay) {
                mViewModel.updateFirstEnter();
            } else {
                mDBViewModel.updateFirstEnter();
            }
        }
    }

    private void handlePairedDevicesChanged(List devList) {
        StringUtils4.logWithValue("paired dbDevice list : ", TAG, devList);
        // The list is replaced before the id check, so it mirrors the latest update even when no
        // device id is set.
        mDbDeviceList.clear();
        //noinspection unchecked
        mDbDeviceList.addAll(devList);
        if (TextUtils.isEmpty(mRealDeviceId)) {
            return;
        }

        for (DashboardDeviceAdapter dbDevice : mDbDeviceList) {
            // Entries with type 100 or above can never become the selected device.
            if (dbDevice.type >= 100) {
                continue;
            }

            // Only the first matching entry counts, because the loop returns after handling it.
            if (DeviceHelper.getInstance()
                    .isSameDevice(dbDevice.deviceId, mRealDeviceId)) {
                // refreshUI rebuilds the adapter and jumps back to mCurrentPos, so it runs only
                // when the selected device actually changes.
                if (!Objects.equal(mCurrentSelectDbDevice, dbDevice)) {
                    mCurrentSelectDbDevice = dbDevice;
                    refreshUI();
                }
                return;
            }
        }
    }

    public static NearbyDisplaysOnBoardingFragment newInstance(boolean display, int position,
            String deviceId) {
        NearbyDisplaysOnBoardingFragment fragment = new NearbyDisplaysOnBoardingFragment();
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_KEY_SHOW_DISPLAY_EDU, display);
        args.putString(BUNDLE_KEY_DEVICE_ID, deviceId);
        // Stored in the static field rather than the arguments, so the latest newInstance call
        // sets the start page for any instance that refreshes later.
        mCurrentPos = position;
        fragment.setArguments(args);
        return fragment;
    }

    private void handleActionButtonClicked(View view) {
        if (mDisplay) {
            mViewModel.updateFirstEnter();
        } else {
            mDBViewModel.updateFirstEnter();
        }
    }

    /**
     * The three lists must stay index-aligned, since the adapter pairs image, title and
     * description by position.
     */
    private void refreshUI() {
        if (mDisplay) {
            mImgIdList = Arrays.asList(
                    getResources().getStringArray(R.array.nearby_displays_onboarding_img_list));
            mTitleList = Arrays.asList(getResources().getStringArray(
                    R.array.nearby_displays_onboarding_title_list));
            mDescList = Arrays.asList(
                    getResources().getStringArray(R.array.nearby_displays_onboarding_desc_list));
            // Unless the displayport property is exactly "true", the third description is
            // replaced; set works on the fixed-size Arrays.asList list.
            if (!"true".equals(SystemProperties.get("ro.vendor.hw.displayport"))) {
                mDescList.set(2, getString(
                        R.string.wireless_connection_unsupport_cable_detail));
            }
        } else if (FeatureFlags.isLite) {
            // In lite mode, a tablet or a selected device of type 1 or 2 gets the tablet page set.
            if (Utils.isTablet(requireContext())
                    || (mCurrentSelectDbDevice != null
                    && (mCurrentSelectDbDevice.type == 2
                    || mCurrentSelectDbDevice.type == 1))) {
                mImgIdList = Arrays.asList(
                        getResources().getStringArray(R.array.tablet_lite_onboarding_img_list));
                mTitleList = Arrays.asList(getResources().getStringArray(
                        R.array.tablet_lite_onboarding_title_list));
                mDescList = Arrays.asList(getResources().getStringArray(
                        R.array.tablet_lite_onboarding_desc_list));

            } else {
                mImgIdList = Arrays.asList(
                        getResources().getStringArray(R.array.devices_lite_onboarding_img_list));
                mTitleList = Arrays.asList(getResources().getStringArray(
                        R.array.devices_lite_onboarding_title_list));
                mDescList = Arrays.asList(getResources().getStringArray(
                        R.array.devices_lite_onboarding_desc_list));
            }

        } else {
            // A selected device that DeviceHelper reports as connected gets the iphone page set.
            if (mCurrentSelectDbDevice != null && DeviceHelper.getInstance()
                    .isConnectedDevice(mCurrentSelectDbDevice.deviceId)) {
                mImgIdList = Arrays.asList(
                        getResources().getStringArray(R.array.iphone_onboarding_img_list));
                mTitleList = Arrays.asList(getResources().getStringArray(
                        R.array.iphone_onboarding_title_list));
                mDescList = Arrays.asList(
                        getResources().getStringArray(R.array.iphone_onboarding_desc_list));
            } else {
                // Copied into ArrayList because pages may be removed below, and the fixed-size
                // list from Arrays.asList throws UnsupportedOperationException on remove.
                mImgIdList = new ArrayList<>(Arrays.asList(
                        getResources().getStringArray(R.array.devices_onboarding_img_list)));
                mTitleList = new ArrayList<>(Arrays.asList(getResources().getStringArray(
                        R.array.devices_onboarding_title_list)));
                mDescList = new ArrayList<>(Arrays.asList(
                        getResources().getStringArray(R.array.devices_onboarding_desc_list)));

                // Quick-setting feature types: 1 app stream, 9 universal control, 11 extend.
                boolean isSupportAppStream = DeviceFeatures.isFeatureSupported(1);
                boolean isSupportCC = DeviceFeatures.isFeatureSupported(9) ||
                        DeviceFeatures.isFeatureSupported(11);
                // The same index is removed from all three lists to keep them aligned.
                if (!isSupportAppStream) {
                    mImgIdList.remove(0);
                    mTitleList.remove(0);
                    mDescList.remove(0);
                }
                // Example: with pages [a,b,c,d] and no app stream, a is dropped, leaving size 3;
                // then without CC, index 1 (c) is removed, leaving [b,d].
                int size = mImgIdList.size();
                // Requiring size > 1 keeps size - 2 non-negative; the page removed is the one just
                // before the last.
                if (!isSupportCC && (size > 1)) {
                    mImgIdList.remove(size - 2);
                    mTitleList.remove(size - 2);
                    mDescList.remove(size - 2);
                }
                MotoDesktopLog.info(TAG, "is support cc: " + isSupportCC
                        + "; is support app stream: " + isSupportAppStream);
            }
        }
        // A new adapter is built on every refresh, so the pager shows the freshly chosen lists.
        mAdapter = new WelcomeFragmentAdapter(getChildFragmentManager(), getLifecycle(), mImgIdList,
                mTitleList, mDescList);
        mBinding.viewPager.setAdapter(mAdapter);
        // Unregistering the previous callback keeps repeated refreshes from stacking several
        // page-change callbacks.
        if (mPageChangeCallback != null) {
            mBinding.viewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        mPageChangeCallback = new PageChangeDispatcher(this, 6);
        mBinding.viewPager.registerOnPageChangeCallback(mPageChangeCallback);

        // The pager does not restore its own saved state with the parent hierarchy; its page comes
        // from mCurrentPos instead.
        mBinding.viewPager.setSaveFromParentEnabled(false);

        // Passing false jumps straight to the page without a smooth scroll.
        mBinding.viewPager.setCurrentItem(mCurrentPos, false);
        updateIndicator(mCurrentPos, mImgIdList.size());
        updateBottomBtn(mCurrentPos, mImgIdList.size());
    }

    /**
     * Example: with size 3, positions 0 and 1 show the forward arrow labelled next, and position 2
     * shows the check labelled Done.
     */
    public final void updateBottomBtn(int position, int size) {
        if (position < size - 1) {
            mBinding.next.setImageResource(R.drawable.ic_rf5_arrow_forward);
            mBinding.next.setContentDescription(getString(R.string.next));
        } else {
            mBinding.next.setImageResource(R.drawable.ic_rf6_onboarding_check);
            mBinding.next.setContentDescription(getString(R.string.Done));
        }

        // INVISIBLE hides the back button on the first page but keeps its space, so the row layout
        // does not shift.
        if (position == 0) {
            mBinding.back.setVisibility(View.INVISIBLE);
        } else {
            mBinding.back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: size 3, position 1 gives three dots; the middle one uses the selected width and
     * drawable, and the others use normal width at half alpha.
     */
    public final void updateIndicator(int position, int size) {
        int indicatorSelectWidth =
                (int) getResources().getDimension(R.dimen.indicator_width_size);
        int indicatorWidth =
                (int) getResources().getDimension(R.dimen.indicator_height_size);
        // The dot height equals the unselected width, so unselected dots are square.
        int indicatorHeight = indicatorWidth;
        int indicatorMargin = (int) getResources().getDimension(
                R.dimen.helper_dialog_indicator_space);
        // Views are cleared before the size check, so a single page leaves the indicator empty.
        mBinding.indicator.removeAllViews();
        if (size < 2) {
            return;
        }
        for (int i = 0; i < size; i++) {
            int width = (i == position) ? indicatorSelectWidth : indicatorWidth;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, indicatorHeight);
            View imageView = new View(getContext());
            // Only dots after the first get a start margin, spacing them apart without a leading
            // gap.
            if (i != 0) {
                param.setMarginStart(indicatorMargin);
            }

            if (i == position) {
                imageView.setBackgroundResource(
                        R.drawable.ic_rf5_nd_indicator_select);
            } else {
                imageView.setBackgroundResource(
                        R.drawable.ic_rf5_nd_indicator_normal);
                imageView.setAlpha(0.5f);
            }
            mBinding.indicator.addView(imageView, param);
        }
    }

    private void handleBackButtonClicked(View view) {
        int currentItem = mBinding.viewPager.getCurrentItem();
        // Does nothing on the first page.
        if (currentItem > 0) {
            mBinding.viewPager.setCurrentItem(currentItem - 1);
            // Moving from item 1 to item 0 makes no announcement; the announcement is made only
            // when the page landed on is not the first.
            if (currentItem > 1) {
                mBinding.back.announceForAccessibility(getString((R.string.Back)));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching; the container supplies layout params only.
        View root = inflater.inflate(R.layout.fragment_nearby_displays_onboarding, container, false);
        // viewId is updated before each lookup, so the exception below names the first required
        // view that is missing.
        int viewId = R.id.actionLayout;
        LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
        if (actionLayout != null) {
            viewId = R.id.back;
            ImageView back = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (back != null) {
                viewId = R.id.indicator;
                LinearLayout indicator = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                if (indicator != null) {
                    viewId = R.id.next;
                    ImageView next = (ImageView) ViewBindings.findChildViewById(root, viewId);
                    if (next != null) {
                        viewId = R.id.skipLl;
                        LinearLayout skipLl = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                        if (skipLl != null) {
                            viewId = R.id.skip_tv;
                            // skip_tv must exist even though the binding does not keep it.
                            TextView skipTv = (TextView) ViewBindings.findChildViewById(root, viewId);
                            if (skipTv != null) {
                                viewId = R.id.viewPager;
                                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, viewId);
                                if (viewPager != null) {
                                    // The layout root must be a LinearLayout, or this cast fails.
                                    LinearLayout rootView = (LinearLayout) root;
                                    mBinding = new FragmentNearbyDisplaysOnboardingBinding(rootView,
                                            actionLayout, back, indicator, next, skipLl, viewPager);
                                    return rootView;
                                }
                            }
                        }
                    }
                }
            }
        }
        String res = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(res));
    }

    public void registerPageChangeListener(IntCallback2 pageChangeListener) {
        mPageChangeListener = pageChangeListener;
    }

}
