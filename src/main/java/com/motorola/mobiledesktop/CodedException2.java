/*
 * Checked exception that carries an integer code along with an optional message or cause. A
 * character-coding failure is always given code 1007.
 */
package com.motorola.mobiledesktop;

import java.nio.charset.CharacterCodingException;

public class CodedException2 extends Exception
{
	public final int code;

	public CodedException2(int code)
	{
		this.code = code;
	}

	public CodedException2(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public CodedException2(CharacterCodingException cause)
	{
		super(cause);
		this.code = 1007;
	}
}
