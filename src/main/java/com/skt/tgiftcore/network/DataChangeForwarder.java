/*
 * Wraps a DataChangeListener and intercepts successful EncryptedPurchaseInfo results. When both
 * the result code and the error code are zero, it registers that info with ListenerRegistry as the
 * progress listener. It then queues a TstoreLoginProtocol through the owning InterfaceManager,
 * built with the wrapped listener rather than this forwarder. Every other command, and every
 * error, passes straight through to the wrapped listener.
 */
package com.skt.tgiftcore.network;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.EncryptedPurchaseInfo;
import com.skt.tgiftcore.protocol.tstore.TstoreLoginProtocol;
import com.skt.tgiftcore.config2.ListenerRegistry;

class DataChangeForwarder implements DataChangeListener {

	final InterfaceManager owner;
    private final DataChangeListener dataChangeListener;

    DataChangeForwarder(InterfaceManager paramInterfaceManager, DataChangeListener paramDataChangeListener)
    {
        this.owner = paramInterfaceManager;
        dataChangeListener = paramDataChangeListener;
    }

	@Override
	public void onChangeData(BaseCommand command, int requestCode) {
		LOG.debug("++ onChangeData() REQ_TSTORE_NONCE_PROTOCOL_VER3");
		if ((command instanceof EncryptedPurchaseInfo)) {
			int resultCode = ((EncryptedPurchaseInfo)command).getResultCode();
			int errorCode = ((EncryptedPurchaseInfo)command).getErrorCode();
			// Both codes must be zero; for example, a result code of 0 with a non-zero error code
			// falls through and is delivered unchanged.
			if ((resultCode == 0) && (errorCode == 0))
			{
				ListenerRegistry.getInstance().setProgressListener((EncryptedPurchaseInfo)command);
				owner.requestNetwork(new TstoreLoginProtocol(dataChangeListener, owner.appContext));
				// Returning here means the wrapped listener never receives the purchase info
				// itself, only whatever the follow-up login protocol reports.
				return;
			}
		}
		dataChangeListener.onChangeData(command, requestCode);
	}

	@Override
	public void onChangeError(int errorCode, int requestCode) {
		dataChangeListener.onChangeError(errorCode, requestCode);

	}

}
