package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The GATT request callback binder (IGattRequestCallback) as the BLE service answers a two-packet
 * send: one result transaction per packet; the send is reported once, failed when a packet failed.
 */
@RunWith(RobolectricTestRunner.class)
public class GattRequestCallbackStubTest {
    private static void answer(GattRequestCallbackStub callback, int result) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.bleservice.IGattRequestCallback");
        data.writeInt(result);
        assertTrue(callback.transact(1, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
    }

    @Test
    public void reportsABatchOnceItsPacketsAreIn() throws Exception {
        List<String> reported = new ArrayList<>();
        SendCallback sent = (code, success) -> reported.add(code + ":" + success);
        GattBatchCallback ok = new GattBatchCallback(null, Arrays.asList("p1", "p2"), false, null, sent);
        answer(ok, 0);
        assertEquals(0, reported.size());
        answer(ok, 0);
        GattBatchCallback failed = new GattBatchCallback(null, Arrays.asList("p1", "p2"), false, null, sent);
        answer(failed, 0);
        answer(failed, 133);
        assertEquals(Arrays.asList("1:true", "1:false"), reported);
    }
}
