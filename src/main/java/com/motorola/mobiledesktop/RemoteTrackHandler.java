/*
 * Applies a remote media stream's tracks to a screen share connection when run, with mode picking
 * the action. Mode 0 clears the connection's stored video track if the stream carries any video
 * track. Every other mode logs, enables and keeps the stream's first audio and first video tracks,
 * switches the audio manager's mode, and hands the video track to the connection's
 * sourceStatsBuffer callback.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import java.util.logging.Logger;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;
import kotlin.jvm.functions.Function1;

public final class RemoteTrackHandler implements Runnable {
    public final int mode;
    public final MediaStream stream;
    public final ScreenShareConnection2 connection;

    @Override
    public void run() {
        ScreenShareConnection2 connection = this.connection;
        MediaStream stream = this.stream;
        switch (this.mode) {
            case 0: {
                List<VideoTrack> videoTracks = stream.videoTracks;
                // An empty or null track list leaves the stored track as it is.
                if (videoTracks != null && videoTracks.size() > 0) {
                    connection.videoTrack = null;
                }

                return;
            }
            default: {
                List<AudioTrack> audioTracks = stream.audioTracks;
                if (audioTracks != null && audioTracks.size() > 0) {
                    // Only the first audio track is enabled; any others keep their state.
                    MediaStreamTrack track = stream.audioTracks.get(0);
                    Logger logger = LogHelper.logger;
                    LogHelper.debug("R4SS Connection",
                            "remoteAudioTrackId=" + track.id() + " audioTrackState=" + track.state());
                    track.setEnabled(true);
                    // 3: in-communication audio mode
                    connection.audioManager.setMode(3);
                }

                List<VideoTrack> videoTracks = stream.videoTracks;
                if (videoTracks != null && videoTracks.size() > 0) {
                    // Replaces any earlier track; the callback below reads the field after this
                    // assignment.
                    connection.videoTrack = stream.videoTracks.get(0);
                    Logger logger = LogHelper.logger;
                    String trackId = connection.videoTrack.id();
                    LogHelper.debug("R4SS Connection",
                            "remoteVideoTrackId=" + trackId + " videoTrackState=" + connection.videoTrack.state());
                    connection.videoTrack.setEnabled(true);
                    Function1 callback = connection.sourceStatsBuffer;
                    VideoTrack videoTrack = connection.videoTrack;
                    // Called only after the track is enabled, and skipped when the stream has no
                    // video track.
                    callback.invoke(videoTrack);
                }

                return;
            }
        }
    }

    public RemoteTrackHandler(
            MediaStream stream,
            ScreenShareConnection2 connection,
            int mode) {
        super();
        this.mode = mode;
        this.stream = stream;
        this.connection = connection;
    }
}
