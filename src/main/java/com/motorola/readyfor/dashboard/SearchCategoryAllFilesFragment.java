/*
 * Shows the file list of SharehubFilesUIListFragment with its own toolbar instead of a menu
 * provider. onCreateView lets the parent build the list layout, then inflates the toolbar and
 * inserts it as the first child of the parent's root view. onViewCreated wires the toolbar's back,
 * menu and select-all buttons. refreshToolbar switches the toolbar between a selection view and a
 * titled browse view, depending on whether mFileVM is in selection mode. nav opens the page with a
 * page type and an optional device id.
 */
package com.motorola.readyfor.dashboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.OnBackPressedCallback;
import com.motorola.mobiledesktop.SearchCategorySharehubAllFilesToolbarBinding;
import androidx.navigation.NavController;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;

public class SearchCategoryAllFilesFragment extends
		SharehubFilesUIListFragment {
	SearchCategorySharehubAllFilesToolbarBinding mToolbarBinding;
	/**
	 * One callback serves both the system back press, registered in onViewCreated, and the toolbar
	 * back button, which calls handleOnBackPressed on it directly.
	 */
	private OnBackPressedCallback mOnBackPressedCallback = new BackPressCallback(this, 0);

    public void handleBackClick(View view) {
        this.mOnBackPressedCallback.handleOnBackPressed();
    }

    public void handleMenuClick(View view) {
        showThreeDotsMenu(this.mToolbarBinding.menu);
    }

    public void handleSelectAllClick(View view) {
        this.mFileVM.setSelectedItems(this.mDataList);
    }

	/**
	 * An empty or null device id leaves the "device_id" key out of the bundle entirely rather than
	 * storing an empty string.
	 */
	public static void nav(NavController navController, int pageType, String deviceId) {
		Bundle bundle = new Bundle();
		bundle.putInt("page_type", pageType);
		if (!TextUtils.isEmpty(deviceId)) {
			bundle.putString("device_id", deviceId);
		}
		navController.navigate(R.id.sharehubFilesUI, bundle, null, null);
	}

    /**
     * Left empty, like removeMenuProvider, onPrepareMenu and onMenuClosed, so nothing is added as
     * a menu provider here; the toolbar's menu button opens showThreeDotsMenu instead.
     */
    @Override
    public void addMenuProvider() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        View inflate = inflater.inflate(R.layout.search_category_sharehub_all_files_toolbar, null, false);
        int id = R.id.back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (imageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            id = R.id.menu;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (imageView2 != null) {
                id = R.id.selectAll;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                if (textView != null) {
                    id = R.id.title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                    if (textView2 != null) {
                        this.mToolbarBinding = new SearchCategorySharehubAllFilesToolbarBinding(imageView, imageView2, textView, textView2, constraintLayout);
                        // The toolbar goes on top of the list layout
                        this.mBinding.rootView.addView(constraintLayout, 0);
                        return this.mBinding.rootView;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mToolbarBinding = null;
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), this.mOnBackPressedCallback);
        this.mToolbarBinding.back.setOnClickListener(this::handleBackClick);
        this.mToolbarBinding.menu.setOnClickListener(this::handleMenuClick);
        this.mToolbarBinding.selectAll.setOnClickListener(this::handleSelectAllClick);
    }

    @Override
	public void refreshToolbar() {
		if (mFileVM.isSelectionMode()) {
			mToolbarBinding.back.setImageResource(R.drawable.ic_rf5_close);
			mToolbarBinding.title.setText(
					Integer.toString(mFileVM.selectedItems.size()));
			mToolbarBinding.menu.setVisibility(View.GONE);
			mToolbarBinding.selectAll.setVisibility(View.VISIBLE);
			mToolbarBinding.selectAll.setText(
					mFileVM.isAllSelected(
							mDataList) ? R.string.deselect_all : R.string.select_all);
			return;
		}
		mToolbarBinding.back.setImageResource(R.drawable.ic_rf6_arrow_back);
		mToolbarBinding.title.setText(getCurrentToolbarLabel());
		mToolbarBinding.menu.setVisibility(View.VISIBLE);
		mToolbarBinding.selectAll.setVisibility(View.GONE);
	}

    @Override
    public void removeMenuProvider() {
    }
}
