/*
 * Handles drag-and-drop for three dashboard surfaces, choosing behavior by the mode fixed at
 * construction and casting target to the matching type. Drags are told apart by boolean extras on
 * the clip description: a left-list flag is accepted by modes 0 and 1, a right-list flag by the
 * default mode, and a device id extra names the dragged tile. Mode 0 and the default mode toggle
 * drop-zone UI on enter and exit, and on drop they look up the matching tile in
 * DashboardRepository and hand work to an executor. Mode 1 reorders the adapter's items live while
 * the drag moves and persists the new order.
 */
package com.motorola.mobiledesktop;

import android.content.ClipDescription;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.readyfor.dashboard.AddOtherDevicesFragment;
import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyfor.dashboard.ui.DashboardItemViewBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Drag listener for the device dashboard: mode 0 targets the add-other-devices fragment,
 * mode 1 an item of the dashboard device adapter, any other mode the devices list fragment.
 */
public final class DeviceDragListener implements View.OnDragListener {
    /**
     * Selects the branch of onDrag; every value other than 0 and 1 takes the default branch.
     */
    public final int mode;
    /**
     * Cast on every event to AddOtherDevicesFragment, DeviceDashboardAdapter or
     * DevicesListFragment according to mode, so a mismatched pair fails with ClassCastException at
     * the first event.
     */
    public final Object target;

    public DeviceDragListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        boolean z;
        switch (this.mode) {
            case 0:
                // Returning true asks for the rest of this drag's
                // events, so only drags flagged as coming from the left list are accepted.
                if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                    // Both flags are cleared before reading extras, so a new drag never inherits
                    // drop-zone state from the previous one. With no clip description z stays
                    // false, the top UI still refreshes, and the drag is declined.
                    z = false;
                    AddOtherDevicesFragment addOtherDevicesFragment = (AddOtherDevicesFragment) this.target;
                    addOtherDevicesFragment.enterDropUI = false;
                    addOtherDevicesFragment.showingDropUI = false;
                    ClipDescription clipDescription = dragEvent.getClipDescription();
                    if (clipDescription != null) {
                        PersistableBundle extras = clipDescription.getExtras();
                        // A description without extras is declined before refreshTopUI runs, so
                        // the just-cleared flags are not redrawn here.
                        if (extras == null) {
                            return false;
                        }
                        // A missing key reads as false, so drags without the flag are declined and
                        // the drop UI stays hidden.
                        boolean z2 = extras.getBoolean("key_edit_mode_left_list_dragging");
                        addOtherDevicesFragment.showingDropUI = z2;
                        z = z2;
                    }
                    addOtherDevicesFragment.refreshTopUI();
                } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    // Drag end clears both flags whether or not a drop happened, so the drop zone
                    // also closes after a cancelled drag.
                    z = true;
                    AddOtherDevicesFragment addOtherDevicesFragment2 = (AddOtherDevicesFragment) this.target;
                    addOtherDevicesFragment2.enterDropUI = false;
                    addOtherDevicesFragment2.showingDropUI = false;
                    addOtherDevicesFragment2.refreshTopUI();
                } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
                    // Entering and exiting only change enterDropUI; the showingDropUI value set at
                    // start is left as it is.
                    z = true;
                    AddOtherDevicesFragment addOtherDevicesFragment3 = (AddOtherDevicesFragment) this.target;
                    addOtherDevicesFragment3.enterDropUI = true;
                    addOtherDevicesFragment3.refreshTopUI();
                } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_EXITED) {
                    z = true;
                    AddOtherDevicesFragment addOtherDevicesFragment4 = (AddOtherDevicesFragment) this.target;
                    addOtherDevicesFragment4.enterDropUI = false;
                    addOtherDevicesFragment4.refreshTopUI();
                } else {
                    // Only ACTION_DROP is left to handle. Any other action, such as location
                    // updates (2), is declined.
                    if (dragEvent.getAction() != DragEvent.ACTION_DROP) {
                        return false;
                    }
                    AddOtherDevicesFragment addOtherDevicesFragment5 = (AddOtherDevicesFragment) this.target;
                    ClipDescription clipDescription2 = dragEvent.getClipDescription();
                    if (clipDescription2 != null) {
                        String string = clipDescription2.getExtras().getString("key_edit_mode_device_id");
                        ArrayList<DashboardDeviceAdapter> tiles = DashboardRepository.getInstance().getTiles();
                        DashboardDeviceAdapter dashboardDeviceAdapter = null;
                        // An empty or missing id skips the search and leaves no match. The loop
                        // does not stop at the first hit, so when several tiles match, the last
                        // one in the list is used.
                        if (!TextUtils.isEmpty(string)) {
                            for (DashboardDeviceAdapter dashboardDeviceAdapter2 : tiles) {
                                DeviceHelper deviceHelper = DeviceHelper.getInstance();
                                addOtherDevicesFragment5.getContext();
                                if (deviceHelper.isSameDevice(string, dashboardDeviceAdapter2.deviceId)) {
                                    dashboardDeviceAdapter = dashboardDeviceAdapter2;
                                }
                            }
                        }
                        if (dashboardDeviceAdapter != null) {
                            DashboardRepository.getInstance().getClass();
                            EcosystemDeviceHelper ecosystemDeviceHelper = EcosystemDeviceHelper.getSharedInstance();
                            // The matched tile is stored with position -1 and visible false (ReorderTask kind 3)
                            // on the shared helper's executor (actionMap).
                            EcosystemDevice tileInfo = DashboardRepository.toTileInfo(dashboardDeviceAdapter, -1, false);
                            ReorderTask executorTask = new ReorderTask(ecosystemDeviceHelper, java.util.Collections.singletonList(tileInfo), 3);
                            ((ExecutorService) ecosystemDeviceHelper.actionMap).execute(executorTask);
                        }
                    }
                    // The drop UI is reset and true is returned whether or not a tile matched.
                    addOtherDevicesFragment5.enterDropUI = false;
                    addOtherDevicesFragment5.showingDropUI = false;
                    addOtherDevicesFragment5.refreshTopUI();
                    z = true;
                }
                return z;
            case 1:
                // sourceId remembers which device is being dragged. Drags not from the left list
                // reset it to empty, which later makes the source search find nothing.
                if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                    ClipDescription clipDescription3 = dragEvent.getClipDescription();
                    DeviceDashboardAdapter deviceDashboardAdapter = (DeviceDashboardAdapter) this.target;
                    boolean z3 = false;
                    if (clipDescription3 != null) {
                        PersistableBundle extras2 = clipDescription3.getExtras();
                        if (extras2 != null) {
                            boolean z4 = extras2.getBoolean("key_edit_mode_left_list_dragging");
                            if (z4) {
                                deviceDashboardAdapter.sourceId = extras2.getString("key_edit_mode_device_id");
                            } else {
                                deviceDashboardAdapter.sourceId = "";
                            }
                            z3 = z4;
                        }
                    }
                    return z3;
                } else if (dragEvent.getAction() == DragEvent.ACTION_DROP || dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                    DeviceDashboardAdapter deviceDashboardAdapter2 = (DeviceDashboardAdapter) this.target;
                    RecyclerView recyclerView = (RecyclerView) view.getParent();
                    // While the list is animating, the event is accepted but ignored, so a new
                    // move never starts mid-animation.
                    if (recyclerView.isAnimating()) {
                        z = true;
                        return z;
                    }
                    // Finds the adapter index of the dragged device; with an empty sourceId
                    // nothing matches and i ends as -1. Unlike the drop searches, this one stops
                    // at the first match.
                    int i = 0;
                    while (true) {
                        if (i < deviceDashboardAdapter2.items.size()) {
                            if (!TextUtils.isEmpty(deviceDashboardAdapter2.sourceId)) {
                                DeviceHelper deviceHelper2 = DeviceHelper.getInstance();
                                view.getContext();
                                if (deviceHelper2.isSameDevice(((DashboardDeviceAdapter) deviceDashboardAdapter2.items.get(i)).deviceId, deviceDashboardAdapter2.sourceId)) {
                                    break;
                                }
                            }
                            i++;
                        } else {
                            i = -1;
                            break;
                        }
                    }
                    // There is nothing to move when the source is not in this list, for example
                    // when a drag began with an empty sourceId.
                    if (i == -1) {
                        z = true;
                        return z;
                    }
                    // Hides the child bound to the source position and makes every other child
                    // visible, so the gap follows the dragged item and views hidden by earlier
                    // moves reappear.
                    int i2 = 0;
                    while (true) {
                        z = true;
                        if (i2 >= recyclerView.getChildCount()) {
                            break;
                        }
                        View childAt = recyclerView.getChildAt(i2);
                        if (i == recyclerView.getChildAdapterPosition(childAt)) {
                            childAt.setVisibility(View.INVISIBLE);
                        } else {
                            childAt.setVisibility(View.VISIBLE);
                        }
                        i2++;
                    }
                    // The target is the adapter position of the view under the pointer; hovering
                    // over the source itself needs no move.
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                    if (recyclerView.isAnimating() || i == childAdapterPosition) {
                        return z;
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        // A target that is not completely visible is only scrolled into view, and
                        // no move happens this time; a later location event over it can then move
                        // the item.
                        if (childAdapterPosition < findFirstCompletelyVisibleItemPosition || childAdapterPosition > findLastCompletelyVisibleItemPosition) {
                            recyclerView.scrollToPosition(childAdapterPosition);
                            return true;
                        }
                        if (i >= 0 && childAdapterPosition >= 0) {
                            MiscUtils.logWithNumbers(i, childAdapterPosition, "onItemMove from:", " to:", "DashBoardDeviceAdapter");
                            // The move is bounds-checked against items. An out-of-range index
                            // skips the move but still records toPosition and scrolls below.
                            if (i >= 0 && childAdapterPosition >= 0 && i < deviceDashboardAdapter2.items.size() && childAdapterPosition < deviceDashboardAdapter2.items.size()) {
                                // Adjacent swaps carry the item step by step and shift everything
                                // in between by one. Moving from 1 to 4 swaps (1,2), (2,3) and
                                // (3,4), leaving the old items 2..4 at 1..3; moving from 4 to 1
                                // swaps (4,3), (3,2) and (2,1).
                                if (i < childAdapterPosition) {
                                    for (int i3 = i; i3 < childAdapterPosition; i3++) {
                                        Collections.swap(deviceDashboardAdapter2.items, i3, i3 + 1);
                                    }
                                } else {
                                    for (int i4 = i; i4 > childAdapterPosition; i4--) {
                                        Collections.swap(deviceDashboardAdapter2.items, i4, i4 - 1);
                                    }
                                }
                                // notifyItemMoved matches the single-item move made by the swaps,
                                // so RecyclerView can animate that move rather than rebind the
                                // list.
                                deviceDashboardAdapter2.notifyItemMoved(i, childAdapterPosition);
                                // The new order is persisted only when a tileStyle callback is
                                // set, and that callback's target must be a DevicesListFragment.
                                ConfigCallback viewClickListener = deviceDashboardAdapter2.tileStyle;
                                if (viewClickListener != null) {
                                    List arrayList = deviceDashboardAdapter2.items;
                                    DevicesListFragment devicesListFragment = (DevicesListFragment) viewClickListener.target;
                                    devicesListFragment.mViewModel.getClass();
                                    DashboardRepository.getInstance().getClass();
                                    // The whole new order is stored: each tile gets its list index
                                    // as position and keeps its own visible flag, stored as given (ReorderTask kind 3).
                                    // An empty list sends nothing.
                                    if (arrayList != null && !arrayList.isEmpty()) {
                                        ArrayList arrayList2 = new ArrayList();
                                        for (int i5 = 0; i5 < arrayList.size(); i5++) {
                                            DashboardDeviceAdapter dashboardDeviceAdapter3 = (DashboardDeviceAdapter) arrayList.get(i5);
                                            arrayList2.add(DashboardRepository.toTileInfo(dashboardDeviceAdapter3, i5, dashboardDeviceAdapter3.favorite));
                                        }
                                        if (arrayList2.size() > 0) {
                                            EcosystemDeviceHelper ecosystemDeviceHelper2 = EcosystemDeviceHelper.getSharedInstance();
                                            ReorderTask tileListTask = new ReorderTask(ecosystemDeviceHelper2, arrayList2, 3);
                                            ((ExecutorService) ecosystemDeviceHelper2.actionMap).execute(tileListTask);
                                        }
                                    }
                                }
                            }
                            // toPosition records the latest target and is reset to -1 when the
                            // drag ends.
                            deviceDashboardAdapter2.dragState.toPosition = childAdapterPosition;
                            recyclerView.scrollToPosition(childAdapterPosition);
                        }
                        // Reaching here after a move or scroll accepts the event; a missing layout
                        // manager falls through to the final return true.
                        return true;
                    }
                } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    // Restores every child hidden during the drag, including after a cancelled
                    // drag.
                    ViewGroup viewGroup = (ViewGroup) ((RecyclerView) view.getParent());
                    for (int i6 = 0; i6 < viewGroup.getChildCount(); i6++) {
                        viewGroup.getChildAt(i6).setVisibility(View.VISIBLE);
                    }
                    DeviceDashboardAdapter deviceDashboardAdapter4 = (DeviceDashboardAdapter) this.target;
                    // Clears the drag source and both positions so the next drag starts fresh,
                    // then refreshes the devices list through the tileStyle target when one is
                    // set.
                    deviceDashboardAdapter4.sourceId = "";
                    DragState dragState = deviceDashboardAdapter4.dragState;
                    dragState.fromPosition = -1;
                    dragState.toPosition = -1;
                    ConfigCallback viewClickListener2 = deviceDashboardAdapter4.tileStyle;
                    if (viewClickListener2 != null) {
                        ((DevicesListFragment) viewClickListener2.target).updateList(false);
                    }
                    // The dragged view travels as local state and leaves edit mode here; local
                    // state of any other type is ignored.
                    if (dragEvent.getLocalState() instanceof DashboardItemViewBase) {
                        ((DashboardItemViewBase) dragEvent.getLocalState()).setEditable(false);
                    }
                }
                // In this mode, entered and exited events and the end of a drag are all accepted.
                return true;
            default:
                // Only drags flagged as coming from the right list are accepted here; with no clip
                // description the flag stays false.
                if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                    ClipDescription clipDescription4 = dragEvent.getClipDescription();
                    DevicesListFragment devicesListFragment2 = (DevicesListFragment) this.target;
                    boolean z5 = false;
                    if (clipDescription4 != null) {
                        PersistableBundle extras3 = clipDescription4.getExtras();
                        if (extras3 == null) {
                            return false;
                        }
                        z5 = extras3.getBoolean("key_edit_mode_right_list_dragging");
                    }
                    // The drop view starts disabled and is enabled only on ACTION_DRAG_ENTERED.
                    // When the drag is accepted, the drop view replaces devicesLl on screen;
                    // otherwise devicesLl stays shown.
                    devicesListFragment2.mBinding.dropView.setEnabled(false);
                    devicesListFragment2.mBinding.dropView.setVisibility(z5 ? View.VISIBLE : View.GONE);
                    devicesListFragment2.mBinding.devicesLl.setVisibility(z5 ? View.GONE : View.VISIBLE);
                    return z5;
                } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    ((DevicesListFragment) this.target).mBinding.dropView.setVisibility(View.GONE);
                    ((DevicesListFragment) this.target).mBinding.devicesLl.setVisibility(View.VISIBLE);
                } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
                    ((DevicesListFragment) this.target).mBinding.dropView.setEnabled(true);
                    ((DevicesListFragment) this.target).mBinding.dropViewIv.setEnabled(true);
                    ((DevicesListFragment) this.target).mBinding.dropViewTv.setEnabled(true);
                } else if (dragEvent.getAction() == DragEvent.ACTION_DRAG_EXITED) {
                    ((DevicesListFragment) this.target).mBinding.dropView.setEnabled(false);
                    ((DevicesListFragment) this.target).mBinding.dropViewIv.setEnabled(false);
                    ((DevicesListFragment) this.target).mBinding.dropViewTv.setEnabled(false);
                } else {
                    // Only ACTION_DROP remains. Other actions, such as location updates, are
                    // declined, while the four actions handled above reach the final return true.
                    if (dragEvent.getAction() != DragEvent.ACTION_DROP) {
                        return false;
                    }
                    DevicesListFragment devicesListFragment3 = (DevicesListFragment) this.target;
                    ClipDescription clipDescription5 = dragEvent.getClipDescription();
                    if (clipDescription5 != null) {
                        // Works like the mode 0 search: an empty id finds nothing, and the last
                        // matching tile wins.
                        String string2 = clipDescription5.getExtras().getString("key_edit_mode_device_id");
                        ArrayList<DashboardDeviceAdapter> tiles2 = DashboardRepository.getInstance().getTiles();
                        DashboardDeviceAdapter dashboardDeviceAdapter5 = null;
                        if (!TextUtils.isEmpty(string2)) {
                            for (DashboardDeviceAdapter dashboardDeviceAdapter6 : tiles2) {
                                DeviceHelper deviceHelper3 = DeviceHelper.getInstance();
                                devicesListFragment3.getContext();
                                if (deviceHelper3.isSameDevice(string2, dashboardDeviceAdapter6.deviceId)) {
                                    dashboardDeviceAdapter5 = dashboardDeviceAdapter6;
                                }
                            }
                        }
                        // A missing match, or a tile with an empty device id, is only logged;
                        // otherwise a DispatchRunnable6 of kind 24 for that tile is handed to the
                        // fragment's executor.
                        if (dashboardDeviceAdapter5 == null || TextUtils.isEmpty(dashboardDeviceAdapter5.deviceId)) {
                            MotoDesktopLog.debug("DevicesListFragment", "drop fail 2, dropModel " + dashboardDeviceAdapter5);
                        } else {
                            devicesListFragment3.mExecutor.execute(new DispatchRunnable6(dashboardDeviceAdapter5, 24));
                        }
                        // A drop with a description returns true even when nothing matched;
                        // without a description it reaches the final return true.
                        return true;
                    }
                }
                return true;
        }
    }
}
