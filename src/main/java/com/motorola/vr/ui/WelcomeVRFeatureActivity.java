/*
 * Onboarding screen with two ViewPager2 areas that move together. The left pager holds one
 * animation fragment per entry of an image-name array. The right pager holds a container fragment
 * followed by one page per title, description and sub-description. User swiping is disabled on
 * both, so pages change only through the button listeners and goToNextPage, which advances both
 * pagers by one. currentPage is written to the saved-state bundle and read back in onCreate, and
 * it drives the bottom buttons through updateNavigation and the dot row through updateIndicator.
 * checkPairing launches the legal-notice or pair-condition screens through resultLauncher. The
 * DeviceHelper listener added in onCreate is removed in onDestroy.
 */
package com.motorola.vr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.ActivityWelcomeVrFeatureBinding;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.DebugPagerAdapter;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.PairedDeviceListener;
import com.motorola.mobiledesktop.BluetoothToggler;
import com.motorola.mobiledesktop.PermissionsProvider;
import com.motorola.mobiledesktop.R;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.GattCallbackSlot;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.WelcomeActionClickListener;
import androidx.activity.result.contract.ActivityResultContracts;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.legal.LegalNoticeActivity;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;

import java.util.ArrayList;

public class WelcomeVRFeatureActivity extends BaseAppCompatActivity {
    private static final String TAG = "WelcomeVRFeatureActivity";

    public ActivityWelcomeVrFeatureBinding binding;

    /**
     * Handed to the left adapter and cleared in onDestroy.
     */
    public final ArrayList<Fragment> leftFragments = new ArrayList<>();
    /**
     * Index 0 is the container page; the title pages follow, so the size is one more than the
     * title array.
     */
    public final ArrayList<Fragment> rightFragments = new ArrayList<>();

    public ActivityResultLauncher resultLauncher;

    public static final int PAGE_NONE = 0;
    /**
     * Starts at -1, one below the first page index 0. The restore branch in onCreate runs only for
     * values of 0 or more.
     */
    public int currentPage = PAGE_NONE - 1;

    /**
     * Registered only on the right pager in onCreate and unregistered in onDestroy.
     */
    public final PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this,13);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssistLog.logDebug(TAG, "onCreate");
        // Inflated with no parent and then set as the content view, so the root's own layout_
        // attributes do not become layout params.
        View view = getLayoutInflater().inflate(R.layout.activity_welcome_vr_feature, null, false);
        LinearLayout backLayout = (LinearLayout) findRequiredView(view, R.id.backCv);
        // The result is discarded; the call only requires that backgroundIv exists, and it throws
        // if the view is missing.
        findRequiredView(view, R.id.backgroundIv);
        findRequiredView(view, R.id.center_guideline);
        findRequiredView(view, R.id.changeRl);
        ConstraintLayout contentLayout = (ConstraintLayout) findRequiredView(view, R.id.contentLl);
        LinearLayout indicatorLayout = (LinearLayout) findRequiredView(view, R.id.deviceIndicatorLl);
        Button getStartButton = (Button) findRequiredView(view, R.id.get_start_btn);
        LinearLayout nextLayout = (LinearLayout) findRequiredView(view, R.id.nextCv);
        findRequiredView(view, R.id.nextIv);
        findRequiredView(view, R.id.right_areas);
        // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout rootView = (FrameLayout) view;
        findRequiredView(view, R.id.root_view);
        LinearLayout skipLayout = (LinearLayout) findRequiredView(view, R.id.skipLl);
        findRequiredView(view, R.id.skip_tv);
        ViewPager2 leftPager = (ViewPager2) findRequiredView(view, R.id.vrLeftViewPager);
        Button pairButton = (Button) findRequiredView(view, R.id.vr_pair_btn);
        ViewPager2 rightPager = (ViewPager2) findRequiredView(view, R.id.vrRightViewPager);
        Button scanButton = (Button) findRequiredView(view, R.id.vr_scan_btn);
        RelativeLayout welcomeLayout = (RelativeLayout) findRequiredView(view, R.id.welcomeLl);
        binding = new ActivityWelcomeVrFeatureBinding(rootView, backLayout, contentLayout, indicatorLayout,
                getStartButton, nextLayout, skipLayout, leftPager, pairButton, rightPager, scanButton,
                welcomeLayout);
        setContentView(rootView);

        // make system UI icon from dark <---> light
        lightSystemUIIconTextColor();

        if (savedInstanceState != null) {
            // Falls back to -1 when the key is absent, which leaves the screen in its fresh-start
            // state.
            currentPage = savedInstanceState.getInt("current_page",
                    PAGE_NONE - 1);
        }

        binding.getStartButton.setOnClickListener(new WelcomeActionClickListener(this,0));

        // 1. left layout
        String[] leftImageList = getResources().getStringArray(R.array.welcom_vr_left_image_list);
        // One left page per image name, so the left page count equals the array length.
        for (int i = 0; i < leftImageList.length; i++) {
            leftFragments.add(WelcomeVRLeftFragment.newInstance(leftImageList[i]));
        }
        // set adapter and prevent scrolling
        DebugPagerAdapter leftAdapter = new DebugPagerAdapter(
                getSupportFragmentManager(), getLifecycle(), leftFragments, 2);
        binding.leftPager.setAdapter(leftAdapter);
        // The pager is left out of the view hierarchy's state save; its position is restored from
        // currentPage further down instead.
        binding.leftPager.setSaveFromParentEnabled(false);
        // Disables swiping, so the two pagers cannot drift apart through touch.
        binding.leftPager.setUserInputEnabled(false);

        // 2. right layout
        String[] titleList = getResources().getStringArray(R.array.welcome_vr_title_list);
        String[] descList = getResources().getStringArray(R.array.welcome_vr_desc_list);
        String[] subDescList = getResources().getStringArray(R.array.welcome_vr_subdesc_list);
        // create right fragment
        rightFragments.add(WelcomeVRRightFragment.newVrContainerInstance());
        // Bounded by the title array only, so descList and subDescList need at least as many
        // entries or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titleList.length; i++) {
            rightFragments.add(WelcomeVRRightFragment.newCommonInstance(titleList[i], descList[i],
                    subDescList[i]));
        }
        // set adapter and prevent scrolling
        DebugPagerAdapter rightAdapter = new DebugPagerAdapter(
                getSupportFragmentManager(), getLifecycle(), rightFragments, 2);
        binding.rightPager.setAdapter(rightAdapter);
        binding.rightPager.registerOnPageChangeCallback(pageChangeCallback);
        binding.rightPager.setSaveFromParentEnabled(false);
        binding.rightPager.setUserInputEnabled(false);

        // 3. bottom buttons layout
        // back button
        binding.backLayout.setOnClickListener(new WelcomeActionClickListener(this,1));
        // next button
        binding.nextLayout.setOnClickListener(new WelcomeActionClickListener(this,2));
        // pair button
        binding.pairButton.setOnClickListener(new WelcomeActionClickListener(this,3));
        // scan button
        binding.scanButton.setOnClickListener(new WelcomeActionClickListener(this,4));
        // skip button
        binding.skipLayout.setOnClickListener(new WelcomeActionClickListener(this,5));

        // On launches after the first, the welcome layout is skipped and the paged content is
        // shown at once.
        if (!Utils.isFirstLaunchRf5(this)) {
            binding.welcomeLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
        // Both pagers jump straight to the saved page without animation (false), then the dots and
        // buttons are rebuilt for it.
        if (currentPage >= 0) { // resume from savedInstanceState
            binding.welcomeLayout.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.leftPager.setCurrentItem(currentPage,false);
            binding.rightPager.setCurrentItem(currentPage,false);
            updateIndicator(currentPage,rightFragments.size());
            updateNavigation(currentPage);
        } else {
            // Position 0 makes updateIndicator hide the dot row, since it hides the row for any
            // position of 0 or less.
            updateIndicator(0,rightFragments.size());
        }

        // result launcher
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new GattCallbackSlot(this, 23));

        // Paired with removeListener in onDestroy so DeviceHelper does not keep this activity
        // after it is destroyed.
        DeviceHelper.getInstance().addListener(pairResultListener);
    }

    // Finds a required child view, failing with its resource name when it is missing.
    private static View findRequiredView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public final void onStart() {
        super.onStart();
        AssistLog.logDebug(TAG, "onStart");
    }

    /**
     * Page 0, the container page, gets no dot, so dots are drawn for pages 1 to fragments - 1. For
     * example, with fragments = 4 and position = 2, three dots are drawn for pages 1, 2 and 3. The
     * second dot is indicatorWidth wide with the selected drawable, and the others are
     * indicatorHeight wide.
     */
    public final void updateIndicator(int position, int fragments) {
        if (position <= PAGE_NONE) {
            binding.indicatorLayout.setVisibility(View.GONE);
            return;
        }

        // Clears the old dots so that repeated calls rebuild the row instead of appending to it.
        binding.indicatorLayout.removeAllViews();
        binding.indicatorLayout.setVisibility(View.VISIBLE);
        // getDimension returns pixels as a float; the cast truncates them to whole pixels.
        int indicatorWidth =
                (int) getResources().getDimension(R.dimen.indicator_width_size);
        int indicatorHeight =
                (int) getResources().getDimension(R.dimen.indicator_height_size);
        int indicatorSpace =
                (int) getResources().getDimension(R.dimen.helper_dialog_indicator_space);

        for (int i = PAGE_NONE + 1; i < fragments; i++) {
            int width = indicatorHeight;
            if (i == position) {
                width = indicatorWidth;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
                    indicatorHeight);
            ImageView indicatorImageView = new ImageView(this);
            // Every dot except the first gets a start margin, so the spacing sits only between
            // dots.
            if (i != PAGE_NONE + 1) {
                layoutParams.setMarginStart(indicatorSpace);
            }
            indicatorImageView.setLayoutParams(layoutParams);
            if (i == position) {
                indicatorImageView.setBackgroundResource(R.drawable.ic_vr_page_select);
            } else {
                indicatorImageView.setBackgroundResource(R.drawable.ic_vr_page_normal);
            }
            binding.indicatorLayout.addView(indicatorImageView);
        }
    }

    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Consumes scroll events such as a mouse wheel, so they never reach the pagers even though
        // touch swiping is already off.
        if (ev.getAction() == MotionEvent.ACTION_SCROLL) {
            return true;
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    /**
     * update bottom navigation
     *
     * @param currentPage index
     */
    public final void updateNavigation(int currentPage) {
        // pair button
        binding.pairButton.setVisibility(
                currentPage == PAGE_NONE ? View.VISIBLE : View.GONE);
        // scan button(Fragment rightFragments.size() - 1)
        binding.scanButton.setVisibility(
                currentPage == rightFragments.size() - 1 ? View.VISIBLE : View.GONE);
        // back button
        binding.backLayout.setVisibility(
                currentPage == PAGE_NONE ? View.GONE : View.VISIBLE);
        // next button
        binding.nextLayout.setVisibility(
                currentPage > PAGE_NONE && currentPage < rightFragments.size() - 1 ?
                        View.VISIBLE : View.GONE);
        // skip button
        binding.skipLayout.setVisibility(
                currentPage == PAGE_NONE ? View.GONE : View.VISIBLE);
    }

    /**
     * Each pager advances by one only when it is not on its own last page, so pagers of different
     * lengths each stop at their own end. The one-argument setCurrentItem animates the move.
     */
    public final void goToNextPage() {
        if (binding.leftPager.getCurrentItem() < leftFragments.size() - 1) {
            binding.leftPager.setCurrentItem(binding.leftPager.getCurrentItem() + PAGE_NONE + 1);
        }

        if (binding.rightPager.getCurrentItem() < rightFragments.size() - 1) {
            binding.rightPager.setCurrentItem(binding.rightPager.getCurrentItem() + PAGE_NONE + 1);
        }
    }

    /**
     * Legal acceptance is checked first. Only when it is accepted and all three permission and
     * switch checks pass does the flow advance directly; otherwise the matching screen is launched
     * and its result goes to the GattCallbackSlot given to resultLauncher.
     */
    public final void checkPairing() {
        AssistLog.logDebug(TAG, "onPairDevice");
        if (!Utils.isLegalPrivacyChecked(this)) {
            Intent permissionIntent = new Intent(this, LegalNoticeActivity.class);
            resultLauncher.launch(permissionIntent);
        } else {
            BluetoothToggler permissionAndSwitchChecker = new PermissionsProvider();
            // All three checks must pass; if any one fails, the pair-condition screen opens
            // instead.
            if (permissionAndSwitchChecker.hasAllPermissions() &&
                    permissionAndSwitchChecker.hasCorePermissions() &&
                    permissionAndSwitchChecker.hasAllSwitchesOn()) {
                goToNextPage();
            } else {
                Intent permissionIntent = new Intent(this, PairConditionActivity.class);
                resultLauncher.launch(permissionIntent);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AssistLog.logDebug(TAG, "onResume");
    }

    @Override
    public final void onPause() {
        super.onPause();
        AssistLog.logDebug(TAG, "onPause");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AssistLog.logDebug(TAG, "onSaveInstanceState");
        // Read back in onCreate to restore both pagers, the dots and the buttons.
        outState.putInt("current_page", currentPage);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AssistLog.logDebug(TAG, "onStop");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AssistLog.logDebug(TAG, "onDestroy");
        // Unregistered here because it was registered in onCreate on the same pager.
        binding.rightPager.unregisterOnPageChangeCallback(pageChangeCallback);
        // Drops the fragment references the adapters were given.
        leftFragments.clear();
        rightFragments.clear();
        DeviceHelper.getInstance().removeListener(pairResultListener);
    }

    @Override
    public final boolean isOnboardingPage() {
        return true;
    }

    /**
     * Although it is declared last, this field is set during construction, so it is already
     * non-null when onCreate adds it to DeviceHelper.
     */
    public final PairedDeviceListener pairResultListener = new PairedDeviceListener(this,1);
}
