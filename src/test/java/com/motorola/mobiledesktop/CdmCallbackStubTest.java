package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.text.TextUtils;

import com.motorola.mobiledesktop.start.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core's companion-device callback: a refused association request clears the pending request and the device's association. */
@RunWith(RobolectricTestRunner.class)
public class CdmCallbackStubTest {
    @Test
    public void aRefusedAssociationClearsThePendingRequest() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        AssociationStore.putAssociationId("pc-1", 7);
        AssociationStore.virtualDeviceIds.put("pc-1", 12);
        VdmWrapper.lastKey = "pc-1";
        VdmWrapper.initialized = true;
        VdmWrapper.lastTime = 1234L;

        // onFailure as the core writes it over the binder.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.motorola.mobiledesktop.core.ICDMCallback");
        data.writeInt(1);
        TextUtils.writeToParcel("User declined the association", data, 0);
        data.setDataPosition(0);
        assertTrue(VdmWrapper.binder.transact(3, data, reply, 0));
        reply.readException();

        assertFalse(VdmWrapper.initialized);
        assertEquals("", VdmWrapper.lastKey);
        assertEquals(0L, VdmWrapper.lastTime);
        assertFalse(AssociationStore.associations.containsKey("pc-1"));
        assertEquals(-1, AssociationStore.getVirtualDeviceId("pc-1"));
    }

    @Test
    public void aFailureWithAnotherDeviceRegisteredStillClearsThePendingRequest() throws Exception {
        ProgramStart.registerHosts(RuntimeEnvironment.getApplication());
        VdmWrapper.virtualDeviceUsers.put("pc-2", new VdmAssociationCallback(new VdmPermissionHelper()));
        VdmWrapper.lastKey = "pc-1";
        VdmWrapper.initialized = true;
        VdmWrapper.lastTime = 1234L;
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken("com.motorola.mobiledesktop.core.ICDMCallback");
            data.writeInt(1);
            TextUtils.writeToParcel("User declined the association", data, 0);
            data.setDataPosition(0);
            assertTrue(VdmWrapper.binder.transact(3, data, reply, 0));
            reply.readException();

            assertFalse(VdmWrapper.initialized);
            assertEquals("", VdmWrapper.lastKey);
            assertEquals(0L, VdmWrapper.lastTime);
        } finally {
            VdmWrapper.virtualDeviceUsers.remove("pc-2");
        }
    }
}
