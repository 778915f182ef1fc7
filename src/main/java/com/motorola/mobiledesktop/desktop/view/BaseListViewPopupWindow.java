/*
 * Shows a single-choice list in a PopupWindow placed below or above an anchor view. The
 * constructor inflates the list layout and attaches an adapter whose text and selection highlight
 * come from the subclass's toDisplayString and isSameItem. A tapped item is passed to the click
 * listener and the window is then dismissed. show() estimates the window's height from the item
 * count and a fixed row height, then opens it flush with the screen's right edge: below the anchor
 * when that height fits, above it otherwise.
 */
package com.motorola.mobiledesktop.desktop.view;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.MotoDesktopLog;


import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.motorola.mobiledesktop.R;

import java.util.List;

/**
 * Subclasses supply the text and equality test for T; items, selectedItem and context are shared
 * with the inner adapter, which reads them on each getView.
 */
public abstract class BaseListViewPopupWindow<T> {
    public View anchor;
    public View contentView;
    public Context context;
    /**
     * Must be non-null, since the adapter's getCount calls size() on it.
     */
    public List<T> items;
    public ListView listView;
    public OnItemClickListener itemClickListener;
    public PopupWindow popupWindow;
    public T selectedItem;

    public interface OnItemClickListener<T> {
        void OnItemClick(T item);
    }

    public abstract String toDisplayString(T item);

    public abstract boolean isSameItem(T item1, T item2);
    
    /**
     * Non-static inner class, so each adapter reads the items, selection and context of the window
     * it was created for.
     */
    public abstract class BaseListViewPopupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return BaseListViewPopupWindow.this.items.size();
        }

        @Override
        public T getItem(int position) {
            return BaseListViewPopupWindow.this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Rows are inflated once and then reused; the holder kept in the tag saves the two
            // findViewById lookups on later passes.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(BaseListViewPopupWindow.this.context).inflate(R.layout.popupwindow_listview_choose_item, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.itemTv);
                holder.root = (LinearLayout) convertView.findViewById(R.id.rootLl);
                convertView.setTag(holder);
            } else {
                ItemViewHolder itemViewHolder = (ItemViewHolder) convertView.getTag();
                holder = itemViewHolder;
            }
            // Compares the window's selectedItem with this row's item; the matching row gets the
            // selected background and every other row the normal one, which also resets recycled
            // rows.
            if (isItemSelected(BaseListViewPopupWindow.this.selectedItem, BaseListViewPopupWindow.this.items.get(position))) {
                holder.root.setBackgroundColor(BaseListViewPopupWindow.this.context.getColor(R.color.color_pc_solution_orientation_list_selected_bg));
            } else {
                holder.root.setBackgroundColor(BaseListViewPopupWindow.this.context.getColor(R.color.selector_pc_list_item_background));
            }
            holder.text.setText(setItemContentString(BaseListViewPopupWindow.this.items.get(position)));
            return convertView;
        }

        public abstract boolean isItemSelected(T t1, T t2);

        public abstract String setItemContentString(T item);

        public final class ItemViewHolder {
            public TextView text;
            public LinearLayout root;
        }
    }

    /**
     * All views and the PopupWindow are built here, so show() can be called right away; the
     * adapter is handed this window to reach its abstract methods.
     */
    public BaseListViewPopupWindow(Context context, View anchorView, List<T> items, T selectedItem, OnItemClickListener<T> itemClickListener) {
        this.anchor = anchorView;
        this.itemClickListener = itemClickListener;
        this.items = items;
        this.selectedItem = selectedItem;
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_listview_choose, (ViewGroup) null);
        final BaseListViewPopupWindowAdapter<T> adapter = new BaseListViewPopupWindowAdapter<>(this);
        this.listView = (ListView) this.contentView.findViewById(R.id.listview);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is checked, but the listener and list passed to the constructor are used
                if (BaseListViewPopupWindow.this.itemClickListener != null) {
                    itemClickListener.OnItemClick(items.get(position));
                }
                // Dismisses on every tap, including when no listener was given.
                BaseListViewPopupWindow.this.popupWindow.dismiss();
            }
        });
        this.popupWindow = new PopupWindow(this.contentView);
        this.popupWindow.setAnimationStyle(-1);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the width and its
        // height follows its content.
        this.popupWindow.setWidth(-1);
        this.popupWindow.setHeight(-2);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public final void show() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            View anchorView = this.anchor;
            View contentView = this.contentView;
            int[] offset = new int[2];
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int anchorHeight = anchorView.getHeight();
            int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
            int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
            // Both specs being 0 means UNSPECIFIED with no size, so the measured width is the
            // content's natural width, used below for the horizontal offset.
            contentView.measure(0, 0);
            // Converts 8 dp to pixels, rounding by adding 0.5 before truncating; at density 2.75
            // this gives 22.5, which truncates to 22.
            int listItemPadding = (int) ((this.context.getResources().getDisplayMetrics().density * 8.0f) + 0.5f);
            String tag = FeatureFlags.TAG;
            int listItemMinHeight = (int) ((this.context.getResources().getDisplayMetrics().density * 56.0f) + 0.5f);
            // The height is estimated rather than measured: row count times 56 dp plus 8 dp; for
            // example, 3 rows at density 2.0 give 3 × 112 + 16 = 352 px.
            int windowHeight = (this.listView.getCount() * listItemMinHeight) + listItemPadding;
            int windowWidth = contentView.getMeasuredWidth();
            MotoDesktopLog.debug("BaseListViewPopupWindow", "screenHeight " + screenHeight + " , windowHeight " + windowHeight);
            // Open above the anchor when the space below it is too small for the list
            boolean showUpwards = screenHeight - location[1] - anchorHeight < windowHeight;
            if (showUpwards) {
                // In both branches x puts the window's right edge at the screen's right edge.
                offset[0] = screenWidth - windowWidth;
                // For example, screen height 2000 with the anchor top at 1700 and height 100
                // leaves 200 px below, less than 352, so the window opens upwards at y = 1700 -
                // 352 = 1348.
                offset[1] = location[1] - windowHeight;
            } else {
                offset[0] = screenWidth - windowWidth;
                // Downwards, the window's top sits exactly at the anchor's bottom edge.
                offset[1] = location[1] + anchorHeight;
            }
            // With TOP | START gravity the offsets place the window's top-left corner in the same
            // screen coordinates that getLocationOnScreen returned.
            this.popupWindow.showAtLocation(this.anchor, Gravity.TOP | Gravity.START, offset[0], offset[1]);
        }
    }
}
