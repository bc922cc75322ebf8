/*
 * Holds one app's description as a command result: product id, package name, version code,
 * supported OS and size. Each value has its own setter, and dumpAllField2 logs them after the base
 * command's fields. Only the version code can be read back.
 */
package com.skt.tgiftcore.info.membership;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class AppInfo extends BaseCommand {
	
	/**
	 * The request command id goes straight to BaseCommand; all five fields stay empty strings or 0
	 * until their setters run.
	 */
	public AppInfo(int nRequestCmdID) {
		super(nRequestCmdID);
	}
	
	@Override
	public void dumpAllField2(String strTAG) {
		// Base fields are logged first, under the same tag.
		super.dumpAllField2(strTAG);
		
		LOG.info("++%s productId = %s", strTAG, m_strProductId);
		LOG.info("++%s packageName = %s", strTAG, m_strPackageName);
		LOG.info("++%s versionCode = %d", strTAG, m_nVersionCode);
		LOG.info("++%s supportedOs = %s", strTAG, m_strSupportedOs);
		LOG.info("++%s size = %d", strTAG, m_nSize);
	}
	
	public void setPackageName(String strPackageName) {
		m_strPackageName = strPackageName;	
	}
	
	public void setVersionCode(int nVersionCode) {
		m_nVersionCode = nVersionCode;	
	}

	public int getVersionCode() {
		return m_nVersionCode;
	}
	
	public void setProductId(String strProductId) {
		m_strProductId = strProductId;	
	}
	
	public void setSize(int nSize) {
		m_nSize = nSize;	
	}
	
	public void setSupportedOs(String strSupportedOs) {
		m_strSupportedOs = strSupportedOs;	
	}


	/** The product id */
	private String m_strProductId = "";

	/** The m_str package name */
	private String m_strPackageName = "";

	/** The m_n version code */
	private int m_nVersionCode = 0;

	/** The supported os */
	private String m_strSupportedOs = "";
	
	/** The m_n size   */
	private int m_nSize = 0;
	
}
