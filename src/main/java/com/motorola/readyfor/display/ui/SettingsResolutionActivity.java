/*
 * Sets up the display resolution screen on the shared multi-option layout, with a title and a
 * "choose a resolution" prompt. It observes the view model's connection info through a
 * LiveDataObserver for this activity's lifetime. When isDisplayCli holds, the prompt and extra
 * section are hidden and the primary button is shown instead. That button's margins leave room on
 * the right for the snippet rectangle when CliManagerHelper reports one, or a fixed width
 * otherwise. The same isDisplayCli result decides whether the collapsing toolbar is hidden.
 */
package com.motorola.readyfor.display.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.ClickHandler2;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SmartConnectPluginHelper;
import com.motorola.mobiledesktop.Utils;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.List;

public class SettingsResolutionActivity extends BaseAppCompatActivity {
    public RadioButton selectedButton;
    public SmartConnectPluginHelper resolutionBinding;
    public NearbyDisplaysViewModel resolutionViewModel;
    public List resolutions;
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final boolean isBelongToMotoConnect() {
        return true;
    }

    /**
     * CLI support is turned off whenever Utils.isSmallCli reports true.
     */
    @Override
    public final boolean isSupportCLI() {
        return !Utils.isSmallCli();
    }

    @Override
    public final boolean hideCollapsingToolbar() {
        return isDisplayCli();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MotoDesktopLog.debug("SettingsResolutionActivity", "onCreate");

        resolutionBinding = SmartConnectPluginHelper.inflateMultipleOptions(getLayoutInflater());
        setContentView((LinearLayout) resolutionBinding.root);
        setLabel(getString(R.string.pc_display_resolution));

        ((TextView) resolutionBinding.tertiary).setText(R.string.choose_a_resolution);
        resolutionViewModel =
                
                        new ViewModelProvider(this)
                                .get(NearbyDisplaysViewModel.class);

        resolutionViewModel
                .connectionInfoLiveData
                .observe(
                        this,
                        new LiveDataObserver(
                                this, 15));

        // The CLI layout replaces the prompt and extra section with a single visible button that
        // gets its own click handler.
        if (isDisplayCli()) {
            ((TextView) resolutionBinding.tertiary).setVisibility(View.GONE);
            ((LinearLayout) resolutionBinding.extra).setVisibility(View.GONE);
            // May return null. The else branch then falls back to a fixed right margin.
            Rect snippetBound = CliManagerHelper.getSnippetRect2(getApplicationContext());
            LinearLayout.LayoutParams layoutParams;
            if (snippetBound != null) {
                layoutParams =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelSize(R.dimen.dp_48));
                int TopMargin = getResources().getDimensionPixelSize(R.dimen.dp_4);
                int snippetWidth = snippetBound.width();
                // The right margin is the snippet width plus a 34dp gap. For example, if dp_34
                // resolves to 102px and the snippet is 300px wide, the margin is 402px.
                int rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_34) + snippetWidth;
                int bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_64);
                // Arguments are left, top, right, bottom. Left is 0, top is 4dp and bottom is 64dp
                // in both branches.
                layoutParams.setMargins(0, TopMargin, rightMargin, bottomMargin);
            } else {
                layoutParams =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelSize(R.dimen.dp_48));
                // Without a snippet rectangle, a fixed 244dp right margin is used in place of the
                // snippet width plus gap.
                layoutParams.setMargins(
                        0,
                        getResources().getDimensionPixelSize(R.dimen.dp_4),
                        getResources().getDimensionPixelSize(R.dimen.dp_244),
                        getResources().getDimensionPixelSize(R.dimen.dp_64));
            }
            ((Button) resolutionBinding.primary).setLayoutParams(layoutParams);
            ((Button) resolutionBinding.primary).setVisibility(View.VISIBLE);
            ((Button) resolutionBinding.primary).setOnClickListener(new ClickHandler2(this, 3));
        }
    }
}
