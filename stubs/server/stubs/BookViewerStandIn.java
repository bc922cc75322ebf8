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

import com.skt.tgiftcore.config.AppInfo;
import com.skt.tgiftcore.playerinterface.BookViewerCallback;
import com.skt.tgiftcore.playerinterface.BookViewerServiceStub;

/**
 * Stand-in for the e-book/comic viewer app: the package the app looks the viewer up by
 * (AppInfo.appId) is put on the device, its bookcase service answers the bind intent
 * com.skt.tgiftcore.playerinterface.IBookViewerService ("is the bookcase full?" is answered from
 * {@link #bookcaseFull}), and its launch broadcast com.skt.skaf.OA00050017.LAUNCH is recorded.
 */
public final class BookViewerStandIn {
	public static final String SERVICE_ACTION = "com.skt.tgiftcore.playerinterface.IBookViewerService";
	public static final String LAUNCH_ACTION = "com.skt.skaf.OA00050017.LAUNCH";

	/** Answer of isPageCached, the bookcase-full question. */
	public static volatile boolean bookcaseFull = false;
	/** The launch broadcasts received, in order. */
	public static final List<Intent> launches = new CopyOnWriteArrayList<>();

	public static void register(Application app) {
		launches.clear();
		SeedInstallerStandIn.addPackage(app, AppInfo.appId, "1.0");
		ComponentName component = new ComponentName(AppInfo.appId, AppInfo.appId + ".BookViewerService");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(SERVICE_ACTION).setPackage(AppInfo.appId), component,
				new Viewer());
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				launches.add(intent);
			}
		}, new IntentFilter(LAUNCH_ACTION));
	}

	public static final class Viewer extends BookViewerServiceStub {
		public Viewer() {
			attachInterface(this, SERVICE_ACTION);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public void registerCallback(BookViewerCallback callback) {
		}

		@Override
		public void unregisterCallback(BookViewerCallback callback) {
		}

		@Override
		public boolean isPageCached(int nPageNumber, String szBookId, String szPassword) {
			return bookcaseFull;
		}
	}
}
