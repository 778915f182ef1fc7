package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Holds the views of fragment_ai_setup_guide that AISetupGuideFragment looks up: the close icon,
 * the "got it" text and the guide card. The fields are set once in the constructor.
 */
public final class ActionBinding {
    public final ImageView closeIv;
    public final TextView gotItTv;
    public final CardView noAIGuideLl;

    public ActionBinding(ImageView closeIv, TextView gotItTv, CardView noAIGuideLl) {
        this.closeIv = closeIv;
        this.gotItTv = gotItTv;
        this.noAIGuideLl = noAIGuideLl;
    }
}
