package org.webrtc;

/** The video codecs the WebRTC encoders and decoders handle, with their MediaCodec mime types. */
public enum VideoCodecMimeType {
  VP8("video/x-vnd.on2.vp8"),
  VP9("video/x-vnd.on2.vp9"),
  H264("video/avc"),
  AV1("video/av01"),
  H265("video/hevc");

  private final String mimeType;

  VideoCodecMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  String mimeType() {
    return mimeType;
  }
}
