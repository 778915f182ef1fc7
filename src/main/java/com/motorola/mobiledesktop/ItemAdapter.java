/*
 * RecyclerView adapter with two modes fixed at construction. The list constructor shows documents
 * with a name, a path and a colored state label. The no-argument constructor shows device entries
 * with a title and an image loaded through Glide. Creation, binding and counting all switch on the
 * same stored mode. In device mode no constructor sets items, so it must be assigned before the
 * list is counted or bound.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.iot.bean.IotProviderBean;

import java.util.List;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Set only by the constructors, 0 for documents and 1 for devices; the view type argument
     * passed to onCreateViewHolder is never consulted.
     */
    public final int viewType;
    /**
     * Public and mutable; in mode 0 it must hold DocumentItem values and otherwise IotProviderBean
     * values, as the casts in binding require.
     */
    public List items;

    public ItemAdapter() {
        this.viewType = 1;
    }

    public ItemAdapter(List list) {
        this.viewType = 0;
        Intrinsics.checkNotNullParameter(list, "documents");
        this.items = list;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is chosen by the adapter mode, so every row in one adapter uses the same
        // layout.
        switch (this.viewType) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(com.motorola.filesearch.R.layout.document_list_item, viewGroup, false);
                Intrinsics.checkNotNull(inflate);
                return new DocumentViewHolder(inflate);
            }
            default: {
                // Each required child is looked up by ID in turn, and i2 keeps the ID being
                // checked so a missing view can be reported by its resource name.
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_iot_device_landing, viewGroup, false);
                int i2 = R.id.device_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate2, i2);
                if (imageView != null) {
                    i2 = R.id.device_name;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate2, i2);
                    if (textView != null) {
                        i2 = R.id.rootCv;
                        // The card is only checked for presence and is not kept in the binding.
                        if (((CardView) ViewBindings.findChildViewById(inflate2, i2)) != null) {
                            BindingViewHolder3 bindingViewHolder3 = new BindingViewHolder3(this, new DisplayWindowFactory((ConstraintLayout) inflate2, imageView, textView));
                            return bindingViewHolder3;
                        }
                    }
                }
                String concat = "Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2));
                // Thrown when any of the three views is absent, naming the first one missing.
                throw new NullPointerException(concat);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.viewType) {
            case 0: {
                DocumentViewHolder documentViewHolder = (DocumentViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(documentViewHolder, "holder");
                DocumentItem documentItem = (DocumentItem) this.items.get(i);
                Intrinsics.checkNotNullParameter(documentItem, "document");
                Document2 document2 = documentItem.fileItem;
                documentViewHolder.documentNameView.setText(document2.name);
                documentViewHolder.documentPathView.setText(document2.path);
                // Ordinals 0 to 3 select the new, update, del and indexed labels and colors, and
                // any other ordinal throws; e.g. ordinal 2 shows del on the del color.
                int ordinal = documentItem.state.ordinal();
                TextView stateView = documentViewHolder.stateView;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                throw new kotlin.NoWhenBranchMatchedException();
                            }
                            stateView.setText("indexed");
                            stateView.setBackgroundResource(com.motorola.filesearch.R.color.state_indexed);
                        } else {
                            stateView.setText("del");
                            stateView.setBackgroundResource(com.motorola.filesearch.R.color.state_del);
                        }
                    } else {
                        stateView.setText("update");
                        stateView.setBackgroundResource(com.motorola.filesearch.R.color.state_update);
                    }
                } else {
                    stateView.setText("new");
                    stateView.setBackgroundResource(com.motorola.filesearch.R.color.state_new);
                }
                return;
            }
            default: {
                BindingViewHolder3 bindingViewHolder3 = (BindingViewHolder3) viewHolder;
                // Reads the item through the holder's adapter field, which onCreateViewHolder set
                // to this adapter.
                IotProviderBean iotProviderBean = (IotProviderBean) bindingViewHolder3.adapter.items.get(i);
                DisplayWindowFactory displayWindowFactory = bindingViewHolder3.binding;
                ((TextView) displayWindowFactory.secondView).setText(iotProviderBean.getTitle());
                String image = iotProviderBean.getImage();
                ImageView imageView = (ImageView) displayWindowFactory.firstView;
                // A null image URL is parsed as an empty string rather than passed as null; if
                // loading fails, Glide shows the icon chosen from the item's model id, and disk
                // caching follows Glide's automatic strategy.
                com.bumptech.glide.Glide.with(imageView).load(Uri.parse(image == null ? "" : image)).error(IotProviderHelper.getModelIcon(((ConstraintLayout) displayWindowFactory.root).getContext(), iotProviderBean.getModel_id())).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).into(imageView);
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Both modes count the same list, so this throws if items was never assigned.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }
}
