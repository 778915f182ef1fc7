/*
 * Reacts to IoT devices being added or removed by updating whichever owner the listener was built
 * for. Each callback switches on kind. The dashboard repository refreshes its tiles, the landing
 * view model reloads its device list, and the ecosystem helper logs and, on removal, queues
 * follow-up work on its executor. The target is stored as Object and cast on every call, so kind
 * and target must be set together.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;

import java.util.concurrent.ExecutorService;

/**
 * One listener type serves three owners, chosen by kind. Kind 0 expects a DashboardRepository,
 * kind 1 an EcosystemDeviceHelper, and any other kind an IotDeviceLandingViewModel. The target must
 * match, or the cast fails.
 */
public final class IotDeviceListener {
    /**
     * Fixed at construction, this selects the branch in both callbacks.
     */
    public final int kind;
    public final Object target;

    public IotDeviceListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void onDispose() {
    }

    private void onInitialize() {
    }

    private void onRelease() {
    }

    private void onReset() {
    }

    public final void onAdded2(IotDeviceBean iotDeviceBean) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("DashBoardTileRepository", "onAdded()");
                ((DashboardRepository) this.target).refreshTiles();
                return;
            case 1:
                // For this owner an added device is only logged and nothing else changes.
                MotoDesktopLog.debug("EcosystemDeviceHelper", "Iot onAdded:" + iotDeviceBean);
                return;
            default:
                MotoDesktopLog.debug("IotDeviceLandingViewModel", "onAdded()");
                ((IotDeviceLandingViewModel) this.target).repository.setValue(IotDeviceLandingViewModel.fetchIotDevices());
                return;
        }
    }

    public final void onRemoved2(IotDeviceBean iotDeviceBean) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("DashBoardTileRepository", "onRemoved()");
                ((DashboardRepository) this.target).refreshTiles();
                return;
            case 1:
                MotoDesktopLog.debug("EcosystemDeviceHelper", "Iot onRemoved:" + iotDeviceBean);
                // A removal is acted on only if the provider no longer holds the device. The
                // lookup uses the companion package name, or an empty string when there is no
                // companion info, together with the device address.
                if (!IotProviderHelper.getInstance(MobileDesktopApplication.instance).containsDevice(iotDeviceBean.getCompanionInfo() == null ? "" : iotDeviceBean.getCompanionInfo().getPkgName(), iotDeviceBean.getAddress())) {
                    EcosystemDeviceHelper ecosystemDeviceHelper = (EcosystemDeviceHelper) this.target;
                    ((ExecutorService) ecosystemDeviceHelper.actionMap).execute(new BulkUpdateTask(ecosystemDeviceHelper, iotDeviceBean.getAddress(), 13));
                    return;
                } else {
                    MotoDesktopLog.debug("EcosystemDeviceHelper", "Iot onRemoved, still exist in provider");
                    return;
                }
            default:
                MotoDesktopLog.debug("IotDeviceLandingViewModel", "onRemoved()");
                ((IotDeviceLandingViewModel) this.target).repository.setValue(IotDeviceLandingViewModel.fetchIotDevices());
                return;
        }
    }
}
