package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BT pairing helper's pending queue: the oldest pending request is moved to running and run. */
@RunWith(RobolectricTestRunner.class)
public class BtPairServiceHelperTest {
    @Test
    public void aPendingRequestIsRun() throws Exception {
        BtPairServiceHelper helper = new BtPairServiceHelper(RuntimeEnvironment.getApplication());
        CountDownLatch ran = new CountDownLatch(1);
        helper.pendingRequests.add((Runnable) ran::countDown);
        helper.runNextPending();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(1, helper.runningCount);
        assertEquals(0, helper.pendingRequests.size());
    }
}
