/*
 * Robolectric tests that drive the download manager against the local DownloadServerStub and check
 * what the download list, the files on disk, SeedInstallerStandIn, broadcasts, dialogs and alarms
 * show afterwards. Each test starts the app through AppStart and issues requests on
 * DownloadManager. Downloads finish on other threads, so the tests then poll with waitFor
 * (database rows) or listed (the in-memory list) while idling the main looper. Static switches on
 * the stubs (SeedInstallerStandIn.fail, DownloadServerStub.hold) are reset in tearDown or in a
 * finally block, so later tests see the defaults.
 */
package com.skt.tgiftcore.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.skt.tgift.AppStart;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.data.DownloadDatabase2;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.download2.DownloadManager;
import com.skt.tgiftcore.download2.ImageCacheCleaner;
import com.skt.tgiftcore.downloader.status.DownloadState;

import stubs.DownloadServerStub;
import stubs.SeedInstallerStandIn;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	/**
	 * Runs after every test: clears the forced install failure and ends the app AppStart began, so
	 * one test's stub switch or running app never carries into the next.
	 */
	@After
	public void tearDown() {
		SeedInstallerStandIn.fail = false;
		AppStart.finish();
	}

	// ------------------------------------------------------------------ progress shown on the download list

	@Test
	public void progressReportsTheFileSizeAndReachesTheWhole() throws Exception {
		AppStart.open("DW", "");
		Application app = RuntimeEnvironment.getApplication();
		// Copy-on-write, so iterating for the assertions never meets a concurrent add from the
		// receiver; each entry reads "percent current/total", with -1 for any extra the broadcast
		// lacks.
		final List<String> progress = new CopyOnWriteArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context c, Intent i) {
				progress.add(i.getIntExtra("percent", -1) + " " + i.getLongExtra("current", -1) + "/" + i.getLongExtra("total", -1));
			}
		}, new IntentFilter("com.skt.tgiftcore.downloader.PROGRESS"));
		DownloadManager.getInstance(app).requestRmDownload2("0003000004", "000300000401", "1", "Book Four", null, 3, 1, "일반화질");
		// Polls the stored row for up to 20 s until it reaches state 4, the state every test here
		// waits for after a complete download.
		waitFor(app, "0003000004", 4, 20000);
		int size = DownloadServerStub.FILE_SIZE;
		// Every reported total must stay at or below the real size, and the exact final entry must
		// appear; for example, with a FILE_SIZE of 1000 it is "100 1000/1000".
		for (String p : progress) {
			long total = Long.parseLong(p.substring(p.indexOf('/') + 1));
			assertTrue(progress.toString(), total <= size);
		}
		assertTrue(progress.toString(), progress.contains("100 " + size + "/" + size));
	}

	// ------------------------------------------------------------------ stop and resume

	@Test
	public void stoppedDownloadResumesToTheWholeFile() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		DownloadManager dm = DownloadManager.getInstance(app);
		String pid = "0003000005";
		// Earlier fetches of the same path are counted first, so the loop below can tell when this
		// test's own request has reached the server.
		int asked = DownloadServerStub.requests("/dl/file/" + pid + ".bin");
		// The stub's hold latch is set before the request and released only in the finally block.
		DownloadServerStub.hold = new CountDownLatch(1);
		try {
			dm.requestRmDownload2(pid, "000300000501", "1", "Book Five", null, 3, 1, "일반화질");
			// Idles at most 100 times 100 ms until the request count grows, then one more second
			// so part of the file is written before the stop.
			for (int i = 0; i < 100 && DownloadServerStub.requests("/dl/file/" + pid + ".bin") == asked; i++) {
				AppStart.idle(100);
			}
			AppStart.idle(1000);
			// the user stops it on the download list, half way
			ContentInfo shown = dm.getDownloadProductData2(pid);
			// Flag 1 is the state the list shows while the transfer is running, before the stop.
			assertEquals(1, shown.getFlags());
			dm.requestStop2(pid, shown.getInstallPath());
			AppStart.idle(1000);
		} finally {
			DownloadServerStub.hold.countDown();
			DownloadServerStub.hold = null;
		}
		AppStart.idle(2000);
		ContentInfo stopped = dm.getDownloadProductData2(pid);
		assertEquals(2, stopped.getFlags());
		// The partial file must hold some bytes but fewer than the whole, which proves the stop
		// came mid-transfer.
		long part = new File(stopped.getInstallPath()).length();
		assertTrue(String.valueOf(part), part > 0 && part < DownloadServerStub.FILE_SIZE);
		// and starts it again
		dm.requestRmStart2(stopped.getPid(), stopped.getContentType(), stopped.getSavePath(), stopped.getContentName(),
				stopped.getPriority(), stopped.getState(), stopped.getVersion());
		// Restarts from the stopped row's own fields, then compares bytes with the stub's content,
		// so the resumed file must match exactly and not just in length.
		ContentInfo done = waitFor(app, pid, 4, 20000);
		assertTrue(java.util.Arrays.equals(DownloadServerStub.content(), java.nio.file.Files.readAllBytes(new File(done.getInstallPath()).toPath())));
	}

	// ------------------------------------------------------------------ seed installer generations and failure

	@Test
	public void seedOfANewerMajorVersionInstallsThroughTheNewInterface() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		ShadowBuild.setModel("SHW-M250S");
		SeedInstallerStandIn.register(app, "3.01");
		DownloadManager.getInstance(app).requestDownload2("0009000003", "BILLKEY1", "NORMAL", "App Three", null, 0, "com.example.three");
		// Waits for state 6; afterwards exactly one install call was made, and the APK path it was
		// given no longer exists.
		waitFor(app, "0009000003", 6, 20000);
		assertEquals(1, SeedInstallerStandIn.installs.size());
		assertFalse(new File(SeedInstallerStandIn.installs.get(0)).exists());
	}

	@Test
	public void seedFailureLeavesTheApkAndAnErrorRow() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		ShadowBuild.setModel("SHW-M250S");
		SeedInstallerStandIn.register(app, "2.14");
		// Forces the installer to fail; tearDown switches it back.
		SeedInstallerStandIn.fail = true;
		DownloadManager.getInstance(app).requestDownload2("0009000004", "BILLKEY1", "NORMAL", "App Four", null, 0, "com.example.four");
		// Reads the in-memory list rather than the database row, waiting for state 8.
		ContentInfo row = listed(app, "0009000004", 8, 20000);
		// the list shows the install error (not enough memory) and the APK stays for a retry
		assertEquals(8, row.getFlags());
		assertEquals(58386, row.getInstallState());
		assertEquals(1, SeedInstallerStandIn.installs.size());
		assertTrue(new File(row.getInstallPath()).exists());
	}

	// ------------------------------------------------------------------ refused purchase call

	@Test
	public void refusedPurchaseCallStopsTheDownloadBeforeTheFile() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		// The second argument, the bill key, is empty here.
		DownloadManager.getInstance(app).requestDownload2("0009000005", "", "NORMAL", "App Five", null, 0, "com.example.five");
		// the download server refuses an empty bill key: the download stops before any file is fetched
		listed(app, "0009000005", 2, 20000);
		// Zero requests for the APK path shows that no file fetch followed the refused call.
		assertEquals(0, DownloadServerStub.requests("/dl/file/0009000005.apk"));
	}

	// ------------------------------------------------------------------ delete acknowledgement

	@Test
	public void failedDeleteAckKeepsTheRowAndAsksTheUser() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		DownloadManager.getInstance(app).requestRmDownload2("0003000003", "000300000301", "1", "Book Three", null, 3, 1, "일반화질");
		ContentInfo done = waitFor(app, "0003000003", 4, 20000);
		// Sends the delete acknowledgement with this package's name, DELETE_RESULT 2 and the
		// finished file's path.
		Intent ack = new Intent("com.skp.tstore.intent.FILE_DELETE_ACK");
		ack.putExtra("PACKAGE_NAME", app.getPackageName());
		ack.putExtra("DELETE_RESULT", 2);
		ack.putExtra("FILE_PATH", done.getInstallPath());
		app.sendBroadcast(ack);
		AppStart.idle(1000);
		// The row and the file both survive, and the latest dialog must contain the first string
		// of the delete-failure popup array.
		assertNotNull(row(app, "0003000003"));
		assertTrue(new File(done.getInstallPath()).exists());
		Dialog d = ShadowDialog.getLatestDialog();
		StringBuilder sb = new StringBuilder();
		AppStart.collect(d.getWindow().getDecorView(), sb);
		String[] fail = app.getResources().getStringArray(PopupResourceIds.popup_download_delete_fail_with_kitkat);
		assertTrue(sb.toString(), sb.toString().contains(fail[0]));
	}

	// ------------------------------------------------------------------ thumbnail cleanup schedule

	@Test
	public void cleanupIsScheduledOnceADay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a new process: no cleaner made yet
		ReflectionHelpers.setStaticField(ImageCacheCleaner.class, "instance", null);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ImageCacheCleaner.getInstance(app).scheduleOldImageCacheDelete();
		// The first schedule leaves exactly one alarm.
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());

		// cleaned today already: nothing more is scheduled
		shadowOf(am).getNextScheduledAlarm().operation.send();
		for (int i = 0; i < 50 && app.getSharedPreferences("ImageDeleteDate", Context.MODE_PRIVATE).getString("ImageDBLastDeleteDate", null) == null; i++) {
			AppStart.idle(100);
		}
		// With the date stored, scheduling again leaves no alarm at all.
		ImageCacheCleaner.getInstance(app).scheduleOldImageCacheDelete();
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
	}

	// ------------------------------------------------------------------ configuration change

	@Test
	public void orientationChangeKeepsTheAppRunning() throws Exception {
		AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		// Drains every service start recorded so far, so the null check at the end sees only
		// starts caused by the orientation change.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		// Switches the resource qualifiers to landscape, then broadcasts the configuration change.
		RuntimeEnvironment.setQualifiers("+land");
		app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
		AppStart.idle(300);
		// a turned phone only records its orientation; the app is not ended
		assertNull(shadowOf(app).getNextStartedService());
	}

	/**
	 * Reads the rows for the pid straight from DownloadDatabase2 and returns the first one, or
	 * null when the lookup returns null.
	 */
	public static ContentInfo row(Application app, String pid) {
		ArrayList rows = DownloadDatabase2.getInstance(app).getDownloadData2(pid, false);
		return rows == null ? null : (ContentInfo) rows.get(0);
	}

	// ------------------------------------------------------------------ buffered file writes

	@Test
	public void bytesBufferedJustBeforeCloseReachTheFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Places a DownloadState whose totalBytes is the full size as runningItem on the
		// downloader package's DownloadManager singleton, a different class from the imported
		// download2 one, before any write.
		DownloadState item = new DownloadState();
		item.totalBytes = DownloadServerStub.FILE_SIZE;
		ReflectionHelpers.setField(com.skt.tgiftcore.downloader.DownloadManager.getInstance(), "runningItem", item);
		// Five rounds, each with a fresh file and FileManager; the channel is set directly, a
		// whole file of zero bytes goes through writeBuffered, and close3 must leave every byte on
		// disk.
		for (int i = 0; i < 5; i++) {
			File file = new File(app.getFilesDir(), "part" + i);
			FileManager files = new FileManager(app);
			files.setFile(file.getPath());
			files.fileChannel = new java.io.FileOutputStream(file).getChannel();
			files.writeBuffered(new byte[DownloadServerStub.FILE_SIZE], 0, DownloadServerStub.FILE_SIZE);
			files.close3();
			assertEquals(DownloadServerStub.FILE_SIZE, file.length());
		}
	}

	/** Waits until the download list (kept in memory while the app runs) shows the state. */
	static ContentInfo listed(Application app, String pid, int state, long ms) throws Exception {
		// Idles 300 ms per round until the deadline; if the state never shows, the asserts after
		// the loop report either that no row existed or the last state seen.
		long end = System.currentTimeMillis() + ms;
		ContentInfo r = null;
		while (System.currentTimeMillis() < end) {
			AppStart.idle(300);
			r = DownloadManager.getInstance(app).getDownloadProductData2(pid);
			if (r != null && r.getFlags() == state) {
				return r;
			}
		}
		assertNotNull("no row for " + pid, r);
		assertEquals("state of " + pid, state, r.getFlags());
		return r;
	}

	/**
	 * Same polling as listed, but it reads through row, so it sees the stored database state
	 * rather than the in-memory list.
	 */
	public static ContentInfo waitFor(Application app, String pid, int state, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		ContentInfo r = null;
		while (System.currentTimeMillis() < end) {
			AppStart.idle(300);
			r = row(app, pid);
			if (r != null && r.getFlags() == state) {
				return r;
			}
		}
		assertNotNull("no row for " + pid, r);
		assertEquals("state of " + pid, state, r.getFlags());
		return r;
	}
}
