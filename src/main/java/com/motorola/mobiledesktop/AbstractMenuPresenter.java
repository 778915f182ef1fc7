package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Action views are never expanded or collapsed by this presenter; both calls return false.
 */
public abstract class AbstractMenuPresenter implements MenuPresenter {
   public Context mContext;
   public Context mSystemContext;
   public MenuModeListener mMenu;
   public LayoutInflater mInflater;
   public SubMenuCallback mCallback;
   public int mMenuLayoutRes;
   public int mItemLayoutRes;
   public MenuPresenterView mMenuView;
   public int mId;

   @Override
   public final boolean collapseItemActionView(MenuModeListener menu, MenuActionItem item) {
      return false;
   }

   @Override
   public final boolean expandItemActionView(MenuModeListener menu, MenuActionItem item) {
      return false;
   }

   @Override
   public final int getId() {
      return this.mId;
   }
}
