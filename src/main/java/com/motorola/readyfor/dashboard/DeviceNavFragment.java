/*
 * Shows the dashboard for one paired device. It reads a device id and a feature id from the
 * arguments, restores or builds a child MainFragment, and observes two activity-scoped
 * DashboardViewModel LiveData values once the view exists. The first-enter flag either sends the
 * right-hand NavController to the education screen or adds and shows the child, then redraws the
 * toolbar. The paired-device list keeps currentDevice matched to the argument id and pops back
 * when that device is gone. The toolbar is either the shared custom toolbar or, on large
 * foldables, inline volume and menu icons.
 */
package com.motorola.readyfor.dashboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeTransform;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.google.android.gms.common.internal.Objects;
import com.motorola.mobiledesktop.ActivityHelper;
import androidx.activity.result.contract.ActivityResultContracts;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DebugLog;
import androidx.navigation.NavOptions;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DeviceNavBinding;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.LottieLayoutHolder;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.navigation.NavController;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientListenerAdapter;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.SharedViewModel;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import com.motorola.smartconnect.ui.SCAudioSettingsDialogActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.navigation.Navigation;

/**
 * Hosts the device's {@link MainFragment} and a toolbar with the audio output
 * and device settings buttons.
 */
public class DeviceNavFragment extends BaseDashBoardFragment {
    private static final String TAG = "DeviceNavFragment";
    /**
     * Key under which the child fragment manager saves mHome into the instance state bundle and
     * reads it back in onCreate.
     */
    private static final String TAG_MAIN = "MainFragment";

    //The real device ID of the connected device
    private String mRealDeviceId;

    /**
     * Activity-scoped, so other fragments of the same activity share it; it is assigned in
     * onCreateView, so it is null before the first view exists.
     */
    private DashboardViewModel mVm;
    public SharedViewModel mViewModel;

    /**
     * Child fragment placed in R.id.main_navigation; onCreate restores it from saved state when it
     * can and otherwise creates a new MainFragment.
     */
    private Fragment mHome;

    /**
     * Latest list entry matching mRealDeviceId; it is compared with Objects.equal so the toolbar
     * redraws only on a real change, and it is cleared in onDestroyView so the next view
     * recomputes it.
     */
    private PairedDeviceConnectStateModel currentDevice;

    /**
     * Non-null only between onCreateView and onDestroyView; refreshToolbar and onFirstEnterChanged
     * dereference it, so they must run only while a view exists.
     */
    private DeviceNavBinding mBinding = null;

    /**
     * Set when the audio icon was last drawn as unavailable; onResume reads it to decide whether a
     * toolbar redraw is worth doing.
     */
    private boolean needRecheckAudioPermission = false;
    /**
     * Registered in onCreate because the activity result API needs registration before the
     * fragment starts; used only to launch the audio permission request action.
     */
    private ActivityResultLauncher mPermissionResultLauncher;

    /**
     * Feature id from the arguments, handed to MainFragment; a value of 10 suppresses the
     * education screen on first entry.
     */
    private int mQsType;

    /**
     * Held in a final field so the instance installed on the shared toolbar in refreshToolbar is
     * the same one passed to clearNavigationClickListener in onDestroyView.
     */
    private final View.OnClickListener mBackClickListener = new ViewClickDispatcher(this, 5);

    public DeviceNavFragment() {
        mRealDeviceId = null;
        mQsType = 0;
    }

    /**
     * Called from onResume. It redraws the toolbar only when the last draw marked audio as
     * unavailable and RECORD_AUDIO is now held, for example after the user granted it in another
     * screen.
     */
    private void checkRefreshAudioMenuIcon() {
        boolean hasAudioPermission = PermissionHelper.hasPermissions(getActivity(),
                new String[]{Manifest.permission.RECORD_AUDIO});
        if (needRecheckAudioPermission && hasAudioPermission) {
            MotoDesktopLog.d(TAG, "Refresh option menu...");
            refreshToolbar();
        }
    }

    @NonNull
    private Transition createEnterTransition() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Fade(Fade.IN));
        // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so the child transitions run in parallel.
        transitionSet.setOrdering(0);
        // The device image is excluded from the fade because it moves as a shared element under
        // createSharedElementTransition.
        transitionSet.excludeTarget("dashboard_transition_name_device_image", true);
        return transitionSet;
    }

    @NonNull
    private Transition createSharedElementTransition() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new ChangeTransform());
        transitionSet.setOrdering(0);
        return transitionSet;
    }

    /**
     * Receives the result of the permission request launched from onAudioOutputClicked. The result
     * code is only logged, and the options menu is invalidated so onCreateMenu picks the audio
     * icon again.
     */
    public void onActivityResultReceived(ActivityResult o) {
        MotoDesktopLog.d(TAG, "onActivityResult resultCode:" + o.getResultCode());
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Runs on each change of the first-enter flag. The education screen is chosen only when the
     * flag is true, mQsType is not 10, the device is known to RemoteClientManager and its scType
     * is not 4. Any other case adds mHome if needed, shows it and redraws the toolbar. Both paths
     * commit the transaction, post a task to the main executor and register the service status
     * listener with AppStreamHelper.
     */
    private void onFirstEnterChanged(Boolean firstEnter) {
        RemoteClientManager deviceStateListRepository =
                RemoteClientManager.getInstance();
        PairedDeviceConnectStateModel currentSelectDevice =
                deviceStateListRepository.getDevice(mRealDeviceId);
        MotoDesktopLog.d(TAG, "onCreateView getIsFirstEnterLiveData:" + firstEnter
                + ", mVm.getCurrentSelectDevice():"
                + currentSelectDevice + ", hashCode:" + this.hashCode()
                + ", mHome isAdded:" + mHome.isAdded() + ", mHome visible:" + mHome.isVisible());
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (firstEnter && mQsType != 10
                && currentSelectDevice != null
                && currentSelectDevice.scType != 4) {
            Bundle bundle = new Bundle();
            bundle.putString("device_id", mRealDeviceId);
            // With inclusive false, destinations above R.id.list are popped but R.id.list itself
            // stays, and then the education screen is pushed.
            NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
            NavController navController = Navigation.findNavController(getActivity(),
                    R.id.right_navigation);
            navController.navigate(R.id.deviceEdu, bundle, options, null);
        } else {
            // Guards against a second add when the flag fires again, since adding an already added
            // fragment makes the fragment manager throw.
            if (!mHome.isAdded()) {
                fragmentTransaction.add(R.id.main_navigation, mHome);
            }

            if (!mHome.isVisible()) {
                fragmentTransaction.show(mHome);
                mBinding.contentLayout.setPadding(0, 0, 0, 0);
            }

            refreshToolbar();
        }
        // On the education path this commits an empty transaction; on the other path the add and
        // show run as one reorderable batch.
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commit();
        requireContext().getMainExecutor()
                .execute(new DispatchRunnable4(this, 27));

        AppStreamHelper.getInstance(getActivity()).addServiceStatusListener(mServiceStatusListener);
    }

    /**
     * Does nothing when mRealDeviceId is null or empty. Matching goes through
     * DeviceHelper.isSameDevice rather than string equality. The loop walks a copy of the list, so
     * it is unaffected if the original changes while refreshToolbar runs.
     */
    private void handleDeviceListChanged(List<PairedDeviceConnectStateModel> deviceStateModels) {
        if (!TextUtils.isEmpty(mRealDeviceId)) {

            List<PairedDeviceConnectStateModel> copyOfDevices = new ArrayList<>(
                    deviceStateModels);

            for (PairedDeviceConnectStateModel stateModel : copyOfDevices) {
                if (DeviceHelper.getInstance()
                        .isSameDevice(stateModel.deviceId, mRealDeviceId)) {
                    // Repeated emissions with an equal model skip the state manager update and the
                    // toolbar redraw.
                    if (!Objects.equal(stateModel, currentDevice)) {
                        currentDevice = stateModel;
                        // the device's quick settings (LinkState's list) are this device's
                        mVm.stateManager.setPairedDeviceConnectStateModel(stateModel);
                        MotoDesktopLog.d(TAG,
                                "select device changed, stateModel:" + currentDevice);
                        // currentDevice is still updated while the fragment is detached; only the
                        // toolbar redraw, which needs the activity, is skipped.
                        if (getActivity() != null) {
                            refreshToolbar();
                        }
                    }
                    // Returns on the first match, so any later entry for the same device is
                    // ignored and the pop below never runs.
                    return;
                }
            }

            // The selected device is no longer in the list.
            NavController container = NavHostFragment.findNavController(this);
            QuickSettingsNavigator.popBackStack2(container);
        }

    }


    /**
     * Click handler that refreshToolbar sets on the inline volume icon on large foldables; it
     * shares its path with the overflow menu item.
     */
    public void onToolbarAudioClicked(View view) {
        onAudioOutputClicked();
    }

    /**
     * Decision order: with no current device, nothing happens; a device that is not found opens
     * PairConditionActivity; with the SC audio flag off, the media output action is started. With
     * the flag on and an active service, a missing RECORD_AUDIO permission launches the request
     * action, and otherwise the SC audio dialog opens. With the flag on and no active service, the
     * dialog opens directly.
     */
    private void onAudioOutputClicked() {
        if (currentDevice == null) {
            return;
        }
        if (currentDevice.isFound()) {
            if (FeatureFlags2.useScAudioSettings) {
                if (Utils.hasActiveService()) {
                    boolean hasPermission = PermissionHelper.hasPermissions(getContext(),
                            new String[]{Manifest.permission.RECORD_AUDIO});
                    if (!hasPermission) {
                        Intent intent = new Intent("com.motorola.mobiledesktop.core.action.REQUEST_PERMISSION");
                        // Read before setFirstRequestPermissionAudio runs below, so the request
                        // activity learns whether this is the first ask; the default true applies
                        // when the key was never written.
                        boolean isFirstRequestPermissionAudio =
                                getContext().getSharedPreferences("mobile_desktop",
                                        Context.MODE_PRIVATE).getBoolean(
                                        "first_request_permission_audio", true);
                        intent.putExtra("first_request_permission",
                                isFirstRequestPermissionAudio);
                        intent.putExtra("request_from_main", true);
                        intent.putExtra("permission_type", 0);
                        // Goes through the registered launcher so the outcome reaches
                        // onActivityResultReceived.
                        mPermissionResultLauncher.launch(intent);
                        Utils.setFirstRequestPermissionAudio(getContext());
                    } else {
                        Context context = getContext();
                        Intent intent = new Intent();
                        intent.setClassName(context, SCAudioSettingsDialogActivity.class.getName());
                        Utils.startActivitySafely(context, intent);
                    }
                } else {
                    Context context = getContext();
                    Intent intent = new Intent();
                    intent.setClassName(context, SCAudioSettingsDialogActivity.class.getName());
                    Utils.startActivitySafely(context, intent);
                }
            } else {
                Context context = getContext();
                if (context != null) {
                    Intent audioSettingsIntent = new Intent("com.motorola.mobiledesktop.action" +
                            ".MEDIA_OUTPUT");
                    context.startActivity(audioSettingsIntent);
                }
            }
        } else {
            startActivity(new Intent(getContext(), PairConditionActivity.class));
        }
    }

    /**
     * Rebuilds the toolbar for the current screen shape. On regular layouts the shared custom
     * toolbar gets the back listener. On large foldables the fragment's own toolbar group is shown
     * and the edu Lottie holder is hidden. The shared toolbar there gets the back listener when no
     * device id is set, and shows its search view otherwise.
     */
    private void refreshToolbar() {
        boolean onLargeFoldable = DashboardUtils.isOnLargeFoldable2(getActivity());
        showFragmentToolbar(onLargeFoldable);

        if (!onLargeFoldable) {
            setNavigationViewVisibility(true, false);
            refreshNavHostFragmentHeight(mBinding.root, false);
            DashBoardCustomToolbarImpl customToolbar = getToolBar();
            customToolbar.reset();
            customToolbar.navigationClickListener = mBackClickListener;
            customToolbar.refreshToolbar();
        } else {
            setNavigationViewVisibility(false, true);
            DashBoardCustomToolbarImpl customToolbar;
            if (TextUtils.isEmpty(mRealDeviceId)) {
                customToolbar = getToolBar();
                customToolbar.reset();
                customToolbar.navigationClickListener = mBackClickListener;
                customToolbar.refreshToolbar();
            } else {
                customToolbar = getToolBar();
                customToolbar.reset();
                customToolbar.showSearchView = true;
                customToolbar.refreshToolbar();
            }

            mBinding.group.setVisibility(View.VISIBLE);
            mBinding.lottieHolder.container.setVisibility(View.GONE);

            mBinding.volumeView.setOnClickListener(this::onToolbarAudioClicked);

            if (FeatureFlags.hideAudioOutput) {
                mBinding.volumeView.setVisibility(View.GONE);
            } else {
                // The volume icon is visible before any device is known, and after that only for a
                // device with wsFound set and an os other than 2.
                if (currentDevice == null
                        || (currentDevice.wsFound && currentDevice.os != 2)) {
                    mBinding.volumeView.setVisibility(View.VISIBLE);
                    // An active service combined with a failed RECORD_AUDIO check draws the
                    // unavailable icon and sets the recheck flag that onResume acts on.
                    if (Utils.hasActiveService() &&
                            (!Utils.hasActiveService()
                                    || !PermissionHelper.hasPermissions(MobileDesktopApplication.instance,
                                    new String[]{Manifest.permission.RECORD_AUDIO}))) {
                        mBinding.volumeView
                                .setImageResource(R.drawable.ic_sc1_volume_unavailable);
                        needRecheckAudioPermission = true;
                    } else {
                        mBinding.volumeView.setImageResource(R.drawable.ic_sc1_volume_up);
                        needRecheckAudioPermission = false;
                    }
                } else {
                    mBinding.volumeView.setVisibility(View.GONE);
                }
            }

            // Without a device id, both icons are disabled and dimmed to 38 percent opacity, so
            // neither the menu nor the audio action can run with no device.
            if (TextUtils.isEmpty(mRealDeviceId)) {
                mBinding.menuView.setEnabled(false);
                mBinding.volumeView.setEnabled(false);
                mBinding.menuView.setAlpha(0.38f);
                mBinding.volumeView.setAlpha(0.38f);
            } else {
                mBinding.menuView.setEnabled(true);
                mBinding.volumeView.setEnabled(true);
                mBinding.menuView.setAlpha(1f);
                mBinding.volumeView.setAlpha(1f);

                // The audio output item is removed from the menu behind the menu icon because the
                // volume icon beside it already offers that action.
                setMenuViewOnClickListener(mBinding.menuView).getMenu().removeItem(R.id.menu_audio_output);
            }
        }
    }

    /**
     * Missing arguments leave the id null and mQsType 0 from the constructor, while a bundle
     * without device_id yields an empty string. Both cases make refreshToolbar disable the icons
     * and make handleDeviceListChanged do nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.d(TAG, "onCreate" + this.hashCode() + ", save null:"
                + (savedInstanceState == null));

        final Bundle arguments = getArguments();
        if (arguments != null) {
            mRealDeviceId = arguments.getString("device_id", "");
            mQsType = arguments.getInt("feature_id");
            DebugLog.appendAndLog(new StringBuilder("onCreate deviceId ").append(mRealDeviceId)
                    .append(", mQsType:"), mQsType, TAG);
        }

        // The enter transition waits for the outgoing transition to finish instead of overlapping
        // it.
        setAllowEnterTransitionOverlap(false);
        setSharedElementEnterTransition(createSharedElementTransition());
        setEnterTransition(createEnterTransition());

        if (savedInstanceState != null) {
            // A failed restore is logged and swallowed, and mHome then falls through to a newly
            // created instance.
            try {
                mHome = getChildFragmentManager().getFragment(savedInstanceState, TAG_MAIN);
                MotoDesktopLog.d(TAG, "onCreate mHome:" + mHome);
            } catch (Exception e) {
                MotoDesktopLog.e(TAG,
                        "onCreate getFragment from savedInstanceState failed.", e);
            }
        }

        if (mHome == null) {
            mHome = MainFragment.newInstance(mRealDeviceId, mQsType);
        }

        mPermissionResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult o) -> {
                    onActivityResultReceived(o);
                });
    }

    /**
     * Used only on regular layouts, where onViewCreated adds the menu provider. The menu is
     * cleared first so repeated invalidations do not stack items. It stays empty while the device
     * list is empty or no current device is known.
     */
    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        menu.clear();
        final RemoteClientManager deviceStateListRepository = RemoteClientManager.getInstance();
        if (deviceStateListRepository.deviceList.isEmpty() || currentDevice == null) {
            return;
        }
        menuInflater.inflate(R.menu.sc2_toolbar_devices, menu);
        if (FeatureFlags.hideAudioOutput) {
            menu.findItem(R.id.menu_audio_output).setVisible(false);
        } else {
            // This mirrors the volume icon rule in refreshToolbar: the item is hidden for a device
            // without wsFound or with os 2.
            if (currentDevice != null && (!currentDevice.wsFound || currentDevice.os == 2)) {
                menu.findItem(R.id.menu_audio_output).setVisible(false);
            } else {
                MenuItem audioMenu = menu.findItem(R.id.menu_audio_output);
                if (Utils.hasActiveService() && (!Utils.hasActiveService()
                        || !PermissionHelper.hasPermissions(MobileDesktopApplication.instance,
                        new String[]{Manifest.permission.RECORD_AUDIO}))) {
                    audioMenu.setIcon(R.drawable.ic_sc1_volume_unavailable);
                    needRecheckAudioPermission = true;
                } else {
                    audioMenu.setIcon(R.drawable.ic_sc1_volume_up);
                    needRecheckAudioPermission = false;
                }
            }
        }
    }

    /**
     * Each required child is looked up, and a NullPointerException naming the missing resource is
     * thrown when one is absent, so a bad layout fails here rather than at a later use.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_nav, container, false);

        Group group = (Group) ViewBindings.findChildViewById(root, R.id.commonToolbar);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.commonToolbar));
        }

        View eduToolbar = ViewBindings.findChildViewById(root, R.id.eduToolbar);
        if (eduToolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.eduToolbar));
        }
        LinearLayout eduLayout = (LinearLayout) eduToolbar;
        if ((TextView) ViewBindings.findChildViewById(eduToolbar, R.id.skip_tv) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + eduToolbar.getResources().getResourceName(R.id.skip_tv));
        }
        LottieLayoutHolder lottieHolder = new LottieLayoutHolder(eduLayout);

        if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.fragmentToolbar) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.fragmentToolbar));
        }

        if ((FrameLayout) ViewBindings.findChildViewById(root, R.id.main_navigation) == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.main_navigation));
        }

        ImageView menuView = (ImageView) ViewBindings.findChildViewById(root, R.id.menu);
        if (menuView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.menu));
        }

        LinearLayout rootLayout = (LinearLayout) root;
        ImageView volumeView = (ImageView) ViewBindings.findChildViewById(root, R.id.volumn);
        if (volumeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.volumn));
        }

        mBinding = new DeviceNavBinding(rootLayout, group, lottieHolder, menuView,
                rootLayout, volumeView);

        mVm = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        mViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        // Observers follow the view lifecycle, so they stop before onDestroyView nulls mBinding.
        mVm.firstEnter.observe(getViewLifecycleOwner(),
                firstEnter -> onFirstEnterChanged((Boolean) firstEnter));
        // Seeded from the stored preference after the observer is attached; the default is true
        // when the key was never written.
        mVm.firstEnter.update(MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                .getBoolean("devices_first_enter", true));
        mVm.pairedDevices.observe(getViewLifecycleOwner(),
                devices -> handleDeviceListChanged((List<PairedDeviceConnectStateModel>) devices));
        return mBinding.root;
    }

    /**
     * Undoes the view-time registrations: the menu provider, the service status listener and the
     * back listener on the shared toolbar. A null toolbar is tolerated. currentDevice is reset so
     * the next view recomputes it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        currentDevice = null;
        removeMenuProvider();
        AppStreamHelper.getInstance(getActivity()).removeServiceStatusListener(mServiceStatusListener);

        final DashBoardCustomToolbarImpl customToolbar = getToolBar();
        if (customToolbar != null) {
            customToolbar.clearNavigationClickListener(mBackClickListener);
            customToolbar.refreshToolbar();
        }
        mBinding = null;
    }

    @Override
    public void onMenuClosed(@NonNull Menu menu) {

    }

    /**
     * Returns true only for the two handled items. Device settings also needs a current device;
     * otherwise false leaves the item to other handlers.
     */
    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        if (menuItemId == R.id.menu_audio_output) {
            onAudioOutputClicked();
            return true;
        }

        if (menuItemId == R.id.menu_device_settings && currentDevice != null) {
            Bundle bundle = new Bundle();
            bundle.putString("device_id", currentDevice.deviceId);
            // Passes the list entry's own id rather than mRealDeviceId, since the two are only
            // matched through isSameDevice.
            NavController quickSetting = NavHostFragment.findNavController(this);
            quickSetting.navigate(R.id.quickSetting, bundle, null, null);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MotoDesktopLog.d(TAG, "onPause:" + this.hashCode());
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog.d(TAG, "onResume:" + this.hashCode());
        checkRefreshAudioMenuIcon();
    }

    /**
     * Saves mHome only when it is added, because putFragment requires a fragment that belongs to
     * this fragment manager.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MotoDesktopLog.d(TAG, "onSaveInstanceState" + this.hashCode());

        if (mHome != null && mHome.isAdded()) {
            getChildFragmentManager().putFragment(outState, TAG_MAIN, mHome);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MotoDesktopLog.d(TAG, "onViewCreated: " + this.hashCode());

        // The menu provider is added only on regular layouts, where refreshToolbar uses the shared
        // toolbar rather than the inline menu icon.
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            addMenuProvider();
        }
        // Holds the enter transition until startPostponedEnterTransition is called.
        postponeEnterTransition();
    }

    /**
     * Base-class hook that redraws the toolbar on demand, for example after a screen-shape change.
     */
    @Override
    public void refreshCommonUI() {
        refreshToolbar();
    }

    /**
     * Registered in onFirstEnterChanged and removed in onDestroyView through AppStreamHelper.
     */
    private final ClientConnectionListener mServiceStatusListener =
            new RemoteClientListenerAdapter(this, 4);
}
