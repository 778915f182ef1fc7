package com.motorola.mobiledesktop;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Holds the views of fragment_dbg_actions; ActionsFragment builds it after looking up every view.
 */
public final class FragmentDbgActionsBinding {
    public final LinearLayout root;
    public final Button mirrorTo;
    public final Button mirrorToPc;
    public final Button mirrorToTablet;
    public final Button mirrorToTv;
    public final ListView nextAction;
    public final Button youtubeTo;
    public final Button youtubeToPc;
    public final Button youtubeToTv;

    public FragmentDbgActionsBinding(LinearLayout root, Button mirrorTo, Button mirrorToPc, Button mirrorToTablet,
            Button mirrorToTv, ListView nextAction, Button youtubeTo, Button youtubeToPc, Button youtubeToTv) {
        this.root = root;
        this.mirrorTo = mirrorTo;
        this.mirrorToPc = mirrorToPc;
        this.mirrorToTablet = mirrorToTablet;
        this.mirrorToTv = mirrorToTv;
        this.nextAction = nextAction;
        this.youtubeTo = youtubeTo;
        this.youtubeToPc = youtubeToPc;
        this.youtubeToTv = youtubeToTv;
    }
}
