/*
 * Gets CPU load on macOS by running iostat with CPU columns for two reports and reading one value
 * from the last line; returns -1 on any failure.
 */
package com.seltavel.common.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

class CPUInformationOSX implements CPUInformation {

	// Command to run iostat
	final String[] cmds = { "/usr/sbin/iostat", "-C", "-c 2" };

	public CPUInformationOSX() {
	}

	public double getSystemCPULoad() {
		double result = -1;
		List<String> list = new ArrayList<String>();
		try {
			CommandUtil.performCommand(list, cmds);
		} catch (IOException e) {
			return result;
		} catch (InterruptedException e) {
			return result;
		}

		String line = list.get(list.size() - 1);
		StringTokenizer tok = new StringTokenizer(line, " ");
		int columns = tok.countTokens();
		int cpuLoadColumn = 6;
		// Takes the sixth token from the end: a line of 9 tokens skips 3 and returns the fourth as
		// is. Lines of six tokens or fewer are rejected.
		if (columns > cpuLoadColumn) {
			for (int iter = 0; iter < columns - cpuLoadColumn; iter++) {
				tok.nextToken();
			}
			result = Double.valueOf(tok.nextToken());
		} else {
			System.out.println("unexpected cpu load information(" + line + ")");
			return -1;
		}

		return result;
	}
}
