/*
 * Handles an external broadcast in one of two ways: it opens a web URL in a browser, or it relays
 * the request to a fixed package's launch activity. onReceive first needs a context, a package
 * manager and a launch intent for that package, and returns quietly if any one is missing. A
 * page_type of "IV" sends prod_id to openMobileWebPage. Any other page_type copies the app_type,
 * page_type and prod_id extras onto the launch intent under the incoming action, or under the
 * default GOTO_PAGE action when the incoming action is empty.
 */
package com.skt.tgiftcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;

public class ExternalInterfaceReceiver extends BroadcastReceiver {

	private void openMobileWebPage(Context oContext, String strUrl) {
		LOG.verbose(">> goMobileWebPage()");
		Uri uri = Uri.parse(strUrl);
		String strScheme = uri.getScheme();
		if (!"http".equalsIgnoreCase(strScheme) && !"https".equalsIgnoreCase(strScheme)) {
			LOG.error("-- return( url is not a web page )");
			return;
		}
		Intent oMobileWebPageIntent = new Intent(Intent.ACTION_VIEW, uri);
		oMobileWebPageIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		oMobileWebPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// A start failure, such as no activity able to view the URL, is logged and not rethrown.
		try {
			oContext.startActivity(oMobileWebPageIntent);
		} catch (Exception ex) {
			LOG.error(ex.getMessage());
		}
	}

	@Override
	public void onReceive(Context oContext, Intent oIntent) {
		LOG.verbose(">> onReceive()");

		if (oContext == null) {
			LOG.error("-- return( oContext is null )");
			return;
		}

		if (oContext.getPackageManager() == null) {
			LOG.error("-- return( oContext.getPackageManager() is null ");
			return;
		}

		Intent oStartActivityIntent = oContext.getPackageManager()
				.getLaunchIntentForPackage("com.skt.tgift");
		if (oStartActivityIntent == null) {
			LOG.error("-- return ( oStartActivityIntent is null )");
			return;
		}

		String strAction = "com.skt.tgift.externalinterface.GOTO_PAGE";
		if (oIntent != null && TextUtil.isEmpty(oIntent.getAction()) == false) {
			strAction = oIntent.getAction();
		}
		if (oIntent.getStringExtra("page_type") != null
				&& "IV".equals(oIntent.getStringExtra("page_type"))) {

			openMobileWebPage(oContext, oIntent.getStringExtra("prod_id"));

		} else {

			oStartActivityIntent.setAction(strAction);
			oStartActivityIntent.putExtra("app_type",
					oIntent.getStringExtra("app_type"));
			oStartActivityIntent.putExtra("page_type",
					oIntent.getStringExtra("page_type"));
			oStartActivityIntent.putExtra("prod_id",
					oIntent.getStringExtra("prod_id"));

			oContext.startActivity(oStartActivityIntent);

		}

	}
}
