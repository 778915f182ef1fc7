/*
 * Shows a three-column grid that lists category entries followed by disk entries, fed by a
 * CategoryPresenter and a DiskPresenter built together in createPresenters. updateCategoryList and
 * updateDiskList store the lists on the adapter and record how many category rows come first. Taps
 * are split by that count: low positions open a category, and the rest are shifted down and handed
 * to the disk presenter as disk indexes. Selections reach the host activity, which must implement
 * OnCategoryFragmentListener. Views are found in onCreateView, the adapter is built in
 * onActivityCreated, and onResume reloads everything.
 */
package com.motorola.mobiledesktop.files.views.category;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.files.models.CategoryItem;
import com.motorola.mobiledesktop.files.models.DiskItem;
import com.motorola.mobiledesktop.files.presenters.CategoryPresenter;
import com.motorola.mobiledesktop.files.presenters.DiskPresenter;
import com.motorola.mobiledesktop.files.presenters.FilePresenter;
import com.motorola.mobiledesktop.files.views.BaseFilesFragment;
import com.motorola.mobiledesktop.files.views.RecyclerViewOnItemTouchListener;
import com.motorola.mobiledesktop.files.views.files.RdpFilesToolbar;
import com.motorola.mobiledesktop.files.views.interfaces.ICategoryView;
import com.motorola.mobiledesktop.files.views.interfaces.IDiskView;
import com.motorola.mobiledesktop.MotoDesktopLog;

import com.motorola.mobiledesktop.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFilesFragment implements ICategoryView, IDiskView {
    private static final String TAG = "CategoryFragment";
    private RecyclerView recyclerView;
    private String title;
    private OnCategoryFragmentListener listener;
    private CategoryAdapter adapter;
    private RdpFilesToolbar toolbar;
    /**
     * Offset between grid positions and disk indexes. While it is zero, before any category list
     * arrives, every tap is treated as a disk tap.
     */
    private int categoryCount = 0;
    private CategoryPresenter categoryPresenter;

    private DiskPresenter diskPresenter;
    @Override
    public List<FilePresenter> createPresenters() {
        List<FilePresenter> presenters = new ArrayList<>();
        this.categoryPresenter = new CategoryPresenter();
        this.diskPresenter = new DiskPresenter();
        presenters.add(categoryPresenter);
        presenters.add(diskPresenter);
        return presenters;
    }

    /**
     * Highlights the pane and sets mFocus when the touch point lies inside its view, then offers
     * the event to both presenters. Both calls always run because the results are combined with |=
     * rather than ||. The disk presenter gets categoryCount so it can skip the category rows.
     * Returns false, with no highlight change, before the presenters exist.
     */
    @Override
    public boolean handleDispatchTouchEventFromActivity(MotionEvent event, boolean isDown) {
        DebugLog.appendAndLog(DebugLog.newBuilder("handleDispatchTouchEventFromActivity:").append(event.getAction()).append(", focus:"),
                mFocus, TAG);
        boolean dragDown = false;
        if (this.diskPresenter == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean find = inTheView(this.getView(), x, y);
        if (find) {
            this.getView().setBackgroundColor(getContext().getColor(R.color.file_select_background));
            super.mFocus = true;
        } else {
            this.getView().setBackgroundColor(getContext().getColor(R.color.file_background));
            super.mFocus = false;
        }
        dragDown |= this.categoryPresenter.handleCategoryTouchEvent(recyclerView, event, isDown);
        dragDown |= this.diskPresenter.handleDiskTouchEvent(recyclerView, event, isDown, categoryCount);
        return dragDown;
    }

    /**
     * The grid is filled through updateCategoryList and updateDiskList, which use the adapter
     * built in onActivityCreated, so this runs from onResume, after that setup.
     */
    @Override
    public void refresh() {
        this.categoryPresenter.loadCategories();
        this.categoryPresenter.updateCategories();
        this.diskPresenter.loadDisks();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onActivityCreated");

        FragmentActivity activity = this.getActivity();
        toolbar.setTitle(title);
        // Category and disk entries share this one three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new CategoryAdapter(getContext());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemTouchListener(activity, new RecyclerViewOnItemTouchListener.OnItemClickListener() {
            public void onItemDown(View view, int position) {
                DebugLog.logWithInt("onItemDown:", position, TAG);
            }
            // Example: with 3 categories, position 1 opens category 1, while position 5 selects
            // disk 2 (5 - 3). Category taps go through the view attached to the category presenter
            // and are skipped if none is attached.
            public void onItemSingleTapUp(View view, int position) {
                DebugLog.logWithInt("onItemSingleTapUp:", position, TAG);
                // Category entries come first, disk entries follow them
                if (categoryCount > 0 && position < categoryCount) {
                    ICategoryView view1 = (ICategoryView) categoryPresenter.getAttachedView();
                    if (view1 != null) {
                        view1.scanCategoryFiles(position);
                    }
                } else {
                    diskPresenter.selectDisk(position - categoryCount);
                }
            }

            public void onItemLongClick(View view, int position) {
                DebugLog.logWithInt("onItemLongClick:", position, TAG);
            }
            public void onItemDoubleTap(View view, int position) {
            }
        }));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MotoDesktopLog.debug(TAG, "onAttach");

        // A host without the listener fails at attach time instead of on the first selection.
        if (context instanceof OnCategoryFragmentListener) {
            this.listener = (OnCategoryFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFilesFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate");

        // Without arguments the title stays null. A missing or unknown type falls back to the same
        // title as "phone".
        Bundle bundle = getArguments();
        if (bundle != null) {
            String type = bundle.getString("type");
            if ("phone".equals(type)) {
                title = getString(R.string.files_device_name);
            } else if ("computer".equals(type)) {
                title = getString(R.string.device_settings);
            } else {
                title = getString(R.string.files_device_name);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotoDesktopLog.debug(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.category_fragment, container, false);

        // These views are only looked up here; they are configured later in onActivityCreated.
        recyclerView = view.findViewById(R.id.recycler_view);
        toolbar = view.findViewById(R.id.files_toolbar);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MotoDesktopLog.debug(TAG, "onDetach");

        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume");
        // Runs on every return to the foreground, so the grid picks up changes made while hidden.
        this.refresh();
    }

    /**
     * Reached from the single-tap handler via the category presenter's attached view; passes the
     * position to the host unchanged.
     */
    @Override
    public void scanCategoryFiles(int position) {
        DebugLog.logWithInt("scanCategoryFiles:", position, TAG);
        this.listener.onCategoryTypeSelected(position);
    }

    @Override
    public void scanDiskFiles(DiskItem item) {
        MotoDesktopLog.debug(TAG, "scanDiskFiles");
        this.listener.onCategoryDiskSelected(item);
    }

    @Override
    public void updateCategory(int index) {
        this.adapter.notifyItemChanged(index);
    }

    @Override
    public void updateCategoryList(List<CategoryItem> list) {
        MotoDesktopLog.debug(TAG, DebugLog.newBuilder("updateCategoryList:").append(list.size()).toString());

        // Set before the redraw so tap mapping and the disk touch offset match the rows just
        // shown.
        this.categoryCount = list.size();
        this.adapter.categories = list;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void updateDiskList(List<DiskItem> list) {
        MotoDesktopLog.debug(TAG, DebugLog.newBuilder("updateDiskList:").append(list.size()).toString());

        // Replaces only the disk part; categoryCount stays as the last category update left it.
        this.adapter.disks = list;
        this.adapter.notifyDataSetChanged();
    }

    public interface OnCategoryFragmentListener {
        void onCategoryDiskSelected(DiskItem item);
        void onCategoryTypeSelected(int category);
    }
}
