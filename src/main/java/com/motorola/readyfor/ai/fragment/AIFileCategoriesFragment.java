/*
 * A FrameLayout view that shows a grid of fixed file categories and offers static builders for
 * three versions of the category list. Field initializers run before the constructor body, so the
 * category list, the activity cast and the listener already exist when the layout is inflated. A
 * new search key is stored and then handled by a runnable posted to the main thread. The view
 * registers its listener with the RemoteClientManager singleton on attach and removes it on
 * detach, so the listener is registered only while the view is in a window.
 */
package com.motorola.readyfor.ai.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.FileCategory;
import com.motorola.mobiledesktop.DeviceListListenerImpl;
import com.motorola.mobiledesktop.ActivityNavigation;
import com.motorola.mobiledesktop.FragmentAiFileCategoriesBinding;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.GattNotifyTarget;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.CaseFilterPredicate;
import com.motorola.mobiledesktop.AIViewInterface;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.RemoteClientManager;

import java.util.ArrayList;
import java.util.List;

public class AIFileCategoriesFragment extends FrameLayout implements AIViewInterface {
    /**
     * Matches type 0, which the all-files and recent-files entries use.
     */
    public static final int ALL_CATEGORY_ID = 0;
    /**
     * Built per instance from the five base categories; the grid adapter shows this list.
     */
    public final List categories = getAIFileCategories();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RemoteClientManager broadcaster = RemoteClientManager.getInstance();
    public final DeviceListListenerImpl receiver = new DeviceListListenerImpl(this, 0);
    /**
     * Throws ClassCastException at construction if the context is not an AppCompatActivity; the
     * constructor uses it to inflate the layout.
     */
    public final AppCompatActivity activity = (AppCompatActivity) getContext();
    public final FragmentAiFileCategoriesBinding binding;
    public String query;
    public final MultiTypeListAdapter adapter;
    public AlertDialog listener;

    public AIFileCategoriesFragment(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AIFileCategoriesFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = activity.getLayoutInflater().inflate(R.layout.fragment_ai_file_categories, this, false);
        addView(inflate);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.fileCategoriesRv);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.fileCategoriesRv)));
        }
        this.binding = new FragmentAiFileCategoriesBinding((LinearLayout) inflate, recyclerView);
        this.adapter = new MultiTypeListAdapter(2);
        new ArrayList<>();
        this.adapter.items = categories;
        // More columns on large screens
        binding.fileCategoriesRv.setLayoutManager(new GridLayoutManager(getContext(), DashboardUtils.isOnLargeFoldable2(getContext()) ? 5 : 3));
        binding.fileCategoriesRv.setAdapter(adapter);
        adapter.extra = new GattNotifyTarget(this, 1);
    }

    /**
     * Types in list order are images 1, videos 2, documents 4, audio 3 and downloads 6, so list
     * order differs from type order. Titles come from MobileDesktopApplication.instance, which
     * must already be set.
     */
    public static List<FileCategory> getAIFileCategories() {
        ArrayList<FileCategory> arrayList = new ArrayList<>();
        FileCategory fileCategory = new FileCategory();
        fileCategory.title = MobileDesktopApplication.instance.getString(R.string.images);
        fileCategory.type = 1;
        arrayList.add(fileCategory);
        FileCategory fileCategory2 = new FileCategory();
        fileCategory2.title = MobileDesktopApplication.instance.getString(R.string.videos);
        fileCategory2.type = 2;
        arrayList.add(fileCategory2);
        FileCategory fileCategory3 = new FileCategory();
        fileCategory3.type = 4;
        fileCategory3.title = MobileDesktopApplication.instance.getString(R.string.documents);
        arrayList.add(fileCategory3);
        FileCategory fileCategory4 = new FileCategory();
        fileCategory4.title = MobileDesktopApplication.instance.getString(R.string.audio);
        fileCategory4.type = 3;
        arrayList.add(fileCategory4);
        FileCategory fileCategory5 = new FileCategory();
        fileCategory5.type = 6;
        fileCategory5.title = MobileDesktopApplication.instance.getString(R.string.downloads);
        arrayList.add(fileCategory5);
        return arrayList;
    }

    public static List<FileCategory> getAIFileCategoriesIncludeAllFiles() {
        // Starts with an all-files entry of type 0, then the five base categories, then the
        // filter, then folders with type 7 at the end.
        ArrayList arrayList = new ArrayList();
        FileCategory fileCategory = new FileCategory();
        fileCategory.title = MobileDesktopApplication.instance.getString(R.string.all_files);
        fileCategory.type = 0;
        arrayList.add(fileCategory);
        arrayList.addAll(getAIFileCategories());
        // CaseFilterPredicate decides which entries are dropped here; folders is added after the
        // filter, so the filter never removes it.
        arrayList.removeIf(new CaseFilterPredicate(1));
        FileCategory fileCategory2 = new FileCategory();
        fileCategory2.type = 7;
        fileCategory2.title = MobileDesktopApplication.instance.getString(R.string.file_category_folders);
        arrayList.add(fileCategory2);
        return arrayList;
    }

    /**
     * Gives six entries: recent files with type 0 first, then the five base categories; type 0 is
     * also used by the all-files entry.
     */
    public static List<FileCategory> getAIFileCategoriesIncludeRecent() {
        ArrayList<FileCategory> arrayList = new ArrayList<>();
        FileCategory fileCategory = new FileCategory();
        fileCategory.title = MobileDesktopApplication.instance.getString(R.string.recent_files);
        fileCategory.type = 0;
        arrayList.add(fileCategory);
        arrayList.addAll(getAIFileCategories());
        return arrayList;
    }

    @Override // com.motorola.mobiledesktop.AIViewInterface
    public final void setSearchKey(String str) {
        query = str;
        // Handling is deferred by posting to the main-thread handler, and query is assigned before
        // the post.
        handler.post(new DispatchRunnable6(this, 1));
    }

    @Override // com.motorola.mobiledesktop.AIViewInterface
    public void setAiActivityNavigation(ActivityNavigation activityNavigation) {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow so the listener is registered only while
        // the view is attached.
        broadcaster.addListener(receiver);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        broadcaster.removeListener(receiver);
    }
}
