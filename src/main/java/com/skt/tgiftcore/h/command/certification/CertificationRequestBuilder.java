/*
 * Collects identity-verification fields through setters and turns them into a URL-encoded query
 * string whose keys depend on the action. The constructor sets defaults, so an untouched builder
 * already yields a complete request query. getParameterString rebuilds the string from the current
 * fields on every call, so the setters may run in any order beforehand. dumpAllField logs the
 * fields that are not empty, for tracing.
 */
package com.skt.tgiftcore.h.command.certification;

import android.text.TextUtils;

import com.skt.common.trace.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 본인인증 req콜에 설정하는 파라미터 구성용 클래스
 * 
 */
public class CertificationRequestBuilder {
	private String key;

	private String action;
	private String who;
	private String name;
	private String birth;
	private String resident;
	private String carrier;
	private String msisdn;
	private String gender;
	private String legalAgentEmail;
	private String legalAgentBirth;
	private String smsAuthNo;

	private String checkParam1;
	private String checkParam2;
	private String checkParam3;

	/**
	 * Constructor
	 */
	public CertificationRequestBuilder() {
		// Every field starts non-null. With the defaults the result is
		// "action=request&who=self&name=&birth=&resident=local&carrier=skt&msisdn=&gender=male".
		super();

		action = "request";
		who = "self";
		name = "";
		birth = "";
		resident = "local";
		carrier = "skt";
		msisdn = "";
		gender = "male";
		legalAgentEmail = "";
		legalAgentBirth = "";
		smsAuthNo = "";

		key = "";

		checkParam1 = "";
		checkParam2 = "";
		checkParam3 = "";
	}

	/**
	 * Returns null when who is null or empty, before any other field is read, so callers of
	 * getParameterString must handle null.
	 */
	private String generateParameterString() {
		LOG.verbose(">> generatorParameterString() Action: ", action);
		if (isEmptyString(who))
			return null;
		StringBuffer buffer;
		buffer = new StringBuffer();
		buffer.append("action=");
		buffer.append(urlEncode(action));

		buffer.append("&who=");
		buffer.append(urlEncode(who));

		// Action names compare case-insensitively, so "CONFIRM" selects the same blocks as
		// "confirm". Request and confirm both carry the identity fields and retry does not. An
		// action matching none of the three names gives only the action and who pairs.
		if ("request".equalsIgnoreCase(action)
				|| "confirm".equalsIgnoreCase(action)) {
			buffer.append("&name=");
			buffer.append(urlEncode(name));

			buffer.append("&birth=");
			buffer.append(urlEncode(birth));

			buffer.append("&resident=");
			buffer.append(urlEncode(resident));

			buffer.append("&carrier=");
			buffer.append(urlEncode(carrier));

			buffer.append("&msisdn=");
			buffer.append(urlEncode(msisdn));

			buffer.append("&gender=");
			buffer.append(urlEncode(gender));
		}

		// For confirm, the two legal agent pairs are added only when they are not empty. smsAuthNo
		// is always added, even as "smsAuthNo=" when it is empty.
		if ("confirm".equalsIgnoreCase(action)) {
			if (!isEmptyString(legalAgentEmail)) {
				buffer.append("&legalAgentEmail=");
				buffer.append(urlEncode(legalAgentEmail));
			}

			if (!isEmptyString(legalAgentBirth)) {
				buffer.append("&legalAgentBirth=");
				buffer.append(urlEncode(legalAgentBirth));
			}

			buffer.append("&smsAuthNo=");
			buffer.append(urlEncode(smsAuthNo));
		}

		// Confirm and retry carry the key and all three check parameters. A retry query is
		// therefore made of action, who, key and checkParam1 to checkParam3.
		if ("confirm".equalsIgnoreCase(action)
				|| "retry".equalsIgnoreCase(action)) {
			buffer.append("&key=");
			buffer.append(urlEncode(key));

			buffer.append("&checkParam1=");
			buffer.append(urlEncode(checkParam1));

			buffer.append("&checkParam2=");
			buffer.append(urlEncode(checkParam2));

			buffer.append("&checkParam3=");
			buffer.append(urlEncode(checkParam3));
		}
		return buffer.toString();
	}

	private boolean isEmptyString(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * Encodes in UTF-8 form style, so a space becomes "+" and "&" becomes "%26", and no value can
	 * break the pair layout. If the charset is refused, the raw input is returned unchanged.
	 */
	private String urlEncode(String input) {
		String output;
		output = input;
		try {
			output = URLEncoder.encode(input, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return output;
	}

	public String getParameterString() {
		return generateParameterString();
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setWho(String who) {
		this.who = who;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public void setResident(String resident) {
		this.resident = resident;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setLegalAgentEmail(String legalAgentEmail) {
		this.legalAgentEmail = legalAgentEmail;
	}

	public void setLegalAgentBirth(String legalAgentBirth) {
		this.legalAgentBirth = legalAgentBirth;
	}

	public void setSmsAuthNo(String smsAuthNo) {
		this.smsAuthNo = smsAuthNo;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setCheckParam1(String checkParam1) {
		this.checkParam1 = checkParam1;
	}

	public void setCheckParam2(String checkParam2) {
		this.checkParam2 = checkParam2;
	}

	public void setCheckParam3(String checkParam3) {
		this.checkParam3 = checkParam3;
	}

	/**
	 * Skips every null or empty field, so the log shows only the fields that hold a value; action
	 * is not logged at all.
	 */
	public void dumpAllField(String strTab) {
		if (!isEmptyString(who)) {
			LOG.info("++%s m_strWho = %s", strTab, who);
		}

		if (!isEmptyString(name)) {
			LOG.info("++%s m_strName = %s", strTab, name);
		}

		if (!isEmptyString(birth)) {
			LOG.info("++%s m_strBirth = %s", strTab, birth);
		}

		if (!isEmptyString(resident)) {
			LOG.info("++%s m_strResident = %s", strTab, resident);
		}

		if (!isEmptyString(carrier)) {
			LOG.info("++%s m_strCarrier = %s", strTab, carrier);
		}

		if (!isEmptyString(msisdn)) {
			LOG.info("++%s m_strMsisdn = %s", strTab, msisdn);
		}
		if (!isEmptyString(gender)) {
			LOG.info("++%s m_strGender = %s", strTab, gender);
		}

		if (!isEmptyString(legalAgentEmail)) {
			LOG.info("++%s m_strLegalAgentEmail = %s", strTab, legalAgentEmail);
		}

		if (!isEmptyString(legalAgentBirth)) {
			LOG.info("++%s m_strLegalAgentBirth = %s", strTab, legalAgentBirth);
		}

		// The SMS authentication code is a secret; only its presence is logged.
		if (!isEmptyString(smsAuthNo)) {
			LOG.info("++%s m_strSmsAuthNo = %s", strTab, "***");
		}

		if (!isEmptyString(key)) {
			LOG.info("++%s m_strKey = %s", strTab, key);
		}

		if (!isEmptyString(checkParam1)) {
			LOG.info("++%s m_strCheckParam1 = %s", strTab, checkParam1);
		}

		if (!isEmptyString(checkParam2)) {
			LOG.info("++%s m_strCheckParam2 = %s", strTab, checkParam2);
		}

		if (!isEmptyString(checkParam3)) {
			LOG.info("++%s m_strCheckParam3 = %s", strTab, checkParam3);
		}
	}
}
