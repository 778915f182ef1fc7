/*
 * Shows a device's onboarding pages inside the dashboard, or skips straight to that device's main
 * screen. The arguments supply a device id and a feature id. Once the view exists, the fragment
 * observes two activity-scoped LiveData streams. The first-enter flag, seeded from shared
 * preferences, decides whether the child onboarding fragment goes into main_navigation or the
 * right navigation host moves to main. The paired-device list keeps the shown device current, or
 * pops back when the device is gone. The child's page index is tracked through a listener so a
 * rebuilt or restored child resumes on the same page.
 */
package com.motorola.readyfor.dashboard;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.google.android.gms.common.internal.Objects;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DashboardViewModel;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.navigation.NavOptions;
import com.motorola.mobiledesktop.DeviceHelper;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.FragmentDeviceEduBinding;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.ActivityHelper;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.readyfor.display.ui.NearbyDisplaysOnBoardingFragment;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.util.ArrayList;
import java.util.List;
import androidx.navigation.Navigation;

/**
 * Onboarding page shown when a device is entered for the first time.
 */
public class DeviceEduFragment extends BaseDashBoardFragment {
    private static final String TAG = "DeviceEduFragment";
    /**
     * Set in onCreateView and cleared in onDestroyView, so refreshToolbar and anything else
     * reading it must only run while a view exists.
     */
    private FragmentDeviceEduBinding mBinding = null;
    private DashboardViewModel mVm;
    /**
     * Last matching entry from the paired-device list, compared with Objects.equal so the toolbar
     * refreshes only when the model changes.
     */
    private PairedDeviceConnectStateModel currentDevice;

    /**
     * Child onboarding fragment, taken from saved state when possible and otherwise created in
     * onCreate; a configuration change replaces it with a new instance.
     */
    private NearbyDisplaysOnBoardingFragment mEdu;

    /**
     * Page last reported by the child's listener and passed to newInstance, so if page 2 was
     * showing before a rebuild, the new child starts at 2.
     */
    private int mCurOnboardingPage = 0;

    /**
     * Stays null when there are no arguments; TextUtils.isEmpty treats that like an empty id, so
     * onDevicesChanged then does nothing.
     */
    private String mRealDeviceId = null;

    /**
     * Feature id from the arguments; getInt yields 0 when the key is missing, and the value 10
     * forces the navigate branch in onFirstEnterChanged.
     */
    private int mQsType = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate" + hashCode() + ", save null:" + (savedInstanceState == null));
        Bundle bundle = getArguments();
        if(bundle != null){
            mRealDeviceId = bundle.getString("device_id", "");
            mQsType = bundle.getInt("feature_id");
            DebugLog.logWithValue(new StringBuilder("onCreate deviceId ").append(mRealDeviceId).append(", mQsType:"), mQsType, TAG);
        }

        // Transitions are configured before any view exists so they apply to this fragment's
        // entry; onViewCreated then postpones them.
        setAllowEnterTransitionOverlap(false);
        setSharedElementEnterTransition(createSharedElementTransition());
        setEnterTransition(createEnterTransition());
        if(savedInstanceState != null){
            try {
                // getFragment can throw when the saved reference cannot be resolved; the error is
                // logged and a fresh child is made below instead.
                mEdu = (NearbyDisplaysOnBoardingFragment) getChildFragmentManager().getFragment(savedInstanceState, "NearbyDisplaysOnBoardingFragment");
                MotoDesktopLog.debug(TAG, "onCreate mEdu:" + mEdu);
            } catch (Exception e) {
                MotoDesktopLog.errorWithThrowable(TAG, "onCreate getFragment from savedInstanceState failed.", e);
            }
        }
        if(mEdu == null){
            mEdu = NearbyDisplaysOnBoardingFragment.newInstance(false, mCurOnboardingPage, mRealDeviceId);
        }
        // Registered on both restored and new children so every page change updates
        // mCurOnboardingPage.
        mEdu.registerPageChangeListener(curPage -> setOnboardingPageFromCreate(curPage));
    }

    private void setOnboardingPageFromCreate(int configPage){
        mCurOnboardingPage = configPage;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_edu, container, false);
        int id = R.id.main_navigation;
        // The binding is built by hand: the root must be a LinearLayout holding a FrameLayout with
        // id main_navigation, which later hosts the child, and a missing frame fails fast with its
        // resource name.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if(frameLayout == null){
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        LinearLayout linearLayout = (LinearLayout) view;
        mBinding = new FragmentDeviceEduBinding(linearLayout);

        addMenuProvider();

        // Scoped to the activity, not this fragment, so the LiveData values outlive this view.
        mVm = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        mVm.firstEnter.observe(getViewLifecycleOwner(), firstEnter -> onFirstEnterChanged((Boolean) firstEnter));
        Context context = MobileDesktopApplication.appContext;
        // The observer is added before this post; postValue hands the stored flag to the main
        // thread, where the observer receives it once the view lifecycle is started. A missing
        // preference counts as a first entry.
        mVm.firstEnter.postValue(context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("devices_first_enter", true));
        mVm.pairedDevices.observe(getViewLifecycleOwner(), devices -> onDevicesChanged((List<PairedDeviceConnectStateModel>) devices));
        return mBinding.linearLayout;
    }

    @Override
    public void refreshCommonUI() {
        refreshToolbar();
    }

    /**
     * Called for each first-enter emission. One child transaction is opened and committed in both
     * branches, so in the navigate branch it is committed with no operations.
     */
    public void onFirstEnterChanged(Boolean isFirst){
        getContext();
        // The device is looked up in RemoteClientManager, not in the paired-device list, so an id
        // unknown there takes the navigate branch.
        PairedDeviceConnectStateModel curDevice = RemoteClientManager.getInstance().getDevice(mRealDeviceId);

        MotoDesktopLog.debug(TAG, "onCreateView getIsFirstEnterLiveData:" + isFirst
                + ", mVm.getCurrentSelectDevice():" + curDevice
                + ", hashCode:" + hashCode()
                + (mEdu != null?(", mEdu isAdded:" + mEdu.isAdded() + ", mEdu visible:" + mEdu.isVisible()):""));

        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        if (mEdu == null) {
            mEdu = NearbyDisplaysOnBoardingFragment.newInstance(false, mCurOnboardingPage, mRealDeviceId);
            mEdu.registerPageChangeListener(curPage -> setOnboardingPageFromView(curPage));
        }
        // Onboarding shows only when the flag is true, feature_id is not 10, the device is known
        // to RemoteClientManager and its scType is not 4. Otherwise right_navigation
        // navigates to main with the device id. isFirst is unboxed here, so the LiveData must
        // never carry null.
        if (isFirst && mQsType != 10
                            && curDevice != null && curDevice.scType != 4) {
            // add and show are skipped when already true, so a repeated emission does not add the
            // same child twice.
            if(!mEdu.isAdded()){
                ft.add(R.id.main_navigation, mEdu);
            }
            if(!mEdu.isVisible()){
                ft.show(mEdu);
            }
            refreshToolbar();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("device_id", mRealDeviceId);
            // popUpTo list, non-inclusive, removes every destination above list before main is
            // pushed, so Back from main returns to the list.
            NavOptions dest = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
            Navigation.findNavController(getActivity(), R.id.right_navigation).navigate(R.id.main, bundle, dest, null);
        }
        ft.setReorderingAllowed(true);
        ft.commit();
        // Handed to the main executor, so it runs after this method returns and after the commit
        // above.
        requireContext().getMainExecutor().execute(new DispatchRunnable4(this, 26));
    }

    /**
     * The first device that DeviceHelper matches to mRealDeviceId becomes currentDevice. If no
     * device matches, the fragment leaves through QuickSettingsNavigator, so removing the device
     * closes this page.
     */
    public void onDevicesChanged(List<PairedDeviceConnectStateModel> devices){
        String deviceId = mRealDeviceId;
        if(!TextUtils.isEmpty(deviceId)){
            boolean match = false;
            // Iterates a copy of the emitted list rather than the list itself.
            for(PairedDeviceConnectStateModel device: new ArrayList<>(devices)){
                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                getContext();
                if(deviceHelper.isSameDevice(device.deviceId, deviceId)){
                    match = true;
                    if(!Objects.equal(device, currentDevice)){
                        currentDevice = device;
                        MotoDesktopLog.debug(TAG, "select device changed, stateModel:" + currentDevice);
                        // Guarded because refreshToolbar reaches the activity's toolbar; a
                        // fragment detached from its activity only records the new device.
                        if(getActivity() != null){
                            refreshToolbar();
                        }
                    }
                    break;
                }
            }
            if(!match){
                QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(DeviceEduFragment.this));
            }
        }
    }

    private void refreshToolbar(){
        setNavigationViewVisibility(false, false);
        // Passes true unless the context is a large foldable.
        refreshNavHostFragmentHeight(mBinding.linearLayout, ! DashboardUtils.isOnLargeFoldable2(getContext()));
        DashBoardCustomToolbarImpl toolbarImpl = getToolBar();


        // refresh toolbar
        toolbarImpl.reset();
        // Set between reset and refreshToolbar so the refresh applies the hidden state.
        toolbarImpl.hideToolbar = true;
        toolbarImpl.refreshToolbar();
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Removes any items already in the menu so this page shows no options.
        menu.clear();
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        // Returns false so no menu item is treated as handled here.
        return false;
    }

    @Override
    public void onMenuClosed(@NonNull Menu menu) {
    }

    @Override
    public void onPause(){
        super.onPause();
        MotoDesktopLog.debug(TAG, "onPause:" + hashCode());
    }

    @Override
    public void onResume(){
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume:" + hashCode());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MotoDesktopLog.debug(TAG, "onSaveInstanceState" + hashCode());
        // Only an added child can be stored with putFragment; onCreate reads it back under the
        // same key.
        if(mEdu != null && mEdu.isAdded()){
            getChildFragmentManager().putFragment(outState, "NearbyDisplaysOnBoardingFragment", mEdu);
        }
    }

    private void setOnboardingPageFromView(int curPage){
        mCurOnboardingPage = curPage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view's first device-list emission counts as a change and refreshes
        // the toolbar.
        currentDevice = null;
        removeMenuProvider();
        mBinding = null;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only a visible, added child is rebuilt: one transaction removes it and adds a new
        // instance that starts at mCurOnboardingPage.
        if(mEdu != null && mEdu.isVisible() && mEdu.isAdded()){
            FragmentManager fm = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.remove(mEdu);
            DebugLog.logWithValue(new StringBuilder("onConfigurationChanged, cur onboarding page: "), mCurOnboardingPage, TAG);
            mEdu = NearbyDisplaysOnBoardingFragment.newInstance(false, mCurOnboardingPage, mRealDeviceId);
            mEdu.registerPageChangeListener(curPage -> setOnboardingPageFromConfig(curPage));
            ft.add(R.id.main_navigation, mEdu);
            ft.commit();
        }
    }

    private void setOnboardingPageFromConfig(int mCurOnboardingPage) {
        this.mCurOnboardingPage = mCurOnboardingPage;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotoDesktopLog.debug(TAG, "onViewCreated: " + hashCode());
        // Holds back the enter and shared-element transitions set in onCreate until
        // startPostponedEnterTransition is called.
        postponeEnterTransition();
    }

    private Transition createEnterTransition() {
        // Fade-in transition
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Fade(Fade.IN));
        // Ordering 0 is TransitionSet.ORDERING_TOGETHER.
        transitionSet.setOrdering(0);
        // Excluded by transition name so the device image is moved only by the shared-element
        // transition, not faded.
        transitionSet.excludeTarget("dashboard_transition_name_device_image", true);
        return transitionSet;
    }

    private Transition createSharedElementTransition() {
        // ChangeBounds and ChangeTransform run together on the shared element, animating its
        // bounds and its transform.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new ChangeTransform());
        transitionSet.setOrdering(0);
        return transitionSet;
    }
}
