/*
 * register resets installs and installOption, keeps the application for later package additions,
 * and picks the binder by comparing dot-separated numeric versions: "2.10" gets NewSeed (10 > 6),
 * while "2.5" gets OldSeed (5 < 6). Install results are posted to the main looper, so a test must
 * run that looper to see them. If no callback is registered by then, nothing is reported, though
 * the path stays in installs. fail and installedPackage are read when the posted task runs, not
 * when install is called.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.skt.seed.RemoteServiceExStub;
import com.skt.seed.SeedServiceStub;
import com.skt.seed.ServiceCallback;
import com.skt.seed.ServiceCallbackEx;

/**
 * Stand-in for the seed installer app (package com.skt.skaf.Z0000TSEED, service
 * com.skt.skaf.Z0000TSEED.SeedService) that installs downloaded APKs for the app. It answers
 * bindService with the binder of the interface generation its version offers (2.06 and later:
 * RemoteServiceEx; older: RemoteService), records each install request and reports success
 * through the registered callback on the main looper, adding the installed package to the package
 * manager. Set {@link #fail} to report a failure instead.
 */
public final class SeedInstallerStandIn {
	public static final String PACKAGE = "com.skt.skaf.Z0000TSEED";
	public static final ComponentName COMPONENT = new ComponentName(PACKAGE, PACKAGE + ".SeedService");

	/** Paths of the APKs asked to be installed, in order. */
	public static final List<String> installs = new CopyOnWriteArrayList<>();
	/** The option of the last install with an option (install API 3), null when none came. */
	public static volatile Boolean installOption = null;
	/** Package name reported for an installed APK. */
	public static volatile String installedPackage = "com.example.installed";
	/** When set, installs are answered with an error (-202). */
	public static volatile boolean fail = false;

	private static Application application;

	/**
	 * Puts the seed app with this version name on the device and registers its service binder.
	 * Returns the binder.
	 */
	public static IBinder register(Application app, String versionName) {
		application = app;
		installs.clear();
		installOption = null;
		addPackage(app, PACKAGE, versionName);
		IBinder binder = compareVersion(versionName, "2.06") >= 0 ? new NewSeed() : new OldSeed();
		shadowOf(app).setComponentNameAndServiceForBindService(COMPONENT, binder);
		return binder;
	}

	static void addPackage(Application app, String packageName, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static void later(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static void installed() {
		if (application != null) {
			addPackage(application, installedPackage, "1.0");
		}
	}

	/** Seed 2.06 and later. */
	static final class NewSeed extends RemoteServiceExStub {
		private ServiceCallbackEx callback;

		@Override
		public void registerCallback(ServiceCallbackEx cb) {
			callback = cb;
		}

		@Override
		public void unregisterCallback(ServiceCallbackEx cb) {
			if (callback == cb) {
				callback = null;
			}
		}

		@Override
		public void installPackage(final Uri apkUri) {
			installs.add(apkUri.getPath());
			later(new Runnable() {
				@Override
				public void run() {
					try {
						if (callback == null) {
							return;
						}
						if (fail) {
							callback.installError(apkUri, -202, "install failed");
						} else {
							installed();
							callback.installSuccess(apkUri, installedPackage, 1);
						}
					} catch (RemoteException e) {
						throw new IllegalStateException(e);
					}
				}
			});
		}

		@Override
		public void installPackageWithOption(Uri apkUri, boolean option) {
			installOption = Boolean.valueOf(option);
			installPackage(apkUri);
		}
	}

	/** Seed before 2.06. */
	static final class OldSeed extends SeedServiceStub {
		private ServiceCallback callback;

		@Override
		public void registerCallback(ServiceCallback cb) {
			callback = cb;
		}

		@Override
		public void unregisterCallback(ServiceCallback cb) {
			if (callback == cb) {
				callback = null;
			}
		}

		@Override
		public boolean isConnected() {
			return true;
		}

		@Override
		public boolean isRunning() {
			return false;
		}

		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public boolean isBusy() {
			return false;
		}

		@Override
		public boolean install(String name) {
			installs.add(name);
			later(new Runnable() {
				@Override
				public void run() {
					try {
						if (callback == null) {
							return;
						}
						if (fail) {
							callback.onError(-202, "install failed");
						} else {
							installed();
							callback.onConnected();
						}
					} catch (RemoteException e) {
						throw new IllegalStateException(e);
					}
				}
			});
			return true;
		}

		@Override
		public void stop() {
		}
	}
}
