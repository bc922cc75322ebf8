package com.skt.tgiftcore.info.membership;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

/**
 * The Class DataUsage.
 *
 */
public class DataUsage extends BaseCommand {
	
	/**
	 * Instantiates a new data usage.
	 * @param nRequestCmdID request cmd id
	 */
	public DataUsage(int nRequestCmdID) {
		super(nRequestCmdID);
	}
	
	/**
	 * Sets the unlimited data.
	 * @param bUnlimitedData unlimited data
	 */
	public void setUnlimitedData(boolean bUnlimitedData) {
		// The unlimited flag and the two kilobyte amounts are set independently; nothing here
		// clears the amounts when the flag is true.
		m_bUnlimitedData = bUnlimitedData;
	}
	
	/**
	 * Sets the remaining data by kilobyte.
	 * @param dwRemainingDataByKilobyte remaining data by kilobyte
	 */
	public void setRemainingDataByKilobyte(float dwRemainingDataByKilobyte) {
		// Kilobytes are held as a float, which stores whole numbers exactly only up to 2^24 =
		// 16,777,216 KB. Above that a value such as 16,777,217 rounds to a neighbouring
		// representable number.
		m_fRemainingDataByKilobyte = dwRemainingDataByKilobyte;
	}
	
	/**
	 * Sets the total data by kilobyte.
	 * @param dwTotalDataByKilobyte total data by kilobyte
	 */
	public void setTotalDataByKilobyte(float dwTotalDataByKilobyte) {
		m_fTotalDataByKilobyte = dwTotalDataByKilobyte;
	}
	
	/**
	 * Dump all param.
	 * @param strTAG the str tag
	 */
	@Override
	public void dumpAllField2(String strTAG) {
		super.dumpAllField2(strTAG);
		
		LOG.info("++%s m_bUnlimitedData = %b", strTAG, m_bUnlimitedData);
		LOG.info("++%s m_fRemainingDataByKilobyte = %f", strTAG, m_fRemainingDataByKilobyte);
		LOG.info("++%s m_fTotalDataByKilobyte = %f", strTAG, m_fTotalDataByKilobyte);
	}
	
	public boolean isUnlimitedData() {
		return m_bUnlimitedData;
	}
	
	public float getRemainingDataByKilobyte() {
		return m_fRemainingDataByKilobyte;
	}
	
	public float getTotalDataByKilobyte() {
		return m_fTotalDataByKilobyte;
	}
	
	private boolean m_bUnlimitedData = false;
	
	private float m_fRemainingDataByKilobyte = 0.0f;
	
	private float m_fTotalDataByKilobyte = 0.0f;
}
