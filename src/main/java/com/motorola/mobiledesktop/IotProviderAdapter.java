/*
 * Feeds a RecyclerView two rows per IotProviderBean held in items: an even position renders the
 * bean through an IotProviderView, and the odd position right after it lists the bean's populated
 * fields as labelled text. getItemCount, getItemViewType and the bind step share one mapping,
 * where position / 2 is the bean index and position % 2 picks the row type, so both rows of a bean
 * always sit next to each other. onCreateViewHolder builds the holder for a view type and
 * onBindViewHolder fills it, casting the holder to the class that matches that type.
 */
package com.motorola.mobiledesktop;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.dbg.ui.IotProviderFragment;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;
import com.motorola.mobiledesktop.iot.ui.IotProviderView;

import java.util.ArrayList;
import androidx.viewbinding.ViewBindings;

public final class IotProviderAdapter extends RecyclerView.Adapter {
    /**
     * Used only to reach a LayoutInflater when text rows are created.
     */
    public final IotProviderFragment fragment;
    /**
     * Backing list; this class does not report edits to it, so whoever changes it must call the
     * adapter's notify methods for RecyclerView to see the new rows.
     */
    public final ArrayList<IotProviderBean> items = new ArrayList<>();

    public IotProviderAdapter(IotProviderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // Doubled because each bean takes two rows; an empty list gives 0 rows, three beans give
        // 6.
        return items.size() * 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Even positions are type 1 (provider view) and odd ones type 0 (text); for example,
        // position 4 is type 1 and position 5 is type 0, both for bean 2.
        return position % 2 == 0 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder, which matches
        // only as long as onCreateViewHolder built the holder for that same type.
        if (getItemViewType(position) == 0) {
            IotTextViewHolder iotTextViewHolder = (IotTextViewHolder) holder;
            // Integer division maps both rows of a bean to one index, so positions 4 and 5 both
            // read items.get(2).
            IotProviderBean bean = items.get(position / 2);

            MultiPurposeHolder multiPurposeHolder = iotTextViewHolder.binding;
            ((TextView) multiPurposeHolder.secondary).setText(bean.getPkgName());

            SpannableStringBuilder sb = new SpannableStringBuilder();
            new AbsoluteSizeSpan(20, true);

            // Fields are appended through appendField in this fixed order; each string field is
            // added only when TextUtils.isEmpty finds it neither null nor empty, so a bean with
            // nothing to show leaves the primary view with empty text.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                IotTextViewHolder.appendField(sb, "title:", bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getImage())) {
                IotTextViewHolder.appendField(sb, "image:", bean.getImage());
            }
            if (!TextUtils.isEmpty(bean.getSubtitle())) {
                IotTextViewHolder.appendField(sb, "subTitle:", bean.getSubtitle());
            }
            if (!TextUtils.isEmpty(bean.getAddress())) {
                IotTextViewHolder.appendField(sb, "address:", bean.getAddress());
            }
            if (!TextUtils.isEmpty(bean.getModel_id())) {
                IotTextViewHolder.appendField(sb, "model_Id:", bean.getModel_id());
            }
            // Unlike the string fields, color is shown even when it is 0; only negative values are
            // left out.
            if (bean.getColor() >= 0) {
                IotTextViewHolder.appendField(sb, "color:", String.valueOf(bean.getColor()));
            }
            // ui_style and template use a stricter test than color, leaving out 0 as well as
            // negative values.
            if (bean.getUi_style() > 0) {
                IotTextViewHolder.appendField(sb, "ui_style:", String.valueOf(bean.getUi_style()));
            }
            if (bean.getTemplate() > 0) {
                IotTextViewHolder.appendField(sb, "template:", String.valueOf(bean.getTemplate()));
            }
            if (!TextUtils.isEmpty(bean.getStatus())) {
                IotTextViewHolder.appendField(sb, "status:", bean.getStatus());
            }
            if (!TextUtils.isEmpty(bean.getBattery_icon())) {
                IotTextViewHolder.appendField(sb, "battery_icon:", bean.getBattery_icon());
            }
            if (!TextUtils.isEmpty(bean.getBattery_level())) {
                IotTextViewHolder.appendField(sb, "battery_level:", bean.getBattery_level());
            }
            if (!TextUtils.isEmpty(bean.getIntent_type())) {
                IotTextViewHolder.appendField(sb, "intent_type:", bean.getIntent_type());
            }
            if (!TextUtils.isEmpty(bean.getIntent_action())) {
                IotTextViewHolder.appendField(sb, "intent_action:", bean.getIntent_action());
            }
            if (!TextUtils.isEmpty(bean.getIntent_package())) {
                IotTextViewHolder.appendField(sb, "intent_package:", bean.getIntent_package());
            }
            if (!TextUtils.isEmpty(bean.getIntent_class())) {
                IotTextViewHolder.appendField(sb, "intent_class:", bean.getIntent_class());
            }
            if (!TextUtils.isEmpty(bean.getExtra_type())) {
                IotTextViewHolder.appendField(sb, "extra_type:", bean.getExtra_type());
            }
            if (!TextUtils.isEmpty(bean.getExtra_key())) {
                IotTextViewHolder.appendField(sb, "extra_key:", bean.getExtra_key());
            }
            if (!TextUtils.isEmpty(bean.getExtra_value())) {
                IotTextViewHolder.appendField(sb, "extra_value:", bean.getExtra_value());
            }
            if (!TextUtils.isEmpty(bean.getText1())) {
                IotTextViewHolder.appendField(sb, "text1:", bean.getText1());
            }
            if (!TextUtils.isEmpty(bean.getText2())) {
                IotTextViewHolder.appendField(sb, "text2:", bean.getText2());
            }
            if (!TextUtils.isEmpty(bean.getText3())) {
                IotTextViewHolder.appendField(sb, "text3:", bean.getText3());
            }
            if (!TextUtils.isEmpty(bean.getText4())) {
                IotTextViewHolder.appendField(sb, "text4:", bean.getText4());
            }
            if (!TextUtils.isEmpty(bean.getText5())) {
                IotTextViewHolder.appendField(sb, "text5:", bean.getText5());
            }
            if (!TextUtils.isEmpty(bean.getText6())) {
                IotTextViewHolder.appendField(sb, "text6:", bean.getText6());
            }
            if (!TextUtils.isEmpty(bean.getText7())) {
                IotTextViewHolder.appendField(sb, "text7:", bean.getText7());
            }
            if (!TextUtils.isEmpty(bean.getText8())) {
                IotTextViewHolder.appendField(sb, "text8:", bean.getText8());
            }
            if (!TextUtils.isEmpty(bean.getText9())) {
                IotTextViewHolder.appendField(sb, "text9:", bean.getText9());
            }
            if (!TextUtils.isEmpty(bean.getText10())) {
                IotTextViewHolder.appendField(sb, "text10:", bean.getText10());
            }
            if (!TextUtils.isEmpty(bean.getText11())) {
                IotTextViewHolder.appendField(sb, "text11:", bean.getText11());
            }
            if (!TextUtils.isEmpty(bean.getText12())) {
                IotTextViewHolder.appendField(sb, "text12:", bean.getText12());
            }
            if (!TextUtils.isEmpty(bean.getText13())) {
                IotTextViewHolder.appendField(sb, "text13:", bean.getText13());
            }
            if (!TextUtils.isEmpty(bean.getText14())) {
                IotTextViewHolder.appendField(sb, "text14:", bean.getText14());
            }
            if (!TextUtils.isEmpty(bean.getText15())) {
                IotTextViewHolder.appendField(sb, "text15:", bean.getText15());
            }
            if (!TextUtils.isEmpty(bean.getText16())) {
                IotTextViewHolder.appendField(sb, "text16:", bean.getText16());
            }
            if (!TextUtils.isEmpty(bean.getText17())) {
                IotTextViewHolder.appendField(sb, "text17:", bean.getText17());
            }
            if (!TextUtils.isEmpty(bean.getText18())) {
                IotTextViewHolder.appendField(sb, "text18:", bean.getText18());
            }
            if (!TextUtils.isEmpty(bean.getText19())) {
                IotTextViewHolder.appendField(sb, "text19:", bean.getText19());
            }
            if (!TextUtils.isEmpty(bean.getText20())) {
                IotTextViewHolder.appendField(sb, "text20:", bean.getText20());
            }

            ((TextView) multiPurposeHolder.primary).setText(sb);
        } else {
            IotProviderViewHolder iotProviderViewHolder = (IotProviderViewHolder) holder;
            IotProviderBean bean = items.get(position / 2);
            // A fresh DashboardDeviceAdapter is built on every bind, carrying the bean's title as
            // deviceName and the bean itself, with appInstalled and unknownModel set to true for
            // every row.
            DashboardDeviceAdapter deviceAdapter = new DashboardDeviceAdapter();
            deviceAdapter.deviceName = bean.getTitle();
            deviceAdapter.appInstalled = true;
            deviceAdapter.unknownModel = true;
            deviceAdapter.iotBean = bean;
            iotProviderViewHolder.providerView.bindProvider(deviceAdapter, false, null, null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView attaches item views itself; the layout's
            // root is cast to ConstraintLayout below, so it must be one.
            View itemView = fragment.getLayoutInflater().inflate(R.layout.item_iot_provider, parent, false);
            // id always holds the ID of the latest lookup, so the exception below names the view
            // that was missing; with summary found but title absent, the message names R.id.title.
            int id = R.id.summary;
            TextView summaryView = (TextView) ViewBindings.findChildViewById(itemView, id);
            if (summaryView != null) {
                id = R.id.title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(itemView, id);
                if (titleView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) itemView;
                    MultiPurposeHolder multiPurposeHolder = new MultiPurposeHolder(constraintLayout, summaryView, titleView);
                    IotTextViewHolder iotTextViewHolder = new IotTextViewHolder(constraintLayout);
                    iotTextViewHolder.binding = multiPurposeHolder;
                    return iotTextViewHolder;
                }
            }
            // Reached when either lookup returned null; the inflated view is dropped and no holder
            // is returned.
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(id)));
        } else {
            // Provider rows need no layout file: the view is built in code with null attributes,
            // and parent supplies only the Context.
            IotProviderView airProvider = new IotProviderView(parent.getContext(), null);
            IotProviderViewHolder iotProviderViewHolder = new IotProviderViewHolder(airProvider);
            iotProviderViewHolder.providerView = airProvider;
            return iotProviderViewHolder;
        }
    }
}
