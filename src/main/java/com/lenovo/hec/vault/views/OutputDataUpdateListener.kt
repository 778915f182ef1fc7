/*
 * Forwards every update callback to the PanelView as a redraw of that file's item. Only progress
 * updates also pass an id, the itemProgressBar's. No callback dispatches events or shows tips.
 */
package com.lenovo.hec.vault.views

import com.lenovo.hec.vault.R

class OutputDataUpdateListener(private val panelView: PanelView) : DataUpdateListener {
    override fun onDataChanged(fileId: String?) {
        panelView.notifyDataChanged(fileId)
    }

    override fun onProgressDataChanged(fileId: String) {
        panelView.notifyDataChanged(fileId, R.id.itemProgressBar)
    }

    override fun onCompleteIconChanged(fileId: String, isShow: Boolean) {
        panelView.notifyDataChanged(fileId)
    }

    override fun onFailedDataChanged(fileId: String, reason: String?) {
        panelView.notifyDataChanged(fileId)
    }
}
