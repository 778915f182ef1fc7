package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds the views of fragment_ai_setup_guide that AISetupGuideFragment looks up: the close icon,
 * the "got it" text and the guide card. The fields are set once in the constructor.
 * Also the binding of add_devices_title_with_line (MultiTypeListAdapter's title rows,
 * ItemViewHolder17): the root LinearLayout and its title.
 */
public final class ActionBinding {
    public final ImageView closeIv;
    public final TextView gotItTv;
    public final CardView noAIGuideLl;
    public final Object root;
    public final Object title;

    public ActionBinding(ImageView closeIv, TextView gotItTv, CardView noAIGuideLl) {
        this.closeIv = closeIv;
        this.gotItTv = gotItTv;
        this.noAIGuideLl = noAIGuideLl;
        this.root = null;
        this.title = null;
    }

    /** The add_devices_title_with_line binding; kind is the adapter's view type (2). */
    public ActionBinding(LinearLayout root, TextView title, int kind) {
        this.closeIv = null;
        this.gotItTv = null;
        this.noAIGuideLl = null;
        this.root = root;
        this.title = title;
    }
}
