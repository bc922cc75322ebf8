/*
 * Holds one set of authentication values (token, user, device, service, phone number, session key,
 * nonce, timestamp, signature, auth code) plus a validity flag. It flattens them into an Android
 * Parcel so they can be passed between components or processes. writeToParcel and
 * AuthenticationDataCreator.readFromParcel work as a pair: the creator rebuilds an instance
 * through the setters, reading values in exactly the order they were written.
 */
package com.skt.tgiftcore.data.structs;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthenticationData implements Parcelable {
	
	/**
	 * Every string starts as null; Parcel.writeString and readString carry null through, so an
	 * unset field is still unset after a round trip.
	 */
	private String token = null;
	private String userId = null;
	private String deviceId = null;
	private String serviceId = null;
	private String phoneNumber = null;
	private String sessionKey = null;
	private String nonce = null;
	private String timestamp = null;
	private String signature = null;
	private String authCode = null;
	/**
	 * Only changed through setValid; parcelled as the int 1 or 0.
	 */
	private boolean valid = false;
	
	/**
	* Get token
	* @return String Token.
	*/
	public String getToken()
	{
		return token;
	}
	
	/**
	* Set token
	* @param token Token
	*/
	public void setToken(final String token)
	{
		this.token = token;
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
		
	}
	
	public String getDeviceId()
	{
		return deviceId;
	}
	
	public void setDeviceId(final String deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getServiceId() {
		return serviceId;
	}
	
	public void setServiceId(final String serviceId) {
		this.serviceId = serviceId;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public void setPhoneNumber(final String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	  
	/**
	 * Get sessionKey
	 * @return String sessionKey
	 */
	public String getSessionKey()
	{
		return sessionKey;
	}

	/**
	 * Set sessionKey
	 * @param sessionKey
	 *            sessionKey
	 */
	public void setSessionKey(String sessionKey)
	{
		this.sessionKey = sessionKey;
	}
	
	public String getAuthCode()
	{
		return authCode;
	}
	
	public void setAuthCode(String authCode)
	{
		this.authCode = authCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public boolean isValid() {
		return valid;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the wire format: any added, removed or reordered field must be
		// mirrored in readFromParcel, or every later value is read into the wrong field.
		dest.writeString(token);
		dest.writeString(userId);
		dest.writeString(deviceId);
		dest.writeString(serviceId);
		dest.writeString(phoneNumber);
		
		dest.writeString(sessionKey);
		dest.writeString(nonce);
		dest.writeString(timestamp);
		dest.writeString(signature);
		dest.writeString(authCode);
		
	    dest.writeInt(valid?1:0);
	}
	
	  /**
	   * Android finds this static field by name when unparcelling; it delegates to
	   * AuthenticationDataCreator.
	   */
	  public static final Parcelable.Creator CREATOR = new AuthenticationDataCreator();
}
