package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.IBinder;

import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.FreshSandboxRunner;
import com.motorola.mobiledesktop.start.ProgramStart;
import com.motorola.smartconnect.actioncore.beans.NextMeta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The AI cast-to-TV step (MotoAiManager.castToTv's task) with one remembered, usable TV. */
@RunWith(FreshSandboxRunner.class)
// Its own sandbox: the display repository and the core's stand-in are singletons of the sandbox.
@Config(instrumentedPackages = "com.motorola.mobiledesktop.CastToTvTaskTest")
public class CastToTvTaskTest {
    /** The core is still connecting a display that is not yet in use: the cast is refused, no second connect starts. */
    @Test
    public void aCastWhileTheCoreIsConnectingIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(app);
        NearbyDisplaysRepository repository = NearbyDisplaysRepository.getInstance();
        ProgramStart.idle();
        MotoWifiDisplay tv = new MotoWifiDisplay();
        tv.mDeviceAddress = "02:00:00:00:00:01";
        tv.mDeviceName = "Living room TV";
        tv.mIsRemembered = true;
        tv.mCanConnect = true;
        tv.mIsAvailable = true;
        ((MotoDesktopServiceStandIn) coreManager.motoDesktopManager).connectingWifiDisplay = tv;
        MotoAiManager manager = new MotoAiManager(app);
        manager.mDisplayList = Collections.singletonList(tv);
        assertNull(repository.usingDisplay);
        List<String> heard = new ArrayList<>();
        ActionCallback2 callback = new ActionCallback2() {
            public void onResult(InvokeResult result) { heard.add("result"); }
            public void onError(InvokeException error) { heard.add(error.errorString); }
            public void onStateChanged(int newState) { }
            public IBinder asBinder() { return null; }
        };
        new CastToTvTask(null, manager, null, new NextMeta(), repository, callback, "mirror", "tv", "voice",
                new Ref.IntRef(), new ObjectBox(), new ObjectBox(), null).run();
        assertEquals(Collections.singletonList("Failed: TV connecting/connected, don't connect again."), heard);
        assertNull(repository.usingDisplay);
    }
}
