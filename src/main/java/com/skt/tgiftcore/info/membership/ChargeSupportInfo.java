/*
 * Carries one charge-system support flag as a command result keyed by the request command id. The
 * flag starts false, is written and read through its accessor pair, and is logged after the base
 * fields by dumpAllField2.
 */
package com.skt.tgiftcore.info.membership;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class ChargeSupportInfo extends BaseCommand {
	
	public ChargeSupportInfo(int nRequestCmdID) {
		super(nRequestCmdID);
	}
	
	@Override
	public void dumpAllField2(String strTAG) {
		super.dumpAllField2(strTAG);
		
		LOG.info("++%s m_bSupportChargeSystem = %b", strTAG, m_bSupportChargeSystem);
	}
	
	public void setSupportChargeSystem(boolean bSupportChargeSystem) {
		m_bSupportChargeSystem = bSupportChargeSystem;
	}
	
	public boolean isSupportChargeSystem() {
		return m_bSupportChargeSystem;
	}
	
	/** The m_b support charge system. */
	private boolean m_bSupportChargeSystem = false;
}
