package com.skt.tgiftcore.download2;

import static com.skt.tgiftcore.downloader.DownloaderTest.row;
import static com.skt.tgiftcore.downloader.DownloaderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.skt.common.imagecache.ThumbImageDb;
import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgiftcore.data.DownloadDatabase2;
import com.skt.tgiftcore.download.ImageDownloadManager;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.util.AomRegistration;

import stubs.BookViewerStandIn;
import stubs.DownloadServerStub;
import stubs.PushClientStandIn;
import stubs.SeedInstallerStandIn;
import stubs.SportsPlayerStandIn;
import stubs.StoreStub;
import stubs.VideoBoxStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

	/**
	 * Runs after every test so that later tests start from a clean state.
	 */
	@After
	public void tearDown() {
		// Paid marks live in StoreStub's static state, so without this a product marked paid in
		// one test would be queued without refusal in a later one.
		StoreStub.clearPaid();
		AppStart.finish();
	}

	// ------------------------------------------------------------------ purchase for download

	@Test
	public void unpaidBookIsRefusedAndOnceMarkedPaidIsQueued() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BookViewerStandIn.register(app);
		Activity main = AppStart.open("EB", "0007000001");
		download(main);
		// billing answers unpaid: the code's own refusal with the billing code
		assertTrue(popupText(), popupText().contains("6101"));
		// find searches the latest dialog's view tree depth-first and returns the first Button it
		// meets; clicking it dismisses the refusal before the test checks that no row was written.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class).performClick();
		assertNull(row(app, "0007000001"));

		// After this mark the same download call must pass billing and write the row; the message
		// again shows any dialog that blocked it.
		StoreStub.markPaid("0007000001");
		download(main);
		assertNotNull(popupText(), row(app, "0007000001"));
	}

	@Test
	public void freeBookIsQueuedWithoutPayment() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BookViewerStandIn.register(app);
		Activity main = AppStart.open("EB", "0007000002");
		download(main);
		assertNotNull(popupText(), row(app, "0007000002"));
	}

	@Test
	public void freePhoneThemeIsQueuedAfterItsLauncher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity main = AppStart.open("PD", "0008000002");
		download(main);
		assertNotNull(popupText(), row(app, "0008000002"));
		// The theme's own row has to reach the waited-for state before the test checks the
		// launcher's row.
		waitFor(app, "0008000002", 4, 20000);
		// the launcher the detail names came first, as the core app (type 7)
		assertEquals(7, waitFor(app, "0009000010", 4, 20000).getState());
		// Collects product ids in the order getDownloadData2 lists the rows; the check below
		// relies on that order following the queue order.
		List<String> pids = new ArrayList<String>();
		for (Object r : DownloadDatabase2.getInstance(app).getDownloadData2(null, false)) {
			pids.add(((ContentInfo) r).getPid());
		}
		// indexOf returns -1 for a missing id, but the waitFor above has already shown that both
		// rows exist, so this compares real positions.
		assertTrue(pids.toString(), pids.indexOf("0009000010") < pids.indexOf("0008000002"));
	}

	@Test
	public void freeFilmIsDownloadedFromItsPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		VideoBoxStandIn.register(app, "1.0");
		Activity main = AppStart.open("MO", "0001000003");
		download(main);
		assertDownloadedWhole(app, "0001000003");
	}

	@Test
	public void freeChapterIsDownloadedFromItsSeriesPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BookViewerStandIn.register(app);
		Activity main = AppStart.open("EB", "0007000002");
		// The first series row's product id is the series id with "01" appended, so 0007000002
		// gives 000700000201.
		downloadFirstOfSeries(main);
		assertDownloadedWhole(app, "000700000201");
	}

	@Test
	public void freeDramaEpisodeIsDownloadedFromItsSeriesPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		VideoBoxStandIn.register(app, "1.0");
		Activity main = AppStart.open("DR", "0002000001");
		downloadFirstOfSeries(main);
		assertDownloadedWhole(app, "000200000101");
	}

	/** The item is in the download list and its whole file arrived. */
	private static void assertDownloadedWhole(Application app, String pid) throws Exception {
		// The row is checked before waiting, with the popup text as the message, so a purchase
		// that never queued reports the dialog that stopped it.
		assertNotNull(popupText(), row(app, pid));
		// Comparing the file length with FILE_SIZE makes a partial or empty file fail, not only a
		// missing one.
		assertEquals(DownloadServerStub.FILE_SIZE, new File(waitFor(app, pid, 4, 20000).getInstallPath()).length());
	}

	/** Taps the download button of the series list's first row and answers the purchase's questions. */
	private static void downloadFirstOfSeries(Activity main) throws Exception {
		((android.view.ViewGroup) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_LL_BODY)).getChildAt(0)
				.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_BT_DOWNLOAD).performClick();
		// Idling lets the click's queued work show its dialog before confirm reads ShadowDialog's
		// latest dialog.
		AppStart.idle(2000);
		confirm();
	}

	/** Taps the product page's download button and answers the purchase's questions. */
	private static void download(Activity main) throws Exception {
		// Same flow as downloadFirstOfSeries, but starts from the page's top download button.
		main.findViewById(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_RL_DOWNLOAD).performClick();
		AppStart.idle(2000);
		confirm();
	}

	/** Answers the purchase's questions: the first quality if one is asked for, then OK. */
	public static void confirm() throws Exception {
		// A dialog must be showing by now; when it holds POPUP_LV_LIST it is the quality chooser,
		// otherwise it is already the confirmation.
		android.widget.ListView qualities = ShadowDialog.getLatestDialog().findViewById(R.id.POPUP_LV_LIST);
		if (qualities != null) {
			// Picking row 0 chooses the first quality, and the idle lets the next dialog replace
			// the chooser before its left button is pressed.
			qualities.performItemClick(null, 0, 0);
			AppStart.idle(2000);
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.DLG_BT_LEFT).performClick();
		AppStart.idle(2000);
	}

	/**
	 * Collects only the latest dialog's text and returns "" when there is none or it is no longer
	 * showing.
	 */
	static String popupText() {
		Dialog d = ShadowDialog.getLatestDialog();
		StringBuilder sb = new StringBuilder();
		if (d != null && d.isShowing()) {
			AppStart.collect(d.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	/**
	 * Checks the view itself first, then its children in index order with depth-first recursion;
	 * returns null when no view in the tree matches.
	 */
	static <T> T find(android.view.View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ download

	@Test
	public void ebookDownloadEndsInFileAndCompletedRow() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		// Notices from earlier tests stay in the stub, so the count taken here lets the test
		// expect exactly one new notice.
		int before = DownloadServerStub.notices().size();
		DownloadManager.getInstance(app).requestRmDownload2("0003000001", "000300000101", "1", "Book One", null, 3, 1, "일반화질");
		ContentInfo row = waitFor(app, "0003000001", 4, 20000);
		assertEquals(3, row.getState());
		assertEquals("Book One", row.getContentName());
		// The book file is named after its product id with an .epub extension.
		assertTrue(row.getInstallPath().endsWith("Tstore/Ebook/0003000001.epub"));
		assertEquals(DownloadServerStub.FILE_SIZE, new File(row.getInstallPath()).length());
		assertEquals(DownloadServerStub.FILE_SIZE, row.getStartTime());
		assertEquals(before + 1, DownloadServerStub.notices().size());
	}

	@Test
	public void appDownloadGoesToThePackageInstallerAndItsInstallCompletesTheRow() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		// Drains activities started so far, so the next started activity read below is the one the
		// install request launched.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		DownloadManager.getInstance(app).requestDownload2("0009000001", "BILLKEY1", "NORMAL", "App One", null, 0, "com.example.one");
		ContentInfo row = waitFor(app, "0009000001", 4, 20000);
		File apk = new File(row.getInstallPath());
		// The apk goes under the app's private data directory in app_apps, named by product id.
		assertEquals(new File(app.getApplicationInfo().dataDir, "app_apps/0009000001.apk"), apk);
		assertEquals(DownloadServerStub.FILE_SIZE, apk.length());
		// no seed installer on the phone: the user's install goes to the package installer
		DownloadManager.getInstance(app).requestInstall2("0009000001", apk.getPath(), "com.example.one", 0);
		AppStart.idle(1000);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(apk.getPath(), installer.getData().getPath());

		// the installer puts the package on the device
		deliver(app, new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.one")));
		waitFor(app, "0009000001", 6, 5000);
		assertFalse(apk.exists());
	}

	@Test
	public void videoDownloadEndsInFileAndCompletedRow() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		requestFilm(app);
		ContentInfo row = waitFor(app, "0001000001", 4, 20000);
		assertEquals(6, row.getState());
		assertEquals("The Long Road", row.getContentName());
		// The video file name is the content name, then the quality label, then .mp4.
		assertTrue(row.getInstallPath(), row.getInstallPath().endsWith("Tstore/Video/The Long Road.일반화질.mp4"));
		assertEquals(DownloadServerStub.FILE_SIZE, new File(row.getInstallPath()).length());
	}

	@Test
	public void videoDownloadReplacesALargerFileOnDisk() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		requestFilm(app);
		File film = new File(waitFor(app, "0001000001", 4, 20000).getInstallPath());
		// Grows the finished film to FILE_SIZE + 100 bytes, so the repeated request below meets a
		// file that is too long.
		RandomAccessFile larger = new RandomAccessFile(film, "rw");
		larger.setLength(DownloadServerStub.FILE_SIZE + 100);
		larger.close();
		requestFilm(app);
		// Polls every 300 ms for up to 20000 ms until the file is back to exactly FILE_SIZE bytes,
		// which shows it was replaced.
		for (long end = System.currentTimeMillis() + 20000; film.length() != DownloadServerStub.FILE_SIZE && System.currentTimeMillis() < end;) {
			AppStart.idle(300);
		}
		assertEquals(DownloadServerStub.FILE_SIZE, film.length());
		// The row must also complete again, not just the file on disk.
		waitFor(app, "0001000001", 4, 20000);
	}

	private static void requestFilm(Application app) {
		// Both film tests use this single call, so the second call in the replace test hits the
		// same product id, file name and declared size FILE_SIZE.
		DownloadManager.getInstance(app).requestBTVDownload2("The Long Road", "0001000001", "000100000101", "NORMAL", "1",
				"The Long Road", null, 6, 0, "일반화질", DownloadServerStub.FILE_SIZE, "CH1", "DP17001", "0", "20130101000000",
				"20991231235959", "0", "0", "", "N", "N", "KEY1", "The Long Road", "CP1", "1", "20991231");
	}

	// ------------------------------------------------------------------ install

	@Test
	public void appInstallsThroughSeedInstaller() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		ShadowBuild.setModel("SHW-M250S");
		// seed 3.01 is later than 2.12, so an app (type 7, as the purchase asks for one) installs
		// through install API 3
		SeedInstallerStandIn.register(app, "3.01");
		DownloadManager.getInstance(app).requestDownload2("0009000002", "BILLKEY1", "NORMAL", "App Two", null, 7, "com.example.two");
		waitFor(app, "0009000002", 6, 20000);
		assertEquals(1, SeedInstallerStandIn.installs.size());
		assertEquals(Boolean.FALSE, SeedInstallerStandIn.installOption);
		assertFalse(new File(SeedInstallerStandIn.installs.get(0)).exists());
	}

	// ------------------------------------------------------------------ viewers and players

	@Test
	public void bookViewerIsLaunchedForTheBook() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BookViewerStandIn.register(app);
		AppStart.toHome();
		BookViewerManager.getInstance(app).launchBookViewer2("0003000001", 3);
		AppStart.idle(300);
		assertEquals(1, BookViewerStandIn.launches.size());
		assertEquals("0003000001", BookViewerStandIn.launches.get(0).getStringExtra("execute_pid"));
		assertEquals(1, BookViewerStandIn.launches.get(0).getIntExtra("start_mode", 0));
	}

	@Test
	public void sportsPlayerIsStartedWithTheClip() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SportsPlayerStandIn.register(app);
		AppStart.toHome();
		// Drains earlier activity starts, so the next one read is the player's.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		// Only the started intent's action and vod_id are checked; the clip URLs and title are not
		// inspected.
		TsportsHelper.launchTsportsPlayer(app, "http://clip/1m", "http://clip/2m", "Match", "V1");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(SportsPlayerStandIn.ACTION, started.getAction());
		assertEquals("V1", started.getStringExtra("vod_id"));
	}

	// ------------------------------------------------------------------ push

	@Test
	public void pushRegistersTokenAndMessageOpensItsPage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PushClientStandIn.register(app);
		AppStart.toHome();
		AomRegistration.checkAomRegistration(app);
		for (int i = 0; i < 3; i++) {
			AppStart.idle(500);
			PushClientStandIn.answer(app);
		}
		AppStart.idle(1000);
		String token = app.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("AOM_TOKEN", null);
		assertEquals("0123456789ABCDEF", token);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		int before = shadowOf(nm).getAllNotifications().size();
		// The payload's fields yield page type PD and product id 0000123456 in the intent that the
		// notification opens.
		PushClientStandIn.push(app, "PD//0000123456/text", true);
		AppStart.idle(2000);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		assertEquals(before + 1, all.size());
		// The newest notification is the last in the list, and its content PendingIntent's saved
		// intent is the one a tap would send.
		Intent open = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
		assertEquals("com.skt.tgift.externalinterface.GOTO_DETAIL", open.getAction());
		assertEquals("PD", open.getStringExtra("page_type"));
		assertEquals("0000123456", open.getStringExtra("prod_id"));
		// The intent's action must resolve to ExternalInterfaceReceiver as the first matching
		// manifest receiver.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(open, 0);
		assertEquals("com.skt.tgiftcore.receivers.ExternalInterfaceReceiver", receivers.get(0).activityInfo.name);
	}

	// ------------------------------------------------------------------ thumbnail cache

	@Test
	public void cacheAlarmCleansOldThumbnails() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// thumbnails last used eight days ago and six days ago
		File file = app.getDatabasePath("image.db");
		// Builds image.db by hand with the imagethumb table and schema version 1 before any app
		// code opens it.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("create table imagethumb (url primary key, image blob, access_time integer)");
		db.setVersion(1);
		// 8L * 24 * 3600 * 1000 = 691,200,000 ms ago for the old row and 6 days ago for the recent
		// one; the asserts below expect the cutoff to fall between the two.
		db.execSQL("insert into imagethumb (url, image, access_time) values (?, ?, ?)",
				new Object[] { "http://old/1.png", new byte[] { 1 }, System.currentTimeMillis() - 8L * 24 * 3600 * 1000 });
		db.execSQL("insert into imagethumb (url, image, access_time) values (?, ?, ?)",
				new Object[] { "http://recent/1.png", new byte[] { 1 }, System.currentTimeMillis() - 6L * 24 * 3600 * 1000 });
		db.close();
		// a new process: no image manager, cleaner or thumbnail database made yet
		for (Class<?> cls : new Class<?>[] { ImageDownloaderManager.class, ImageCacheCleaner.class, ThumbImageDb.class,
				ImageDownloadManager.class }) {
			// Nulls each singleton's static instance so toHome rebuilds them, which is where the
			// cleanup alarm gets scheduled.
			ReflectionHelpers.setStaticField(cls, "instance", null);
		}

		AppStart.toHome();
		// the system fires the cleanup alarm the image manager set
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// Sending the alarm's PendingIntent stands for the system firing it; the cleaner must then
		// record its last delete date and remove only the old row.
		alarm.operation.send();
		AppStart.idle(1500);
		assertNotNull(app.getSharedPreferences("ImageDeleteDate", Context.MODE_PRIVATE).getString("ImageDBLastDeleteDate", null));
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		assertEquals(0, count(db, "url = 'http://old/1.png'"));
		assertEquals(1, count(db, "url = 'http://recent/1.png'"));
		db.close();
	}

	/**
	 * Returns count(*) of imagethumb rows matching the raw where clause, which is concatenated
	 * into the query as given.
	 */
	private static long count(SQLiteDatabase db, String where) {
		android.database.Cursor c = db.rawQuery("select count(*) from imagethumb where " + where, null);
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		return n;
	}

	// ------------------------------------------------------------------ receivers

	@Test
	public void deleteAckRemovesTheRow() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		DownloadManager.getInstance(app).requestRmDownload2("0003000002", "000300000201", "1", "Book Two", null, 3, 1, "일반화질");
		ContentInfo done = waitFor(app, "0003000002", 4, 20000);
		// An ack naming this package, result 0 and the completed file's path must remove the row
		// for that file.
		Intent ack = new Intent("com.skp.tstore.intent.FILE_DELETE_ACK");
		ack.putExtra("PACKAGE_NAME", app.getPackageName());
		ack.putExtra("DELETE_RESULT", 0);
		ack.putExtra("FILE_PATH", done.getInstallPath());
		app.sendBroadcast(ack);
		AppStart.idle(1000);
		assertNull(row(app, "0003000002"));
	}

	@Test
	public void serviceableCheckAnswersItsListener() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		final List<String> heard = new ArrayList<String>();
		DownloadManager dm = DownloadManager.getInstance(app);
		// The listener records every callback as "pid state serviceable", so the final check also
		// proves it was called exactly once.
		dm.setCallback2(new ServiceableListener() {
			public void onServiceable3(String pid, int state, boolean serviceable) {
				heard.add(pid + " " + state + " " + serviceable);
			}
		});
		dm.requestServiceable("0008000001");
		AppStart.idle(3000);
		assertEquals("[0008000001 0 true]", heard.toString());
	}

	@Test
	public void configurationChangeEndsTheApp() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		// Drains services started earlier, so the next started service read is the one the
		// broadcast caused.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		AppStart.idle(300);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("com.skt.tgiftcore.service.ConfigurationChangeService", service.getComponent().getClassName());
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * The system hands a package broadcast to the manifest's receivers whose filters match its
	 * action and data scheme (the host's own delivery matches their actions only).
	 */
	static void deliver(Application app, Intent intent) throws Exception {
		// Resolves receivers through the manifest's filters and requires at least one match.
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertFalse(found.isEmpty());
		// Each match is built by class name with its no-argument constructor and its onReceive is
		// called directly, in resolution order.
		for (ResolveInfo info : found) {
			((android.content.BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance())
					.onReceive(app, intent);
		}
	}
}
