/*
 * Shows the cable pairing guide. onCreateView inflates the layout and binds its views, and throws
 * if any required view is missing. onViewCreated then fills a ViewPager2 with one
 * CableGuideFragment per image resource listed in cable_guide_list. A page-change callback is
 * registered on the pager in initView and removed in onDestroy. updateIndicatorView redraws the
 * row of page dots, and changeBottomButtonDescription picks the step and description text from the
 * pager's current item. mBinding is set only in onCreateView, so every other method depends on
 * that call having succeeded first.
 */
package com.motorola.readyfor.pairing.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.FragmentCableBinding;
import com.motorola.mobiledesktop.ListFragmentStateAdapter;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.common.NestedScrollableHost;

import java.util.ArrayList;
import java.util.List;

public class CableFragment extends BasePairingFragment {

    private static final String TAG = "CableFragment";

    private FragmentCableBinding mBinding;

    private ListFragmentStateAdapter mAdapter;

    public List<Fragment> mList = new ArrayList<>();

    public int mCurrentPosition = 0;

    /**
     * Kept in a field because unregisterOnPageChangeCallback in onDestroy must receive the very
     * instance that initView registered.
     */
    private ViewPager2.OnPageChangeCallback mViewpagerListener = new PageChangeDispatcher(this, 0);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initListener, and both need mBinding, which onCreateView has
        // already set by the time this callback fires.
        initView();
        initListener();
    }

    private void initListener() {
        mBinding.troubleTv.setOnClickListener(new ClickActionHandler(this, 11));
    }

    private void initView() {
        // A fragment's view can be created again while the fragment instance lives on, so the list
        // is emptied first; otherwise each rebuild would append another full set of guide pages.
        mList.clear();
        // In freeform mode the parent scroll view gets a bottom margin of dp_30 and a top margin
        // of dp_140 passed through Utils.addStatusBarHeight. The content scroll view gets dp_24
        // side margins and a top margin from Utils.addStatusBarHeight applied to 0.
        if (Utils.isFreeformAvailable(requireContext())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.parentNsv.getLayoutParams();
            int topMargin = getResources().getDimensionPixelSize(R.dimen.dp_140);
            topMargin = Utils.addStatusBarHeight(getActivity(), topMargin);
            params.setMargins(0, topMargin, 0 ,getResources().getDimensionPixelSize(R.dimen.dp_30));
            LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) mBinding.contentNsv.getLayoutParams();
            viewParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_24), Utils.addStatusBarHeight(getActivity(), 0), getResources().getDimensionPixelSize(R.dimen.dp_24), 0);
            // The margins were changed in place on the existing LayoutParams objects, which does
            // not by itself schedule a layout pass, so both views request one.
            mBinding.parentNsv.requestLayout();
            mBinding.contentNsv.requestLayout();
        }
        // Each array entry is a drawable resource handed to one guide page, and an entry without a
        // resource id yields 0. The TypedArray must be recycled once the loop is done.
        TypedArray array = getResources().obtainTypedArray(R.array.cable_guide_list);
        for (int i = 0; i < array.length(); i++) {
            int resId = array.getResourceId(i, 0);
            mList.add(CableGuideFragment.newInstance(resId));
        }
        array.recycle();

        // Using the child fragment manager and this fragment's lifecycle makes the guide pages
        // owned by this fragment rather than by the activity.
        mAdapter = new ListFragmentStateAdapter(getChildFragmentManager(), getLifecycle(), mList);
        mBinding.imageVp.setAdapter(mAdapter);
        mBinding.imageVp.registerOnPageChangeCallback(mViewpagerListener);
        // The pager starts on its first item, so the first dot is drawn as selected.
        updateIndicatorView(0, mList.size());
        adaptBottomNavHeight(mBinding.root);
        DashboardUtils.applyDefaultLargeScreenPadding(getContext(), mBinding.contentNsv, null);
    }

    // Bridge used by the click handler of the trouble-shooting text.
    public static void onGuideButtonClicked(CableFragment fragment, View view) {
        fragment.startCableGuideActivity(view);
    }

    private void startCableGuideActivity(View view) {
        startActivity(new Intent(requireContext(), CableGuideActivity.class));
    }

    /**
     * Reads the position from the pager itself, not from mCurrentPosition. Only positions 0 and 1
     * have text; on any later page the step and description views keep whatever they showed
     * before.
     */
    public final void changeBottomButtonDescription() {
        int pageCount = mList.size();
        int pos = mBinding.imageVp.getCurrentItem();
        MiscUtils.logWithNumbers(pos, pageCount, "changeBottomButtonDescription position: ", " pageCount: ", TAG);
        if (pos == 0) {
            mBinding.stepTv.setText(getString(R.string.cable_step1));
            mBinding.descTv.setText(getString(R.string.cable_desc1));
        } else if (pos == 1) {
            mBinding.stepTv.setText(getString(R.string.cable_step2));
            // cable_desc2 is parsed as HTML so its markup renders as styled text, while
            // cable_desc1 is set as plain text.
            mBinding.descTv.setText(Html.fromHtml(getString(R.string.cable_desc2)));
        }
    }

    /**
     * Rebuilds every dot on each call; removing all children first keeps the dot count equal to
     * pageCount. For position 1 and pageCount 3, three ImageViews are added. The second is
     * selectWidth wide with ic_page_select, the other two are normalSize square with
     * ic_page_guide_normal, and the second and third get a start margin of space. A position
     * outside 0 to pageCount - 1 leaves every dot unselected.
     */
    public final void updateIndicatorView(int position, int pageCount) {
        mBinding.viewGroup.removeAllViews();
        int selectWidth = (int) getResources().getDimension(R.dimen.indicator_width_size);
        int normalSize = (int) getResources().getDimension(R.dimen.indicator_height_size);
        int space = (int) getResources().getDimension(R.dimen.helper_dialog_indicator_space);
        for (int i = 0; i < pageCount; i++) {
            int width = i == position ? selectWidth : normalSize;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, normalSize);
            ImageView imageView = new ImageView(requireContext());
            if (i != 0) {
                layoutParams.setMarginStart(space);
            }
            imageView.setLayoutParams(layoutParams);
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.ic_page_select);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_page_guide_normal);
            }
            mBinding.viewGroup.addView(imageView);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the callback registered in initView so the pager stops calling back into this
        // fragment.
        mBinding.imageVp.unregisterOnPageChangeCallback(mViewpagerListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the step text each time the screen resumes, so it matches the pager's current
        // item after a restore.
        changeBottomButtonDescription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied
        // here; the returned view is attached to the container by the fragment manager.
        View inflate = inflater.inflate(R.layout.fragment_cable, null, false);
        // id always holds the ID being looked up, so when a lookup returns null the exception
        // below names the first missing view.
        int id = R.id.contentNsv;
        NestedScrollView contentNsv = (NestedScrollView) ViewBindings.findChildViewById(inflate, id);
        if (contentNsv != null) {
            id = R.id.desc_tv;
            TextView descTv = (TextView) ViewBindings.findChildViewById(inflate, id);
            if (descTv != null) {
                id = R.id.image_vp;
                ViewPager2 imageVp = (ViewPager2) ViewBindings.findChildViewById(inflate, id);
                if (imageVp != null) {
                    id = R.id.parentNsv;
                    NestedScrollView parentNsv = (NestedScrollView) ViewBindings.findChildViewById(inflate, id);
                    if (parentNsv != null) {
                        id = R.id.step_tv;
                        TextView stepTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (stepTv != null) {
                            id = R.id.troubleTv;
                            TextView troubleTv = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (troubleTv != null) {
                                id = R.id.viewGroup;
                                LinearLayout viewGroup = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                if (viewGroup != null) {
                                    id = R.id.vpHodler;
                                    NestedScrollableHost vpHodler = (NestedScrollableHost) ViewBindings.findChildViewById(inflate, id);
                                    if (vpHodler != null) {
                                        // The root is cast to LinearLayout, so the layout's top
                                        // element must be one.
                                        mBinding = new FragmentCableBinding((LinearLayout) inflate, contentNsv, descTv, imageVp, parentNsv, stepTv, troubleTv, viewGroup);
                                        return mBinding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its full resource name for the message.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
