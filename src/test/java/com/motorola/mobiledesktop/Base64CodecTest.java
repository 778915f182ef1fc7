package com.motorola.mobiledesktop;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64CodecTest {
    @Test
    public void encodeStartsAtTheOffset() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals(4, new Base64Codec().encode(new byte[]{'x', 'M', 'a', 'n'}, 1, 3, out));
        assertEquals("TWFu", out.toString("US-ASCII"));
    }
}
