/*
 * Builds a message with version 3, command 0 and token "OK" that describes this phone to a peer.
 * The constructor sets every field once, filling a Device from app-wide singletons (core manager,
 * capability manager, version manager, push status) and copying the caller's service versions and
 * connection type. The class declares no accessors, so the object's state is fixed once the
 * constructor returns.
 */
package com.motorola.readyforassist.connectivity.bean;

import android.text.TextUtils;

import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.service.ServiceVersionManager;
import com.motorola.readyforassist.application.GlobalApp;

import java.util.Map;

public class OkBean {
	private int cmd;

	private Device device;

	private int ver;

	private String token;

	private int paired;

    private Map<String, Integer> serviceVersions;
    private int connType;

    private Map<String, Integer> r4ServiceVersions;

    public OkBean(String deviceId, String deviceSerial, String deviceModel, boolean isArc,
                  int scType, String phoneKey, Map<String, Integer> svcVersions, int connNetType) {
        ver = Integer.parseInt("3");
        cmd = 0;
        token = "OK";
        // paired is 1 when the caller passes isArc, otherwise 0.
        paired = isArc ? 1 : 0;
        // This serial comes from the core manager and goes in as the Device's last argument, apart
        // from the deviceSerial parameter.
        String sn = MotoDesktopCoreManager.getInstance(GlobalApp.appContext).getDeviceSerial();
        device = new Device(deviceId, deviceModel, deviceSerial,
                DeviceFeatures.getArcDeviceType(GlobalApp.appContext), null,
                ReadyForCapabilityManager.getInstance(GlobalApp.appContext).getFullCapability(), sn);
        if (!TextUtils.isEmpty(phoneKey)) {
            device.setKey(phoneKey);
        }
        // scType is used only in this test: 0 or 1 forces device type 2, and any other value keeps
        // the type chosen by the Device constructor.
        if (scType < 2) {
            device.setType(2);
        }

        device.setVerCode(9030130L);
        device.setVerName("09.0.3.013.0");

        // The sent scType is derived again from the final type. For example, a caller scType of 0
        // gives type 2, then 4 on a Quest device or 3 on any other; every other type gives 1.
        if (device.getType() == 2) {
            if (CommonUtils.isQuestDevice()){
                device.setScType(4);
            } else {
                device.setScType(3);
            }

        } else {
            device.setScType(1);
        }

        ServiceVersionManager manager = RemoteVersionHelper.versionManager;
        device.setMinVerCode(manager.minAppVersions);
        // The field and the device both take manager.supportedVersions, so the reply carries the
        // same map in both places.
        serviceVersions = manager.supportedVersions;
        device.setServiceVersions(serviceVersions);

        // Set to 1 only when a push token is already held.
        device.setCloudPush(IotStatusManager2.getInstance().hasPushToken() ? 1 : 0);

        r4ServiceVersions = svcVersions;

        connType = connNetType;
    }
}
