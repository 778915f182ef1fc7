/*
 * RecyclerView adapter for smart action try-out pages, with one page per entry in four parallel
 * lists: icon asset paths, titles, descriptions and prompts. onCreateViewHolder inflates a page
 * layout and binds its five child views. onBindViewHolder fills those views from the lists at the
 * same position. The item count comes from the icon path list alone, so the other lists must be at
 * least as long.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.motorola.readyfor.gestures.actions.SmartActionsTryOutActivity;

import java.util.List;
import androidx.viewbinding.ViewBindings;

public final class TryOutPageAdapter extends RecyclerView.Adapter {
    public SmartActionsTryOutActivity activity;
    public final List iconPaths;
    public final List descriptions;
    public final List titles;
    public final List prompts;

    /**
     * Arguments come in the order icons, titles, descriptions, prompts, which differs from the
     * order the fields are declared.
     */
    public TryOutPageAdapter(List list, List list2, List list3, List list4) {
        this.iconPaths = list;
        this.titles = list2;
        this.descriptions = list3;
        this.prompts = list4;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_action_try_out_page, parent, false);
        // i holds the ID currently being looked up, so when a child is missing the exception names
        // that exact resource.
        int i = R.id.actionDesc;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (textView != null) {
            i = R.id.actionIcon;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(inflate, i);
            if (lottieAnimationView != null) {
                i = R.id.actionTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (textView2 != null) {
                    i = R.id.actionprompt;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (textView3 != null) {
                        i = R.id.tryItOut;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (textView4 != null) {
                            // Reached only when all five children were found. The root is cast to
                            // LinearLayout, so the layout's root must be one.
                            return new ItemViewHolder10(this, new TryOutItemBinding((LinearLayout) inflate, textView, lottieAnimationView, textView2, textView3, textView4));
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, a layout without actionTitle reports
        // the actionTitle resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final int getItemCount() {
        return this.iconPaths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemViewHolder10 itemViewHolder = (ItemViewHolder10) holder;
        // The lists are read through the holder's adapter reference.
        TryOutPageAdapter tryOutPageAdapter = itemViewHolder.adapter;
        List list = tryOutPageAdapter.iconPaths;
        TryOutItemBinding tryOutItemBinding = itemViewHolder.binding;
        // If icons, descriptions or titles is null, a recycled view keeps the text and animation
        // it last held, and only the try-it-out visibility below is updated.
        if (list != null && tryOutPageAdapter.descriptions != null && tryOutPageAdapter.titles != null) {
            LottieAnimationView lottieAnimationView = tryOutItemBinding.icon;
            lottieAnimationView.setFontAssetDelegate(new CustomFontDelegate());
            List list2 = tryOutPageAdapter.prompts;
            // The prompt text replaces the "dynamic_text" value at the "user_prompt" key path
            // inside the animation, so the animated prompt matches the prompt text view.
            lottieAnimationView.addValueCallback(new KeyPath("user_prompt"), "dynamic_text", new LottieValueCallback((String) list2.get(i)));
            Utils.playLottieAnimation(lottieAnimationView, MobileDesktopApplication.instance.getAssets().toString(), (String) list.get(i));
            tryOutItemBinding.descriptionView.setText((CharSequence) tryOutPageAdapter.descriptions.get(i));
            tryOutItemBinding.titleView.setText((CharSequence) tryOutPageAdapter.titles.get(i));
            tryOutItemBinding.promptView.setText((CharSequence) list2.get(i));
        }
        // The try-it-out view is visible only when the action is supported and smart actions
        // are ready. Otherwise it is gone and takes no space. This is re-checked on every
        // bind.
        if (Utils.isActionSupported(MobileDesktopApplication.instance, "com.motorola.smartconnect.ACTION_TRY_IT_OUT_ON_ELDIN") && Utils.isSmartActionsReady(MobileDesktopApplication.instance)) {
            tryOutItemBinding.tryItOutView.setVisibility(View.VISIBLE);
            // The click handler receives the holder, the bound position and 10 as its mode.
            tryOutItemBinding.tryItOutView.setOnClickListener(new ClickDispatcher2(itemViewHolder, i, 10));
        } else {
            tryOutItemBinding.tryItOutView.setVisibility(View.GONE);
        }
    }
}
