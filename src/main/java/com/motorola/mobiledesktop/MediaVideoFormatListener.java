package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.motorola.mobiledesktop.dbg.ui.MediaFragment;

/**
 * MediaFragment's video format choice (kind 3): the picked entry of mSupportedVideoFormat
 * ("NONE", "video/avc", "video/hevc") is written to the codec preference CodecCapabilityManager
 * reads (more_settings / more_settings_h265, the same key the H.265 switch of the more-settings
 * screen sets): hevc turns it on, avc off, NONE removes it so the default applies again. The
 * codec support is reloaded afterwards. This is a reading: the first commit shows no other sink.
 */
public final class MediaVideoFormatListener implements AdapterView.OnItemSelectedListener {
    public final MediaFragment fragment;
    public final int kind;

    public MediaVideoFormatListener(MediaFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        String format = fragment.mSupportedVideoFormat.get(position);
        MotoDesktopLog.debug("MediaFragment", "video format selected: " + format);
        Context context = parent.getContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("more_settings", Context.MODE_PRIVATE).edit();
        if ("video/hevc".equals(format)) {
            editor.putBoolean("more_settings_h265", true);
        } else if ("video/avc".equals(format)) {
            editor.putBoolean("more_settings_h265", false);
        } else {
            editor.remove("more_settings_h265");
        }
        editor.apply();
        CodecCapabilityManager.loadCodecSupport(context);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
