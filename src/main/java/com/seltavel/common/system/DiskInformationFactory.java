/*
 * Builds a new DiskInformation on each call: the reflection-based JDK7 class unless Java is 1.5 or
 * its lookup fails, otherwise a df or fsutil command class chosen by OS, whose constructor runs
 * the command every time. The chosen class is logged once per process.
 */
package com.seltavel.common.system;

import com.seltavel.common.log.Logger;

import java.io.File;

class DiskInformationFactory
{
	static Logger logger;
	static boolean printed = false;

	public static DiskInformation generateDiskInformation(File diskRoot)
	{
		DiskInformation di = null;
		
		String vmVersion = System.getProperty("java.version");
	
		logger = Logger.getLogger();
	
		if(vmVersion.startsWith("1.5.") == false)
		{
			try
			{
				di = new DiskInformationJDK7(diskRoot);
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}
		}
		
		if(di == null)
		{
			if(SystemInformation.isWindows())
				di = new DiskInformationWindows(diskRoot.getPath());
			else if(SystemInformation.isOS(SystemInformation.OS.SOLARIS))
				di = new DiskInformationSOLARIS(diskRoot.getPath());
			else
				di = new DiskInformationDF(diskRoot.getPath());
		}
		
		if(printed == false)
		{
			logger.fine("DiskInformation class:", di.getClass().getName());
			printed = true;
		}
		
		return di;
	}
}
