/*
 * Runs shell commands through CommandUtil.performCommand to check its returned exit code, its
 * output lines and the IOException for a missing program.
 */
package com.seltavel.common.system;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CommandUtilTest {

	@Test
	public void returnsExitCodeAndTrimmedLowercasedLines() throws Exception {
		List<String> lines = new ArrayList<String>();
		int exitCode = CommandUtil.performCommand(lines,
				new String[] { "sh", "-c", "echo '  Hello World  '; exit 3" });

		assertEquals(3, exitCode);
		assertEquals(Arrays.asList("hello world"), lines);
	}

	@Test(expected = IOException.class)
	public void missingCommandThrowsIOException() throws Exception {
		CommandUtil.performCommand(new ArrayList<String>(),
				new String[] { "/no/such/command" });
	}
}
