/*
 * Shows the "show more" search results page and keeps an AIFileImageAllDevicesFragment view and
 * the header in step with an activity-scoped FileViewModel. onCreateView binds the views and gets
 * the view model. onViewCreated then runs initView, which seeds mUIStatus and applies it, before
 * initListener registers the LiveData observers and click handlers. UI-status changes update
 * mUIStatus and schedule a header refresh on the main looper, which switches between the default
 * and select layouts. handleBack leaves select mode, or goes back to the previous search state and
 * navigates up. The three-dots menu offers "select files" and a list/grid style toggle.
 */
package com.motorola.readyfor.ai.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActivityHelper;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.Analytics;
import com.motorola.mobiledesktop.RetransmitCache;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.FileImageData;
import com.motorola.mobiledesktop.FileViewModel;
import com.motorola.mobiledesktop.SearchUiStatus;
import com.motorola.mobiledesktop.IntTriple;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SearchResultObserver;
import com.motorola.mobiledesktop.SearchShowMoreBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.TaskDispatcher3;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import androidx.navigation.Navigation;

public class SearchShowMoreFragment extends Fragment implements ActivityNavigation {
    private static final String TAG = "SearchShowMoreFragment";
    /**
     * Cleared in onDestroyView, so code that may run afterwards must check it for null.
     */
    public SearchShowMoreBinding mBinding;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Local copy of the last UI status. handleBack and the header refresh read it, not the
     * LiveData.
     */
    private SearchUiStatus mUIStatus;
    public FileViewModel mSearchVm;

    private void initListener() {
        mBinding.backIv.setOnClickListener(this::onBackClicked);
        // The back callback is tied to the view's lifecycle owner, so it is removed when the view
        // is destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(),
                new BackPressHandler(this, 21)
        );
        mBinding.showAllTitleTv.setOnClickListener(this::onSelectClicked);
        mBinding.threeDotsRl.setOnClickListener(this::onThreeDotsClicked);
        // All three observers use the view's lifecycle owner. LiveData delivers each one's current
        // value once the view is started, so these callbacks run after initView.
        mSearchVm.uiStatus.observe(getViewLifecycleOwner(),
                new SearchResultObserver(this, 0));
        mSearchVm.fileImageDataLiveData.observe(getViewLifecycleOwner(),
                new SearchResultObserver(this, 1));
        mSearchVm.searchString.observe(getViewLifecycleOwner(), new SearchResultObserver(this, 2));
    }

    private void initView() {
        // A null status, meaning none has been posted yet, is treated as SHOW_MORE_DEFAULT.
        mUIStatus = mSearchVm.uiStatus.getValue();
        if (mUIStatus == null) {
            mUIStatus = SearchUiStatus.SHOW_MORE_DEFAULT;
        }
        mBinding.allDevicesFragment.setAiActivityNavigation(this);
        updateUIByStatus();
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    /**
     * Builds exactly two menu entries: "select files" with id 1, and a style entry with id 2. The
     * style entry offers the list view while the file view is showing all, and the grid view
     * otherwise.
     */
    public List<IntTriple> getCustomMenuList() {
        List<IntTriple> aiMenuList = new ArrayList();
        IntTriple TF = new IntTriple();
        TF.second = R.string.select_files;
        TF.first = R.drawable.ic_sc2_ai_select;
        TF.third = 1;
        aiMenuList.add(TF);
        IntTriple triple2 = new IntTriple();
        triple2.third = 2;
        if (mBinding.allDevicesFragment.isShowAll()) {
            triple2.first = R.drawable.ic_sc2_ai_list_style;
            triple2.second = R.string.list_view;
        } else {
            triple2.first = R.drawable.ic_sc2_ai_grid_style;
            triple2.second = R.string.grid_view;
        }
        aiMenuList.add(triple2);
        return aiMenuList;
    }

    public void onSearchStringObserved(String str) {
        LogFormatter2.log("CurrentSearchStringLiveData observe : ", str, TAG);
        // Passes the search string to the file view as a plain field assignment. No reload is
        // triggered here.
        mBinding.allDevicesFragment.searchKey = str;
    }

    @Override
    public void handleBack() {
        // In select mode, back only returns to SHOW_MORE_DEFAULT and stays on this page.
        if (mUIStatus == SearchUiStatus.SHOW_MORE_SELECT) {
            mSearchVm.uiStatus.setValue(SearchUiStatus.SHOW_MORE_DEFAULT);
            return;
        }

        if (mUIStatus == SearchUiStatus.SHOW_MORE_DEFAULT) {
            // From the default state, an empty or null search string restores DEFAULT, and any
            // text restores INPUTING. The status is set before navigating up so the previous
            // screen sees it.
            if (TextUtils.isEmpty(mSearchVm.searchString.getValue())) {
                mSearchVm.uiStatus.setValue(SearchUiStatus.DEFAULT);
            } else {
                mSearchVm.uiStatus.setValue(SearchUiStatus.INPUTING);
            }
            Navigation.findNavController(requireView()).navigateUp();
            return;
        }

        // Any other status navigates up without changing the shared status.
        Navigation.findNavController(requireView()).navigateUp();
    }

    @Override
    public void notifySelectedFileCount(int count) {
        // With nothing selected the header shows the search string, or "" if it is null. A count
        // of 3 shows "3".
        if (count == 0) {
            String searchString = mSearchVm.searchString.getValue();
            mBinding.selectStatusTv.setText(TextUtils.isEmpty(searchString) ? "" : searchString);
        } else {
            mBinding.selectStatusTv.setText(String.valueOf(count));
        }
    }

    @Override
    public void notifyShowAllSelected(boolean isAllSelected) {
        mBinding.showAllTitleTv.setText(isAllSelected ? R.string.deselect_all
                : R.string.select_all);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_ai_show_more, container, false);
        // id follows each lookup so the exception names the first missing view. topRootRl must
        // exist but is not passed into the binding.
        int id = R.id.allFileImageFg;
        AIFileImageAllDevicesFragment allFileImageFg = ViewBindings.findChildViewById(inflate, id);
        if (allFileImageFg != null) {
            id = R.id.backIv;
            ImageView backIv = ViewBindings.findChildViewById(inflate, id);
            if (backIv != null) {
                id = R.id.selectStatusTv;
                TextView selectStatusTv = ViewBindings.findChildViewById(inflate, id);
                if (selectStatusTv != null) {
                    id = R.id.showAllTitleTv;
                    TextView showAllTitleTv = ViewBindings.findChildViewById(inflate, id);
                    if (showAllTitleTv != null) {
                        id = R.id.threeDotsRl;
                        ImageView threeDotsRl = ViewBindings.findChildViewById(inflate, id);
                        if (threeDotsRl != null) {
                            id = R.id.topRootRl;
                            RelativeLayout topRootRl = ViewBindings.findChildViewById(inflate, id);
                            if (topRootRl != null) {
                                mBinding = new SearchShowMoreBinding((LinearLayout) inflate, allFileImageFg, backIv, selectStatusTv, showAllTitleTv, threeDotsRl);
                                // The view model is scoped to the activity, so this page shares
                                // its search state with the other screens in the same activity.
                                ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) requireActivity();
                                ViewModelProvider phoneManager = new ViewModelProvider(storeOwner);
                                mSearchVm = phoneManager.get(FileViewModel.class);
                                return mBinding.root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // The file view's onDestroy runs before super.onDestroyView, while the binding is still
        // set. The binding is nulled only afterwards.
        SearchShowMoreBinding binding = mBinding;
        if (binding != null) {
            binding.allDevicesFragment.onDestroy();
        }

        super.onDestroyView();
        this.mBinding = null;
    }

    public void onFileImageDataObserved(FileImageData fileImageData) {
        MotoDesktopLog.debug(TAG, "FileImageDataLiveData observe : " + fileImageData);
        // Passes a new ArrayList copied from fileImageData.files, together with the remote client
        // and the position.
        mBinding.allDevicesFragment.reloadCategories(new ArrayList<>(fileImageData.files), fileImageData.remoteClient, fileImageData.position);
    }

    private void onSelectClicked(View view) {
        mBinding.allDevicesFragment.toggleSelectAll();
    }

    private void onThreeDotsClicked(View view) {
        showThreeDotsMenu();
    }

    public void onUIStatusObserved(SearchUiStatus inputState) {
        MotoDesktopLog.debug(TAG, "RootFragmentUiStatusLiveData observe : " + inputState);
        // Stores the new status before scheduling the refresh, so the refresh applies this value.
        mUIStatus = inputState;
        updateUIByStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView();
        initListener();
    }

    /**
     * Returns early once onDestroyView has cleared the binding. Statuses other than
     * SHOW_MORE_DEFAULT and SHOW_MORE_SELECT leave the header unchanged.
     */
    public void runUpdateUIByStatus() {
        if (this.mBinding == null) {
            return;
        }

        MotoDesktopLog.debug(TAG, "updateUIByStatus() " + this.mUIStatus);
        // Default mode hides the select-all title, shows the three-dots menu and the back arrow,
        // and turns selection off. Select mode does the opposite and uses a close icon.
        if (this.mUIStatus == SearchUiStatus.SHOW_MORE_DEFAULT) {
            this.mBinding.showAllTitleTv.setVisibility(View.GONE);
            this.mBinding.threeDotsRl.setVisibility(View.VISIBLE);
            this.mBinding.backIv.setImageResource(R.drawable.ic_rf6_arrow_back);
            this.mBinding.allDevicesFragment.setSelectMode(false);
        } else if (this.mUIStatus == SearchUiStatus.SHOW_MORE_SELECT) {
            this.mBinding.showAllTitleTv.setVisibility(View.VISIBLE);
            this.mBinding.threeDotsRl.setVisibility(View.GONE);
            this.mBinding.backIv.setImageResource(R.drawable.ic_nav_close);
            this.mBinding.allDevicesFragment.setSelectMode(true);
        }
    }

    private void showThreeDotsMenu() {
        // The menu layout is inflated fresh on each open. Its primary view becomes the popup
        // content and its secondary view holds the menu list.
        RetransmitCache pr = RetransmitCache.inflate(requireActivity().getLayoutInflater());
        CardView popupView = (CardView)pr.primary;
        PopupWindow mPopupWindow = new PopupWindow(popupView);
        mPopupWindow.setWidth(-2);
        mPopupWindow.setHeight(-2);
        // The popup is focusable, touchable outside and has a background drawable, so a touch
        // outside it dismisses it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setElevation(10.0f);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        List<IntTriple> customMenuList = this.getCustomMenuList();
        MultiTypeListAdapter menuListAdapter = new MultiTypeListAdapter(customMenuList, 0);
        this.requireContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        RecyclerView recyclerView = (RecyclerView)pr.secondary;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuListAdapter);

        // The popup is placed at the three-dots view's screen position. Right-to-left locales pass
        // a different gravity value than left-to-right ones.
        int[] position = DeviceFeatures.getViewScreenPosition(this.mBinding.threeDotsRl);
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mPopupWindow.showAtLocation(this.mBinding.threeDotsRl, 8388659, position[0], position[1]);
        } else {
            mPopupWindow.showAtLocation(this.mBinding.threeDotsRl, 8388661, position[0], position[1]);
        }
        // The item listener is attached only after the popup is shown and holds a reference to
        // that popup window.
        menuListAdapter.listener = new Analytics(this, mPopupWindow, 10);
    }

    private void updateUIByStatus() {
        // The refresh is posted to the main looper rather than run inline, so calls made from
        // observers or initView apply it on a later main-thread pass.
        mMainHandler.post(new TaskDispatcher3(this, 0));
    }
}
