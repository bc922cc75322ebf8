/*
 * Reads the page, prod and log system properties, runs AppStart.open with them and saves whatever
 * is on screen under a name built from them.
 */
package com.skt.tgift;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app the way a device does (see AppStart) and writes target/screens/NAME.png and
 * NAME.txt with what is on screen.
 *
 * mvn -B -q test -Dtest=StartLauncher [-Dpage=GB] [-Dprod=0000123456] [-Dlog=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

	@Test
	public void start() throws Exception {
		if (Boolean.getBoolean("log")) {
			ShadowLog.stream = System.out;
		}
		String page = System.getProperty("page", "");
		String prod = System.getProperty("prod", "");
		Activity main = AppStart.open(page, prod);
		// Names the files: no page gives home, and page GB with prod 0000123456 gives
		// page-GB-0000123456.
		String shot = page.isEmpty() ? "home" : ("page-" + page + (prod.isEmpty() ? "" : "-" + prod));
		AppStart.write(main, shot);
	}
}
