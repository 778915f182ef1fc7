/*
 * Reads an image's type and its orientation from either a ByteBuffer or an InputStream. The
 * orientation methods also take a Glide ArrayPool, and every method may throw IOException.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
	ImageType getImageType(ByteBuffer buffer) throws IOException;
	
	ImageType getImageType(InputStream input) throws IOException;
	
	int getOrientation(ByteBuffer buffer, ArrayPool pool) throws IOException;
	
	int getOrientation(InputStream input, ArrayPool pool) throws IOException;
}
