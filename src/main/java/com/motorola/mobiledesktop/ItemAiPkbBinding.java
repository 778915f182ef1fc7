package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of item_ai_pkb (one AI knowledge-base answer card); PkbAdapter mode 0 looks each
 * one up and passes it in: the hint shown when the answer is empty, the expand/collapse toggle,
 * the answer text, the layout around it and the "MotoAI {From ...}" title.
 */
public final class ItemAiPkbBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView emptyTv;
    public final TextView expand;
    public final TextView result;
    public final LinearLayout resultLayout;
    public final TextView title;

    public ItemAiPkbBinding(LinearLayout root, TextView emptyTv, TextView expand, TextView result,
            LinearLayout resultLayout, TextView title) {
        this.root = root;
        this.emptyTv = emptyTv;
        this.expand = expand;
        this.result = result;
        this.resultLayout = resultLayout;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
