/*
 * Drives a whole app start inside one Robolectric JVM. open first clears the app's static
 * singletons, starts the stub servers, sets up the device and registers the downloader's binder.
 * It then either launches the launcher activity or sends the external page broadcast, and hands
 * over to follow. follow and the idle helpers advance the main looper in small steps while
 * sleeping real time, so background threads can answer. Every activity started here is kept in the
 * static started list, which finish tears down, and write, texts and collect read what is on
 * screen.
 */
package com.skt.tgift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import stubs.StubServers;

import com.skt.common.fragment.FragmentExtention;
import com.skt.tgiftcore.navigation.FragmentNavigator;

/**
 * The device side of a start: the stand-in servers run, the device has a phone number, a SIM of
 * the carrier and a connected network, the launcher activity is started and the app's own path
 * is followed (broadcast, receiver, main activity, login, home) while the main looper is idled.
 */
public final class AppStart {

	/**
	 * Wall-clock bound for follow. When it runs out, follow prints a note and returns the last
	 * activity it started, possibly null, instead of failing.
	 */
	private static final long TIMEOUT_MS = 60000;

	/**
	 * Controllers in start order; the list is static, so it outlives a test until finish clears
	 * it.
	 */
	private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

	/** Starts the stand-ins and the device, then taps the launcher icon and follows the app to home. */
	public static Activity toHome() throws Exception {
		return open("", "");
	}

	/**
	 * Starts the stand-ins and the device; with no page taps the launcher icon, else another app
	 * opens the page through the app's external interface. Follows the app until home (or, for a
	 * page, the first screen after login) is on screen.
	 */
	public static Activity open(String page, String prod) throws Exception {
		newProcess();
		StubServers.start();
		Application app = RuntimeEnvironment.getApplication();
		setUpDevice(app);
		serveBoundService(app, "com.skt.tgiftcore.downloader.Downloader");
		// An empty page means a launcher start, and follow then waits for home rather than for the
		// first screen after login.
		if (page.isEmpty()) {
			// a tap on the launcher icon
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
			// Takes the first launcher activity the package manager reports; if there is none,
			// get(0) throws and the start fails.
			String name = found.get(0).activityInfo.name;
			launcher.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(launcher);
		} else {
			// another app or a push opens a page through the app's external interface
			Intent external = new Intent("com.skt.tgift.externalinterface.GOTO_PAGE");
			external.putExtra("page_type", page);
			// With no product the extra is left out rather than sent empty.
			if (!prod.isEmpty()) {
				external.putExtra("prod_id", prod);
			}
			app.sendBroadcast(external);
		}
		// The broadcast path starts no activity itself; follow picks up whatever the app's
		// receiver starts.
		return follow(app, page.isEmpty());
	}

	/**
	 * A device starts each run of the app in a new process; Robolectric keeps one JVM, so the
	 * app's singletons that hold the previous run's context are let go, as a new process has none.
	 */
	private static void newProcess() throws Exception {
		String[][] singletons = {
				{ "com.skt.tgiftcore.network.InterfaceManager", "instance" },
				{ "com.skt.tgiftcore.network.NetworkResponseHandler", "instance" },
				{ "com.skt.tgiftcore.util.PopupUtility", "instance", "appContext" },
				{ "com.skt.tgiftcore.download2.DownloadManager", "instance" },
				{ "com.skt.tgiftcore.downloader.DownloadManager", "instance" },
				{ "com.skt.tgiftcore.data.DownloadDatabase", "instance" },
				{ "com.skt.tgiftcore.data.DownloadDataHandler", "instance" },
				{ "com.skt.tgiftcore.preference.AppPreferences", "instance", "preferences" },
				{ "com.skt.tgiftcore.util.NoticeManager", "instance" },
				{ "com.skt.tgiftcore.config2.ListenerRegistry", "instance" },
				{ "com.skt.tgiftcore.aom.AOMServiceManager", "instance" },
				{ "com.skt.tgiftcore.download2.BookViewerManager", "instance" },
				{ "com.skt.tgiftcore.download2.ImageDownloaderManager", "instance" },
				{ "com.skt.tgiftcore.download2.ImageCacheCleaner", "instance" },
				{ "com.skt.tgiftcore.download2.VodBoxSender", "instance" },
				{ "com.skt.tgiftcore.download.ImageDownloadManager", "instance" },
				{ "com.skt.tgiftcore.config2.BuildOptionProvider", "instance" },
				{ "com.skt.tgiftui.fragment.mainlist.bestvod.BestVodViewPagerController", "instance" },
				{ "com.skt.tgift.ui.fragment.main.MainListSlideController", "instance" },
		};
		// Each row names a class followed by the static fields to set to null. A missing class or
		// field throws and aborts the start, so renaming one of these fields breaks every start.
		for (String[] singleton : singletons) {
			Class<?> cls = Class.forName(singleton[0]);
			for (int i = 1; i < singleton.length; i++) {
				java.lang.reflect.Field field = cls.getDeclaredField(singleton[i]);
				field.setAccessible(true);
				// The null receiver works only because these fields are static.
				field.set(null, null);
			}
		}
	}

	/** Idles the main looper as a device would while the network thread answers. */
	public static void idle(long ms) throws InterruptedException {
		// Each turn advances looper time by 100 ms but sleeps only 50 ms of real time, so looper
		// time runs up to twice as fast as the wall clock: idle(600) is at most 12 turns, about
		// 1.2 s of posted delays.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	/** Ends the activities a test started, as the system does when the task goes away. */
	public static void finish() {
		// Walks backwards so the last started activity ends first. A RuntimeException from one
		// that already finished is ignored, so the rest still end.
		for (int i = started.size() - 1; i >= 0; i--) {
			try {
				started.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished by the app
			}
		}
		started.clear();
	}

	/**
	 * Sets the build fields, a ready SIM that is in service with a phone number, and a connected,
	 * active mobile network with wifi off. Callers may override any of it afterwards, as
	 * ShellTest's Device hooks do, and the data-gift check expects this phone number at the end of
	 * its address.
	 */
	public static void setUpDevice(Application app) {
		ShadowBuild.setModel("Nexus S");
		ShadowBuild.setVersionRelease("4.4.2");

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number("01055501234");
		shadowOf(tm).setSimOperator("45005");
		shadowOf(tm).setNetworkOperator("45005");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		ServiceState inService = new ServiceState();
		inService.setState(ServiceState.STATE_IN_SERVICE);
		shadowOf(tm).setServiceState(inService);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(mobile);
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		// free space on the phone's storage
		ShadowStatFs.registerStats(app.getFilesDir(), 100000, 90000, 90000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 90000, 90000);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 90000, 90000);
	}

	/**
	 * The system creates the app's own bound service when the app binds to it; Robolectric hands
	 * over whatever binder is registered for the component.
	 */
	public static void serveBoundService(Application app, String name) throws Exception {
		// Must run before the app binds. The service is created and its onBind called once here,
		// and the returned binder is what every later bind to that component receives.
		Intent intent = new Intent().setClassName(app, name);
		Class<? extends Service> cls = Class.forName(name).asSubclass(Service.class);
		Service service = Robolectric.buildService(cls, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
	}

	public static Activity startActivity(Intent intent) throws Exception {
		// The intent must name a component whose class is an Activity subclass. setup() takes it
		// through create, start and resume before it is recorded.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/**
	 * Plays the system: delivers what the app posts and starts the activities it asks for, until
	 * the home list (or, for a page, the first screen after login) is on screen.
	 */
	public static Activity follow(Application app, boolean home) throws Exception {
		Activity current = null;
		boolean loginSeen = false;
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (System.currentTimeMillis() < end) {
			// Each turn runs 100 ms of posted work, then starts any activity the app asked for and
			// loops again without sleeping, so a chain of activities is followed at once.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				current = startActivity(next);
				continue;
			}
			if (current != null) {
				boolean loading = isShown(current, R.id.VIEW_LOADING_RB_PROGRESSBAR);
				// Seeing the loading bar once is taken as login having started, and the flag stays
				// set.
				loginSeen |= loading;
				// Home is reached when the slide list shows; for a page start this counts only
				// after login was seen.
				if (isShown(current, R.id.LAYOUT_SLIDE_LIST_VIEW) && (home || loginSeen)) {
					settle();
					return current;
				}
				// For a page start without the slide list, the end is the first turn the loading
				// bar is gone after being seen. For page GB, the bar shows, later hides, and the
				// activity is returned.
				if (!home && loginSeen && !loading) {
					settle();
					return current;
				}
			}
			Thread.sleep(50);
		}
		System.out.println("StartLauncher: timeout, writing the screen as it is");
		return current;
	}

	/**
	 * Runs 20 turns of 100 ms looper time each, about 2 s of posted work with at least 1 s of real
	 * sleep, so the last screen can finish loading.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	/** The status the stand-ins answer for an address the app loads. */
	public static int status(String url) throws Exception {
		return ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode();
	}

	/**
	 * isShown also requires every ancestor to be visible, so a view inside a hidden parent counts
	 * as not shown; a missing id gives false.
	 */
	public static boolean isShown(Activity activity, int id) {
		View v = activity.findViewById(id);
		return v != null && v.isShown();
	}

	/**
	 * Writes NAME.png for the activity, NAME-dialog.png for the latest showing dialog, and
	 * NAME.txt with the activity class followed by every shown text. With a null activity, only
	 * the dialog image and the text file are written.
	 */
	public static void write(Activity activity, String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		StringBuilder texts = new StringBuilder();
		if (activity != null) {
			View root = activity.getWindow().getDecorView();
			// Sizes are raised to at least 1 because createBitmap rejects a zero width or height,
			// which a view that was never laid out has.
			int w = Math.max(root.getWidth(), 1);
			int h = Math.max(root.getHeight(), 1);
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			try (OutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			texts.append("[").append(activity.getClass().getName()).append("]\n");
			collect(root, texts);
		}
		// Only the latest dialog is looked at; earlier dialogs that are still showing are not
		// written.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View droot = dialog.getWindow().getDecorView();
			texts.append("[dialog]\n");
			collect(droot, texts);
			int w = Math.max(droot.getWidth(), 1);
			int h = Math.max(droot.getHeight(), 1);
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			droot.draw(new Canvas(bmp));
			try (OutputStream os = new FileOutputStream(new File(dir, name + "-dialog.png"))) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
		}
		Files.write(new File(dir, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println("StartLauncher: wrote target/screens/" + name + ".png\n" + texts);
	}

	/** The fragment on top of the main activity's stack. */
	public static FragmentExtention top(Activity main) {
		return FragmentNavigator.getInstance(((FragmentActivity) main).getSupportFragmentManager()).getTopFragment();
	}

	/** Opens the side menu with its title button, taps an item and returns the page opened. */
	public static View menu(Activity main, int id) throws Exception {
		// The idle after the first tap lets the menu open before the item is looked up; a missing
		// item id throws NullPointerException.
		main.findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY).performClick();
		idle(600);
		main.findViewById(id).performClick();
		idle(2500);
		return top(main).getView();
	}

	/** The texts a user sees under the view. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Only each view's own visibility is checked on the way down, and texts are kept
		// untrimmed, so starting below a hidden ancestor still collects its texts.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out;
	}

	public static void collect(View view, StringBuilder out) {
		// isShown prunes a whole hidden subtree at once. Each non-blank text is trimmed and put on
		// its own line.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.append(t.toString().trim()).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
