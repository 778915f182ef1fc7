package com.emc.ecs.nfsclient.rpc;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * CharsetUtil
 * 
 * This class provides function that can identify the character set.
 *
 */
public class CharsetUtil {
	/**
	 * Order matters: every detectCharset overload returns the first charset that fits, so plain
	 * ASCII input is reported as UTF-8.
	 */
	static String[] charsetsToCheck = new String[]{"UTF-8","GBK","US-ASCII", "ISO-8859-1", "UTF-16BE", "UTF-16LE", "UTF-16"};

	/**
	 * Change the given string from the character set to UTF-8 character set.
	 * 
	 * @param name The string to change.
	 * @param charsetName The character set of name.
	 */
	private static void changeToUTF8(String name, String charsetName) {
		if (!charsetName.isEmpty() && !"UTF-8".equals(charsetName)){
            try {
                byte[] us = new String(name.getBytes(), charsetName)
                                    .getBytes("UTF-8");
                new String(us, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
	}

	/**
	 * Identify the given string character set: UTF-8 GBK US-ASCII ISO-8859-1 UTF-16BE UTF-16LE UTF-16.
	 * 
	 * @param str The string to identify.
	 * @return Charset name.
	 */
	public static String detectCharset(String str) {
		String result = "";
		for (String charsetName : charsetsToCheck) {
			try {
				byte[] bs = str.getBytes(charsetName);
				String tmp = new String(bs, charsetName);
				// Characters the charset cannot encode are replaced, so only a lossless round trip
				// matches.
				if (tmp.equals(str)) return charsetName;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// An empty string means no listed charset round-trips the string.
		return result;
	}

	/**
	 * Change the given bytes from the character set to UTF-8 character set.
	 * 
	 * @param name The bytes to change.
	 * @param charsetName The character set of name.
	 */
	private static void changeToUTF8(byte[] name, String charsetName) {
		if (!charsetName.isEmpty() && !"UTF-8".equals(charsetName)){
            try {
                byte[] us = new String(name, charsetName)
                                    .getBytes("UTF-8");
                new String(us, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
	}

	/**
	 * Identify the given file character set
	 * 
	 * @param file The file to identify.
	 * @return Charset.
	 */
	public static Charset detectCharset(File file) {
		Charset ret = null;
		for (String charset : charsetsToCheck) {
			ret = detectCharset(file, Charset.forName(charset));
			if (null != ret) {
				break;
			}
		}
		return ret;
	}

    /**
	 * Identify the given file character set
	 * 
	 * @param f The file to identify.
	 * @param charset The character set e.g."GBK".
	 * @return Charset.
	 */
	private static Charset detectCharset(File f, Charset charset) {
		// Each candidate charset reopens and rereads the whole file.
		try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(f))) {
			CharsetDecoder decoder = charset.newDecoder();
			decoder.reset();
			byte[] buffer = new byte[1024];
			boolean identified = true;
			// The whole file is read in 1024-byte chunks and decoded at once. An empty file decodes
			// without error, so it is reported as UTF-8.
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			int read;
			while ((read = input.read(buffer, 0, 1024)) != -1) {
				content.write(buffer, 0, read);
			}
			identified = identify(content.toByteArray(), decoder);
			input.close();
			if(identified){
				return charset;
			} else {
				return null;
			}
		} catch (Exception e) {
			// Any read or decode error counts as a mismatch, so the caller moves on to the next
			// charset.
			return null;
		}
	}

    /**
	 * Identify the given bytes character set
	 * 
	 * @param bytes The bytes to identify.
	 * @return Charset.
	 */
	public static Charset detectCharset(byte[] bytes) {
		Charset ret = null;
		for (String charset : charsetsToCheck) {
			ret = detectCharset(bytes, Charset.forName(charset));
			if (null != ret) {
				break;
			}
		}
		// ISO-8859-1 maps every byte value, so bytes rejected by the earlier charsets are reported
		// as ISO-8859-1.
		return ret;
	}

    /**
	 * Identify the given bytes character set
	 * 
	 * @param bytes The bytes to identify.
	 * @param charset The character set e.g."UTF-8".
	 * @return Charset.
	 */
	private static Charset detectCharset(byte[] bytes, Charset charset) {
		try {
			CharsetDecoder decoder = charset.newDecoder();
			decoder.reset();
			if(identify(bytes, decoder)){
				return charset;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

    /**
	 * Identify the given bytes are valid for the given character set 
	 * 
	 * @param bytes The bytes to identify.
	 * @param decoder The decoder of the character set.
	 * @return boolean.
	 */
	private static boolean identify(byte[] bytes, CharsetDecoder decoder) {
		try {
			// A new decoder reports malformed or unmappable input by throwing, not by
			// substituting.
			decoder.decode(ByteBuffer.wrap(bytes));
		} catch (CharacterCodingException e) {
			return false;
		}
		return true;
	}
	
}
