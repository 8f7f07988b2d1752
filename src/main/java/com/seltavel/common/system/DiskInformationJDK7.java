/*
 * Reads disk sizes through File's getTotalSpace and getFreeSpace, looked up by reflection so that
 * the constructor throws NoSuchMethodException where they are missing and the factory can fall
 * back to a command.
 */
package com.seltavel.common.system;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DiskInformationJDK7 implements DiskInformation
{
	File root;
	Method jdkGetTotalSpace;
	Method jdkGetFreeSpace;

	/**
	 * looks up File#getTotalSpace and File#getFreeSpace by reflection
	 */
	public DiskInformationJDK7(File diskRoot) throws NoSuchMethodException, SecurityException
	{
		this.root = diskRoot;

		this.jdkGetTotalSpace = File.class.getDeclaredMethod("getTotalSpace");
		this.jdkGetFreeSpace = File.class.getDeclaredMethod("getFreeSpace");
	}

	/**
	 * return size of total disk space in KB
	 */
	public long getTotalSpaceKb()
	{
  	long result = -1;

  	try
		{
			Object obj = this.jdkGetTotalSpace.invoke(this.root);
			// The byte count is divided by VS_UNIT_KBYTE with integer truncation; an exception
			// from the call leaves -1.
			result = (Long)obj / SystemInformation.VS_UNIT_KBYTE;
		} catch (IllegalArgumentException e)
		{
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
		}

  	return result;
	}

	/**
	 * return size of free disk space in KB
	 */
	public long getFreeSpaceKb()
	{
  	long result = -1;

  	try
		{
			Object obj = this.jdkGetFreeSpace.invoke(this.root);
			// Same conversion as the total; -1 marks a failed call.
			result = (Long)obj / SystemInformation.VS_UNIT_KBYTE;
		} catch (IllegalArgumentException e)
		{
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
		}

  	return result;
	}
}
