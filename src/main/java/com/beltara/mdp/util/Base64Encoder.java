/*
 * Encodes bytes as Base64 text with '=' padding. Each three bytes become one 24-bit value, which
 * is split into four 6-bit indices into ALPHABET; a one- or two-byte tail is padded, and a space
 * follows every fifteenth full group.
 */
package com.beltara.mdp.util;

public class Base64Encoder
{
	/**
	 * 转base64编码<br/>
	 * @param source 原字符数组，不可为null
	 * @return String
	 */
	public static String encode(byte[] source)
	{
		byte[] tmp = source;
		int byteArrayLength = tmp.length;
		StringBuilder sb = new StringBuilder(byteArrayLength * 3 / 2);
		int index = 0, trip = 0;
		while (index <= byteArrayLength - 3)
		{
			// The & 0xff stops negative bytes from sign-extending into the higher bits.
			trip = (((tmp[index] & 0xff) << 16) | ((tmp[index + 1] & 0xff) << 8) | (tmp[index + 2] & 0xff));
			sb.append(ALPHABET[(trip >> 18) & 0x3f])
			    .append(ALPHABET[(trip >> 12) & 0x3f])
			    .append(ALPHABET[(trip >> 6) & 0x3f])
			    .append(ALPHABET[trip & 0x3f]);
			index += 3;
			if ((index / 3) % 15 == 0)
			{
				sb.append(" "); //a space after every 60 chars
			}
		}
		// Two leftover bytes fill 16 bits, which gives three characters and one '='; e.g. five
		// bytes leave index at 3 here.
		if (index == byteArrayLength - 2)
		{
			trip = (((tmp[index] & 0xff) << 16) | ((tmp[index + 1] & 0xff) << 8));
			sb.append(ALPHABET[(trip >> 18) & 0x3f])
			    .append(ALPHABET[(trip >> 12) & 0x3f])
			    .append(ALPHABET[(trip >> 6) & 0x3f])
			    .append("=");
		}
		else
		if (index == byteArrayLength - 1)
		{
			trip = ((tmp[index] & 0xff) << 16);
			sb.append(ALPHABET[(trip >> 18) & 0x3f])
			    .append(ALPHABET[(trip >> 12) & 0x3f])
			    .append("==");
		}
		return sb.toString();
	}
	
	
	private static final char[]ALPHABET = ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toCharArray();
	
	
}
