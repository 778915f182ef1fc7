package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.IBinder;
import android.os.Parcel;

import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;
import com.motorola.mobiledesktop.core.bean.AudioSettingItemInfo;
import com.motorola.mobiledesktop.core.stub.MotoDesktopServiceStandIn;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core's audio-setting callback: registered once with the core service, each change fanned out to the screens' listeners. */
@RunWith(RobolectricTestRunner.class)
public class AudioSettingCallbackStubTest {
    @Test
    public void audioSettingsFromTheCoreReachTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProgramStart.registerHosts(app);
        MotoDesktopCoreManager core = MotoDesktopCoreManager.getInstance(app);
        ProgramStart.idle();
        List<AudioSettingInfo> received = new ArrayList<>();
        core.addAudioSettingCallback(new IAudioSettingService() {
            @Override
            public void setAudioSettings(AudioSettingInfo info) {
                received.add(info);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        ProgramStart.idle();
        MotoDesktopServiceStandIn coreService = (MotoDesktopServiceStandIn) core.motoDesktopManager;
        assertSame(core.audioSettingChangeListener, coreService.audioSettingCallback);
        int before = received.size();

        // A change as the core service sends it over the binder.
        AudioSettingItemInfo item = new AudioSettingItemInfo(0, "Speaker", 0, 15, 7, true);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.IAudioSettingChangeCallback");
        data.writeInt(1);
        new AudioSettingInfo(item, Collections.singletonList(item)).writeToParcel(data, 0);
        data.setDataPosition(0);
        core.audioSettingChangeListener.transact(1, data, reply, 0);
        reply.readException();

        assertEquals(before + 1, received.size());
        AudioSettingInfo info = received.get(received.size() - 1);
        assertEquals(1, info.getItemInfoList().size());
        assertEquals("Speaker", info.getHeadItem().getName());
    }
}
