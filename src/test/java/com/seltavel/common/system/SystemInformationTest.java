/*
 * Calls each SystemInformation reading on the running machine and checks only plausible ranges,
 * since real values vary. Disk totals are cross-checked against DiskInformationDF, and main's
 * report is captured from System.out and searched for its section headings and numbers.
 */
package com.seltavel.common.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Test;

public class SystemInformationTest {

	private final SystemInformation info = new SystemInformation();

	@Test
	public void cpuReadings() {
		double load = info.getCPUInformation().getSystemCPULoad();
		assertTrue("load " + load, load >= 0 && load <= 100);
		// Process CPU time must be positive because the JVM has already run code by now.
		assertTrue(info.getProcessCpuTime() > 0);
	}

	@Test
	public void memoryReadings() {
		MemoryInformation memory = info.getMemoryInformation();
		long total = memory.getPhysicalTotalSizeKb();
		long free = memory.getPhysicalFreeSizeKb();
		assertTrue("total " + total, total > 0);
		assertTrue("free " + free, free > 0 && free <= total);

		assertTrue(info.getCommittedVirtualMemorySize(SystemInformation.VS_UNIT_KBYTE) > 0);
		// Unit 0 is not a recognised unit, so -1 is the expected result.
		assertEquals(-1.0, info.getCommittedVirtualMemorySize(0), 0);
	}

	@Test
	public void fileDescriptors() {
		// Skipped off Linux, where the descriptor counts are not checked.
		Assume.assumeTrue(SystemInformation.isOS(SystemInformation.OS.LINUX));
		long open = info.getOpenFileDescriptorCount();
		assertTrue("open " + open, open > 0 && open <= info.getMaxFileDescriptorCount());
	}

	@Test
	public void diskSpaceMatchesDf() {
		File dir = new File(".");
		DiskInformation disk = info.getDiskInformation(dir);
		long total = disk.getTotalSpaceKb();
		long free = disk.getFreeSpaceKb();
		assertTrue("total " + total, total > 0);
		assertTrue("free " + free, free >= 0 && free <= total);
		// Both readers must agree on the total size of the same directory's filesystem.
		assertEquals(total, new DiskInformationDF(dir.getPath()).getTotalSpaceKb());
	}

	@Test
	public void reportPrintsAllSections() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush PrintStream so every println reaches the buffer; the original stream is
		// restored in finally.
		System.setOut(new PrintStream(buffer, true));
		try {
			SystemInformation.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String report = buffer.toString();

		assertTrue(report, report.contains("1. CPU Info") && report.contains("2. Memory Info")
				&& report.contains("3. Disk Info"));
		assertTrue(report, firstNumber(report, "System Total Physical Memory = (\\d+)KB") > 0);
		assertTrue(report, firstNumber(report, "Disk Total Space = (\\d+) KB") > 0);
	}

	/**
	 * Returns the first match's captured digits as a long, or -1 when absent so the caller's > 0
	 * check fails.
	 */
	private static long firstNumber(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? Long.parseLong(m.group(1)) : -1;
	}
}
