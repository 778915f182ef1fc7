/*
 * Shows a "no AI" setup guide card, but only when there is no search query and the "no_ai_guide"
 * preference is still false. The constructor inflates fragment_ai_setup_guide, looks up its views
 * and attaches click listeners to the "got it" and close views. setSearchKey stores the query and
 * posts work with runOnUiThread, while onResume calls refreshUI2 directly.
 */
package com.motorola.readyfor.ai.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.ActionBinding;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.AIViewInterface;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SetupGuideClickListener;
import androidx.viewbinding.ViewBindings;

public class AISetupGuideFragment extends FrameLayout implements AIViewInterface {

    public static final int DEFAULT_STATE = 0;
    /**
     * This field initializer runs after super(), so getContext() is already set. The cast requires
     * an AppCompatActivity context.
     */
    public final AppCompatActivity activity = (AppCompatActivity) getContext();
    public String query;
    public final ActionBinding binding;

    public AISetupGuideFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AISetupGuideFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated without attaching it and then added with addView, so it becomes
        // this view's only child.
        View inflate = activity.getLayoutInflater().inflate(R.layout.fragment_ai_setup_guide, this, false);
        addView(inflate);
        View view = inflate;
        // id always holds the id of the last lookup, so the exception below names the first
        // required view that is missing. iconIv is checked to exist but is not kept in the
        // binding.
        int id = R.id.closeIv;
        ImageView closeIv = ViewBindings.findChildViewById(view, id);
        if (closeIv != null) {
            id = R.id.gotItTv;
            TextView gotItTv = ViewBindings.findChildViewById(view, id);
            if (gotItTv != null) {
                id = R.id.iconIv;
                ImageView iconIv = ViewBindings.findChildViewById(view, id);
                if (iconIv != null) {
                    id = R.id.noAIGuideLl;
                    CardView noAIGuideLl = ViewBindings.findChildViewById(view, id);
                    if (noAIGuideLl != null) {
                        binding = new ActionBinding(closeIv, gotItTv, noAIGuideLl);
                        gotItTv.setOnClickListener(new SetupGuideClickListener(this, 0));
                        binding.closeIv.setOnClickListener(new SetupGuideClickListener(this, 1));
                        // Returning here skips the exception, which is reached only when a lookup
                        // fails.
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setAiActivityNavigation(final ActivityNavigation aiNavigation) {
    }

    @Override
    public final void setSearchKey(String text) {
        // The query is stored before the task is posted. runOnUiThread runs the task at once if
        // the call is already on the UI thread.
        this.query = text;
        activity.runOnUiThread(new DispatchRunnable6(this, 4));
    }

    public final void refreshUI2() {
        // The card is hidden first so that every path ends hidden unless both checks pass. For
        // example, the query "abc" leaves it hidden, while an empty query with no_ai_guide false
        // shows it.
        binding.noAIGuideLl.setVisibility(GONE);
        if (!TextUtils.isEmpty(query)) {
            return;
        }
        if (!MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("no_ai_guide", false)) {
            MotoDesktopLog.debug("AiSetupGuideFragment", "refreshUI() noAIGuideLl");
            binding.noAIGuideLl.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        refreshUI2();
    }
}
