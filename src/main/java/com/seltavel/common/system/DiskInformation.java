package com.seltavel.common.system;

/**
 * The command-based implementations read their values once at construction; the File-based one
 * queries on every call.
 */
public interface DiskInformation
{
	/**
	 * get size of total disk space
	 * @return size of total disk space in KB order
	 * if it can not avaiable, return negative value
	 */
	long getTotalSpaceKb();
	
	/**
	 * get size of free disk space
	 * @return size of free disk space in KB order
	 * if it can not avaiable, return negative value
	 */
	long getFreeSpaceKb();
}
