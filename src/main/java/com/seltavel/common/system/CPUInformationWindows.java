/*
 * Gets CPU load on Windows from wmic's load percentage, read from the third output line after
 * CommandUtil has lowercased and trimmed it.
 */
package com.seltavel.common.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CPUInformationWindows implements CPUInformation {

	// only works for Windows
	final String[] cmds = { "wmic.exe", "cpu", "get", "loadpercentage" };

	public CPUInformationWindows() {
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

		try {
			// Fewer than three lines gives -1, and an unparsable third line gives 0.
			if (list.size() > 2) {
				result = Double.valueOf(list.get(2));
			} else {
				result = -1;
			}
		} catch (NumberFormatException nfe) {
			result = 0;
		}

		return result;
	}
}
