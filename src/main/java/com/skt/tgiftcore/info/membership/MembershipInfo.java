package com.skt.tgiftcore.info.membership;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

/**
 * The Class MembershipInfo.
 *
 */
public class MembershipInfo extends BaseCommand {
	
	/**
	 * Instantiates a new membership info.
	 * @param nRequestCmdID request cmd id
	 */
	public MembershipInfo(int nRequestCmdID) {
		// Points start at -1 and join month at 0, so -1 marks points that were never set; both
		// flags start false.
		super(nRequestCmdID);
	}
	
	/**
	 * Dump all param.
	 * @param strTAG the str tag
	 */
	@Override
	public void dumpAllField2(String strTAG) {
		super.dumpAllField2(strTAG);
		
		LOG.info("++%s m_nJoinMonth = %d", strTAG, m_nJoinMonth);
		LOG.info("++%s m_bSupportChargeSystem = %b", strTAG, m_bSupportChargeSystem);
		LOG.info("++%s m_bSupportPrevChargeSystem = %b", strTAG, m_bSupportPrevChargeSystem);
		LOG.info("++%s m_nTotalPoint = %d", strTAG, m_nTotalPoint);
		LOG.info("++%s m_nRemainingPoint = %d", strTAG, m_nRemainingPoint);
	}
	
	/**
	 * Sets the support charge system.
	 * @param bSupportChargeSystem support charge system
	 */
	public void setSupportChargeSystem(boolean bSupportChargeSystem) {
		m_bSupportChargeSystem = bSupportChargeSystem;
	}
	
	/**
	 * Sets the support prev charge system.
	 * @param bSupportPrevChargeSystem support prev charge system
	 */
	public void setSupportPrevChargeSystem(boolean bSupportPrevChargeSystem) {
		// The previous-system flag is independent of m_bSupportChargeSystem; both may be true at
		// once.
		m_bSupportPrevChargeSystem = bSupportPrevChargeSystem;
	}
	
	/**
	 * Sets the join month.
	 * @param nJoinMonth join month
	 */
	public void setJoinMonth(int nJoinMonth) {
		m_nJoinMonth = nJoinMonth;
	}
	
	/**
	 * Sets the total point.
	 * @param nTotalPoint total point
	 */
	public void setTotalPoint(int nTotalPoint) {
		m_nTotalPoint = nTotalPoint;
	}
	
	/**
	 * Gets the join month.
	 *
	 * @return join month
	 */
	public int getJoinMonth() {
		return m_nJoinMonth;
	}
	
	/**
	 * Sets the remaining point.
	 * @param nRemainingPoint remaining point
	 */
	public void setRemainingPoint(int nRemainingPoint) {
		// No relation to the total is enforced: remaining may exceed total, or stay -1 while the
		// total is set.
		m_nRemainingPoint = nRemainingPoint;
	}
	
	/**
	 * Checks if is support charge system.
	 *
	 * @return true, if is support charge system
	 */
	public boolean isSupportChargeSystem() {
		return m_bSupportChargeSystem;
	}
	
	/**
	 * Checks if is support prev charge system.
	 *
	 * @return true, if is support prev charge system
	 */
	public boolean isSupportPrevChargeSystem() {
		return m_bSupportPrevChargeSystem;
	}
	
	/**
	 * Gets the total point.
	 *
	 * @return total point
	 */
	public int getTotalPoint() {
		return m_nTotalPoint;
	}
	
	/**
	 * Gets the remaining point.
	 *
	 * @return remaining point
	 */
	public int getRemainingPoint() {
		return m_nRemainingPoint;
	}
	
	/** The join month. */
	private int m_nJoinMonth = 0;
	
	/** The support charge system. */
	private boolean m_bSupportChargeSystem = false;
	
	/** The support prev charge system. */
	private boolean m_bSupportPrevChargeSystem = false;
	
	/** The total point. */
	private int m_nTotalPoint = -1;
	
	/** The remaining point. */
	private int m_nRemainingPoint = -1;
}
