/*
 * Checks that CPUInformationFactory picks the /proc/stat reader on Linux when the reported Java
 * version is 1.6, and that its reading is a 0 to 100 percentage.
 */
package com.seltavel.common.system;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

public class CPUInformationFactoryTest {

	private final String javaVersion = System.getProperty("java.version");

	@After
	public void restore() {
		System.setProperty("java.version", javaVersion);
		// Clears the cached instance so the next getInformation chooses again.
		CPUInformationFactory.info = null;
	}

	@Test
	public void java16OnLinuxReadsProcStat() {
		Assume.assumeTrue(SystemInformation.isOS(SystemInformation.OS.LINUX));
		// Faked version, restored in restore(), steers the factory's choice.
		System.setProperty("java.version", "1.6.0_45");
		CPUInformationFactory.info = null;

		CPUInformation info = CPUInformationFactory.getInformation();
		assertTrue(info instanceof CPUInformationLinux);

		double load = info.getSystemCPULoad();
		assertTrue("load " + load, load >= 0 && load <= 100);
	}
}
