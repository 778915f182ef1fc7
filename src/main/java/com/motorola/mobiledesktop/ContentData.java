package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * The content a Wrapper2 carries into a ContentReceiveListener: its clip, flags and source, and the
 * platform ContentInfo behind them.
 */
public interface ContentData {
    ContentInfo getContentInfo();

    ClipData getClip();

    int getFlags();

    int getSource();
}
