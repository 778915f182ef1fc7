/*
 * Shows shared items from a view model as a grid, with an empty-state animation, a banner while
 * caching is paused, and a selection mode that drives the toolbar, the menu and an operations bar.
 * onCreateView binds the layout's views. onViewCreated installs the menu, the adapter, the
 * live-data observers, back handling and the drop listener, then reads a shortcut argument that
 * may open the pause-cache popup. Each list update from autoSyncLiveData replaces mDataList,
 * prunes mSelectedIdSet and then calls updateView, which pushes the list and the selection into
 * the adapter and recomputes which operations are enabled. isOnSelectMode and mSelectedIdSet are
 * the shared state that the toolbar, the menu and the operations bar are rebuilt from. When the
 * fragment is destroyed, items still flagged new are marked read.
 */
package com.motorola.readyfor.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lenovo.hec.vault.api.components.CacheStateTracker;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.AbstractMarker;
import com.motorola.mobiledesktop.RetransmitCache;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.CacheEntry3;
import com.motorola.mobiledesktop.CachePauseManager2;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DelegatingCallback;
import com.motorola.mobiledesktop.DetailItem;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.FileDragListener;
import com.motorola.mobiledesktop.ListDiffCallback;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.IntTriple;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.DiffUtil;
import com.motorola.mobiledesktop.MenuItemAdapter;
import com.motorola.mobiledesktop.PcPanelManager;
import com.motorola.mobiledesktop.PopupDismissListener;
import com.motorola.mobiledesktop.QuickSettingModelBuilder;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ShareDetailBinding;
import com.motorola.mobiledesktop.ShareHubAdapter;
import com.motorola.mobiledesktop.ShareHubDetailViewModel;
import com.motorola.mobiledesktop.ShareSelectionBinder;
import com.motorola.mobiledesktop.ShareTrayFileDragHandler;
import com.motorola.mobiledesktop.SharehubDetailBinding;
import com.motorola.mobiledesktop.SharehubDetailCallback;
import com.motorola.mobiledesktop.SharehubDetailHolder;
import com.motorola.mobiledesktop.SharehubFilesUtils;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.ToolbarClickListener;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.WindowFocusListener;
import com.motorola.readyfor.dashboard.ui.ShareHubCachePauseView;
import com.motorola.readyfor.dashboard.ui.SharehubOperateView;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import com.motorola.readyfor.view.NoticeUsingMobileDataView;
import com.syteza.continuity.board.DownloadFileItem;
import com.syteza.continuity.board.ShareData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class SharehubDetailFragment extends BaseDashBoardFragment {
    private static final String TAG = "SharehubDetailFragment";

    /**
     * Obtained in onCreateView and scoped to this fragment; supplies the item and pause live data,
     * reSyncFiles2 and the download callback.
     */
    public ShareHubDetailViewModel mViewModel;
    private SharehubDetailBinding mBinding;
    private ShareHubAdapter mAdapter;
    /**
     * Replaced wholesale by each autoSyncLiveData value rather than copied, and handed to the
     * adapter by reference; the observer assigns whatever value arrives, so readers check for null
     * as well as empty.
     */
    public List<DetailItem> mDataList = new ArrayList<>();
    public boolean isOnSelectMode;
    /**
     * Ids of the selected items; the adapter gets this same set object in updateView, and toolbar
     * refreshes use its size as the label.
     */
    public HashSet<String> mSelectedIdSet = new HashSet<>();
    /**
     * A new listener is created on every refreshToolbar; only the latest is kept, so onDestroyView
     * can detach it from the toolbar.
     */
    private View.OnClickListener mBackCloseClickListener;
    public ShareHubCachePauseView mShareHubCachePauseView;
    public PopupWindow mPauseCachePopupWindow;

    /**
     * Drop target wrapped by the FileDragListener that initView installs on the root view.
     */
    private final AbstractMarker mFileDropListener = new SharehubDetailHolder(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) ties the view model to this fragment, so the same instance is
        // returned across configuration changes.
        mViewModel = new ViewModelProvider(this)
                .get(ShareHubDetailViewModel.class);
        View view = inflater.inflate(R.layout.fragment_detail_sharehub, container, false);

        // Bind the layout's views; a missing view fails with its resource name
        int missingId = R.id.noDataLl;
        // Each lookup stores its id in missingId before searching, so when a view is absent the
        // final throw names the first view not found rather than the last one tried.
        LinearLayout noDataLl = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
        if (noDataLl != null) {
            missingId = R.id.noDataLottieView;
            LottieAnimationView noDataLottieView =
                    (LottieAnimationView) ViewBindings.findChildViewById(view, missingId);
            if (noDataLottieView != null) {
                missingId = R.id.noticeUsingMobileDataView;
                NoticeUsingMobileDataView noticeUsingMobileDataView =
                        (NoticeUsingMobileDataView) ViewBindings.findChildViewById(view, missingId);
                if (noticeUsingMobileDataView != null) {
                    missingId = R.id.remindCv;
                    View remindCv = ViewBindings.findChildViewById(view, missingId);
                    if (remindCv != null) {
                        // Views inside the reminder card are searched within remindCv, and their
                        // ids go into missingRemindId so a failure there is reported from the
                        // card's resources.
                        int missingRemindId = R.id.remindCloseIv;
                        ImageView remindCloseIv =
                                (ImageView) ViewBindings.findChildViewById(remindCv, missingRemindId);
                        if (remindCloseIv != null) {
                            missingRemindId = R.id.remindIconIv;
                            if ((ImageView) ViewBindings.findChildViewById(remindCv, missingRemindId) != null) {
                                missingRemindId = R.id.resumeTv;
                                TextView resumeTv =
                                        (TextView) ViewBindings.findChildViewById(remindCv, missingRemindId);
                                if (resumeTv != null) {
                                    // The card, its close icon and the resume text are wrapped
                                    // together; the banner methods below reach them through this
                                    // object.
                                    PcPanelManager remindCard =
                                            new PcPanelManager((CardView) remindCv, remindCloseIv, resumeTv);
                                    // The inflated view itself must be a LinearLayout; it is
                                    // passed to the binding in two argument positions.
                                    LinearLayout root = (LinearLayout) view;
                                    missingId = R.id.shareHubOperateView;
                                    SharehubOperateView shareHubOperateView =
                                            (SharehubOperateView) ViewBindings.findChildViewById(view, missingId);
                                    if (shareHubOperateView != null) {
                                        missingId = R.id.sharehubRv;
                                        RecyclerView sharehubRv =
                                                (RecyclerView) ViewBindings.findChildViewById(view, missingId);
                                        if (sharehubRv != null) {
                                            mBinding = new SharehubDetailBinding(root, noDataLl,
                                                    noDataLottieView, noticeUsingMobileDataView, remindCard,
                                                    root, shareHubOperateView, sharehubRv);
                                            return root;
                                        }
                                    }
                                    // Reached when shareHubOperateView or sharehubRv is missing;
                                    // missingId then holds that view's id.
                                    String resourceName = view.getResources().getResourceName(missingId);
                                    throw new NullPointerException(
                                            "Missing required view with ID: ".concat(resourceName));
                                }
                            }
                        }
                        // Reached when remindCloseIv, remindIconIv or resumeTv is missing inside
                        // the card.
                        String resourceName = remindCv.getResources().getResourceName(missingRemindId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
            }
        }
        // Reached when noDataLl, noDataLottieView, noticeUsingMobileDataView or remindCv is
        // missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void refreshCommonUI() {
        refreshToolbar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addMenuProvider();
        initView();

        // Runs after initView so the toolbar and binding are in place; a popup request is posted
        // to the root view rather than shown here, so the toolbar menu item it anchors to exists
        // by then.
        handleShortcutIntent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the toolbar on every start, so returning to this screen shows the title or the
        // selection count for the current mode.
        refreshToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mobile-data notice is re-evaluated on each resume.
        mBinding.noticeUsingMobileDataView.updateVisibility();
    }

    @Override
    public void onDestroyView() {
        // Closes the pause-cache popup before the views it was positioned against go away.
        dismissPauseCachePopup();

        // Fix the drag and drop leak on the activity window
        Activity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            try {
                View decorView = activity.getWindow().getDecorView();
                // Any exception here is logged and swallowed, so the rest of the teardown still
                // runs.
                DashboardUtils.clearCurrentDragChild(decorView);
            } catch (Exception e) {
                ToolHelper.logErrorWithBuilder(e,
                        new StringBuilder().append("Failed to fix drag and drop leak on activity: "),
                        "DashboardUtils");
            }
        }

        super.onDestroyView();
        removeMenuProvider();

        DashBoardCustomToolbarImpl toolbar = getToolBar();
        if (toolbar != null) {
            // Only this fragment's latest listener is removed; the search slot is cleared only
            // when it holds that same listener, so a listener installed by another screen stays.
            toolbar.clearNavigationClickListener(mBackCloseClickListener);
            View.OnClickListener searchClickListener = toolbar.searchClickListener;
            if (searchClickListener != null && searchClickListener == mBackCloseClickListener) {
                toolbar.searchClickListener = null;
            }
            toolbar.refreshToolbar();
        }
        // mBinding stays null until the next onCreateView.
        mBinding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ids of items still flagged new are gathered and marked read in one call; with no such
        // items an empty list is passed.
        List<String> markReadList = new ArrayList<>();
        for (DetailItem item : mDataList) {
            if (item.shareData.isNew()) {
                markReadList.add(item.shareData.getId());
            }
        }
        SharehubFilesUtils.markItemsRead(markReadList);

        // Closes and forgets the adapter's own popup if it is still showing.
        ShareHubAdapter adapter = mAdapter;
        if (adapter != null) {
            PopupWindow popup = adapter.popupWindow;
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
                adapter.popupWindow = null;
            }
        }
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Cleared first so switching modes replaces the items instead of adding to them.
        menu.clear();
        if (isOnSelectMode) {
            menuInflater.inflate(R.menu.rf9_toolbar_selectall, menu);

            MenuItem selectAll = menu.findItem(R.id.menu_select_all);
            if (selectAll!= null && selectAll.getActionView() != null) {
                TextView selectAllText = selectAll.getActionView().findViewById(R.id.selectAllTv);
                // The label follows the current selection: it offers deselect-all only when every
                // listed item is selected.
                selectAllText.setText(isAllFilesSelected() ? R.string.deselect_all
                        : R.string.select_all);
                // An item with a custom action view does not reach onMenuItemSelected on its own,
                // so the click is forwarded.
                selectAll.getActionView().setOnClickListener(v -> {
                    onSelectAllMenuClicked(selectAll, v);
                });
            }

        } else {
            menuInflater.inflate(R.menu.rf9_toolbar_sharehub, menu);
        }
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        final int id = menuItem.getItemId();
        if (id == R.id.menu_sharehub_more) {
            // The whole toolbar is the anchor for the overflow popup.
            showThreeDotsMenu(getToolBar().toolbar);
            return true;
        } else if (id == R.id.menu_sharehub_pause_cache) {
            // Anchors to the toolbar view with the pause-cache item's id; a null result is ignored
            // by showPauseCachePopup.
            showPauseCachePopup(getToolBar().toolbar.findViewById(R.id.menu_sharehub_pause_cache));
            return true;
        } else if (id == R.id.menu_select_all) {
            selectOrUnselectAll();
            return true;
        }
        return false;
    }

    @Override
    public void onMenuClosed(@NonNull Menu menu) {
    }

    private void initView() {
        // Sets up the animation that the empty state shows.
        Utils.playLottieAnimation(mBinding.noDataLottieView,
                getContext().getAssets().toString(), "ai_empty_data.json");

        // Four columns on a large foldable, two otherwise.
        mBinding.sharehubRv.setLayoutManager(new GridLayoutManager(getContext(),
                DashboardUtils.isOnLargeFoldable2(getActivity()) ? 4 : 2
        ));
        ShareHubAdapter newAdapter = new ShareHubAdapter();
        // Starts the adapter with no selected index.
        newAdapter.selectedIndex = -1;
        mAdapter = newAdapter;
        mBinding.sharehubRv.setAdapter(newAdapter);
        // With no item animator, the change and diff updates issued by updateView apply without
        // animation.
        mBinding.sharehubRv.setItemAnimator(null);

        ShareHubAdapter adapter = mAdapter;
        adapter.listener = new ShareDetailBinding(this);
        ShareTrayFileDragHandler helper = new ShareTrayFileDragHandler();
        // Long-click handling gets its own drag handler instance, created here for this adapter.
        adapter.itemLongClickListener = new ShareSelectionBinder(this, helper, 0);

        mBinding.shareHubOperateView.setOnItemListener(new SharehubDetailCallback(this));
        // Both observers use the view lifecycle, so they stop with the view and are added again
        // when it is recreated.
        mViewModel.autoSyncLiveData.observe(getViewLifecycleOwner(),
                v -> onSelectedItemsChanged((List) v));
        mViewModel.pauseLiveData.observe(getViewLifecycleOwner(),
                v -> onCachePauseChanged((Boolean) v));

        // Back handling is bound to the view lifecycle and is removed with the view.
        getActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new BackPressHandler(this, 23)
        );

        mBinding.root.setOnDragListener(
                new FileDragListener(mFileDropListener));

        // Sets the banner's initial visibility; updatePauseCacheBanner below applies the same rule
        // and also wires the banner's click listeners.
        boolean shouldShowPauseCache = CachePauseManager2.isCachePaused();
        ((CardView) mBinding.remindCard.mStatusList)
                .setVisibility(shouldShowPauseCache ? View.VISIBLE : View.GONE);

        // Large foldables get extra padding on the content layout.
        if (DashboardUtils.isOnLargeFoldable2(getActivity())) {
            DashboardUtils.applyLargeScreenPadding(getContext(), mBinding.contentLayout,
                    null, R.dimen.dp_68);
        }

        updatePauseCacheBanner();
    }

    /**
     * Default refresh; selection toggles use the variant that forces per-item change
     * notifications.
     */
    public final void updateView() {
        updateView(false);
    }

    /**
     * z asks for every position to be redrawn; z2 records whether the adapter's mode differs from
     * the fragment's.
     */
    private void updateView(boolean z) {
        LogHelper.logBoolean("updateView isExternalStorageManager:", TAG,
                Environment.isExternalStorageManager());
        // With no items only the empty state shows; the adapter keeps its previous items.
        if (mDataList == null || mDataList.isEmpty()) {
            mBinding.sharehubRv.setVisibility(View.GONE);
            mBinding.noDataLl.setVisibility(View.VISIBLE);
        } else {
            mBinding.sharehubRv.setVisibility(View.VISIBLE);
            mBinding.noDataLl.setVisibility(View.GONE);

            final List<DetailItem> currItems = mDataList;
            final ShareHubAdapter adapter = mAdapter;
            boolean z2 = adapter.selectMode != isOnSelectMode;
            adapter.selectMode = isOnSelectMode;
            adapter.selectedIds = mSelectedIdSet;

            // Same mode with items already bound and z set: every position is notified, for
            // example positions 0 to 9 for ten items, so each cell redraws its selection state.
            if (z && !z2 && (adapter.items != null)) {
                adapter.items = currItems;
                for (int i = 0; i < adapter.items.size(); i++) {
                    adapter.notifyItemChanged(i);
                }
            } else if (adapter.items == null || z2) {
                adapter.items = currItems;
                adapter.notifyDataSetChanged();
            } else {
                // Otherwise the old and new lists are diffed and only the differences are
                // dispatched, after which the adapter takes the new list.
                DiffUtil.calculateDiff(new ListDiffCallback(0, adapter.items, currItems))
                        .dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
                adapter.items = currItems;
            }
        }
        // Runs on every path, including the empty list.
        updateOperateView();
    }

    private void updateOperateView() {
        if (isOnSelectMode) {
            mBinding.shareHubOperateView.setVisibility(View.VISIBLE);
            // Nested loops keep only selected ids that still match a listed item, in the set's
            // iteration order; the cost is selected count times list size.
            List<ShareData> selectedItems = new ArrayList<>();
            for (String itemId : mSelectedIdSet) {
                for (DetailItem dataItem : mDataList) {
                    if (Objects.equals(itemId, dataItem.shareData.getId())) {
                        selectedItems.add(dataItem.shareData);
                    }
                }
            }
            // update SharehubOperateView
            SharehubOperateView operateView = mBinding.shareHubOperateView;
            MotoDesktopLog.debug("SharehubOperateView", "updateSelectItems() selectedItems " + selectedItems);
            // The operations bar's list is refilled in place rather than replaced.
            ArrayList<ShareData> operateItems = operateView.selectedItems;
            operateItems.clear();
            operateItems.addAll(selectedItems);
            // With nothing selected, all four flags are off.
            if (selectedItems.isEmpty()) {
                MenuItemAdapter menuAdapter = operateView.menuAdapter;
                menuAdapter.defaultEnabled = false;
                menuAdapter.locked = false;
                menuAdapter.primaryEnabled = false;
                menuAdapter.secondaryEnabled = false;
                menuAdapter.notifyDataSetChanged();
            } else {
                boolean canOpen = false;
                boolean canDownload;
                boolean canShare = false;
                // A single item can be opened if it is available locally, downloaded if it is an
                // online remote file, and shared unless its type is 0 or 11.
                if (selectedItems.size() == 1) {
                    ShareData shareData = selectedItems.get(0);
                    canOpen = SharehubFilesUtils.isFileAvailableLocally(shareData);
                    canDownload = SharehubFilesUtils.isOnlineRemoteFile(shareData);
                    canShare = shareData.getType() != 0 && shareData.getType() != 11;
                } else {
                    // Several items can only be downloaded when all of them are online remote files
                    canDownload = true;
                    for (ShareData shareData : selectedItems) {
                        if (!SharehubFilesUtils.isOnlineRemoteFile(shareData)) {
                            canDownload = false;
                            break;
                        }
                    }
                }
                MenuItemAdapter menuAdapter = operateView.menuAdapter;
                menuAdapter.defaultEnabled = canOpen;
                // The download result is stored in locked, and primaryEnabled is on whenever at
                // least one item is selected.
                menuAdapter.locked = canDownload;
                menuAdapter.primaryEnabled = true;
                menuAdapter.secondaryEnabled = canShare;
                menuAdapter.notifyDataSetChanged();
            }
        } else {
            mBinding.shareHubOperateView.setVisibility(View.GONE);
        }
    }

    private void showThreeDotsMenu(View view) {
        RetransmitCache binding =
                RetransmitCache.inflate(getLayoutInflater());
        PopupWindow popupWindow = new PopupWindow((CardView) binding.primary);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(10.0f);
        // Setting a background drawable lets outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        List<IntTriple> listItems = getCustomMenuList();
        MultiTypeListAdapter menuAdapter = new MultiTypeListAdapter(listItems, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView menuList = (RecyclerView) binding.secondary;
        menuList.setLayoutManager(layoutManager);
        menuList.setAdapter(menuAdapter);

        // The offsets are measured from the right edge in left-to-right locales and from the left
        // edge in right-to-left ones, matching the gravity chosen below.
        int[] popupLocation = calculatePopWindowPos(view);
        @SuppressLint("WrongConstant") int gravity;
        if (TextUtils.getLayoutDirectionFromLocale(
                Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            gravity = Gravity.TOP | Gravity.START;
        } else {
            gravity = Gravity.TOP | Gravity.END;
        }
        popupWindow.showAtLocation(view, gravity, popupLocation[0], popupLocation[1]);
        // The click listener is attached after the popup is shown and is given the popup so it can
        // be dismissed.
        menuAdapter.listener = new DelegatingCallback(this, popupWindow, 1);
    }

    /**
     * Each entry holds an icon, a label and an action code in third; codes 1 and 4 are the ones
     * onThreeDotsMenuItemClicked acts on.
     */
    private List<IntTriple> getCustomMenuList() {
        List<IntTriple> customList = new ArrayList<>();

        IntTriple selectAll = new IntTriple();
        selectAll.first = R.drawable.ic_sc2_ai_select;
        selectAll.second = R.string.trackpad_tutorial_basics_main_select;
        selectAll.third = 1;
        customList.add(selectAll);

        IntTriple quickSettings = new IntTriple();
        quickSettings.first = R.drawable.ic_rf9_edu;
        quickSettings.second = R.string.main_learn_how_to_connect;
        quickSettings.third = 4;
        customList.add(quickSettings);

        return customList;
    }

    public void onThreeDotsMenuItemClicked(final PopupWindow popupWindow, IntTriple selectedItem) {
        // The popup is dismissed first, whichever entry was chosen.
        popupWindow.dismiss();

        if (selectedItem.third == 1) {
            // Passing null enters select mode with nothing preselected.
            enterSelectMode(null);
        } else if (selectedItem.third == 4) {
            final QuickSettingsNavigator t1 = QuickSettingsNavigator.getForceEduInstance();
            NavController tc = NavHostFragment.findNavController(this);
            DeviceCapability capability = new QuickSettingModelBuilder(10)
                    .build();
            // This screen is popped from the back stack, and the capability type is added to the
            // navigator's state set before the navigation call.
            tc.popBackStack();
            ((HashSet) t1.state).add(capability.type);
            QuickSettingsNavigator.jumpFromList2(tc, null, capability, null);
        }
    }

    /**
     * Does nothing if already selecting; the mode flag is set before the id is added, so the
     * toolbar refresh inside addToSelectSet already shows the count.
     */
    public final void enterSelectMode(ShareData shareData) {
        if (!isOnSelectMode) {
            isOnSelectMode = true;
            addToSelectSet(shareData != null ? shareData.getId() : null);
            refreshToolbar();
            updateView();
        }
    }

    /**
     * Does nothing outside select mode; leaving clears the selection so the next entry starts
     * empty.
     */
    public final void exitSelectMode() {
        if (isOnSelectMode) {
            isOnSelectMode = false;
            mSelectedIdSet.clear();
            refreshToolbar();
            updateView();
        }
    }

    private void refreshToolbar() {
        // Navigation views are hidden, and the nav host height is refreshed except on large
        // foldables.
        setNavigationViewVisibility(false, false);
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            refreshNavHostFragmentHeight(mBinding.root, true);
        }

        if (isOnSelectMode) {
            // In select mode the listener goes into the search slot and the label is the selection
            // count, for example "3" with three ids.
            mBackCloseClickListener = new ToolbarClickListener(this, 0);
            DashBoardCustomToolbarImpl toolbar = getToolBar();
            toolbar.reset();
            toolbar.searchClickListener = mBackCloseClickListener;
            toolbar.label = mSelectedIdSet.size() + "";
            toolbar.refreshToolbar();
        } else {
            // Outside select mode the listener goes into the navigation slot and the label is the
            // screen title.
            mBackCloseClickListener = new ToolbarClickListener(this, 1);
            DashBoardCustomToolbarImpl toolbar = getToolBar();
            toolbar.reset();
            toolbar.navigationClickListener = mBackCloseClickListener;
            toolbar.label = getString(R.string.file_station);
            toolbar.refreshToolbar();
        }
    }

    private void selectOrUnselectAll() {
        // Toggles: a full selection is cleared; otherwise every listed id is added, which
        // refreshes the toolbar once per item.
        if (isAllFilesSelected()) {
            removeAllFromSelectSet();
        } else if (mDataList != null) {
            for (DetailItem dataItem : mDataList) {
                addToSelectSet(dataItem.shareData.getId());
            }
        }
        // Passes true so, when the mode is unchanged, every cell is notified and redraws its check
        // state.
        updateView(true);
    }

    private boolean isAllFilesSelected() {
        // Compares counts only: five listed items and five ids count as all selected, and an empty
        // set never does, so an empty list is never all selected.
        return mDataList != null && !mSelectedIdSet.isEmpty()
                && mSelectedIdSet.size() == mDataList.size();
    }

    public final void addToSelectSet(String id) {
        // Null or empty ids are ignored and the set drops duplicates, but the toolbar is refreshed
        // either way.
        if (!TextUtils.isEmpty(id)) {
            mSelectedIdSet.add(id);
        }
        refreshToolbar();
    }

    public final void removeFromSelectSet(String id) {
        mSelectedIdSet.remove(id);
        refreshToolbar();
    }

    private void removeAllFromSelectSet() {
        mSelectedIdSet.clear();
        refreshToolbar();
    }

    private void removeInvalidSelectedIds() {
        // Outside select mode, or with no items, the selection is dropped without a toolbar
        // refresh.
        if (!isOnSelectMode || mDataList == null || mDataList.isEmpty()) {
            mSelectedIdSet.clear();
            return;
        }
        // Stale ids are gathered first and removed after the loop, since removing from a HashSet
        // while iterating it throws ConcurrentModificationException; with ids a, b, c and only a
        // and c listed, b is removed.
        HashSet<String> idsToRemove = new HashSet<>();
        for (String selectedId : mSelectedIdSet) {
            boolean found = false;

            for (DetailItem item : mDataList) {
                if (Objects.equals(item.shareData.getId(), selectedId)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                idsToRemove.add(selectedId);
            }
        }
        for (String invalidId : idsToRemove) {
            mSelectedIdSet.remove(invalidId);
        }
        refreshToolbar();
    }

    /**
     * Routes the action-view click through onMenuItemSelected, which maps menu_select_all to
     * selectOrUnselectAll.
     */
    public void onSelectAllMenuClicked(MenuItem item, View anchorView) {
        onMenuItemSelected(item);
    }

    private void showPauseCachePopup(View popupView) {
        MotoDesktopLog.debug(TAG, "[cache pause] showPauseCachePopup");
        if (popupView == null) {
            return;
        }

        // Without window focus the popup is not shown here; a focus listener is registered on the
        // anchor's view tree, given this fragment and the anchor, and the method returns.
        if (!requireActivity().hasWindowFocus()) {
            popupView.getViewTreeObserver().addOnWindowFocusChangeListener(
                    new WindowFocusListener(this, popupView));
            return;
        }

        doShowPauseCachePopup(popupView);
    }

    public final void doShowPauseCachePopup(View anchorView) {
        // Closes any popup still showing before a new one is built.
        dismissPauseCachePopup();

        // The content view is created once and reused; it is detached from its previous parent
        // first, because a view that already has a parent cannot be added to another one.
        if (mShareHubCachePauseView == null) {
            mShareHubCachePauseView = new ShareHubCachePauseView(requireContext());
        } else if (mShareHubCachePauseView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mShareHubCachePauseView.getParent()).removeView(mShareHubCachePauseView);
        }

        // Created focusable, so touches outside it and the back key go to the popup.
        mPauseCachePopupWindow = new PopupWindow(
                mShareHubCachePauseView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        mPauseCachePopupWindow.setOutsideTouchable(true);
        mPauseCachePopupWindow.setFocusable(true);

        mPauseCachePopupWindow.setElevation(10.0f);
        mPauseCachePopupWindow.setOnDismissListener(
                new PopupDismissListener(this, 1));

        // Same placement rule as the overflow menu, so both popups line up under their anchors.
        int[] popupLocation = calculatePopWindowPos(anchorView);
        @SuppressLint("WrongConstant") int gravity;
        if (TextUtils.getLayoutDirectionFromLocale(
                Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            gravity = Gravity.TOP | Gravity.START;
        } else {
            gravity = Gravity.TOP | Gravity.END;
        }
        mPauseCachePopupWindow.showAtLocation(anchorView, gravity, popupLocation[0], popupLocation[1]);
    }

    private void dismissPauseCachePopup() {
        if (mPauseCachePopupWindow != null) {
            mPauseCachePopupWindow.dismiss();
        }
    }

    private int[] calculatePopWindowPos(View anchorView) {
        int[] popupLocation = new int[2];
        // With a root width of 1080 and an anchor whose right edge is at 1000, a left-to-right
        // layout gives x = 80 plus the dp_18 offset in pixels; y is always the anchor's bottom.
        int rootWidth = mBinding.root.getWidth();
        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);
        int anchorBottom = anchorRect.bottom;
        if (TextUtils.getLayoutDirectionFromLocale(
                Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            popupLocation[0] = anchorRect.left;
        } else {
            popupLocation[0] = rootWidth - anchorRect.right;
        }
        popupLocation[1] = anchorBottom;
        popupLocation[0] += getResources()
                .getDimensionPixelOffset(R.dimen.dp_18);

        return popupLocation;
    }

    private void handleShortcutIntent() {
        Bundle args = getArguments();
        // Acts only when the key is present: true shows the popup and false turns cache pausing
        // off.
        if (args != null && args.containsKey("extra_show_pause_cache_popup")) {
            boolean shouldShowPopup =
                    args.getBoolean("extra_show_pause_cache_popup", false);
            LogHelper.logBoolean("handleShortcutIntent showPopup: ", TAG, shouldShowPopup);

            if (shouldShowPopup) {
                // Posted so it runs after layout, when the toolbar menu item used as the anchor
                // can be found.
                mBinding.root.post(this::onShortcutPopupRequested);
            } else {
                MotoDesktopLog.debug("SharehubDetailViewModel", "[cache pause] disableCachePause");
                CachePauseManager2.disableCachePause();
            }

            // The key is removed so a recreated view does not act on it again.
            args.remove("extra_show_pause_cache_popup");
        }
    }

    public void onShortcutPopupRequested() {
        // Either toolbar lookup or the anchor can be null; any of them ends the request silently.
        if (getToolBar() != null && getToolBar().toolbar != null) {
            View popupAnchor = getToolBar().toolbar.findViewById(R.id.menu_sharehub_pause_cache);
            if (popupAnchor != null) {
                showPauseCachePopup(popupAnchor);
            }
        }
    }

    private void onSelectedItemsChanged(List changedItems) {
        // The list is replaced first, then stale selections are pruned, then an emptied list ends
        // select mode; in that case exitSelectMode already calls updateView, so the view is
        // refreshed twice.
        mDataList = changedItems;
        removeInvalidSelectedIds();
        if (isOnSelectMode && (mDataList == null || mDataList.isEmpty())) {
            exitSelectMode();
        }

        updateView();
    }

    private void onCachePauseChanged(Boolean isEnabled) {
        MotoDesktopLog.debug(TAG, "[cache pause] CachePauseChangedLiveData: " + isEnabled);
        // The banner follows the pause state on every change.
        updatePauseCacheBanner();

        // When the value is false, items whose caching stopped are synced again.
        if (!isEnabled) {
            if (mViewModel != null) {
                resumeAllCaching();
            }
        }

        // Every cell is rebound so each one redraws its cache state.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void resumeAllCaching() {
        MotoDesktopLog.debug(TAG, "[cache pause] resumeAllCaching");
        if (mDataList == null) {
            return;
        }

        for (DetailItem item : mDataList) {
            ShareData shareData = item.shareData;
            // Items without share data, or whose source is 2, are skipped.
            if (shareData == null || shareData.getSource() == 2) {
                continue;
            }

            CacheEntry3 primaryState = item.primary;
            CacheEntry3 secondaryState = item.secondary;
            // The status comes from secondary if present, otherwise primary, otherwise 0; for
            // example a null secondary and a primary status of 2 give 2, and that item is skipped.
            int cacheState = secondaryState != null ? secondaryState.status :
                    primaryState != null ? primaryState.status : 0;
            boolean isConflict = cacheState == 2;

            // Items already reported as cached are skipped as well; each remaining item gets its
            // own resync call.
            if (!isConflict && !CacheStateTracker.INSTANCE.isCached(shareData.getId())) {
                mViewModel.reSyncFiles2(shareData);
            }
        }
    }

    private void updatePauseCacheBanner() {
        // Hides the card when caching is not paused; otherwise shows it and attaches its
        // listeners.
        if (!CachePauseManager2.isCachePaused()) {
            ((CardView) mBinding.remindCard.mStatusList).setVisibility(View.GONE);
        } else {
            displayPauseCacheBanner();
        }
    }

    private void displayPauseCacheBanner() {
        MotoDesktopLog.debug(TAG, "[cache pause] displayPauseCacheBanner");
        ((CardView) mBinding.remindCard.mStatusList).setVisibility(View.VISIBLE);
        ((TextView) mBinding.remindCard.mPreferencesHelper).setOnClickListener(
                this::onPauseCacheDisableClicked);
        ((ImageView) mBinding.remindCard.mActivityList).setOnClickListener(
                this::onPauseCacheDismissClicked);
    }

    private void onPauseCacheDisableClicked(View view) {
        ((CardView) mBinding.remindCard.mStatusList).setVisibility(View.GONE);
        MotoDesktopLog.debug("SharehubDetailViewModel", "[cache pause] disableCachePause");
        CachePauseManager2.disableCachePause();
    }

    private void onPauseCacheDismissClicked(View view) {
        ((CardView) mBinding.remindCard.mStatusList).setVisibility(View.GONE);
    }

    public static void triggerShareHubLudp(ShareData item) {
        // The third argument is 0 only for a source-1 item whose id has no existing file, and 1
        // otherwise; for example a source-2 item always sends 1.
        boolean isLocalFile = item.getSource() == 1;
        boolean fileNotExist = !FileStationR4Dispatcher.getInstance().isFileExist(item.getId());
        int isNotOfflineFile = (isLocalFile && fileNotExist) ? 0 : 1;
        FileStationR4Dispatcher.getInstance().ludpParameterTimes("single", 1, isNotOfflineFile);
    }

    public final void downloadFiles(List<ShareData> shareDataList) {
        // Only online remote files are kept; other entries are dropped.
        List<ShareData> validFiles = new ArrayList<>();
        for (ShareData shareData : shareDataList) {
            if (SharehubFilesUtils.isOnlineRemoteFile(shareData)) {
                validFiles.add(shareData);
            }
        }

        Set<DownloadFileItem> downloadItems = new HashSet<>();
        for (ShareData shareData : validFiles) {
            String documentId = SharehubFilesUtils.getDocumentId(shareData.getDeviceId(),
                    shareData.getFilePath());
            // Files without a document id are skipped.
            if (documentId == null) {
                continue;
            }

            downloadItems.add(new DownloadFileItem(shareData.getId(), documentId, null));
        }

        // When no file qualifies, no download call is made; otherwise the set is turned into a
        // list and passed along with the view model's callback.
        if (!downloadItems.isEmpty()) {
            SharehubFilesUtils.downloadFiles(new ArrayList<>(downloadItems),
                    mViewModel.downloadCallback);
        }
    }
}
