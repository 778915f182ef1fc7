/*
 * Turns a window-embedding SplitInfo into a SplitInfoResult. It converts the primary and secondary
 * activity stacks with the owner's stack mapper, turns the split attributes into SplitParams and
 * carries the token over unchanged. The owner ListReceiver supplies both the stack mapper and the
 * attribute conversion.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;

import androidx.window.extensions.embedding.ActivityStack;
import androidx.window.extensions.embedding.SplitAttributes;
import androidx.window.extensions.embedding.SplitInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mapper between [SplitInfo] of extension and [SplitInfoResult]
 */
public final class SplitInfoMapper {
    public final ListReceiver owner;

    public SplitInfoMapper(ListReceiver listReceiver) {
        this.owner = listReceiver;
    }

    public final SplitInfoResult convert(androidx.window.embedding.SplitInfo splitInfo) {
        Intrinsics.checkNotNullParameter(splitInfo, "splitInfo");
        // Each getter result is checked for null, so a split without a primary or secondary stack,
        // attributes or token fails with an exception instead of producing a partial result.
        ActivityStackMapper primaryMapper = ListReceiver.getStackMapper(owner);
        ActivityStack primaryActivityStack = splitInfo.getPrimaryActivityStack();
        Intrinsics.checkNotNullExpressionValue(primaryActivityStack, "getPrimaryActivityStack(...)");
        // The mapper is only dereferenced here, because toStackInfo is static; a null mapper from
        // the owner still fails at this point.
        primaryMapper.getClass();
        ActivityStackInfo primaryInfo = ActivityStackMapper.toStackInfo(primaryActivityStack);
        ActivityStackMapper secondaryMapper = ListReceiver.getStackMapper(owner);
        ActivityStack secondaryActivityStack = splitInfo.getSecondaryActivityStack();
        Intrinsics.checkNotNullExpressionValue(secondaryActivityStack, "getSecondaryActivityStack(...)");
        secondaryMapper.getClass();
        ActivityStackInfo stackInfo =
                ActivityStackMapper.toStackInfo(secondaryActivityStack);


        SplitAttributes splitAttributes = splitInfo.getSplitAttributes();
        Intrinsics.checkNotNullExpressionValue(splitAttributes, "getSplitAttributes(...)");
        SplitParams splitParams = ListReceiver.toSplitParams(splitAttributes);
        IBinder token = splitInfo.getToken();
        Intrinsics.checkNotNullExpressionValue(token, "getToken(...)");
        // Argument order matters: primary stack first, then secondary, then the params and the
        // token.
        return new SplitInfoResult(primaryInfo, stackInfo, splitParams, token);
    }
}
