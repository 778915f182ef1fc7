/*
 * View model that listens for IoT device changes from a local device store and from a content
 * provider. It registers both listeners on creation and removes the same instances when cleared.
 * The static fetch merges both sources into one list keyed by device address.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import androidx.lifecycle.ViewModel;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public final class IotDeviceLandingViewModel extends ViewModel {
    public final AppViewModel2 repository = new AppViewModel2();
    /**
     * Listeners are kept in fields so onCleared can unregister exactly the instances added in the
     * constructor.
     */
    public final IotDeviceListener localDbListener = new IotDeviceListener(this, 2);
    public final ListCallbackDispatcher caProviderListener = new ListCallbackDispatcher(this, 1);

    public IotDeviceLandingViewModel() {
        IotDeviceManager.getInstance(MobileDesktopApplication.instance).addIotStateListener(this.localDbListener);
        IotProviderHelper.getInstance(MobileDesktopApplication.instance).addListener(this.caProviderListener);
    }

    /**
     * Local entries are converted to provider beans first and provider entries are put afterwards,
     * so for a shared address the provider's entry replaces the local one.
     */
    public static List fetchIotDevices() {
        List<IotDeviceBean> localDevices = IotDeviceManager.getInstance(MobileDesktopApplication.instance).getAllIotDevices();
        ArrayList providerDevices = IotProviderHelper.getInstance(MobileDesktopApplication.instance).getProviders();
        HashMap hashMap = new HashMap();
        // A null or empty local list is skipped; each local device's IoT and companion info is
        // read without null checks.
        if (localDevices != null && !localDevices.isEmpty()) {
            for (IotDeviceBean iotDeviceBean : localDevices) {
                MotoDesktopLog.debug("IotDeviceLandingViewModel", "fetchIotDevices from localdb:" + iotDeviceBean);
                IotProviderBean iotProviderBean = new IotProviderBean(iotDeviceBean.getAddress());
                iotProviderBean.setTitle(iotDeviceBean.getDeviceName());
                iotProviderBean.setModel_id(iotDeviceBean.getIotInfo().getSku());
                iotProviderBean.setPkgName(iotDeviceBean.getCompanionInfo().getPkgName());
                hashMap.put(iotDeviceBean.getAddress(), iotProviderBean);
            }
        }
        if (!providerDevices.isEmpty()) {
            for (Object item : providerDevices) {
                IotProviderBean iotProviderBean2 = (IotProviderBean) item;
                MotoDesktopLog.debug("IotDeviceLandingViewModel", "fetchIotDevices from caProvider:" + iotProviderBean2);
                hashMap.put(iotProviderBean2.getAddress(), iotProviderBean2);
            }
        }
        // The result follows HashMap iteration order, so its order is not defined by either
        // source.
        List list = (List) hashMap.values().stream().collect(Collectors.toList());
        StringUtils4.logWithValue("fetchIotDevices iotDevices:", "IotDeviceLandingViewModel", list);
        return list;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        MotoDesktopLog.debug("IotDeviceLandingViewModel", "onCleared");
        IotDeviceManager.getInstance(MobileDesktopApplication.instance).removeIotStateListener(this.localDbListener);
        IotProviderHelper.getInstance(MobileDesktopApplication.instance).removeListener(this.caProviderListener);
    }
}
