/*
 * Builds a landing panel that inflates its own layout and binds each required child view by ID. It
 * then fills two parallel lists of tip text and tip image resources for a ViewPager2 carousel. The
 * channel attribute is read from XML before anything else and decides between the full device tip
 * list and a single PC tip shown under a different title. Construction sets the pager adapter, the
 * page-change callback and the two button listeners, reads the indicator sizes and colours, and
 * posts a deferred task to the pager. Attach and detach register and drop the page-change
 * callback, and detach also removes refreshRunnable from the main-thread handler.
 */
package com.motorola.readyfor.dashboard.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.mobiledesktop.DashboardLandingClickListener;
import com.motorola.mobiledesktop.DashboardRunnable;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.Marker9;
import com.motorola.mobiledesktop.ViewDashboardLandingBinding;
import com.motorola.mobiledesktop.MultiTypeAdapter2;
import com.motorola.mobiledesktop.PageChangeDispatcher;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.iot.IotJsonManager;

import java.util.ArrayList;

public class DashboardLandingView extends ConstraintLayout {
    /**
     * Used when the layout gives no channel attribute, so a plain XML declaration gets the full
     * tip list.
     */
    private static final int DEFAULT_CHANNEL = 0;
    /**
     * A value of 1 selects the reduced single-tip list. It is read once in the constructor, so
     * changing it later leaves the tip lists as they are.
     */
    public int channel;

    public final ViewDashboardLandingBinding binding;

    /**
     * The two lists are parallel: index n of the text list pairs with index n of the image list.
     * Every insert must hit the same position in both lists, or the pairs drift apart.
     */
    public final ArrayList<Integer> tipTextResIds = new ArrayList<>();
    public final ArrayList<Integer> tipImageResIds = new ArrayList<>();
    /**
     * Fixed once construction finishes. It counts the image list, which always has the same length
     * as the text list.
     */
    public final int tipCount;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 2);

    /**
     * The constructor adds nothing to this list. updateIndicator ignores any index outside its
     * current size.
     */
    public final ArrayList<ImageView> indicatorViews = new ArrayList<>();
    public final int indicatorSize;
    public final int indicatorSpacing;
    public final int indicatorStep;
    public final int onSurfaceColor;
    public final int outlineColor;

    /**
     * Stays -1 until the constructor finishes its setup and sets it to 0.
     */
    public int currentPage = -1;

    public final DispatchRunnable6 refreshRunnable = new DispatchRunnable6(this, 21);

    public DashboardLandingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardLandingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        // The TypedArray is recycled in the finally block, so it is handed back even if reading
        // the attribute throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashboardLandingView);
        try {
            channel = a.getInt(R.styleable.DashboardLandingView_channel, DEFAULT_CHANNEL);
        } finally {
            a.recycle();
        }

        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // this view's single child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_dashboard_landing, this, false);
        addView(rootView);

        // i always holds the ID currently being looked up, so the exception at the end can name
        // the view that was missing.
        int i = R.id.addDevice;
        final TextView addDeviceView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (addDeviceView != null) {
            i = R.id.buttonsLayout;
            final ConstraintLayout buttonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
            if (buttonsLayout != null) {
                i = R.id.indicatorLl;
                final LinearLayout indicatorLl = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (indicatorLl != null) {
                    i = R.id.preview;
                    final TextView previewView = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (previewView != null) {
                        i = R.id.scrollView;
                        final NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, i);
                        if (scrollView != null) {
                            i = R.id.summary;
                            final TextView summaryView = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (summaryView != null) {
                                i = R.id.title;
                                final TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (titleView != null) {
                                    i = R.id.viewPager;
                                    final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, i);
                                    if (viewPager != null) {
                                        // The binding is only created once all eight views have
                                        // been found. Any null lookup skips straight to the throw
                                        // below.
                                        binding = new ViewDashboardLandingBinding(
                                                addDeviceView, buttonsLayout, indicatorLl, previewView,
                                                scrollView, summaryView, titleView, viewPager);

                                        // The PC tip comes first for every channel, so tipCount is
                                        // at least 1.
                                        tipTextResIds.add(R.string.dashboard_landing_tips_pc);
                                        tipImageResIds.add(R.drawable.ic_sc2_pc);

                                        // Any channel other than 1 builds the full list. Channel 1
                                        // keeps only the PC tip and swaps the title text.
                                        if (channel != 1) {
                                            // On a tablet the phone tip is added; on any other
                                            // device the tablet tip is added.
                                            if (Utils.isTablet(context)) {
                                                tipTextResIds.add(R.string.dashboard_landing_tips_phone);
                                                tipImageResIds.add(R.drawable.ic_sc2_phone);
                                            } else {
                                                tipTextResIds.add(R.string.dashboard_landing_tips_tab);
                                                tipImageResIds.add(R.drawable.ic_sc2_pad);
                                            }

                                            if (FeatureFlags2.displayFeatureEnabled) {
                                                tipTextResIds.add(R.string.dashboard_landing_tips_display);
                                                tipImageResIds.add(R.drawable.ic_sc2_display);
                                            }

                                            // IoT tips need the debug check to pass and a
                                            // companion app to be found for the given package
                                            // name.
                                            if (Utils.isRf20IotDebugEnabled(context)) {
                                                if (IotJsonManager.getInstance()
                                                        .findCompanionApp("com.motorola.watch") != null) {
                                                    // The watch tip is inserted at index 1 in both
                                                    // lists, right after the PC tip. For example, [pc,
                                                    // tab, display] becomes [pc, watch, tab, display].
                                                    tipTextResIds.add(1,
                                                            R.string.dashboard_landing_tips_watch);
                                                    tipImageResIds.add(1,
                                                            R.drawable.ic_iot_watch);
                                                }
                                                if (IotJsonManager.getInstance()
                                                        .findCompanionApp("com.motorola.motobuds") != null) {
                                                    tipTextResIds.add(R.string.dashboard_landing_tips_buds);
                                                    tipImageResIds.add(R.drawable.ic_iot_buds);
                                                }
                                                if (IotJsonManager.getInstance()
                                                        .findCompanionApp("com.motorola.tag") != null) {
                                                    tipTextResIds.add(R.string.dashboard_landing_tips_tag);
                                                    tipImageResIds.add(R.drawable.ic_iot_tag);
                                                }
                                            }

                                            // Here the image is added before the text, but each
                                            // list grows by one entry, so the pairs stay aligned.
                                            tipImageResIds.add(R.drawable.ic_sc3_iphone);
                                            tipTextResIds.add(R.string.pair_your_iphone);

                                            // The VR tip is added only when all four checks are
                                            // false: the VR flag is off, the device is not a
                                            // tablet, Google services are unavailable, and the
                                            // Fcnt check fails.
                                            if (!FeatureFlags.vrEnabled && !Utils.isTablet(context)
                                                    && !Utils.isGoogleServicesAvailable()
                                                    && !Utils.isFcntDevice()) {
                                                tipImageResIds.add(R.drawable.ic_sc2_meta_quest3);
                                                tipTextResIds.add(R.string.dashboard_landing_tips_vr);
                                            }

                                            if (Utils.isRf20IotDebugEnabled(context)) {
                                                if (IotJsonManager.getInstance()
                                                        .findCompanionApp("com.motorola.motospeaker") != null) {
                                                    tipTextResIds.add(R.string.dashboard_landing_tips_speaker);
                                                    tipImageResIds.add(R.drawable.ic_iot_speaker);
                                                }
                                            }
                                        } else {
                                            // The reduced channel changes only the title. The
                                            // lists keep just the PC tip.
                                            binding.titleView.setText(R.string.guide_add_device_title);
                                        }

                                        // Worked case on a non-tablet with the display flag on,
                                        // the IoT debug check off and the VR tip excluded: pc,
                                        // tab, display and iphone give 4.
                                        tipCount = tipImageResIds.size();

                                        MultiTypeAdapter2 adapter =
                                                new MultiTypeAdapter2(this, 1);
                                        binding.viewPager.setAdapter(adapter);
                                        // The callback is also registered in onAttachedToWindow.
                                        // That method unregisters it first, so it is never
                                        // registered twice.
                                        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

                                        binding.addDeviceView.setOnClickListener(
                                                new DashboardLandingClickListener(this, 0));
                                        binding.previewView.setOnClickListener(
                                                new DashboardLandingClickListener(this, 1));

                                        // getDimension returns a float pixel value, and the cast
                                        // truncates it.
                                        indicatorSize = (int) getResources().getDimension(R.dimen.dp_24);
                                        indicatorSpacing = (int) getResources().getDimension(R.dimen.dp_8);
                                        // If dp_24 resolves to 24 px and dp_8 to 8 px, the step is
                                        // 24 - 8 = 16 px.
                                        indicatorStep = indicatorSize - indicatorSpacing;
                                        onSurfaceColor = getResources().getColor(R.color.rf6_on_surface, null);
                                        outlineColor = getResources().getColor(R.color.outline, null);
                                        // Posted to the pager, so the task runs later on the UI
                                        // thread, after the constructor has returned.
                                        binding.viewPager.post(new DashboardRunnable(this, 0));
                                        currentPage = 0;

                                        DashboardUtils.adjustConstraintsForLargeScreen(
                                                binding.buttonsLayout,
                                                binding.addDeviceView,
                                                binding.previewView,
                                                null,
                                                null);

                                        // The casts require title and summary to sit directly
                                        // inside a LinearLayout; any other parent throws
                                        // ClassCastException. The summary gets side margins only,
                                        // with no top margin and a dp_8 bottom margin.
                                        if (DashboardUtils.isOnLargeFoldable2(getContext())) {
                                            int devicePaddingStart = getResources().getDimensionPixelSize(R.dimen.dp_72);
                                            int paddingTopBottom = getResources().getDimensionPixelSize(R.dimen.dp_12);
                                            ((LinearLayout.LayoutParams) binding.titleView.getLayoutParams())
                                                    .setMargins(devicePaddingStart,
                                                            paddingTopBottom,
                                                            devicePaddingStart,
                                                            paddingTopBottom);

                                            ((LinearLayout.LayoutParams) binding.summaryView.getLayoutParams())
                                                    .setMargins(devicePaddingStart,
                                                            0,
                                                            devicePaddingStart,
                                                            getResources().getDimensionPixelSize(R.dimen.dp_8));
                                        }
                                        // Returning here skips the throw, which is reached only
                                        // when some lookup failed.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any required view is missing. i still holds that view's ID at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * An index outside the list is ignored. A colour of 0 keeps the current colour, and any other
     * colour needs a GradientDrawable or the cast throws. Only the width changes; the height stays
     * the same.
     */
    public final void updateIndicator(int index, int size, int color) {
        if (index >= 0 && index < indicatorViews.size()) {
            ImageView indicatorView = indicatorViews.get(index);

            ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
            if (color != 0) {
                Drawable drawable = indicatorView.getDrawable();
                ((GradientDrawable) drawable).setColor(color);
            }

            params.width = size;
            indicatorView.setLayoutParams(params);
        }
    }

    /**
     * Only stores the value and redraws. The tip lists, tipCount and the title set during
     * construction stay unchanged.
     */
    public void setChannel(int channel) {
        this.channel = channel;
        invalidate();
    }

    public void setSummaryText(int summaryResId) {
        binding.summaryView.setText(summaryResId);
    }

    public final void show() {
        // Acts only on a change to visible. Calling it when the view is already visible keeps the
        // current page and posts nothing.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            // Jumps back to the first tip without animation each time the panel reappears.
            binding.viewPager.setCurrentItem(0, false);
            binding.scrollView.post(new DashboardRunnable(this, 1));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first turns a repeated attach, or an attach after the constructor's
        // registration, into a single registration.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        // Drops any pending posts of refreshRunnable from the main-thread handler once the view
        // leaves the window.
        mainHandler.removeCallbacks(refreshRunnable);
    }

    public Marker9 previewBtnListener;

    public void setOnPreviewBtnListener(Marker9 listener) {
        previewBtnListener = listener;
    }
}
