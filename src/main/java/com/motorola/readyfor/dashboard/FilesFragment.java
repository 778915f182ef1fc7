/*
 * Builds and runs the dashboard's Files screen, which has file-category rows, a strip of paired
 * devices, a recent-files card and a photo-gallery card. onCreateView checks that every required
 * child view exists and builds the binding. onViewCreated wires the adapters, click listeners and
 * LiveData observers, registers three listeners in DocumentRegistry and starts both no-paging
 * requests. Results and device changes lead back to updateRecentPhotosUI and
 * updateConnectedDeviceUI, which pick which layout of each card is visible. Clicks either open the
 * shared files destination with a page_type, open AddDevicesActivity, or show a dialog for offline
 * devices. onDestroy detaches and shuts down everything that onViewCreated set up.
 */
package com.motorola.readyfor.dashboard;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DisplayItemDecoration;
import com.motorola.mobiledesktop.AppInfoBinding;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.SharehubFilesNoPagingRequest;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.SharehubFilesUtils;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FileCategoryAdapter;
import com.motorola.mobiledesktop.QuickSettingModelBuilder;
import com.motorola.mobiledesktop.RecentFilesAdapter;
import com.motorola.mobiledesktop.PairedDeviceAdapter;
import com.motorola.mobiledesktop.DialogDismissListener2;
import com.motorola.mobiledesktop.CloudConnectNoticeBinding;
import com.motorola.mobiledesktop.IndexedComparator;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.FilesFragmentTask;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.DevicesViewModel;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.FileItem;
import com.motorola.mobiledesktop.FilesClickListener;
import com.motorola.mobiledesktop.FilesFragmentCallback;
import com.motorola.mobiledesktop.SerialNumber;
import com.motorola.mobiledesktop.FragmentFilesBinding;
import androidx.navigation.NavController;
import com.motorola.mobiledesktop.SharehubFilesUICategoriesBean;
import com.motorola.mobiledesktop.FilesFragmentObserver;
import com.motorola.mobiledesktop.FilesRequestCallback;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.mobiledesktop.SearchViewLayoutListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.motorola.mobiledesktop.ClickActionListener4;
import com.motorola.mobiledesktop.DocumentRegistry;
import com.motorola.mobiledesktop.CallbackNotifier;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.PairServiceHelper;
import com.motorola.mobiledesktop.IndexedInvoker;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import com.motorola.readyfor.view.NoticeMountFailView;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Requires MobileDesktopApplication.instance to be set before construction, because the
 * mFileCategoryItemList initializer reads string resources through it.
 */
public class FilesFragment extends BaseDashBoardFragment {
    private static final String TAG = "FilesFragment";
    private FileCategoryAdapter adapter;
    private FragmentFilesBinding mBinding;
    /**
     * Built once per fragment instance and handed to the category adapter in onViewCreated.
     */
    private List<SharehubFilesUICategoriesBean> mFileCategoryItemList = getShareHubFilesUICategories();
    /**
     * The paired-device adapter holds this same list instance, so updateConnectedDeviceUI refills
     * it in place rather than replacing it.
     */
    private List<PairedDeviceConnectStateModel> mPairedDeviceList = new ArrayList<>();
    public PairedDeviceAdapter deviceAdapter;
    /**
     * Runs the two no-paging requests. It is shut down in onDestroy, so a fragment instance cannot
     * restart loading after it is destroyed.
     */
    protected ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * These four limits are static, so every instance shares them. onCreateView overwrites them
     * for the current screen (4, 2, 1, 1 normally and 6, 3, 3, 6 on a large foldable), and this
     * must happen before the init methods and the loaded callbacks read them.
     */
    private static int MAX_RECENT_FILES_TO_SHOW = 4;
    private static int MAX_RECENT_FILES_COL = 2;
    private static int MAX_PHOTO_GALLERY_SHOW = 1;
    private static int MAX_PHOTO_GALLERY_COL = 1;
    private RecentFilesAdapter mRecentUIAdapter;
    private RecentFilesAdapter mPhotoGalleryUIAdapter;
    private List<FileItem> mRecentFileList = new ArrayList<>();
    private List<FileItem> mPhotoGalleryList = new ArrayList<>();
    /**
     * Created lazily in initRecentFilesUI. The display limit is captured when the request is
     * built, so a later change to the static limits affects truncation in onRecentFilesLoaded but
     * does not affect this request.
     */
    public SharehubFilesNoPagingRequest mRecentRequest;
    public SharehubFilesNoPagingRequest mPhotoGalleryRequest;
    private DashboardViewModel mVM;
    private DevicesViewModel mViewModel;
    /**
     * Moves result delivery and category refreshes onto the main thread. Every message still
     * queued here is dropped in onDestroy.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the check-device dialog currently showing. onCheckDeviceDialogDismiss sets it
     * back to null.
     */
    private AlertDialog mAlertDialog;
    private RemoteClientManager mDeviceRepo = RemoteClientManager.getInstance();
    /**
     * These three listeners are added to DocumentRegistry in onViewCreated and removed in
     * onDestroy. Removal works only because the same field instances are passed both times.
     */
    private Function2 mMountedStatusListener = new SerialNumber(this, 0);
    private Function3 mFileStatusListener = new FilesRequestCallback(this);
    private Function1 mDeviceReadyStatusListener = new IndexedInvoker(this, 13);


    /**
     * Must run after mBinding exists and before requestTopData, which calls request3 on
     * mRecentRequest without a null check.
     */
    private void initRecentFilesUI() {
        mRecentUIAdapter = new RecentFilesAdapter(mRecentFileList);
        // The decoration is added on every call. This method runs once per view creation, and each
        // view creation brings a fresh RecyclerView.
        DisplayItemDecoration itemDecoration = new DisplayItemDecoration(this, 2);
        mBinding.recentFilesRv.addItemDecoration(itemDecoration);
        // The span count comes from the static limit chosen in onCreateView: 2 columns normally
        // and 3 on a large foldable.
        mBinding.recentFilesRv.setLayoutManager(new GridLayoutManager(getActivity(), MAX_RECENT_FILES_COL));
        mBinding.recentFilesRv.setAdapter(mRecentUIAdapter);
        mRecentUIAdapter.itemListener = new FilesFragmentCallback(this, 2);
        // The request survives view recreation on the same fragment instance, so it is reused
        // rather than rebuilt. The 0 passed next is the category requested for recent files.
        if (mRecentRequest == null) {
            mRecentRequest = new SharehubFilesNoPagingRequest(mExecutor,
                    0, MAX_RECENT_FILES_TO_SHOW,
                    new FilesFragmentCallback(this, 3));
        }
    }

    /**
     * Mirrors initRecentFilesUI for the gallery card, but adds no item decoration. It requests
     * category 7, the same value btnJumpPhotos later passes as page_type.
     */
    private void initPhotoGalleryUI() {
        mPhotoGalleryUIAdapter = new RecentFilesAdapter(mPhotoGalleryList);
        mPhotoGalleryUIAdapter.itemListener = new FilesFragmentCallback(this, 0);
        mBinding.photogalleryFilesRv.setLayoutManager(new GridLayoutManager(getActivity(), MAX_PHOTO_GALLERY_COL));
        mBinding.photogalleryFilesRv.setAdapter(mPhotoGalleryUIAdapter);
        if (mPhotoGalleryRequest == null) {
            mPhotoGalleryRequest = new SharehubFilesNoPagingRequest(mExecutor,
                    7, MAX_PHOTO_GALLERY_SHOW,
                    new FilesFragmentCallback(this, 1));
        }
    }

    /**
     * Added to deviceRv in onViewCreated and removed in onDestroyView. Keeping it in a final field
     * lets the removal find the same instance.
     */
    private final View.OnLayoutChangeListener mRvWidthListener = new SearchViewLayoutListener(this, 0);

    private void updateSearchEntranceEnabled() {
    }

    /**
     * Returns a new list on each call, with five entries in fixed order whose category codes are 1
     * to 5. onCategoryItemClick passes the tapped code straight through as page_type, so these
     * codes must match what the shared files destination expects.
     */
    public static List<SharehubFilesUICategoriesBean> getShareHubFilesUICategories() {
        List<SharehubFilesUICategoriesBean> categoryList = new ArrayList<>();
        SharehubFilesUICategoriesBean imagesBean = new SharehubFilesUICategoriesBean();
        imagesBean.title = MobileDesktopApplication.instance.getString(R.string.images);
        imagesBean.category = 1;
        categoryList.add(imagesBean);
        SharehubFilesUICategoriesBean videosBean = new SharehubFilesUICategoriesBean();
        videosBean.title = MobileDesktopApplication.instance.getString(R.string.videos);
        videosBean.category = 2;
        categoryList.add(videosBean);
        SharehubFilesUICategoriesBean documentsBean = new SharehubFilesUICategoriesBean();
        documentsBean.title = MobileDesktopApplication.instance.getString(R.string.documents);
        documentsBean.category = 3;
        categoryList.add(documentsBean);
        SharehubFilesUICategoriesBean audioBean = new SharehubFilesUICategoriesBean();
        audioBean.title = MobileDesktopApplication.instance.getString(R.string.audio);
        audioBean.category = 4;
        categoryList.add(audioBean);
        SharehubFilesUICategoriesBean downloadBean = new SharehubFilesUICategoriesBean();
        downloadBean.title = MobileDesktopApplication.instance.getString(R.string.downloads);
        downloadBean.category = 5;
        categoryList.add(downloadBean);
        return categoryList;
    }

    /**
     * Both requests must already exist. They are created in initRecentFilesUI and
     * initPhotoGalleryUI, which is why onViewCreated calls this last.
     */
    public void requestTopData() {
        mRecentRequest.request3();
        mPhotoGalleryRequest.request3();
    }

    /**
     * Dims the category list to 38% opacity unless at least one supported client reports wsFound.
     * For example, with two supported clients where only the second is found, the flag becomes
     * true and the alpha is 1.0. With an empty list the flag stays false and the list is dimmed.
     */
    public void applyFileCategoryAlpha() {
        boolean isSupportedDeviceConnected = false;
        List<PairedDeviceConnectStateModel> supportedPairedDeviceList =
                SharehubFilesUtils.getSupportedClients();
        for (PairedDeviceConnectStateModel device : supportedPairedDeviceList) {
            if (device.wsFound) {
                isSupportedDeviceConnected = true;
            }
        }
        if (isSupportedDeviceConnected) {
            mBinding.fileCategoriesRv.setAlpha(1.0f);
        } else {
            mBinding.fileCategoriesRv.setAlpha(0.38f);
        }
    }

    /**
     * Posting to the main handler means the work runs on the UI thread later, even when the caller
     * is on another thread. The post is cancelled if onDestroy clears the handler first.
     */
    private void updateFileCategoryRvUI() {
        mMainHandler.post(new SwitchRunnable2(this, 17));
    }

    /**
     * The null check covers calls that arrive after onDestroy has cleared mBinding. Past that
     * check, deviceAdapter must already have been created in onViewCreated.
     */
    public final void updateConnectedDeviceUI() {
        if (mBinding == null) {
            return;
        }
        mPairedDeviceList.clear();
        List<PairedDeviceConnectStateModel> supportedDevices = SharehubFilesUtils.getSupportedClients();
        mPairedDeviceList.addAll(supportedDevices);
        // With no supported clients, the "no device" row replaces the device strip. Tapping that
        // row leads to adding a device.
        if (!mPairedDeviceList.isEmpty()) {
            mBinding.noDeviceLl.setVisibility(View.GONE);
            mBinding.deviceRv.setVisibility(View.VISIBLE);
            deviceAdapter.deviceList = mPairedDeviceList;
            deviceAdapter.notifyDataSetChanged();
        } else {
            mBinding.noDeviceLl.setVisibility(View.VISIBLE);
            mBinding.deviceRv.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of four states for the gallery card from getUnsupportedClients. The states are: no
     * clients, so the intro is shown; every client's version is unsupported, so the compatibility
     * notice is shown; at least one supported-version client is found, so photos or the empty
     * animation are shown; otherwise the offline hint with a dimmed icon is shown. Example: client
     * A has an old version and client B a supported one that is not found. The text names A,
     * hasLowVersionDevice becomes false and hasConnected stays false, so the offline branch runs.
     */
    private void updatePhotoGalleryUI() {
        boolean hasLowVersionDevice = true;
        boolean hasConnected = false;
        boolean isEmpty = false;
        ArrayList<PairedDeviceConnectStateModel> unsupportedDevices =
                SharehubFilesUtils.getUnsupportedClients();
        isEmpty = unsupportedDevices.isEmpty();
        if (!isEmpty) {
            for (final PairedDeviceConnectStateModel device : unsupportedDevices) {
                // For each unsupported-version client the compatibility text is rewritten, so the
                // last such client in the list is the one named. The continue skips the line
                // below, so only a supported-version client can clear hasLowVersionDevice.
                if (!SharehubFilesUtils.isVersionSupported(device)) {
                    mBinding.photoGalleryCompatibilityTv.setText(String.format(getString(R.string.to_use_this_feature), device.deviceName));
                    continue;
                } else if (device.wsFound) {
                    hasConnected = true;
                }
                hasLowVersionDevice = false;
            }
        }
        if (isEmpty) {
            mBinding.photoGalleryDefaultLl.setVisibility(View.VISIBLE);
            mBinding.photogalleryCv.setVisibility(View.GONE);
            mBinding.photoGalleryCompatibilityLl.setVisibility(View.GONE);
            mBinding.phoneGalleryIv.setVisibility(View.VISIBLE);
            mBinding.phoneGalleryIv.setAlpha(1.0f);
            mBinding.photoGalleryNoDateView.setVisibility(View.GONE);
            mBinding.phoneGalleryDesc.setText(R.string.photo_gallery_desc);
        } else if (hasLowVersionDevice) {
            mBinding.photoGalleryDefaultLl.setVisibility(View.GONE);
            mBinding.photogalleryCv.setVisibility(View.GONE);
            mBinding.photoGalleryCompatibilityLl.setVisibility(View.VISIBLE);
        } else if (hasConnected) {//the device is high version and connected,check if any photos
            // mPhotoGalleryList can hold only null entries, which are added by
            // onPhotoGalleryLoaded while a refresh is pending. That still counts as non-empty
            // here, so the card is shown.
            if (!mPhotoGalleryList.isEmpty()) { // have photos
                mBinding.photoGalleryCompatibilityLl.setVisibility(View.GONE);
                mBinding.photoGalleryDefaultLl.setVisibility(View.GONE);
                mBinding.photogalleryCv.setVisibility(View.VISIBLE);
                mPhotoGalleryUIAdapter.notifyDataSetChanged();
            } else {// no photos
                mBinding.photoGalleryCompatibilityLl.setVisibility(View.GONE);
                mBinding.photoGalleryDefaultLl.setVisibility(View.VISIBLE);
                mBinding.photogalleryCv.setVisibility(View.GONE);
                mBinding.phoneGalleryIv.setVisibility(View.GONE);
                mBinding.photoGalleryNoDateView.setVisibility(View.VISIBLE);
                mBinding.phoneGalleryDesc.setText(R.string.no_photos_yet);
            }
        } else { // the device is high version and detached already
            mBinding.photoGalleryCompatibilityLl.setVisibility(View.GONE);
            mBinding.photoGalleryDefaultLl.setVisibility(View.VISIBLE);
            mBinding.photogalleryCv.setVisibility(View.GONE);
            mBinding.phoneGalleryIv.setVisibility(View.VISIBLE);
            // An icon at 38% opacity marks the devices as offline. The no-client branch above
            // resets the icon to full opacity, because the same view is reused across state
            // changes.
            mBinding.phoneGalleryIv.setAlpha(0.38f);
            mBinding.photoGalleryNoDateView.setVisibility(View.GONE);
            mBinding.phoneGalleryDesc.setText(R.string.device_offline_file_remind_photos);
        }
    }

    /**
     * Same four-state choice as updatePhotoGalleryUI, applied to the recent-files card and driven
     * by getSupportedClients instead. With no clients the intro is shown; with only unsupported
     * versions the compatibility notice is shown; with a found supported-version client the files
     * or the empty animation are shown; otherwise the offline hint is shown.
     */
    private void updateRecentFilesUI() {
        boolean hasLowVersionDevice = true;
        boolean hasConnected = false;
        boolean isEmpty = false;
        ArrayList<PairedDeviceConnectStateModel> supportedDevices = SharehubFilesUtils.getSupportedClients();
        isEmpty = supportedDevices.isEmpty();
        if (!isEmpty) {
            for (final PairedDeviceConnectStateModel device : supportedDevices) {
                if (!SharehubFilesUtils.isVersionSupported(device)) {
                    mBinding.recentFilesCompatibilityTv.setText(String.format(getString(R.string.to_use_this_feature), device.deviceName));
                    continue;
                } else if (device.wsFound) {
                    hasConnected = true;
                }
                hasLowVersionDevice = false;
            }
        }
        if (isEmpty) {
            mBinding.recentFileDefaultLl.setVisibility(View.VISIBLE);
            mBinding.recentFileCv.setVisibility(View.GONE);
            mBinding.recentFilesCompatibilityLl.setVisibility(View.GONE);
            mBinding.recentFileIv.setVisibility(View.VISIBLE);
            mBinding.recentFileIv.setAlpha(1.0f);
            mBinding.recentFileNoDateView.setVisibility(View.GONE);
            mBinding.recentFileDesc.setText(R.string.recent_files_desc);
        } else if (hasLowVersionDevice) {
            mBinding.recentFileDefaultLl.setVisibility(View.GONE);
            mBinding.recentFileCv.setVisibility(View.GONE);
            mBinding.recentFilesCompatibilityLl.setVisibility(View.VISIBLE);
        } else if (hasConnected) {//the device is high version and connected,check if any recent files
            // A list filled with null entries while needsRefresh is set counts as non-empty, so
            // the card shows instead of the empty animation.
            if (!mRecentFileList.isEmpty()) { // have recent files
                mBinding.recentFilesCompatibilityLl.setVisibility(View.GONE);
                mBinding.recentFileDefaultLl.setVisibility(View.GONE);
                mBinding.recentFileCv.setVisibility(View.VISIBLE);
                mRecentUIAdapter.notifyDataSetChanged();
            } else {// no recent files
                mBinding.recentFilesCompatibilityLl.setVisibility(View.GONE);
                mBinding.recentFileDefaultLl.setVisibility(View.VISIBLE);
                mBinding.recentFileCv.setVisibility(View.GONE);
                mBinding.recentFileIv.setVisibility(View.GONE);
                mBinding.recentFileNoDateView.setVisibility(View.VISIBLE);
                mBinding.recentFileDesc.setText(R.string.no_recent_files_yet);
            }
        } else { // the device is high version and detached already
            mBinding.recentFilesCompatibilityLl.setVisibility(View.GONE);
            mBinding.recentFileDefaultLl.setVisibility(View.VISIBLE);
            mBinding.recentFileCv.setVisibility(View.GONE);
            mBinding.recentFileIv.setVisibility(View.VISIBLE);
            mBinding.recentFileIv.setAlpha(0.38f);
            mBinding.recentFileNoDateView.setVisibility(View.GONE);
            mBinding.recentFileDesc.setText(R.string.device_offline_file_recent_files);
        }
    }

    /**
     * Every data and device change path ends here, so both cards are always re-evaluated together.
     */
    private void updateRecentPhotosUI() {
        updatePhotoGalleryUI();
        updateRecentFilesUI();
    }

    /*
    update view and data after new devices added;
     */
    public void onConnectedDeviceChanged(List<PairedDeviceConnectStateModel> deviceList) {
        // The deviceList argument is not read. Each step below reloads device state from
        // SharehubFilesUtils itself.
        updateConnectedDeviceUI();
        updateFileCategoryRvUI();
        updateRecentPhotosUI();
        updateSearchEntranceEnabled();
    }

    public void onCategoryListChanged(List<String> categoryList) {
        // Visibility of the cloud connection notice card is decided by DashboardUtils from the
        // given category names. This is only reached through the observer registered when the
        // notice has not been shown yet.
        DashboardUtils.updateCardVisibility(mBinding.cloudConnectionNotice, categoryList);
    }

    public void onPhotoGalleryCardClick(View view) {
        btnJumpPhotos();
    }

    public void onPhotoGalleryItemClick(FileItem item) {
        btnJumpPhotos();
    }

    public void onPhotoGalleryTextClick(View view) {
        btnJumpPhotos();
    }

    /**
     * Recent files, the files card and a single recent file all open the shared files destination
     * with page type 0, not at the tapped item.
     */
    public void onRecentFilesClick(View view) {
        btnJumpFile(0);
    }

    public void onFilesCardClick(View view) {
        btnJumpFile(0);
    }

    public void onRecentFileItemClick(FileItem item) {
        btnJumpFile(0);
    }

    /**
     * The code comes from getShareHubFilesUICategories, so it is 1 to 5.
     */
    public void onCategoryItemClick(SharehubFilesUICategoriesBean category) {
        btnJumpFile(category.category);
    }

    /**
     * The event is logged before any checks, so it is counted even when the result is the
     * add-device screen or the offline dialog. There are three outcomes. With no paired device at
     * all, or no supported client, AddDevicesActivity opens. When every supported client lacks
     * wsFound, the dialog opens. Otherwise navigation opens with an empty device_id. Example: two
     * supported clients, both not found, gives the dialog with openFrom equal to what.
     */
    private void btnJumpFile(int what) {
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("files_access");
        List<PairedDeviceConnectStateModel> deviceList = SharehubFilesUtils.getSupportedClients();
        boolean isAllDeviceOffline = true;
        for (PairedDeviceConnectStateModel device : deviceList) {
            if (device.wsFound) {
                isAllDeviceOffline = false;
            }
        }
        if (noDevicePaired() || deviceList.isEmpty()) {
            Intent intent = new Intent(getActivity(), AddDevicesActivity.class);
            startActivity(intent);
        } else {
            if (isAllDeviceOffline) {
                createCheckDeviceDialog(what, "");
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("page_type", what);
                bundle.putString("device_id", "");
                // findNavController throws IllegalStateException when no NavController is found,
                // and navigate throws when the destination cannot be reached from the current one.
                // Both are logged here instead of crashing the click.
                try {
                    NavHostFragment.findNavController(FilesFragment.this).navigate(R.id.sharehubFilesUI, bundle, null, null);
                } catch (Exception ex) {
                    MotoDesktopLog.errorWithThrowable(TAG, "navigate to sharehubFilesUI failed", ex);
                }
            }
        }
    }

    /**
     * Same three-way decision as btnJumpFile, but based on getUnsupportedClients and fixed to page
     * type 7. Unlike btnJumpFile, the analytics event is logged only when navigation is attempted,
     * and device_id is left out of the bundle.
     */
    private void btnJumpPhotos() {
        List<PairedDeviceConnectStateModel> deviceList = SharehubFilesUtils.getUnsupportedClients();
        boolean isAllDeviceOffline = true;
        for (final PairedDeviceConnectStateModel device : deviceList) {
            if (device.wsFound) {
                isAllDeviceOffline = false;
            }
        }
        if (noDevicePaired() || deviceList.isEmpty()) {
            Intent intent = new Intent(getActivity(), AddDevicesActivity.class);
            startActivity(intent);
        } else {
            if (isAllDeviceOffline) {
                createCheckDeviceDialog(7, "");
            } else {
                Analytics2.getInstance(getContext()).logEvent("ph");
                Bundle bundle = new Bundle();
                bundle.putInt("page_type", 7);
                try {
                    NavHostFragment.findNavController(FilesFragment.this).navigate(R.id.sharehubFilesUI, bundle, null, null);
                } catch (Exception ex) {
                    MotoDesktopLog.errorWithThrowable(TAG, "navigate to sharehubFilesUI (gallery) failed", ex);
                }
            }
        }
    }

    /**
     * The capability built with code 8 drives both the navigation and the analytics callback,
     * which is posted to the analytics handler rather than run inline.
     */
    public void onSendToHubClick(View view) {
        DeviceCapability dCap = new QuickSettingModelBuilder(8).build();
        final QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
        final NavController controller = NavHostFragment.findNavController(this);
        // getClass() on the navigator throws NullPointerException right away if
        // getForceEduInstance returned null. The static jump call itself does not use the
        // instance.
        navigator.getClass();
        QuickSettingsNavigator.jumpFromList2(controller, null, dCap, null);
        Analytics2 analytics = Analytics2.getInstance(getContext());
        analytics.handler.post(new CallbackNotifier(analytics, dCap.serviceId, dCap.realDeviceId, 17));
    }

    /**
     * Same jump as onSendToHubClick with capability code 10. The three analytics events here are
     * logged synchronously.
     */
    public void onShareHubClick(View view) {
        DeviceCapability dCap = new QuickSettingModelBuilder(10).build();
        final QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
        final NavController controller = NavHostFragment.findNavController(this);
        navigator.getClass();
        QuickSettingsNavigator.jumpFromList2(controller, null, dCap, null);
        MotoDesktopLog.info(TAG, "big_data. start sharehub from Fils.");
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("sha_hb");
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("su_sha_hb");
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("sh_hub");
    }

    /**
     * An offline device opens the dialog with its own id. Because the id is non-empty,
     * createDialogView uses the single-device wording and the button re-invites only this device.
     */
    public void onDeviceItemClick(PairedDeviceConnectStateModel item) {
        if (!item.wsFound) {
            createCheckDeviceDialog(6, item.realDeviceId);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("page_type", 6);
            bundle.putString("device_id", item.realDeviceId);
            try {
                NavHostFragment.findNavController(FilesFragment.this).navigate(R.id.sharehubFilesUI, bundle, null, null);
            } catch (Exception ex) {
                MotoDesktopLog.errorWithThrowable(TAG, "navigate to sharehubFilesUI failed", ex);
            }
        }
    }

    public void onAddDeviceClick(View view) {
        Intent intent = new Intent(getActivity(), AddDevicesActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because it changes a list an adapter is bound to. The input is
     * copied before sorting, so the caller's list is left as it is. If the converted list is empty
     * while the request still needs a refresh, MAX_RECENT_FILES_TO_SHOW null entries are added
     * instead. If there are more files than the limit, only the first ones in sorted order are
     * kept: nine files with a limit of 4 keep the first four.
     */
    public void onRecentFilesLoaded(List items) {
        mRecentFileList.clear();
        ArrayList sortedItems = new ArrayList<>(items);
        sortedItems.sort(new IndexedComparator(27));
        List<FileItem> fileItems = SharehubFilesUtils.convertToFileItems(sortedItems);
        if (fileItems.isEmpty() && mRecentRequest.needsRefresh) {
            for (int i = 0; i < MAX_RECENT_FILES_TO_SHOW; i++) {
                mRecentFileList.add(null);
            }
        } else if (fileItems.size() > MAX_RECENT_FILES_TO_SHOW) {
            int displayTotal = MAX_RECENT_FILES_TO_SHOW;
            mRecentFileList.addAll(fileItems.subList(0, displayTotal));
        } else {
            mRecentFileList.addAll(fileItems);
        }
        updateRecentPhotosUI();
    }

    /**
     * Called off the main thread by the request path. The handler post moves the work onto the UI
     * thread, and onDestroy discards it if it has not run yet.
     */
    public void onRecentFilesPosted(List items) {
        mMainHandler.post(new FilesFragmentTask(this, items, 0));
    }

    /**
     * Same filling rules as onRecentFilesLoaded, but capped at MAX_PHOTO_GALLERY_SHOW: one entry
     * normally and six on a large foldable.
     */
    public void onPhotoGalleryLoaded(List items) {
        mPhotoGalleryList.clear();
        ArrayList sortedItems = new ArrayList<>(items);
        sortedItems.sort(new IndexedComparator(27));
        List<FileItem> fileItems = SharehubFilesUtils.convertToFileItems(sortedItems);
        if (fileItems.isEmpty() && mPhotoGalleryRequest.needsRefresh) {
            for (int i = 0; i < MAX_PHOTO_GALLERY_SHOW; i++) {
                mPhotoGalleryList.add(null);
            }
        } else if (fileItems.size() > MAX_PHOTO_GALLERY_SHOW) {
            int displayTotal = MAX_PHOTO_GALLERY_SHOW;
            mPhotoGalleryList.addAll(fileItems.subList(0, displayTotal));
        } else {
            mPhotoGalleryList.addAll(fileItems);
        }
        updateRecentPhotosUI();
    }

    public void onPhotoGalleryPosted(List items) {
        mMainHandler.post(new FilesFragmentTask(this, items, 1));
    }

    /**
     * Both status arguments are ignored. Any such callback re-runs both requests.
     */
    public Unit onRequestTopDataRequested(String statusTitle, String statusSubTitle) {
        requestTopData();
        return null;
    }

    /**
     * z selects the single-device wording. It is true when a device id is given, or, with no id,
     * when the relevant list holds exactly one client: the unsupported list for openFrom 7 and the
     * supported list otherwise. Example: openFrom 0, no id, three supported clients gives z false,
     * so the "devices are offline" title, text and "check for devices" button are used.
     */
    private View createDialogView(int openFrom, String deviceId) {
        AppInfoBinding inflate = AppInfoBinding.inflate(LayoutInflater.from(getContext()));
        boolean noDeviceId = TextUtils.isEmpty(deviceId);
        boolean z = !noDeviceId;
        if (noDeviceId) {
            if (openFrom == 7) {
                if (SharehubFilesUtils.getUnsupportedClients().size() == 1) {
                    z = true;
                }
            } else if (SharehubFilesUtils.getSupportedClients().size() == 1) {
                z = true;
            }
        }
        TextView button = (TextView) inflate.actionButton;
        // The button handler gets deviceId and openFrom so that onCheckDeviceButtonClick
        // re-invites the same set of devices this dialog describes.
        button.setOnClickListener((View.OnClickListener)
                new ClickActionListener4(this, deviceId, openFrom, 3));
        int title = z ? R.string.check_device_status_title : R.string.device_are_offline;
        ((TextView) inflate.titleView).setText(title);
        int des = z ? R.string.feature_offline_guide : R.string.device_are_offline_des;
        ((TextView) inflate.descriptionView).setText(des);
        button.setText(z ? R.string.check_device_status_btn : R.string.check_for_devices);
        return (LinearLayout) inflate.root;
    }

    /**
     * With an id, only that client is invited, and only if RemoteClientManager still knows it.
     * Without an id, every client in the relevant list that lacks wsFound is invited, and null
     * entries or unknown ids are skipped. Found clients are never re-invited.
     */
    public void onCheckDeviceButtonClick(String deviceId, int openFrom, View view) {
        if (!TextUtils.isEmpty(deviceId)) {
            RemoteClient remoteDevice1 = mDeviceRepo.getRemoteClient2(deviceId);
            if (remoteDevice1 != null) {
                PairServiceHelper.getInstance(getContext()).inviteConnect2(remoteDevice1);
            }
        } else {
            ArrayList<PairedDeviceConnectStateModel> check = new ArrayList<>();
            if (openFrom == 7) {
                check.addAll(SharehubFilesUtils.getUnsupportedClients());
            } else {
                check.addAll(SharehubFilesUtils.getSupportedClients());
            }
            for (PairedDeviceConnectStateModel device : check) {
                if (device != null && !device.wsFound) {
                    RemoteClient remoteDevice2 = mDeviceRepo.getRemoteClient2(device.realDeviceId);
                    if (remoteDevice2 != null) {
                        PairServiceHelper.getInstance(getContext()).inviteConnect2(remoteDevice2);
                    }
                }
            }
        }
        // mAlertDialog must be non-null here. It is assigned in createCheckDeviceDialog just
        // before the dialog is shown, and this button exists only inside that dialog.
        mAlertDialog.dismiss();
    }

    /**
     * Each call builds and shows a new dialog and overwrites mAlertDialog. The dismiss listener is
     * set so that the reference can be cleared afterwards.
     */
    private void createCheckDeviceDialog(int openFrom, String deviceId) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.MediumDialogTheme);
        builder.setView(createDialogView(openFrom, deviceId));
        builder.setOnDismissListener((DialogInterface.OnDismissListener)
                new DialogDismissListener2(this, 1));
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    public void onCheckDeviceDialogDismiss(DialogInterface dialogInterface) {
        mAlertDialog = null;
    }

    /**
     * Checks RemoteClientManager's whole device list, which is a separate check from the per-list
     * emptiness tests made alongside it.
     */
    private boolean noDevicePaired() {
        return mDeviceRepo.deviceList.isEmpty();
    }

    @Override
    public void refreshCommonUI() {
       refreshToolbar();
    }

    /**
     * On a non-foldable screen the toolbar shows its icon and search view. On a large foldable it
     * shows only the search view, and setNavigationViewVisibility gets the opposite pair of flags.
     * reset() runs first so that flags set for another screen do not carry over.
     */
    private void refreshToolbar() {

        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            DashBoardCustomToolbarImpl customToolbar = getToolBar();
            customToolbar.reset();
            customToolbar.showIcon = true;
            customToolbar.showSearchView = true;
            customToolbar.refreshToolbar();
            setNavigationViewVisibility(true, false);
        } else {
            DashBoardCustomToolbarImpl customToolbar = getToolBar();
            customToolbar.reset();
            customToolbar.showSearchView = true;
            customToolbar.refreshToolbar();
            setNavigationViewVisibility(false, true);
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing the menu means this screen adds no options-menu items. It is registered as a
        // menu provider only on non-foldable screens.
        menu.clear();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The limits must be set before inflation and before onViewCreated calls the init methods,
        // which build layout managers and requests from them.
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            addMenuProvider();
            MAX_RECENT_FILES_COL = 2;
            MAX_RECENT_FILES_TO_SHOW = 4;
            MAX_PHOTO_GALLERY_COL = 1;
            MAX_PHOTO_GALLERY_SHOW = 1;
        } else {
            MAX_RECENT_FILES_COL = 3;
            MAX_RECENT_FILES_TO_SHOW = 6;
            MAX_PHOTO_GALLERY_COL = 3;
            MAX_PHOTO_GALLERY_SHOW = 6;

        }
        // Binding to the XML layout.
        View view;
        // The foldable layout must define every id checked below, just as the standard layout
        // does, or view creation fails.
        if (DashboardUtils.isOnLargeFoldable2(getActivity())) {
            view = inflater.inflate(R.layout.fragment_files_fold, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_files, container, false);
        }
        // Every required child must exist; otherwise fail with the id of the first missing one.
        int id;
        // Each lookup stores its id before checking it, so a break leaves id holding the first
        // missing view. The code after the block turns that id into a resource name for the
        // exception. mountErrorView, photoGalleryLayout and recentFileLayout are required to exist
        // but are not kept in the binding.
        missingId: {
            id = R.id.clipboardLl;
            LinearLayout clipboardLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (clipboardLl == null) {
                break missingId;
            }
            id = R.id.cloudConnectionNotice;
            View cloudConnectionNoticeView = ViewBindings.findChildViewById(view, id);
            if (cloudConnectionNoticeView == null) {
                break missingId;
            }
            CloudConnectNoticeBinding cloudConnectionNotice = CloudConnectNoticeBinding.bind(cloudConnectionNoticeView);
            id = R.id.deviceRv;
            RecyclerView deviceRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (deviceRv == null) {
                break missingId;
            }
            id = R.id.fileCategoriesRv;
            RecyclerView fileCategoriesRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (fileCategoriesRv == null) {
                break missingId;
            }
            id = R.id.mountErrorView;
            if ((NoticeMountFailView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.noDeviceLl;
            LinearLayout noDeviceLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (noDeviceLl == null) {
                break missingId;
            }
            id = R.id.phoneGalleryDesc;
            TextView phoneGalleryDesc = (TextView) ViewBindings.findChildViewById(view, id);
            if (phoneGalleryDesc == null) {
                break missingId;
            }
            id = R.id.phoneGalleryIv;
            ImageView phoneGalleryIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (phoneGalleryIv == null) {
                break missingId;
            }
            id = R.id.photoGalleryCompatibilityLl;
            LinearLayout photoGalleryCompatibilityLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (photoGalleryCompatibilityLl == null) {
                break missingId;
            }
            id = R.id.photoGalleryCompatibilityTv;
            TextView photoGalleryCompatibilityTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (photoGalleryCompatibilityTv == null) {
                break missingId;
            }
            id = R.id.photoGalleryDefaultLl;
            LinearLayout photoGalleryDefaultLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (photoGalleryDefaultLl == null) {
                break missingId;
            }
            id = R.id.photoGalleryLayout;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.photoGalleryNoDateView;
            LottieAnimationView photoGalleryNoDateView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (photoGalleryNoDateView == null) {
                break missingId;
            }
            id = R.id.photogalleryCv;
            CardView photogalleryCv = (CardView) ViewBindings.findChildViewById(view, id);
            if (photogalleryCv == null) {
                break missingId;
            }
            id = R.id.photogalleryFilesRv;
            RecyclerView photogalleryFilesRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (photogalleryFilesRv == null) {
                break missingId;
            }
            id = R.id.recentFileCv;
            CardView recentFileCv = (CardView) ViewBindings.findChildViewById(view, id);
            if (recentFileCv == null) {
                break missingId;
            }
            id = R.id.recentFileDefaultLl;
            LinearLayout recentFileDefaultLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (recentFileDefaultLl == null) {
                break missingId;
            }
            id = R.id.recentFileDesc;
            TextView recentFileDesc = (TextView) ViewBindings.findChildViewById(view, id);
            if (recentFileDesc == null) {
                break missingId;
            }
            id = R.id.recentFileIv;
            ImageView recentFileIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (recentFileIv == null) {
                break missingId;
            }
            id = R.id.recentFileLayout;
            if ((CardView) ViewBindings.findChildViewById(view, id) == null) {
                break missingId;
            }
            id = R.id.recentFileNoDateView;
            LottieAnimationView recentFileNoDateView = (LottieAnimationView) ViewBindings.findChildViewById(view, id);
            if (recentFileNoDateView == null) {
                break missingId;
            }
            id = R.id.recentFilesCompatibilityLl;
            LinearLayout recentFilesCompatibilityLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (recentFilesCompatibilityLl == null) {
                break missingId;
            }
            id = R.id.recentFilesCompatibilityTv;
            TextView recentFilesCompatibilityTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (recentFilesCompatibilityTv == null) {
                break missingId;
            }
            id = R.id.recentFilesRv;
            RecyclerView recentFilesRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recentFilesRv == null) {
                break missingId;
            }
            // The cast assumes both layouts have a LinearLayout as their root. Any other root type
            // throws ClassCastException here.
            LinearLayout rootView = (LinearLayout) view;
            id = R.id.shareHubLl;
            LinearLayout shareHubLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (shareHubLl == null) {
                break missingId;
            }
            id = R.id.sharehubAndClipboardLl;
            LinearLayout sharehubAndClipboardLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (sharehubAndClipboardLl == null) {
                break missingId;
            }
            mBinding = new FragmentFilesBinding(rootView, clipboardLl, cloudConnectionNotice, deviceRv,
                    fileCategoriesRv, noDeviceLl, phoneGalleryDesc, phoneGalleryIv, photoGalleryCompatibilityLl,
                    photoGalleryCompatibilityTv, photoGalleryDefaultLl, photoGalleryNoDateView, photogalleryCv,
                    photogalleryFilesRv, recentFileCv, recentFileDefaultLl, recentFileDesc, recentFileIv,
                    recentFileNoDateView, recentFilesCompatibilityLl, recentFilesCompatibilityTv, recentFilesRv,
                    shareHubLl, sharehubAndClipboardLl);
            // Both ViewModels are scoped to the activity, so their LiveData is shared with other
            // fragments in the same activity and outlives this view.
            mVM = new ViewModelProvider((ViewModelStoreOwner) getActivity()).get(DashboardViewModel.class);
            mViewModel = new ViewModelProvider(
                    (ViewModelStoreOwner) requireActivity()).get(DevicesViewModel.class);
            // Returning the root view of the layout.
            return mBinding.rootView;
        }
        // Reached only through a break in the block above.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSearchEntranceEnabled();

        // The same empty-data animation file is played in both cards' empty states, and those
        // views stay hidden until an update method shows them.
        String path = getContext().getAssets().toString();
        String fileName = "ai_empty_data.json";
        Utils.playLottieAnimation(mBinding.recentFileNoDateView, path, fileName);
        Utils.playLottieAnimation(mBinding.photoGalleryNoDateView, path, fileName);

        // File Category
        adapter = new FileCategoryAdapter();
        // Adapters are attached before the observers below, because an observer can fire
        // immediately with the current value and then updates those adapters.
        adapter.items = mFileCategoryItemList;
        mBinding.fileCategoriesRv.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.fileCategoriesRv.setAdapter(adapter);
        adapter.listener = new FilesFragmentCallback(this, 4);

        // Paired device
        deviceAdapter = new PairedDeviceAdapter();
        deviceAdapter.deviceList = mPairedDeviceList;
        mBinding.deviceRv.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.deviceRv.setAdapter(deviceAdapter);
        mBinding.deviceRv.addOnLayoutChangeListener(mRvWidthListener);
        deviceAdapter.itemClickListener = new FilesFragmentCallback(this, 5);
        mBinding.noDeviceLl.setOnClickListener(new FilesClickListener(this, 6));
        mVM.pairedDevices.observe(getViewLifecycleOwner(), new FilesFragmentObserver(this, 0));

        // The device-list observer is registered only while the cloud connect notice has not been
        // shown yet.
        if (!Utils.hasShowedCloudConnectNotice()) {
            mViewModel.deviceList.observe(getViewLifecycleOwner(), new FilesFragmentObserver(this, 1));
        }

        mBinding.photoGalleryDefaultLl.setOnClickListener(new FilesClickListener(this, 0));
        mBinding.photogalleryCv.setOnClickListener(new FilesClickListener(this, 1));
        mBinding.recentFileDefaultLl.setOnClickListener(new FilesClickListener(this, 2));
        mBinding.recentFileCv.setOnClickListener(new FilesClickListener(this, 3));
        mBinding.shareHubLl.setOnClickListener(new FilesClickListener(this, 4));
        mBinding.clipboardLl.setOnClickListener(new FilesClickListener(this, 5));
        // The back-press callback is tied to the view lifecycle, so it is removed automatically
        // when the view is destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressHandler(this, 6));
        initRecentFilesUI();
        initPhotoGalleryUI();

        // The order matters. The requests must exist before a registry callback can trigger
        // requestTopData, and both adapters must exist before updateRecentPhotosUI calls
        // notifyDataSetChanged.
        DocumentRegistry.callbacks.add(mMountedStatusListener);
        DocumentRegistry.observers.add(mFileStatusListener);
        DocumentRegistry.handlers.add(mDeviceReadyStatusListener);
        updateRecentPhotosUI();
        requestTopData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows or hides the ShareHub and clipboard row to match the current setting, and changes
        // visibility only when it differs. This runs on every resume so that a setting changed
        // elsewhere takes effect on return.
        if (BoardUtils.isShareHubEnabled(MobileDesktopApplication.instance) && mBinding.sharehubAndClipboardLl.getVisibility() == View.GONE) {
            mBinding.sharehubAndClipboardLl.setVisibility(View.VISIBLE);
        } else if (!BoardUtils.isShareHubEnabled(MobileDesktopApplication.instance) && mBinding.sharehubAndClipboardLl.getVisibility() == View.VISIBLE) {
            mBinding.sharehubAndClipboardLl.setVisibility(View.GONE);
        }
        refreshToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including queued result
        // deliveries, so none of them runs against a cleared binding.
        mMainHandler.removeCallbacksAndMessages(null);
        // Clearing the executor and listener on each request keeps a result that arrives late from
        // reaching this fragment.
        if (mRecentRequest != null) {
            mRecentRequest.executor = null;
            mRecentRequest.listener = null;
        }
        if (mPhotoGalleryRequest != null) {
            mPhotoGalleryRequest.executor = null;
            mPhotoGalleryRequest.listener = null;
        }
        // Removal uses the same instances that onViewCreated added. Without this step the static
        // registry would keep referring to a destroyed fragment.
        DocumentRegistry.callbacks.remove(mMountedStatusListener);
        DocumentRegistry.observers.remove(mFileStatusListener);
        DocumentRegistry.handlers.remove(mDeviceReadyStatusListener);
        mExecutor.shutdown();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        // Cleared last, after the dialog is dismissed. From here on, updateConnectedDeviceUI
        // returns early.
        mBinding = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeMenuProvider();
        // onDestroyView runs before onDestroy, so mBinding is still set here and the width
        // listener can be removed from the old RecyclerView.
        mBinding.deviceRv.removeOnLayoutChangeListener(mRvWidthListener);
    }


}
