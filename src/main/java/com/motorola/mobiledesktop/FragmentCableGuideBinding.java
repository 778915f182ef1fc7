package com.motorola.mobiledesktop;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the views of fragment_cable_guide; CableGuideFragment.java looks each one up and passes it in.
 */
public final class FragmentCableGuideBinding {
    public final LinearLayout root;
    public final ImageView cableGuideIv;

    public FragmentCableGuideBinding(LinearLayout root, ImageView cableGuideIv) {
        this.root = root;
        this.cableGuideIv = cableGuideIv;
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
