/*
 * Hosts two child fragments in R.id.main_navigation, an onboarding fragment and a home fragment,
 * and shows exactly one of them depending on a Boolean first-enter flag. onCreateView reads that
 * flag from Utils and posts it into the activity-scoped NearbyDisplaysViewModel, whose observer
 * calls updateFirstEnterState to add, hide and show the children in one transaction. onCreate
 * restores both children from saved state under class-simple-name keys written by
 * onSaveInstanceState, or creates fresh ones. A page-change listener keeps mCurOnboardingPage
 * current, so onConfigurationChanged can rebuild a visible onboarding fragment at the same page.
 */
package com.motorola.readyfor.dashboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.R;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.display.ui.BaseFragment;
import com.motorola.readyfor.display.ui.MotoConnectDisplaysFragment;
import com.motorola.readyfor.display.ui.NearbyDisplaysOnBoardingFragment;

/**
 * Contains the EDU fragment and the nearby displays fragment.
 */
public class DisplayNavFragment extends Fragment  {
    private static final String TAG = "DisplayNavFragment";
    private NearbyDisplaysViewModel mViewModel;
    /**
     * Onboarding child; set to null once the home fragment has been shown, so later code checks it
     * for null.
     */
    private NearbyDisplaysOnBoardingFragment mEdu;
    private BaseFragment mHome;
    /**
     * Last page reported by the onboarding listener, 0 until a change is reported; used only to
     * rebuild the onboarding fragment at that page.
     */
    private int mCurOnboardingPage = 0;

    // Public constructor
    public DisplayNavFragment() {}

    public static DisplayNavFragment newInstance() {
        return new DisplayNavFragment();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only while onboarding is attached and on screen; when it is hidden or already
        // dropped (null), nothing changes.
        if (mEdu != null && mEdu.isVisible() && mEdu.isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Replace the onboarding fragment with a new one at the current page
            fragmentTransaction.remove(mEdu);
            LogHelper.appendIntAndLog(new StringBuilder("onConfigurationChanged, cur onboarding page: "), mCurOnboardingPage, TAG);
            // The new instance starts at the saved page, so a user on page 2 stays on page 2 after
            // rotation.
            mEdu = NearbyDisplaysOnBoardingFragment.newInstance(true, mCurOnboardingPage, "");
            // The listener belongs to the old instance, so it must be registered again here or
            // page changes would stop updating mCurOnboardingPage.
            mEdu.registerPageChangeListener(position -> setOnboardingPageOnConfigChange(position));
            // Remove and add share one transaction, so the container swaps in a single commit.
            fragmentTransaction.add(R.id.main_navigation, mEdu);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils2.appendBooleanAndLog(new StringBuilder().append("onCreate").append(this.hashCode()).append(", save null:"), "DisplayNavFragment", savedInstanceState == null);
        // Restoring picks up the instances the child FragmentManager has already recreated,
        // instead of building extra copies beside them.
        if (savedInstanceState != null){
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                mEdu = (NearbyDisplaysOnBoardingFragment) fragmentManager.getFragment(savedInstanceState, NearbyDisplaysOnBoardingFragment.class.getSimpleName());
                mHome = (BaseFragment) fragmentManager.getFragment(savedInstanceState, MotoConnectDisplaysFragment.class.getSimpleName());
                MotoDesktopLog.debug(TAG, "onCreate mEdu:" + mEdu + ", mHome:" + mHome);
            } catch (Exception e){
                MotoDesktopLog.errorWithThrowable(TAG, "onCreate getFragment from savedInstanceState failed.", e);
            }
        }

        // Reached with null when there is no saved state or the saved bundle held no entry for
        // that key.
        if (mEdu == null) {
            mEdu = NearbyDisplaysOnBoardingFragment.newInstance(true, 0, "");
        }

        if (mHome == null) {
            mHome = MotoConnectDisplaysFragment.newInstance();
        }

        // Registered on both restored and new instances so page tracking works in either case.
        mEdu.registerPageChangeListener(position -> setOnboardingPageOnCreate(position));
    }

    public void setOnboardingPageOnCreate(int cur){
        mCurOnboardingPage = cur;
    }

    public void setOnboardingPageOnConfigChange(int cur){
        mCurOnboardingPage = cur;
    }

    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog. debug(TAG, "onResume" + this.hashCode());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoping to the activity shares this view model with the activity and its other
        // fragments.
        mViewModel = new ViewModelProvider((ViewModelStoreOwner)requireActivity()).get(NearbyDisplaysViewModel.class);
        // Tied to the view lifecycle, so an observer registered by an earlier view is removed when
        // that view is destroyed.
        mViewModel.displayListLiveData.observe(getViewLifecycleOwner(), isFirstEnter -> updateFirstEnterState((Boolean) isFirstEnter));

        // Delivered to the observer once the view lifecycle is started, which then picks the child
        // to show.
        mViewModel.displayListLiveData.setValue(Utils.isNearbyDisplaysFirstEnter(MobileDesktopApplication.instance));

        return inflater.inflate(R.layout.fragment_display_nav, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MotoDesktopLog.debug(TAG, "onSaveInstanceState" + this.hashCode());

        // Only fragments currently added to the child manager are saved; the keys match those read
        // back in onCreate.
        if ((mEdu != null) && (mEdu.isAdded())) {
            getChildFragmentManager().putFragment(outState, NearbyDisplaysOnBoardingFragment.class.getSimpleName(), mEdu);
        }
        if ((mHome != null) && (mHome.isAdded())) {
            getChildFragmentManager().putFragment(outState, MotoConnectDisplaysFragment.class.getSimpleName(), mHome);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MotoDesktopLog. debug(TAG, "onPause" + this.hashCode());
    }

    /**
     * Builds one transaction that adds the chosen child if needed, hides the other if it is
     * visible, and shows the chosen one.
     */
    public void updateFirstEnterState(Boolean isFirstEnter) {
        MotoDesktopLog.debug(TAG, "onCreateView getIsFirstEnterLiveData:" + isFirstEnter + ", hashCode:" + this.hashCode()
                + (mEdu != null ? (", mEdu isAdded:" + mEdu.isAdded() + ", mEdu visible:" + mEdu.isVisible()) : "") + ", mHome isAdded:" + mHome.isAdded() + ", mHome visible:" + mHome.isVisible());
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isFirstEnter) {
            if (!mEdu.isAdded()) {
                fragmentTransaction.add(R.id.main_navigation, mEdu);
            }
            if (mHome.isAdded() && mHome.isVisible()) {
                fragmentTransaction.hide(mHome);
            }
            if (!mEdu.isVisible()) {
                fragmentTransaction.show(mEdu);
            }
        } else {
            if (!mHome.isAdded()) {
                fragmentTransaction.add(R.id.main_navigation, mHome);
            }
            if (mEdu != null && mEdu.isAdded() && mEdu.isVisible()) {
                fragmentTransaction.hide(mEdu);
            }
            if (!mHome.isVisible()) {
                fragmentTransaction.show(mHome);
            }
            mEdu = null;
        }
        // commit schedules the transaction on the main thread rather than running it immediately.
        fragmentTransaction.commit();
    }

}
