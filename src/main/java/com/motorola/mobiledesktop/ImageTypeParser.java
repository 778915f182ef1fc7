package com.motorola.mobiledesktop;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
	ImageType getImageType(ByteBuffer buffer) throws IOException;
	
	ImageType getImageType(InputStream input) throws IOException;
	
	int getOrientation(ByteBuffer buffer, ByteArrayPool pool) throws IOException;
	
	int getOrientation(InputStream input, ByteArrayPool pool) throws IOException;
}
