/*
 * Gets CPU load on AIX by running vmstat for two samples one second apart and reading the last
 * output line; returns -1 when the command cannot run.
 */
package com.seltavel.common.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

class CPUInformationAIX implements CPUInformation {

	// Command to run vmstat
	final String[] cmds = { "/usr/bin/vmstat", "1", "2" };

	public CPUInformationAIX() {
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
		if (tok.countTokens() >= 3) {
			// skip to the idle column
			for (int iter = 0; iter < 15; iter++) {
				tok.nextToken();
			}
			// The sixteenth token is taken as the idle percent, so an idle value of 85 gives a
			// load of 15.0.
			result = 100 - Double.valueOf(tok.nextToken());
		} else {
			System.err.println(getClass().getName()
					+ "unexpected fields:" + line);
		}

		return result;
	}
}
