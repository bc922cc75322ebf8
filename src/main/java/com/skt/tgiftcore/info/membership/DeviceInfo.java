package com.skt.tgiftcore.info.membership;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

/**
 * The Class DeviceInfo.
 *
 */
public class DeviceInfo extends BaseCommand {
	
	/**
	 * Instantiates a new device info.
	 * @param nRequestCmdID request cmd id
	 */
	public DeviceInfo(int nRequestCmdID) {
		// The device code starts as "" and m_nOdmCls as -1, so -1 means setOdmCls was never
		// called.
		super(nRequestCmdID);
	}
	
	/**
	 * Dump all param.
	 * @param strTAG the str tag
	 */
	@Override
	public void dumpAllField2(String strTAG) {
		super.dumpAllField2(strTAG);
		
		LOG.info("++%s m_strDeviceCode = %s", strTAG, m_strDeviceCode);
		LOG.info("++%s m_nOdmCls = %d", strTAG, m_nOdmCls);
	}
	
	/**
	 * Sets the device code.
	 * @param strDeviceCode device code
	 */
	public void setDeviceCode(String strDeviceCode) {
		m_strDeviceCode = strDeviceCode;
	}
	
	/**
	 * Sets the odm cls.
	 * @param nOdmCls odm cls
	 */
	public void setOdmCls(int nOdmCls) {
		// Stored as given, with no range check.
		m_nOdmCls = nOdmCls;
	}
	
	/**
	 * Gets the device code.
	 *
	 * @return device code
	 */
	public String getDeviceCode() {
		return m_strDeviceCode;
	}
	
	/**
	 * Gets the odm cls.
	 *
	 * @return odm cls
	 */
	public int getOdmCls() {
		return m_nOdmCls;
	}
	

	private String m_strDeviceCode = "";
	
	/** The odm cls. */
	private int m_nOdmCls = -1;
};
