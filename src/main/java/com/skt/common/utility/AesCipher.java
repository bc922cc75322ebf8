/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, producing uppercase hex
 * text on the way out and reading hex text on the way in. The key and IV are static strings shared
 * by every instance, so a call to setKey or setIv on any instance changes what every later encrypt
 * or decrypt uses. Each call builds a fresh Cipher from the current key and IV bytes, so calls
 * hold no state between them.
 */
package com.skt.common.utility;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{
	/**
	 * Static and shared by all instances; its byte length decides the AES key size, which must be
	 * 16, 24 or 32 bytes.
	 */
	private static String key = "";
	/**
	 * Its bytes become the CBC IV, which AES requires to be exactly 16 bytes long.
	 */
	private static String iv = "";

	public void setKey(String key)
	{
		AesCipher.key = key;
	}

	public void setIv(String iv)
	{
		AesCipher.iv = iv;
	}

	/**
	 * Masking with 0xFF turns a negative byte into 0 to 255 (for example -1 becomes 255, written
	 * "FF"), and values below 16 get a leading zero, so 10 becomes "0A".
	 */
	private static String toHexString(byte[] b, int length)
	{
		StringBuffer hexString = new StringBuffer(b.length);
		for (int i = 0; i < length; i++)
		{
			long nValue = (long) b[i] & 0x000000FF;
			if (nValue < 16)
				hexString.append("0");
			hexString.append(Long.toHexString(nValue));
		}
		return hexString.toString().toUpperCase();
	}

	private static SecretKeySpec createKeySpec()
	{
		return new SecretKeySpec(key.getBytes(), "AES");
	}

	private static IvParameterSpec createIvSpec()
	{
		return new IvParameterSpec(iv.getBytes());
	}

	public String encrypt(String strPlainText)
	{

		try
		{
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			cipher.init(Cipher.ENCRYPT_MODE, createKeySpec(), createIvSpec());

			// The plaintext is encoded with the platform default charset, and decrypt rebuilds the
			// string with the same default, so both ends must share that charset.
			byte[] encrypted = cipher.doFinal(strPlainText.getBytes());

			return toHexString(encrypted, encrypted.length);
		}
		catch (Exception e)
		{
			// sneakyThrow is declared to return RuntimeException only so that this throw statement
			// compiles; it actually throws the original exception, checked or not.
			throw AesCipher.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * Each pair of hex characters becomes one byte, for example "7F" gives 127 and "FF" gives 255,
	 * which byteValue turns into -1; with an odd length the last character is ignored, because the
	 * length is halved with integer division.
	 */
	private static byte[] hexToBytes(String hex)
    {
        byte bytes[] = new byte[hex.length() / 2];
        for(int i = 0; i < bytes.length; i++)
        {
            bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return bytes;
    }

	public String decrypt(String strEncrypted) throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		try
		{
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			cipher.init(Cipher.DECRYPT_MODE, createKeySpec(), createIvSpec());
			// The hex text is parsed twice, once for the data and once for its length, and both
			// parses yield arrays of the same length.
			byte encrypted[] = cipher.doFinal(hexToBytes(strEncrypted), 0, hexToBytes(strEncrypted).length);
			return new String(encrypted);
		}
		catch (Exception e)
		{
			// The stack trace is printed and then the same exception is rethrown to the caller.
			e.printStackTrace();
			throw e;
		}
		
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The generic cast is erased at runtime, so no ClassCastException occurs and the original
		// throwable propagates unchanged.
		throw (T) thrown;
	}
}
