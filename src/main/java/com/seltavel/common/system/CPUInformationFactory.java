/*
 * Picks and caches one CPUInformation for the process. On Java versions starting with 1.5. or 1.6.
 * it chooses a command- or /proc-based class by operating system, otherwise the reflection-based
 * JDK17 class; the choice is kept in the static info and returned on later calls.
 */
package com.seltavel.common.system;

import com.seltavel.common.log.Logger;

class CPUInformationFactory {

	static Logger logger;

	static CPUInformation info = null;

	private CPUInformationFactory() {
	}

	public static CPUInformation getInformation() {
		final String vmVersion = System.getProperty("java.version");

		logger = Logger.getLogger();

		// An unsupported platform leaves info null, so detection repeats and null is returned on
		// every call.
		if (info != null) {
			return info;
		}

		if (vmVersion.startsWith("1.5.") || vmVersion.startsWith("1.6.")) {
			if (SystemInformation.isOS(SystemInformation.OS.LINUX)) {
				info = new CPUInformationLinux();
			} else if (SystemInformation.isOS(SystemInformation.OS.HP_UX)) {
				info = new CPUInformationHPUX();
			} else if (SystemInformation.isOS(SystemInformation.OS.AIX)) {
				info = new CPUInformationAIX();
			} else if (SystemInformation.isOS(SystemInformation.OS.SOLARIS)) {
				info = new CPUInformationSOLARIS();
			} else if (SystemInformation.isOS(SystemInformation.OS.WINDOWS)) {
				info = new CPUInformationWindows();
			} else if (SystemInformation.isOS(SystemInformation.OS.OSX)) {
				info = new CPUInformationOSX();
			} else {
				System.out.println("not implemented this platform (cpuinformation)");
			}
		} else {
			info = new CPUInformationJDK17();
		}
		logger.fine("CPUInformation class:", info == null ? null : info.getClass().getName());

		return info;
	}
}
