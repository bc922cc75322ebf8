package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the video box app (com.skt.skaf.A000VODBOX) that keeps and plays downloaded
 * videos: the package and its player page are put on the device, and the broadcasts the app sends
 * it (android.intent.action.SKT_VODBOX with download data, SKT_VODBOX_MEDIAPLAYER to play,
 * CHANGED_STORAGE_AREA) are recorded.
 */
public final class VideoBoxStandIn {
	public static final String PACKAGE = "com.skt.skaf.A000VODBOX";
	public static final ComponentName PLAYER = new ComponentName(PACKAGE, PACKAGE + ".page.normal.VDMediaPlayerPage");

	/** The broadcasts received, in order. */
	public static final List<Intent> received = new CopyOnWriteArrayList<>();

	public static void register(Application app, String versionName) {
		received.clear();
		SeedInstallerStandIn.addPackage(app, PACKAGE, versionName);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(PLAYER);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SKT_VODBOX");
		filter.addAction("android.intent.action.SKT_VODBOX_MEDIAPLAYER");
		filter.addAction("android.intent.action.CHANGED_STORAGE_AREA");
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter);
	}
}
