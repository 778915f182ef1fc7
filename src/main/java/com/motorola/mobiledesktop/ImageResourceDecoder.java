/*
 * Adapts a Downsampler to two source types picked by kind: 0 takes a ByteBuffer, and any other
 * kind takes a ParcelFileDescriptor. handles accepts every buffer, and it accepts a descriptor
 * unless the device maker matches one of the two names checked and the file is above the size
 * limit. decode wraps the source together with the downsampler's parsers and bitmap pool, then
 * passes width, height and options to the downsampler along with its default options.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ImageResourceDecoder implements Decoder {
    public final int kind;
    public final Downsampler downsampler;

    public ImageResourceDecoder(Downsampler downsampler, int kind) {
        this.kind = kind;
        this.downsampler = downsampler;
    }

    @Override
    public final boolean handles(Object source, Options options) {
        switch (this.kind) {
            case 0:
                return true;
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) source;
                String MANUFACTURER = Build.MANUFACTURER;
                // Huawei and Honor devices only handle descriptors of up to 512 MiB
                return !"HUAWEI".equalsIgnoreCase(MANUFACTURER) && !"HONOR".equalsIgnoreCase(MANUFACTURER) || parcelFileDescriptor.getStatSize() <= 0x20000000L;
        }
    }

    @Override
    public final ElementSource decode(Object source, int width, int height, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) source;
                Downsampler downsampler = this.downsampler;
                ArrayList arrayList = downsampler.parsers;
                BitmapPool bitmapPool = downsampler.bitmapPool;
                // Each decode call builds a new wrapper around the buffer, the parser list and the
                // pool.
                return downsampler.decode(new VirtualPhoneManager(byteBuffer, arrayList, bitmapPool), width, height, options, Downsampler.DEFAULT_OPTIONS);
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) source;
                Downsampler downsampler2 = this.downsampler;
                ArrayList arrayList2 = downsampler2.parsers;
                BitmapPool bitmapPool2 = downsampler2.bitmapPool;
                // The descriptor branch works the same way as the buffer branch, using a different
                // wrapper type for the file descriptor.
                return downsampler2.decode(new WifiHelper(parcelFileDescriptor, arrayList2, bitmapPool2), width, height, options, Downsampler.DEFAULT_OPTIONS);
        }
    }
}
