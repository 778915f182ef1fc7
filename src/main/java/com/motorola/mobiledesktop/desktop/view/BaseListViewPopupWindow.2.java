/*
 * Abstract list adapter for BaseListViewPopupWindow that reads a
 * BaseListViewPopupWindow$ViewHolder from each row view's tag and reports a row's position as its
 * id. Subclasses decide whether an item matches the selected one and supply each item's text.
 */
package com.motorola.mobiledesktop.desktop.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseListViewPopupWindow$BaseListViewPopupAdapter extends BaseAdapter {
   BaseListViewPopupWindow outerWindow;

   public BaseListViewPopupWindow$BaseListViewPopupAdapter(BaseListViewPopupWindow window) {
   }

   @Override
   public int getCount() {
      throw null;
   }

   @Override
   public Object getItem(int index) {
      throw null;
   }

   @Override
   public long getItemId(int position) {
      // Ids are positions, so they stay stable only while the list order is unchanged.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         throw null;
      }

      BaseListViewPopupWindow$ViewHolder holder = (BaseListViewPopupWindow$ViewHolder)convertView.getTag();
      throw null;
   }

   public abstract boolean isItemSelected(Object item, Object selectedItem);

   public abstract String setItemContentString(Object item);
}
