/*
 * Callback that receives a raw response buffer and command ID, along with a Runnable and an
 * Android Handler.
 */
package com.skt.tgiftcore.callback;

import android.os.Handler;

public interface ResponseHandler
{
	public void handleResponse( byte[] abyBuffer, int nRequestCommandID, Runnable oResponseRunnable, Handler oResponseHandler );
}
