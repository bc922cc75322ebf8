/*
 * Carries an update flag, a debug-mode flag, and two version and package-name pairs as a
 * BaseCommand result: one pair named debug and one named none-debug. All six fields have setters,
 * but only the none-debug version has a getter, so the other five show only in the log dump.
 */
package com.skt.tgiftcore.model.main;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class AppUpdateInfo extends BaseCommand
{
	/**
	 * Both flags start false and the strings start empty; the dump shows these values if the
	 * setters were never called.
	 */
	private boolean m_bUpdate = false;
	private boolean m_bDebugMode = false;
	private String m_strDebugVersion = "";
	private String m_strPackageName = "";
	private String m_strNoneDebugVersion = "";
	private String m_strNonePackageName = "";

	public AppUpdateInfo(int nHttpRequest) {
		super(nHttpRequest);
	}

	@Override
	public void dumpAllField2(String strTag)
	{
		// Base fields are logged first, then the six fields here under the same tag.
		super.dumpAllField2(strTag);

		LOG.info("++%s m_bUpdate = %d", strTag, m_bUpdate);
		LOG.info("++%s m_bDebugMode = %s", strTag, m_bDebugMode);
		LOG.info("++%s m_strDebugVersion = %s", strTag, m_strDebugVersion);
		LOG.info("++%s m_strPackageName = %s", strTag, m_strPackageName);
		LOG.info("++%s m_strNoneDebugVersion = %s", strTag, m_strNoneDebugVersion);
		LOG.info("++%s m_strNonePackageName = %s", strTag, m_strNonePackageName);
	}

	public void setUpdate(boolean bUpdate) {
		this.m_bUpdate = bUpdate;
	}

	public void setDebugVersion(String strDebugVersion) {
		this.m_strDebugVersion = strDebugVersion;
	}

	public void setDebugMode(boolean bDebugMode) {
		this.m_bDebugMode = bDebugMode;
	}

	public void setPackageName(String strPackageName) {
		this.m_strPackageName = strPackageName;
	}

	public void setNoneDebugVersion(String strNoneDebugVersion) {
		this.m_strNoneDebugVersion = strNoneDebugVersion;
	}

	public String getNoneDebugVersion() {
		return this.m_strNoneDebugVersion;
	}

	public void setNonePackageName(String strNonePackageName) {
		this.m_strNonePackageName = strNonePackageName;
	}


}
