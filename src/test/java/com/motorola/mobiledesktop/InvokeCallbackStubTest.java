package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.actioncore.appaction.AppActionService;
import com.motorola.mobiledesktop.start.ProgramStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The action callback binder (IInvokeCallback) of an app-action service: the action core's state
 * and result transactions reach the callback the service's caller gave.
 */
@RunWith(RobolectricTestRunner.class)
public class InvokeCallbackStubTest {
    public static class EchoActionService extends AppActionService {
        @Override
        public void handleAction(String appAction, String data, ActionCallback2 actionCallback) {
        }
    }

    @Test
    public void forwardsStateAndResult() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", EchoActionService.class.getName()));
        AppActionService service = (AppActionService) new ProgramStart().startService(intent, false);
        List<Object> heard = new ArrayList<>();
        service.actionCallback = new ActionCallback2() {
            public void onResult(InvokeResult result) { heard.add("result:" + result); }
            public void onError(InvokeException error) { heard.add("error:" + error); }
            public void onStateChanged(int newState) { heard.add(newState); }
            public IBinder asBinder() { return null; }
        };

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.actioncore.api.IInvokeCallback");
        data.writeInt(2);
        assertTrue(service.helper.transact(3, data, Parcel.obtain(), 0));
        data = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.actioncore.api.IInvokeCallback");
        data.writeInt(0);
        assertTrue(service.helper.transact(1, data, Parcel.obtain(), 0));

        assertEquals(2, heard.size());
        assertEquals(2, heard.get(0));
        assertEquals("result:null", heard.get(1));
        assertNull(service.targetPackage);
    }
}
