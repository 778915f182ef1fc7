/*
 * Routes a click to one of seven static PanelView handlers, chosen by the action code fixed at
 * construction. Each handler receives the bound panel and the clicked view.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.lenovo.hec.vault.views.PanelView;

public final class PanelClickListener implements View.OnClickListener {
    public final int action;
    public final PanelView panel;

    public PanelClickListener(PanelView panelView, int i) {
        this.action = i;
        this.panel = panelView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        PanelView panelView = this.panel;
        // Codes 0 to 5 each select one handler. Any other code, for example 6, 9 or -1, falls to
        // the default and calls closeCacheFailedTips.
        switch (i) {
            case 0:
                PanelView.onToolbarClick(panelView, view);
                return;
            case 1:
                PanelView.onClipboardTipsClose(panelView, view);
                return;
            case 2:
                PanelView.onResumeTipsClick(panelView, view);
                return;
            case 3:
                PanelView.closeResumeTips(panelView, view);
                return;
            case 4:
                PanelView.onPauseTipsClick(panelView, view);
                return;
            case 5:
                PanelView.closeCachePauseTips(panelView, view);
                return;
            default:
                PanelView.closeCacheFailedTips(panelView, view);
                return;
        }
    }
}
