/*
 * Extends the base command with a key, three parameter strings and a di value, and logs all five
 * after the common fields, with di last.
 */
package com.skt.tgiftcore.h.command.certification;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;

public class KeyParamDiCommand extends BaseCommand {
	private String key;
	private String param1;
	private String param2;
	private String param3;
	private String di;

	/**
	 * The fields get their empty strings here rather than at declaration. The effect is the same,
	 * since this runs after super and before any setter can be called.
	 */
	public KeyParamDiCommand(int nCommand) {
		super(nCommand);

		key = "";
		param1 = "";
		param2 = "";
		param3 = "";
		di = "";
	}

	@Override
	public void dumpAllField2(String strTab) {
		super.dumpAllField2(strTab);

		LOG.info("++%s m_strKey = %s", strTab, key);
		LOG.info("++%s m_strParam1 = %s", strTab, param1);
		LOG.info("++%s m_strParam2 = %s", strTab, param2);
		LOG.info("++%s m_strParam3 = %s", strTab, param3);
		LOG.info("++%s m_strDI = %s", strTab, di);
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getKey() {
		return key;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getParam1() {
		return param1;
	}

	public void setDi(String di) {
		this.di = di;
	}

	public String getParam2() {
		return param2;
	}

	public String getParam3() {
		return param3;
	}

	public String getDi() {
		return di;
	}
}
