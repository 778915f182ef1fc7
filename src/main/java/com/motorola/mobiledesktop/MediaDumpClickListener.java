/*
 * Handles clicks for four debug buttons, chosen by kind. Kind 0 stores a bitrate and a limit from
 * two text fields into VideoQuality's static presets. Kind 1 resets both presets to -1 and clears
 * the fields. Kind 2 empties the video dump folder, and any other kind empties the audio dump
 * folder. Each action reports its result in a long toast.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.motorola.mobiledesktop.dbg.ui.MediaFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

// Android listener implementation
public final class MediaDumpClickListener implements View.OnClickListener {
    public final int kind;

    public final MediaFragment fragment;

    public MediaDumpClickListener(MediaFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    MediaFragment mediaFragment = fragment;
                    // The bitrate is read from the field named videoMaxBitRateValues, and the
                    // frame rate from videoMinBitRateValues.
                    String bits = mediaFragment.mBinding.videoMaxBitRateValues.getText().toString();
                    String fps = mediaFragment.mBinding.videoMinBitRateValues.getText().toString();
                    // Both fields are parsed as base-10 integers once bitrate is non-empty; an
                    // empty frame rate means the default (-1), and non-numeric text sets nothing.
                    if (!TextUtils.isEmpty(bits)) {
                        try {
                            // The limit is parsed before either static is assigned. A bad frame
                            // rate or bitrate therefore throws before any write, and both presets
                            // keep their old values.
                            int limit = TextUtils.isEmpty(fps) ? -1 : Integer.parseInt(fps);
                            VideoQuality.presetBitrate = Integer.parseInt(bits);
                            VideoQuality.presetLimit = limit;
                        } catch (NumberFormatException e) {
                            // When parsing fails, no toast is shown. An empty bitrate field also
                            // leaves the presets unchanged and shows nothing.
                            return;
                        }
                        // The toast shows the frame rate first, then the bitrate, for example
                        // "(30, 4000000)".
                        Toast.makeText(
                                        mediaFragment.getContext(),
                                        "video bitreate set to ("
                                                + VideoQuality.presetLimit
                                                + ", "
                                                + VideoQuality.presetBitrate
                                                + ").",
                                        Toast.LENGTH_LONG)
                                .show();
                    }
                    return;
                }
            case 1:
                {
                    // -1 is the same default that an empty frame rate stores in case 0.
                    VideoQuality.presetBitrate = -1;
                    VideoQuality.presetLimit = -1;
                    MediaFragment mediaFragment = fragment;
                    // The fields are cleared so that the next apply click does not put the old
                    // values back.
                    mediaFragment.mBinding.videoMaxBitRateValues.setText("");
                    mediaFragment.mBinding.videoMinBitRateValues.setText("");
                    Toast.makeText(mediaFragment.getContext(), "video default bitrate set!", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
            case 2:
                {
                    // The folder is under the app's own external files directory.
                    Path path =
                            Paths.get(
                                    MobileDesktopApplication.instance
                                                    .getExternalFilesDir((String) null)
                                                    .getAbsolutePath()
                                            + "/webrtc/dump/video/");
                    MediaFragment mediaFragment = fragment;
                    if (Files.exists(path)) {
                        // Only the entries directly inside the folder are deleted, one by one. The
                        // folder itself stays, and the result of each delete is not checked.
                        for (File fl : path.toFile().listFiles()) {
                            fl.delete();
                        }
                        Toast.makeText(mediaFragment.getContext(), "video dump removed!", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        // This toast shows when the folder does not exist. Nothing is deleted
                        // then.
                        Toast.makeText(
                                        mediaFragment.getContext(),
                                        "No video dump existence!",
                                        Toast.LENGTH_LONG)
                                .show();
                    }
                    return;
                }
            default:
                {
                    // The same steps as the video case, but for the audio dump folder.
                    Path path =
                            Paths.get(
                                    MobileDesktopApplication.instance
                                                    .getExternalFilesDir((String) null)
                                                    .getAbsolutePath()
                                            + "/webrtc/dump/audio/");
                    MediaFragment mediaFragment = fragment;
                    if (Files.exists(path)) {
                        for (File fl : path.toFile().listFiles()) {
                            fl.delete();
                        }
                        Toast.makeText(mediaFragment.getContext(), "audio dump removed!", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(
                                        mediaFragment.getContext(),
                                        "No audio dump existence!",
                                        Toast.LENGTH_LONG)
                                .show();
                    }
                    return;
                }
        }
    }
}
