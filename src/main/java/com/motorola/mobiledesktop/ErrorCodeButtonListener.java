package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

import java.util.ArrayList;

/**
 * What the bottom buttons of one error row (MultiTypeListAdapter view type 1, AI file search) do.
 * The positive button of the local sign-in notice (error code 100 on this device) starts the
 * account sign-in, as the menu's account entry does; every button then takes the notice it
 * answered out of the list (adapter extra) so the row goes away.
 */
public final class ErrorCodeButtonListener implements BottomButtonClickListener {
    public final FrameViewHolder holder;
    public final FileSearchBean bean;

    public ErrorCodeButtonListener(FrameViewHolder holder, FileSearchBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override // com.motorola.mobiledesktop.BottomButtonClickListener
    public final void onPositiveClick() {
        if (this.bean.getErrorCode() == 100 && this.bean.isThisDevice()) {
            Activity activity = findActivity(this.holder.itemView.getContext());
            if (activity != null) {
                LenovoIdManager.getInstance(activity).login(activity);
            }
        }
        dismiss();
    }

    @Override // com.motorola.mobiledesktop.BottomButtonClickListener
    public final void onNegativeClick() {
        dismiss();
    }

    public final void dismiss() {
        MultiTypeListAdapter adapter = this.holder.listener;
        ArrayList list = (ArrayList) adapter.extra;
        if (list != null && list.remove(this.bean)) {
            adapter.notifyDataSetChanged();
        }
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
