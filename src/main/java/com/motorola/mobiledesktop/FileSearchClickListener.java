/*
 * Click handler for one file search result row that reports the click to a listener on the row
 * holder's adapter. With kind 0 it sends the row bean's remote client to dateTimeListener. With
 * any other kind it sends the bean itself to selectionListener. If the chosen listener is null,
 * the click is ignored.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.service.beans.FileSearchBean;

public final class FileSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final SpacedViewHolder host;
    public final FileSearchBean bean;

    public FileSearchClickListener(SpacedViewHolder holder, FileSearchBean fileSearchBean, int kind) {
        this.kind = kind;
        this.host = holder;
        this.bean = fileSearchBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ResultListener2 listener = this.host.adapter.dateTimeListener;
                if (listener != null) {
                    FileSearchBean fileSearchBean = this.bean;
                    // A null bean is reported as a null client rather than skipped.
                    listener.onItemClick(fileSearchBean == null ? null : fileSearchBean.getRemoteClient());
                    return;
                }
                return;
            default:
                DispatchingCallback adapter = this.host.adapter.selectionListener;
                if (adapter != null) {
                    adapter.onItemClick(this.bean);
                    return;
                }
                return;
        }
    }
}
