/*
 * Shows a paged drag-and-drop tutorial with a dot indicator, one DragDropEduFragment per entry of
 * the title array. onCreate looks up each required child view, and throws if any is absent, before
 * building the binding. It then fills the pager from three string arrays and draws the indicator
 * for page 0. pageChangeListener is registered on the pager in onCreate and unregistered in
 * onDestroy. The back and next cards get DragDropEduClickListener handlers. On tablets the content
 * panel opens as an expanded bottom sheet with a tablet background.
 */
package com.motorola.readyfor.qs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.motorola.mobiledesktop.DragDropEduClickListener;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.ActivityDragDropEduBinding;
import com.motorola.mobiledesktop.ListFragmentStateAdapter;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

public class DragDropEduActivity extends BaseAppCompatActivity {
    public ActivityDragDropEduBinding binding;
    /**
     * Index of the page shown. It starts at 0, matching the indicator drawn at the end of
     * onCreate.
     */
    public int currentPage = 0;
    /**
     * The page fragments handed to ListFragmentStateAdapter. Their order is the page order.
     */
    public final ArrayList fragments = new ArrayList();
    public final PageChangeDispatcher pageChangeListener = new PageChangeDispatcher(this, 3);

    /**
     * Rebuilds every dot from scratch on each call. The selected dot is indicator_width_size wide,
     * and the others are square at indicator_height_size. Every dot after the first gets a start
     * margin. Example: count 3, selected 1 gives a square dot with no margin, a wide dot with
     * margin, then a square dot with margin. A selected value outside 0..count-1 highlights none,
     * and count 0 leaves the row empty.
     */
    public final void updateIndicator(int selected, int count) {
        this.binding.deviceIndicatorLl.removeAllViews();
        int selectedWidth = (int) getResources().getDimension(R.dimen.indicator_width_size);
        int indicatorHeight = (int) getResources().getDimension(R.dimen.indicator_height_size);
        int indicatorSpace = (int) getResources().getDimension(R.dimen.helper_dialog_indicator_space);
        for (int index = 0; index < count; index++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(index == selected ? selectedWidth : indicatorHeight, indicatorHeight);
            ImageView imageView = new ImageView(this);
            if (index != 0) {
                layoutParams.setMarginStart(indicatorSpace);
            }
            imageView.setLayoutParams(layoutParams);
            if (index == selected) {
                imageView.setBackgroundResource(R.drawable.ic_page_select);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_page_normal);
            }
            this.binding.deviceIndicatorLl.addView(imageView);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent. setContentView attaches the root once the binding is
        // complete.
        View root = getLayoutInflater().inflate(R.layout.activity_drag_drop_edu, null, false);
        // id always holds the most recent id looked up, so the exception below names the first
        // view that was missing.
        int id = R.id.backCv;
        LinearLayout backLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (backLayout != null) {
            id = R.id.changeRl;
            RelativeLayout changeLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (changeLayout != null) {
                id = R.id.contentLl;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                if (contentLayout != null) {
                    id = R.id.deviceIndicatorLl;
                    LinearLayout indicatorLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                    if (indicatorLayout != null) {
                        id = R.id.nextCv;
                        CardView nextCard = (CardView) ViewBindings.findChildViewById(root, id);
                        if (nextCard != null) {
                            id = R.id.nextIv;
                            ImageView nextIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (nextIcon != null) {
                                id = R.id.viewPager;
                                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(root, id);
                                if (viewPager2 != null) {
                                    this.binding = new ActivityDragDropEduBinding((CoordinatorLayout) root, backLayout, contentLayout, indicatorLayout, nextCard, nextIcon, viewPager2);
                                    setContentView(root);
                                    this.fragments.clear();
                                    // A German default locale selects a separate image list. Every
                                    // other language uses the default list.
                                    String[] imgList = !Locale.getDefault().getLanguage().equals("de") ? getResources().getStringArray(R.array.dd_edu_img_list) : getResources().getStringArray(R.array.dd_german_edu_img_list);
                                    String[] titles = getResources().getStringArray(R.array.dd_edu_title_list);
                                    String[] descs = getResources().getStringArray(R.array.dd_edu_desc_list);
                                    // The titles array sets the page count. imgList and descs need
                                    // at least as many entries, or indexing throws
                                    // ArrayIndexOutOfBoundsException.
                                    for (int index = 0; index < titles.length; index++) {
                                        this.fragments.add(DragDropEduFragment.newInstance(imgList[index], titles[index], descs[index]));
                                    }
                                    ListFragmentStateAdapter listFragmentStateAdapter = new ListFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), this.fragments);
                                    this.binding.viewPager.setAdapter(listFragmentStateAdapter);
                                    this.binding.viewPager.registerOnPageChangeCallback(this.pageChangeListener);
                                    // Page 0 is selected first, matching a freshly attached
                                    // ViewPager2.
                                    updateIndicator(0, this.fragments.size());
                                    if (Utils.isTablet(getApplicationContext())) {
                                        // State 3 is BottomSheetBehavior.STATE_EXPANDED, so on
                                        // tablets the panel opens fully expanded.
                                        BottomSheetBehavior.from(this.binding.contentLl).setState(3);
                                        this.binding.contentLl.setBackgroundResource(R.drawable.external_bg_top_cornor_tablet);
                                    }
                                    this.binding.backCv.setOnClickListener(new DragDropEduClickListener(this, 0));
                                    this.binding.nextCv.setOnClickListener(new DragDropEduClickListener(this, 1));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. The message carries that view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // The callback is unregistered before super.onDestroy so the pager stops reporting to this
        // activity.
        this.binding.viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroy();
        this.fragments.clear();
    }
}
