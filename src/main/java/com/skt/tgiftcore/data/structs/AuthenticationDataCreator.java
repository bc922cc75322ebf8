/*
 * Rebuilds AuthenticationData objects and arrays from a Parcel for the Android Parcelable
 * mechanism.
 */
package com.skt.tgiftcore.data.structs;

import android.os.Parcel;
import android.os.Parcelable;

class AuthenticationDataCreator implements Parcelable.Creator<AuthenticationData> {
	@Override
	public AuthenticationData createFromParcel(Parcel in)
	{
		return readFromParcel(in);
	}

	@Override
	public AuthenticationData[] newArray(int size)
	{
		return createArray(size);
	}

	public AuthenticationData readFromParcel(Parcel in)
	{
		// Starts from a fresh instance and fills it through the setters, reading strings in the
		// same order writeToParcel wrote them.
		AuthenticationData authData = new AuthenticationData();	
		authData.setToken(in.readString());
		authData.setUserId(in.readString());
		authData.setDeviceId(in.readString());		
		authData.setServiceId(in.readString());		
		authData.setPhoneNumber(in.readString());
		authData.setSessionKey(in.readString());
		authData.setNonce(in.readString());
		authData.setTimestamp(in.readString());
		authData.setSignature(in.readString());
		authData.setAuthCode(in.readString());
		// Any non-zero int reads as true, matching the 1 written for a valid object.
		authData.setValid(in.readInt() != 0 ? true: false);
		return authData;
	}

	public AuthenticationData[] createArray(int size)
	{
		return new AuthenticationData[size];
	}

}
