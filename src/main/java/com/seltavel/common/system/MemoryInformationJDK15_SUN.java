package com.seltavel.common.system;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reads physical memory through methods of the public interfaces that the platform
 * OperatingSystemMXBean implements. They are found by reflection because the standard interface
 * does not declare them.
 */
class MemoryInformationJDK15_SUN implements MemoryInformation {
		
	OperatingSystemMXBean bean;
	Method method_getTotalPhysicalMemorySize;
	Method method_getFreePhysicalMemorySize;

	public MemoryInformationJDK15_SUN(){

		bean =  ManagementFactory.getOperatingSystemMXBean();
		
		// Takes the methods of the interfaces, which also hold the inherited and default ones.
		Method[] methods = SystemInformation.getInterfaceMethods(bean);
		for (int iter=0;iter<methods.length;iter++) {
			// Interface methods are public, so this succeeds on every Java version.
			methods[iter].setAccessible(true);
			if (methods[iter].getName().equals("getTotalPhysicalMemorySize") && Modifier.isPublic(methods[iter].getModifiers())){
				method_getTotalPhysicalMemorySize  = methods[iter];
			}else if (methods[iter].getName().equals("getFreePhysicalMemorySize") && Modifier.isPublic(methods[iter].getModifiers())){
				method_getFreePhysicalMemorySize = methods[iter];
			}
		}
		
		// Fails during construction, so every created instance holds both methods.
		if(method_getFreePhysicalMemorySize==null || method_getTotalPhysicalMemorySize==null){
			throw new NullPointerException("methods for getting memory information does not exist. please use another vendor of JVM (eg sun)");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.seltavel.common.system.MemoryInformation#getPhysicalTotalSizeKb()
	 */
	public long getPhysicalTotalSizeKb() {
		long result=-1;
		try {
			// Converts bytes to kilobytes by integer division, e.g. 8589934592 bytes gives 8388608
			// KB. It returns -1 when the invocation fails.
			result = ((Long)method_getTotalPhysicalMemorySize.invoke(bean))/SystemInformation.VS_UNIT_KBYTE;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.seltavel.common.system.MemoryInformation#getPhysicalFreeSizeKb()
	 */
	public long getPhysicalFreeSizeKb() {
		long result=-1;
		try {
			result = ((Long)method_getFreePhysicalMemorySize.invoke(bean))/SystemInformation.VS_UNIT_KBYTE;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return result;
	}

}
