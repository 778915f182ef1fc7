/*
 * Bridges Kotlin function references to three receivers by switching on a fixed case number. Cases
 * 8 to 13 take a VideoTrack or an SDP string and forward it to a screen-share activity or service
 * helper, returning Unit; every other case maps a DeviceType2 to a mode code through a
 * ScreenShareTool. The receiver stored by the FunctionReferenceImpl base must be of the type the
 * chosen case casts it to.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.webrtc.VideoTrack;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionReferenceAdapter extends FunctionReferenceImpl implements Function1 {
    /**
     * Fixed at construction and selects the single target method that invoke calls.
     */
    public final int caseIndex;

    public FunctionReferenceAdapter(
        int arity,
        Object receiver,
        Class owner,
        String name,
        String signature,
        int flags,
        int caseIndex) {
        // arity, receiver, owner, name, signature and flags all go to FunctionReferenceImpl
        // unchanged; only the receiver is read back, inside invoke.
        super(arity, receiver, owner, name, signature, flags);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object it) {
        // A receiver whose type does not match the case throws ClassCastException before the
        // target method runs.
        switch (this.caseIndex) {
            case 8:
                {
                    VideoTrack videoTrack = (VideoTrack) it;
                    // Each case rejects a null argument before casting the receiver, so no target
                    // method ever receives null.
                    Intrinsics.checkNotNullParameter(videoTrack, "p0");
                    ScreenShareActivity activity = (ScreenShareActivity) this.receiver;
                    // Cases 8, 9 and 10 all forward the track to onStreamAdd on the same
                    // activity.
                    activity.onStreamAdd(videoTrack);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    VideoTrack stream = (VideoTrack) it;
                    Intrinsics.checkNotNullParameter(stream, "p0");
                    ((ScreenShareActivity) this.receiver).onStreamAdd(stream);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    VideoTrack stream2 = (VideoTrack) it;
                    Intrinsics.checkNotNullParameter(stream2, "p0");
                    ((ScreenShareActivity) this.receiver).onStreamAdd(stream2);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    String sdp = (String) it;
                    Intrinsics.checkNotNullParameter(sdp, "p0");
                    ScreenShareServiceHelper service = (ScreenShareServiceHelper) this.receiver;
                    // Only case 11 logs; it then sends the offer with message type 5.
                    LogUtils.log("R4SS ServiceHelper", "+++++sendSDPOffer, send Android sdp offer to paired device");
                    service.sendMessage(5, sdp);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    String remoteSDP = (String) it;
                    Intrinsics.checkNotNullParameter(remoteSDP, "p0");
                    ((ScreenShareServiceHelper) this.receiver).sendMessage(2, remoteSDP);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    String message = (String) it;
                    Intrinsics.checkNotNullParameter(message, "p0");
                    ((ScreenShareServiceHelper) this.receiver).sendMessage(2, message);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any caseIndex other than 8 to 13 lands here and expects a DeviceType2: the
                    // screen-share tool's bound getModeCode reference.
                    DeviceType2 deviceType = (DeviceType2) it;
                    Intrinsics.checkNotNullParameter(deviceType, "p0");
                    // Returns whatever getModeCode returns, without converting it.
                    return ((ScreenShareTool) this.receiver).getModeCode(deviceType);
                }
        }
    }
}
