package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_dbg_mcp (the MCP debug screen, McpFragment). The root must be a
 * LinearLayout.
 */
public final class McpFragmentBinding {
    public final Switch logMcp;
    public final Spinner responseFormat;
    public final TextView mcpStatus;
    public final TextView mcpToolsList;
    private final LinearLayout rootView;

    private McpFragmentBinding(LinearLayout linearLayout, Switch logMcp, Spinner responseFormat, TextView mcpStatus, TextView mcpToolsList) {
        this.rootView = linearLayout;
        this.logMcp = logMcp;
        this.responseFormat = responseFormat;
        this.mcpStatus = mcpStatus;
        this.mcpToolsList = mcpToolsList;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static McpFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static McpFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dbg_mcp, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * All four views are required. i is updated before each lookup so the error names the one that
     * failed.
     */
    public static McpFragmentBinding bind(View view) {
        int i = R.id.log_mcp;
        Switch logMcp = (Switch) ViewBindings.findChildViewById(view, i);
        if (logMcp != null) {
            i = R.id.response_format;
            Spinner responseFormat = (Spinner) ViewBindings.findChildViewById(view, i);
            if (responseFormat != null) {
                i = R.id.mcp_status;
                TextView mcpStatus = (TextView) ViewBindings.findChildViewById(view, i);
                if (mcpStatus != null) {
                    i = R.id.mcp_tools_list;
                    TextView mcpToolsList = (TextView) ViewBindings.findChildViewById(view, i);
                    if (mcpToolsList != null) {
                        return new McpFragmentBinding((LinearLayout) view, logMcp, responseFormat, mcpStatus, mcpToolsList);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
