/*
 * Callback that receives a raw response buffer with its request command ID and the issuing
 * protocol.
 */
package com.skt.tgiftcore.callback;

import com.skt.tgiftcore.protocol.Protocol;

public interface ProtocolResponseListener
{
	public void onProtocolResponse( byte[] abyBuffer, int nRequestCommandID, Protocol oProtocol );
}
