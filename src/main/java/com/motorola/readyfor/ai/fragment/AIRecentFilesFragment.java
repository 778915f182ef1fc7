/*
 * Shows a grid of recent files under the AI search box, but only while the search text is empty
 * and the "ai_search_setting_show_recent_files" preference is on (it defaults to true). The
 * constructor gets a FileViewModel from the hosting activity, so other views in the same activity
 * share it. It also builds a RecyclerView that uses a GridLayoutManager and a FileSearchAdapter.
 * setSearchKey records the text and shows or hides recentFilesLayout. When it shows the layout, it
 * resets the view model's per-device file buckets and sends a JSON "recent" search request through
 * AIDispatcher, tagged with the view model's caseId. onVisibilityChanged calls setSearchKey again
 * with the last text when the preference has changed since it was last read.
 */
package com.motorola.readyfor.ai.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alvonor.smartconnect.plugin.PluginAIController;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputItemBean;
import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.AIDispatcher;
import com.motorola.mobiledesktop.AIViewInterface;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.ViewAiFileListBinding;
import com.motorola.mobiledesktop.FileSearchAdapter;
import com.motorola.mobiledesktop.FileViewModel;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.FontFileScanner;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ScrollStateListener;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class AIRecentFilesFragment extends FrameLayout implements AIViewInterface {

    /**
     * Starts empty, so a reload from onVisibilityChanged before any setSearchKey call takes the
     * recent-files path.
     */
    public String inputText = "";
    public final FileViewModel searchVm;
    /**
     * Snapshot of the preference, read once at construction, so that a later change can be
     * detected when the view becomes visible.
     */
    public boolean showRecentFiles = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean(
            "ai_search_setting_show_recent_files", true);
    public final FileSearchAdapter adapter;
    public final ViewAiFileListBinding binding;
    public final AppCompatActivity activity;

    public AIRecentFilesFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AIRecentFilesFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException unless the view is inflated with an AppCompatActivity
        // context, which the ViewModelProvider and the layout inflater both need.
        activity = (AppCompatActivity) getContext();
        searchVm = new ViewModelProvider(activity).get(FileViewModel.class);
        // Inflating with this as the parent attaches the layout directly to this FrameLayout.
        binding = ViewAiFileListBinding.inflate(activity.getLayoutInflater(), this);

        adapter = new FileSearchAdapter();
        getContext();
        Context ctx = binding.recyclerView.getContext();
        // The grid uses one column unless the adapter enables spans; then it uses 6 columns on a
        // large foldable and 3 elsewhere.
        int spanCount = 1;
        if (adapter.spanEnabled) {
            spanCount = DashboardUtils.isOnLargeFoldable2(ctx) ? 6 : 3;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new ScrollStateListener(this, layoutManager, 2));
        int rightLeftPadding = getResources().getDimensionPixelSize(R.dimen.dp_16);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.dp_24);
        // Uses 16dp padding on the left and right and 24dp at the bottom. Turning clipping off
        // lets rows scroll through the padding instead of being cut at its edge.
        binding.recyclerView.setPadding(rightLeftPadding, 0, rightLeftPadding, bottomPadding);
        binding.recyclerView.setClipToPadding(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.dateTimeListener = new FontFileScanner(this, 2);
    }

    @Override
    public void setAiActivityNavigation(final ActivityNavigation aiNavigation) {
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reload when the recent-files setting changed since the last check
        if (visibility == View.VISIBLE
                && showRecentFiles != MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("ai_search_setting_show_recent_files", true)) {
            // Refreshes the snapshot before reloading, so showing the view again without another
            // preference change does not trigger a second request.
            showRecentFiles = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean(
                    "ai_search_setting_show_recent_files", true);
            setSearchKey(inputText);
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void setSearchKey(String text) {
        LogFormatter2.log("onInputChange :", text, "AIRecentFilesFragment");
        inputText = text;
        // needShow becomes true only when the text is empty and the preference is on. Any
        // non-empty text hides the layout and sends no request.
        boolean needShow = false;
        if (TextUtils.isEmpty(text)) {
            needShow = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop",
                    Context.MODE_PRIVATE).getBoolean("ai_search_setting_show_recent_files", true);
        }
        binding.recentFilesLayout.setVisibility(needShow ? View.VISIBLE : View.GONE);
        if (needShow) {
            FileViewModel vm = searchVm;
            // Empties the buckets and then adds an empty list for each device key returned for
            // plugin id 313. The device id is normalized first so the keys match the view model's
            // format.
            vm.deviceFiles.clear();
            for (AIUniqueKeyBean aiPluginKey : (ArrayList<AIUniqueKeyBean>) PluginAIController.getInstance().getAIPluginKeysByPluginId(313, "")) {
                String key = FileViewModel.normalizeDeviceId(aiPluginKey.getRealDeviceId());
                vm.deviceFiles.put(key, new ArrayList<>());
            }
            // Reads the view model's current caseId and passes it to dispatchNoNLUAI with the
            // request.
            long caseId = vm.caseId;
            MotoDesktopLog.debug("AIDispatcherRequestUtils", "requestRecentFiles()");
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("srch");
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("cd_srch");
            AIDispatcher dispatcher = AIDispatcher.getInstance();
            Gson gson = new Gson();
            // Builds the request: action "searchkeyword", params method "recent" and fileType 0,
            // and an empty account id. Gson then serializes it into the JSON string that is
            // dispatched.
            AIPluginOutputItemBean request = new AIPluginOutputItemBean();
            request.setAction("searchkeyword");
            HashMap<String, Object> params = new HashMap<>();
            params.put("method", "recent");
            params.put("fileType", 0);
            request.setParams(params);
            request.setAccountId("");
            String json = gson.toJson(request);
            dispatcher.dispatchNoNLUAI(caseId, json);
        }
    }
}
