/*
 * Tests AppHelper's static rules: checkVersion against the installed versionCode, changeToAge2 on
 * both birth-date forms, and the age-to-grade bands with isAdultGrade. Dates are built from today
 * so the expectations hold in any year.
 */
package com.skt.tgiftcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version check of the login step and the age and grade rules. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

	@Test
	public void onlyANewerServerVersionAsksForAnUpgrade() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Only a server version one above the installed versionCode asks for an upgrade; equal,
		// lower, empty and non-numeric versions all give false.
		int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		assertTrue(AppHelper.checkVersion(context, String.valueOf(installed + 1)));
		assertFalse(AppHelper.checkVersion(context, String.valueOf(installed)));
		assertFalse(AppHelper.checkVersion(context, String.valueOf(installed - 1)));
		assertFalse(AppHelper.checkVersion(context, ""));
		assertFalse(AppHelper.checkVersion(context, "1.2.x"));
	}

	@Test
	public void ageCountsFullYearsFromEitherBirthDateForm() {
		DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
		LocalDate today = LocalDate.now();
		assertEquals(20, AppHelper.changeToAge2(today.minusYears(20).format(yyyyMMdd)));
		// One day short of 20 full years gives 19, so only completed years count.
		assertEquals(19, AppHelper.changeToAge2(today.minusYears(20).plusDays(1).format(yyyyMMdd)));

		// "yyMMddG": G gives the century (1, 2, 5, 6: 1900s; 3, 4, 7, 8: 2000s; 9, 0: 1800s)
		int year = today.getYear();
		// "9001012" is 90, 01, 01 with G = 2, so 1990; "9901019" has G = 9, so 1899.
		assertEquals(year - 1990, AppHelper.changeToAge2("9001012"));
		assertEquals(year - 2001, AppHelper.changeToAge2("0101013"));
		assertEquals(year - 1899, AppHelper.changeToAge2("9901019"));

		// Six digits, or a non-digit in the date, give -1.
		assertEquals(-1, AppHelper.changeToAge2("900101"));
		assertEquals(-1, AppHelper.changeToAge2("19x00101"));
	}

	@Test
	public void gradeFollowsTheAgeBands() {
		// Pairs of {age, grade}: -1 stays -1, 0 to 11 give 0, 12 and 13 give 1, 14 gives 2, 15 to
		// 18 give 3, and 19 and up give 4, the only adult grade.
		int[][] bands = { { -1, -1 }, { 0, 0 }, { 11, 0 }, { 12, 1 }, { 13, 1 }, { 14, 2 }, { 15, 3 }, { 18, 3 }, { 19, 4 }, { 70, 4 } };
		for (int[] band : bands) {
			assertEquals("age " + band[0], band[1], AppHelper.computeGradeFromAge(band[0]));
		}
		assertTrue(AppHelper.isAdultGrade(4));
		assertFalse(AppHelper.isAdultGrade(3));
	}
}
