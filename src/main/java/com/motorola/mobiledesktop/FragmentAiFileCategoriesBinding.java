package com.motorola.mobiledesktop;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_ai_file_categories; AIFileCategoriesFragment.java looks each one up and passes it in.
 */
public final class FragmentAiFileCategoriesBinding {
    public final LinearLayout root;
    public final RecyclerView fileCategoriesRv;

    public FragmentAiFileCategoriesBinding(LinearLayout root, RecyclerView fileCategoriesRv) {
        this.root = root;
        this.fileCategoriesRv = fileCategoriesRv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
