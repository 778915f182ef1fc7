/*
 * Base class for menu presenters that keeps the contexts, menu, inflater, sub-menu callback,
 * layout resources, presenter view and id in public fields. Expanding and collapsing item action
 * views are final and always return false, and getId returns mId.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class AbstractMenuPresenter implements MenuPresenter {
   public Context mContext;
   public Context mSystemContext;
   public MenuBuilder mMenu;
   public LayoutInflater mInflater;
   public SubMenuCallback mCallback;
   public int mMenuLayoutRes;
   public int mItemLayoutRes;
   public MenuPresenterView mMenuView;
   public int mId;

   @Override
   public final boolean collapseItemActionView(MenuBuilder menu, MenuActionItem item) {
      return false;
   }

   @Override
   public final boolean expandItemActionView(MenuBuilder menu, MenuActionItem item) {
      return false;
   }

   @Override
   public final int getId() {
      return this.mId;
   }
}
