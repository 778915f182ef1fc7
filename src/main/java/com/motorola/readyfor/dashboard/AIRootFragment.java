/*
 * Builds and runs the AI search screen. onCreateView inflates the layout, checks that every
 * required child view is present, wraps them in an AIRootBinding and gets the activity-scoped
 * FileViewModel. It must complete before onViewCreated, because initView and initListener both
 * dereference mBinding and mSearchVm. initListener wires the view listeners, registers a toolbar
 * status listener in the static UIStatusHolder dispatcher, adds a back callback and observes the
 * view model's LiveData, each observer feeding one handler that updates one section. The sections
 * are the children of contentLl, and the lifecycle hooks fan out to them through getAllPartView.
 * The dispatcher registration is undone in onDestroy.
 */
package com.motorola.readyfor.dashboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.mobiledesktop.ActionConsumer;
import com.motorola.mobiledesktop.ActionConsumer3;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.AIRootBinding;
import com.motorola.mobiledesktop.AIViewInterface;
import com.motorola.mobiledesktop.Analytics;
import com.motorola.mobiledesktop.RetransmitCache;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.ChildViewConsumer;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.DisplayChangeListener;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.EditorActionListener;
import com.motorola.mobiledesktop.ViewAiFileListBinding;
import com.motorola.mobiledesktop.FileImageData;
import com.motorola.mobiledesktop.FileSearchAdapter;
import com.motorola.mobiledesktop.FileViewModel;
import com.motorola.mobiledesktop.FragmentObserver3;
import com.motorola.mobiledesktop.IntTriple;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SearchTextWatcher;
import com.motorola.mobiledesktop.SearchUiStatus;
import com.motorola.mobiledesktop.ShowHideRunnable;
import com.motorola.mobiledesktop.ToolbarUIStatus;
import com.motorola.mobiledesktop.UIStatusDispatcher;
import com.motorola.mobiledesktop.UIStatusHolder;
import com.motorola.mobiledesktop.UIStatusListener;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ViewClickListener;
import com.motorola.mobiledesktop.ToolbarStatusListener;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.readyfor.ai.fragment.AIDevicesErrorCodeFragment;
import com.motorola.readyfor.ai.fragment.AIFileCategoriesFragment;
import com.motorola.readyfor.ai.fragment.AIFileImageFragment;
import com.motorola.readyfor.ai.fragment.AIRecentAppsFragment;
import com.motorola.readyfor.ai.fragment.AIRecentFilesFragment;
import com.motorola.readyfor.ai.fragment.AISetupGuideFragment;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.view.NoticeAllowAccessAllFilesView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AIRootFragment extends BaseDashBoardFragment implements ActivityNavigation {
    private static final String TAG = "AIRootFragment";
    /**
     * The value 6 equals the literal that onFileImageDataChanged and onRecentFilesChanged pass to
     * FileSearchAdapter.buildRows.
     */
    public static final int GRID_EACH_LINE_HORIZON_MAX_ITEM_COUNT = 6;
    public static final int GRID_LINE_SIZE = 2;
    public static final int GRID_EACH_LINE_MAX_ITEM_COUNT = 3;

    /**
     * Set in onCreateView by casting getContext(), so the host must be an AppCompatActivity; the
     * menu popup inflates from it and handleBack finishes it.
     */
    private AppCompatActivity mContext;
    /**
     * Bound to the main looper, so work posted by updateUIByStatus runs on the UI thread after the
     * current message.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until onCreateView finds every required view; hideSoftInput and getAllPartView check
     * for null before use.
     */
    public AIRootBinding mBinding;
    /**
     * Created with the fragment, added to the shared dispatcher in initListener and removed in
     * onDestroy, so the same instance is used for both calls.
     */
    private UIStatusListener mToolbarAsUIStatusListener = new ToolbarStatusListener(this);

    public float mLastY = 0f;
    /**
     * Starts false, is stored in onPause and is compared in onResume to detect all-files access
     * granted while the screen was paused.
     */
    private boolean mPreviousFileAccessPermission;
    /**
     * Seeded from the view model's current value in initView and replaced on every uiStatus
     * emission; it can be null if the LiveData has no value yet.
     */
    public SearchUiStatus mUIStatus;

    /**
     * Scoped to the activity through ViewModelProvider, so other fragments of the same activity
     * get the same instance and state.
     */
    public FileViewModel mSearchVm;

    /**
     * Static entry points that forward to instance methods, so listener and observer objects
     * holding only a fragment reference can reach the private handlers.
     */
    public static void dispatchApplySearchString(AIRootFragment fragment, String searchKey, View view) {
        fragment.applySearchStringToView(searchKey, view);
    }

    public static void dispatchClearSearchText(AIRootFragment fragment, View view) {
        fragment.clearSearchText(view);
    }

    public static void dispatchDestroyPartView(View view) {
        destroyPartView(view);
    }

    public static void dispatchRecentFilesChanged(AIRootFragment fragment, List data) {
        fragment.onRecentFilesChanged(data);
    }

    public static void dispatchDeviceErrorCodesChanged(AIRootFragment fragment, List data) {
        fragment.onDeviceErrorCodesChanged(data);
    }

    public static void dispatchSearchFinishResult(AIRootFragment fragment, Boolean isFound) {
        fragment.onSearchFinishResultChanged(isFound);
    }

    public static void dispatchSearchStringChanged(AIRootFragment fragment, String newSearchString) {
        fragment.onSearchStringChanged(newSearchString);
    }

    public static void dispatchResumePartView(View view) {
        resumePartView(view);
    }

    public static void dispatchUiStatusChanged(AIRootFragment fragment, SearchUiStatus uiStatus) {
        fragment.onUiStatusChanged(uiStatus);
    }

    public static void dispatchRecentAppsRefresh(AIRootFragment fragment, Boolean shouldRefresh) {
        fragment.onRecentAppsRefresh(shouldRefresh);
    }

    public static void dispatchFileImageDataChanged(AIRootFragment fragment, FileImageData fileImageData) {
        fragment.onFileImageDataChanged(fileImageData);
    }

    public static boolean dispatchEditorAction(AIRootFragment fragment, TextView v, int actionId, KeyEvent event) {
        return fragment.onSearchEditorAction(v, actionId, event);
    }

    public static void dispatchHideSoftInput(AIRootFragment fragment, Boolean requested) {
        fragment.onHideSoftInputRequested(requested);
    }

    public static void dispatchAttachAiNavigation(AIRootFragment fragment, View view) {
        fragment.attachAiNavigation(view);
    }

    /**
     * Returns early when the fragment is detached or has no binding. It then closes the keyboard
     * for the window that holds the search field, with flags 0.
     */
    private void hideSoftInput() {
        Context context = getContext();

        if (context == null || mBinding == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mBinding.searchEditText.getApplicationWindowToken(),0);
    }

    /**
     * Each LiveData observer is bound to the view lifecycle owner, so it is dropped when the view
     * is destroyed. On start it receives the current value, so handlers can run immediately with
     * existing data.
     */
    private void initListener() {
        mBinding.backIv.setOnClickListener(new ViewClickListener(this, 0));
        mBinding.searchEditText.addTextChangedListener(new SearchTextWatcher(this, 0));
        mBinding.searchEditText.setOnEditorActionListener(new EditorActionListener(this, 0));
        mBinding.closeRl.setOnClickListener(new ClickActionHandler(this, 2));
        mBinding.threeDotsRl.setOnClickListener(new ViewClickListener(this, 1));
        mBinding.defaultNSL.setOnTouchListener(new DisplayChangeListener(this, 0));

        // The dispatcher is static and shared. Its listener list is appended to here, and the
        // matching removal happens only in onDestroy.
        UIStatusDispatcher dispatcher = UIStatusHolder.dispatcher;
        UIStatusListener listener = mToolbarAsUIStatusListener;
        if (listener != null) {
            dispatcher.listeners.add(listener);
            ToolbarUIStatus currentStatus = dispatcher.currentStatus;
            // A pending back status is delivered to the newly registered listener right away
            if (currentStatus != null && 2 == currentStatus.status) {
                ((ToolbarStatusListener) listener).fragment.handleBack();
            }
        }

        // Tied to the view lifecycle owner, so the callback is removed automatically when this
        // fragment's view is destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new BackPressHandler(this, 0));

        mSearchVm.uiStatus.observe(this.getViewLifecycleOwner(), new FragmentObserver3(this, 0));
        mSearchVm.hideSoftInputLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver3(this, 1));
        mSearchVm.refreshRecentAppsLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver3(this, 2));
        mSearchVm.deviceErrorCodesLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver3(this, 3));
        mSearchVm.recentFilesLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver3(this, 4));
        mSearchVm.searchString.observe(this.getViewLifecycleOwner(), new FragmentObserver3(this, 5));
        mSearchVm.searchFinishResultLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver3(this, 6));
        mSearchVm.fileImageDataLiveData.observe(this.getViewLifecycleOwner(), new FragmentObserver3(this, 7));
    }


    /**
     * Runs before initListener, so mUIStatus holds the view model's current status before any
     * observer replaces it. Each section gets a ChildViewConsumer, and the all-files notice is
     * reset by enabling its storage check, clearing dismissed packages and refreshing it.
     */
    private void initView() {
        mUIStatus = mSearchVm.uiStatus.getValue();

        Utils.playLottieAnimation(mBinding.loadingProgress, this.getContext().getAssets().toString(), "ai_search_loading.json");

        getAllPartView().forEach(new ChildViewConsumer(this, 0));

        NoticeAllowAccessAllFilesView allowAccessAllFilesView = mBinding.allowAccessAllFilesView;
        allowAccessAllFilesView.storageCheckEnabled = true;
        allowAccessAllFilesView.dismissedPackages.clear();
        allowAccessAllFilesView.updateTarget();

        // Focus is requested before showSoftInput, because the input method only opens for a view
        // that has focus.
        mBinding.searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mBinding.searchEditText, 0);

        // Without all-files storage access (an Android 11+ API), the permission dialog is shown
        // with the false flag.
        if (!Environment.isExternalStorageManager()) {
            ActionNoticeCommonDialogActivity.showAllowAccessToAllFilesDialog(false);
        }
    }


    /**
     * Consumes only the IME search action, returning true even when no search starts. For example,
     * text "   " trims to empty and does nothing, yet the key is still consumed. Other action ids
     * return false so default handling continues. A search starts only in searchMode 0.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LogUtil.logAction(actionId, "OnEditorActionListener actionId ", "AIRootFragment");

            if (mSearchVm.searchMode == 0 && !TextUtils.isEmpty(mBinding.searchEditText.getText().toString().trim())) {
                mSearchVm.search(0, null);
            }
            return true;
        }
        return false;
    }


    /**
     * The view argument is ignored. Setting empty text notifies the SearchTextWatcher added in
     * initListener, like any other edit.
     */
    private void clearSearchText(View view) {
        mBinding.searchEditText.setText("");
    }

    /**
     * The status is stored first so the posted UI update sees the new value.
     */
    public void onUiStatusChanged(SearchUiStatus uiStatus) {
        MotoDesktopLog.debug(TAG, "RootFragmentUiStatusLiveData observe : " + uiStatus);
        mUIStatus = uiStatus;
        updateUIByStatus();
    }

    /**
     * Expects a non-null Boolean, since the if test unboxes it; a false value only logs.
     */
    public void onHideSoftInputRequested(Boolean requested) {
        MotoDesktopLog.debug(TAG, "HideSoftInputLiveData observe : " + requested);

        if (requested) {
            hideSoftInput();
        }
    }

    /**
     * Views that do not implement AIViewInterface are skipped. For the rest, the key is passed
     * through setSearchKey.
     */
    private void applySearchStringToView(String searchKey, View v) {
        if (v instanceof AIViewInterface) {
            AIViewInterface view = (AIViewInterface) v;
            long searchId = mSearchVm.searchId;
            view.setSearchKey(searchKey);
        }
    }

    /**
     * Works on a fresh snapshot of contentLl's children, handing each to an ActionConsumer built
     * with the new string.
     */
    public void onSearchStringChanged(String newSearchString) {
        MotoDesktopLog.debug(TAG, "CurrentSearchStringLiveData observe : " + newSearchString);
        getAllPartView().forEach(new ActionConsumer(this, newSearchString, 0));
    }

    /**
     * The highlight text is set before the rows are rebuilt so the new rows use the current key,
     * and a null key becomes "". The list is visible only when there are files and a non-empty
     * key. For example, 3 files with key "" gives GONE, and 0 files with key "doc" also gives
     * GONE.
     */
    public void onFileImageDataChanged(FileImageData fileImageData) {
        MotoDesktopLog.debug(TAG, "FileImageDataLiveData observe : " + fileImageData);
        AIFileImageFragment fileImageFg = mBinding.fileImageFg;
        ArrayList files = fileImageData.files;
        FileSearchAdapter adapter = fileImageFg.adapter;
        String searchKey = fileImageFg.searchKey;
        adapter.highlightText = searchKey == null ? "" : searchKey;
        // The builder gets the file list, true, the per-row limit 6 and true; onRecentFilesChanged
        // differs only in passing false last.
        ArrayList items = FileSearchAdapter.buildRows(files, true, 6, true);
        fileImageFg.adapter.setRows(items);
        boolean showList = !files.isEmpty() && !TextUtils.isEmpty(fileImageFg.searchKey);
        fileImageFg.binding.recyclerView.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the recent files rows with the same limit of 6, without touching highlight text or
     * visibility.
     */
    public void onRecentFilesChanged(List<?> data) {
        LogFormatter2.logList("FileImageDataLiveData observe : ", TAG, data);
        AIRecentFilesFragment recentFilesFg = mBinding.recentFilesFg;
        ArrayList items = FileSearchAdapter.buildRows(data, true, 6, false);
        recentFilesFg.adapter.setRows(items);
    }

    /**
     * isFound picks ShowHideRunnable mode 1 for true and mode 0 for false. Posting to the view
     * queues the change on the UI thread after the current work, and a null value throws when
     * unboxed.
     */
    public void onSearchFinishResultChanged(Boolean isFound) {
        MotoDesktopLog.debug(TAG, "getIsSearchFinishResultsFoundLiveData observe isFound : " + isFound);

        if (isFound) {
            AIFileImageFragment fileImageFg = mBinding.fileImageFg;
            fileImageFg.post(new ShowHideRunnable(fileImageFg, 1));
        } else {
            AIFileImageFragment fileImageFg = mBinding.fileImageFg;
            fileImageFg.post(new ShowHideRunnable(fileImageFg, 0));
        }
    }

    /**
     * The section's own list is cleared and refilled in place, so its adapter keeps the same list
     * object. The refresh is then posted to the view, and a null list throws in addAll.
     */
    public void onDeviceErrorCodesChanged(List<?> data) {
        LogFormatter2.logList("DeviceErrCodeDataLiveData observe : ", TAG, data);
        AIDevicesErrorCodeFragment errorCodeFg = mBinding.errorCodeFg;
        ArrayList errorCodes = errorCodeFg.items;
        errorCodes.clear();
        errorCodes.addAll(data);
        errorCodeFg.post(new DispatchRunnable6(errorCodeFg, 0));
    }

    /**
     * Every emission calls updateRecentApps; the Boolean value is only logged.
     */
    public void onRecentAppsRefresh(Boolean shouldRefresh) {
        MotoDesktopLog.debug(TAG, "RefreshRecentAppsLiveData observe : " + shouldRefresh);
        mBinding.recentAppsFg.updateRecentApps();
    }

    /**
     * Gives each AIViewInterface section this fragment as its ActivityNavigation; other views are
     * left alone.
     */
    private void attachAiNavigation(View view) {
        if (view instanceof AIViewInterface) {
            AIViewInterface aiView = (AIViewInterface) view;
            aiView.setAiActivityNavigation(this);
        }
    }

    /**
     * Static so it can be used without a fragment instance; views that are not AIViewInterface are
     * ignored.
     */
    public static void destroyPartView(View view) {
        if (view instanceof AIViewInterface) {
            AIViewInterface aiView = (AIViewInterface) view;
            aiView.onDestroy();
        }
    }

    /**
     * Same filter as destroyPartView, forwarding onResume instead.
     */
    public static void resumePartView(View view) {
        if (view instanceof AIViewInterface) {
            AIViewInterface aiView = (AIViewInterface) view;
            aiView.onResume();
        }
    }


    /**
     * Display three dots menu in toolbar
     */
    public final void showThreeDotsMenu() {
        // The layout's primary view is the popup card and its secondary view is the menu list.
        RetransmitCache binding = RetransmitCache.inflate(mContext.getLayoutInflater());
        CardView root = (CardView) binding.primary;
        PopupWindow popupWindow  = new PopupWindow(root);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus are enabled and a background drawable is set, so a tap outside
        // or the back key can dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setElevation(10.0f);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        List<IntTriple> list = getCustomMenuList();
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(list, 0);
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext(), 1,  false);
        RecyclerView recyclerView = (RecyclerView) binding.secondary;
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The popup is placed at the three-dots icon's screen coordinates. The anchor edge follows
        // the locale: START with TOP for right-to-left, END with TOP otherwise.
        int[] pos = DeviceFeatures.getViewScreenPosition(mBinding.threeDotsRl);
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            popupWindow.showAtLocation(mBinding.threeDotsRl, Gravity.START|Gravity.TOP,
                    pos[0], pos[1]);
        } else {
            popupWindow.showAtLocation(mBinding.threeDotsRl, Gravity.END|Gravity.TOP,
                    pos[0], pos[1]);
        }
        // The listener is attached after the popup is shown and is given the popup window itself.
        adapter.listener = new Analytics(this, popupWindow, 1);
    }


    /**
     * Deferred to the main looper rather than run inline, so each status emission queues its own
     * DispatchRunnable6 with mode 3.
     */
    private void updateUIByStatus() {
        mMainHandler.post(new DispatchRunnable6(this, 3));
    }

    @Override
    public void refreshCommonUI() {
    }

    /**
     * Returns a new list of only the direct children of contentLl, in layout order. It is empty
     * when there is no binding, so callers can iterate it without a null check.
     */
    public List<View> getAllPartView() {
        List<View> list = new ArrayList<>();

        if (mBinding != null) {
            int childCount = mBinding.contentLl.getChildCount();
            for (int i = 0; i < childCount; i++) {
               list.add(mBinding.contentLl.getChildAt(i));
            }
        }

        return list;
    }

    /**
     * Builds a single-entry list with third 3, first -1 and the menu string resource as second.
     */
    public List<IntTriple> getCustomMenuList() {
        List<IntTriple> list = new ArrayList<>();
        IntTriple triple = new IntTriple();
        triple.third = 3;
        triple.first = -1;
        triple.second = R.string.search_settings_menu_list;
        list.add(triple);
        return list;
    }


    /**
     * The file list binding may be null, so the item animator is cleared only when it exists,
     * before the host activity is finished with its exit transition.
     */
    @Override
    public void handleBack() {
        ViewAiFileListBinding binding = mBinding.fileImageFg.binding;

        if (binding != null) {
            binding.recyclerView.setItemAnimator(null);
        }

        mContext.finishAfterTransition();
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void notifySelectedFileCount(int count) {
    }

    @Override
    public void notifyShowAllSelected(boolean selected) {
    }


    /**
     * Inflates with no parent and attachToRoot false, so the layout is not attached to container
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = (AppCompatActivity) this.getContext();
        // The lookups below run in order; some views are only checked for presence and not kept in
        // the binding.
        View inflate = inflater.inflate(R.layout.activity_ai, null, false);

        // Every view of the layout is required; id ends up as the first one that is missing
        int id;
        AIDevicesErrorCodeFragment errorCodeFg;
        NoticeAllowAccessAllFilesView allowAccessAllFilesView;
        ImageView backIv;
        RelativeLayout closeRl;
        LinearLayout contentLl;
        NestedScrollView defaultNSL;
        AIFileImageFragment fileImageFg;
        LottieAnimationView loadingProgress;
        AIRecentAppsFragment recentAppsFg;
        AIRecentFilesFragment recentFilesFg;
        EditText searchEditText;
        RelativeLayout talkRl;
        ImageView threeDotsRl;
        LinearLayout asLl;
        LinearLayout inputView;
        if ((errorCodeFg = (AIDevicesErrorCodeFragment) ViewBindings.findChildViewById(inflate, id = R.id.aiErrorCodeFg)) != null
                && (allowAccessAllFilesView = (NoticeAllowAccessAllFilesView) ViewBindings.findChildViewById(inflate, id = R.id.allowAccessAllFilesView)) != null
                && (ImageView) ViewBindings.findChildViewById(inflate, id = R.id.asIconIv) != null
                && (asLl = (LinearLayout) ViewBindings.findChildViewById(inflate, id = R.id.asLl)) != null
                && (TextView) ViewBindings.findChildViewById(inflate, id = R.id.asOpeningDesTv) != null
                && (TextView) ViewBindings.findChildViewById(inflate, id = R.id.asOpeningTitleTv) != null
                && (backIv = (ImageView) ViewBindings.findChildViewById(inflate, id = R.id.backIv)) != null
                && (closeRl = (RelativeLayout) ViewBindings.findChildViewById(inflate, id = R.id.closeRl)) != null
                && (ImageView) ViewBindings.findChildViewById(inflate, id = R.id.collapsedBackIv) != null
                && (RelativeLayout) ViewBindings.findChildViewById(inflate, id = R.id.collapsedCloseRl) != null
                && (contentLl = (LinearLayout) ViewBindings.findChildViewById(inflate, id = R.id.contentLl)) != null
                && (defaultNSL = (NestedScrollView) ViewBindings.findChildViewById(inflate, id = R.id.defaultNSL)) != null
                && (AIFileCategoriesFragment) ViewBindings.findChildViewById(inflate, id = R.id.fileCategoriesFg) != null
                && (fileImageFg = (AIFileImageFragment) ViewBindings.findChildViewById(inflate, id = R.id.fileImageFg)) != null
                && (inputView = (LinearLayout) ViewBindings.findChildViewById(inflate, id = R.id.inputView)) != null
                && (loadingProgress = (LottieAnimationView) ViewBindings.findChildViewById(inflate, id = R.id.loadingProgress)) != null
                && (recentAppsFg = (AIRecentAppsFragment) ViewBindings.findChildViewById(inflate, id = R.id.recentAppsFg)) != null
                && (recentFilesFg = (AIRecentFilesFragment) ViewBindings.findChildViewById(inflate, id = R.id.recentFilesFg)) != null
                && (LinearLayout) ViewBindings.findChildViewById(inflate, id = R.id.rootLl) != null
                && (RelativeLayout) ViewBindings.findChildViewById(inflate, id = R.id.rootRl) != null
                && (searchEditText = (EditText) ViewBindings.findChildViewById(inflate, id = R.id.search_edit_text)) != null
                && (AISetupGuideFragment) ViewBindings.findChildViewById(inflate, id = R.id.setupGuideFg) != null
                && (talkRl = (RelativeLayout) ViewBindings.findChildViewById(inflate, id = R.id.talkRl)) != null
                && (threeDotsRl = (ImageView) ViewBindings.findChildViewById(inflate, id = R.id.threeDotsRl)) != null
                && (RelativeLayout) ViewBindings.findChildViewById(inflate, id = R.id.topRootRl) != null) {
            // The root must be a FrameLayout or this cast throws.
            mBinding = new AIRootBinding((FrameLayout) inflate, errorCodeFg, allowAccessAllFilesView, backIv, closeRl,
                    contentLl, defaultNSL, fileImageFg, loadingProgress, recentAppsFg, recentFilesFg, searchEditText,
                    talkRl, threeDotsRl, asLl, inputView);
            // Created here, before onViewCreated, because initView and initListener read it
            // immediately.
            mSearchVm = new ViewModelProvider(this.getActivity()).get(FileViewModel.class);
            return mBinding.root;
        }

        // Reached only when a lookup returned null; the exception names that view's resource.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * initView must run first so mUIStatus and the section setup exist before observers start
     * delivering values.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each section is passed to ActionConsumer3 with mode 3 on every resume.
        getAllPartView().forEach(new ActionConsumer3(3));

        // Triggers only when access was missing at the last pause, or on the first resume since
        // the field starts false, and is granted now. Resetting the text to its trimmed form fires
        // the text watcher again, so "  cat " becomes "cat", and empty text stays empty.
        if (!mPreviousFileAccessPermission && Environment.isExternalStorageManager()) {
            mBinding.searchEditText.setText(mBinding.searchEditText.getText().toString().trim());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured on every pause so onResume can compare against the state from before the user
        // left the screen.
        mPreviousFileAccessPermission = Environment.isExternalStorageManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the shared static dispatcher from holding this fragment
        // after it is destroyed.
        UIStatusDispatcher dispatcher = UIStatusHolder.dispatcher;
        UIStatusListener listener = mToolbarAsUIStatusListener;
        if (listener != null) {
            dispatcher.listeners.remove(listener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView, but mBinding is not cleared, so the search field token
        // and contentLl children are still reachable.
        hideSoftInput();
        // Each section is passed to ActionConsumer3 with mode 4 when the view is torn down.
        getAllPartView().forEach(new ActionConsumer3(4));
    }
}
