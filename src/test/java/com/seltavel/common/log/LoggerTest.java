/*
 * Exercises the static Logger through Initialize and getLogger, writing into a temporary folder
 * and reading the dated file "t" + yyyyMMdd + ".log" back as text. The tests check level
 * filtering, removal of old and lock files, and that one file is kept when the date-stamped name
 * is recomputed after a time zone change or a second Initialize. Because Logger state is static
 * and shared, restoreDefaults re-initializes it after every test.
 */
package com.seltavel.common.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void restoreDefaults() {
		// Points the shared Logger back at the working directory, since the temporary folder is
		// deleted once the test ends.
		Logger.Initialize(".", "commonLog", ".log", "FINEST", 30);
	}

	@Test
	public void writesTodaysFileAndDeletesStaleOnes() throws Exception {
		File dir = folder.getRoot();
		File stale = new File(dir, "t20000101.log");
		File lock = new File(dir, "x.lck");
		stale.createNewFile();
		lock.createNewFile();

		// INFO level with a retention of 2, so the file dated 2000-01-01 counts as stale and must
		// be removed along with the lock file.
		Logger.Initialize(dir.getPath(), "t", ".log", "INFO", 2);
		Logger.getLogger().info("count:", 3);
		Logger.getLogger().fine("hidden");

		File today = new File(dir, "t" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
		String text = new String(Files.readAllBytes(today.toPath()), Charset.defaultCharset());
		// (?s) lets . cross newlines, while [^\n]* forces "INFO" and "count:3" onto one line, so
		// the two info arguments must be joined with no separator.
		assertTrue(text, text.matches("(?s).*INFO[^\n]*count:3.*"));
		assertFalse(text, text.contains("hidden"));
		assertFalse(stale.exists());
		assertFalse(lock.exists());
	}

	@Test
	public void keepsOneFileAcrossNoon() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// whole-hour zones in which it is now 11:xx and 12:xx on the same date
		int offset = 11 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// %+03d yields a sign and two digits; for example at 05:xx UTC the offset is 6, giving
		// GMT+06:00 (11:xx) and GMT+07:00 (12:xx).
		TimeZone morning = TimeZone.getTimeZone(String.format("GMT%+03d:00", offset));
		TimeZone afternoon = TimeZone.getTimeZone(String.format("GMT%+03d:00", offset + 1));
		File dir = folder.getRoot();
		try {
			Logger.Initialize(dir.getPath(), "t", ".log", "INFO", 3);
			TimeZone.setDefault(morning);
			Logger.getLogger().info("morning");
			TimeZone.setDefault(afternoon);
			Logger.getLogger().info("afternoon");
		} finally {
			// Restored in finally so a failed log call cannot leave later tests in a shifted zone.
			TimeZone.setDefault(zone);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Both zones share the same date, so naming the file in the morning zone names the only
		// file expected.
		sdf.setTimeZone(morning);
		String name = "t" + sdf.format(new Date()) + ".log";
		String text = new String(Files.readAllBytes(new File(dir, name).toPath()), Charset.defaultCharset());
		assertTrue(text, text.contains("morning") && text.contains("afternoon"));
		// A ".1" file would mean the logger treated the zone change as a new file.
		assertFalse(new File(dir, name + ".1").exists());
	}

	@Test
	public void reinitializeKeepsWritingTodaysFile() throws Exception {
		File dir = folder.getRoot();
		Logger.Initialize(dir.getPath(), "t", ".log", "INFO", 3);
		Logger.getLogger().info("first");
		// Same arguments again; writing must continue in the existing file rather than rolling to
		// ".1".
		Logger.Initialize(dir.getPath(), "t", ".log", "INFO", 3);
		Logger.getLogger().info("second");

		String name = "t" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
		String text = new String(Files.readAllBytes(new File(dir, name).toPath()), Charset.defaultCharset());
		assertTrue(text, text.contains("first") && text.contains("second"));
		assertFalse(new File(dir, name + ".1").exists());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownLevelIsRejected() {
		Logger.Initialize(".", "commonLog", ".log", "NOPE", 30);
	}
}
