package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of search_category_sharehub_all_files_toolbar; SearchCategoryAllFilesFragment.java looks each one up and passes it in.
 */
public final class SearchCategorySharehubAllFilesToolbarBinding {
    public final ImageView back;
    public final ImageView menu;
    public final TextView selectAll;
    public final TextView title;
    public final ConstraintLayout constraintLayout;

    public SearchCategorySharehubAllFilesToolbarBinding(ImageView back, ImageView menu, TextView selectAll, TextView title, ConstraintLayout constraintLayout) {
        this.back = back;
        this.menu = menu;
        this.selectAll = selectAll;
        this.title = title;
        this.constraintLayout = constraintLayout;
    }
}
