/*
 * Runs the asynchronous part of processSDPOffer on a shared ScreenShareConnection2 session. It
 * records the share type and measures the display as a Resolution. If the session has no peer
 * connection yet, it builds one: WebRTC factory setup unless in low-delay transition mode, an RTC
 * configuration, a touch data channel and log levels. It then asks the peer connection to create
 * an offer, handing SdpOfferCallback the boxed resolution and the offer parameters, and finally
 * stores that resolution as the session's target.
 */
package com.motorola.mobiledesktop;

import android.graphics.Point;

import com.motorola.mobiledesktop.screenshare.types.Resolution;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtcCertificatePem;
import org.webrtc.audio.JavaAudioDeviceModule;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenShareConnectTask implements Runnable {
    public final ScreenShareConnection2 $session;
    public final String $screenShareType;
    public final int $port;
    public final int $logLevel;
    public final int $rotation;
    public final int $offerExtra;
    public final int $offerFlags;
    public final FunctionReferenceAdapter $offerCallback;

    public ScreenShareConnectTask(ScreenShareConnection2 screenShareConnection, String str, int port, int logLevel, int rotation, int offerExtra, int offerFlags, FunctionReferenceAdapter functionReferenceAdapter) {
        this.$session = screenShareConnection;
        this.$screenShareType = str;
        this.$port = port;
        this.$logLevel = logLevel;
        this.$rotation = rotation;
        this.$offerExtra = offerExtra;
        this.$offerFlags = offerFlags;
        this.$offerCallback = functionReferenceAdapter;
    }

    @Override
    public final void run() {
        ScreenShareConnection2 psc = this.$session;
        LogHelper.phoneLog("R4SS Connection", "++++++processSDPOffer(async)");
        psc.autoSwitchEnabled = true;
        psc.shareType = this.$screenShareType;
        LogHelper.phoneLog("R4SS Connection", "screenShareType:" + psc.shareType);
        MobileDesktopApplication context = MobileDesktopApplication.instance;
        // Throws if MobileDesktopApplication.instance is still null, before any display query.
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        Point screenSize = DisplayUtils2.getDisplaySize(context);
        // The resolution sits in a mutable ObjectBox that is also handed to SdpOfferCallback, so
        // the callback and this method share one holder rather than separate values.
        ObjectBox resObj = new ObjectBox(0);
        resObj.value = new Resolution(screenSize.x, screenSize.y);
        LogHelper.phoneLog("R4SS Connection", "processSDPOffer:screen width:" + ((Resolution) resObj.value).getWidth() + ", height:" + ((Resolution) resObj.value).getHeight());
        LogHelper.phoneLog("R4SS Connection", "processSDPOffer - mDecoderSupportMaxResolutionHeight: " + psc.defaultResolutionIndex);
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        LogHelper.phoneLog("R4SS Connection", "To check peerConnection=" + psc.peerConnection);
        // Setup runs only when no peer connection exists, so a repeated offer on the same session
        // reuses the existing connection, data channel and logging setup.
        if (psc.peerConnection == null) {
            int port = this.$port;
            LogHelper.phoneLog("R4SS Connection", "====createPeerConnection---serPort=" + port);
            LogHelper.phoneLog("R4SS Connection", "mnTransitionMode=" + psc.transitionMode);
            // In low-delay mode this block is skipped and whatever peerConnectionFactory the
            // session already holds is used as is.
            if (psc.transitionMode != TransitionMode.TRANSITION_MODE_LOW_DELAY) {
                EglBase eglBase = psc.eglBase;
                EglBase.Context eglBaseContext = eglBase.getEglBaseContext();
                // Per DefaultVideoEncoderFactory's parameters, false turns off the Intel VP8
                // encoder and true turns on H.264 High Profile.
                DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBaseContext, false, true);
                EglBase.Context eglBaseContext2 = eglBase.getEglBaseContext();
                // The decoder factory is also kept on the session, besides being passed to the
                // factory builder.
                DefaultVideoDecoderFactory decoderFactory = psc.videoDecoderFactory = new DefaultVideoDecoderFactory(eglBaseContext2);
                PeerConnectionFactory.InitializationOptions options = PeerConnectionFactory.InitializationOptions.builder(psc.application.getApplicationContext()).setEnableInternalTracer(true).createInitializationOptions();
                Intrinsics.checkNotNullExpressionValue(options, "createInitializationOptions(...)");
                // PeerConnectionFactory.initialize must run before the builder is used; it runs
                // again each time this path creates a factory.
                PeerConnectionFactory.initialize(options);
                PeerConnectionFactory.Options options2 = new PeerConnectionFactory.Options();
                // disableNetworkMonitor stops the factory from watching network changes.
                options2.disableNetworkMonitor = true;
                psc.peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options2).setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).setAudioDeviceModule(JavaAudioDeviceModule.builder(psc.application.getApplicationContext()).createAudioDeviceModule()).createPeerConnectionFactory();
            }
            // Candidate lists and stats are reset so nothing from an earlier connection is applied
            // to the new one.
            psc.remoteCandidates.clear();
            psc.pendingIceCandidates.clear();
            psc.clearStats();
            // No ICE servers are configured, so only candidates from local interfaces are
            // gathered.
            ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
            // A fresh certificate is generated for every new peer connection.
            rtcConfig.certificate = RtcCertificatePem.generateCertificate();
            rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            // TCP candidates are disabled, leaving UDP, and MAXBUNDLE carries all media and data
            // over one transport.
            rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            // A candidate pair counts as unwritable after 5000 ms without responses.
            rtcConfig.iceUnwritableTimeMs = 5000;
            LogHelper.phoneLogE("R4SS Connection", "createPeerConnection---to create peer connection with config and observer");
            LogHelper.phoneLogE("R4SS Connection", "createPeerConnection---mPCFactory=" + psc.peerConnectionFactory);
            PeerConnectionFactory peerConnectionFactory = psc.peerConnectionFactory;
            // With no factory, peerConnection becomes null and the checkNotNull below throws.
            psc.peerConnection = peerConnectionFactory != null ? peerConnectionFactory.createPeerConnection(rtcConfig, new PeerConnectionObserver(psc)) : null;
            LogHelper.phoneLog("R4SS Connection", "after creation, peerConnection=" + psc.peerConnection);
            PeerConnection peerConnection = psc.peerConnection;
            Intrinsics.checkNotNull(peerConnection);
            // The channel is labelled touchDataChannel with default Init settings; a null result
            // only skips observer registration.
            DataChannel dataChannel = peerConnection.createDataChannel("touchDataChannel", new DataChannel.Init());
            psc.dataChannel = dataChannel;
            if (dataChannel != null) {
                dataChannel.registerObserver(new DataChannelLogObserver(psc));
            }
            int logLevel = this.$logLevel;
            Level mappedLogLevel;
            // Maps the requested level for the app logger: -1, 0 and 1 give ALL, and every other
            // value, including 2 to 5, gives WARNING.
            switch (logLevel) {
                case -1:
                case 0:
                case 1:
                    mappedLogLevel = Level.ALL;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    mappedLogLevel = Level.WARNING;
                    break;
                default:
                    mappedLogLevel = Level.WARNING;
                    break;
            }
            Logger logger = LogHelper.logger;
            if (logger != null) {
                logger.setLevel(mappedLogLevel);
            }
            // logEnabled is true only for inputs -1, 0 or 1, the cases that map to ALL.
            LogHelper.logEnabled = mappedLogLevel.equals(Level.ALL);
            // Maps to a WebRTC severity: -1 and 0 give VERBOSE, 1 INFO, 2 WARNING, 3 to 5 ERROR,
            // and anything else NONE; for example, 4 gives LS_ERROR. This value is only written to
            // the log, and debug output below is enabled at LS_INFO whatever logLevel is.
            Logging.Severity severity = logLevel != -1 ? logLevel != 0 ? logLevel != 1 ? logLevel != 2 ? (logLevel == 3 || logLevel == 4 || logLevel == 5) ? Logging.Severity.LS_ERROR : Logging.Severity.LS_NONE : Logging.Severity.LS_WARNING : Logging.Severity.LS_INFO : Logging.Severity.LS_VERBOSE : Logging.Severity.LS_VERBOSE;
            LogHelper.phoneLog("R4SS Connection", "RTC log set to " + severity);
            Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
        }
        PeerConnection peerConnection2 = psc.peerConnection;
        if (peerConnection2 != null) {
            // The offer uses the audio and video receive constraints built above. SdpOfferCallback
            // gets the session, the resolution box, rotation, the two offer values and the
            // callback.
            peerConnection2.createOffer(new SdpOfferCallback(psc, resObj, this.$rotation, this.$offerExtra, this.$offerFlags, this.$offerCallback), constraints);
        }
        // Set after createOffer is called, and also when peerConnection is null and no offer was
        // made.
        psc.targetResolution = (Resolution) resObj.value;
    }
}
