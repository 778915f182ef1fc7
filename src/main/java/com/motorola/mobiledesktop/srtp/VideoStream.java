package com.motorola.mobiledesktop.srtp;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.VideoQuality;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.SecureRandom;

/**
 * The H.264 video stream of a Session. The camera draws into the encoder's input surface
 * (getInputSurface); the packetizer drains the encoder and sends each NAL unit as RTP (RFC 6184:
 * single NAL unit packets, FU-A fragments above the MTU) over UDP to the destination. The start
 * data sent to the PC carries an empty key (WebcamEventListener), so the packets go without SRTP
 * encryption.
 */
public final class VideoStream extends MediaStream {
    private static final String TAG = "SRTP_VideoStream";
    public VideoQuality quality;
    public MediaCodec mediaCodec;
    public Packetizer packetizer;
    /** The mode the caller asked for in getInputSurface; the encoder registry keys encoders by it. */
    public int encoderMode;
    public Surface inputSurface;
    /** Called when streaming starts or stops (true/false); the session forwards it. */
    public StreamListener listener;

    public interface StreamListener {
        void onStreamingChanged(VideoStream stream, boolean streaming);
    }

    public VideoStream(VideoQuality quality) {
        this.quality = quality;
    }

    /**
     * Configures a new encoder at the stream's quality, starts it and its packetizer, and returns
     * the surface the camera renders into; null when the encoder cannot be set up.
     */
    public synchronized Surface getInputSurface(int mode) {
        if (this.streaming) {
            stop();
        }
        releaseCodec();
        this.encoderMode = mode;
        VideoQuality q = this.quality;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, q.width, q.height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, q.maxBitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, q.fps > 0 ? q.fps : 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            this.mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            this.mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.inputSurface = this.mediaCodec.createInputSurface();
            this.mediaCodec.start();
            EncoderRegistry.onEncoderStarted(mode, q.width, q.height, q.maxBitrate);
            this.packetizer = new Packetizer(this.mediaCodec);
            this.packetizer.start();
            this.streaming = true;
            MotoDesktopLog.debug(TAG, "streaming " + q.width + "x" + q.height + " to " + this.destination + ":" + this.destinationPort);
            notifyListener(true);
            return this.inputSurface;
        } catch (IOException | RuntimeException e) {
            MotoDesktopLog.error(TAG, "encoder setup failed: " + e);
            releaseCodec();
            return null;
        }
    }

    @Override
    public synchronized void stop() {
        if (!this.streaming) {
            return;
        }
        if (this.packetizer != null) {
            MotoDesktopLog.debug(TAG, "mPacketizer stop");
            this.packetizer.stop();
        }
        if (this.mediaCodec != null) {
            MotoDesktopLog.debug(TAG, "mMediaCodec stop");
            try {
                this.mediaCodec.stop();
            } catch (IllegalStateException e) {
                MotoDesktopLog.debug(TAG, e.toString());
            }
            EncoderRegistry.onEncoderStopped(this.encoderMode, this.quality.width, this.quality.height, this.quality.maxBitrate);
        }
        this.streaming = false;
        releaseCodec();
        notifyListener(false);
    }

    private void releaseCodec() {
        if (this.mediaCodec != null) {
            this.mediaCodec.release();
            this.mediaCodec = null;
        }
        if (this.inputSurface != null) {
            this.inputSurface.release();
            this.inputSurface = null;
        }
    }

    private void notifyListener(boolean streaming) {
        StreamListener l = this.listener;
        if (l != null) {
            l.onStreamingChanged(this, streaming);
        }
    }

    /** Drains the encoder on its own thread and sends the NAL units as RTP packets. */
    public final class Packetizer implements Runnable {
        private static final int MTU = 1400;
        private static final int PAYLOAD_TYPE = 96;
        private final MediaCodec codec;
        private final int ssrc = new SecureRandom().nextInt();
        private volatile boolean running;
        private Thread thread;
        private DatagramSocket socket;
        private int sequence;
        private byte[] codecConfig;

        Packetizer(MediaCodec codec) {
            this.codec = codec;
        }

        void start() {
            this.running = true;
            this.thread = new Thread(this, "SRTP_Packetizer");
            this.thread.start();
        }

        public void stop() {
            this.running = false;
            Thread t = this.thread;
            if (t != null && t != Thread.currentThread()) {
                try {
                    t.join(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            DatagramSocket s = this.socket;
            if (s != null) {
                s.close();
            }
        }

        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            try {
                this.socket = VideoStream.this.origin != null
                        ? new DatagramSocket(new InetSocketAddress(VideoStream.this.origin, 0)) : new DatagramSocket();
                while (this.running) {
                    int index = this.codec.dequeueOutputBuffer(info, 10000L);
                    if (index < 0) {
                        continue;
                    }
                    ByteBuffer buffer = this.codec.getOutputBuffer(index);
                    byte[] data = new byte[info.size];
                    if (buffer != null) {
                        buffer.position(info.offset);
                        buffer.get(data, 0, info.size);
                    }
                    this.codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // SPS/PPS are kept and sent again before every key frame
                        this.codecConfig = data;
                        continue;
                    }
                    long timestamp = info.presentationTimeUs * 90 / 1000;
                    if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 && this.codecConfig != null) {
                        sendAccessUnit(this.codecConfig, timestamp, false);
                    }
                    sendAccessUnit(data, timestamp, true);
                }
            } catch (IOException e) {
                MotoDesktopLog.error(TAG, "packetizer: " + e);
            } catch (IllegalStateException e) {
                // the encoder was stopped or released under the loop
                MotoDesktopLog.debug(TAG, "packetizer ended: " + e);
            } finally {
                if (this.socket != null) {
                    this.socket.close();
                }
            }
        }

        /** Splits Annex-B data at its start codes and sends each NAL unit (data without one is one NAL). */
        private void sendAccessUnit(byte[] data, long timestamp, boolean endsFrame) throws IOException {
            int start = nextNal(data, 0);
            if (start < 0) {
                sendNal(data, 0, data.length, timestamp, endsFrame);
                return;
            }
            while (start >= 0) {
                int next = nextNal(data, start);
                int end = next < 0 ? data.length : startCodeBegin(data, next);
                sendNal(data, start, end - start, timestamp, endsFrame && next < 0);
                start = next;
            }
        }

        /** Index just after the next 00 00 01 start code at or after from, or -1. */
        private int nextNal(byte[] d, int from) {
            for (int i = from; i + 2 < d.length; i++) {
                if (d[i] == 0 && d[i + 1] == 0 && d[i + 2] == 1) {
                    return i + 3;
                }
            }
            return -1;
        }

        private int startCodeBegin(byte[] d, int afterStartCode) {
            int i = afterStartCode - 3;
            return i > 0 && d[i - 1] == 0 ? i - 1 : i;
        }

        private void sendNal(byte[] d, int off, int len, long timestamp, boolean marker) throws IOException {
            if (len <= 0) {
                return;
            }
            if (len <= MTU) {
                byte[] packet = new byte[12 + len];
                header(packet, timestamp, marker);
                System.arraycopy(d, off, packet, 12, len);
                send(packet);
                return;
            }
            // FU-A: indicator keeps F/NRI with type 28, header carries start/end bits and the type
            byte nalHeader = d[off];
            int pos = off + 1;
            int remaining = len - 1;
            boolean first = true;
            while (remaining > 0) {
                int chunk = Math.min(MTU - 2, remaining);
                boolean last = chunk == remaining;
                byte[] packet = new byte[14 + chunk];
                header(packet, timestamp, marker && last);
                packet[12] = (byte) ((nalHeader & 0xE0) | 28);
                packet[13] = (byte) ((first ? 0x80 : 0) | (last ? 0x40 : 0) | (nalHeader & 0x1F));
                System.arraycopy(d, pos, packet, 14, chunk);
                send(packet);
                pos += chunk;
                remaining -= chunk;
                first = false;
            }
        }

        private void header(byte[] p, long timestamp, boolean marker) {
            int seq = this.sequence++ & 0xFFFF;
            p[0] = (byte) 0x80;
            p[1] = (byte) ((marker ? 0x80 : 0) | PAYLOAD_TYPE);
            p[2] = (byte) (seq >> 8);
            p[3] = (byte) seq;
            p[4] = (byte) (timestamp >> 24);
            p[5] = (byte) (timestamp >> 16);
            p[6] = (byte) (timestamp >> 8);
            p[7] = (byte) timestamp;
            p[8] = (byte) (this.ssrc >> 24);
            p[9] = (byte) (this.ssrc >> 16);
            p[10] = (byte) (this.ssrc >> 8);
            p[11] = (byte) this.ssrc;
        }

        private void send(byte[] packet) throws IOException {
            if (VideoStream.this.destination == null) {
                return;
            }
            this.socket.send(new DatagramPacket(packet, packet.length, VideoStream.this.destination, VideoStream.this.destinationPort));
        }
    }
}
