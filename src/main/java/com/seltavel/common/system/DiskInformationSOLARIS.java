package com.seltavel.common.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

class DiskInformationSOLARIS implements DiskInformation
{
	long total;
	long free;
	
	public DiskInformationSOLARIS(String diskRoot)
	{
		runCommand(diskRoot);
	}

	private void runCommand(String diskRoot)
	{
		// Without -P, a long device name may put the values on the next line, as handled below.
		final String[] commands = new String[]{"df", "-k", diskRoot};

		try
		{
			List<String> lines = new ArrayList<String>();

			CommandUtil.performCommand(lines, commands);
			
			// No second line, as when df cannot stat the path, takes the no-data branch below.
			StringTokenizer tok = new StringTokenizer(lines.size() > 1 ? lines.get(1) : "", " ");

			if(tok.countTokens() < 4)
			{
				// device name alone on its own line, values on the next one
				if((tok.countTokens() == 1) && (lines.size() >= 3))
				{
					String buf = lines.get(2);
					tok = new StringTokenizer(buf);
				}
				else
					throw new IOException("Command line " +
							commands + " does not return any data");
			}
			else
				tok.nextToken();

			// Reads total, skips used, and reads available as free, all in kilobytes from -k.
			this.total = Long.valueOf(tok.nextToken());
			tok.nextToken();
			this.free = Long.valueOf(tok.nextToken());
		}
		catch (IOException e)
		{
			this.total = -1;
			this.free = -1;
		}
		catch (InterruptedException e)
		{
			this.total = -1;
			this.free = -1;
		}
	}

	public long getTotalSpaceKb()
	{
		return this.total;
	}

	public long getFreeSpaceKb()
	{
		return this.free;
	}
}
