/*
 * Encrypts a UTF-8 string with AES in counter mode, taking the key from CryptoUtil.getAesKey by
 * index and using a constant IV, and returns the result hex-encoded.
 */
package com.skt.tgiftcore.util;

import com.skt.common.trace.LOG;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * AES in counter mode with a key of the CryptoUtil key table and its fixed IV. The cipher text is
 * returned in hex.
 */
public class AesCtrKeyIndexCipher {

	public static String encryptWithKeyIndex(String strPlainText, int nKeyIdx) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		LOG.verbose(">> encryptWithKeyIndex( nKeyIdx = %d )", nKeyIdx);

		Cipher oCipher = Cipher.getInstance("AES/CTR/NoPadding");
		// The IV is the same on every call, so the same text and the same index always give the
		// same output.
		oCipher.init(Cipher.ENCRYPT_MODE, CryptoUtil.getAesKey(nKeyIdx), new IvParameterSpec(CryptoUtil.fromHex("bdecd033536f1129632a7dda3b438071", 16)));

		// No padding is added, so the cipher text has as many bytes as the UTF-8 input; for
		// example, 5 bytes in gives 5 bytes out before toHex.
		return CryptoUtil.toHex(oCipher.doFinal(strPlainText.getBytes(Charset.forName("UTF-8"))));
	}
}
