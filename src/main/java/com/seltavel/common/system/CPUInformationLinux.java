/*
 * Computes CPU load on Linux from the first line of /proc/stat that starts with cpu, as the share
 * of non-idle ticks since the previous read. The tick counters are static, so every instance
 * shares one baseline and each read moves it forward.
 */
package com.seltavel.common.system;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

class CPUInformationLinux implements CPUInformation {

	final File file = new File("/proc/stat");

	double cpuIdle;

	/**
	 * Both sets start at zero, so the first read measures from when the counters began and gives
	 * the average load over that whole span.
	 */
	static long oldUser;
	static long oldSystem;
	static long oldNice;
	static long oldIdle;
	static long curUser;
	static long curSystem;
	static long curNice;
	static long curIdle;

	public CPUInformationLinux() {
	}

	/**
	 * read CPU information from /proc/stat
	 */
	private void readStat() {
		try {
			final BufferedReader reader = new BufferedReader(new FileReader(
					this.file));

			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.startsWith("cpu")) {
					continue;
				}

				StringTokenizer tok = new StringTokenizer(line, " ");

				// Skips the label. Only the fourth number is treated as idle and the first three
				// are summed, so their order does not matter.
				tok.nextToken();
				CPUInformationLinux.oldUser = CPUInformationLinux.curUser;
				CPUInformationLinux.oldSystem = CPUInformationLinux.curSystem;
				CPUInformationLinux.oldNice = CPUInformationLinux.curNice;
				CPUInformationLinux.oldIdle = CPUInformationLinux.curIdle;
				CPUInformationLinux.curUser = Long
						.valueOf(tok.nextToken());
				CPUInformationLinux.curSystem = Long.valueOf(tok
						.nextToken());
				CPUInformationLinux.curNice = Long
						.valueOf(tok.nextToken());
				CPUInformationLinux.curIdle = Long
						.valueOf(tok.nextToken());

				long user = CPUInformationLinux.curUser - CPUInformationLinux.oldUser;
				long system = CPUInformationLinux.curSystem - CPUInformationLinux.oldSystem;
				long nice = CPUInformationLinux.curNice - CPUInformationLinux.oldNice;
				long idle = CPUInformationLinux.curIdle - CPUInformationLinux.oldIdle;

				// Integer division truncates: idle 333 of 1000 ticks gives 33, so load reports
				// 67. Two readings within one tick keep the previous value.
				if (user + system + nice + idle > 0) {
					this.cpuIdle = idle * 100 / (user + system + nice + idle);
				}

				break;
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public double getSystemCPULoad() {
		readStat();
		// If the file cannot be read or parsed, the last computed idle share is reused; before any
		// successful read that is 0, giving 100.
		return 100 - this.cpuIdle;
	}
}
