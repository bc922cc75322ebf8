/*
 * A looper thread that runs protocol requests one at a time. Callers on other threads call
 * requestInterfaceData, which appends a runnable to waitingRunnables and sends one message whose
 * what is the command id. On this thread, NetworkManagerHandler then calls requestNetworkData,
 * which pops the queue head and hands its protocol to NetworkDataGetter. The getter answers
 * through onProtocolResponse, which passes the bytes, the error code, runningRunnable and
 * receiveHandler to the ResponseHandler. cancelAllRequest flags the running protocol and sends a
 * front-of-queue message 0, which removes that listener's queued requests on this thread.
 */
package com.skt.tgiftcore.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.callback.ProtocolResponseListener;
import com.skt.tgiftcore.callback.ResponseHandler;
import com.skt.tgiftcore.protocol.Protocol;
import com.skt.tgiftcore.task.ResultDeliveryRunnable;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.util.Vector;

public class InterfaceNetworkManager extends Thread
	implements ProtocolResponseListener {
	
	/**
	 * Runnable whose protocol was last handed to the network getter. requestNetworkData sets it,
	 * the handler clears it after every message, and onProtocolResponse and cancelAllRequest read
	 * it.
	 */
	ResultDeliveryRunnable runningRunnable;
	/**
	 * Created in run() on this thread and null until then; requestInterfaceData and
	 * cancelAllRequest poll every 200 ms until it exists.
	 */
	private Handler workerHandler;
	final private int commandId;
	private Handler receiveHandler;
	/**
	 * FIFO of pending ResultDeliveryRunnables. Messages carry no runnable, so every protocol
	 * message simply takes whatever is at index 0.
	 */
	private Vector waitingRunnables;
	private NetworkDataGetter networkDataGetter;
	private ResponseHandler responseListener;
	/**
	 * Index of the last queue entry present when a cancel was requested, or -1 when none is
	 * pending. It limits removal to entries queued before the cancel: with 3 waiting, the cancel
	 * stores 2 and removal scans indices 0 to 2, so a request added afterwards survives.
	 */
	int removeLastIndex;
	private static InterfaceNetworkManager instance;
	
	
	static {
		instance = null;
	}
	public InterfaceNetworkManager(Handler paramHandler, ResponseHandler paramINetworkResponseListener, Context paramContext)
	{
		this.commandId = 0;
		this.receiveHandler = null;
		this.workerHandler = null;
		this.runningRunnable = null;
		this.waitingRunnables = null;
		this.networkDataGetter = null;
		this.responseListener = null;
		this.removeLastIndex = -1;
		LOG.verbose(">> InterfaceNetworkManager()");
		this.networkDataGetter = new NetworkDataGetter(this, paramContext);
		this.receiveHandler = paramHandler;
		this.responseListener = paramINetworkResponseListener;
		this.waitingRunnables = new Vector();
	}
	/**
	 * Runs on the worker thread for each non-zero message. It only starts the network call when
	 * the head exists, has a protocol, a getter is present and the protocol is not flagged
	 * cancelled.
	 */
	final void requestNetworkData()
	{
		LOG.verbose(">> requestNetworkData()");
		if ((this.waitingRunnables == null) || (this.waitingRunnables.size() <= 0)) {
			LOG.info("-- return( m_vecWaitingRunnerble is null )");
			return;
		}
		if (this.waitingRunnables.elementAt(0) == null) {
			LOG.info("-- return( m_vecWaitingRunnerble.elementAt(0) is null )");
			return;
		}

		this.runningRunnable = ((ResultDeliveryRunnable)this.waitingRunnables.elementAt(0));
		// The entry is dequeued before the checks below, so a runnable with a null or cancelled
		// protocol is dropped rather than retried.
		this.waitingRunnables.remove(0);
		Protocol oRequestProtocol = this.runningRunnable.getProtocol();
		if (oRequestProtocol == null) {
			LOG.info("-- return( oRequestProtocol is null )");
			return;
		}

		if (this.networkDataGetter == null) {
			LOG.error("-- return( m_oNetworkDataGetter is null )");
			return;
		}

		// isReady() true is the cancel flag that cancelAllRequest sets with setReady(true).
		if (oRequestProtocol.isReady()) {
			LOG.info("-- return( this protocol was requested to cancel )");
			return;
		}
		this.networkDataGetter.runNetwork2(oRequestProtocol);
	}
	/**
	 * Linear scan for a waiting runnable with the same command id, skipping null entries and null
	 * protocols. The running runnable is not checked, so a command that is currently executing can
	 * be queued again.
	 */
	private synchronized boolean isExistProtocol(int paramInt)
	{
		LOG.verbose(">> isExistProtocol( nRequestCommandID = %s )", new Object[] { ProtocolUtils.getProtocolName(paramInt) });

		if ((this.waitingRunnables == null) || ((this.waitingRunnables != null) && (this.waitingRunnables.size() <= 0))) {
			LOG.info("-- return( false, m_vecWaitingRunnerble is null )");
			return false;
		}

		for (int i = 0; i < this.waitingRunnables.size(); i++)
		{
			if (this.waitingRunnables.elementAt(i) == null) {
				LOG.info("-- continue( m_vecWaitingRunnerble[%d] is null )", new Object[] { Integer.valueOf(i) });
			} else
			{
				if ((this.waitingRunnables != null) && (this.waitingRunnables.size() <= i)) {
					LOG.info("-- return( false, m_vecWaitingRunnerble is null )");
					return false;
				}
				Protocol oProtocol = ((ResultDeliveryRunnable)this.waitingRunnables.elementAt(i)).getProtocol();
				if (oProtocol == null) {
					LOG.info("-- continue( oProtocol[%d] is null )", new Object[] { Integer.valueOf(i) });
				} else
				{
					int nCommand = oProtocol.getRequestCommandId();
					LOG.info("++ m_vecWaitingRunnerble[%d]'s command is %s", new Object[] { Integer.valueOf(i), ProtocolUtils.getProtocolName(nCommand) });
					if (paramInt == nCommand) {
						LOG.info("-- break( this protocol is exist, already. )");
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Runs on the worker thread for message 0, in two passes. The first collects entries in
	 * indices 0 to removeLastIndex whose listener equals the given one, keeping session protocols
	 * and entries with a null or different listener. The second removes each collected entry and
	 * the pending messages with its command id. Collecting first keeps indices stable while
	 * scanning.
	 */
	final void removeAllRequest(DataChangeListener oDataChangeListener)
	{
		LOG.verbose(">> removeAllRequest( oDataChangeListener = %s )", new Object[] { oDataChangeListener });

		if (this.workerHandler == null) {
			LOG.error("-- return( m_oNetworkManagerThreadHandler is null )");
			return;
		}
		if ((this.waitingRunnables == null) || ((this.waitingRunnables != null) && (this.waitingRunnables.size() <= 0))) {
			LOG.info("-- return( m_vecWaitingRunnerble is null )");
			return;
		}

		// With removeLastIndex at -1 the scan below runs zero times. If the queue has shrunk so
		// that removeLastIndex is past its end (for example 2 with only 2 entries left), nothing
		// is removed and only the log below runs.
		if (this.removeLastIndex <= this.waitingRunnables.size() - 1)
		{
			Vector vecDeleteRunnerble = new Vector();

			for (int i = 0; i < this.removeLastIndex + 1; i++)
			{
				if (this.waitingRunnables.elementAt(i) == null) {
					LOG.info("-- continue( m_vecWaitingRunnerble[%d] is null )", new Object[] { Integer.valueOf(i) });
				} else {
					Protocol oProtocol = ((ResultDeliveryRunnable)this.waitingRunnables.elementAt(i)).getProtocol();
					if (oProtocol == null) {
						LOG.info("-- continue( oProtocol[%d] is null )", new Object[] { Integer.valueOf(i) });
					} else
					{
						int nCommand = oProtocol.getRequestCommandId();
						LOG.info("++ m_vecWaitingRunnerble[%d]'s command is %s", new Object[] { Integer.valueOf(i), ProtocolUtils.getProtocolName(nCommand) });
						if (ProtocolUtils.isSessionProtocol(nCommand)) {
							LOG.info("++ it fail to remove a request. it's a global protocol : %s", new Object[] { ProtocolUtils.getProtocolName(nCommand) });
						} else {
							if ((oProtocol.getListener() == null) || (!oProtocol.getListener().equals(oDataChangeListener))) {
								LOG.info("++ it fail to remove a request. different listener : %s", new Object[] { oProtocol.getListener() });
								continue;
							}
							if (this.waitingRunnables != null)
							{
								if (this.waitingRunnables.size() <= 0) continue; if (this.waitingRunnables.size() <= i) {
									continue;
								}
								vecDeleteRunnerble.add((ResultDeliveryRunnable)this.waitingRunnables.elementAt(i));
							}
						}
					}
				}
			}

			if ((vecDeleteRunnerble != null) && (vecDeleteRunnerble.size() > 0))
			{
				for (int i = 0; i < vecDeleteRunnerble.size(); i++)
				{
					if (vecDeleteRunnerble.elementAt(i) == null) {
						LOG.info("-- continue( vecDeleteRunnerble[%d] is null )", new Object[] { Integer.valueOf(i) });
					} else {
						Protocol oProtocol = ((ResultDeliveryRunnable)vecDeleteRunnerble.elementAt(i)).getProtocol();
						if (oProtocol == null) {
							LOG.info("-- continue( oProtocol[%d] is null )", new Object[] { Integer.valueOf(i) });
						} else
						{
							int nCommand = oProtocol.getRequestCommandId();

							// Each waiting entry was enqueued together with a message of its
							// command id, so removing both keeps the pending message count matched
							// to the queue length.
							this.workerHandler.removeMessages(nCommand);
							this.waitingRunnables.remove(vecDeleteRunnerble.elementAt(i));

							LOG.info("++ succeed in remove a runnable & a message : %s", new Object[] { ProtocolUtils.getProtocolName(nCommand) });
						}
					}
				}
			}
			return;
		}

		LOG.info("-- return( m_nRemoveLastIndex is %d, m_vecWaitingRunnerble.size() is %d )", new Object[] { Integer.valueOf(this.removeLastIndex), Integer.valueOf(this.waitingRunnables.size()) });
	}
	/**
	 * Callable from any thread; a null listener only logs. It records the removal boundary and
	 * flags the running protocol if it belongs to this listener and is not a session protocol. It
	 * then puts message 0 at the front of the worker queue, so removal happens before any queued
	 * protocol starts. If the running runnable has a null protocol, it returns without sending the
	 * message.
	 */
	public synchronized void cancelAllRequest(DataChangeListener paramDataChangeListener) 
	{
		LOG.verbose(">> cancelAllRequest( oDataChangeListener = %s )", new Object[] { paramDataChangeListener });

		if (paramDataChangeListener != null) {
			if ((this.waitingRunnables != null) && (this.waitingRunnables.size() > 0)) {
				// On an empty queue, removeLastIndex keeps its current value, which the handler
				// resets to -1 after each cancel.
				this.removeLastIndex = (this.waitingRunnables.size() - 1);
			}

			if (this.runningRunnable != null) {
				Protocol oRunningProtocol = this.runningRunnable.getProtocol();
				if (oRunningProtocol == null) {
					LOG.error("-- return( oRunningProtocol is null )");
					return;
				}
				
				if (ProtocolUtils.isSessionProtocol(oRunningProtocol.getRequestCommandId())) {
					LOG.info("++ it fail to cancle a request. it's a global protocol : %s", new Object[] { ProtocolUtils.getProtocolName(oRunningProtocol.getRequestCommandId()) });
				} else if ((oRunningProtocol.getListener() == null) || (!oRunningProtocol.getListener().equals(paramDataChangeListener))) {
					LOG.info("++ it fail to remove a request. different listener : %s", new Object[] { oRunningProtocol.getListener() });
				}
				else {
					// onProtocolResponse and NetworkResponseHandler.postResponseRunnable test this
					// flag and drop the result, so the listener is not called back.
					oRunningProtocol.setReady(true);
				}
			}

			while (this.workerHandler == null) {
				SystemClock.sleep(200L);
			}

			Message oMessage = this.workerHandler.obtainMessage();
			if (oMessage == null)
				oMessage = new Message();

			// NetworkManagerHandler treats what 0 as the cancel message and reads the listener
			// from obj.
			oMessage.what = 0;
			oMessage.obj = paramDataChangeListener;
			this.workerHandler.sendMessageAtFrontOfQueue(oMessage);

			try
			{
				LOG.info("++ sleep thread : %s", new Object[] { Thread.currentThread().getName() });
				Thread.sleep(1L);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		LOG.error("-- return( oDataChangeListener is null )");
	}
	
	/**
	 * Rejects a null runnable, a null protocol, or a command id that is already waiting. Otherwise
	 * it appends the runnable and sends one message keyed by the command id, holding this object's
	 * lock throughout.
	 */
	public synchronized void requestInterfaceData(ResultDeliveryRunnable paramResultDeliveryRunnable)
	{
		LOG.verbose(">> requestInterfaceData()");

		if (paramResultDeliveryRunnable == null) {
			LOG.info("-- return( oInterfaceRunnable is null )");
			return;
		}

		if (paramResultDeliveryRunnable.getProtocol() == null) {
			LOG.info("-- return( oInterfaceRunnable.getProtocol() is null )");
			return;
		}

		if (isExistProtocol(paramResultDeliveryRunnable.getProtocol().getRequestCommandId())) {
			LOG.info("-- return( it fail to add message. this protocol is exist, already. )");
			return;
		}

		while (this.workerHandler == null) {
			SystemClock.sleep(200L);
		}

		Message oMessage = this.workerHandler.obtainMessage();
		if (oMessage == null)
			oMessage = new Message();

		oMessage.what = paramResultDeliveryRunnable.getProtocol().getRequestCommandId();
		// The runnable must be in the vector before the message is sent, because the handler
		// dequeues the head without consulting the message.
		this.waitingRunnables.add(paramResultDeliveryRunnable);
		this.workerHandler.sendMessage(oMessage);

		try
		{
			LOG.info("++ sleep thread : %s", new Object[] { Thread.currentThread().getName() });
			Thread.sleep(1L);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Callback from NetworkDataGetter. The response is paired with runningRunnable rather than
	 * looked up from the protocol argument; that argument is only used for the cancel check. A
	 * cancelled protocol's response is dropped without notifying anyone.
	 */
	@Override
	public void onProtocolResponse(byte[] paramArrayOfByte, int paramInt, Protocol protocol)
	{
		LOG.verbose(">> onReadNetworkData()");

		LOG.info("++ nNetworkError = %d", new Object[] { Integer.valueOf(paramInt) });
		if (this.responseListener == null) {
			LOG.error("-- return( m_oINetworkResponseListener is null )");
			return;
		}

		if (this.receiveHandler == null) {
			LOG.error("-- return( m_oReceiveThreadHandler is null )");
			return;
		}

		if (this.runningRunnable == null) {
			LOG.error("-- return( m_oRunningInterfaceRunnable is null )");
			return;
		}

		if (protocol.isReady()) {
			LOG.info("-- return( this protocol was requested to cancel )");
			return;
		}

		this.responseListener.handleResponse(paramArrayOfByte, paramInt, this.runningRunnable, this.receiveHandler);
	}
	@Override
	public void run()
	{
		// workerHandler exists only after Looper.prepare; callers poll for it. Looper.loop keeps
		// this thread serving messages until the looper quits. The name is set once the Handler
		// exists: callers wait for it holding this object's lock, which setName also takes.
		LOG.verbose(">> run()");
		Looper.prepare();
		this.workerHandler = new NetworkManagerHandler(this);
		setName("InterfaceNetwork(" + Thread.currentThread().getId() + ")");
		Looper.loop();
	}
}
