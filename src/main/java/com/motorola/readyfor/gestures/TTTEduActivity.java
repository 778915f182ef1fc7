/*
 * Shows a swipeable tutorial. onCreate inflates the edu layout, checks each required child view
 * and wraps the views it keeps in a ModeChooserScreenBinding. Three string arrays from resources
 * (images, titles and descriptions) feed a WelcomeFragmentAdapter that backs the ViewPager2, and
 * updateIndicators draws a row of page dots for it. A PageChangeDispatcher is registered on the
 * pager in onCreate and removed in onDestroy, and the back, skip and next controls each get an
 * EduClickListener with its own index.
 */
package com.motorola.readyfor.gestures;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.EduClickListener;
import com.motorola.mobiledesktop.ModeChooserScreenBinding;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.WelcomeFragmentAdapter;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class TTTEduActivity extends BaseAppCompatActivity {
    /**
     * Page whose dot is drawn as selected when the activity is created; onCreate passes it to
     * updateIndicators.
     */
    public static final int startPage = 0;

    /**
     * Assigned only when every view lookup in onCreate succeeds; if one fails, onCreate throws
     * before any later code reads it.
     */
    public ModeChooserScreenBinding binding;

    public ArrayList<String> imageList = new ArrayList();

    public ArrayList<String> titleList = new ArrayList();

    public ArrayList<String> descList = new ArrayList();

    public int currentPage = 0;
    /**
     * Kept in a final field so the instance onDestroy unregisters is the same one onCreate
     * registered.
     */
    public final PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 10);

    /**
     * Rebuilds the dot row from scratch: it removes every old dot, then adds size dots from left
     * to right. For size 3 and position 1 this gives a square dot, then a wide selected dot, then
     * a square dot, with spacing before the second and third. A position outside 0..size-1 leaves
     * every dot unselected, and size 0 leaves the row empty.
     */
    public final void updateIndicators(int position, int size) {
        binding.deviceIndicatorLl.removeAllViews();
        int width = (int) getResources().getDimension(R.dimen.indicator_width_size);
        int height = (int) getResources().getDimension(R.dimen.indicator_height_size);
        int space = (int) getResources().getDimension(R.dimen.helper_dialog_indicator_space);

        for (int i = 0; i < size; i++) {
            // The selected dot is indicator_width_size wide and every other dot is height by
            // height; the int casts truncate the pixel sizes.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i == position ? width : height, height);
            ImageView imageView = new ImageView(this);
            // Only dots after the first get a start margin, so the gaps fall between dots and
            // never before the row.
            if (i != 0) {
                layoutParams.setMarginStart(space);
            }
            imageView.setLayoutParams(layoutParams);
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.ic_page_select);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_page_normal);
            }
            binding.deviceIndicatorLl.addView(imageView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_edu, null, false);

        // Bind the required views; the first missing one fails with its resource name
        LinearLayout root = null;
        int id = R.id.backCv;
        LinearLayout backCv = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (backCv != null) {
            id = R.id.changeRl;
            if ((RelativeLayout) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.deviceIndicatorLl;
                LinearLayout deviceIndicatorLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (deviceIndicatorLl != null) {
                    id = R.id.nextCv;
                    CardView nextCv = (CardView) ViewBindings.findChildViewById(view, id);
                    if (nextCv != null) {
                        id = R.id.nextIv;
                        ImageView nextIv = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (nextIv != null) {
                            id = R.id.skipLl;
                            LinearLayout skipLl = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (skipLl != null) {
                                id = R.id.skip_tv;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.viewPager;
                                    ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                    if (viewPager != null) {
                                        // The cast needs the layout root to be a LinearLayout.
                                        // changeRl and skip_tv must exist, but they are not passed
                                        // to the binding.
                                        root = (LinearLayout) view;
                                        binding = new ModeChooserScreenBinding(root, backCv, deviceIndicatorLl,
                                                nextCv, nextIv, skipLl, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (root == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        setContentView(root);
        setSystemUIIconTextColor();

        // Init imageList
        imageList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ttt_edu_img_list)));

        // Init titleList
        titleList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ttt_edu_title_list)));

        // Init descList
        descList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ttt_edu_desc_list)));

        // Init the ViewPager2 with FragmentAdapter
        WelcomeFragmentAdapter fragmentAdapter = new WelcomeFragmentAdapter(getSupportFragmentManager(),
                getLifecycle(), imageList, titleList, descList);

        // Init ViewPager2 and set the fragmentAdapter
        binding.viewPager.setAdapter(fragmentAdapter);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Because saving from the parent is disabled, the pager and its children are skipped when
        // the parent hierarchy saves and restores view state.
        binding.viewPager.setSaveFromParentEnabled(false);

        // The dot count comes from imageList alone; the title and description arrays are loaded
        // separately, and their lengths are never compared with it.
        updateIndicators(startPage, imageList.size());

        // The three EduClickListener instances share this activity and differ only in their index:
        // 0 for back, 1 for skip and 2 for next.
        binding.backCv.setOnClickListener(new EduClickListener(this, 0));

        // Skip starts hidden, but its listener is still attached below, so it responds as soon as
        // it is made visible.
        binding.skipLl.setVisibility(View.GONE);

        binding.skipLl.setOnClickListener(new EduClickListener(this, 1));

        binding.nextCv.setOnClickListener(new EduClickListener(this, 2));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Detaches the callback that onCreate registered, so the pager stops calling into this
        // activity.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
