package com.zalrilor.utils;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes, as 32 lower-case hex digits (passwords and SMS codes are sent
 * this way).
 */
public class Md5Util
{
	public static String strToMd5(String str)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest)
			{
				// Each byte gives two digits, high nibble first. The mask drops the sign, so byte
				// -1 gives "ff". str must not be null.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
