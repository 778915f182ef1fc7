package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.webrtc.VideoTrack;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * A bound function reference. Each case casts receiver to the type it needs, so a receiver of the
 * wrong type throws ClassCastException.
 */
public final class FunctionReferenceAdapter extends FunctionReferenceImpl implements Function1 {
    public final int caseIndex;

    public FunctionReferenceAdapter(
        int arity,
        Object receiver,
        Class owner,
        String name,
        String signature,
        int flags,
        int caseIndex) {
        super(arity, receiver, owner, name, signature, flags);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.caseIndex) {
            case 0:
                {
                    // Every branch that null-checks reports the argument under the name p0.
                    String text = (String) it;
                    Intrinsics.checkNotNullParameter(text, "p0");
                    return StringConverter.convert(text);
                }
            case 1:
                {
                    ElementSource source = (ElementSource) it;
                    Intrinsics.checkNotNullParameter(source, "p0");
                    return ((ElementResolver) this.receiver).resolveSource(source);
                }
            case 2:
                {
                    SharedInstance instance = (SharedInstance) it;
                    Intrinsics.checkNotNullParameter(instance, "p0");
                    return new ResolvedElement((ElementResolver) this.receiver, instance);
                }
            case 4:
                {
                    // Unlike the other cases, no null check is made; the error goes to onCancelled
                    // as given.
                    Throwable error = (Throwable) it;
                    ((CompletionListener) this.receiver).onCancelled(error);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    PreparableType type = (PreparableType) it;
                    Intrinsics.checkNotNullParameter(type, "p0");
                    return ((TypePreparer) this.receiver).prepareType2(type);
                }
            case 6:
                {
                    ElementSource source = (ElementSource) it;
                    Intrinsics.checkNotNullParameter(source, "p0");
                    return ((ElementSourceConverter) this.receiver).convertPrimary(source);
                }
            case 7:
                {
                    ElementSource source = (ElementSource) it;
                    Intrinsics.checkNotNullParameter(source, "p0");
                    return ((ElementSourceConverter) this.receiver).convertSecondary(source);
                }
            case 8:
                {
                    VideoTrack videoTrack = (VideoTrack) it;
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
                    LogUtils.log("R4SS ServiceHelper", "+++++sendSDPOffer, send Android sdp offer to paired device");
                    // Sent with message type 5. Cases 12 and 13 send with type 2, and only this
                    // case logs.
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
                    // Any caseIndex other than 0 to 13 lands here and expects a DeviceType2.
                    DeviceType2 deviceType = (DeviceType2) it;
                    Intrinsics.checkNotNullParameter(deviceType, "p0");
                    return ((RequestParamReader) this.receiver).read(deviceType);
                }
        }
    }
}
