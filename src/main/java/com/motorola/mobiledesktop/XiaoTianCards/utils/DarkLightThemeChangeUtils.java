/*
 * Re-applies day or night colors and drawables to an already inflated card view after a UI mode
 * change. The single entry point reads an Integer tag on the host's root view to pick one of three
 * layouts. It finds each required child by id and throws through missingView if any is absent, so
 * nothing is restyled unless the whole layout matches. Colors and drawables come from the passed
 * Context, so that context must already carry the new configuration. The tag 2 layout also has the
 * pair's adapter rebind its rows.
 */
package com.motorola.mobiledesktop.XiaoTianCards.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.XiaoTianCards.CardViewFactory;
import androidx.viewbinding.ViewBindings;
import androidx.core.content.res.ResourcesCompat;

public class DarkLightThemeChangeUtils {

    private static final String TAG = "DarkLightThemeChangeUtils";

    /**
     * Changes view properties, so it belongs on the thread that owns the card's views. The pair
     * must hold a view host whose view is already inflated, and for tag 2 also a non-null adapter.
     */
    public static void reloadResourcesForUiModeChange(
            final Context context, final CardViewFactory.HostTokenPair mHostTokenPair) {
        // The tag must be an Integer: a null tag fails when unboxed here and a tag of another type
        // fails the cast, both before any view is touched.
        switch ((Integer) mHostTokenPair.viewHost.getView().getTag()) {
            // Tag 2 layout: a dialog title, a device list panel with its RecyclerView, a
            // check-more button and a content text.
            case 2: {
                View view = mHostTokenPair.viewHost.getView();
                TextView aiDialogTitle
                        = (TextView) ViewBindings.findChildViewById(view, R.id.ai_dialog_title);
                // Each lookup is checked at once, so for example a layout lacking
                // device_list_inner throws with that id's name and none of the later lookups or
                // recolors run.
                if (aiDialogTitle == null) {
                    throw missingView(view, R.id.ai_dialog_title);
                }
                Button checkMoreDevice
                        = (Button) ViewBindings.findChildViewById(view, R.id.check_more_device);
                if (checkMoreDevice == null) {
                    throw missingView(view, R.id.check_more_device);
                }
                RelativeLayout deviceListInner
                        = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.device_list_inner);
                if (deviceListInner == null) {
                    throw missingView(view, R.id.device_list_inner);
                }
                // Cast without a check: the root view must be a LinearLayout here and in the other
                // cases, or a ClassCastException is thrown after the lookups.
                LinearLayout root = (LinearLayout) view;
                RecyclerView deviceListRecycler
                        = (RecyclerView) ViewBindings.findChildViewById(view, R.id.device_list_recycler);
                if (deviceListRecycler == null) {
                    throw missingView(view, R.id.device_list_recycler);
                }
                TextView tvAiContent
                        = (TextView) ViewBindings.findChildViewById(view, R.id.tv_ai_content);
                if (tvAiContent == null) {
                    throw missingView(view, R.id.tv_ai_content);
                }
                // Rebinding every row lets item views that set colors while binding pick up the
                // new mode, since the recolors below touch only the card's own views.
                mHostTokenPair.adapter.notifyDataSetChanged();
                // getColor resolves against the context's current configuration, so the same id
                // gives the day or the night value depending on the mode that context carries.
                root.setBackgroundColor(
                        context.getColor(R.color.xiaotian_card_talk_card_bg));
                aiDialogTitle.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                // Passing a null theme loads the drawable without resolving attributes from any
                // Theme; only the resource qualifiers of the context's configuration choose the
                // variant.
                deviceListInner.setBackground(
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.xiaotian_card_inner_card_bg, null));
                checkMoreDevice.setBackground(
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_list_card_check_more, null));
                checkMoreDevice.setTextColor(
                        context.getColor(R.color.xiaotian_device_name_text));
                tvAiContent.setTextColor(
                        context.getColor(R.color.xiaotian_device_name_text));
                return;
            }

            // Tag 0 layout: eighteen child lookups run first, so a layout missing any of them
            // fails before a single color changes; then the root, the text views, the inner card
            // and the button are restyled.
            case 0: {
                View view = mHostTokenPair.viewHost.getView();
                TextView cardSentence1
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence1);
                if (cardSentence1 == null) {
                    throw missingView(view, R.id.card_sentence1);
                }
                TextView cardSentence2
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence2);
                if (cardSentence2 == null) {
                    throw missingView(view, R.id.card_sentence2);
                }
                TextView cardSentence31_1
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence311);
                if (cardSentence31_1 == null) {
                    throw missingView(view, R.id.card_sentence311);
                }
                TextView cardSentence31_2
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence312);
                if (cardSentence31_2 == null) {
                    throw missingView(view, R.id.card_sentence312);
                }
                TextView cardSentence32_1
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence321);
                if (cardSentence32_1 == null) {
                    throw missingView(view, R.id.card_sentence321);
                }
                TextView cardSentence32_2
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence322);
                if (cardSentence32_2 == null) {
                    throw missingView(view, R.id.card_sentence322);
                }
                TextView cardSentence4
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence4);
                if (cardSentence4 == null) {
                    throw missingView(view, R.id.card_sentence4);
                }
                TextView cardSentence51
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence51);
                if (cardSentence51 == null) {
                    throw missingView(view, R.id.card_sentence51);
                }
                TextView cardSentence52
                        = (TextView) ViewBindings.findChildViewById(view, R.id.card_sentence52);
                if (cardSentence52 == null) {
                    throw missingView(view, R.id.card_sentence52);
                }
                LinearLayout firstStep
                        = (LinearLayout) ViewBindings.findChildViewById(view, R.id.first_step);
                if (firstStep == null) {
                    throw missingView(view, R.id.first_step);
                }
                Button goToSc
                        = (Button) ViewBindings.findChildViewById(view, R.id.go_to_sc);
                if (goToSc == null) {
                    throw missingView(view, R.id.go_to_sc);
                }
                ImageView guideLine
                        = (ImageView) ViewBindings.findChildViewById(view, R.id.guide_line);
                if (guideLine == null) {
                    throw missingView(view, R.id.guide_line);
                }
                ImageView guideMark1
                        = (ImageView) ViewBindings.findChildViewById(view, R.id.guide_mark1);
                if (guideMark1 == null) {
                    throw missingView(view, R.id.guide_mark1);
                }
                ImageView guideMark2
                        = (ImageView) ViewBindings.findChildViewById(view, R.id.guide_mark2);
                if (guideMark2 == null) {
                    throw missingView(view, R.id.guide_mark2);
                }
                TextView scHyperLink
                        = (TextView) ViewBindings.findChildViewById(view, R.id.sc_hyper_link);
                if (scHyperLink == null) {
                    throw missingView(view, R.id.sc_hyper_link);
                }
                RelativeLayout scInnerCard
                        = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.sc_inner_card);
                if (scInnerCard == null) {
                    throw missingView(view, R.id.sc_inner_card);
                }
                LinearLayout secondStep
                        = (LinearLayout) ViewBindings.findChildViewById(view, R.id.second_step);
                if (secondStep == null) {
                    throw missingView(view, R.id.second_step);
                }
                TextView tryTry
                        = (TextView) ViewBindings.findChildViewById(view, R.id.try_try);
                if (tryTry == null) {
                    throw missingView(view, R.id.try_try);
                }
                LinearLayout root = (LinearLayout) view;
                root.setBackgroundColor(
                        context.getColor(R.color.xiaotian_card_talk_card_bg));
                tryTry.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                cardSentence1.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                cardSentence2.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                cardSentence31_1.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                cardSentence31_2.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                cardSentence32_1.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                cardSentence32_2.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                cardSentence4.setTextColor(
                        context.getColor(R.color.xiaotian_card_text));
                // The two lines of the fifth sentence differ from the shared card text color: the
                // first uses the device name text color and the second the subtitle color.
                cardSentence51.setTextColor(
                        context.getColor(R.color.xiaotian_device_name_text));
                cardSentence52.setTextColor(
                        context.getColor(R.color.xiaotian_without_paired_subtitle_text));
                // Backgrounds are replaced with newly loaded drawables rather than edited in
                // place, so the drawable variant used is the one for the context's current mode.
                scInnerCard.setBackground(
                        ResourcesCompat.getDrawable(context.getResources(), R.drawable.xiaotian_card_inner_card, null));
                goToSc.setBackground(ResourcesCompat.getDrawable(
                        context.getResources(), R.drawable.xiaotian_card_btn_normal_state, null));
                goToSc.setTextColor(
                        context.getColor(R.color.xiaotian_card_btn_text));
                return;
            }

            // Tag 1 layout: only the root background and the error message color depend on the
            // mode.
            case 1: {
                View view = mHostTokenPair.viewHost.getView();
                TextView errorMessage
                        = (TextView) ViewBindings.findChildViewById(view, R.id.error_message);
                if (errorMessage == null) {
                    throw missingView(view, R.id.error_message);
                }
                LinearLayout root = (LinearLayout) view;
                root.setBackgroundColor(
                        context.getColor(R.color.xiaotian_card_talk_card_bg));
                errorMessage.setTextColor(
                        context.getColor(R.color.xiaotian_error_message_text));
                return;
            }

            // Any other integer tag leaves the view exactly as it was.
            default: {
                return;
            }
        }
    }

    /**
     * Builds the exception instead of throwing it, so call sites can write throw missingView(...)
     * and the compiler sees that branch end there. The id becomes its full resource name, giving a
     * message such as Missing required view with ID: com.motorola.mobiledesktop:id/try_try. If the
     * id is unknown to these Resources, getResourceName throws Resources.NotFoundException
     * instead.
     */
    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
