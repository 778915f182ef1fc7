/*
 * RecyclerView adapter that shows FileOperateModel entries as icon-and-title rows and sets each
 * row's look from four boolean flags. mode picks one of two enable rules and one of two click
 * handlers, while both modes inflate the same row. Each row is dimmed to 0.51 alpha or shown at
 * full alpha, and enabled or disabled, according to the model's operation ordinal and the flags.
 * Every bind also installs a fresh click listener that carries the row's model.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

/**
 * Every mode binds a RecyclerHolder (mode 0 the menu row, others the operate row) over
 * ButtonBinding. The public items and flags must be set before the list is shown; a null items
 * list makes getItemCount throw.
 */
public final class MenuItemAdapter extends RecyclerView.Adapter {
    /**
     * The four flags are read only in onBindViewHolder, so a change shows only after the rows are
     * rebound, for example by notifyDataSetChanged.
     */
    public boolean defaultEnabled;
    public ArrayList items;
    public boolean locked;
    public ResultListener2 listener;
    /**
     * Fixed at construction; 0 selects the menu rules and ClickActionListener3, and any other
     * value selects the operate rules and ClickRouter.
     */
    public final int mode;
    public boolean primaryEnabled;
    public boolean secondaryEnabled;

    public MenuItemAdapter(int i) {
        this.mode = i;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            case 0:
                RecyclerHolder itemHolder = (RecyclerHolder) viewHolder;
                // The holder's adapter is this one, because onCreateViewHolder passes this, so its
                // items and flags are the ones read here.
                MenuItemAdapter menuItemAdapter = itemHolder.adapter;
                FileOperateModel fileOperateModel = (FileOperateModel) menuItemAdapter.items.get(i);
                ItemViewHolder16 buttonBinding = itemHolder.binding;
                // titleRes must name a string resource, or getString throws
                // Resources.NotFoundException.
                buttonBinding.title.setText(buttonBinding.title.getResources().getString(fileOperateModel.titleRes));
                buttonBinding.icon.setImageResource(fileOperateModel.iconRes);
                // Ordinals other than 0 to 4 match no case, so alpha and enabled stay as they
                // were; on a recycled row those are the values from its previous bind.
                switch (StringUtils4.ordinalOf(fileOperateModel.operation)) {
                    case 0:
                    case 3:
                    case 4:
                        // Ordinals 0, 3 and 4 follow defaultEnabled alone.
                        if (menuItemAdapter.defaultEnabled) {
                            itemHolder.binding.container.setAlpha(1.0f);
                            itemHolder.binding.container.setEnabled(true);
                            break;
                        } else {
                            itemHolder.binding.container.setAlpha(0.51f);
                            itemHolder.binding.container.setEnabled(false);
                            break;
                        }
                    case 1:
                        // Ordinal 1 is enabled only when primaryEnabled is set and the list is not
                        // locked.
                        if (!menuItemAdapter.primaryEnabled || menuItemAdapter.locked) {
                            itemHolder.binding.container.setAlpha(0.51f);
                            itemHolder.binding.container.setEnabled(false);
                            break;
                        } else {
                            itemHolder.binding.container.setAlpha(1.0f);
                            itemHolder.binding.container.setEnabled(true);
                            break;
                        }
                    case 2:
                        // Locking disables ordinal 2 whatever secondaryEnabled says.
                        if (!menuItemAdapter.locked) {
                            if (!menuItemAdapter.secondaryEnabled) {
                                itemHolder.binding.container.setAlpha(0.51f);
                                itemHolder.binding.container.setEnabled(true);
                                break;
                            } else {
                                itemHolder.binding.container.setAlpha(1.0f);
                                itemHolder.binding.container.setEnabled(true);
                                break;
                            }
                        } else {
                            itemHolder.binding.container.setAlpha(0.51f);
                            itemHolder.binding.container.setEnabled(false);
                            break;
                        }
                }
                // A new listener on each bind captures this row's model, so a recycled row never
                // sends clicks for the model it showed before.
                itemHolder.binding.container.setOnClickListener(new ClickActionListener3(itemHolder, fileOperateModel, 6));
                return;
            default:
                RecyclerHolder recyclerHolder = (RecyclerHolder) viewHolder;
                MenuItemAdapter content = recyclerHolder.adapter;
                FileOperateModel fileOperateModel2 = (FileOperateModel) content.items.get(i);
                ItemViewHolder16 buttonBinding2 = recyclerHolder.binding;
                buttonBinding2.title.setText(buttonBinding2.title.getResources().getString(fileOperateModel2.titleRes));
                buttonBinding2.icon.setImageResource(fileOperateModel2.iconRes);
                boolean enabled;
                // Each listed ordinal takes one flag as its enabled state; every other ordinal,
                // such as 2, is dimmed and disabled.
                switch (StringUtils4.ordinalOf(fileOperateModel2.operation)) {
                    case 0:
                        enabled = content.defaultEnabled;
                        break;
                    case 1:
                        enabled = content.locked;
                        break;
                    case 4:
                        enabled = content.secondaryEnabled;
                        break;
                    case 6:
                        enabled = content.primaryEnabled;
                        break;
                    default:
                        enabled = false;
                        break;
                }
                if (enabled) {
                    recyclerHolder.binding.container.setAlpha(1.0f);
                    recyclerHolder.binding.container.setEnabled(true);
                } else {
                    recyclerHolder.binding.container.setAlpha(0.51f);
                    recyclerHolder.binding.container.setEnabled(false);
                }
                // Rebinding replaces the listener, so clicks carry the model bound most recently.
                recyclerHolder.binding.container.setOnClickListener(new ClickRouter(recyclerHolder, fileOperateModel2, 5));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                return new RecyclerHolder(this, inflateRow(viewGroup));
            default:
                return new RecyclerHolder(this, inflateRow(viewGroup));
        }
    }

    /**
     * The icon-and-title row of the AI menus (view_ai_custom_menu_rv, the row MultiTypeListAdapter
     * binds FileOperateModel items to); its root LinearLayout is the clickable container.
     */
    static ItemViewHolder16 inflateRow(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds item views to the parent itself; the
        // parent is passed only for layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_custom_menu_rv, parent, false);
        // resId is set before each lookup, so the exception below names whichever required child
        // was missing first, iconIv or title.
        int resId = R.id.iconIv;
        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(itemView, resId);
        if (iconIv != null) {
            resId = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(itemView, resId);
            if (title != null) {
                return new ItemViewHolder16(iconIv, (LinearLayout) itemView, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(resId)));
    }
}
