/*
 * Measures elapsed wall-clock time between a start and an end, logging both through LOG. An
 * instance records its start time when constructed and logs the elapsed milliseconds through
 * showTime or finalize. The static beginTraceTime and endTraceTime pair keeps a shared Vector of
 * timers keyed by id. A begin for an id must come before its end, and each id can be active only
 * once at a time.
 */
package com.skt.common.trace;

import java.util.Date;
import java.util.Vector;

public class TC {
	private static String m_strStaticTag = "TIMECHECK";
	private static Vector m_vecTime = null;

	/**
	 * Guards showTime so the end message is logged at most once per instance, even when finalize
	 * runs after an explicit showTime.
	 */
	private boolean m_isPrint = false;
	private int m_nId = 0;
	private long m_nTime = 0;
	private String m_strMessage = "";
	private String m_strTag = "";

	public TC(String tag, String message) {
		this(tag, message, 0);
	}

	public TC(String tag, String message, int id) {
		LOG.time("[%s] START TIME CHECK : %s", tag, message);

		m_strTag = tag;
		m_strMessage = message;

		m_isPrint = false;
		m_nTime = new Date().getTime();

		m_nId = id;
	}

	public static synchronized void beginTraceTime(int id, String strMessage) {
		if (id < 0) {
			LOG.error("-- ERROR : invalid parameter (%d)", id);
			return;
		}

		if (m_vecTime != null) {
			for (int i = 0; i < m_vecTime.size(); i++) {
				TC timercheck = (TC) m_vecTime.get(i);
				if (timercheck == null) {
					LOG.error("-- ERROR : no exist id (%d)", id);
					return;
				}
				if (timercheck.compareTo(id)) {
					LOG.error("-- ERROR : alread exist id (%d)", id);
					return;
				}
			}
		} else {
			m_vecTime = new Vector();
		}

		if (strMessage.length() <= 0) {
			strMessage = "default";
		}

		TC timercheck = new TC(m_strStaticTag, strMessage, id);
		m_vecTime.add(timercheck);
	}

	private boolean compareTo(int id) {
		if (m_nId == id) {
			return true;
		}
		return false;
	}

	public static synchronized void endTraceTime(int id) {
		if (id < 0) {
			LOG.error("-- ERROR : invalid parameter (%d)", id);
			return;
		}

		if (m_vecTime != null) {
			for (int i = 0; i < m_vecTime.size(); i++) {
				TC timercheck = (TC) m_vecTime.get(i);
				if (timercheck == null) {
					LOG.error("-- ERROR : no exist id (%d)", id);
					return;
				}
				if (timercheck.compareTo(id)) {
					// Removing the timer before logging frees the id for a new beginTraceTime, and
					// the immediate return means the shifted indices are never revisited.
					m_vecTime.remove(i);
					timercheck.showTime();
					return;
				}
			}
			LOG.error("-- ERROR : no exist id (%d)", id);
		} else {
			LOG.error("-- ERROR :  m_vecTime is null");
		}
	}

	public static void setTag(String tag) {
		m_strStaticTag = tag;
	}

	@Override
	protected void finalize() throws Throwable {
		showTime();
		super.finalize();
	}

	public void showTime() {
		if (!m_isPrint) {
			long n = new Date().getTime() - m_nTime;
			LOG.time("[%s] END TIME CHECK   : %s (%l ms)",
					m_strTag, m_strMessage, n);
			m_isPrint = true;
		}
	}
}
