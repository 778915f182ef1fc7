/*
 * Handles clicks on list rows, with an action code fixed at construction: 0 forwards a category
 * click, 1 toggles an app item's checked state, and 2 selects a media route. The target and
 * payload are cast to the types that action expects, so a mismatched pairing throws
 * ClassCastException at click time. Codes outside 0 to 2 do nothing.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import android.view.View;
import android.widget.CheckBox;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * Used for actions 0 to 2.
     */
    public MultiActionClickListener(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, Object obj, int action) {
        this.action = action;
        this.target = viewHolder;
        this.payload = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ResultListener2 categoryListener = (ResultListener2) ((CategoryViewHolder) this.target).adapter.extra;
                // The listener is optional, and a null one makes the click a no-op.
                if (categoryListener != null) {
                    categoryListener.onItemClick((FileCategory) this.payload);
                    return;
                }
                return;
            case 1:
                AppListItem appListItem = (AppListItem) this.payload;
                // The model flag is flipped first and the checkbox is set from it, so the two
                // agree before the host listener receives the item.
                boolean checked = !appListItem.checked;
                appListItem.checked = checked;
                ItemViewHolder4 itemViewHolder4 = (ItemViewHolder4) this.target;
                ((CheckBox) itemViewHolder4.binding.checkBox).setChecked(checked);
                MotoDesktopLog.debug("ManagePcNotificationAdapter", "mBinding.allCb.isChecked() " + ((CheckBox) itemViewHolder4.binding.checkBox).isSelected());
                Callback callback = (Callback) itemViewHolder4.host.listener;
                if (callback != null) {
                    callback.onResult2(appListItem);
                    return;
                }
                return;
            case 2:
                MediaRouteViewHolder mediaRouteViewHolder = (MediaRouteViewHolder) this.target;
                MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) this.payload;
                // The pending route is recorded on the dialog before select() is called, and the
                // row then shows progress in place of its icon.
                mediaRouteViewHolder.adapter.dialog.pendingRoute = mediaRouteInfo;
                mediaRouteInfo.select();
                mediaRouteViewHolder.iconView.setVisibility(View.INVISIBLE);
                mediaRouteViewHolder.progressView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
