/*
 * One observer class serves three data streams of the drag-and-drop receive screen, chosen by
 * kind. Kind 0 passes a device map to updateDevices, kind 1 swaps the adapter's items and resizes
 * the recycler view, and any other kind shows or hides a relative layout from a boolean.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import androidx.lifecycle.Observer;
import android.view.ViewGroup;

import com.motorola.mobiledesktop.files.pc2phone.DragDropFileReceiveProgressActivity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class FileReceiveObserver implements Observer {

    public final int kind;
    public final DragDropFileReceiveProgressActivity activity;

    public FileReceiveObserver(DragDropFileReceiveProgressActivity dragDropFileReceiveProgressActivity, int i) {
        this.kind = i;
        this.activity = dragDropFileReceiveProgressActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.activity.updateDevices((ConcurrentHashMap) obj);
                break;
            case 1:
                List list = (List) obj;
                DragDropFileReceiveProgressActivity activity = this.activity;
                activity.adapter.items = list;
                activity.adapter.notifyDataSetChanged();
                // An empty list finishes the activity, but the method still runs on, and the size
                // check below then skips the resize.
                if (list.size() == 0) {
                    activity.finish();
                }
                ViewGroup.LayoutParams layoutParams = activity.binding.recyclerView.getLayoutParams();
                if (list.size() > 0) {
                    if (list.size() > 2) {
                        // More than two items cap the height at twice dp_120; if that dimension
                        // resolves to 360 px, the list gets 720 px. One or two items use -2, wrap
                        // content.
                        layoutParams.height = (int) (activity.getResources().getDimension(R.dimen.dp_120) * 2.0f);
                    } else {
                        layoutParams.height = -2;
                    }
                    activity.binding.recyclerView.setLayoutParams(layoutParams);
                }
                break;
            default:
                // Unboxing throws NullPointerException if the stream emits null.
                boolean booleanValue = (Boolean) obj;
                this.activity.binding.relativeLayout.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
