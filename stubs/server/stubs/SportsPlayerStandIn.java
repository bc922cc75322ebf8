package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Stand-in for the sports player app (kr.co.skplanet.tsports): the package is put on the device
 * with a player activity answering kr.co.skplanet.tsports.PLAYER, so the app's player launch
 * resolves; the started intent is then read with shadowOf(app).getNextStartedActivity().
 */
public final class SportsPlayerStandIn {
	public static final String PACKAGE = "kr.co.skplanet.tsports";
	public static final String ACTION = "kr.co.skplanet.tsports.PLAYER";
	public static final ComponentName PLAYER = new ComponentName(PACKAGE, PACKAGE + ".PlayerActivity");

	public static void register(Application app) throws Exception {
		SeedInstallerStandIn.addPackage(app, PACKAGE, "1.0");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(PLAYER);
		IntentFilter filter = new IntentFilter(ACTION);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(PLAYER, filter);
	}
}
