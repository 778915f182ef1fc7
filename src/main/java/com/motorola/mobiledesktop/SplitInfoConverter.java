/*
 * Turns a Jetpack WindowManager SplitInfo into a SplitInfoData. It converts the primary stack,
 * then the secondary stack, and then the split attributes, using helpers reached through
 * ListReceiver, and checks each getter result for null before using it.
 */
package com.motorola.mobiledesktop;

import androidx.window.extensions.embedding.ActivityStack;
import androidx.window.extensions.embedding.SplitAttributes;
import androidx.window.extensions.embedding.SplitInfo;

public final class SplitInfoConverter {

    public final ListReceiver receiver;

    public SplitInfoConverter(ListReceiver listReceiver) {
        this.receiver = listReceiver;
    }

    public final SplitInfoData convert(androidx.window.embedding.SplitInfo splitInfo) {
        // Rejects a null splitInfo before any getter is called.
        SharedHelpers.requireParameter(splitInfo, "splitInfo");
        ActivityStackConverter primaryConverter = ListReceiver.getStackConverter(this.receiver);
        ActivityStack primaryActivityStack = splitInfo.getPrimaryActivityStack();
        SharedHelpers.requireValue(primaryActivityStack, "getPrimaryActivityStack(...)");
        // getClass() here only null-checks the converter taken from the receiver, because
        // toActivityStackInfo is called statically. The same holds for the secondary converter.
        primaryConverter.getClass();
        ActivityStackInfo primary = ActivityStackConverter.toActivityStackInfo(primaryActivityStack);
        ActivityStackConverter secondaryConverter = ListReceiver.getStackConverter(this.receiver);
        ActivityStack secondaryActivityStack = splitInfo.getSecondaryActivityStack();
        SharedHelpers.requireValue(secondaryActivityStack, "getSecondaryActivityStack(...)");
        secondaryConverter.getClass();
        ActivityStackInfo secondary = ActivityStackConverter.toActivityStackInfo(secondaryActivityStack);
        SplitAttributes splitAttributes = splitInfo.getSplitAttributes();
        SharedHelpers.requireValue(splitAttributes, "getSplitAttributes(...)");
        return new SplitInfoData(primary, secondary, ListReceiver.toSplitAttributesInfo(splitAttributes));
    }
}
