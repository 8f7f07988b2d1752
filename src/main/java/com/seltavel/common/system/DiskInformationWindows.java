package com.seltavel.common.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class DiskInformationWindows implements DiskInformation
{
	// -1 until the command succeeds, so a non-zero exit reports both as unavailable.
	private long total = -1;
	private long free = -1;

	public DiskInformationWindows(String diskRoot)
	{
		runCommand(diskRoot);
	}

	private void runCommand(String diskRoot)
	{
		final String[] commands = new String[]{"fsutil.exe", "volume", "diskfree", diskRoot};

		try
		{
			List<String> lines = new ArrayList<String>();
			
			int exitCode = CommandUtil.performCommand(lines, commands);
			if(exitCode != 0)
				return;

			// The first output line is taken as free bytes and the second as total bytes; the
			// number is the last space-separated token.
			String[] tokens = lines.get(1).split(" ");
			total = Long.valueOf(tokens[tokens.length-1]);

			tokens = lines.get(0).split(" ");
			free = Long.valueOf(tokens[tokens.length-1]);
		}
		catch (IOException e)
		{
			total = -1;
			free = -1;
		}
		catch (InterruptedException e)
		{
			total = -1;
			free = -1;
		}
	}

	public long getTotalSpaceKb()
	{
		// The value is stored in bytes and converted on read, so 2048 gives 2; -1 stays -1.
		return this.total < 0 ? this.total : this.total / SystemInformation.VS_UNIT_KBYTE;
	}

	public long getFreeSpaceKb()
	{
		return this.free < 0 ? this.free : this.free / SystemInformation.VS_UNIT_KBYTE;
	}
}
