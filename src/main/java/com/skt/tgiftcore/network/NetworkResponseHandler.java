/*
 * Turns raw network results into ResultDeliveryRunnables posted to a receive handler.
 * handleResponse branches on the error code: zero goes to performNetworkSuccess, which parses the
 * bytes with Protocol.makeInterfaceData, stores the parsed command in ResultCodes, may cache the
 * bytes on disk, and marks success. A non-zero code, an empty buffer or a failed parse goes to
 * performNetworkFail, which resets that command's stored data and records the error. Both paths
 * end in postResponseRunnable, which broadcasts GLOBAL_DATA_CHANGED for session protocols and
 * posts the runnable unless the protocol was cancelled.
 */
package com.skt.tgiftcore.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.FileUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.callback.ResponseHandler;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.Protocol;
import com.skt.tgiftcore.task.ResultDeliveryRunnable;
import com.skt.tgiftcore.util.ProtocolUtils;
import com.skt.tgiftcore.util.ResultCodes;

public class NetworkResponseHandler implements ResponseHandler {

	/**
	 * Created lazily by getInstance with the first caller's context; contexts passed later are
	 * ignored.
	 */
	private static NetworkResponseHandler instance = null;
	private Context appContext = null;

	public NetworkResponseHandler(Context paramContext) 
	{
		// Only the application context is kept, so the shared instance never holds on to the
		// caller's context object.
		this.appContext = paramContext.getApplicationContext();
	}

	public static synchronized NetworkResponseHandler getInstance(Context paramContext)
	{
		LOG.verbose(">> getInstance()");

		if (instance == null)
			instance = new NetworkResponseHandler(paramContext);
		return instance;
	}

	/**
	 * Clears the stored global data for the command before delivery, so readers of ResultCodes do
	 * not see a stale result. The code is either the transport's error, 57413 for an empty buffer
	 * or 57416 for a failed parse.
	 */
	private void performNetworkFail(int paramInt, ResultDeliveryRunnable paramResultDeliveryRunnable, Handler paramHandler)
	{
		LOG.verbose(">> performNetworkFail()");

		if (paramResultDeliveryRunnable == null) {
			LOG.error("-- return( oRunnable is null )");
			return;
		}

		if (paramHandler == null) {
			LOG.error("-- return( oReceiveHandler is null )");
			return;
		}

		Protocol oProtocol = paramResultDeliveryRunnable.getProtocol();
		if (oProtocol == null) {
			LOG.error("-- return( oProtocol is null )");
			return;
		}

		ResultCodes.resetGlobalData2(oProtocol.getRequestCommandId());

		paramResultDeliveryRunnable.setErrorCode(paramInt);
		postResponseRunnable(paramResultDeliveryRunnable, paramHandler);
	}

	private void postResponseRunnable(ResultDeliveryRunnable paramResultDeliveryRunnable, Handler paramHandler)
	{
		LOG.verbose(">> postResponseRunnable()");
		if (paramResultDeliveryRunnable == null) {
			LOG.error("-- return( oRunnable is null )");
			return;
		}

		if (paramHandler == null) {
			LOG.error("-- return( oReceiveHandler is null )");
			return;
		}
		Protocol oProtocol = paramResultDeliveryRunnable.getProtocol();
		if (oProtocol == null) {
			LOG.error("-- return( oProtocol is null )");
			return;
		}
		// For session protocols a top fragment is required; without one this returns before the
		// cancel check, so the runnable is not posted at all.
		if (ProtocolUtils.isSessionProtocol(oProtocol.getRequestCommandId())) {
			if (FragmentNavigator.dumpFragmentStack2() == null) {
				LOG.error("-- return( PageManager.getInstance() is null )");
				return;
			}
			if (FragmentNavigator.dumpFragmentStack2().getTopFragment() == null) {
				LOG.error("-- return( PageManager.getInstance().getTopPage() is null )");
				return;
			}
			Intent intent = new Intent();
			intent.setAction("com.skt.tgiftcore.GLOBAL_DATA_CHANGED");
			intent.putExtra("BROADCAST_KEY_INTERFACE_ID", oProtocol.getRequestCommandId());
			AppUtils.sendBroadcast2(this.appContext, intent);
		}

		// The broadcast above still goes out for a cancelled session protocol; only delivery to
		// the receive handler is suppressed.
		if (oProtocol.isReady()) {
			LOG.info("-- return( this protocol was requested to cancel )");
			return;
		}
		paramHandler.post(paramResultDeliveryRunnable);
	}

	private void performNetworkSuccess(byte[] paramArrayOfByte, ResultDeliveryRunnable paramResultDeliveryRunnable, Handler paramHandler)
	{
		LOG.verbose(">> performNetworkSuccess()");

		if (paramResultDeliveryRunnable == null) {
			LOG.error("-- return( oRunnable is null )");
			return;
		}

		if (paramHandler == null) {
			LOG.error("-- return( oReceiveHandler is null )");
			return;
		}

		// A null or zero-length buffer counts as a failure even though the transport reported
		// success.
		if ((paramArrayOfByte == null) || (paramArrayOfByte.length <= 0)) {
			performNetworkFail(57413, paramResultDeliveryRunnable, paramHandler);
			LOG.error("-- return( abyBuffer is null )");
			return;
		}

		Protocol oProtocol = paramResultDeliveryRunnable.getProtocol();
		if (oProtocol == null) {
			LOG.error("-- return( oProtocol is null )");
			return;
		}

		BaseCommand oInterfaceData = oProtocol.makeInterfaceData(paramArrayOfByte);
		if (oInterfaceData == null) {
			performNetworkFail(57416, paramResultDeliveryRunnable, paramHandler);
			LOG.error("-- return( oInterfaceData is null )");
			return;
		}

		if (AppConfig.debug)
			oInterfaceData.dump();

		// The parsed command is stored before caching, so it is available even when delivery is
		// skipped below.
		ResultCodes.setGlobalData2(oProtocol.getRequestCommandId(), oInterfaceData);
		if (ProtocolUtils.isCacheProtocol(oProtocol.getRequestCommandId())) {
			try {
				// One cache file per command id; for example, command 12 maps to
				// cache/interface/12.dat. The bytes are written as a String decoded with the
				// platform default charset.
				String interfacePath = "cache/interface/" + oProtocol.getRequestCommandId() + ".dat";
				boolean existsPath = FileUtil.isExist3(this.appContext, interfacePath);
				// Directories are created only on the first write for this command; later
				// responses overwrite the existing file.
				if (!existsPath) {
					FileUtil.makeDir2(this.appContext, "cache");
					FileUtil.makeDir2(this.appContext, "cache/interface");
				}
				FileUtil.writeString2(this.appContext, interfacePath, new String(paramArrayOfByte));

				// A previously cached response was already delivered, so only the cache is refreshed
				if (existsPath) {
					LOG.info("-- return( this interfacedata is not sended to listener because of previous cache data. )");
					return;
				}
			}
			catch (Exception e)
			{
				// A cache failure is only printed, and the result is still delivered below.
				e.printStackTrace();
			}
		}
		paramResultDeliveryRunnable.setResult(oInterfaceData);
		paramResultDeliveryRunnable.setErrorCode(0);
		postResponseRunnable(paramResultDeliveryRunnable, paramHandler);
	}

	/**
	 * Entry point from InterfaceNetworkManager. The runnable must be a ResultDeliveryRunnable,
	 * since both branches cast it.
	 */
	@Override
	public void handleResponse(byte[] paramArrayOfByte, int paramInt, Runnable paramRunnable, Handler paramHandler)
	{
		LOG.verbose(">> onNetResponse( nNetworkError = %d )", new Object[] { Integer.valueOf(paramInt) });

		if (paramRunnable == null) {
			LOG.error("-- return( oRunnable is null )");
			return;
		}
		if (paramHandler == null) {
			LOG.error("-- return( oReceiveHandler is null )");
			return;
		}
		if (paramInt == 0)
			performNetworkSuccess(paramArrayOfByte, (ResultDeliveryRunnable)paramRunnable, paramHandler);
		else
			performNetworkFail(paramInt, (ResultDeliveryRunnable)paramRunnable, paramHandler);
	}
}
