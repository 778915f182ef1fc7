package com.motorola.mobiledesktop.files.views.interfaces;

import com.motorola.mobiledesktop.files.models.CategoryItem;

import java.util.List;

/** The view CategoryPresenter fills: the category tiles, and the category tapped. */
public interface ICategoryView extends IBaseView {
    void scanCategoryFiles(int position);

    void updateCategory(int index);

    void updateCategoryList(List<CategoryItem> list);
}
