/*
 * Shows an intro screen for one quick-setting feature, chosen by the integer "feature_id" argument
 * read in onCreate, and leads the user on to the add-devices activity. onViewCreated leaves at
 * once if the id is missing or not positive. Otherwise initView fills in the title and either an
 * animation or a page list through updateUI, then wires up the pager and the indicator dots. Types
 * 4, 5 and 7, and type 9 on a tablet, get a two-page pager, and the bottom button steps through
 * its pages before opening pairing. The other types handled in initView show one animation with
 * text. onResume and refreshCommonUI redraw the title bar, using the fragment's own bar on large
 * foldables and the shared dashboard toolbar elsewhere.
 */
package com.motorola.readyfor.qs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DisplayChangeListener;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FragmentQuickSettingNoPairedBinding;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.ListFragmentStateAdapter;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.NoPairedClickListener;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.viewbinding.ViewBindings;
import androidx.navigation.NavController;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.util.ArrayList;
import java.util.List;

public class QuickSettingNoPairedFragment extends BaseDashBoardFragment {

    private static final String TAG = "QuickSettingNoPairedFragment";

    private ListFragmentStateAdapter mAdapter;

    /**
     * Built in onCreateView and set to null in onDestroyView, so any access outside the view's
     * lifetime sees null.
     */
    public FragmentQuickSettingNoPairedBinding mBinding;

    /**
     * Pager pages, appended by updateUI; the list goes to the adapter, so its size is the page
     * count used by the button and the dots.
     */
    public List<Fragment> mList = new ArrayList<Fragment>();

    /**
     * Feature id from the arguments. It is 0 when the arguments are absent or lack the key, and
     * onViewCreated treats 0 as invalid.
     */
    private int mQsType;

    private DashboardViewModel mVM;

    /**
     * Set only by updateUI, so it stays null for a type that initView does not handle, such as 10.
     */
    private String title;

    public int mCurrentPosition = 0;

    /**
     * updateQSTitleView installs it as the shared toolbar's navigation listener, and onDestroyView
     * clears it from there.
     */
    private View.OnClickListener mBackClickListener = new ViewClickDispatcher(this, 21);

    /**
     * Registered on the pager in initView and unregistered in onDestroyView.
     */
    private ViewPager2.OnPageChangeCallback mViewpagerListener = new PageChangeDispatcher(this, 8);

    /**
     * Picks the bottom button's label from the current page. The nested checks skip types 6, 2, 3,
     * 8 and 1, and type 9 on a phone, so their label is left untouched. Page 0 shows the next
     * string, except for type 11, which shows the no_pair_btn string. Page 1 shows no_pair_btn,
     * and any later page keeps its current label. Example: type 7 with two pages shows next on
     * page 0 and no_pair_btn on page 1. Type 11 has no pages, so its current item is 0 and it
     * shows no_pair_btn.
     */
    public final void changeBottomButtonDescription() {
        int qsType = this.mQsType;
        if (qsType != 6) {
            if (qsType != 2) {
                if (qsType != 3) {
                    if (qsType != 8) {
                        if (qsType != 1) {
                            if (qsType != 9 || Utils.isTablet(MobileDesktopApplication.instance)) {
                                int size = this.mList.size();
                                int currentItem = this.mBinding.descVp.getCurrentItem();
                                LogUtil.logTwoInts(currentItem, size, "changeBottomButtonDescription position: ", " pageCount: ", TAG);
                                if (currentItem == 0) {
                                    if (this.mQsType == 11) {
                                        this.mBinding.goPairedBtn.setText(getString(R.string.no_pair_btn));
                                    } else {
                                        this.mBinding.goPairedBtn.setText(getString(R.string.next));
                                    }
                                } else if (currentItem == 1) {
                                    this.mBinding.goPairedBtn.setText(getString(R.string.no_pair_btn));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These static bridges let listener objects outside the class reach the private click
     * handlers.
     */
    public static void onToolbarBackClick(QuickSettingNoPairedFragment quickSettingNoPairedFragment, View view) {
        quickSettingNoPairedFragment.toolbarBackClick(view);
    }

    public static void onNextButtonClick(QuickSettingNoPairedFragment quickSettingNoPairedFragment, View view) {
        quickSettingNoPairedFragment.nextButtonClick(view);
    }

    public static void onTitleBackClick(QuickSettingNoPairedFragment quickSettingNoPairedFragment, View view) {
        quickSettingNoPairedFragment.titleBackClick(view);
    }

    /**
     * The back callback follows the view lifecycle and is dropped with the view; clicks on the
     * bottom button go to a listener built with this fragment.
     */
    private void initListener() {
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressHandler(this, 17));
        this.mBinding.goPairedBtn.setOnClickListener(new NoPairedClickListener(this, 0));
    }

    private void initView() {
        // Clearing matters because updateUI only appends pages, and this runs again each time the
        // view is recreated.
        this.mList.clear();
        // On tablets the description and the dot row get smaller top margins. Each is changed only
        // when its params are LinearLayout params, so other layout params are left alone.
        if (Utils.isTablet(getContext())) {
            ViewGroup.LayoutParams layoutParams = this.mBinding.noPairDesc.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
                layoutParams2.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                this.mBinding.noPairDesc.setLayoutParams(layoutParams2);
            }
            ViewGroup.LayoutParams layoutParams3 = this.mBinding.viewGroup.getLayoutParams();
            if (layoutParams3 instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) layoutParams3;
                layoutParams4.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
                this.mBinding.viewGroup.setLayoutParams(layoutParams4);
            }
        }
        // Each case passes updateUI the title, the animation asset and the description. A type not
        // listed, such as 10, skips updateUI and keeps its views as inflated.
        switch (this.mQsType) {
            case 1:
                updateUI(R.string.main_service_app_streaming, "app_streaming_tutorial.json", R.string.appstream_intro1);
                break;
            case 2:
                updateUI(R.string.main_service_mobile_desktop, "mobile_desktop_tutorial.json", R.string.rdp_desc);
                break;
            case 3:
                updateUI(R.string.screen_share, "screen_share_tutorial.json", R.string.screen_share_desc);
                break;
            case 4:
                updateUI(R.string.main_service_webcam, "webcam_tutorial.json", R.string.webcam_desc1);
                break;
            case 5:
                updateUI(R.string.main_service_file_explorer, "pc_lock_tutorial_1.json", R.string.file_transfer_edu_desc1);
                break;
            case 6:
                updateUI(R.string.service_name_tethering, "hotspot_tutorial.json", R.string.hotspot_desc);
                break;
            case 7:
                updateUI(R.string.service_name_pc_lock, "pc_lock_tutorial_1.json", R.string.pc_lock_edu_desc1);
                break;
            case 8:
                // The lite flag only swaps the description text; the title and animation stay the
                // same.
                if (FeatureFlags.isLite) {
                    updateUI(R.string.service_name_smart_clipboard, "smart_clipboard_tutorial.json", R.string.clipboard_lite_desc);
                    break;
                } else {
                    updateUI(R.string.service_name_smart_clipboard, "smart_clipboard_tutorial.json", R.string.clipboard_desc);
                    break;
                }
            case 9:
                updateUI(R.string.flex_control, "cross_control_phone_and_tablet.json", R.string.flex_control_edu_desc);
                break;
            case 11:
                updateUI(R.string.pc_screenshare_title, "screen_share_tutorial.json", R.string.screenshare_edu_desc);
                break;
        }
        // Built after the switch, so the pages that updateUI added are already in mList.
        ListFragmentStateAdapter listFragmentStateAdapter = new ListFragmentStateAdapter(getChildFragmentManager(), getLifecycle(), this.mList);
        this.mAdapter = listFragmentStateAdapter;
        this.mBinding.descVp.setAdapter(listFragmentStateAdapter);
        this.mBinding.descVp.registerOnPageChangeCallback(this.mViewpagerListener);
        // Draws the dots for page 0; for a type with no pages the count is 0, so the row is only
        // cleared.
        updateIndicatorView(0, this.mList.size());
    }

    /**
     * Moves ahead one page while a later page exists. On the last page, or at once when there are
     * no pages (size - 1 is -1, which is never above current item 0), it opens the add-devices
     * activity and pops this screen. In every case the button's text at that moment is announced
     * for accessibility.
     */
    private void nextButtonClick(View view) {
        if (this.mBinding.descVp.getCurrentItem() < this.mList.size() - 1) {
            ViewPager2 viewPager2 = this.mBinding.descVp;
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
        } else {
            startActivity(new Intent(getActivity(), AddDevicesActivity.class));
            QuickSettingsNavigator eduInstance = QuickSettingsNavigator.getForceEduInstance();
            NavController findNavController = NavHostFragment.findNavController(this);
            // The result of getClass() goes unused; the call only makes a null instance fail with
            // NullPointerException, because the static popBackStack2 call needs no instance.
            eduInstance.getClass();
            QuickSettingsNavigator.popBackStack2(findNavController);
        }
        this.mBinding.goPairedBtn.announceForAccessibility(this.mBinding.goPairedBtn.getText());
    }

    /**
     * Performs the same back-stack pop as titleBackClick and the last-page path of
     * nextButtonClick.
     */
    private void toolbarBackClick(View view) {
        QuickSettingsNavigator eduInstance = QuickSettingsNavigator.getForceEduInstance();
        NavController findNavController = NavHostFragment.findNavController(this);
        eduInstance.getClass();
        QuickSettingsNavigator.popBackStack2(findNavController);
    }

    private void titleBackClick(View view) {
        QuickSettingsNavigator eduInstance = QuickSettingsNavigator.getForceEduInstance();
        NavController findNavController = NavHostFragment.findNavController(this);
        eduInstance.getClass();
        QuickSettingsNavigator.popBackStack2(findNavController);
    }

    /**
     * Rebuilds the dot row from scratch, using the same type filter as
     * changeBottomButtonDescription. Each page gets one ImageView that is indicator_height_size
     * tall. The selected dot is indicator_width_size wide and the others are square, and every dot
     * after the first gets a start margin of indicator_height_size. Example: position 1 of 2 gives
     * a square normal dot, then a wide selected dot with the margin.
     */
    public final void updateIndicatorView(int position, int pageCount) {
        int qsType = this.mQsType;
        if (qsType != 6) {
            if (qsType != 2) {
                if (qsType != 3) {
                    if (qsType != 8) {
                        if (qsType != 1) {
                            if (qsType != 9 || Utils.isTablet(MobileDesktopApplication.instance)) {
                                LogUtil.logTwoInts(position, pageCount, "position:", ", pageCount:", TAG);
                                // The old dots must be removed first, or each call would append
                                // another full row.
                                this.mBinding.viewGroup.removeAllViews();
                                int dimension = (int) getResources().getDimension(R.dimen.indicator_width_size);
                                int dimension2 = (int) getResources().getDimension(R.dimen.indicator_height_size);
                                int dimension3 = (int) getResources().getDimension(R.dimen.indicator_height_size);
                                for (int index = 0; index < pageCount; index++) {
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(index == position ? dimension : dimension2, dimension2);
                                    ImageView imageView = new ImageView(requireContext());
                                    if (index != 0) {
                                        layoutParams.setMarginStart(dimension3);
                                    }
                                    imageView.setLayoutParams(layoutParams);
                                    if (index == position) {
                                        imageView.setBackgroundResource(R.drawable.ic_page_select);
                                    } else {
                                        imageView.setBackgroundResource(R.drawable.ic_page_guide_normal);
                                    }
                                    this.mBinding.viewGroup.addView(imageView, layoutParams);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateQSTitleView(String titleText) {
        // Large foldables use the back button and title view inside this layout; other screens use
        // the shared dashboard toolbar.
        boolean isOnLargeFoldable2 = DashboardUtils.isOnLargeFoldable2(getActivity());
        showFragmentToolbar(isOnLargeFoldable2);
        DashBoardCustomToolbarImpl dashBoardCustomToolbarImpl = null;
        String string = "";
        // Types 8 and 10 show a fixed label and ignore titleText. Every other type uses titleText,
        // which is null when updateUI never ran.
        switch (this.mQsType) {
            case 8:
                string = getString(R.string.clipboard);
                if (isOnLargeFoldable2) {
                    this.mBinding.back.setOnClickListener(new NoPairedClickListener(this, 2));
                    this.mBinding.title.setText(string);
                    break;
                } else {
                    dashBoardCustomToolbarImpl = getToolBar();
                    // Fields are assigned between reset() and refreshToolbar(); keep any new field
                    // inside that pair.
                    dashBoardCustomToolbarImpl.reset();
                    dashBoardCustomToolbarImpl.navigationClickListener = mBackClickListener;
                    dashBoardCustomToolbarImpl.label = string;
                    dashBoardCustomToolbarImpl.refreshToolbar();
                    break;
                }
            case 10:
                string = getString(R.string.file_station);
                if (isOnLargeFoldable2) {
                    this.mBinding.back.setOnClickListener(new NoPairedClickListener(this, 2));
                    this.mBinding.title.setText(string);
                    break;
                } else {
                    dashBoardCustomToolbarImpl = getToolBar();
                    dashBoardCustomToolbarImpl.reset();
                    dashBoardCustomToolbarImpl.navigationClickListener = mBackClickListener;
                    dashBoardCustomToolbarImpl.label = string;
                    dashBoardCustomToolbarImpl.refreshToolbar();
                    break;
                }
            default:
                // Outside large foldables, the navigation view is hidden and the nav host height
                // is refreshed for this root view. Only then do the title and an empty subtitle go
                // onto the shared toolbar.
                if (!isOnLargeFoldable2) {
                    setNavigationViewVisibility(false, false);
                    refreshNavHostFragmentHeight(this.mBinding.rootView, true);
                    dashBoardCustomToolbarImpl = getToolBar();
                    dashBoardCustomToolbarImpl.reset();
                    dashBoardCustomToolbarImpl.navigationClickListener = mBackClickListener;
                    dashBoardCustomToolbarImpl.deviceName = titleText;
                    dashBoardCustomToolbarImpl.deviceSubtitle = "";
                    dashBoardCustomToolbarImpl.refreshToolbar();
                    break;
                } else {
                    // On large foldables the shared toolbar shows only a search view, while the
                    // back button and title inside this layout handle navigation.
                    setNavigationViewVisibility(false, true);
                    dashBoardCustomToolbarImpl = getToolBar();
                    dashBoardCustomToolbarImpl.reset();
                    dashBoardCustomToolbarImpl.showSearchView = true;
                    dashBoardCustomToolbarImpl.refreshToolbar();
                    this.mBinding.back.setOnClickListener(new NoPairedClickListener(this, 1));
                    this.mBinding.title.setText(titleText);
                    break;
                }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mQsType = arguments.getInt("feature_id");
            LogUtil.appendAndLog(new StringBuilder("onCreate mQsType "), this.mQsType, TAG);
        }
    }

    @Override // androidx.core.view.MenuProvider
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Removes every item, so the menu shows nothing for this screen; the provider is added
        // only when the screen is not a large foldable.
        menu.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with removeMenuProvider in onDestroyView.
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            addMenuProvider();
        }
        // Inflated without a parent; the fragment machinery attaches the returned root.
        View inflate = layoutInflater.inflate(R.layout.fragment_quick_setting_no_paired, null, false);
        // id always holds the view being looked up, so the exception at the end names the first
        // missing one. The container and fragmentToolbar lookups are checked, but those views are
        // not kept in the binding.
        int id = R.id.back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView != null) {
            id = R.id.desc_vp;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, id);
            if (viewPager2 != null) {
                id = R.id.feature_nopaired_container;
                if (((LinearLayout) ViewBindings.findChildViewById(inflate, id)) != null) {
                    id = R.id.fragmentToolbar;
                    if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, id)) != null) {
                        id = R.id.go_paired_btn;
                        Button button = (Button) ViewBindings.findChildViewById(inflate, id);
                        if (button != null) {
                            id = R.id.no_pair_desc;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (textView != null) {
                                id = R.id.no_pair_img;
                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, id);
                                if (lottieAnimationView != null) {
                                    // The root itself must be a LinearLayout, because the binding
                                    // stores it as one.
                                    LinearLayout linearLayout = (LinearLayout) inflate;
                                    id = R.id.title;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                    if (textView2 != null) {
                                        id = R.id.viewGroup;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                        if (linearLayout2 != null) {
                                            this.mBinding = new FragmentQuickSettingNoPairedBinding(linearLayout, imageView, viewPager2, button, textView, lottieAnimationView, textView2, linearLayout2);
                                            return linearLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        FragmentQuickSettingNoPairedBinding binding = this.mBinding;
        // The page listener is removed while the binding still exists, before the base class tears
        // down the view.
        if (binding != null) {
            binding.descVp.unregisterOnPageChangeCallback(this.mViewpagerListener);
        }
        super.onDestroyView();
        removeMenuProvider();
        DashBoardCustomToolbarImpl dashBoardCustomToolbarImpl = getToolBar();
        if (dashBoardCustomToolbarImpl != null) {
            // Detaches this screen's back listener and redraws, so the shared toolbar stops
            // calling into a destroyed view.
            dashBoardCustomToolbarImpl.clearNavigationClickListener(this.mBackClickListener);
            dashBoardCustomToolbarImpl.refreshToolbar();
        }
        this.mBinding = null;
    }

    @Override // androidx.core.view.MenuProvider
    public void onMenuClosed(Menu menu) {
    }

    @Override // androidx.core.view.MenuProvider
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override // androidx.core.view.MenuProvider
    public void onPrepareMenu(Menu menu) {
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        // Redrawn on every resume, using the title set in initView and the pager's current item.
        super.onResume();
        updateQSTitleView(this.title);
        changeBottomButtonDescription();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mVM = new ViewModelProvider((ViewModelStoreOwner) requireActivity()).get(DashboardViewModel.class);
        // This check also catches negative ids. Nothing is built and the screen pops itself, so
        // initView and initListener never run.
        if (this.mQsType <= 0) {
            MotoDesktopLog.warn(TAG, "params == null, back to qs list");
            QuickSettingsNavigator eduInstance = QuickSettingsNavigator.getForceEduInstance();
            NavController findNavController = NavHostFragment.findNavController(this);
            eduInstance.getClass();
            QuickSettingsNavigator.popBackStack2(findNavController);
            return;
        }
        initView();
        initListener();
    }

    @Override // com.motorola.readyfor.dashboard.BaseDashBoardFragment
    public void refreshCommonUI() {
        updateQSTitleView(this.title);
    }

    /**
     * Only types 4, 5, 7, and 9 on a tablet use the pager, and each adds exactly two pages built
     * from indexes 0 and 1 of its arrays. Those arrays therefore need at least two entries each.
     * Types 7 and 9 pair the description and image arrays by index. Every other type hides the
     * pager and indicators and shows the single animation with descRes.
     * title is set here, so a type that never calls updateUI leaves it null.
     */
    public void updateUI(int titleRes, String animationFile, int descRes) {
        this.title = getString(titleRes);
        if (this.mQsType == 5 || this.mQsType == 7 || this.mQsType == 4 || (this.mQsType == 9 && Utils.isTablet(MobileDesktopApplication.instance))) {
            this.mBinding.descVp.setVisibility(View.VISIBLE);
            this.mBinding.viewGroup.setVisibility(View.VISIBLE);
            this.mBinding.noPairImg.setVisibility(View.GONE);
            this.mBinding.noPairDesc.setVisibility(View.GONE);
            // Type 5 pairs the array texts with fixed drawables instead of an image array.
            if (this.mQsType == 5) {
                String[] stringArray = getResources().getStringArray(R.array.file_desc_list);
                this.mList.add(EduImgGuideFragment.newInstance(stringArray[0], R.drawable.ic_rf6_file_transfer_1));
                this.mList.add(EduImgGuideFragment.newInstance(stringArray[1], R.drawable.ic_rf6_file_transfer_2));
            } else if (this.mQsType == 7) {
                String[] stringArray2 = getResources().getStringArray(R.array.pc_lock_img_list);
                String[] stringArray3 = getResources().getStringArray(R.array.pc_lock_desc_list);
                this.mList.add(EduGuideFragment.newInstance(stringArray3[0], stringArray2[0]));
                this.mList.add(EduGuideFragment.newInstance(stringArray3[1], stringArray2[1]));
            } else if (this.mQsType == 4) {
                // Type 4 shows the animation above the pager as well, with its margins cleared and
                // a touch listener built with this fragment; its description view stays hidden.
                this.mBinding.noPairImg.setVisibility(View.VISIBLE);
                Utils.playLottieAnimation(this.mBinding.noPairImg, getContext().getAssets().toString(), animationFile);
                ((LinearLayout.LayoutParams) this.mBinding.noPairImg.getLayoutParams()).setMargins(0, 0, 0, 0);
                this.mBinding.noPairImg.setOnTouchListener(new DisplayChangeListener(this, 6));
                String[] stringArray4 = getResources().getStringArray(R.array.webcam_desc_list);
                this.mList.add(EduTvFragment.newInstance(stringArray4[0]));
                this.mList.add(EduTvFragment.newInstance(stringArray4[1]));
            } else if (this.mQsType == 9) {
                String[] stringArray5 = getResources().getStringArray(R.array.flex_control_img_list);
                String[] stringArray6 = getResources().getStringArray(R.array.flex_control_desc_list);
                this.mList.add(EduGuideFragment.newInstance(stringArray6[0], stringArray5[0]));
                this.mList.add(EduGuideFragment.newInstance(stringArray6[1], stringArray5[1]));
            }
        } else {
            // Single-screen path: mList stays empty, so the adapter created in initView has no
            // pages.
            this.mBinding.descVp.setVisibility(View.GONE);
            this.mBinding.viewGroup.setVisibility(View.GONE);
            this.mBinding.noPairImg.setVisibility(View.VISIBLE);
            Utils.playLottieAnimation(this.mBinding.noPairImg, getContext().getAssets().toString(), animationFile);
            this.mBinding.noPairDesc.setVisibility(View.VISIBLE);
            this.mBinding.noPairDesc.setText(descRes);
        }
    }

    /**
     * Sizes the pager to a page's content. The page view is measured at exactly its current width
     * (MeasureSpec.EXACTLY) and with unlimited height (UNSPECIFIED), and the pager takes the
     * measured height. position must be a valid mList index, and a page whose view does not exist
     * yet is skipped.
     */
    public void updateViewPager2Height(int position) {
        View view = this.mList.get(position).getView();
        MotoDesktopLog.debug(TAG, "updateViewPager2Height pos: " + position + ", view:" + view);
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
            ViewGroup.LayoutParams layoutParams = this.mBinding.descVp.getLayoutParams();
            // The params are set only when the height changes, which avoids a new layout request
            // when it already matches.
            if (layoutParams.height != view.getMeasuredHeight()) {
                layoutParams.height = view.getMeasuredHeight();
                this.mBinding.descVp.setLayoutParams(layoutParams);
            }
        }
    }
}
