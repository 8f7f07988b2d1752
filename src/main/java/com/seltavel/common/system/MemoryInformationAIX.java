package com.seltavel.common.system;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Reads physical memory from AIX vmstat output in kilobytes. Both fields stay -1 until a run
 * parses successfully.
 */
class MemoryInformationAIX implements MemoryInformation {
	final String[] cmds={"/usr/bin/vmstat","-v"};
	
	public MemoryInformationAIX(){
	}

	long freeMemory=-1;
	long totalMemory=-1;
	/**
	 * An I/O error or interrupt, or a line with fewer than two fields, returns early and keeps the
	 * earlier values.
	 */
	private void runCommand(){
		List<String> list = new ArrayList<String>();

		try {
			CommandUtil.performCommand(list, cmds);
		} catch (IOException e) {
			return;
		} catch (InterruptedException e) {
			return;
		}

		// the first token of the first output line is the total page count,
		// the first token of the third line is the free page count (4 KB pages)
		Iterator<String> iter = list.iterator();
		
		String line = iter.next();
		StringTokenizer tok = new StringTokenizer(line, " ");
		if (tok.countTokens() < 2) {
			System.err.println(this.getClass().getName() + "unexpected fields:" + line);
			return;
		}
		// Pages times 4 gives kilobytes, e.g. 262144 pages becomes 1048576 KB.
		totalMemory =(Long.valueOf(tok.nextToken())*4);
		// The second output line carries neither value and is skipped.
		iter.next();
		
		line = iter.next();
		tok = new StringTokenizer(line, " ");
		if (tok.countTokens() < 2) {
			System.err.println(this.getClass().getName() + "unexpected fields:" + line);
			return;
		}
		freeMemory = (Long.valueOf(tok.nextToken())*4);

	}
	
	
	/* (non-Javadoc)
	 * @see com.seltavel.common.system.MemoryInformation#getPhysicalTotalSizeKb()
	 */
	public long getPhysicalTotalSizeKb() {

		//should we do in the constructor?
		if(totalMemory==-1) runCommand();
		return totalMemory;
	}

	/* (non-Javadoc)
	 * @see com.seltavel.common.system.MemoryInformation#getPhysicalFreeSizeKb()
	 */
	public long getPhysicalFreeSizeKb() {
		// Runs vmstat on every call because free memory changes. This also refreshes totalMemory
		// as a side effect.
		runCommand();
		return freeMemory;
	}

}
