/*
 * Holds what is known about one gift receiver as a command result: a code string and three flags,
 * each written by its own setter and read back by a getter or is-method. As a BaseCommand it is
 * built with an HTTP request number, and it adds its own fields to the base class's log dump.
 */
package com.skt.tgiftcore.model.gift;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class GiftReceiverInfo extends BaseCommand
{
	/**
	 * The code starts empty and every flag starts false, so readers see these defaults until the
	 * setters run.
	 */
	private String m_strGiftReceiverUACD = "";
	private boolean m_bGiftReceiverSKTMember = false;
	private boolean m_bGiftReceiverTstoreMember = false; 
	private boolean m_bGiftReceiverPause = false; 

	public GiftReceiverInfo(int nHttpRequest) {
		super(nHttpRequest);
	}

	@Override
	public void dumpAllField2(String strTag)
	{
		// Base fields are logged first, so their lines come before this class's four fields under
		// the same tag.
		super.dumpAllField2(strTag);

		LOG.info("++%s m_strGiftReceiverUACD = %s", strTag, m_strGiftReceiverUACD);
		LOG.info("++%s m_bGiftReceiverSKTMember = %d", strTag, m_bGiftReceiverSKTMember);
		LOG.info("++%s m_bGiftReceiverTstoreMember = %d", strTag, m_bGiftReceiverTstoreMember);
		LOG.info("++%s m_bGiftReceiverPause = %d", strTag, m_bGiftReceiverPause);
	}

	public void setSktMember(boolean bSKTMember) {
		this.m_bGiftReceiverSKTMember = bSKTMember;
	}

	public void setGiftReceiverUacd(String strGiftReceiverUACD) {
		this.m_strGiftReceiverUACD = strGiftReceiverUACD;
	}

	public void setTstoreMember(boolean bTstoreMember) {
		this.m_bGiftReceiverTstoreMember = bTstoreMember;
	}

	public void setPause(boolean bPause) {
		this.m_bGiftReceiverPause = bPause;
	}

	public String getGiftReceiverUacd() {
		return m_strGiftReceiverUACD;
	}

	public boolean isSktMember() {
		return m_bGiftReceiverSKTMember;	
	}

	public boolean isTstoreMember() {
		return m_bGiftReceiverTstoreMember;	
	}

	public boolean isPause() {
		return this.m_bGiftReceiverPause;
	}
}
