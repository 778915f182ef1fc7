/*
 * Card view that inflates its own layout, adds it as a child, and wraps five required children in
 * an RfaViewMainIconBinding. The first required child that is missing ends construction with a
 * NullPointerException naming its resource ID. The guidelines, the next arrow and the spacer are
 * looked up but neither required nor kept. XML attributes, when present, set the icon, the title,
 * and the visibility of the summary and the connected indicator. Afterwards, callers toggle the
 * indicator and the selected state through the binding.
 */
package com.motorola.readyforassist.ui.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.motorola.mobiledesktop.RfaViewMainIconBinding;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;

/**
 * Card with an icon, title, summary and connected indicator, configured from XML attributes.
 */
public class MainIconView extends CardView {
    /**
     * Non-null after construction; setConnectedIconVisibility and setSelected both go through it.
     */
    public final RfaViewMainIconBinding binding;

    public MainIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.rfa_view_main_icon, this, false);
        addView(root);
        Guideline connectLeftGuideline = (Guideline) ViewBindings.findChildViewById(root, R.id.view_main_connect_left);
        // viewId tracks the required ID currently being searched, so the exception at the end
        // names the missing one.
        int viewId = R.id.view_main_icon_connect;
        ImageView connectIcon = (ImageView) ViewBindings.findChildViewById(root, viewId);
        if (connectIcon != null) {
            Guideline iconGuideline = (Guideline) ViewBindings.findChildViewById(root, R.id.view_main_icon_gdl);
            viewId = R.id.view_main_icon_img;
            ImageView iconImg = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (iconImg != null) {
                viewId = R.id.view_main_icon_layout;
                ConstraintLayout iconLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, viewId);
                if (iconLayout != null) {
                    ImageView nextIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.view_main_icon_next);
                    Space space = (Space) ViewBindings.findChildViewById(root, R.id.view_main_icon_space_8);
                    viewId = R.id.view_main_icon_summary;
                    TextView iconSummary = (TextView) ViewBindings.findChildViewById(root, viewId);
                    if (iconSummary != null) {
                        viewId = R.id.view_main_icon_title;
                        TextView iconTitle = (TextView) ViewBindings.findChildViewById(root, viewId);
                        if (iconTitle != null) {
                            CardView rootCard = (CardView) root;
                            binding = new RfaViewMainIconBinding(connectIcon, iconImg, iconSummary, iconTitle, iconLayout);
                            // Without attributes, the children keep the values from the layout
                            // file.
                            if (attrs == null) {
                                return;
                            }
                            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MainIconView);
                            String title = styledAttributes.getString(R.styleable.MainIconView_titleText);
                            // The icon falls back to a default drawable and is set as the image
                            // background. The summary defaults to visible and the connected
                            // indicator to hidden.
                            int icon = styledAttributes.getResourceId(R.styleable.MainIconView_icon, R.drawable.rfa_ic_mobile_desktop);
                            boolean isSummaryVisible = styledAttributes.getBoolean(R.styleable.MainIconView_summaryVisibility, true);
                            boolean isConnectIconVisible = styledAttributes.getBoolean(R.styleable.MainIconView_connectedIconVisibility, false);
                            binding.viewMainIconImg.setBackgroundResource(icon);
                            binding.viewMainIconTitle.setText(title);
                            // A hidden summary keeps its space (INVISIBLE) only in landscape at a
                            // width of 480dp or more; otherwise it is removed from the layout
                            // (GONE). For example, a 600dp-wide landscape screen keeps the gap,
                            // while a 400dp portrait screen collapses it.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                    && getResources().getConfiguration().screenWidthDp >= 480) {
                                binding.viewMainIconSummary.setVisibility(isSummaryVisible ? View.VISIBLE : View.INVISIBLE);
                            } else {
                                binding.viewMainIconSummary.setVisibility(isSummaryVisible ? View.VISIBLE : View.GONE);
                            }
                            binding.viewMainIconConnect.setVisibility(isConnectIconVisible ? View.VISIBLE : View.GONE);
                            styledAttributes.recycle();
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(viewId)));
    }

    /**
     * Hiding uses GONE, so the indicator then takes no space.
     */
    public void setConnectedIconVisibility(boolean isVisible) {
        binding.viewMainIconConnect.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean isSelected) {
        binding.viewMainIconLayout.setSelected(isSelected);
        binding.viewMainIconSummary.setSelected(isSelected);
    }
}
