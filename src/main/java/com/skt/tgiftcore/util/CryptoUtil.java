/*
 * Decrypts hex-encoded text with AES-CBC, using a key chosen by index from the keys table, hashes
 * bytes with SHA-1 into a hex string, and supplies the hex conversions both need. decryptAes calls
 * getAesKey, which bounds-checks the index and turns that table entry into key bytes with fromHex;
 * decryptAes then decodes the ciphertext with fromHex as well. hashSha1 renders its digest with
 * toHex. The class holds no state beyond the constant key table.
 */
package com.skt.tgiftcore.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	/**
	 * getAesKey reads each entry as a radix-16 string, so it must have even length. Its decoded
	 * byte length sets the AES key size, which Cipher.init rejects unless it is 16, 24 or 32
	 * bytes.
	 */
	public static final String[] keys = {
		"YOUR_AES_KEY_HEX_01",
		"YOUR_AES_KEY_HEX_02",
		"YOUR_AES_KEY_HEX_03",
		"YOUR_AES_KEY_HEX_04",
		"YOUR_AES_KEY_HEX_05",
		"YOUR_AES_KEY_HEX_06",
		"YOUR_AES_KEY_HEX_07",
		"YOUR_AES_KEY_HEX_08",
		"YOUR_AES_KEY_HEX_09",
		"YOUR_AES_KEY_HEX_10",
		"YOUR_AES_KEY_HEX_11",
		"YOUR_AES_KEY_HEX_12",
		"YOUR_AES_KEY_HEX_13",
		"YOUR_AES_KEY_HEX_14",
		"YOUR_AES_KEY_HEX_15",
		"YOUR_AES_KEY_HEX_16",
		"YOUR_AES_KEY_HEX_17",
		"YOUR_AES_KEY_HEX_18",
		"YOUR_AES_KEY_HEX_19",
		"YOUR_AES_KEY_HEX_20",
	};
	
	public static String decryptAes(final String strHexTextData, final int nKeyIdx) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] bi = fromHex("bddeb65dbd30657016cd2546105b4409", 16);
		// The key is looked up during init, so an out-of-range index surfaces as
		// InvalidAlgorithmParameterException before any data is touched.
		c.init(Cipher.DECRYPT_MODE, getAesKey(nKeyIdx), new IvParameterSpec(bi));
		
		// The input must be even-length hex. doFinal throws IllegalBlockSizeException or
		// BadPaddingException when the decoded bytes are not a correctly padded block multiple.
		byte decryptedBytes[] = c.doFinal(fromHex(strHexTextData, 16));
		
		// The decrypted bytes are decoded with the platform default charset.
		return new String(decryptedBytes);
	}
	
	/**
	 * A SHA-1 digest is always 20 bytes, so the result is always 40 lowercase hex characters.
	 */
	public static String hashSha1(byte byPlainBytes[]) throws NoSuchAlgorithmException {
		MessageDigest oMessageDigester = MessageDigest.getInstance("SHA-1");
	
		byte[] byHashBytes = oMessageDigester.digest(byPlainBytes);
		
		return CryptoUtil.toHex(byHashBytes);
	}
	
	static SecretKeySpec getAesKey(int nIdx) throws InvalidAlgorithmParameterException {
		if (nIdx < 0 || nIdx >= keys.length) {
			throw new InvalidAlgorithmParameterException("idx is invalid value");
		}
		
		byte[] bi = fromHex(keys[nIdx], 16);
		return new SecretKeySpec(bi, "AES");
	}
	
	public static String toHex(byte buf[]) {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			// Masking before the shift discards the sign extension of negative bytes. For example,
			// 0xAB gives h=10 and l=11, appended as "ab", and a zero nibble still yields one
			// character, so every byte becomes exactly two.
			int h = (buf[i] & 0xF0) >> 4;
			int l = buf[i] & 0x0F;
		
			ret.append(Integer.toString(h, 16));
			ret.append(Integer.toString(l, 16));
		}
		return ret.toString();
	}
	
	public static byte[] fromHex(String s, int radix) {
		if (radix != 16 && radix != 10 && radix != 8)
			throw new IllegalArgumentException("For input radix: \"" + radix + "\"");

		// Hex uses two characters per byte, and decimal and octal use three. In radix 16 an odd
		// length such as "abc" throws.
		int charLen = (radix == 16) ? 2 : 3;
		int len = s.length();

		if (len % charLen == 1)
			throw new IllegalArgumentException("For input string: \"" + s + "\"");

		len = len / charLen;

		byte[] out = new byte[len];

		for (int i = 0; i < len; i++) {
			// Parsing to a short and narrowing lets values above 127 wrap, so "ff" parses to 255
			// and is stored as byte -1.
			out[i] = (byte) Short.parseShort(s.substring(i * charLen, i * charLen + charLen), radix);
		}
		return out;
	}
	
	
}
