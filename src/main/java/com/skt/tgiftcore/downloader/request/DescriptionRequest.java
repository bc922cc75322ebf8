/*
 * Requests a download description and checks the MAC-protected answer. parseMacData2 reads digest,
 * idx and value from the JSON body. verifyMacData decrypts value using idx as the key index and
 * compares a SHA-1 of the plaintext with the digest. Only on a match are version, downloadURL,
 * notificationURL and timeout parsed from the decrypted JSON. parseResponse maps these into a
 * ProvisionInfo, and returns an empty one whenever the body is missing or verification fails.
 */
package com.skt.tgiftcore.downloader.request;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.downloader.parser.ProvisionInfo;
import com.skt.tgiftcore.json.JsonParser;
import com.skt.tgiftcore.purchase.DownloadInfo;
import com.skt.tgiftcore.util.CryptoUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public class DescriptionRequest extends DownloadRequest {

	/**
	 * Optional; added as a type query parameter only when non-empty.
	 */
	private String type = null;
	
	public DescriptionRequest(Context context, DownloadInfo macData) {
		super(context, macData);
		requestCode  = 53248;
	}
	
	/**
	 * Decrypts the MAC value and returns its fields only if the digest matches.
	 */
	protected ContentValues verifyMacData(DownloadInfo macData) {
		String strValue = macData.getValue();
		String strIdx  = macData.getIdx();
		String strSign = macData.getSign();
	
		String strDec = null;
	
		ContentValues pszResult = new ContentValues();
	
		try {
			// idx must parse as an int; otherwise the NumberFormatException is caught below.
			strDec = CryptoUtil.decryptAes(strValue, Integer.parseInt(strIdx));
	
			// The SHA-1 is taken over the decrypted text's bytes in the platform charset and
			// compared to the digest with case-sensitive equals.
			String strShaSign = CryptoUtil.hashSha1(strDec.getBytes());
	
			if (strSign.equals(strShaSign)) {
				JsonParser.parseJson2(strDec, resultKeys, pszResult);
			}
			else {
				// Null is returned only on a digest mismatch; a caught exception returns whatever
				// values were collected before it occurred.
				pszResult = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} 
		return pszResult;
	}

	@Override
	public Object parseResponse(String body) throws JSONException {

		lastRequestCode = requestCode;
		errorCode = 0;
		errorMessage = "";

		ContentValues pszResult = parseMacData2(body);

		// The caller never gets null: with no verified values, the ProvisionInfo has no fields
		// set.
		ProvisionInfo provisionInfo		= new ProvisionInfo();
		if(pszResult != null) {
			provisionInfo	= new ProvisionInfo();
			// Mapped by resultKeys position: version to code, downloadURL to url, notificationURL
			// to message, timeout to extra.
			provisionInfo.setCode(pszResult.getAsString(resultKeys[0]));
			provisionInfo.setUrl(pszResult.getAsString(resultKeys[1]));
			provisionInfo.setMessage(pszResult.getAsString(resultKeys[2]));
			provisionInfo.setExtra(pszResult.getAsString(resultKeys[3]));
		}

		return provisionInfo;
	}

	// ----------------------------------------------------------------------------------------
	// Step02. 현재 인스턴스 변수의 값을 이용해서 구성함.
	// ----------------------------------------------------------------------------------------

	@Override
	public String getContentType() {
		LOG.verbose(">> getHeaderContentType()");
		return "application/json; charset=utf-8";
	}

	@Override
	public void appendUrlPath(StringBuilder urlPath) {
		urlPath.append("/download/description");
		// For example, this produces /download/description?contentid=C1&transactionid=T1&type=X.
		urlPath.append("?");
		urlPath.append("contentid=");
		urlPath.append(getContentId());
		urlPath.append("&");
		urlPath.append("transactionid=");
		urlPath.append(getTransactionId());
		if(!TextUtils.isEmpty(type)) {
			urlPath.append("&");
			urlPath.append("type=");
			urlPath.append(type);
		}
	}

	@Override
	public String getBody() {
		// A null body means nothing is posted.
		return null;
	}

	public void setType(String type) {
		this.type = type;	
	}

	protected ContentValues parseMacData2(String response) throws JSONException {
		if(TextUtils.isEmpty(response)) {
			LOG.info("-- parseMacData() strMac is null");
			return null;
		}

		ContentValues macInfo = new ContentValues();
		boolean isParseSucceeded = JsonParser.parseJson2(response, macKeys, macInfo);

		// A failed parse returns null, which parseResponse turns into an empty ProvisionInfo.
		if(isParseSucceeded == false || macInfo == null) {
			return null;
			
		} else {
			DownloadInfo oMacData = new DownloadInfo();
			oMacData.setSign(macInfo.getAsString(macKeys[0]));
			oMacData.setIdx(macInfo.getAsString(macKeys[1]));
			oMacData.setValue(macInfo.getAsString(macKeys[2]));
			return verifyMacData(oMacData);
		}
	}
}
