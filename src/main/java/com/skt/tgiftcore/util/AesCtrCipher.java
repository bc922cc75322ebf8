/*
 * Encrypts a UTF-8 string with AES in counter mode, using a hex key and a hex IV supplied by the
 * caller, and returns the cipher bytes hex-encoded. A new Cipher is created on every call, so
 * nothing is kept between calls.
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
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in counter mode with the key (nonce) and IV handed out by the nonce reply, both in hex. The
 * cipher text is returned in hex, as CryptoUtil writes it.
 */
public class AesCtrCipher {

	public static String encryptAesCtr(String strNonce, String strIv, String strPlainText) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		LOG.verbose(">> encryptAesCtr()");

		Cipher oCipher = Cipher.getInstance("AES/CTR/NoPadding");
		// Both hex strings are decoded by CryptoUtil.fromHex with 16 as its second argument. If
		// the decoded key has a length AES does not accept, init throws InvalidKeyException to the
		// caller.
		oCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoUtil.fromHex(strNonce, 16), "AES"), new IvParameterSpec(CryptoUtil.fromHex(strIv, 16)));

		// Counter mode without padding keeps the length: "abc" is 3 UTF-8 bytes and gives 3 cipher
		// bytes before toHex.
		return CryptoUtil.toHex(oCipher.doFinal(strPlainText.getBytes(Charset.forName("UTF-8"))));
	}
}
