package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.GridLayoutManager;

import com.motorola.readyfor.ai.fragment.AIFileImageFragment;
import com.motorola.readyfor.ai.fragment.AIRecentFilesFragment;

/**
 * Span sizes of the AI search file grids: each row takes what its FileSearchAdapter says
 * (headers the whole row, file items one column while spans are enabled). Kind 0 holds the
 * adapter itself, kind 1 an AIFileImageFragment and kind 2 an AIRecentFilesFragment, whose adapter
 * is read on every call.
 */
public final class ScrollStateListener extends GridLayoutManager.SpanSizeLookup {
    public final int kind;
    public final Object target;
    public final GridLayoutManager layoutManager;

    public ScrollStateListener(Object target, GridLayoutManager layoutManager, int kind) {
        this.target = target;
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    public ScrollStateListener(AIFileImageFragment fragment, GridLayoutManager layoutManager) {
        this(fragment, layoutManager, 1);
    }

    @Override
    public int getSpanSize(int position) {
        FileSearchAdapter adapter;
        switch (this.kind) {
            case 0:
                adapter = (FileSearchAdapter) this.target;
                break;
            case 1:
                adapter = ((AIFileImageFragment) this.target).adapter;
                break;
            default:
                adapter = ((AIRecentFilesFragment) this.target).adapter;
                break;
        }
        return adapter.getSpanSize(position, this.layoutManager.getSpanCount());
    }
}
