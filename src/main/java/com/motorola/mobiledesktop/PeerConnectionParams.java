package com.motorola.mobiledesktop;

/**
 * Settings of one PeerConnectionClient, read when its factory and connection are created. The
 * caller fills in what differs from the defaults before handing it to the client.
 */
public final class PeerConnectionParams {
    public boolean videoCallEnabled = true;
    public boolean audioCallEnabled = true;
    /** Hardware video encoder/decoder factories instead of the software ones. */
    public boolean hardwareCodec = true;
    /** Captures into a SurfaceTextureHelper; cleared for a CaptureSource. */
    public boolean useSurfaceTexture = true;
    /** Builds the factory with a JavaAudioDeviceModule set up from the audio fields below. */
    public boolean externalAdm;
    public boolean aecDumpEnabled;
    public int videoWidth;
    public int videoHeight;
    public int videoFps;
    /** "VP8", "VP9", "H264 Baseline", "H264 High" or "H265". */
    public String videoCodec = "VP8";
    public String audioCodec = "OPUS";
    /** Local port to prefer for ICE candidates; 0 or less keeps the library default. */
    public int preferPort;
    public int playoutSampleRate = 48000;
    public int playoutChannels = 2;
    public int recordingSampleRate = 48000;
    public int recordingChannels = 2;
    /** Non-null when the connection opens a data channel. */
    public Object dataChannelParameters;
}
