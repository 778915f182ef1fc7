/*
 * Decoder for animated WebP images, read from a ByteBuffer when kind is 0 or from an InputStream
 * for any other kind. handles looks up the image type with the parser list in decoder.first and
 * accepts the data only when that type is ANIMATED_WEBP. decode then builds an Android
 * ImageDecoder source and passes it, with the requested width and height, to
 * KeyHasher.decodeAnimated.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import android.graphics.ImageDecoder;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class WebpImageDecoder implements Decoder {
    public final int kind;
    public final KeyHasher decoder;

    public WebpImageDecoder(KeyHasher iotDeviceDao, int i) {
        this.kind = i;
        this.decoder = iotDeviceDao;
    }

    @Override
    public final boolean handles(Object obj, Options sortItem) throws IOException {
        int i = this.kind;
        KeyHasher iotDeviceDao = this.decoder;
        switch (i) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                return FontProviderFactory.getImageType((ArrayList) iotDeviceDao.first, byteBuffer) == ImageType.ANIMATED_WEBP;
            default:
                InputStream inputStream = (InputStream) obj;
                // The stream variant also passes decoder.second as an ArrayPool to the type check;
                // the buffer variant passes none.
                return FontProviderFactory.getImageType((ArrayList) iotDeviceDao.first, inputStream, (ArrayPool) iotDeviceDao.second) == ImageType.ANIMATED_WEBP;
        }
    }

    @Override
    public final ElementSource decode(Object obj, int i, int i2, Options sortItem) throws IOException {
        int i3 = this.kind;
        switch (i3) {
            case 0:
                ImageDecoder.Source createSource2 = ImageDecoder.createSource((ByteBuffer) obj);
                return KeyHasher.decodeAnimated(createSource2, i, i2, sortItem);
            default:
                // The stream is read completely before the source is built, so the whole encoded
                // image is held in memory as one array.
                byte[] bytes = ByteStreams.readBytes((InputStream) obj);
                return KeyHasher.decodeAnimated(ImageDecoder.createSource(bytes), i, i2, sortItem);
        }
    }
}
