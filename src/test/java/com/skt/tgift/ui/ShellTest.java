package com.skt.tgift.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgift.ui.fragment.main.BestVodFragment;
import com.skt.tgiftcore.navigation.FragmentNavigator;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	@After
	public void tearDown() {
		AppStart.finish();
	}

	@Test
	public void startEndsOnHome() throws Exception {
		Activity main = AppStart.toHome();
		assertTrue(AppStart.isShown(main, R.id.LAYOUT_SLIDE_LIST_VIEW));
		assertEquals(BestVodFragment.class, FragmentNavigator.getInstance(((FragmentActivity) main).getSupportFragmentManager()).getTopFragment().getClass());
	}

	@Test
	public void startAgainEndsOnHome() throws Exception {
		Activity main = AppStart.toHome();
		assertTrue(AppStart.isShown(main, R.id.LAYOUT_SLIDE_LIST_VIEW));
	}
}
