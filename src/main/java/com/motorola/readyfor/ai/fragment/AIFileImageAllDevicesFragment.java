/*
 * Shows files and images gathered from connected devices as a device strip, a category strip and a
 * file grid, with a multi-selection mode. All screen state lives in one SessionBuffer held by the
 * activity-scoped FileViewModel's stateLiveData: the device list `pending` with its index
 * `sizeLimit`, the category list `pendingList` with its index `position`, the show-all flag
 * `enabled`, the select-mode flag `closed`, and the selected files in `seen`. reloadCategories
 * must run first, because it creates fileLoader, builds both strips and publishes a fresh state.
 * refreshDevices and showFiles2 then read and rewrite that state, and each selection change ends
 * in refreshSelection.
 */
package com.motorola.readyfor.ai.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.AICapabilityListener;
import com.motorola.mobiledesktop.AIFileImageGridProvider;
import com.motorola.mobiledesktop.AIViewInterface;
import com.motorola.mobiledesktop.ActionConsumer3;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.AllFilesCategoryProvider;
import com.motorola.mobiledesktop.AppHelper;
import com.motorola.mobiledesktop.DispatchingCallback;
import com.motorola.mobiledesktop.CachedBleDeviceManager;
import com.motorola.mobiledesktop.CaseFilterPredicate;
import com.motorola.mobiledesktop.CategoryAllFilesCallback;
import com.motorola.mobiledesktop.DataProvider;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.FileCategory;
import com.motorola.mobiledesktop.FileImageListPresenter;
import com.motorola.mobiledesktop.FileItemWrapper;
import com.motorola.mobiledesktop.FileSearchAdapter;
import com.motorola.mobiledesktop.FileSearchDataSource;
import com.motorola.mobiledesktop.FileSelectCallback;
import com.motorola.mobiledesktop.FileUtils4;
import com.motorola.mobiledesktop.FileViewModel;
import com.motorola.mobiledesktop.ItemClickListener2;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.LottieLayoutHolder;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.GattCallbackRegistration;
import com.motorola.mobiledesktop.MultiTypeAdapter;
import com.motorola.mobiledesktop.ObjectHolder;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScrollStateListener;
import com.motorola.mobiledesktop.SessionBuffer;
import com.motorola.mobiledesktop.ShowFilesTask;
import com.motorola.mobiledesktop.SmartConnectClipBuilder;
import com.motorola.mobiledesktop.GattCallbackSlot;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.readyfor.ai.view.AIOperateFilesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Built as a FrameLayout rather than a Fragment: the host constructs it with a Context that the
 * constructor casts to AppCompatActivity, so any other context type fails with ClassCastException.
 */
public class AIFileImageAllDevicesFragment extends FrameLayout implements AIViewInterface {
    private static final String TAG = "AIFileImageAllDevicesFragment";

    /**
     * Used in place of a literal 0 for indices, counts and offsets, and as the horizontal
     * orientation value passed to LinearLayoutManager.
     */
    public static final int ZERO = 0;

    /**
     * Holds the inflated child views; the constructor fills it once, and every later method
     * reaches the lists, the empty-state container and the AIOperateFilesView through it.
     */
    public final CachedBleDeviceManager views;

    public final AppCompatActivity activity;

    /**
     * Obtained from ViewModelProvider with the activity as owner, so it is the same instance any
     * other view in that activity gets for FileViewModel, and its stateLiveData outlives this
     * view.
     */
    public final FileViewModel viewModel;

    /**
     * Registered on stateLiveData in the constructor and removed in onDestroy; the activity is its
     * lifecycle owner, so without that removal it would stay attached until the activity is
     * destroyed.
     */
    public final LiveDataObserver stateListener = new LiveDataObserver(this, 0);

    /**
     * Only stored by setSearchKey; it changes the list the next time showFiles2 passes it to
     * fileLoader.buildSections.
     */
    public String searchKey = "";

    /**
     * Set as the longClickListener of each new file adapter in showFiles2.
     */
    public final FileSelectCallback selectionListener = new FileSelectCallback(this);

    /**
     * Rebuilt on every reloadCategories; their items are the same list objects as the state's
     * pending and pendingList, so in-place edits to those lists change what the adapters hold.
     */
    public MultiTypeAdapter devicesAdapter, categoriesAdapter;

    /**
     * Null until the first reloadCategories. showFiles2 checks for that, but refreshDevices calls
     * it directly and so must not run earlier. A replaced loader is destroyed before the new one
     * is built.
     */
    public DataProvider fileLoader;

    /**
     * Set by the host; refreshSelection calls it without a null check, so it must be set before
     * any selection change.
     */
    public ActivityNavigation activityNavigation;

    public AIFileImageAllDevicesFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AIFileImageAllDevicesFragment(Context context, AttributeSet attrs,
            int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        activity = (AppCompatActivity) getContext();

        viewModel = new ViewModelProvider(activity).get(FileViewModel.class);

        // Inflated with attachToRoot false and then added explicitly, so root is the LinearLayout
        // itself rather than this FrameLayout.
        LinearLayout root = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.fragment_ai_file_and_image_all_devices, this, false);
        addView(root);

        // Each required child is looked up and checked in turn; the first missing one aborts
        // construction with a NullPointerException naming its resource id.
        AIOperateFilesView context1 =
                (AIOperateFilesView) ViewBindings.findChildViewById(root, R.id.aIOperateFilesView);
        if (context1 == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources()
                            .getResourceName(R.id.aIOperateFilesView)));
        }
        RecyclerView fileExDevices = (RecyclerView) ViewBindings.findChildViewById(root, R.id.categoriesRv);
        if (fileExDevices == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources()
                            .getResourceName(R.id.categoriesRv)));
        }
        RecyclerView uwbDevices = (RecyclerView) ViewBindings.findChildViewById(root, R.id.devicesRv);
        if (uwbDevices == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources()
                            .getResourceName(R.id.devicesRv)));
        }
        View emptyView = ViewBindings.findChildViewById(root, R.id.emptyView);
        if (emptyView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources()
                            .getResourceName(R.id.emptyView)));
        }
        // The animation view is searched inside emptyView, not root, and emptyView is cast to
        // LinearLayout for the holder.
        LottieAnimationView noDataLottieView =
                (LottieAnimationView) ViewBindings.findChildViewById(emptyView, R.id.noDataLottieView);
        if (noDataLottieView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(emptyView.getResources()
                            .getResourceName(R.id.noDataLottieView)));
        }
        LottieLayoutHolder readyDevices =
                new LottieLayoutHolder((LinearLayout) emptyView, noDataLottieView);
        LinearLayout filesRootRl = (LinearLayout) ViewBindings.findChildViewById(root, R.id.filesRootRl);
        if (filesRootRl == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources()
                            .getResourceName(R.id.filesRootRl)));
        }
        RecyclerView pendingMessages = (RecyclerView) ViewBindings.findChildViewById(root, R.id.filesRv);
        if (pendingMessages == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources()
                            .getResourceName(R.id.filesRv)));
        }
        // The views are passed in constructor order; later code reads them back through the
        // holder's fields.
        views = new CachedBleDeviceManager(context1, fileExDevices, uwbDevices, readyDevices,
                filesRootRl, pendingMessages);

        // Starts the empty-state animation once; showFiles2 only toggles the visibility of its
        // container afterwards.
        Utils.playLottieAnimation(noDataLottieView, getContext().getAssets().toString(),
                "ai_empty_data.json");
        // With the activity as owner, state changes reach stateListener only while the activity is
        // at least started.
        viewModel.stateLiveData.observe(activity, stateListener);
    }

    /**
     * Static accessor so code outside an instance, such as selectByBean, can read the private
     * state.
     */
    public static SessionBuffer getStateOf(AIFileImageAllDevicesFragment ctx) {
        return ctx.getState();
    }

    /**
     * Returns the object stateLiveData currently holds, not a copy; callers mutate it in place and
     * then republish it.
     */
    private SessionBuffer getState() {
        return viewModel.stateLiveData.getValue();
    }

    @Override
    public void setAiActivityNavigation(ActivityNavigation activityNavigation) {
        this.activityNavigation = activityNavigation;
    }

    @Override
    public final void setSearchKey(String key) {
        this.searchKey = key;
    }

    public final void setShowAll(boolean showAll) {
        // Mutates the current state and republishes the same object with setValue, which notifies
        // observers synchronously and must be called on the main thread.
        SessionBuffer state = getState();
        state.enabled = showAll;
        viewModel.stateLiveData.setValue(state);
    }

    /**
     * The flag is stored in state.closed. True means select mode, which dims both strips and is
     * required before isAllSelected can return true.
     */
    public final void setSelectMode(boolean closed) {
        LogHelper.debugBoolean("enableSelectFiles ", TAG, closed);
        SessionBuffer state = getState();
        state.closed = closed;
        // Leaving select mode applies ActionConsumer3 to every selected file and then empties the
        // set, so the next session starts with no selection.
        if (!closed) {
            HashSet<AIPluginOutputBean.AIPluginOutputFileItem> resultPerContext = state.seen;
            resultPerContext.forEach(new ActionConsumer3(2));
            resultPerContext.clear();
        }
        int itemCount;
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) ((RecyclerView) views.pendingMessages).getLayoutManager();
        // The first visible row and its top edge are captured before the state is republished.
        // findFirstVisibleItemPosition gives -1 when nothing is laid out, and a missing view gives
        // offset 0.
        int layoutListener = linearLayoutManager.findFirstVisibleItemPosition();
        View childAt = linearLayoutManager.findViewByPosition(layoutListener);
        int top = childAt != null ? linearLayoutManager.getDecoratedTop(childAt) : ZERO;
        LogHelper.debugTwoValues(layoutListener, top, "mPendingCurrentItem is ",
                ", mPendingCurrentItemOffset is ", TAG);
        // The capture above and the restore below bracket this publish, so the list keeps the same
        // item and pixel offset through whatever the observer does.
        viewModel.stateLiveData.setValue(state);
        if (((RecyclerView) views.pendingMessages).getAdapter() != null) {
            itemCount = ((RecyclerView) views.pendingMessages).getAdapter().getItemCount();
        } else {
            itemCount = ZERO;
        }
        // Restores only a position that is valid for the current adapter: row 7 at offset -40 is
        // restored when 12 items exist, but skipped when the list now has 5 items or the saved
        // position is -1.
        if (layoutListener >= ZERO && layoutListener < itemCount) {
            ((LinearLayoutManager) ((RecyclerView) views.pendingMessages).getLayoutManager())
                    .scrollToPositionWithOffset(layoutListener, top);
        }
        // Runs after the state is published, so the count and the all-selected flag reflect the
        // new mode.
        refreshSelection();
        // Both strips drop to 0.38 alpha in select mode and return to full opacity outside it.
        if (getState().closed) {
            ((RecyclerView) views.fileExEntries).setAlpha(0.38f);
            ((RecyclerView) views.uwbEntries).setAlpha(0.38f);
        } else {
            ((RecyclerView) views.fileExEntries).setAlpha(1.0f);
            ((RecyclerView) views.uwbEntries).setAlpha(1.0f);
        }
    }

    /**
     * True only in select mode when the list holds at least one row of kind 2 or 3 and that count
     * equals the number of selected files. With 4 such rows and 4 selected it returns true; with 4
     * rows and 3 selected, or with no such rows, it returns false. Only the counts are compared,
     * not the items themselves.
     */
    public final boolean isAllSelected() {
        SessionBuffer state = getState();
        FileSearchAdapter hnMessagesAdp =
                (FileSearchAdapter) ((RecyclerView) views.pendingMessages).getAdapter();
        if (hnMessagesAdp == null) {
            return false;
        }
        Object items = hnMessagesAdp.items;
        Iterator iterator = ((List) items).iterator();
        int size = ZERO;
        while (iterator.hasNext()) {
            int i2 = ((FileItemWrapper) iterator.next()).kind;
            if (i2 == 2 || i2 == 3) {
                size++;
            }
        }
        if (!(state.closed && size != 0 && size == state.seen.size())) {
            return false;
        }
        return true;
    }

    /**
     * Membership relies on the item's equals and hashCode, since seen is a HashSet.
     */
    public final boolean isSelected(AIPluginOutputBean.AIPluginOutputFileItem item) {
        return getState().seen.contains(item);
    }

    public final boolean isShowAll() {
        return getState().enabled;
    }

    /**
     * Update selection UI from the selected files of the current state.
     */
    public final void refreshSelection() {
        // Reports the count and the all-selected flag to the host, then replaces the operate
        // view's items with a copy of the selected set; HashSet iteration gives no fixed order.
        SessionBuffer state = getState();
        int itemCount = state.seen.size();
        activityNavigation.notifySelectedFileCount(itemCount);
        activityNavigation.notifyShowAllSelected(isAllSelected());
        AIOperateFilesView context1 = (AIOperateFilesView) views.context;
        ArrayList selectFiles = new ArrayList(state.seen);
        boolean selectMode = state.closed;
        MotoDesktopLog.debug("AIOperateFilesView", "updateSelectFiles() files " + selectFiles);
        context1.items.clear();
        context1.items.addAll(selectFiles);
        // The scan runs only in select mode with at least one file. It records whether any item is
        // a directory and whether every item has a non-empty real device id.
        if (!selectFiles.isEmpty() && selectMode) {
            boolean containsDir = false;
            boolean allRealDeviceIdNotEmpty = true;
            Iterator it = selectFiles.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AIPluginOutputBean.AIPluginOutputFileItem next =
                        (AIPluginOutputBean.AIPluginOutputFileItem) it.next();
                if (next.isDir()) {
                    containsDir = true;
                }
                String[] strArr = FileUtils4.QUERY_PROJECTION;
                if (TextUtils.isEmpty(next.getRemoteClient().getRealDeviceId())) {
                    allRealDeviceIdNotEmpty = false;
                }
                // Both flags move only one way, so once a directory and an empty id have both been
                // seen the result cannot change, and the scan stops early.
                if (containsDir && !allRealDeviceIdNotEmpty) {
                    break;
                }
            }
            // The update is queued on the main executor rather than run inline, so it happens
            // after this call returns.
            context1.getContext().getMainExecutor().execute(
                    new ShowFilesTask(context1, selectFiles, containsDir,
                            allRealDeviceIdNotEmpty));
            return;
        }
        // Outside select mode, or with nothing selected, a DispatchRunnable4 is queued instead of
        // ShowFilesTask.
        context1.getContext().getMainExecutor().execute(new DispatchRunnable4(context1, ZERO));
    }

    /**
     * Show the files of the selected category and device.
     */
    public final synchronized void showFiles2() {
        // Does nothing until reloadCategories has set a loader and both lists hold entries.
        // position indexes the category list, and sizeLimit indexes the device list, whose entry 0
        // is null.
        SessionBuffer page = getState();
        if (page != null && fileLoader != null && !page.pendingList.isEmpty()
                && !page.pending.isEmpty()) {
            FileCategory category = (FileCategory) page.pendingList.get(page.position);
            MotoDesktopLog.debug(TAG, "showFiles() " + category);
            int categoryId = category.type;
            // selected is null when index 0 is chosen; it is passed as is to the loader for the
            // layout, the sections and the spacing.
            RemoteClient selected = (RemoteClient) page.pending.get(page.sizeLimit);
            ((RecyclerView) views.pendingMessages).setItemAnimator(null);
            // A new layout manager and adapter are built on every call, so the span lookup below
            // is bound to this exact pair.
            GridLayoutManager fnLayoutManager =
                    fileLoader.createLayoutManager(getContext(), selected, page.enabled);
            ((RecyclerView) views.pendingMessages).setLayoutManager(fnLayoutManager);
            FileSearchAdapter adapter =
                    fileLoader.buildSections(categoryId, selected, searchKey, page.enabled);
            GridLayoutManager layoutManager = fnLayoutManager;
            layoutManager.setSpanSizeLookup(new ScrollStateListener(adapter, layoutManager, 0));
            // Listeners and select mode are set before setAdapter, so the first binding already
            // sees them.
            adapter.longClickListener = selectionListener;
            adapter.selectionMode = page.closed;
            adapter.dateTimeListener = new ObjectHolder(this, 1);
            adapter.itemClickListener =
                    new ItemClickListener2(this, new SmartConnectClipBuilder());
            adapter.selectionListener = new DispatchingCallback(this, adapter, 0);
            // The loader's spacing becomes left and right padding, and clipToPadding false lets
            // rows scroll through that padding.
            int i = fileLoader.getItemSpacing(
                    ((RecyclerView) views.pendingMessages).getResources(), selected,
                    page.enabled);
            ((RecyclerView) views.pendingMessages).setPadding(i, 0, i, 0);
            ((RecyclerView) views.pendingMessages).setClipToPadding(false);
            ((RecyclerView) views.pendingMessages).setAdapter(adapter);
            // An empty result hides the files container and shows the animated empty state; any
            // item reverses that.
            if (adapter.items.size() == 0) {
                ((LinearLayout) views.fileExDevices).setVisibility(View.GONE);
                ((LottieLayoutHolder) views.r4Devices).container.setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) views.fileExDevices).setVisibility(View.VISIBLE);
                ((LottieLayoutHolder) views.r4Devices).container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refresh connected devices. If the previously viewed device is connected, keep viewing it;
     * otherwise automatically switch to viewing the overall connected devices.
     */
    public final synchronized void refreshDevices() {
        // Remembers the device at sizeLimit before the rebuild; the bounds check keeps a stale
        // index from throwing and leaves last null.
        SessionBuffer page = getState();
        RemoteClient last = null;
        if (page.sizeLimit < page.pending.size()) {
            last = (RemoteClient) page.pending.get(page.sizeLimit);
        }
        // Rebuilt in place with null at index 0 followed by the loader's devices; the device
        // adapter holds this same list, so it sees the new contents.
        page.pending.clear();
        page.pending.add(null);
        page.pending.addAll(fileLoader.getItems());
        // The search starts at 1 to skip the null head and falls back to 0 when the old device is
        // gone or none was chosen. For example, old list null, A, B with B chosen and new devices
        // B, C gives null, B, C with sizeLimit 1.
        int i = 1;
        page.sizeLimit = 0;
        if (last != null) {
            while (true) {
                if (i >= page.pending.size()) {
                    break;
                } else if (DeviceHelper.getInstance()
                        .isSameRealDevice(((RemoteClient) page.pending.get(i)).getRealDeviceId(),
                                last.getRealDeviceId())) {
                    page.sizeLimit = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        // postValue lets this run off the main thread. Observers get the state on a later
        // main-loop pass, and several posts before then deliver only the last one.
        viewModel.stateLiveData.postValue(page);
    }

    /**
     * Starts a new session for the given files and owner: the old loader is destroyed, and a new
     * SessionBuffer keeps only show-all, select mode and the selected files from the previous
     * state.
     */
    public final void reloadCategories(ArrayList<AIPluginOutputBean.AIPluginOutputFileItem> files,
            RemoteClient owner, int kind) {
        if (fileLoader != null) {
            fileLoader.destroy();
        }
        SessionBuffer contextState = getState();
        SessionBuffer stateRef = new SessionBuffer();
        stateRef.enabled = contextState.enabled;
        stateRef.closed = contextState.closed;
        stateRef.seen.addAll(contextState.seen);
        List<FileCategory> mAIFileCategory;
        // kind 1 uses the category list that includes recent and a grid provider; any other kind
        // uses the list that includes all files and a list presenter.
        if (kind == 1) {
            mAIFileCategory = AIFileCategoriesFragment.getAIFileCategoriesIncludeRecent();
            AIFileImageGridProvider patternImageLoader = new AIFileImageGridProvider();
            AppHelper iface = new AppHelper(patternImageLoader, 15);
            patternImageLoader.fragment = this;
            // With files given, the provider reads from a FileSearchDataSource; with none, it gets
            // an AllFilesCategoryProvider wired to the application context, a main-looper handler
            // and its own callbacks.
            if (!files.isEmpty()) {
                FileSearchDataSource loaderHolder = new FileSearchDataSource();
                loaderHolder.files = new ArrayList<>();
                patternImageLoader.repository = loaderHolder;
            } else {
                AllFilesCategoryProvider allFilesCategoryProvider =
                        new AllFilesCategoryProvider();
                allFilesCategoryProvider.context = MobileDesktopApplication.instance;
                allFilesCategoryProvider.remoteClients = new ArrayList<>();
                allFilesCategoryProvider.cache = new ConcurrentHashMap();
                allFilesCategoryProvider.requestCategories = new HashMap();
                allFilesCategoryProvider.handler = new Handler(Looper.getMainLooper());
                allFilesCategoryProvider.dispatcherListener =
                        new AICapabilityListener(allFilesCategoryProvider, 1);
                allFilesCategoryProvider.categoryListener =
                        new CategoryAllFilesCallback(allFilesCategoryProvider);
                patternImageLoader.repository = allFilesCategoryProvider;
            }
            // The files and the AppHelper callback go to whichever repository was chosen, so an
            // empty list also reaches AllFilesCategoryProvider.
            patternImageLoader.repository.sendClients(files, iface);
            fileLoader = patternImageLoader;
        } else {
            mAIFileCategory = AIFileCategoriesFragment.getAIFileCategoriesIncludeAllFiles();
            FileImageListPresenter aggregationImageLoader = new FileImageListPresenter();
            aggregationImageLoader.fragment = this;
            // The presenter gets a data source only when files are given, and that source is fed
            // with no callback.
            if (!files.isEmpty()) {
                FileSearchDataSource loaderHolder2 = new FileSearchDataSource();
                loaderHolder2.files = new ArrayList<>();
                aggregationImageLoader.dataSource = loaderHolder2;
                loaderHolder2.sendClients(files, null);
            }
            fileLoader = aggregationImageLoader;
        }
        stateRef.pendingList = mAIFileCategory;
        // Selects the last category whose type is 0, since the loop does not stop at a match; with
        // no match, index 0 stays selected.
        stateRef.position = ZERO;
        for (int i = ZERO; i < mAIFileCategory.size(); i++) {
            if (mAIFileCategory.get(i).type == ZERO) {
                stateRef.position = i;
            }
        }
        // The device list starts with null, followed by the loader's current devices, the same
        // layout that refreshDevices keeps.
        stateRef.pending.add(null);
        stateRef.pending.addAll(fileLoader.getItems());
        // The pre-increment starts the search at 1. An owner without a real device id matches the
        // first device that also lacks one; otherwise ids are compared with isSameRealDevice. With
        // no owner or no match, sizeLimit is left as SessionBuffer sets it.
        if (owner != null) {
            String deviceId = owner.getRealDeviceId();
            int index = ZERO;
            while (true) {
                index++;
                if (index >= stateRef.pending.size()) {
                    break;
                }
                String realDeviceId =
                        ((RemoteClient) stateRef.pending.get(index)).getRealDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    if (TextUtils.isEmpty(realDeviceId)) {
                        stateRef.sizeLimit = index;
                        break;
                    }
                } else if (DeviceHelper.getInstance().isSameRealDevice(realDeviceId,
                        owner.getRealDeviceId())) {
                    stateRef.sizeLimit = index;
                    break;
                }
            }
        }

        MotoDesktopLog.debug(TAG, "onDataChange" + stateRef.pending);
        ArrayList<RemoteClient> mDevices = stateRef.pending;
        // The device adapter shares stateRef.pending and the category adapter shares
        // stateRef.pendingList, so later in-place rebuilds appear without new adapters.
        MultiTypeAdapter hnNotificationAdp = new MultiTypeAdapter(1);
        hnNotificationAdp.items = new ArrayList<>();
        hnNotificationAdp.selectedIndex = 0;
        hnNotificationAdp.items = mDevices;
        devicesAdapter = hnNotificationAdp;
        ((RecyclerView) views.fileExEntries)
                .setLayoutManager(new LinearLayoutManager(getContext(), ZERO, false));
        ((RecyclerView) views.fileExEntries)
                .setAdapter(devicesAdapter);
        devicesAdapter.extra = new GattCallbackSlot(this, 1);
        List<FileCategory> mCategories = stateRef.pendingList;
        MultiTypeAdapter hnMessagesAdp = new MultiTypeAdapter(0);
        hnMessagesAdp.items = new ArrayList<>();
        hnMessagesAdp.selectedIndex = 0;
        hnMessagesAdp.items = mCategories;
        categoriesAdapter = hnMessagesAdp;
        ((RecyclerView) views.uwbEntries)
                .setLayoutManager(new LinearLayoutManager(getContext(), ZERO, false));
        ((RecyclerView) views.uwbEntries)
                .setAdapter(categoriesAdapter);
        categoriesAdapter.extra = new GattCallbackRegistration(this);
        // setValue must be called on the main thread and notifies stateListener before returning.
        viewModel.stateLiveData.setValue(stateRef);
    }

    /**
     * Uses isAllSelected as the switch: if everything is selected, every file row is deselected;
     * otherwise every file row is selected. Rows without an item are skipped.
     */
    public final void toggleSelectAll() {
        SessionBuffer state = getState();
        FileSearchAdapter hnMessagesAdp =
                (FileSearchAdapter) ((RecyclerView) views.pendingMessages).getAdapter();
        if (hnMessagesAdp == null) {
            return;
        }
        boolean cursor = isAllSelected();
        boolean showAll = !cursor;
        HashSet<AIPluginOutputBean.AIPluginOutputFileItem> files = state.seen;
        for (int i = 0; i < hnMessagesAdp.items.size(); i++) {
            FileItemWrapper item = (FileItemWrapper) hnMessagesAdp.items.get(i);
            if (item.item != null) {
                item.item.setSelected(showAll);
                if (!cursor) {
                    files.add(item.item);
                } else {
                    files.remove(item.item);
                }
                hnMessagesAdp.notifyItemChanged(i);
            }
        }
        // A second pass rebinds the rows of kind 0 or 1 after the file rows have changed.
        for (int i = 0; i < hnMessagesAdp.items.size(); i++) {
            int i4 = ((FileItemWrapper) hnMessagesAdp.items.get(i)).kind;
            if (i4 == 1 || i4 == 0) {
                hnMessagesAdp.notifyItemChanged(i);
            }
        }
        refreshSelection();
    }

    @Override
    public final void onDestroy() {
        // Destroys the loader and detaches stateListener; the activity-scoped state itself stays
        // in the view model.
        if (fileLoader != null) {
            fileLoader.destroy();
        }
        viewModel.stateLiveData.removeObserver(stateListener);
    }

    /**
     * Toggles one group. Every row whose bean is the same object as predicate (reference equality,
     * not equals) is collected with its position. If all collected files pass
     * CaseFilterPredicate(2) they are deselected; otherwise all are selected, and then their rows
     * and the group are redrawn. A null predicate or an empty group only refreshes the selection.
     */
    public static void selectByBean(AIFileImageAllDevicesFragment parent,
            FileSearchAdapter adapter, FileSearchBean predicate) {
        HashSet<AIPluginOutputBean.AIPluginOutputFileItem> resultPerContext =
                getStateOf(parent).seen;
        if (predicate != null) {
            ArrayList<Integer> integers = new ArrayList<>();
            ArrayList<AIPluginOutputBean.AIPluginOutputFileItem> fileItemWrappers =
                    new ArrayList<>();
            for (int i = ZERO; i < adapter.items.size(); i++) {
                FileItemWrapper fileItemWrapper = (FileItemWrapper) adapter.items.get(i);
                if (fileItemWrapper.item != null && fileItemWrapper.bean == predicate) {
                    fileItemWrappers.add(fileItemWrapper.item);
                    integers.add(i);
                }
            }
            if (!fileItemWrappers.isEmpty()) {
                boolean cursor = fileItemWrappers.stream()
                        .allMatch(new CaseFilterPredicate(2));
                Iterator<AIPluginOutputBean.AIPluginOutputFileItem> it = fileItemWrappers.iterator();
                while (it.hasNext()) {
                    AIPluginOutputBean.AIPluginOutputFileItem next =
                            it.next();
                    next.setSelected(!cursor);
                    if (!cursor) {
                        resultPerContext.add(next);
                    } else {
                        resultPerContext.remove(next);
                    }
                }
                Iterator<Integer> it2 = integers.iterator();
                while (it2.hasNext()) {
                    adapter.notifyItemChanged(it2.next());
                }
                adapter.refreshBean(predicate);
            }
        }
        parent.refreshSelection();
    }
}
