package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input client token handed to the core's uinput service: it names itself IClientToken and answers nothing else. */
@RunWith(RobolectricTestRunner.class)
public class ClientTokenStubTest {
    @Test
    public void answersTheDescriptorQueryOnly() throws Exception {
        ClientTokenStub token = new ClientTokenStub();
        assertTrue(token.asBinder() == token);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        assertTrue(token.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        reply.setDataPosition(0);
        assertEquals("com.motorola.mobiledesktop.core.uinput.IClientToken", reply.readString());
        assertFalse(token.transact(1, Parcel.obtain(), Parcel.obtain(), 0));
    }
}
