package com.seltavel.common.system;

public interface MemoryInformation
{
	/**
	 * get memory total physical size
	 * @return memory total physical size in Kbyte,
	 * 	if it can not avaiable, return negative value
	 */
	long getPhysicalTotalSizeKb();
	
	/**
	 * get memory free physical size
	 * @return memory free physical size in Kbyte,
	 * 	if it can not avaiable, return negative value
	 */
	long getPhysicalFreeSizeKb();
}
