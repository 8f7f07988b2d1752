package com.seltavel.common.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CPUInformationSOLARIS implements CPUInformation {

	// Command to run vmstat
	final String[] cmds = { "/usr/bin/vmstat", "1", "2" };

	public CPUInformationSOLARIS() {
	}

	public double getSystemCPULoad() {
		List<String> list = new ArrayList<String>();
		try {
			CommandUtil.performCommand(list, cmds);
		} catch (IOException e) {
			return -1;
		} catch (InterruptedException e) {
			return -1;
		}

		// The last line holds the second sample, and its last column is the idle percentage.
		String[] columns = list.get(list.size() - 1).split(" +");
		return 100 - Double.valueOf(columns[columns.length - 1]);
	}
}
