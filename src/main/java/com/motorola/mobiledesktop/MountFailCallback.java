package com.motorola.mobiledesktop;

import com.motorola.readyfor.view.NoticeMountFailView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The mount-fail notice card's listener in DocumentRegistry.callbacks. ShareHubObserver calls it
 * with a device id and its new NFS status whenever a status changes; the card then picks its
 * target again. updateTarget reads the registry and the device list, so it runs on the card's own
 * executor, and it posts the view update to the main thread itself.
 */
public final class MountFailCallback implements Function2 {
    public final NoticeMountFailView view;

    public MountFailCallback(NoticeMountFailView view) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object deviceId, Object status) {
        NoticeMountFailView card = this.view;
        card.executor.execute(card::updateTarget);
        return Unit.INSTANCE;
    }
}
