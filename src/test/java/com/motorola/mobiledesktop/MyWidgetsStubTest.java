package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;

import com.motorola.mobiledesktop.XiaoTianCards.MyWidgetsService;
import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cards service's binder (IMyWidgetsInterface), bound as a card host binds it: the calls come in
 * as transactions; the host gets the service's messenger and no card for a token it never created.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWidgetsStubTest {
    @Test
    public void answersTheHostsCalls() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("com.motorola.mobiledesktop", MyWidgetsService.class.getName()));
        Service service = new ProgramStart().startService(intent, true);
        IBinder binder = service.onBind(intent);
        assertSame(binder, MyWidgetsStub.asInterface(binder).asBinder());

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.IMyWidgetsInterface");
        binder.transact(4, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        assertNotNull(new Messenger(reply.readStrongBinder()).getBinder());

        data = Parcel.obtain();
        reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.IMyWidgetsInterface");
        data.writeString("no-such-card");
        binder.transact(2, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(0, reply.readInt());
    }
}
