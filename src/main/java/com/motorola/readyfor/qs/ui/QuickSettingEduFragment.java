/*
 * Shows a tutorial screen for one quick-setting feature type and, after the last page, starts or
 * opens that feature and records that its tutorial has been seen. onCreate reads the feature type
 * and device id from the arguments, and onCreateView builds the view binding. onViewCreated then
 * observes the activity-scoped DashboardViewModel; matching capability updates set
 * mQuickSettingModel and call initView. initView picks content per type through updateUI, which
 * fills a ViewPager2 of child fragments with a dot indicator or shows one Lottie animation with
 * text. The bottom button pages forward, then connects or navigates and pops this screen;
 * device-list updates can also navigate away.
 */
package com.motorola.readyfor.qs.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.ActivityNavigator;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.ListFragmentStateAdapter;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.QuickSettingEduBinding;
import com.motorola.mobiledesktop.QuickSettingEduClickListener;
import com.motorola.mobiledesktop.DisplayChangeListener;
import com.motorola.mobiledesktop.QuickSettingModelBuilder;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.StartQsSendFilesEvent;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import com.syteza.continuity.board.StartFrom;
import com.syteza.continuity.board.util.BoardUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class QuickSettingEduFragment extends BaseDashBoardFragment {
    private static final String TAG = "QuickSettingEduFragment";

    /**
     * View binding, set in onCreateView and nulled in onDestroyView; every method that reads it
     * assumes the view still exists.
     */
    public QuickSettingEduBinding mBinding;
    /**
     * Feature type from the "feature_id" argument; it stays 0 when there are no arguments, which
     * makes onViewCreated pop back at once.
     */
    private int mQsType;
    private DashboardViewModel mVM;
    /**
     * Capability currently shown for mQsType, taken from the observed list or built in onResume
     * for types 8 and 10; initView does nothing while it is null.
     */
    private DeviceCapability mQuickSettingModel;
    /**
     * Device id from the "device_id" argument, defaulting to ""; it is null if there were no
     * arguments, a case that TextUtils.isEmpty in onDeviceListChanged also treats as empty.
     */
    private String realDeviceId;
    /**
     * Title text last given to updateUI, kept so updateQSTitleView can reapply it when
     * refreshCommonUI runs.
     */
    private String title;
    /**
     * Copied from the model in initView; a value of 4 selects the alternative animation asset for
     * types 2/104 and 1/101.
     */
    private int scType;
    /**
     * Read only for type 11 from the "fromIcon" preference; it decides the first-page button text
     * in changeBottomButtonDescription.
     */
    private boolean mFromInfoIcon = false;

    /**
     * Pager pages in display order, cleared and refilled by each initView; its size decides when
     * the bottom button stops paging and acts.
     */
    public List<Fragment> mList = new ArrayList<>();

    private ListFragmentStateAdapter mAdapter;
    public int mCurrentPosition = 0;

    /**
     * Registered on the pager in initView and unregistered in onDestroyView before the binding is
     * dropped.
     */
    private ViewPager2.OnPageChangeCallback mViewpagerListener = new PageChangeDispatcher(this, 7);

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        final Bundle params = getArguments();
        if (params != null) {
            realDeviceId = params.getString("device_id", "");
            mQsType = params.getInt("feature_id");
            // Logs both values so a screen opened with missing or wrong arguments can be traced.
            LogUtil.logAppendInt(new StringBuilder("onCreate realDeviceId ").append(realDeviceId).append(" mQsType "),
                    mQsType, TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The options menu provider is added only when not on the large foldable layout;
        // onDestroyView removes it in either case.
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            addMenuProvider();
        }
        // The layout is inflated without a parent, so the root's own layout_ attributes are not
        // resolved here; the root is returned and attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_quick_setting_edu, null, false);
        // Every required child is looked up in turn; the id of the first missing one is reported
        int missingId;
        findViews:
        {
            missingId = R.id.back;
            ImageView back = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (back == null) {
                break findViews;
            }
            missingId = R.id.desc_vp;
            ViewPager2 descVp = (ViewPager2) ViewBindings.findChildViewById(view, missingId);
            if (descVp == null) {
                break findViews;
            }
            missingId = R.id.eduContinueBtn;
            TextView eduContinueBtn = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (eduContinueBtn == null) {
                break findViews;
            }
            missingId = R.id.edu_desc;
            TextView eduDesc = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (eduDesc == null) {
                break findViews;
            }
            missingId = R.id.edu_img;
            LottieAnimationView eduImg = (LottieAnimationView) ViewBindings.findChildViewById(view, missingId);
            if (eduImg == null) {
                break findViews;
            }
            missingId = R.id.feature_edu_container;
            LinearLayout featureEduContainer = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (featureEduContainer == null) {
                break findViews;
            }
            missingId = R.id.fragmentToolbar;
            // The toolbar container and the scroll view are only checked for presence; neither is
            // kept in the binding.
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.mainLayout;
            ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
            if (mainLayout == null) {
                break findViews;
            }
            // The layout root must be a LinearLayout, or this cast throws ClassCastException
            // before the binding is built.
            LinearLayout rootView = (LinearLayout) view;
            missingId = R.id.scrollView;
            if ((ScrollView) ViewBindings.findChildViewById(view, missingId) == null) {
                break findViews;
            }
            missingId = R.id.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (titleView == null) {
                break findViews;
            }
            missingId = R.id.viewGroup;
            LinearLayout viewGroup = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (viewGroup == null) {
                break findViews;
            }
            mBinding = new QuickSettingEduBinding(rootView, back, descVp, eduContinueBtn, eduDesc, eduImg,
                    featureEduContainer, mainLayout, titleView, viewGroup);
            return rootView;
        }
        // getResourceName turns the numeric id into its full resource name, so the exception names
        // the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the device lists observed below are shared with other
        // fragments of that activity.
        mVM = new ViewModelProvider(getActivity()).get(DashboardViewModel.class);
        // A type of 0 or less, including the no-arguments case, leaves before any observer or
        // click listener is attached.
        if (mQsType <= 0) {
            MotoDesktopLog.warn(TAG, "params == null, back to qs list");
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
            return;
        }
        // Observed with the view lifecycle owner, so callbacks stop once the view is destroyed and
        // mBinding is null.
        mVM.connectedDevices.observe(getViewLifecycleOwner(), list -> onQuickSettingModelsChanged((List<DeviceCapability>) list));
        mVM.pairedDevices.observe(getViewLifecycleOwner(), list -> onDeviceListChanged((List<PairedDeviceConnectStateModel>) list));
        initListener();
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuClosed(@NonNull Menu menu) {
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Empties the menu so this screen contributes no options items.
        menu.clear();
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Types 8 and 10 build their model locally instead of waiting for the observed list, so
        // their pages are rebuilt on every resume.
        if (mQsType == 8 || mQsType == 10) {
            mQuickSettingModel = new QuickSettingModelBuilder(mQsType).build();
            initView();
        }
        // Runs after initView so the button label matches the pager's current page.
        changeBottomButtonDescription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBinding != null) {
            // The callback is removed before the binding is cleared, while descVp can still be
            // reached.
            mBinding.descVp.unregisterOnPageChangeCallback(mViewpagerListener);
            mBinding = null;
        }
        removeMenuProvider();
        DashBoardCustomToolbarImpl toolBar = getToolBar();
        if (toolBar != null) {
            // Detaches this fragment's back listener from the shared toolbar and redraws it
            // without this screen's settings.
            toolBar.clearNavigationClickListener(mBackClickListener);
            toolBar.refreshToolbar();
        }
        mQuickSettingModel = null;
    }

    @Override
    public void refreshCommonUI() {
        updateQSTitleView();
    }

    private void updateUI(@StringRes int title, String resourcePath, @StringRes int stringResId, @StringRes int btnText) {
        // Resolves the title resource, then uses the String overload.
        updateUI(getString(title), resourcePath, stringResId, btnText);
    }

    private void updateUI(String title, String resourcePath, @StringRes int stringResId, @StringRes int btnText) {
        this.title = title;
        updateQSTitleView();
        // Pager mode covers types 5, 7, 4 and 10, and type 9 only on a tablet or the large
        // foldable layout; every other type gets a single animation plus description.
        if (mQsType == 5 || mQsType == 7 || mQsType == 4
                || (mQsType == 9 && (Utils.isTablet(MobileDesktopApplication.instance) || DashboardUtils.isOnLargeFoldable2(getContext())))
                || mQsType == 10) {
            mBinding.descVp.setVisibility(View.VISIBLE);
            mBinding.viewGroup.setVisibility(View.VISIBLE);

            mBinding.eduImg.setVisibility(View.GONE);
            mBinding.eduDesc.setVisibility(View.GONE);
            // Each branch replaces this array and appends pages to mList in display order; the
            // arrays read must hold as many entries as the indexes used: two, or three for type
            // 10.
            String[] descStrArr = new String[2];
            if (mQsType == 5) {
                descStrArr = getResources().getStringArray(R.array.file_desc_list);
                mList.add(EduImgGuideFragment.newInstance(descStrArr[0], R.drawable.ic_rf6_file_transfer_1));
                mList.add(EduImgGuideFragment.newInstance(descStrArr[1], R.drawable.ic_rf6_file_transfer_2));
            } else if (mQsType == 7) {
                String[] imgStrArr = getResources().getStringArray(R.array.pc_lock_img_list);
                descStrArr = getResources().getStringArray(R.array.pc_lock_desc_list);
                mList.add(EduGuideFragment.newInstance(descStrArr[0], imgStrArr[0]));
                mList.add(EduGuideFragment.newInstance(descStrArr[1], imgStrArr[1]));
            } else if (mQsType == 4) {
                // Type 4 shows the animation above the pager as well, with its margins zeroed and
                // a touch listener attached.
                mBinding.eduImg.setVisibility(View.VISIBLE);
                Utils.playLottieAnimation(mBinding.eduImg, getContext().getAssets().toString(), resourcePath);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.eduImg.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mBinding.eduImg.setOnTouchListener(new DisplayChangeListener(this, 5));
                descStrArr = getResources().getStringArray(R.array.webcam_desc_list);
                mList.add(EduTvFragment.newInstance(descStrArr[0]));
                mList.add(EduTvFragment.newInstance(descStrArr[1]));
            } else if (mQsType == 9) {
                String[] imgStrArr = getResources().getStringArray(R.array.flex_control_img_list);
                // Tablets take the first description list and the large foldable layout takes the
                // second; the image list is shared.
                if (Utils.isTablet(getContext())) {
                    descStrArr = getResources().getStringArray(R.array.flex_control_desc_list);
                } else if (DashboardUtils.isOnLargeFoldable2(getContext())) {
                    descStrArr = getResources().getStringArray(R.array.horizon_cross_control_desc_list);
                }
                mList.add(EduGuideFragment.newInstance(descStrArr[0], imgStrArr[0]));
                mList.add(EduGuideFragment.newInstance(descStrArr[1], imgStrArr[1]));
            } else if (mQsType == 10) {
                String[] imgStrArr = getResources().getStringArray(R.array.share_hub_img_list);
                descStrArr = getResources().getStringArray(R.array.share_hub_edu_desc_list);
                mList.add(EduGuideFragment.newInstance(descStrArr[0], imgStrArr[0]));
                mList.add(EduGuideFragment.newInstance(descStrArr[1], imgStrArr[1]));
                // Type 10 is the only three-page tutorial; its last page shows a drawable instead
                // of an asset image.
                mList.add(EduImgGuideFragment.newInstance(descStrArr[2], R.drawable.share_hub_share_card));
            }
        } else {
            mBinding.descVp.setVisibility(View.GONE);
            mBinding.viewGroup.setVisibility(View.GONE);

            mBinding.eduImg.setVisibility(View.VISIBLE);
            Utils.playLottieAnimation(mBinding.eduImg, getContext().getAssets().toString(), resourcePath);
            mBinding.eduDesc.setVisibility(View.VISIBLE);
            mBinding.eduDesc.setText(stringResId);
        }
        // For pager types this label is overwritten by changeBottomButtonDescription according to
        // the current page.
        mBinding.eduContinueBtn.setText(btnText);
    }

    /**
     * Sets the bottom button label for the pager's current page; single-page types keep the label
     * that updateUI set.
     */
    public final void changeBottomButtonDescription() {
        // These types use the single-page layout, matching the non-pager branch of updateUI, so
        // their label is left alone.
        if (mQsType == 6 || mQsType == 2 || mQsType == 3 || mQsType == 102 || mQsType == 103 || mQsType == 104
                || mQsType == 13
                || (mQsType == 9 && (!Utils.isTablet(MobileDesktopApplication.instance) && !DashboardUtils.isOnLargeFoldable2(getContext())))) {
            return;
        }
        if (mQsType == 1 || mQsType == 101) {
            return;
        }
        // Type 8 chooses its label from the current clipboardEnabled flag each time this runs.
        if (mQsType == 8) {
            if (InstantSharingManager.getInstance(getContext()).clipboardEnabled) {
                mBinding.eduContinueBtn.setText(getString(R.string.open_clipboard));
            } else {
                mBinding.eduContinueBtn.setText(getString(R.string.edu_clipboard_btn));
            }
            return;
        }

        int size = mList.size();
        int position = mBinding.descVp.getCurrentItem();
        LogUtil.logTwoInts(position, size, "changeBottomButtonDescription position: ", " pageCount: ", TAG);
        // Label used on the final page of each pager type.
        int resId = 0;
        if (mQsType == 4) {
            resId = R.string.edu_webcam_btn;
        } else if (mQsType == 10) {
            resId = R.string.open_share_hub;
        } else if (mQsType == 5) {
            resId = R.string.open_files;
        } else if (mQsType == 7) {
            resId = R.string.pc_unlock;
        } else if (mQsType == 9) {
            resId = R.string.start_flex_control;
        }
        // Worked example: type 10 has three pages, so positions 0 and 1 show "next" and position 2
        // shows open_share_hub; type 5 has two pages, so position 0 shows "next" and position 1
        // shows open_files. Positions above 2 leave the label unchanged.
        if (position == 0) {
            if (mQsType == 11) {
                mBinding.eduContinueBtn.setText(mFromInfoIcon ? R.string.screenshare_text_gotit : R.string.next);
            } else {
                mBinding.eduContinueBtn.setText(getString(R.string.next));
            }

        } else if (position == 1) {
            if (mQsType == 10) {
                mBinding.eduContinueBtn.setText(getString(R.string.next));
            } else {
                mBinding.eduContinueBtn.setText(getString(resId));
            }
        } else if (position == 2) {
            mBinding.eduContinueBtn.setText(getString(resId));
        }
    }

    /**
     * Static bridges that let other classes reach this fragment's private handlers.
     */
    public static void dispatchBottomButtonClick(QuickSettingEduFragment fragment, View view) {
        fragment.onBottomButtonClick(view);
    }

    public static void dispatchQuickSettingModelsChanged(QuickSettingEduFragment fragment, List list) {
        fragment.onQuickSettingModelsChanged(list);
    }

    public static void dispatchDeviceListChanged(QuickSettingEduFragment fragment, List list) {
        fragment.onDeviceListChanged(list);
    }

    public static void dispatchTitleClick(QuickSettingEduFragment fragment, View view) {
        fragment.onTitleClick(view);
    }

    private void initListener() {
        mBinding.eduContinueBtn.setOnClickListener(new QuickSettingEduClickListener(this, 1));
        // The back callback is bound to the view lifecycle, so the dispatcher drops it when the
        // view is destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressHandler(this, 15));
    }

    private void onBottomButtonClick(View view) {
        RemoteClientManager clientManager = RemoteClientManager.getInstance();
        getContext();
        // The device may be unknown, in which case the bundle built below carries no device_id.
        PairedDeviceConnectStateModel deviceStateModel = clientManager.getDevice(realDeviceId);

        // Before the last page, the button only advances the pager, e.g. with three pages it moves
        // from 1 to 2. If mList is empty, as in single-page mode, size - 1 is -1, so the first tap
        // runs the final action.
        if (mBinding.descVp.getCurrentItem() < mList.size() - 1) {
            mBinding.descVp.setCurrentItem(mBinding.descVp.getCurrentItem() + 1);
        } else {
            QuickSettingsNavigator.getForceEduInstance();
            NavController navController = NavHostFragment.findNavController(this);
            DeviceCapability qsModel = mQuickSettingModel;
            if (navController == null) {
                MotoDesktopLog.warn("QsFragmentChangeStrategy", "jumpFromEdu() nav == null");
            } else if (qsModel == null) {
                MotoDesktopLog.warn("QsFragmentChangeStrategy", "jumpFromEdu() qsModel == null");
            } else {
                Bundle bundle = new Bundle();
                // The destination receives the model's own type, not mQsType.
                bundle.putInt("feature_id", qsModel.type);
                if (deviceStateModel != null) {
                    bundle.putString("device_id", deviceStateModel.deviceId);
                }
                int featureId = qsModel.type;
                boolean onlineFeature = DeviceFeatures.isOnlineFeature(featureId);
                Context context = requireContext();
                // For features that are not online, a model in state 0 starts a connection first;
                // service ids 202 and 26 resume the last extended connection for this device, and
                // any other id connects by service id.
                if (!onlineFeature) {
                    LogUtil.appendBooleanAndLog(new StringBuilder("eduContinueBtn() isNoConnected="), "QsFragmentChangeStrategy",
                            qsModel.state == 0);
                    if (qsModel.state == 0) {
                        int connectType = qsModel.serviceId;
                        if (connectType != 202 && connectType != 26) {
                            LinkState.getInstance().startConnect(qsModel.serviceId);
                        } else {
                            LinkState.getInstance().startLastUseUCExtend(deviceStateModel);
                        }
                    } else if (4 == qsModel.type) {
                        QuickSettingsNavigator.getForceEduInstance();
                        try {
                            // keeps the IOException handler valid for the camera launch
                            if (false) {
                                throw (IOException) null;
                            }
                            WebcamManager.getInstance(context).launchDesktopCamera();
                        } catch (IOException e) {
                            MotoDesktopLog.logThrowable("QsFragmentChangeStrategy",
                                    "goToWebcamActivity launchDesktopCamera error", e);
                        }
                    }
                }
                // Evaluated separately from the block above, so a type 11 model in state 0 always
                // requests a connection here.
                if (11 == qsModel.type && qsModel.state == 0) {
                    MotoDesktopLog.debug("QsFragmentChangeStrategy", "call startConnect...");
                    LinkState.getInstance().startConnect(qsModel.serviceId);
                }
                MobileDesktopApplication application = MobileDesktopApplication.instance;
                Boolean eduDone = Boolean.TRUE;
                // Records completion twice: a global "fromEdu" flag and a per-feature key, e.g.
                // "edu_type_4" for feature 4.
                SharedPrefsHelper.putBoolean(application, "fromEdu", eduDone);
                SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance, "edu_type_" + featureId, eduDone);
                ((HashSet) QuickSettingsNavigator.getForceEduInstance().state).remove(featureId);
                // The tutorial is popped first so each following navigate puts its destination on
                // the screen beneath it, not on top of the tutorial.
                navController.popBackStack();
                // Type 8 opens the clipboard screen when that feature is enabled, otherwise its
                // settings. It then shows the small bar only if the hub is enabled and its
                // tutorial was already shown.
                if (featureId == 8) {
                    if (InstantSharingManager.getInstance(MobileDesktopApplication.instance).clipboardEnabled) {
                        navController.navigate(R.id.smartClipboard, null, null, null);
                    } else {
                        ActivityNavigator.openShareHubSetting(1, context);
                    }
                                        if (BoardUtils.isShareHubEnabled(MobileDesktopApplication.instance)
                            && FileStationR4Dispatcher.getInstance().isShareHubEduShowed()) {
                        FileStationR4Dispatcher.getInstance().addAndShowSmallBar(StartFrom.Files);
                    }
                } else if (featureId == 10) {
                    navController.navigate(R.id.sharehub, bundle, null, null);
                    FileStationR4Dispatcher.getInstance().addAndShowMediumPanel(StartFrom.Files);
                } else if (featureId == 13) {
                    EventBus.getDefault().post(new StartQsSendFilesEvent());
                } else if (DeviceFeatures.isOnlineFeature(featureId)) {
                    navController.navigate(R.id.qsOnline, bundle, null, null);
                }
            }
        }
        // Reads the label aloud for accessibility users after the tap is handled.
        mBinding.eduContinueBtn.announceForAccessibility(mBinding.eduContinueBtn.getText());
    }

    private void onQuickSettingModelsChanged(@NonNull List<DeviceCapability> models) {
        // Locks on the fragment so two updates cannot interleave while replacing the model and
        // rebuilding the pages.
        synchronized (this) {
            // Iterates over a copy so changes to the source list during the scan do not affect it.
            for (DeviceCapability item : new ArrayList<>(models)) {
                if (item.type != mQsType) {
                    continue;
                }
                // The first matching entry that differs from the current model replaces it and
                // ends the scan; equal matches are skipped, so repeated updates do not rebuild the
                // pages.
                if (!Objects.equals(mQuickSettingModel, item)) {
                    mQuickSettingModel = item;
                    initView();
                    break;
                }
            }
        }
    }

    private void onDeviceListChanged(@NonNull List<PairedDeviceConnectStateModel> devices) {
        // Without a device id there is nothing to match, so list updates are ignored.
        if (TextUtils.isEmpty(realDeviceId)) {
            return;
        }
        for (PairedDeviceConnectStateModel item : new ArrayList<>(devices)) {
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            getContext();
            // Only the first matching device is acted on. If it is no longer found, this screen is
            // popped and the offline screen opens with the same type and device; if it is found,
            // the screen stays.
            if (deviceHelper.isSameDevice(realDeviceId, item.deviceId)) {
                if (!item.isFound()) {
                    QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));

                    Bundle bundle = new Bundle();
                    bundle.putString("device_id", realDeviceId);
                    bundle.putInt("feature_id", mQsType);

                    // Navigation failure here is logged and swallowed so a stale list update
                    // cannot crash the screen.
                    try {
                        NavHostFragment.findNavController(this).navigate(R.id.qsOffline, bundle, null, null);
                    } catch (Exception e) {
                        MotoDesktopLog.errorWithThrowable(TAG, "navigate to qsOffline failed", e);
                    }
                }
                return;
            }
        }

        // Reached only when no entry matches the device id, e.g. after it was removed from the
        // paired list; the screen returns to the list.
        QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
    }

    private void onTitleClick(View view) {
        QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
    }

    /**
     * Rebuilds the page dots: the selected one is wider and uses the selected drawable. The
     * early-return types are those without a pager, plus type 8.
     */
    public final void updateIndicatorView(int position, int pageCount) {
        if (mQsType == 6 || mQsType == 2 || mQsType == 3 || mQsType == 8 || mQsType == 102 || mQsType == 103
                || mQsType == 104 || mQsType == 13 || mQsType == 1 || mQsType == 101
                || (mQsType == 9 && (!Utils.isTablet(MobileDesktopApplication.instance) && !DashboardUtils.isOnLargeFoldable2(getContext())))) {
            return;
        }
        // Logs the requested page and page count before the dots are rebuilt.
        LogUtil.logTwoInts(position, pageCount, "position:", ", pageCount:", TAG);

        // Removes old dots so each call redraws the whole row.
        mBinding.viewGroup.removeAllViews();
        int indicatorSelectWidth = (int) getResources().getDimension(R.dimen.indicator_width_size);
        int indicatorNormalWidthAndHeight = (int) getResources().getDimension(R.dimen.indicator_height_size);
        // The gap between dots uses the same dimension as the dot height.
        int indicatorStartMargin = (int) getResources().getDimension(R.dimen.indicator_height_size);
        // Example: pageCount 3 with position 1 gives a normal dot, a wide selected dot and a
        // normal dot, with a start margin on the second and third only.
        for (int i = 0; i < pageCount; i++) {
            int width;
            LinearLayout.LayoutParams layoutParams;
            if (i == position) {
                width = indicatorSelectWidth;
            } else {
                width = indicatorNormalWidthAndHeight;
            }
            layoutParams = new LinearLayout.LayoutParams(
                    width, indicatorNormalWidthAndHeight);
            ImageView pointView = new ImageView(requireContext());
            if (i != 0) {
                layoutParams.setMarginStart(indicatorStartMargin);
            }
            pointView.setLayoutParams(layoutParams);
            if (i == position) {
                pointView.setBackgroundResource(R.drawable.ic_page_select);
            } else {
                pointView.setBackgroundResource(R.drawable.ic_page_guide_normal);
            }
            mBinding.viewGroup.addView(pointView, layoutParams);
        }
    }

    private void updateQSTitleView() {
        boolean largeScreen = DashboardUtils.isOnLargeFoldable2(getActivity());
        // True only on the large foldable layout for types other than 8 and 10.
        boolean needHideToolbar = largeScreen
                && (mQsType != 8 && mQsType != 10);
        showFragmentToolbar(needHideToolbar);
        // Types 8 and 10 use the shared toolbar with a fixed label and this fragment's back
        // listener on every screen size.
        if (mQsType == 8 || mQsType == 10) {
            if (!largeScreen) {
                refreshNavHostFragmentHeight(mBinding.rootView, true);
            }
            setNavigationViewVisibility(false, false);
            String toolbarTitle = "";
            if (mQsType == 8) {
                toolbarTitle = getString(R.string.clipboard);
            } else if (mQsType == 10) {
                toolbarTitle = getString(R.string.file_station);
            }
            DashBoardCustomToolbarImpl toolBar = getToolBar();
            toolBar.reset();
            toolBar.navigationClickListener = mBackClickListener;
            toolBar.label = toolbarTitle;
            toolBar.refreshToolbar();
        } else {
            // On smaller screens the shared toolbar shows the title with the device id as
            // subtitle.
            if (!largeScreen) {
                setNavigationViewVisibility(false, false);
                refreshNavHostFragmentHeight(mBinding.rootView, true);

                DashBoardCustomToolbarImpl toolBar = getToolBar();
                toolBar.reset();
                toolBar.navigationClickListener = mBackClickListener;
                toolBar.deviceName = title;
                toolBar.deviceSubtitle = realDeviceId;
                toolBar.refreshToolbar();
            } else {
                setNavigationViewVisibility(false, true);
                DashBoardCustomToolbarImpl toolBar = getToolBar();
                toolBar.reset();
                toolBar.hideToolbar = true;
                toolBar.refreshToolbar();
                mBinding.title.setText(title);
                mBinding.back.setOnClickListener(new QuickSettingEduClickListener(this, 0));
            }
        }
    }

    /**
     * Java runs field initializers at construction, so this listener exists before any method that
     * reads it, despite where it is declared.
     */
    private View.OnClickListener mBackClickListener = new ViewClickDispatcher(this, 20);

    public void initView() {
        // Nothing is built until a model for mQsType is known.
        if (mQuickSettingModel == null) {
            return;
        }
        // Tablets align the content to the top and set smaller top margins on the description and
        // the indicator.
        if (Utils.isTablet(getContext())) {
            mBinding.featureEduContainer.setGravity(Gravity.TOP);

            ViewGroup.LayoutParams descLayoutParams = mBinding.eduDesc.getLayoutParams();
            if (descLayoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) descLayoutParams;
                linearLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                mBinding.eduDesc.setLayoutParams(linearLayoutParams);
            }

            ViewGroup.LayoutParams indicatorLayoutParams = mBinding.viewGroup.getLayoutParams();
            if (indicatorLayoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) indicatorLayoutParams;
                linearLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_8);
                mBinding.viewGroup.setLayoutParams(linearLayoutParams);
            }
        }

        scType = mQuickSettingModel.scType;

        // Clearing first stops repeated calls, on each resume or model change, from stacking
        // duplicate pages.
        mList.clear();
        // Each case sets the title, animation asset, description and button label. For pager types
        // updateUI ignores the description and loads its pages from resource arrays.
        switch (mQsType) {
            case 13:
                updateUI(R.string.send_files, "files_transfer_ios.json", R.string.send_files_edu, R.string.start);
                break;
            case 6:
            case 102:
                updateUI(R.string.service_name_tethering, "hotspot_tutorial.json", R.string.hotspot_desc, R.string.start_hotspot);
                break;
            case 2:
            case 104:
                if (scType == 4) {
                    updateUI(R.string.main_service_mobile_desktop, "mobile_desktop_tutorial_vr.json", R.string.rdp_desc_for_vr, R.string.got_it);
                } else {
                    updateUI(R.string.main_service_mobile_desktop, "mobile_desktop_tutorial.json", R.string.rdp_desc, R.string.got_it);
                }
                break;
            case 8:
                if (InstantSharingManager.getInstance(getContext()).clipboardEnabled) {
                    if (FeatureFlags.isLite) {
                        updateUI(R.string.service_name_smart_clipboard, "smart_clipboard_tutorial.json", R.string.clipboard_lite_desc, R.string.got_it);
                    } else {
                        updateUI(R.string.service_name_smart_clipboard, "smart_clipboard_tutorial.json", R.string.clipboard_desc, R.string.got_it);
                    }
                } else {
                    if (FeatureFlags.isLite) {
                        updateUI(R.string.service_name_smart_clipboard, "smart_clipboard_tutorial.json", R.string.clipboard_lite_desc, R.string.edu_clipboard_btn);
                    } else {
                        updateUI(R.string.service_name_smart_clipboard, "smart_clipboard_tutorial.json", R.string.clipboard_desc, R.string.edu_clipboard_btn);
                    }
                }
                break;
            case 4:
                updateUI(R.string.main_service_webcam, "webcam_tutorial.json", R.string.webcam_desc1, R.string.edu_webcam_btn);
                break;
            case 5:
                updateUI(R.string.main_service_file_explorer, "pc_lock_tutorial_1.json", R.string.file_transfer_edu_desc1, R.string.open_files);
                break;
            case 3:
                updateUI(R.string.screen_share, "screen_share_tutorial.json", R.string.screen_share_edu_desc, R.string.screen_share_open);
                break;
            case 103:
                updateUI(R.string.screen_share, "screen_share_tutorial.json", R.string.screen_share_desc, R.string.got_it);
                break;
            case 1:
            case 101:
                if (scType == 4) {
                    updateUI(R.string.main_service_app_streaming, "app_streaming_tutorial_vr.json", R.string.appstream_intro1, R.string.edu_app_stream_btn);
                } else {
                    updateUI(R.string.main_service_app_streaming, "app_streaming_tutorial.json", R.string.appstream_intro1, R.string.edu_app_stream_btn);
                }
                break;
            case 10:
                updateUI(R.string.file_station, "share_hub_share_content.json", R.string.share_hub_detail, R.string.next);
                break;
            case 7:
                updateUI(R.string.service_name_pc_lock, "pc_lock_tutorial_1.json", R.string.pc_lock_edu_desc1, R.string.pc_unlock);
                break;
            case 11:
                // The "fromIcon" flag is consumed here by being reset to false, so only the next
                // tutorial display after it is set uses the "got it" label.
                mFromInfoIcon = SharedPrefsHelper.getBoolean(MobileDesktopApplication.instance, "fromIcon", false);
                LogUtil.appendBooleanAndLog(new StringBuilder("mFromInfoIcon:"), TAG, mFromInfoIcon);
                if (mFromInfoIcon) {
                    SharedPrefsHelper.putBoolean(MobileDesktopApplication.instance, "fromIcon", Boolean.FALSE);
                    updateUI(R.string.pc_screenshare_title, "screen_share_tutorial.json", R.string.screenshare_edu_desc, R.string.screenshare_text_gotit);
                } else {
                    updateUI(R.string.pc_screenshare_title, "screen_share_tutorial.json", R.string.screenshare_edu_desc, R.string.dialog_continue);
                }
                break;
            case 9:
                updateUI(R.string.flex_control, "cross_control_phone_and_tablet.json", R.string.flex_control_edu_desc,
                        R.string.start_flex_control);
                break;
            // Unknown types leave mList empty and the views as they were.
            default:
                break;
        }

        // A new adapter over the same mList is installed on every call.
        mAdapter = new ListFragmentStateAdapter(getChildFragmentManager(), getLifecycle(), mList);
        mBinding.descVp.setAdapter(mAdapter);
        mBinding.descVp.registerOnPageChangeCallback(mViewpagerListener);
        // Dots start on page 0 because the pager was just given a new adapter.
        updateIndicatorView(0, mList.size());
        // Applies the default large-screen padding to the main layout.
        DashboardUtils.applyDefaultLargeScreenPadding(getActivity(), mBinding.mainLayout, null);
    }

    /**
     * Resizes the pager to the natural height of the page at pos, which must be a valid index into
     * mList.
     */
    public void updateViewPager2Height(int pos) {
        // The page's view is null until its fragment has created it, and then nothing changes.
        View view = mList.get(pos).getView();
        MotoDesktopLog.debug(TAG, "updateViewPager2Height pos: " + pos + ", view:" + view);
        if (view != null) {
            // Measures at the current width exactly with unconstrained height, so
            // getMeasuredHeight gives the content's full height.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0,  View.MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams layoutParams = mBinding.descVp.getLayoutParams();
            // Layout params are updated only when the height changes, e.g. a 300px page in a 500px
            // pager sets the height to 300.
            if (layoutParams.height != view.getMeasuredHeight()) {
                layoutParams.height =view.getMeasuredHeight();
                mBinding.descVp.setLayoutParams(layoutParams);
            }
        }
    }
}
