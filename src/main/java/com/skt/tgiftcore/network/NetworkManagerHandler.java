/*
 * Worker-thread Handler for InterfaceNetworkManager that dispatches on the message's what. A value
 * of 0 removes the queued requests of the listener in obj and then resets removeLastIndex to -1.
 * Any other value starts the next queued protocol. After either branch, runningRunnable is
 * cleared.
 */
package com.skt.tgiftcore.network;

import android.os.Handler;
import android.os.Message;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;

class NetworkManagerHandler extends Handler {

	final InterfaceNetworkManager manager;

	NetworkManagerHandler(InterfaceNetworkManager paramInterfaceNetworkManager)
    {
      this.manager = paramInterfaceNetworkManager;
    }
	@Override
	public synchronized void handleMessage(Message paramMessage)
	{
		LOG.verbose(">> handleMessage()");

		// Message 0 is a cancel request carrying the listener; any other is a queued protocol
		if (paramMessage.what == 0) {
			LOG.info("++ m_nRemoveLastIndex = %d", new Object[] { Integer.valueOf(this.manager.removeLastIndex) });
			this.manager.removeAllRequest((DataChangeListener)paramMessage.obj);
			// Resetting lets the next cancel compute a fresh boundary from the queue size at that
			// time.
			this.manager.removeLastIndex = -1;
		} else {
			this.manager.requestNetworkData();
		}

		this.manager.runningRunnable = null;

		try
		{
			LOG.info("++ sleep thread : %s", new Object[] { Thread.currentThread().getName() });
			Thread.sleep(1L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
