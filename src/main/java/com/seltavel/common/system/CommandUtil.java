package com.seltavel.common.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Utility class for running external commands.
 */
public final class CommandUtil {

	/**
	 * Hidden constructor, this class should not be instantiated. *
	 */
	private CommandUtil() {

	}

	/**
	 * Execute command by Runtime#exec(String[]cmdarray) and return the value.
	 *
	 * @param lines
	 *            list for processed line
	 * @param commandAttributes
	 *            array for command line.
	 * @return exit code
	 * @throws IOException
	 *             Exception for I/O
	 * @throws InterruptedException
	 *             waiting process abort by some reasons
	 */
	public static int performCommand(List<String> lines,
			String[] commandAttributes) throws IOException,
			InterruptedException {
		// Only standard output is read; standard error is never drained.
		Runtime r = Runtime.getRuntime();
		Process p = r.exec(commandAttributes);

		InputStream in = p.getInputStream();

		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line = reader.readLine();
		while (line != null) {
			if (line.length() < 1024) { // stop reading at an overlong line
				// Lines are trimmed and lowercased, and blank lines stay as empty strings, so
				// callers' line indexes count them.
				line = line.toLowerCase().trim();
				lines.add(line);
			} else {
				break;
			}
			line = reader.readLine();
		}

		int exitCode;
		try {
			exitCode = p.waitFor();
		} finally {
			// The process is destroyed also when the wait is interrupted.
			p.destroy();
		}

		return exitCode;
	}
}
