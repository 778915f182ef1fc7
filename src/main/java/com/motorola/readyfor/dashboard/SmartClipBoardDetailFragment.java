/*
 * Shows the clipboard history as a grid, with an optional multi-select mode, an education card, a
 * clipboard-pause banner and toolbar menus for selecting, clearing, pausing and other actions.
 * Records come from the view model's LiveData. They are stored in mRecords, stale selections are
 * pruned, and updateView then pushes the list, the select-mode flag and mSelectedIdSet into the
 * grid adapter and the bottom operate view. mSelectedIdSet is handed to the adapter as the same
 * set instance, so selection changes made here are what the adapter reads on its next redraw.
 * onCreateView must build mBinding before onViewCreated runs initView, and onDestroyView sets
 * mBinding back to null. On destroy, records whose isRead is not 1 are passed to the clipboard
 * controller's executor.
 */
package com.motorola.readyfor.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ModeViewModel;
import com.motorola.mobiledesktop.PopupDismissListener;
import com.motorola.mobiledesktop.DelegatingCallback;
import com.motorola.mobiledesktop.Notifiable;
import com.motorola.mobiledesktop.AppHelper;
import com.motorola.mobiledesktop.ClipboardHistoryManager;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ScanTask2;
import com.motorola.mobiledesktop.QuickSettingModelBuilder;
import com.motorola.mobiledesktop.ClipboardAdapter2;
import com.motorola.mobiledesktop.DowntimeNotifier;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.TimeChangeNotifier;
import com.motorola.mobiledesktop.SmartClipClickListener;
import com.motorola.mobiledesktop.RetransmitCache;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.ClickRouter;
import com.motorola.mobiledesktop.ShareSelectionBinder;
import com.motorola.mobiledesktop.IntTriple;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import androidx.navigation.NavController;
import com.motorola.mobiledesktop.ClipboardOperateAdapter;
import com.motorola.mobiledesktop.ListFactory2;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.ShareTrayDragImpl;
import com.motorola.mobiledesktop.ClipRecord;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.ClipboardHistoryTask;
import com.motorola.mobiledesktop.ViewClipboardBinding;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.dialog.NotShowAgainCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.ClipboardDowntimeView;
import com.motorola.readyfor.dashboard.ui.ClipboardOperateView;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Fragment that holds two UI states, normal and select mode, switched by enterSelectMode and
 * exitSelectMode. Each switch rebuilds the toolbar and refreshes the grid and operate view.
 */
public class SmartClipBoardDetailFragment extends BaseDashBoardFragment {
    private static final String TAG = "SmartClipBoardDetailFragment";
    /**
     * When true, the toolbar shows the selected count, the menu offers select-all and the operate
     * view is visible. It is cleared by exitSelectMode and also when the record list becomes
     * empty.
     */
    public boolean isOnSelectMode;
    private ClipboardAdapter2 mAdapter;
    private View.OnClickListener mBackCloseClickListener;
    private ViewClipboardBinding mBinding;
    public HashSet<Integer> mClickedIdSet = new HashSet<>();
    public ClipboardDowntimeView mClipboardDowntimeView;
    /**
     * Created with the fragment and added to TimeChangeNotifier.listeners in initView. onDestroy
     * removes it again so the static list stops holding this fragment.
     */
    private final Notifiable mDowntimeViewUpdateListener = new DowntimeNotifier(this);
    public PopupWindow mDowntimePopupWindow;
    public InstantSharingManager mInstantSharingManager;
    /**
     * Read from the sharing manager when the fragment is constructed. It picks the downtime menu
     * icon and decides whether initView shows the pause banner.
     */
    public boolean isInDowntime;
    public List<ClipRecord> mRecords;
    /**
     * Ids of selected records. updateView gives this same instance to the adapter as selectedIds,
     * and updateOperateView resolves it against mRecords.
     */
    public HashSet<Integer> mSelectedIdSet = new HashSet<>();
    public ModeViewModel mViewModel;

    /**
     * Fetches the sharing manager through the application instance rather than getContext(),
     * because no context is attached yet while the constructor runs.
     */
    public SmartClipBoardDetailFragment() {
        this.mInstantSharingManager = InstantSharingManager.getInstance(MobileDesktopApplication.instance);
        this.isInDowntime = this.mInstantSharingManager.isDowntimeActive();
    }

    /**
     * Safe to call before any popup exists. It is used both before a new downtime popup is shown
     * and when the view is torn down.
     */
    private void dismissDowntimePopup() {
        PopupWindow popupWindow = this.mDowntimePopupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the pause banner and stores the keep-remind preference as true, so the banner stays
     * enabled for later visits until one of its two buttons turns it off.
     */
    private void displayClipboardPauseBanner() {
        this.mBinding.remindCv.setVisibility(View.VISIBLE);
        Utils.setKeepClipboardPauseRemind(getContext(), true);
        this.mBinding.enableNowTv.setOnClickListener(this::disableDowntimeFromBanner);
        this.mBinding.remindCloseIv.setOnClickListener(this::onPauseBannerKeepClick);
    }

    /**
     * Hides the banner, passes -1 to setDowntime on the manager, and clears the keep-remind
     * preference so initView will not show the banner again.
     */
    private void disableDowntimeFromBanner(View view) {
        this.mBinding.remindCv.setVisibility(View.GONE);
        this.mInstantSharingManager.setDowntime(-1L);
        Utils.setKeepClipboardPauseRemind(getContext(), false);
    }

    public final void updateView() {
        updateView(false);
    }

    /**
     * Returns {x, y} for showAtLocation. y is the anchor's bottom edge in screen coordinates,
     * which places the popup just below it. In left-to-right locales x is the root view's width
     * minus the anchor's right edge. For example, a width of 1080 and rect.right of 1000 give 80.
     * In right-to-left locales x is the anchor's left edge. Both cases then add the dp_18
     * dimension.
     */
    private int[] calculatePopWindowPos(View view) {
        int[] iArr = new int[2];
        int width = this.mBinding.rootView.getWidth();

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int i = rect.bottom;
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            iArr[0] = rect.left;
        } else {
            iArr[0] = width - rect.right;
        }
        iArr[1] = i;

        iArr[0] = iArr[0] + getResources().getDimensionPixelOffset(R.dimen.dp_18);
        return iArr;
    }

    /**
     * Builds the two entries of the three-dots popup. first is the icon, second is the label and
     * third is the action code that onThreeDotsMenuItemClick switches on: 1 enters select mode and
     * 4 opens the connection tutorial.
     */
    private List<IntTriple> getCustomMenuList() {
        ArrayList arrayList = new ArrayList();
        IntTriple menuEntry = new IntTriple();
        menuEntry.second = R.string.trackpad_tutorial_basics_main_select;
        menuEntry.first = R.drawable.ic_sc2_ai_select;
        menuEntry.third = 1;
        arrayList.add(menuEntry);
        IntTriple menuEntry2 = new IntTriple();
        menuEntry2.first = R.drawable.ic_rf9_edu;
        menuEntry2.second = R.string.main_learn_how_to_connect;
        menuEntry2.third = 4;
        arrayList.add(menuEntry2);
        return arrayList;
    }

    /**
     * Does nothing if select mode is already on. A null record, as passed from the three-dots
     * menu, enters select mode with nothing selected. The host activity must be a
     * BaseAppCompatActivity, because it is cast to one to swap the home indicator for a close
     * icon.
     */
    public final void enterSelectMode(ClipRecord yp) {
        if (!this.isOnSelectMode) {
            this.isOnSelectMode = true;
            Integer num = null;
            if (yp != null) {
                num = Integer.valueOf(yp.id);
            }
            // Called even when num is null, because addToSelectSet always refreshes the toolbar
            // and so switches it into select-mode layout.
            addToSelectSet(num);
            ((BaseAppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_nav_close);
            updateView();
        }
    }

    /**
     * Clears the selection before refreshToolbar, so the toolbar is rebuilt in normal mode and the
     * grid redraws without checkmarks.
     */
    public final void exitSelectMode() {
        if (this.isOnSelectMode) {
            this.isOnSelectMode = false;
            this.mSelectedIdSet.clear();
            refreshToolbar();
            updateView();
        }
    }

    /**
     * Needs mBinding and mViewModel, both set in onCreateView, so it may only run from
     * onViewCreated.
     */
    private void initView() {
        Utils.playLottieAnimation(this.mBinding.noDataLottieView, getContext().getAssets().toString(), "ai_empty_data.json");
        // The preference defaults to true, so the education card appears until one of its buttons
        // writes false.
        if (getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_launch_clipboard",
                true)) {
            this.mBinding.eduCv.setVisibility(View.VISIBLE);
            this.mBinding.gotItTv.setOnClickListener(this::onFirstLaunchGotItClick);
            this.mBinding.closeIv.setOnClickListener(this::onFirstLaunchCloseClick);
        } else {
            this.mBinding.eduCv.setVisibility(View.GONE);
        }
        // The banner needs both an active downtime and the keep-remind preference, which defaults
        // to true when unset.
        if (this.isInDowntime && getContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean(
                "keep_clipboard_pause_remind", true)) {
            displayClipboardPauseBanner();
        } else {
            this.mBinding.remindCv.setVisibility(View.GONE);
        }

        TimeChangeNotifier.listeners.add(this.mDowntimeViewUpdateListener);
        // Four columns on a large foldable, two elsewhere.
        this.mBinding.clipboardRv.setLayoutManager(new GridLayoutManager(getContext(), DashboardUtils.isOnLargeFoldable2(getActivity()) ? 4 : 2));

        this.mAdapter = new ClipboardAdapter2();

        // A null item animator means the per-item notifyItemChanged calls in updateView redraw in
        // place without the change animation.
        this.mBinding.clipboardRv.setItemAnimator(null);
        this.mBinding.clipboardRv.setAdapter(this.mAdapter);
        ClipboardAdapter2 clipboardAdapter = this.mAdapter;
        clipboardAdapter.appHelper = new AppHelper(this, 17);
        ShareTrayDragImpl drag = new ShareTrayDragImpl();
        clipboardAdapter.shareSelectionBinder = new ShareSelectionBinder(this, drag, 1);

        // The observation is bound to the view lifecycle owner, so it stops delivering once the
        // view is destroyed and restarts when a new view is created.
        this.mViewModel.items.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 16));

        // This callback is also scoped to the view lifecycle, so the dispatcher drops it together
        // with the view and it does not pile up across view recreations.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressHandler(this, 25));

        if (DashboardUtils.isOnLargeFoldable2(getActivity())) {
            DashboardUtils.applyLargeScreenPadding(getContext(), this.mBinding.clipboardRoot, null, R.dimen.dp_68);
        }
    }

    /**
     * A null id adds nothing but still refreshes the toolbar, so the count label always matches
     * the set.
     */
    public final void addToSelectSet(Integer num) {
        if (num != null) {
            this.mSelectedIdSet.add(num);
        }
        refreshToolbar();
    }

    /**
     * Compares only sizes. This matches "everything selected" because removeInvalidSelectedIds
     * keeps only ids that exist in mRecords. For example, three records with selected ids {1,2,3}
     * give true, and an empty selection gives false even when the list is empty.
     */
    private boolean isAllFilesSelected() {
        List<ClipRecord> list = this.mRecords;
        if (list == null) {
            return false;
        }
        return (this.mSelectedIdSet.isEmpty() || this.mSelectedIdSet.size() != this.mRecords.size()) ? false : true;
    }

    /**
     * Order matters here. The list is stored first so pruning checks against the new records,
     * select mode is left if nothing remains, and then the views refresh.
     */
    private void onClipDataListChanged(List list) {
        MotoDesktopLog.debug(TAG, "getClipDataListLiveData" + this.mRecords);
        this.mRecords = list;
        removeInvalidSelectedIds();
        // exitSelectMode already calls updateView, so an emptied list in select mode is drawn
        // twice. Both passes show the empty state.
        if (this.isOnSelectMode && (list == null || list.isEmpty())) {
            exitSelectMode();
        }
        updateView();
    }

    /**
     * Writes the first-launch flag as false and hides the card. It behaves exactly like the "got
     * it" handler below.
     */
    private void onFirstLaunchCloseClick(View view) {
        Context context = getContext();
        MotoDesktopLog.debug("Utils", "setFirstLaunchClipboard");
        SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_launch_clipboard", false);
        editor.apply();
        this.mBinding.eduCv.setVisibility(View.GONE);
    }

    private void onFirstLaunchGotItClick(View view) {
        Context context = getContext();
        MotoDesktopLog.debug("Utils", "setFirstLaunchClipboard");
        SharedPreferences.Editor editor = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_launch_clipboard", false);
        editor.apply();
        this.mBinding.eduCv.setVisibility(View.GONE);
    }

    /**
     * Closing the banner hides it and turns off the keep-remind preference, but leaves downtime
     * itself unchanged.
     */
    private void onPauseBannerKeepClick(View view) {
        this.mBinding.remindCv.setVisibility(View.GONE);
        Utils.setKeepClipboardPauseRemind(getContext(), false);
    }

    /**
     * Refreshing the toolbar keeps the selected-count label in step with the set.
     */
    public final void removeFromSelectSet(int i) {
        this.mSelectedIdSet.remove(Integer.valueOf(i));
        refreshToolbar();
    }

    /**
     * In select mode with records present, this drops selected ids that match no record id.
     * Outside select mode, or with a null or empty list, it clears the whole selection. For
     * example, selection {3,7} against record ids {3,5} leaves {3}, and the toolbar then shows 1.
     */
    private void removeInvalidSelectedIds() {
        List<ClipRecord> list;
        if (this.isOnSelectMode && (list = this.mRecords) != null && !list.isEmpty()) {
            // Drop selected ids that no longer match any record
            HashSet hashSet = new HashSet();
            Iterator it = this.mSelectedIdSet.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Integer num = (Integer) it.next();
                Iterator it2 = this.mRecords.iterator();
                boolean z = false;
                while (true) {
                    if (it2.hasNext()) {
                        if (((ClipRecord) it2.next()).id == num.intValue()) {
                            z = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (!z) {
                    hashSet.add(num);
                }
            }
            Iterator it3 = hashSet.iterator();
            while (true) {
                if (it3.hasNext()) {
                    Integer num2 = (Integer) it3.next();
                    this.mSelectedIdSet.remove(num2);
                } else {
                    // The toolbar is refreshed only on this path. The clearing branch below relies
                    // on its callers to refresh.
                    refreshToolbar();
                    return;
                }
            }
        } else {
            this.mSelectedIdSet.clear();
        }
    }

    /**
     * Forwards an action-view click to the normal menu dispatch, so tapping the custom select-all
     * view behaves like choosing the menu item.
     */
    private void onSelectAllItemClick(MenuItem item, View view) {
        onMenuItemSelected(item);
    }

    private void removeAllFromSelectSet() {
        this.mSelectedIdSet.clear();
        refreshToolbar();
    }

    /**
     * Toggles the selection. If everything is selected, everything is cleared. Otherwise each
     * record id is added, which refreshes the toolbar once per record. Passing true to updateView
     * asks for a row-by-row redraw, since the mode itself has not changed.
     */
    private void selectOrUnselectAll() {
        if (isAllFilesSelected()) {
            removeAllFromSelectSet();
        } else {
            List<ClipRecord> list = this.mRecords;
            if (list != null) {
                for (ClipRecord yp : list) {
                    addToSelectSet(yp.id);
                }
            }
        }
        updateView(true);
    }

    /**
     * Any earlier downtime popup is dismissed first, so only one is ever open. The
     * ClipboardDowntimeView is kept and reused across popups until onDestroy releases it.
     */
    private void showDowntimeMenu(View view) {
        dismissDowntimePopup();
        FrameLayout frameLayout = this.mClipboardDowntimeView;
        if (frameLayout == null) {
            this.mClipboardDowntimeView = new ClipboardDowntimeView(requireContext());
        } else if (frameLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.mClipboardDowntimeView.getParent()).removeView(this.mClipboardDowntimeView);
        }
        PopupWindow popupWindow = new PopupWindow(this.mClipboardDowntimeView);
        this.mDowntimePopupWindow = popupWindow;
        popupWindow.setWidth(-2);
        this.mDowntimePopupWindow.setHeight(-2);
        this.mDowntimePopupWindow.setOutsideTouchable(true);
        this.mDowntimePopupWindow.setFocusable(true);
        this.mDowntimePopupWindow.setElevation(10.0f);
        this.mDowntimePopupWindow.setOnDismissListener(new PopupDismissListener(this, 2));
        // Both the offset and the gravity follow the layout direction, using the same RTL test as
        // calculatePopWindowPos.
        int[] calculatePopWindowPos = calculatePopWindowPos(view);
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.mDowntimePopupWindow.showAtLocation(view, 8388659, calculatePopWindowPos[0], calculatePopWindowPos[1]);
        } else {
            this.mDowntimePopupWindow.showAtLocation(view, 8388661, calculatePopWindowPos[0], calculatePopWindowPos[1]);
        }
    }

    /**
     * Builds a new popup on every call from an inflated layout whose primary view is a CardView
     * and whose secondary view is the RecyclerView that lists the menu entries.
     */
    private void showThreeDotsMenu(View view) {
        RetransmitCache inflate = RetransmitCache.inflate(getLayoutInflater());

        PopupWindow popupWindow = new PopupWindow((CardView) inflate.primary);
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(10.0f);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        MultiTypeListAdapter adapter = new MultiTypeListAdapter(getCustomMenuList(), 0);
        RecyclerView recyclerView = (RecyclerView) inflate.secondary;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        int[] calculatePopWindowPos = calculatePopWindowPos(view);
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            popupWindow.showAtLocation(view, 8388659, calculatePopWindowPos[0], calculatePopWindowPos[1]);
        } else {
            popupWindow.showAtLocation(view, 8388661, calculatePopWindowPos[0], calculatePopWindowPos[1]);
        }
        // The listener is set after the popup is shown. It receives both the fragment and this
        // popup instance.
        adapter.listener = new DelegatingCallback(this, popupWindow, 4);
    }

    /**
     * In select mode, the selected ids are resolved to records in mRecords and passed to the
     * operate view along with flags describing the selection. Outside select mode the operate view
     * is simply hidden.
     */
    private void updateOperateView() {
        if (this.isOnSelectMode) {
            this.mBinding.clipBoardOperateView.setVisibility(View.VISIBLE);
            ArrayList arrayList = new ArrayList();
            for (Integer num : this.mSelectedIdSet) {
                for (ClipRecord yp : this.mRecords) {
                    if (num.intValue() == yp.id) {
                        arrayList.add(yp);
                    }
                }
            }
            ClipboardOperateView operateView = this.mBinding.clipBoardOperateView;
            MotoDesktopLog.debug("ClipboardOperateView", "updateSelectItems() records " + arrayList);
            // The operate view's own item list is cleared and refilled in place, not replaced.
            ArrayList selectedRecords = operateView.items;
            selectedRecords.clear();
            selectedRecords.addAll(arrayList);
            // Work out which operations apply to the current selection
            boolean singleSelected = false;
            boolean oneItemSelected;
            boolean allNonZeroType;
            boolean anySelected;
            boolean singleNonZeroType;
            if (!selectedRecords.isEmpty()) {
                oneItemSelected = true;
                if (selectedRecords.size() == 1) {
                    if (((ClipRecord) selectedRecords.get(0)).type == 0) {
                        allNonZeroType = false;
                        singleNonZeroType = false;
                        anySelected = true;
                        singleSelected = true;
                    } else {
                        anySelected = true;
                        singleSelected = true;
                        allNonZeroType = true;
                        singleNonZeroType = true;
                    }
                } else {
                    allNonZeroType = true;
                    for (ClipRecord record : (ArrayList<ClipRecord>) selectedRecords) {
                        if (record.type == 0) {
                            allNonZeroType = false;
                        }
                    }
                    singleNonZeroType = false;
                    anySelected = true;
                    oneItemSelected = false;
                }
            } else {
                anySelected = false;
                allNonZeroType = false;
                oneItemSelected = false;
                singleNonZeroType = false;
            }
            ClipboardOperateAdapter operateAdapter = operateView.adapter;
            operateAdapter.singleSelected = singleSelected;
            operateAdapter.oneItemSelected = oneItemSelected;
            operateAdapter.allNonZeroType = allNonZeroType;
            operateAdapter.anySelected = anySelected;
            operateAdapter.singleNonZeroType = singleNonZeroType;
            // A full rebind so each operate button re-reads the new flags.
            operateAdapter.notifyDataSetChanged();
        } else {
            this.mBinding.clipBoardOperateView.setVisibility(View.GONE);
        }
    }

    /**
     * With a null or empty list it shows the empty state. Otherwise it syncs the adapter. z3 means
     * the select mode changed, and z4 means a different list object arrived. The check is by
     * reference, so a new list with equal contents still counts as changed.
     */
    private void updateView(boolean z) {
        List<ClipRecord> list = this.mRecords;
        if (list == null || list.size() == 0) {
            this.mBinding.clipboardRv.setVisibility(View.GONE);
            this.mBinding.noClipsRL.setVisibility(View.VISIBLE);
        } else {
            this.mBinding.clipboardRv.setVisibility(View.VISIBLE);
            this.mBinding.noClipsRL.setVisibility(View.GONE);
            ClipboardAdapter2 clipboardAdapter2 = this.mAdapter;
            List<ClipRecord> list2 = this.mRecords;
            boolean z2 = this.isOnSelectMode;
            HashSet<Integer> hashSet = this.mSelectedIdSet;
            boolean z3 = clipboardAdapter2.selectionMode != z2;
            boolean z4 = list2 != clipboardAdapter2.items;
            clipboardAdapter2.items = list2;
            clipboardAdapter2.selectionMode = z2;
            clipboardAdapter2.selectedIds = hashSet;
            // When z is true and the mode is unchanged, each row is notified one by one so
            // selection marks update in place. A mode or list change triggers a full
            // notifyDataSetChanged. Otherwise nothing is notified. For example, select-all in an
            // unchanged 6-item list makes 6 notifyItemChanged calls.
            if (z && !z3 && list2 != null) {
                for (int i = 0; i < clipboardAdapter2.items.size(); i++) {
                    clipboardAdapter2.notifyItemChanged(i);
                }
            } else if (z4 || z3) {
                clipboardAdapter2.notifyDataSetChanged();
            }
        }
        // Runs for the empty state too, so the operate view still follows the current select mode.
        updateOperateView();
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        if (this.isOnSelectMode) {
            menuInflater.inflate(R.menu.rf9_toolbar_selectall, menu);
            MenuItem findItem = menu.findItem(R.id.menu_select_all);
            // Without the custom action view there is nothing to label or wire, so the select-all
            // item is left as inflated.
            if (findItem == null || findItem.getActionView() == null) {
                return;
            }
            ((TextView) findItem.getActionView().findViewById(R.id.selectAllTv))
                    .setText(isAllFilesSelected() ? R.string.deselect_all : R.string.select_all);
            findItem.getActionView().setOnClickListener(new ClickRouter(this, findItem, 17));
            return;
        }
        menuInflater.inflate(R.menu.rf9_toolbar_clipboard, menu);
        MenuItem findItem2 = menu.findItem(R.id.menu_clipboard_downtime);
        // The icon reflects isInDowntime as it was when the menu was built.
        if (this.isInDowntime) {
            findItem2.setIcon(R.drawable.ic_rf9_in_downtime);
        } else {
            findItem2.setIcon(R.drawable.ic_sc3_downtime_switch_off);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mViewModel = new ViewModelProvider(this).get(ModeViewModel.class);
        View inflate = layoutInflater.inflate(R.layout.view_clipboard, viewGroup, false);
        int i = R.id.clipBoardOperateView;
        ClipboardOperateView clipboardOperateView = (ClipboardOperateView) ViewBindings.findChildViewById(inflate, i);
        if (clipboardOperateView != null) {
            i = R.id.clipboardRv;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
            if (recyclerView != null) {
                i = R.id.closeIv;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i);
                if (imageView != null) {
                    i = R.id.eduCv;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, i);
                    if (cardView != null) {
                        i = R.id.enableNowTv;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (textView != null) {
                            i = R.id.gotItTv;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (textView2 != null) {
                                i = R.id.iconIv;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                if (imageView2 != null) {
                                    i = R.id.noClipsRL;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i);
                                    if (linearLayout != null) {
                                        i = R.id.no_clips_title;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                                        if (textView3 != null) {
                                            i = R.id.noDataLottieView;
                                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, i);
                                            if (lottieAnimationView != null) {
                                                i = R.id.remindCloseIv;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                if (imageView3 != null) {
                                                    i = R.id.remindCv;
                                                    CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, i);
                                                    if (cardView2 != null) {
                                                        i = R.id.remindIconIv;
                                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, i);
                                                        if (imageView4 != null) {
                                                            // The inflated root must be a LinearLayout. It is
                                                            // passed twice because the binding keeps it both as
                                                            // its root and as rootView.
                                                            LinearLayout linearLayout2 = (LinearLayout) inflate;
                                                            this.mBinding = new ViewClipboardBinding(linearLayout2, clipboardOperateView, recyclerView, imageView, cardView, textView, textView2, linearLayout, lottieAnimationView, imageView3, cardView2, linearLayout2);
                                                            return linearLayout2;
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Notifiable listener = this.mDowntimeViewUpdateListener;
        if (listener != null) {
            TimeChangeNotifier.listeners.remove(listener);
        }

        List<ClipRecord> list = this.mRecords;
        if (list != null) {
            List list2 = (List) list.stream().filter(SmartClipBoardDetailFragment::isRecordNotFlagged).map(new ListFactory2(25)).collect(Collectors.toList());
            ModeViewModel modeViewModel = this.mViewModel;
            if (!list2.isEmpty()) {
                ClipboardHistoryManager clipboardHistoryManager = modeViewModel.repository.clipboardService.clipboardController;
                clipboardHistoryManager.executor.execute(new ScanTask2(clipboardHistoryManager, list2, 25));
            }
        }
        // Stops the downtime view's timer and unregisters it. The field is nulled so a later
        // showDowntimeMenu would build a fresh view.
        ClipboardDowntimeView clipboardDowntimeView = this.mClipboardDowntimeView;
        if (clipboardDowntimeView != null) {
            clipboardDowntimeView.cancelTimer();
            this.mClipboardDowntimeView.unregister();
            this.mClipboardDowntimeView = null;
        }
    }

    @Override
    public void onDestroyView() {
        dismissDowntimePopup();
        super.onDestroyView();
        removeMenuProvider();
        DashBoardCustomToolbarImpl customToolbar = getToolBar();
        if (customToolbar != null) {
            customToolbar.clearNavigationClickListener(this.mBackCloseClickListener);
            View.OnClickListener onClickListener = this.mBackCloseClickListener;
            if (!(customToolbar.searchClickListener == null || onClickListener == null || customToolbar.searchClickListener != onClickListener)) {
                customToolbar.searchClickListener = null;
            }
            customToolbar.refreshToolbar();
        }
        this.mBinding = null;
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_clipboard_more) {
            showThreeDotsMenu(getToolBar().toolbar);
            return true;
        } else if (itemId == R.id.menu_select_all) {
            selectOrUnselectAll();
            return true;
        } else if (itemId == R.id.menu_clipboard_clean) {
            ArrayList arrayList = NotShowAgainCommonDialogActivity.pendingFiles;
            // Ask for confirmation unless the user opted out, otherwise clear right away
            if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                    .getBoolean("do_not_show_again_clear_clipboard", false)) {
                // The dialog activity is started through the core manager on the display id
                // returned by Utils, with title, description, style and event passed as extras.
                Context context = MobileDesktopApplication.instance;
                Intent intent = new Intent(MobileDesktopApplication.instance, NotShowAgainCommonDialogActivity.class);
                intent.putExtra("dialog_title", context.getString(R.string.clear_clipboard));
                intent.putExtra("dialog_des", context.getString(R.string.clear_clipboard_des));
                intent.putExtra("dialog_style", 1);
                intent.putExtra("dialog_event", 1);
                intent.addFlags(268468224);
                int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                MotoDesktopCoreManager.getInstance(context).startActivityWithDisplayId(intent, displayId);
            } else {
                // With the dialog opted out, the clear runs right away as a ClipboardHistoryTask
                // queued on the controller's executor.
                ClipboardHistoryManager clipboardHistoryManager = LinkState.getInstance().clipboardService.clipboardController;
                clipboardHistoryManager.executor.execute(new ClipboardHistoryTask(clipboardHistoryManager, 2));
            }
            return true;
        } else if (itemId != R.id.menu_clipboard_downtime) {
            return false;
        } else {
            showDowntimeMenu(getToolBar().toolbar);
            return true;
        }
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void onStart() {
        super.onStart();
        updateView();
        refreshToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        addMenuProvider();
        initView();
    }

    @Override
    public void refreshCommonUI() {
        refreshToolbar();
    }

    /**
     * Does nothing once the view is gone. When downtime is off it hides the banner and clears the
     * keep-remind preference through the application context. Otherwise it shows the banner again.
     */
    public final void updatePauseClipboardBanner(Context context) {
        ViewClipboardBinding viewClipboardBinding = this.mBinding;
        if (viewClipboardBinding != null) {
            if (!this.isInDowntime) {
                viewClipboardBinding.remindCv.setVisibility(View.GONE);
                Utils.setKeepClipboardPauseRemind(context.getApplicationContext(), false);
                return;
            }
            displayClipboardPauseBanner();
        }
    }

    /**
     * Builds a new SmartClipClickListener on each call and stores it in mBackCloseClickListener,
     * so onDestroyView can recognise it by identity. In select mode it is installed as the search
     * listener with the selected count as the label; for example, 3 ids give "3". Otherwise it is
     * installed as the navigation listener with the clipboard title.
     */
    private void refreshToolbar() {
        setNavigationViewVisibility(false, false);
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            // The nav host height is adjusted only when the device is not a large foldable. This
            // reads mBinding, so it needs a live view.
            refreshNavHostFragmentHeight(this.mBinding.rootView, true);
        }
        if (this.isOnSelectMode) {
            this.mBackCloseClickListener = new SmartClipClickListener(this, 0);
            DashBoardCustomToolbarImpl view = getToolBar();
            view.reset();
            view.searchClickListener = this.mBackCloseClickListener;
            view.label = "" + this.mSelectedIdSet.size();
            view.refreshToolbar();
            return;
        }
        this.mBackCloseClickListener = new SmartClipClickListener(this, 1);
        DashBoardCustomToolbarImpl view2 = getToolBar();
        view2.reset();
        view2.navigationClickListener = this.mBackCloseClickListener;
        view2.label = getString(R.string.clipboard);
        view2.refreshToolbar();
    }

    /**
     * Returns true for every isRead value other than 1, so 0 or 2 both pass. onDestroy uses it as
     * its filter.
     */
    public static boolean isRecordNotFlagged(ClipRecord yp) {
        return !(yp.isRead == 1);
    }

    /**
     * Static bridges like this one take the fragment explicitly and forward to its private
     * handlers, so method references and helper callbacks can reach them.
     */
    public static void onSelectAllMenuClick(SmartClipBoardDetailFragment screen, MenuItem menuItem, View view) {
        screen.onSelectAllItemClick(menuItem, view);
    }

    /**
     * Returns the record's id autoboxed to an Integer.
     */
    public static Integer getRecordId(ClipRecord item) {
        return item.id;
    }

    public static void onClipDataListChanged(SmartClipBoardDetailFragment screen, List data) {
        screen.onClipDataListChanged(data);
    }

    public static void onFirstLaunchGotItClick(SmartClipBoardDetailFragment screen, View view) {
        screen.onFirstLaunchGotItClick(view);
    }

    public static void onFirstLaunchCloseClick(SmartClipBoardDetailFragment screen, View view) {
        screen.onFirstLaunchCloseClick(view);
    }

    public static void onPauseBannerKeepClick(SmartClipBoardDetailFragment screen, View view) {
        screen.onPauseBannerKeepClick(view);
    }

    public static void disableDowntimeFromBanner(SmartClipBoardDetailFragment screen, View view) {
        screen.disableDowntimeFromBanner(view);
    }

    public static void onThreeDotsMenuItemClick(SmartClipBoardDetailFragment screen, PopupWindow window, IntTriple menuEntry) {
        screen.onThreeDotsMenuItemClick(window, menuEntry);
    }

    /**
     * The third argument is 1 when the record has no content and 0 otherwise, passed alongside the
     * fixed "single" and 2.
     */
    public static void triggerClipboardLudp(ClipRecord clickedRecord) {
        int noFile = clickedRecord.content == null ? 1 : 0;
        FileStationR4Dispatcher.getInstance()
                .ludpParameterTimes(
                        "single",
                        2,
                        noFile);
    }

    /**
     * The popup is dismissed before acting. Code 1 enters select mode with no initial selection,
     * code 4 navigates to the connection tutorial, and any other code only closes the popup.
     */
    private void onThreeDotsMenuItemClick(PopupWindow window, IntTriple menuEntry) {
        window.dismiss();
        int mode = menuEntry.third;
        if (mode == 1) {
            enterSelectMode(null);
        } else if (mode == 4) {
            QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
            NavController controller = NavHostFragment.findNavController(this);
            DeviceCapability capability = new QuickSettingModelBuilder(8).build();

            // The current destination is popped before the jump, so the new screen replaces this
            // one on the back stack instead of sitting above it.
            controller.popBackStack();
            ((HashSet) navigator.state).add(capability.type);
            QuickSettingsNavigator.getForceEduInstance().getClass();
            QuickSettingsNavigator.jumpFromList2(controller, null, capability, null);
        }
    }
}
