/*
 * Lists files and photos shared from paired devices, with a device filter row, a category row, a
 * breadcrumb path row for folder browsing, a grid or list file view, and a multi-select mode with
 * a bottom action bar. SharehubFilesViewModel holds the shared state: selected device, file type,
 * grid flag, selection map and the current MultiSharehubFilesRequest. requestData builds that
 * request, and its results come back through the LiveData observers registered in onViewCreated.
 * Device and file events from the static DocumentRegistry arrive through three listeners that are
 * added in onViewCreated and removed in onDestroyView. The adapters must exist before device data
 * and file requests are pushed into them, so onViewCreated builds the views first, then fills the
 * device list and requests files.
 */
package com.motorola.readyfor.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.RetransmitCache;
import com.motorola.mobiledesktop.ActionClickListener3;
import com.motorola.mobiledesktop.IndexedInvoker;
import com.motorola.mobiledesktop.SerialNumber;
import com.motorola.mobiledesktop.TripleArgDispatcher;
import com.motorola.mobiledesktop.UniqueAppFilter;
import com.motorola.mobiledesktop.ChannelHandler;
import com.motorola.mobiledesktop.ClickAction;
import com.motorola.mobiledesktop.ClickRouter;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DelegatingCallback;
import com.motorola.mobiledesktop.DeletedUriFilter;
import com.motorola.mobiledesktop.DeviceNameAdapter;
import com.motorola.mobiledesktop.DimensionConfig;
import com.motorola.mobiledesktop.DocumentRegistry;
import com.motorola.mobiledesktop.FileBreadcrumbAdapter;
import com.motorola.mobiledesktop.FileCategoryAdapter;
import com.motorola.mobiledesktop.FileItem;
import com.motorola.mobiledesktop.FileMergeFilter;
import com.motorola.mobiledesktop.FilesCallback;
import com.motorola.mobiledesktop.FragmentListTask;
import com.motorola.mobiledesktop.FragmentPhotoGalleryListBinding;
import com.motorola.mobiledesktop.FragmentTask2;
import com.motorola.mobiledesktop.GalleryTipClickListener;
import com.motorola.mobiledesktop.IntTriple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.motorola.mobiledesktop.ListCallback;
import com.motorola.mobiledesktop.ListDiffCallback;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.mobiledesktop.MediaItemColumns;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiSharehubFilesRequest;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.ConnectEventHandler;
import com.motorola.mobiledesktop.ResultListener2;
import com.motorola.mobiledesktop.PrefsUtils;
import com.motorola.mobiledesktop.SharehubFilesAdapter;
import com.motorola.mobiledesktop.SharehubFilesObserver;
import com.motorola.mobiledesktop.SharehubFilesOriginalBean;
import com.motorola.mobiledesktop.SharehubFilesPathBean;
import com.motorola.mobiledesktop.SharehubFilesUICategoriesBean;
import com.motorola.mobiledesktop.SharehubFilesUtils;
import com.motorola.mobiledesktop.SharehubFilesViewModel;
import com.motorola.mobiledesktop.SingleSharehubFilesRequest;
import com.motorola.mobiledesktop.TaskDispatcher;
import com.motorola.mobiledesktop.TaskDispatcher3;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.DiffUtil;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.dialog.NotShowAgainCommonDialogActivity;
import com.motorola.readyfor.dashboard.sharehubfiles.SharehubFilesUIOperateView;
import com.motorola.readyfor.settings.FilesSettingsActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import com.motorola.readyfor.view.NoticeAllowAccessAllFilesView;
import com.motorola.readyfor.view.NoticeMountFailView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Toolbar, menu-provider and nav-height helpers used below (getToolBar, addMenuProvider,
 * removeMenuProvider, refreshNavHostFragmentHeight, setNavigationViewVisibility) come from
 * BaseDashBoardFragment.
 */
public class SharehubFilesUIListFragment extends BaseDashBoardFragment {
    private static final int GRID_SPAN_COUNT_DEFAULT = 3;
    private static final int GRID_SPAN_COUNT_HORIZON_UNFOLD = 6;
    private static final int LINEAR_FILE_COUNT_ONE_LINE = 1;
    private static final String TAG = "SharehubFilesUIListFragment";
    /**
     * Rebuilt on every refreshToolbar for the current selection state. onDestroyView compares the
     * toolbar's listeners with this instance, so it only clears a listener this fragment
     * installed.
     */
    private View.OnClickListener mBackCloseClickListener;
    /**
     * Backing list shared with mFilesAdapter, because initFileRv hands this same list object to
     * the adapter as its items. It must be changed in place with clear and addAll; assigning a new
     * list here would leave the adapter showing the old one.
     */
    protected List<FileItem> mDataList = new ArrayList<>();
    /**
     * One instance serves both the files adapter and the bottom operate view. onFileItemClicked
     * also calls it for category "1" items in file-browser mode.
     */
    private ResultListener2 mFolderClickListener = new FileSelectCallback(this);
    /**
     * Created in initFileRv. The list/grid menu actions switch its span count between 1 and
     * mGridFileCountOneLine.
     */
    GridLayoutManager mFileLm;
    protected SharehubFilesViewModel mFileVM;
    /**
     * Grid columns per row. onCreateView sets it to 6 on large foldables and 3 otherwise, before
     * initFileRv reads it.
     */
    int mGridFileCountOneLine = 3;
    private FileCategoryAdapter mCategoriesAdapter;
    DeviceNameAdapter mDeviceNameAdapter;
    /**
     * Pool handed to every MultiSharehubFilesRequest and SingleSharehubFilesRequest built in
     * requestData.
     */
    protected final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private SharehubFilesAdapter mFilesAdapter;
    private ActivityResultLauncher mDeleteLauncher;
    /**
     * Posts UI work onto the main thread from callbacks, and times the new-files toast.
     */
    private Handler mMainLooper = new Handler(Looper.getMainLooper());
    /**
     * Argument key read in onViewCreated; when it is missing the file type defaults to 6.
     */
    public static final String PAGE_TYPE = "page_type";
    /**
     * Argument key for the first selected device. A missing key gives an empty id, which this
     * class treats as all devices wherever it checks TextUtils.isEmpty on deviceId.
     */
    public static final String DEVICE_ID = "device_id";
    private DashboardViewModel mVM;
    /**
     * Null before onCreateView and again after onDestroyView. Posted tasks such as applyFilesUi,
     * applyNotice and the scroll helpers check it before touching views.
     */
    protected FragmentPhotoGalleryListBinding mBinding;
    private FileBreadcrumbAdapter mSharehubFilesPathAdapter;
    /**
     * These three listeners are added to DocumentRegistry's static callbacks, observers and
     * handlers collections in onViewCreated and removed in onDestroyView. Each must stay the same
     * instance for the whole view lifetime, or removal would not find it.
     */
    private Function2 mMountedStatusListener = new SerialNumber(this, 5);
    private Function3 mFileStatusListener = new TripleArgDispatcher(this, 3);
    private Function1 mDeviceReadyStatusListener = new IndexedInvoker(this, 16);

    /**
     * Public static bridges like this one expose a private handler to callers outside the class,
     * passing the arguments through unchanged.
     */
    public static Unit invokeHandleDeviceReset(SharehubFilesUIListFragment fragment, String s) {
        return fragment.handleDeviceReset(s);
    }

    public static void invokeOnFileGroupSelected(SharehubFilesUIListFragment fragment, FileItem item) {
        fragment.onFileGroupSelected(item);
    }

    public static void invokeOnBackCloseClicked(SharehubFilesUIListFragment fragment, boolean z, View view) {
        fragment.onBackCloseClicked(z, view);
    }

    public static void invokeUpdateNoticeUI(SharehubFilesUIListFragment fragment, DimensionConfig config) {
        fragment.updateNoticeUI(config);
    }

    public static Unit invokeHandleFileListsUpdated(SharehubFilesUIListFragment fragment, List list, List list1, List list2) {
        return fragment.handleFileListsUpdated(list, list1, list2);
    }

    public static void invokeOnCategoriesChanged(SharehubFilesUIListFragment fragment, List list) {
        fragment.onCategoriesChanged(list);
    }

    public static void invokeHandleDeleteResult(SharehubFilesUIListFragment fragment, ActivityResult result) {
        fragment.handleDeleteResult(result);
    }

    /**
     * Computes the x/y offsets for the three-dots popup from the anchor's visible rectangle on
     * screen. Layout direction 1 means right-to-left; in that case x is the anchor's left edge.
     * Otherwise x is the gap between the anchor's right edge and the root view's width. y is the
     * anchor's bottom, so the popup opens below it. Example: root width 1080 and anchor right edge
     * 1000 in a left-to-right locale give x = 80 plus the dp_18 inset.
     */
    private int[] calculatePopWindowPos(View view) {
        int[] iArr = new int[2];
        int width = this.mBinding.rootView.getWidth();
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            iArr[0] = rect.left;
        } else {
            iArr[0] = width - rect.right;
        }
        iArr[1] = rect.bottom;
        // The dp_18 inset is added in both layout directions.
        iArr[0] = iArr[0] + getResources().getDimensionPixelOffset(R.dimen.dp_18);
        return iArr;
    }

    /**
     * A null model means all devices and is stored as a null deviceId. The tip row and device list
     * are refreshed for the new device first. requestData runs last because it reads deviceId to
     * decide which devices to load.
     */
    private void changeSelectDevice(PairedDeviceConnectStateModel pairedDeviceConnectStateModel) {
        this.mFileVM.deviceId = pairedDeviceConnectStateModel != null ? pairedDeviceConnectStateModel.deviceId : null;
        updateGalleryTipsRv();
        refreshDeviceList();
        requestData();
    }

    /**
     * Counts beans that match the selected device, or any device when none is selected, and whose
     * categories contain the current file type. The last match supplies the device id and path for
     * the toast. z stays true only while every match has mimeType "2", and it picks the photo
     * wording over the file wording. Example: three matches, one with another mimeType, give count
     * 3 and z false, so the plural file string is used.
     */
    private void checkShowInsertToast(List<SharehubFilesOriginalBean> list) {
        SharehubFilesViewModel sharehubFilesViewModel = this.mFileVM;
        String str = sharehubFilesViewModel.deviceId;
        int i = sharehubFilesViewModel.fileType;
        String str2 = "";
        String str3 = "";
        int i2 = 0;
        boolean z = true;
        for (SharehubFilesOriginalBean sharehubFilesOriginalBean : list) {
            if ((TextUtils.isEmpty(str) || Objects.equals(sharehubFilesOriginalBean.deviceId, str)) && sharehubFilesOriginalBean.categories != null && sharehubFilesOriginalBean.categories.contains(Integer.valueOf(i))) {
                i2++;
                str2 = sharehubFilesOriginalBean.deviceId;
                str3 = sharehubFilesOriginalBean.filePath;
                if (!"2".equals(sharehubFilesOriginalBean.mimeType)) {
                    z = false;
                }
            }
        }
        // No toast when nothing matched.
        if (i2 > 0) {
            showNewFilesAddedToast(str2, str3, i2, z);
        }
    }

    /**
     * Does nothing when selection mode is already on. When qk is not null it becomes the first
     * selected item; the three-dots menu passes null and starts with nothing selected.
     */
    final void enterSelectMode(FileItem qk) {
        if (this.mFileVM.isSelectionMode()) {
            return;
        }
        this.mFileVM.setSelectionMode(true);
        if (qk != null) {
            this.mFileVM.toggleItemSelection(qk);
        }
        // The toolbar refreshes after the flag is set, so it shows the selected count and the
        // close listener. The home indicator is then swapped for a close icon.
        refreshToolbar();
        ActionBar supportActionBar = ((BaseAppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_nav_close);
        }
        // A full rebind without a diff, because the adapter's selectionMode flag changes for every
        // row.
        updateView(false);
    }

    public static Unit invokeHandleDevicesChanged(SharehubFilesUIListFragment fragment, String s, String s1) {
        return fragment.handleDevicesChanged(s, s1);
    }

    /**
     * Builds the two three-dots menu entries: first holds an icon, second a label, third the
     * action code read by onThreeDotsMenuItemClicked. Code 1 enters selection mode. The second
     * entry offers the other layout: code 5 (switch to list) while grid mode is on, and code 6
     * (switch to grid) otherwise.
     */
    private List<IntTriple> getCustomMenuList() {
        ArrayList<IntTriple> arrayList = new ArrayList<>();
        IntTriple s = new IntTriple();
        s.second = R.string.trackpad_tutorial_basics_main_select;
        s.first = R.drawable.ic_sc2_ai_select;
        s.third = 1;
        arrayList.add(s);
        IntTriple s2 = new IntTriple();
        boolean z = this.mFileVM.gridMode;
        s2.first = z ? R.drawable.ic_sc2_ai_list_style : R.drawable.ic_sc2_ai_grid_style;
        s2.second = z ? R.string.list_view : R.string.grid_view;
        s2.third = z ? 5 : 6;
        arrayList.add(s2);
        return arrayList;
    }

    public static void invokeOnThreeDotsMenuItemClicked(SharehubFilesUIListFragment fragment, PopupWindow window, IntTriple menuItem) {
        fragment.onThreeDotsMenuItemClicked(window, menuItem);
    }

    /**
     * Reads the current list from deviceState and skips null entries, including the leading
     * all-devices entry. Returns true at the first device that passes
     * SharehubFilesUtils.isAppleDevice. Only updateGalleryTipsRv uses this, to decide whether the
     * live-photo tip may show.
     */
    private boolean hasIosDevice() {
        List list = (List) this.mFileVM.deviceState.getValue();
        if (list != null) {
            for (PairedDeviceConnectStateModel pairedDeviceConnectStateModel : (List<PairedDeviceConnectStateModel>) list) {
                if (pairedDeviceConnectStateModel != null && SharehubFilesUtils.isAppleDevice(pairedDeviceConnectStateModel.deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void invokeCloseLivePhotoTip(SharehubFilesUIListFragment fragment, View view) {
        fragment.closeLivePhotoTip(view);
    }

    /**
     * The category row is hidden in photo mode, and no adapter is created there. Otherwise the row
     * gets a new horizontal adapter whose selected type mirrors the view model's fileType. Its
     * items start empty and are filled later by onCategoriesChanged.
     */
    private void initCategoriesRv() {
        if (this.mFileVM.isPhotosMode()) {
            this.mBinding.categoriesRv.setVisibility(View.GONE);
            return;
        }
        this.mBinding.categoriesRv.setVisibility(View.VISIBLE);
        ArrayList arrayList = new ArrayList();
        FileCategoryAdapter fileCategoryAdapter = new FileCategoryAdapter();
        new ArrayList();
        fileCategoryAdapter.selectedType = -1;
        fileCategoryAdapter.items = arrayList;
        this.mCategoriesAdapter = fileCategoryAdapter;
        fileCategoryAdapter.selectedType = this.mFileVM.fileType;
        RecyclerView recyclerView = this.mBinding.categoriesRv;
        getContext();
        // Orientation 0 is horizontal, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.mBinding.categoriesRv.setAdapter(this.mCategoriesAdapter);
        this.mCategoriesAdapter.listener = new FilesCallback(this, 0);
    }

    /**
     * The device row is always shown. disabled starts false, and updateView flips it while
     * selecting. This adapter must exist before refreshDeviceList runs, because that method writes
     * browseMode on it.
     */
    private void initDevicesRv() {
        this.mBinding.devicesRv.setVisibility(View.VISIBLE);
        ArrayList arrayList = new ArrayList();
        DeviceNameAdapter deviceNameAdapter = new DeviceNameAdapter();
        new ArrayList();
        deviceNameAdapter.disabled = false;
        deviceNameAdapter.items = arrayList;
        this.mDeviceNameAdapter = deviceNameAdapter;
        RecyclerView recyclerView = this.mBinding.devicesRv;
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.mBinding.devicesRv.setAdapter(this.mDeviceNameAdapter);
        this.mDeviceNameAdapter.listener = new FilesCallback(this, 4);
    }

    /**
     * The adapter's items is mDataList itself, so the adapter and this fragment share one list.
     * The delete launcher and folder listener set here are the same instances given to the bottom
     * operate view. FileSpanSizeLookup decides how many columns each row spans.
     */
    private void initFileRv() {
        List<FileItem> dataList = this.mDataList;
        SharehubFilesAdapter filesAdapter = new SharehubFilesAdapter();
        filesAdapter.gridMode = true;
        new ArrayList<>();
        filesAdapter.items = dataList;
        this.mFilesAdapter = filesAdapter;
        // Example: grid mode on a large foldable gives 6 columns; list mode gives 1.
        int i = this.mFileVM.gridMode ? this.mGridFileCountOneLine : 1;
        getContext();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), i);
        this.mFileLm = gridLayoutManager;
        gridLayoutManager.setSpanSizeLookup(new FileSpanSizeLookup(this));
        // Margins must match the layout mode before the list is first laid out.
        updateFilesRvHorizontalMargin();
        this.mBinding.filesRv.setLayoutManager(this.mFileLm);
        this.mBinding.filesRv.setAdapter(this.mFilesAdapter);
        SharehubFilesAdapter sharehubFilesAdapter = this.mFilesAdapter;
        sharehubFilesAdapter.helper = this.mDeleteLauncher;
        sharehubFilesAdapter.scheduler = this.mFolderClickListener;
        sharehubFilesAdapter.itemLongClickListener = new FilesCallback(this, 2);
        sharehubFilesAdapter.itemClickListener = new FilesCallback(this, 3);
        this.mBinding.filesRv.addOnScrollListener(new FileScrollListener(this));
        SharehubFilesAdapter sharehubFilesAdapter2 = this.mFilesAdapter;
        MediaItemColumns db = new MediaItemColumns();
        sharehubFilesAdapter2.dashboard = new FileItemCallback(this, db);
    }

    /**
     * Wires both buttons of the live-photo tip, then sets its visibility from the current mode and
     * devices.
     */
    private void initGalleryTipsRv() {
        this.mBinding.btnGalleryLivePhotoEduTipSetting.setOnClickListener(new GalleryTipClickListener(this, 0));
        this.mBinding.galleryLivePhotoTipCloseIv.setOnClickListener(new GalleryTipClickListener(this, 1));
        updateGalleryTipsRv();
    }

    /**
     * The adapters created here are used later by refreshDeviceList, requestData and updateView,
     * so this must run before them. The back-press callback is tied to the view lifecycle owner,
     * so it is dropped together with the view.
     */
    private void initView() {
        Utils.playLottieAnimation(this.mBinding.noDataLottieView, getContext().getAssets().toString(), "ai_empty_data.json");
        initDevicesRv();
        initCategoriesRv();
        initFileRv();
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressCallback(this, 1));
    }

    public static void invokeApplyFilesUi(SharehubFilesUIListFragment fragment, List list) {
        fragment.applyFilesUi(list);
    }

    public static void invokeOnSelectModeChanged(SharehubFilesUIListFragment fragment, Boolean b1) {
        fragment.onSelectModeChanged(b1);
    }

    public static void invokeScrollCategoryRv(SharehubFilesUIListFragment fragment, int i) {
        fragment.scrollCategoryRv(i);
    }

    /**
     * Ignored while selecting. Stores the picked category as fileType and marks it selected in the
     * row, then refreshes the toolbar, device list and rows. requestData then rebuilds the request
     * when the new fileType differs from the last requested category.
     */
    private void onCategoryPicked(SharehubFilesUICategoriesBean bean) {
        if (this.mFileVM.isSelectionMode()) {
            return;
        }
        int i = bean.category;
        this.mFileVM.fileType = i;
        FileCategoryAdapter fileCategoryAdapter = this.mCategoriesAdapter;
        fileCategoryAdapter.selectedType = i;
        fileCategoryAdapter.notifyDataSetChanged();
        refreshToolbar();
        refreshDeviceList();
        updateView(false);
        requestData();
    }

    /**
     * Ignored while selecting. In file-browser mode the null all-devices entry is refused,
     * matching refreshDeviceList, which picks a real device in that mode. Photo mode logs an
     * analytics event before the device switch.
     */
    private void onDevicePicked(PairedDeviceConnectStateModel pairedDeviceConnectStateModel) {
        if (this.mFileVM.isSelectionMode()) {
            return;
        }
        if (this.mFileVM.isFilesMode() && pairedDeviceConnectStateModel == null) {
            return;
        }
        if (this.mFileVM.isPhotosMode()) {
            Analytics2.getInstance(getContext()).logEvent("ph_fil");
        }
        changeSelectDevice(pairedDeviceConnectStateModel);
    }

    /**
     * Selects or deselects a whole group, and only in selection mode. Group members are items with
     * a non-null section and document URI whose batchId and dateKey equal qk's. qk's selected flag
     * is read once before the loop. If qk is not selected, every member is put into selectedItems
     * keyed by document URI; if it is selected, every member is removed. Example: qk unselected
     * with three members puts three entries in the map. onFilesSelected runs only after adding.
     */
    private void onFileGroupSelected(FileItem qk) {
        if (this.mFileVM.isSelectionMode()) {
            SharehubFilesViewModel sharehubFilesViewModel = this.mFileVM;
            List list = (List) sharehubFilesViewModel.files.getValue();
            if (list != null) {
                boolean selected = qk.selected;
                for (FileItem fileItem : (List<FileItem>) list) {
                    if (fileItem != null && fileItem.section != null && fileItem.documentUri != null && qk.batchId == fileItem.batchId && Objects.equals(fileItem.dateKey, qk.dateKey)) {
                        ConcurrentHashMap selectedFiles = sharehubFilesViewModel.selectedItems;
                        if (!selected) {
                            selectedFiles.put(fileItem.documentUri, fileItem);
                            continue;
                        }
                        selectedFiles.remove(fileItem.documentUri);
                    }
                }
                sharehubFilesViewModel.updateFileList();
                if (!selected) {
                    sharehubFilesViewModel.onFilesSelected();
                }
            }
        }
    }

    /**
     * In selection mode a tap toggles the item. Otherwise, in file-browser mode, category "1"
     * items go to the folder listener and are not opened. Every other item is opened through
     * SharehubFilesUtils.openFile, and photo mode logs an analytics event first.
     */
    private void onFileItemClicked(FileItem qk) {
        if (this.mFileVM.isSelectionMode()) {
            this.mFileVM.toggleItemSelection(qk);
            return;
        }
        if (this.mFileVM.isFilesMode() && "1".equals(qk.category)) {
            this.mFolderClickListener.onItemClick(qk);
            return;
        }
        if (this.mFileVM.isPhotosMode()) {
            Context context = getContext();
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("fun", "2");
            Analytics2.getInstance(context).logEvent("ph_op_pic", linkedHashMap);
        }
        SharehubFilesUtils.openFile(getContext(), qk, null);
    }

    /**
     * Opens the files settings screen through Utils.startActivitySafely.
     */
    private void openLivePhotoSettings(View view) {
        Utils.startActivitySafely(requireContext(), new Intent(requireContext(), FilesSettingsActivity.class));
    }

    /**
     * Hides the tip and records the preference that updateGalleryTipsRv reads. The preferences
     * name "mobile_desktop" and the key must match there, or the tip comes back on the next
     * refresh.
     */
    private void closeLivePhotoTip(View view) {
        this.mBinding.galleryLivePhotoTipEduCv.setVisibility(View.GONE);
        String tag = Utils.TAG;
        MotoDesktopLog.debug("Utils", "setLivePhotoTipNotShowAgain()");
        PrefsUtils.putBoolean(MobileDesktopApplication.appContext, "mobile_desktop", 0, "live_photo_tip_not_show_again", true);
    }

    /**
     * The null check covers scroll tasks that run after the view was destroyed.
     */
    private void scrollCategoryRv(int i) {
        FragmentPhotoGalleryListBinding binding = this.mBinding;
        if (binding != null) {
            binding.categoriesRv.scrollToPosition(i);
        }
    }

    private void scrollDeviceRv(int i) {
        FragmentPhotoGalleryListBinding binding = this.mBinding;
        if (binding != null) {
            binding.devicesRv.scrollToPosition(i);
        }
    }

    /**
     * Ignored once the view model is cleared. With no selected device (all devices), the device
     * list is refreshed and the view model receives the ids of every listed device whose
     * DocumentRegistry flag is set. If the selected device is still listed and is the device named
     * by str, only its id is pushed, or an empty list when its flag is not set. If it is listed
     * but str names another device, only the device list is refreshed.
     */
    private Unit handleDevicesChanged(String str, String reducedId) {
        if (this.mFileVM.isCleared()) {
            return null;
        }
        List list = (List) this.mFileVM.deviceState.getValue();
        String realDeviceId = this.mFileVM.deviceId;
        if (TextUtils.isEmpty(realDeviceId)) {
            refreshDeviceList();
            ArrayList arrayList = new ArrayList();
            // Iterates a copy of the device list.
            for (PairedDeviceConnectStateModel pairedDeviceConnectStateModel : new ArrayList<PairedDeviceConnectStateModel>(list)) {
                if (pairedDeviceConnectStateModel != null) {
                    ConcurrentHashMap concurrentHashMap = DocumentRegistry.flags;
                    if (DocumentRegistry.isFlagSet(pairedDeviceConnectStateModel.realDeviceId)) {
                        arrayList.add(pairedDeviceConnectStateModel.realDeviceId);
                    }
                }
            }
            this.mFileVM.updateDeviceIds(arrayList);
            return null;
        }
        for (PairedDeviceConnectStateModel pairedDeviceConnectStateModel2 : (List<PairedDeviceConnectStateModel>) list) {
            if (pairedDeviceConnectStateModel2 != null && Objects.equals(pairedDeviceConnectStateModel2.deviceId, realDeviceId)) {
                if (realDeviceId.equals(str)) {
                    ArrayList arrayList2 = new ArrayList();
                    if (DocumentRegistry.isFlagSet(realDeviceId)) {
                        arrayList2.add(realDeviceId);
                    }
                    this.mFileVM.updateDeviceIds(arrayList2);
                    return null;
                }
                refreshDeviceList();
                return null;
            }
        }
        // The selected device vanished, so selection falls back by index. Index 0 is the leading
        // null "all devices" entry; file-browser mode cannot use "all", so it takes index 1, the
        // first real device, when one is listed.
        changeSelectDevice((PairedDeviceConnectStateModel) list.get(this.mFileVM.isFilesMode() && list.size() > 1 ? 1 : 0));
        return null;
    }

    /**
     * Merges incremental results into each per-device request of the current multiRequest; with no
     * multiRequest nothing is merged, but the toast check still runs. Loaded and added URIs are
     * first recorded in the view model's batch set under key 1, inside a lock on batches. Each
     * request then takes only beans for its own real device id and drops entries rejected by
     * UniqueAppFilter. It merges them into its loadedFiles, adjusts its count and hands the list
     * to its session callback.
     */
    private Unit handleFileListsUpdated(List<SharehubFilesOriginalBean> loadedFiles, List<SharehubFilesOriginalBean> addedFiles, List<SharehubFilesOriginalBean> deletedFiles) {
        SharehubFilesViewModel viewModel = this.mFileVM;
        if (viewModel.multiRequest != null) {
            synchronized (viewModel.batches) {
                for (SharehubFilesOriginalBean bean : loadedFiles) {
                    HashSet set = (HashSet) viewModel.batches.get(1);
                    if (set != null) {
                        set.add(bean.getDocumentUri());
                    }
                }
                for (SharehubFilesOriginalBean bean : addedFiles) {
                    HashSet set = (HashSet) viewModel.batches.get(1);
                    if (set != null) {
                        set.add(bean.getDocumentUri());
                    }
                }
            }
            for (SingleSharehubFilesRequest request : (List<SingleSharehubFilesRequest>) viewModel.multiRequest.requests) {
                String deviceId = request.realDeviceId;
                ArrayList loadedList = new ArrayList();
                ArrayList addList = new ArrayList();
                ArrayList removeList = new ArrayList();
                for (SharehubFilesOriginalBean bean : loadedFiles) {
                    if (Objects.equals(bean.deviceId, deviceId)) {
                        loadedList.add(bean);
                    }
                }
                for (SharehubFilesOriginalBean bean : addedFiles) {
                    if (Objects.equals(bean.deviceId, deviceId)) {
                        addList.add(bean);
                    }
                }
                for (SharehubFilesOriginalBean bean : deletedFiles) {
                    if (Objects.equals(bean.deviceId, deviceId)) {
                        removeList.add(bean);
                    }
                }
                loadedList.removeIf(new UniqueAppFilter(request, 0));
                addList.removeIf(new UniqueAppFilter(request, 1));
                // Counts of replaced entries, filled in by the filter
                int[] removedCounts = {0, 0, 0};
                ArrayList files = request.loadedFiles;
                files.removeIf(new FileMergeFilter(loadedList, removedCounts, addList, removeList));
                files.addAll(loadedList);
                files.addAll(addList);
                // The count changes in steps. Example: count 10, removedCounts {2, 1, 0}, 3 loaded
                // and 1 added gives 10 - 2 = 8, plus 3 = 11, minus 1 = 10, plus 1 minus 0 = 11.
                int count = request.count - removedCounts[0];
                int count2 = (request.count = loadedList.size() + count) - removedCounts[1];
                request.count = addList.size() + count2 - removedCounts[2];
                ListCallback callback = request.session;
                if (callback != null) {
                    // The callback receives request.loadedFiles itself, the same list that was just
                    // edited in place.
                    callback.onListReady(files);
                }
            }
        }
        // The toast check looks only at loadedFiles, not at addedFiles.
        checkShowInsertToast(loadedFiles);
        return null;
    }

    /**
     * An empty id is ignored. With a selected device, only a reset of that same device reloads
     * data through requestData. In all-devices mode, the flagged device ids are collected first.
     * Every per-device request for the reset device is then detached (session and executor nulled)
     * and removed from the multi request. The remaining results are delivered again, and the view
     * model receives the collected ids.
     */
    private Unit handleDeviceReset(String str) {
        if (!TextUtils.isEmpty(str)) {
            String realDeviceId = this.mFileVM.deviceId;
            if (!TextUtils.isEmpty(realDeviceId)) {
                if (realDeviceId.equals(str)) {
                    requestData();
                }
            } else {
                List list = (List) this.mFileVM.deviceState.getValue();
                if (list != null) {
                    ArrayList arrayList = new ArrayList();
                    for (PairedDeviceConnectStateModel pairedDeviceConnectStateModel : new ArrayList<PairedDeviceConnectStateModel>(list)) {
                        if (pairedDeviceConnectStateModel != null) {
                            ConcurrentHashMap concurrentHashMap = DocumentRegistry.flags;
                            if (DocumentRegistry.isFlagSet(pairedDeviceConnectStateModel.realDeviceId)) {
                                arrayList.add(pairedDeviceConnectStateModel.realDeviceId);
                            }
                        }
                    }
                    MultiSharehubFilesRequest sharehubFilesRequest = this.mFileVM.multiRequest;
                    if (sharehubFilesRequest != null && !TextUtils.isEmpty(str)) {
                        // Uses an explicit Iterator so requests can be removed during the loop.
                        Iterator it = sharehubFilesRequest.requests.iterator();
                        while (it.hasNext()) {
                            SingleSharehubFilesRequest request = (SingleSharehubFilesRequest) it.next();
                            if (Objects.equals(str, request.realDeviceId)) {
                                LogUtils.logWithValue("resetByDeviceId() ", str, "MultSharehubFilesRequest");
                                request.session = null;
                                request.executor = null;
                                it.remove();
                            }
                        }
                        sharehubFilesRequest.deliverResults();
                    }
                    this.mFileVM.updateDeviceIds(arrayList);
                }
            }
        }
        return null;
    }

    /**
     * Click on the select-all action view. It reuses onMenuItemSelected, so the action view and
     * the menu item share one path.
     */
    private void onSelectAllClicked(MenuItem item, View view) {
        onMenuItemSelected(item);
    }

    private void resetSelectionOnBack() {
        this.mFileVM.setSelectionMode(false);
    }

    /**
     * Only result code 2000 is handled. The deleted URIs arrive through the dialog activity's
     * static pendingDeletedUris, which is read and nulled at once so one batch is applied a single
     * time. Each per-device request drops matching entries from loadedFiles and re-delivers the
     * list to its session. A main-thread task is posted afterwards.
     */
    private void handleDeleteResult(ActivityResult result) {
        if (result.getResultCode() == 2000) {
            ArrayList arrayList = NotShowAgainCommonDialogActivity.pendingDeletedUris;
            NotShowAgainCommonDialogActivity.pendingDeletedUris = null;
            if (arrayList != null && !arrayList.isEmpty()) {
                MultiSharehubFilesRequest sharehubFilesRequest = this.mFileVM.multiRequest;
                if (sharehubFilesRequest != null) {
                    MotoDesktopLog.info("MultSharehubFilesRequest", "updateDataAfterFileDeleted() uris " + arrayList);
                    for (SingleSharehubFilesRequest request : (List<SingleSharehubFilesRequest>) sharehubFilesRequest.requests) {
                        ArrayList files = request.loadedFiles;
                        files.removeIf(new DeletedUriFilter(request, arrayList, 9));
                        ListCallback callback = request.session;
                        if (callback != null) {
                            callback.onListReady(files);
                        }
                    }
                }
                this.mMainLooper.post(new TaskDispatcher3(this, 6));
            }
        }
    }

    private void onSelectModeChanged(Boolean selectMode) {
        updateView(false);
    }

    /**
     * Swaps in the new category list and re-applies the selected type. Does nothing while the
     * category adapter is null, which is always the case in photo mode, because initCategoriesRv
     * returns before creating it there.
     */
    public void onCategoriesChanged(List categories) {
        FileCategoryAdapter fileCategoryAdapter = this.mCategoriesAdapter;
        if (fileCategoryAdapter != null) {
            fileCategoryAdapter.items = categories;
            fileCategoryAdapter.notifyDataSetChanged();
            this.mCategoriesAdapter.selectedType = this.mFileVM.fileType;
        }
    }

    public void onDevicesChanged(List devices) {
        refreshDeviceList();
    }

    /**
     * Skipped once the fragment has no context or its view is destroyed. The item animator is
     * removed so changes apply without animation. The diff is computed between the current
     * mDataList and items and dispatched to the adapter, then mDataList is replaced in place. The
     * empty view and the list swap visibility depending on whether the new list is empty, and the
     * bottom bar is recomputed.
     */
    private void applyFilesUi(List<FileItem> items) {
        if (getContext() == null || this.mBinding == null) {
            return;
        }
        refreshToolbar();
        this.mBinding.filesRv.setItemAnimator(null);
        DiffUtil.DiffResult a = DiffUtil.calculateDiff(new ListDiffCallback(1, this.mDataList, items));
        a.dispatchUpdatesTo(new AdapterListUpdateCallback(this.mFilesAdapter));
        this.mDataList.clear();
        this.mDataList.addAll(items);
        this.mFileVM.updateEmptyState(requireContext());
        this.mBinding.noFilesView.setVisibility(this.mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        this.mBinding.filesRv.setVisibility(this.mDataList.isEmpty() ? View.GONE : View.VISIBLE);
        updateBottomOperateView();
    }

    /**
     * z is the selection state captured when refreshToolbar built the listener: true leaves
     * selection mode, false navigates up.
     */
    private void onBackCloseClicked(boolean z, View view) {
        if (z) {
            this.mFileVM.setSelectionMode(false);
        } else {
            QuickSettingsNavigator.getForceEduInstance();
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigateUp();
        }
    }

    /**
     * Scans from the end for the last item whose path equals the new file's path. When the entry
     * just before it has a non-null section, it scrolls one row earlier so that entry is in view
     * too. Example: a match at 5 with a sectioned entry at 4 scrolls to 4; a match at 0 scrolls to
     * 0. The popup is dismissed whether or not a match is found.
     */
    private void scrollToNewFile(String lastAddedFilePath, PopupWindow popupWindow, View view) {
        for (int i = this.mDataList.size() - 1; i >= 0; i--) {
            if (this.mDataList.get(i) == null || !Objects.equals(this.mDataList.get(i).path, lastAddedFilePath)) {
                continue;
            }
            popupWindow.dismiss();
            if (i != 0) {
                FileItem qk2 = this.mDataList.get(i - 1);
                if (qk2 == null || qk2.section == null) {
                    this.mBinding.filesRv.scrollToPosition(i);
                    break;
                }
                this.mBinding.filesRv.scrollToPosition(i - 1);
                break;
            }
            this.mBinding.filesRv.scrollToPosition(i);
            break;
        }
        popupWindow.dismiss();
    }

    /**
     * Dismisses the popup first, then acts on the code from getCustomMenuList. Code 1 enters
     * selection with nothing selected, 5 switches to one column, and 6 to mGridFileCountOneLine
     * columns. The grid flag, span count and margins change together before a full rebind. Any
     * other code does nothing.
     */
    public void onThreeDotsMenuItemClicked(PopupWindow popupWindow, IntTriple menuItem) {
        popupWindow.dismiss();
        int action = menuItem.third;
        if (action == 1) {
            enterSelectMode(null);
            return;
        }
        if (action == 5) {
            this.mFileVM.gridMode = false;
            this.mFileLm.setSpanCount(1);
            updateFilesRvHorizontalMargin();
            updateView(false);
            return;
        }
        if (action == 6) {
            this.mFileVM.gridMode = true;
            this.mFileLm.setSpanCount(this.mGridFileCountOneLine);
            updateFilesRvHorizontalMargin();
            updateView(false);
        }
    }

    /**
     * The visibility fields are applied directly as view visibility values. A titleRes or
     * descriptionRes of -1 keeps the text already shown.
     */
    private void applyNotice(DimensionConfig il) {
        if (this.mBinding == null) {
            return;
        }
        this.mBinding.compatibilityLl.setVisibility(il.setupVisibility);
        this.mBinding.compatibilityTv.setText(il.setupMessage);
        this.mBinding.normalEmptyLl.setVisibility(il.emptyImageVisibility);
        this.mBinding.noFileBoldTitleTv.setVisibility(il.emptyTextVisibility);
        if (il.titleRes != -1) {
            this.mBinding.noFileBoldTitleTv.setText(il.titleRes);
        }
        if (il.descriptionRes != -1) {
            this.mBinding.noFileDesTv.setText(il.descriptionRes);
        }
    }

    /**
     * Ignored while selecting, and also while any per-device request is still loading. Otherwise
     * loaded is set, and the multi request is sent to the clicked breadcrumb's uri and name.
     */
    private void onPathItemSelected(SharehubFilesPathBean pathBean) {
        if (this.mFileVM.isSelectionMode()) {
            return;
        }
        SharehubFilesViewModel sharehubFilesViewModel = this.mFileVM;
        Uri uri = pathBean.uri;
        String name = pathBean.name;
        MultiSharehubFilesRequest sharehubFilesRequest = sharehubFilesViewModel.multiRequest;
        if (sharehubFilesRequest != null) {
            Iterator iterator = sharehubFilesRequest.requests.iterator();
            while (iterator.hasNext()) {
                // Ignore path clicks while any device is still loading
                if (((SingleSharehubFilesRequest) iterator.next()).loading) {
                    return;
                }
            }
            sharehubFilesViewModel.loaded = true;
            sharehubFilesViewModel.multiRequest.request2(uri, name);
        }
    }

    /**
     * In file-browser mode with a non-empty path, a new breadcrumb adapter is built on each call.
     * Otherwise the row is INVISIBLE in file-browser mode, which keeps its space, and GONE in
     * other modes. updateView skips this adapter while it is null.
     */
    private void applyPathUi(List<SharehubFilesPathBean> paths) {
        if (getContext() == null || this.mBinding == null) {
            return;
        }
        if (this.mFileVM.isFilesMode() && paths != null && !paths.isEmpty()) {
            this.mBinding.pathRv.setVisibility(View.VISIBLE);
            FileBreadcrumbAdapter breadcrumbAdapter = new FileBreadcrumbAdapter();
            new ArrayList();
            breadcrumbAdapter.items = paths;
            this.mSharehubFilesPathAdapter = breadcrumbAdapter;
            RecyclerView recyclerView = this.mBinding.pathRv;
            getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            this.mBinding.pathRv.setAdapter(this.mSharehubFilesPathAdapter);
            this.mSharehubFilesPathAdapter.listener = new FilesCallback(this, 5);
            return;
        }
        this.mBinding.pathRv.setVisibility(this.mFileVM.isFilesMode() ? View.INVISIBLE : View.GONE);
    }

    public static void invokeScrollDeviceRv(SharehubFilesUIListFragment fragment, int i) {
        fragment.scrollDeviceRv(i);
    }

    /**
     * Scrolls the device and category rows to the selected entries. Each list is scanned from the
     * end, so the last match wins. Scrolling is posted to the RecyclerView so it runs after the
     * row has been laid out.
     */
    private void moveToSelectDeviceAndCategory() {
        List list = (List) this.mFileVM.deviceState.getValue();
        if (list != null) {
            String str = this.mFileVM.deviceId;
            for (int i = list.size() - 1; i >= 0; i--) {
                PairedDeviceConnectStateModel pairedDeviceConnectStateModel = (PairedDeviceConnectStateModel) list.get(i);
                if (pairedDeviceConnectStateModel != null && Objects.equals(pairedDeviceConnectStateModel.deviceId, str)) {
                    this.mBinding.devicesRv.post(new FragmentTask2(this, i, 0));
                    break;
                }
            }
        }
        List list2 = (List) this.mFileVM.categories.getValue();
        if (list2 != null) {
            int i2 = this.mFileVM.fileType;
            for (int i3 = list2.size() - 1; i3 >= 0; i3--) {
                if (((SharehubFilesUICategoriesBean) list2.get(i3)).category == i2) {
                    this.mBinding.categoriesRv.post(new FragmentTask2(this, i3, 1));
                    return;
                }
            }
        }
    }

    public static void invokeApplyPathUi(SharehubFilesUIListFragment fragment, List list) {
        fragment.applyPathUi(list);
    }

    public static void invokeOnFileItemClicked(SharehubFilesUIListFragment fragment, FileItem item) {
        fragment.onFileItemClicked(item);
    }

    public static void invokeRefreshFilesRvUI(SharehubFilesUIListFragment fragment, List list) {
        fragment.refreshFilesRvUI(list);
    }

    public static void invokeApplyNotice(SharehubFilesUIListFragment fragment, DimensionConfig config) {
        fragment.applyNotice(config);
    }

    public static void invokeScrollToNewFile(SharehubFilesUIListFragment fragment, String s, PopupWindow window, View view) {
        fragment.scrollToNewFile(s, window, view);
    }

    /**
     * Hands the list to a main-thread task; updatePathRvUI does the same for breadcrumbs.
     */
    private void refreshFilesRvUI(List<FileItem> items) {
        this.mMainLooper.post(new FragmentListTask(this, items, 1));
    }

    /**
     * Works out which devices to load, then rebuilds the load request only when needed. With no
     * selected device, every listed device with its DocumentRegistry flag set and a supported
     * version is included. With a selected device, only that device is included, under the same
     * two conditions. A missing deviceState value counts as an empty device list.
     */
    private void requestData() {
        refreshDeviceList();
        List list = (List) this.mFileVM.deviceState.getValue();
        SharehubFilesViewModel viewModel = this.mFileVM;
        if (list == null) {
            list = new ArrayList<>();
        }
        ExecutorService executor = this.mExecutor;
        ArrayList realDeviceIds = new ArrayList<>();
        boolean multiDevice;
        if (TextUtils.isEmpty(viewModel.deviceId)) {
            for (PairedDeviceConnectStateModel device : (List<PairedDeviceConnectStateModel>) list) {
                if (device != null) {
                    ConcurrentHashMap concurrentHashMap = DocumentRegistry.flags;
                    if (DocumentRegistry.isFlagSet(device.realDeviceId) && SharehubFilesUtils.isVersionSupported(device)) {
                        realDeviceIds.add(device.realDeviceId);
                    }
                }
            }
            multiDevice = true;
        } else {
            ConcurrentHashMap concurrentHashMap = DocumentRegistry.flags;
            if (DocumentRegistry.isFlagSet(viewModel.deviceId)) {
                PairedDeviceConnectStateModel selectedDevice = null;
                for (PairedDeviceConnectStateModel device : (List<PairedDeviceConnectStateModel>) list) {
                    if (device != null && Objects.equals(device.deviceId, viewModel.deviceId)) {
                        selectedDevice = device;
                        break;
                    }
                }
                if (selectedDevice != null && SharehubFilesUtils.isVersionSupported(selectedDevice)) {
                    realDeviceIds.add(viewModel.deviceId);
                }
            }
            multiDevice = false;
        }
        // A new request is needed when the category or the set of devices changed
        int requestedCategory = viewModel.requestedCategory;
        boolean changed;
        // A requestedCategory of -1 counts as unchanged, so a request is then built only when
        // multiRequest is null.
        if (requestedCategory != -1) {
            if (requestedCategory == viewModel.fileType) {
                List requestedIds = viewModel.requestedDeviceIds;
                List previousIds = requestedIds == null ? Collections.emptyList() : requestedIds;
                // Sets compare without regard to order or duplicates: previous [A, B] and new [B,
                // A] count as unchanged, while [A] against [A, B] forces a rebuild.
                changed = !new HashSet<>(previousIds).equals(new HashSet<>(realDeviceIds));
            } else {
                changed = true;
            }
        } else {
            changed = false;
        }
        MultiSharehubFilesRequest sharehubFilesRequest = viewModel.multiRequest;
        // The old request is cleared before it is replaced. The new one gets one
        // SingleSharehubFilesRequest per device id, all sharing the parent's callback as their
        // session, and the parent keeps the view model as its owner.
        if (sharehubFilesRequest == null || changed) {
            if (sharehubFilesRequest != null) {
                sharehubFilesRequest.clear2();
            }
            int category = viewModel.fileType;
            viewModel.requestedCategory = category;
            viewModel.requestedDeviceIds = realDeviceIds;
            MultiSharehubFilesRequest newRequest = new MultiSharehubFilesRequest(category, executor, multiDevice);
            newRequest.requests = Collections.synchronizedList(new ArrayList<>());
            newRequest.files = Collections.synchronizedList(new ArrayList<>());
            newRequest.handler = new Handler(Looper.getMainLooper());
            newRequest.callback = new ConnectEventHandler(newRequest, 14);
            newRequest.multiDevice = multiDevice;
            MotoDesktopLog.info("MultSharehubFilesRequest", "SharehubFilesRequest() realDeviceId " + realDeviceIds + ",category " + category);
            for (String deviceId : (ArrayList<String>) realDeviceIds) {
                SingleSharehubFilesRequest request = new SingleSharehubFilesRequest(deviceId, category, executor, multiDevice);
                request.session = newRequest.callback;
                newRequest.requests.add(request);
            }
            viewModel.multiRequest = newRequest;
            newRequest.owner = viewModel;
            // With no devices, loaded stays false and both file lists are set empty so the empty
            // state can show.
            boolean empty = realDeviceIds.isEmpty();
            viewModel.loaded = !empty;
            if (empty) {
                viewModel.files.setValue(new ArrayList<>());
                viewModel.filteredFiles.setValue(new ArrayList<>());
            }
            // Starts loading with null uri and name, unlike onPathItemSelected, which passes the
            // clicked breadcrumb's uri and name.
            viewModel.multiRequest.request2(null, null);
            // Old rows are dropped before placeholders go in. Readiness is checked again here,
            // using RemoteClientManager for a selected device and the listed devices otherwise.
            this.mDataList.clear();
            this.mFileVM.updateEmptyState(requireContext());
            SharehubFilesViewModel viewModel2 = this.mFileVM;
            requireContext();
            String selectedDeviceId = viewModel2.deviceId;
            List devices = (List) viewModel2.deviceState.getValue();
            boolean hasReadyDevice = false;
            if (TextUtils.isEmpty(selectedDeviceId)) {
                if (devices != null) {
                    for (PairedDeviceConnectStateModel device : (List<PairedDeviceConnectStateModel>) devices) {
                        if (device != null) {
                            ConcurrentHashMap concurrentHashMap = DocumentRegistry.flags;
                            if (DocumentRegistry.isFlagSet(device.realDeviceId) && SharehubFilesUtils.isVersionSupported(device)) {
                                hasReadyDevice = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                PairedDeviceConnectStateModel device = RemoteClientManager.getInstance().getDevice(selectedDeviceId);
                hasReadyDevice = device != null && DocumentRegistry.isFlagSet(selectedDeviceId) && SharehubFilesUtils.isVersionSupported(device);
            }
            if (hasReadyDevice && this.mFileVM.gridMode) {
                // Placeholder rows shown while the first results load
                this.mBinding.noFilesView.setVisibility(View.GONE);
                this.mBinding.filesRv.setVisibility(View.VISIBLE);
                List<FileItem> list2 = this.mDataList;
                boolean browserMode = this.mFileVM.isFilesMode();
                ArrayList arrayList = new ArrayList();
                // Example: outside browser mode this adds a header item dated today, six null
                // cells, a header dated yesterday (86,400,000 ms earlier) and six more null cells,
                // 14 entries in all. Browser mode adds only the 12 nulls. Without a ready device,
                // or in list mode, the empty view shows instead.
                for (int i = 0; i < 2; i++) {
                    if (!browserMode) {
                        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                        long currentTimeMillis = System.currentTimeMillis();
                        if (i != 0) {
                            currentTimeMillis -= 86400000;
                        }
                        String format2 = format.format(new Date(currentTimeMillis));
                        FileItem fileItem = new FileItem();
                        fileItem.dateKey = format2;
                        arrayList.add(fileItem);
                    }
                    for (int i2 = 0; i2 < 6; i2++) {
                        arrayList.add(null);
                    }
                }
                list2.addAll(arrayList);
            } else {
                this.mBinding.noFilesView.setVisibility(View.VISIBLE);
                this.mBinding.filesRv.setVisibility(View.GONE);
            }
            // A full notify, because mDataList was changed in place without a diff.
            this.mFilesAdapter.notifyDataSetChanged();
        }
    }

    public static void invokeOnSelectAllClicked(SharehubFilesUIListFragment fragment, MenuItem item, View view) {
        fragment.onSelectAllClicked(item, view);
    }

    /**
     * Shown only with a non-empty device id and path, a non-zero count, and a device known to
     * RemoteClientManager. z and the count pick the string: photo or file wording, singular for a
     * count of 1 and plural above it, filled with the device name. Example: count 3 with z false
     * uses new_files_added_on.
     */
    private void showNewFilesAddedToast(final String deviceId, final String filePath, int i, boolean z) {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(filePath) && i != 0) {
            RemoteClientManager remoteClientManager = RemoteClientManager.getInstance();
            getContext();
            PairedDeviceConnectStateModel pairedDeviceConnectStateModel = remoteClientManager.getDevice(deviceId);
            if (pairedDeviceConnectStateModel != null) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.toast_new_file_added, (ViewGroup) null);
                ((TextView) inflate.findViewById(R.id.desTv)).setText(String.format(getString(z ? i > 1 ? R.string.new_photos_added_on : R.string.new_photo_added_on : i > 1 ? R.string.new_files_added_on : R.string.new_file_added_on), pairedDeviceConnectStateModel.deviceName));
                // -2 is WRAP_CONTENT for both sides, with a transparent background. Gravity 81
                // anchors the popup bottom-centre. A task holding the popup is posted to run 2000
                // ms later.
                final PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                inflate.setOnClickListener(new ActionClickListener3(this, 2, filePath, popupWindow));
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), 81, 0, 0);
                this.mMainLooper.postDelayed(new TaskDispatcher3(popupWindow, 7), 2000L);
            }
        }
    }

    public static void invokeOnCategoryPicked(SharehubFilesUIListFragment fragment, SharehubFilesUICategoriesBean bean) {
        fragment.onCategoryPicked(bean);
    }

    public static void invokeOnDevicePicked(SharehubFilesUIListFragment fragment, PairedDeviceConnectStateModel device) {
        fragment.onDevicePicked(device);
    }

    /**
     * Shown only while selecting with a non-empty selection; hidden otherwise. The selected items
     * are copied into the view's selectedFiles, and the six button states are recomputed from
     * them.
     */
    private void updateBottomOperateView() {
        SharehubFilesViewModel sharehubFilesViewModel = this.mFileVM;
        ConcurrentHashMap concurrentHashMap = sharehubFilesViewModel.selectedItems;
        if (sharehubFilesViewModel.isSelectionMode() && !concurrentHashMap.isEmpty()) {
            SharehubFilesUIOperateView sharehubFilesUIOperateView = this.mBinding.operateFilesView;
            ArrayList arrayList = new ArrayList<>(concurrentHashMap.values());
            MotoDesktopLog.debug("SharehubFilesUIOperateView", "updateSelectFiles() files " + arrayList);
            ArrayList selectedFiles = sharehubFilesUIOperateView.selectedFiles;
            selectedFiles.clear();
            selectedFiles.addAll(arrayList);
            if (arrayList.isEmpty()) {
                sharehubFilesUIOperateView.operateAdapter.updateButtons(false, false, false, true, false, false);
            } else {
                boolean z = false;
                for (FileItem fileItem : (ArrayList<FileItem>) arrayList) {
                    if ("1".equals(fileItem.category)) {
                        z = true;
                    }
                }
                // Buttons 1 and 6 need exactly one file. Buttons 2 and 3 are disabled once any
                // folder (category "1") is selected. Button 4 allows at most 200 files; 201 turns
                // it off. Button 5 is always on.
                boolean z2 = arrayList.size() == 1;
                boolean z3 = !z;
                boolean z4 = arrayList.size() == 1;
                boolean z5 = arrayList.size() <= 200;
                // Example: three files including one folder give (false, false, false, true, true,
                // false).
                sharehubFilesUIOperateView.operateAdapter.updateButtons(z2, z3, z3, z5, true, z4);
            }
            this.mBinding.operateFilesView.setVisibility(View.VISIBLE);
            this.mBinding.operateFilesView.setCategory(this.mFileVM.fileType);
            return;
        }
        this.mBinding.operateFilesView.setVisibility(View.GONE);
    }

    /**
     * Grid mode gets dp_14 on both sides and list mode gets none. The params are set back on the
     * view so the change takes effect.
     */
    private void updateFilesRvHorizontalMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mBinding.filesRv.getLayoutParams();
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_14);
        boolean z = this.mFileVM.gridMode;
        layoutParams.leftMargin = z ? dimensionPixelSize : 0;
        if (!z) {
            dimensionPixelSize = 0;
        }
        layoutParams.rightMargin = dimensionPixelSize;
        this.mBinding.filesRv.setLayoutParams(layoutParams);
    }

    /**
     * Visible (0) only in photo mode, when a listed device passes hasIosDevice and the
     * not-show-again preference is unset. GONE (8) in every other case.
     */
    private void updateGalleryTipsRv() {
        FrameLayout tipView = this.mBinding.galleryLivePhotoTipEduCv;
        int visibility;
        if (this.mFileVM.isPhotosMode() && hasIosDevice()) {
            String tag = Utils.TAG;
            Context context = MobileDesktopApplication.appContext;
            visibility = 0;
            if (context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("live_photo_tip_not_show_again", false)) {
                visibility = 8;
            }
        } else {
            visibility = 8;
        }
        tipView.setVisibility(visibility);
    }

    /**
     * A null config or a destroyed view is dropped; anything else is applied on the main thread.
     */
    private void updateNoticeUI(final DimensionConfig il) {
        if (il == null || this.mBinding == null) {
            return;
        }
        this.mMainLooper.post(new TaskDispatcher(this, il, 20));
    }

    private void updatePathRvUI(List<SharehubFilesPathBean> path) {
        this.mMainLooper.post(new FragmentListTask(this, path, 0));
    }

    /**
     * z picks a diff-based update; false replaces the list and notifies every row. Adapter flags
     * are copied from the view model first so rows bind in the current mode. While selecting, the
     * filter rows are dimmed to 0.38 alpha and their adapters disabled. Each adapter is notified
     * only when its flag actually changes. The bottom bar is recomputed at the end.
     */
    private void updateView(boolean z) {
        boolean h = this.mFileVM.isSelectionMode();
        this.mFilesAdapter.gridMode = this.mFileVM.gridMode;
        this.mFilesAdapter.selectionMode = h;
        this.mFilesAdapter.showHeaders = this.mFileVM.isPhotosMode();
        List list = (List) this.mFileVM.files.getValue();
        if (list != null) {
            this.mBinding.filesRv.setItemAnimator(null);
            if (z) {
                // The diff is computed against the old contents before mDataList is replaced.
                DiffUtil.DiffResult a = DiffUtil.calculateDiff(new ListDiffCallback(1, this.mDataList, list));
                this.mDataList.clear();
                this.mDataList.addAll(list);
                a.dispatchUpdatesTo(new AdapterListUpdateCallback(this.mFilesAdapter));
            } else {
                this.mDataList.clear();
                this.mDataList.addAll(list);
                this.mFilesAdapter.notifyDataSetChanged();
            }
        }
        float f = h ? 0.38f : 1.0f;
        this.mBinding.categoriesRv.setAlpha(f);
        if (this.mCategoriesAdapter != null && this.mCategoriesAdapter.locked != h) {
            this.mCategoriesAdapter.locked = h;
            this.mCategoriesAdapter.notifyDataSetChanged();
        }
        this.mBinding.devicesRv.setAlpha(f);
        DeviceNameAdapter deviceNameAdapter = this.mDeviceNameAdapter;
        if (deviceNameAdapter.disabled != h) {
            deviceNameAdapter.disabled = h;
            deviceNameAdapter.notifyDataSetChanged();
        }
        this.mBinding.pathRv.setAlpha(f);
        if (this.mSharehubFilesPathAdapter != null && this.mSharehubFilesPathAdapter.disabled != h) {
            this.mSharehubFilesPathAdapter.disabled = h;
            this.mSharehubFilesPathAdapter.notifyDataSetChanged();
        }
        updateBottomOperateView();
    }

    public static void invokeResetSelectionOnBack(SharehubFilesUIListFragment fragment) {
        fragment.resetSelectionOnBack();
    }

    public static void invokeOnPathItemSelected(SharehubFilesUIListFragment fragment, SharehubFilesPathBean pathBean) {
        fragment.onPathItemSelected(pathBean);
    }

    public static void invokeUpdatePathRvUI(SharehubFilesUIListFragment fragment, List list) {
        fragment.updatePathRvUI(list);
    }

    public static void invokeOpenLivePhotoSettings(SharehubFilesUIListFragment fragment, View view) {
        fragment.openLivePhotoSettings(view);
    }

    public static void invokeOnDevicesChanged(SharehubFilesUIListFragment fragment, List list) {
        fragment.onDevicesChanged(list);
    }

    /**
     * Photo mode shows the gallery title; every other mode shows the file explorer title.
     */
    public String getCurrentToolbarLabel() {
        return getString(this.mFileVM.isPhotosMode() ? R.string.gallery : R.string.main_service_file_explorer);
    }

    /**
     * In selection mode the select-all menu is inflated. Its action view reads "deselect all" when
     * every item in mDataList is selected, and clicks on it go through ClickRouter. Otherwise the
     * normal menu with the more button is inflated.
     */
    @Override
    public void onCreateMenu(Menu menuPhotoGalleryStr, MenuInflater inflater) {
        if (this.mFileVM.isSelectionMode()) {
            inflater.inflate(R.menu.rf9_toolbar_selectall, menuPhotoGalleryStr);
            MenuItem one = menuPhotoGalleryStr.findItem(R.id.menu_select_all);
            if (one != null && one.getActionView() != null) {
                ((TextView) one.getActionView().findViewById(R.id.selectAllTv)).setText(this.mFileVM.isAllSelected(this.mDataList) ? R.string.deselect_all : R.string.select_all);
                one.getActionView().setOnClickListener(new ClickRouter(this, one, 14));
            }
            return;
        }
        inflater.inflate(R.menu.rf9_toolbar_photo_gallery, menuPhotoGalleryStr);
    }

    /**
     * Sets the column count and fetches the activity-scoped DashboardViewModel, then binds every
     * required view by id. i holds the id being looked up, so a missing view throws with that id's
     * resource name. The delete launcher is registered here and given to the operate view;
     * initFileRv later gives it to the files adapter.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs an attached activity.
        mGridFileCountOneLine = DashboardUtils.isOnLargeFoldable2(getActivity()) ? 6 : 3;
        mVM = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        View view = inflater.inflate(R.layout.fragment_photo_gallery_list, container, false);
        int i = R.id.btnGalleryLivePhotoEduTipSetting;
        TextView btnGalleryLivePhotoEduTipSetting = (TextView) ViewBindings.findChildViewById(view, i);
        if (btnGalleryLivePhotoEduTipSetting != null) {
            i = R.id.categoriesRv;
            RecyclerView categoriesRv = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (categoriesRv != null) {
                i = R.id.compatibilityLl;
                LinearLayout compatibilityLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (compatibilityLl != null) {
                    i = R.id.compatibilityTv;
                    TextView compatibilityTv = (TextView) ViewBindings.findChildViewById(view, i);
                    if (compatibilityTv != null) {
                        i = R.id.devicesRv;
                        RecyclerView devicesRv = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (devicesRv != null) {
                            i = R.id.filesRootRl;
                            LinearLayout filesRootRl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (filesRootRl != null) {
                                i = R.id.filesRv;
                                RecyclerView filesRv = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (filesRv != null) {
                                    i = R.id.galleryLivePhotoTipCloseIv;
                                    ImageView galleryLivePhotoTipCloseIv = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (galleryLivePhotoTipCloseIv != null) {
                                        i = R.id.galleryLivePhotoTipEduCv;
                                        CardView galleryLivePhotoTipEduCv = (CardView) ViewBindings.findChildViewById(view, i);
                                        if (galleryLivePhotoTipEduCv != null) {
                                            i = R.id.iconIv;
                                            ImageView iconIv = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (iconIv != null) {
                                                i = R.id.mountErrorView;
                                                NoticeMountFailView mountErrorView = (NoticeMountFailView) ViewBindings.findChildViewById(view, i);
                                                if (mountErrorView != null) {
                                                    i = R.id.noDataLottieView;
                                                    LottieAnimationView noDataLottieView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                    if (noDataLottieView != null) {
                                                        i = R.id.noFileBoldTitleTv;
                                                        TextView noFileBoldTitleTv = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (noFileBoldTitleTv != null) {
                                                            i = R.id.noFileDesTv;
                                                            TextView noFileDesTv = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (noFileDesTv != null) {
                                                                i = R.id.noFilesView;
                                                                RelativeLayout noFilesView = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                if (noFilesView != null) {
                                                                    i = R.id.normalEmptyLl;
                                                                    LinearLayout normalEmptyLl = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (normalEmptyLl != null) {
                                                                        i = R.id.operateFilesView;
                                                                        SharehubFilesUIOperateView operateFilesView = (SharehubFilesUIOperateView) ViewBindings.findChildViewById(view, i);
                                                                        if (operateFilesView != null) {
                                                                            i = R.id.pathRv;
                                                                            RecyclerView pathRv = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                            if (pathRv != null) {
                                                                                i = R.id.permissionErrorView;
                                                                                NoticeAllowAccessAllFilesView permissionErrorView = (NoticeAllowAccessAllFilesView) ViewBindings.findChildViewById(view, i);
                                                                                if (permissionErrorView != null) {
                                                                                    FragmentPhotoGalleryListBinding binding = new FragmentPhotoGalleryListBinding((LinearLayout) view, btnGalleryLivePhotoEduTipSetting, categoriesRv, compatibilityLl, compatibilityTv, devicesRv, filesRv, galleryLivePhotoTipCloseIv, galleryLivePhotoTipEduCv, mountErrorView, noDataLottieView, noFileBoldTitleTv, noFileDesTv, noFilesView, normalEmptyLl, operateFilesView, pathRv, permissionErrorView);
                                                                                    this.mBinding = binding;
                                                                                    this.mDeleteLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilesCallback(this, 1));
                                                                                    binding.operateFilesView.setDeleteLauncher(this.mDeleteLauncher);
                                                                                    this.mBinding.operateFilesView.setFolderClickListener(this.mFolderClickListener);
                                                                                    return this.mBinding.rootView;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Undoes the DocumentRegistry registrations made in onViewCreated. Those collections are
     * static, so a listener left there would keep reaching this fragment after its view is gone.
     * Toolbar listeners are cleared only when they are this fragment's own instance. mBinding is
     * nulled last so later posted tasks see no view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConcurrentHashMap concurrentHashMap = DocumentRegistry.flags;
        Function2 callback = this.mMountedStatusListener;
        Intrinsics.checkNotNullParameter(callback, "callback");
        DocumentRegistry.callbacks.remove(callback);
        Function3 callback2 = this.mFileStatusListener;
        Intrinsics.checkNotNullParameter(callback2, "callback");
        DocumentRegistry.observers.remove(callback2);
        Function1 callback3 = this.mDeviceReadyStatusListener;
        Intrinsics.checkNotNullParameter(callback3, "callback");
        DocumentRegistry.handlers.remove(callback3);
        removeMenuProvider();
        if (getToolBar() != null) {
            DashBoardCustomToolbarImpl toolBar = getToolBar();
            toolBar.clearNavigationClickListener(this.mBackCloseClickListener);
            View.OnClickListener backCloseClickListener = this.mBackCloseClickListener;
            View.OnClickListener closeClickListener = toolBar.searchClickListener;
            if (closeClickListener != null && closeClickListener == backCloseClickListener) {
                toolBar.searchClickListener = null;
            }
            toolBar.refreshToolbar();
        }
        this.mBinding = null;
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    /**
     * The more item opens the three-dots popup anchored on its toolbar view. Select all selects
     * everything in mDataList through the view model. Any other id returns false so other handlers
     * can take it.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_photo_gallery_more) {
            showThreeDotsMenu(getToolBar().toolbar.findViewById(R.id.menu_photo_gallery_more));
        } else {
            if (itemId != R.id.menu_select_all) {
                return false;
            }
            this.mFileVM.setSelectedItems(this.mDataList);
        }
        return true;
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshToolbar();
    }

    /**
     * The view model is scoped to this fragment. A fileType of -1 marks a fresh view model, so the
     * arguments apply only the first time and a recreated view keeps earlier choices. Non-photo
     * modes get seven fixed categories; photo mode gets an empty list. The views are built before
     * refreshDeviceList, moveToSelectDeviceAndCategory and requestData, which use the adapters.
     * The tip row comes after the device list is filled because it reads deviceState.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mFileVM = new ViewModelProvider(this).get(SharehubFilesViewModel.class);
        Bundle arguments = getArguments();
        SharehubFilesViewModel sharehubFilesViewModel = this.mFileVM;
        // Missing arguments give page type 6 and an empty device id.
        int pageType = arguments.getInt("page_type", 6);
        String deviceId = arguments.getString("device_id", "");
        if (sharehubFilesViewModel.fileType == -1) {
            sharehubFilesViewModel.fileType = pageType;
            sharehubFilesViewModel.deviceId = deviceId;
        }
        boolean galleryPage = sharehubFilesViewModel.isPhotosMode();
        androidx.lifecycle.MutableLiveData categories = sharehubFilesViewModel.categories;
        if (galleryPage) {
            categories.setValue(new ArrayList<>());
        } else {
            ArrayList list = new ArrayList<>();
            // types[i] pairs with names[i]: 6 All files, 0 Recents, 1 Images, 2 Videos, 3
            // Documents, 4 Audio, 5 Downloads.
            int[] types = {6, 0, 1, 2, 3, 4, 5};
            int[] names = {R.string.all_files, R.string.recents, R.string.images, R.string.videos, R.string.documents,
                    R.string.audio, R.string.downloads};
            for (int i = 0; i < 7; i++) {
                SharehubFilesUICategoriesBean bean = new SharehubFilesUICategoriesBean();
                bean.title = MobileDesktopApplication.appContext.getString(names[i]);
                bean.category = types[i];
                list.add(bean);
            }
            categories.setValue(list);
        }
        this.mFileVM.files.observe(getViewLifecycleOwner(), new SharehubFilesObserver(this, 0));
        this.mFileVM.filteredFiles.observe(getViewLifecycleOwner(), new SharehubFilesObserver(this, 1));
        this.mFileVM.emptyStateMessage.observe(getViewLifecycleOwner(), new SharehubFilesObserver(this, 2));
        this.mFileVM.deviceState.observe(getViewLifecycleOwner(), new FileListObserver(this));
        this.mFileVM.categories.observe(getViewLifecycleOwner(), new SharehubFilesObserver(this, 3));
        this.mFileVM.selectionMode.observe(getViewLifecycleOwner(), new SharehubFilesObserver(this, 4));
        addMenuProvider();
        initView();
        refreshDeviceList();
        moveToSelectDeviceAndCategory();
        requestData();
        initGalleryTipsRv();
        this.mVM.pairedDevices.observe(getViewLifecycleOwner(), new SharehubFilesObserver(this, 5));
        ConcurrentHashMap concurrentHashMap = DocumentRegistry.flags;
        // These are the same listener instances that onDestroyView removes.
        Function2 callback = this.mMountedStatusListener;
        Intrinsics.checkNotNullParameter(callback, "callback");
        DocumentRegistry.callbacks.add(callback);
        Function3 callback2 = this.mFileStatusListener;
        Intrinsics.checkNotNullParameter(callback2, "callback");
        DocumentRegistry.observers.add(callback2);
        Function1 callback3 = this.mDeviceReadyStatusListener;
        Intrinsics.checkNotNullParameter(callback3, "callback");
        DocumentRegistry.handlers.add(callback3);
        // Copies the view model's flags onto the adapter after the initial data setup, so rows
        // bind in the current mode.
        this.mFilesAdapter.gridMode = this.mFileVM.gridMode;
        this.mFilesAdapter.selectionMode = this.mFileVM.isSelectionMode();
        this.mFilesAdapter.showHeaders = this.mFileVM.isPhotosMode();
        updateBottomOperateView();
    }

    @Override
    public void refreshCommonUI() {
        refreshToolbar();
    }

    /**
     * Rebuilds the device list: a leading null for all devices, then unsupported clients in photo
     * mode or supported clients otherwise. In file-browser mode with no selected device, the first
     * real device becomes selected, so browsing starts on a real device when one exists. Example:
     * two supported clients and an empty id give [null, D1, D2] and select D1. The list is
     * published to deviceState before the adapter and error views are updated; that update is
     * skipped once the view model is cleared.
     */
    public void refreshDeviceList() {
        SharehubFilesViewModel sharehubFilesViewModel = this.mFileVM;
        ArrayList list = new ArrayList<>();
        // Leading null entry stands for "all devices"
        list.add(null);
        if (sharehubFilesViewModel.isPhotosMode()) {
            list.addAll(SharehubFilesUtils.getUnsupportedClients());
        } else {
            list.addAll(SharehubFilesUtils.getSupportedClients());
        }
        if (sharehubFilesViewModel.isFilesMode() && TextUtils.isEmpty(sharehubFilesViewModel.deviceId) && list.size() > 1) {
            sharehubFilesViewModel.deviceId = ((PairedDeviceConnectStateModel) list.get(1)).deviceId;
        }
        sharehubFilesViewModel.deviceState.setValue(list);
        if (!this.mFileVM.isCleared()) {
            this.mDeviceNameAdapter.browseMode = this.mFileVM.isFilesMode();
            this.mBinding.permissionErrorView.setFocusDevice(this.mFileVM.deviceId);
            this.mBinding.mountErrorView.setFocusDevice(this.mFileVM.deviceId);
        }
    }

    /**
     * Hides the navigation view and, except on large foldables, resizes the nav host. A new
     * back/close listener is built each time, capturing the current selection flag. While
     * selecting, the label is the selected count and the listener goes in searchClickListener.
     * Otherwise the label is the page title and the listener goes in navigationClickListener.
     * Example: 4 selected items show "4".
     */
    public void refreshToolbar() {
        setNavigationViewVisibility(false, false);
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            refreshNavHostFragmentHeight(this.mBinding.rootView, true);
        }
        final boolean h = this.mFileVM.isSelectionMode();
        this.mBackCloseClickListener = new ClickAction(2, h, this);
        if (h) {
            DashBoardCustomToolbarImpl toolBar = getToolBar();
            toolBar.reset();
            toolBar.searchClickListener = this.mBackCloseClickListener;
            toolBar.label = "" + this.mFileVM.selectedItems.size();
            toolBar.refreshToolbar();
        } else {
            DashBoardCustomToolbarImpl toolBar2 = getToolBar();
            toolBar2.reset();
            toolBar2.navigationClickListener = this.mBackCloseClickListener;
            toolBar2.label = getCurrentToolbarLabel();
            toolBar2.refreshToolbar();
        }
    }

    /**
     * Builds a wrap-content popup from an inflated card that holds a vertical list of the
     * getCustomMenuList entries. It is placed at the offsets from calculatePopWindowPos, with
     * gravity top plus start (8388611) in right-to-left layouts or top plus end (8388613)
     * otherwise. Item clicks go to DelegatingCallback, which holds the popup.
     */
    public void showThreeDotsMenu(View view) {
        RetransmitCache h = RetransmitCache.inflate(getLayoutInflater());
        CardView cardView = (CardView) h.primary;
        final PopupWindow popupWindow = new PopupWindow(cardView, -2, -2, true);
        popupWindow.setElevation(10.0f);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        List<IntTriple> customMenuList = getCustomMenuList();
        MultiTypeListAdapter multiTypeListAdapter = new MultiTypeListAdapter(customMenuList, 0);
        getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 1, false);
        RecyclerView recyclerView = (RecyclerView) h.secondary;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(multiTypeListAdapter);
        int[] iArr = calculatePopWindowPos(view);
        popupWindow.showAtLocation(view, (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1 ? 8388611 : 8388613) | 48, iArr[0], iArr[1]);
        multiTypeListAdapter.listener = new DelegatingCallback(this, popupWindow, 2);
    }
}
