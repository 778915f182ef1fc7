/*
 * Shows a five-page onboarding guide in a fixed-size dialog window and records when the user
 * dismisses it for good. onCreate chooses a path from the intent action. With no action it
 * registers a close receiver and shows the guide only while the got-it preference is unset; with
 * the settings action it shows the guide regardless of that preference. initViews builds the
 * pages, the pager adapter and the page indicator, and onClick moves the pager or ends the task.
 * The got-it button writes the preference that both this class and DisplayMonitorService read.
 */
package com.motorola.taskbar.guide;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.GuidePageChangeListener;
import com.motorola.mobiledesktop.GuidePagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends Activity implements View.OnClickListener {
    public static final int initialState = 0;
    public Button gotItButton;
    public ImageButton nextButton;
    public ViewPager viewPager;
    /**
     * Registered for the guide CLOSE action only on the no-action path of onCreate, and
     * unregistered in onDestroy.
     */
    public final EventDispatchReceiver closeReceiver = new EventDispatchReceiver(this, 18);
    /**
     * Inflated page views in display order, filled in initViews before the pager adapter is
     * created.
     */
    public final ArrayList<View> pages = new ArrayList<>();
    public ImageButton backButton;

    // Shows the back and next buttons and hides the got-it button.
    public static void showNavigationButtons(GuideActivity activity) {
        // Back becomes visible here, unlike the first-page state set in initViews.
        activity.backButton.setVisibility(View.VISIBLE);
        activity.gotItButton.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after setContentView with activity_guide, because every findViewById here looks up
     * views in that layout.
     */
    public final void initViews() {
        ((ImageButton) findViewById(R.id.close_window)).setOnClickListener(this);
        this.backButton = (ImageButton) findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
        this.nextButton = (ImageButton) findViewById(R.id.next);
        this.nextButton.setOnClickListener(this);
        this.gotItButton = (Button) findViewById(R.id.got_it);
        this.gotItButton.setOnClickListener(this);
        // First-page state: back is INVISIBLE so it keeps its space, got-it is GONE, and next is
        // shown.
        this.backButton.setVisibility(View.INVISIBLE);
        this.gotItButton.setVisibility(View.GONE);
        this.nextButton.setVisibility(View.VISIBLE);
        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.indicator);
        this.viewPager = (ViewPager) findViewById(R.id.guild_list);
        View pager_item_1 = View.inflate(this, R.layout.pager_item_1, null);
        View pager_item_2 = View.inflate(this, R.layout.pager_item_2, null);
        View pager_item_3 = View.inflate(this, R.layout.pager_item_3, null);
        View pager_item_4 = View.inflate(this, R.layout.pager_item_4, null);
        View pager_item_5 = View.inflate(this, R.layout.pager_item_5, null);
        TextView summary = (TextView) pager_item_1.findViewById(R.id.summary);
        // The guide_summary_1 string is formatted with Build.MODEL as its only argument.
        summary.setText(getString(R.string.guide_summary_1, new Object[]{Build.MODEL}));
        this.pages.add(pager_item_1);
        this.pages.add(pager_item_2);
        this.pages.add(pager_item_3);
        this.pages.add(pager_item_4);
        this.pages.add(pager_item_5);
        // The adapter has to be set before the indicator is attached, because the check below
        // throws when the pager has no adapter.
        this.viewPager.setAdapter(new GuidePagerAdapter(this));
        ViewPager pager = this.viewPager;
        // Attach the indicator to the pager so it follows page changes.
        if (pageIndicator.viewPager != pager && pager != null) {
            if (pager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            // The indicator keeps a reference to the pager and listens to its page changes;
            // comparing it with the current pager first stops the listener from being added twice.
            pageIndicator.viewPager = pager;
            pager.addOnPageChangeListener(pageIndicator);
            pageIndicator.invalidate();
        }
        this.viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    public final void setDialogWindowLayout() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // No dimming behind the window, placed at offset 0,0, with width and height taken from
        // dimension resources.
        lp.dimAmount = 0.0f;
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDimensionPixelSize(R.dimen.window_width);
        lp.height = getResources().getDimensionPixelSize(R.dimen.window_height);
        getWindow().setAttributes(lp);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // Closing does not write the preference, so on the no-action path the guide appears again
        // next time.
        if (id == R.id.close_window) {
            finishAndRemoveTask();
            return;
        }
        if (id != R.id.back) {
            if (id == R.id.next) {
                // ViewPager clamps the requested index to the adapter's range, so next on the last
                // page does nothing, and neither does back on page 0, which asks for -1 and stays
                // on 0.
                int index = this.viewPager.getCurrentItem();
                this.viewPager.setCurrentItem(index + 1);
                return;
            } else {
                // Setting key_got_it to true makes later no-action launches finish at once and
                // makes DisplayMonitorService.onBind return null; apply updates memory immediately
                // and writes to disk later.
                if (id == R.id.got_it) {
                    String packageName = getPackageName();
                    SharedPreferences prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
                    prefs.edit().putBoolean("key_got_it", true).apply();
                    finishAndRemoveTask();
                    return;
                }
                return;
            }
        }
        int index2 = this.viewPager.getCurrentItem();
        this.viewPager.setCurrentItem(index2 - 1);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        if (action == null) {
            getWindow().setType(2003);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.motorola.taskbar.guide.CLOSE");
            EcosystemDeviceHelper.getInstance(this).registerReceiver(this.closeReceiver, filter);
            // Defaults to showing the guide; if the preference read throws IllegalStateException
            // the value stays true, and only key_got_it set to true turns it off.
            boolean doNotShowAgain = true;
            try {
                boolean gotIt = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE).getBoolean("key_got_it", false);
                if (gotIt) {
                    doNotShowAgain = false;
                }
            } catch (IllegalStateException e) {
            }
            if (doNotShowAgain) {
                setDialogWindowLayout();
                setContentView(R.layout.activity_guide);
                initViews();
                return;
            }
            // Already dismissed, so the task closes without any content being set.
            finishAndRemoveTask();
            return;
        }
        // The settings entry ignores the got-it flag and registers no close receiver; any other
        // action sets no content at all.
        if (action.equals("com.motorola.taskbar.guide.from.setting")) {
            setDialogWindowLayout();
            setContentView(R.layout.activity_guide);
            initViews();
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        EcosystemDeviceHelper.getInstance(this).unregisterReceiver(this.closeReceiver);
        super.onDestroy();
    }
}
