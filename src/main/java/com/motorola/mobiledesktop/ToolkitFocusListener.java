package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.TextView;

/**
 * Focus of a toolkit button (keyboard or D-pad): the same look and hint as a hover enter/exit in
 * HoverFocusListener, for the tool bound to holder. The title is read at focus time, so a recycled
 * holder reports the tool it shows now.
 */
public final class ToolkitFocusListener implements View.OnFocusChangeListener {
    public final ToolkitAdapter adapter;
    public final DeviceViewHolder holder;

    public ToolkitFocusListener(ToolkitAdapter adapter, DeviceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        CharSequence title = ((TextView) this.holder.binding.lock).getText();
        if (hasFocus) {
            view.setBackground(this.adapter.context.getDrawable(com.motorola.leanbacklauncher.R.drawable.border_toolkit_button_hover));
            this.adapter.showHintTool(title);
        } else {
            view.setBackground(null);
            this.adapter.dismissForHintTool(title);
        }
    }
}
