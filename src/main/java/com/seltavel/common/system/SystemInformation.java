package com.seltavel.common.system;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Monitoring Utility Class. 
 * This class does not conform with Singleton Pattern.
 */
public class SystemInformation {

	/**
	 * These are filled by reflection in the constructor. A getter whose method stays null throws
	 * inside its try and returns -1.
	 */
	private OperatingSystemMXBean mOperatingSystemMXBean = null;
	private Method mGetCommittedVirtualMemorySize = null;
	private Method mGetTotalSwapSpaceSize = null;
	private Method mGetFreeSwapSpaceSize = null;
	private Method mGetProcessCpuTime = null;
	private Method mGetProcessCpuLoad = null;

	// for LINUX PLATFORMS
	private Method mGetOpenFileDescriptorCount = null;
	private Method mGetMaxFileDescriptorCount = null;

	// For Calculatoring the unit
	public static final long VS_UNIT_BYTE = 1; // standard
	/**
	 * Divisors for the aUnit parameter of the size getters, e.g. 3221225472 bytes / VS_UNIT_GBYTE
	 * gives 3.0.
	 */
	public static final long VS_UNIT_KBYTE = 1024;
	public static final long VS_UNIT_MBYTE = 1048576; // for 1024*1024
	public static final long VS_UNIT_GBYTE = 1073741824;

	//to support operating system information
	public enum OS {
		WINDOWS,LINUX,HP_UX,UNIX,AIX,SOLARIS,OSX,POSIX_UNIX
	};
	
	/**
	 * Set once by the static block. It stays null when os.name is missing or matches no branch,
	 * and then every isOS check returns false.
	 */
	private static OS os;
	static{
		String osName = System
		.getProperty("os.name");
		
		
		try {
			if (osName == null) {
				// Caught just below, so a missing os.name only leaves os null.
				throw new IOException("os.name does not found");
			}

			// make lower case for searching
			osName = osName.toLowerCase();

			// Tests run top to bottom and the first match wins. A name containing "unix" becomes
			// UNIX before the later OSX, SOLARIS, HP_UX and AIX tests are reached.
			if (osName.indexOf("windows") != -1) {
				os = OS.WINDOWS;
			} else if (osName.indexOf("linux") != -1) {
				os = OS.LINUX;
			} else if (osName.indexOf("mpe/ix") != -1
					|| osName.indexOf("freebsd") != -1
					|| osName.indexOf("irix") != -1
					|| osName.indexOf("digital unix") != -1
					|| osName.indexOf("unix") != -1) {
				os = OS.UNIX;
			} else if (osName.indexOf("mac os x") != -1) {
				os = OS.OSX;
			} else if (osName.indexOf("sun os") != -1
					|| osName.indexOf("sunos") != -1
					|| osName.indexOf("solaris") != -1) {
				os = OS.SOLARIS;
			} else if (osName.indexOf("hp-ux") != -1) {
				os = OS.HP_UX;
			} else if (osName.indexOf("aix") != -1) {
				os = OS.AIX;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	public static boolean isWindows(){
		return os == OS.WINDOWS;
	}

	/**
	 * The parameter shadows the static field, which is why the field is qualified.
	 */
	public static boolean isOS(OS os){
		return SystemInformation.os == os;
	}
	
	public SystemInformation() {
		// SetUP 'com.sun.management.OperatingSystemMXBean'

		mOperatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();

		// Matches public methods by name prefix. If two interface methods share a prefix, the
		// later one in the array wins.
		for (Method aMethod : getInterfaceMethods(mOperatingSystemMXBean)) {
			// Interface methods are public, so this succeeds on every Java version.
			aMethod.setAccessible(true);

			// check Access return
			if (Modifier.isPublic(aMethod.getModifiers())) {

				if (aMethod.getName().startsWith("getCommittedVirtualMemorySize")) {
					mGetCommittedVirtualMemorySize = aMethod;
				} else if (aMethod.getName().startsWith("getTotalSwapSpaceSize")) {
					mGetTotalSwapSpaceSize = aMethod;
				} else if (aMethod.getName().startsWith("getFreeSwapSpaceSize")) {
					mGetFreeSwapSpaceSize = aMethod;
				} else if (aMethod.getName().startsWith("getProcessCpuTime")) {
					mGetProcessCpuTime = aMethod;
				} else if (aMethod.getName().startsWith("getProcessCpuLoad")) {
					mGetProcessCpuLoad = aMethod;
				} // for LINUX
				else if (aMethod.getName().startsWith("getOpenFileDescriptorCount")) {
					mGetOpenFileDescriptorCount = aMethod;
				} else if (aMethod.getName().startsWith("getMaxFileDescriptorCount")) {
					mGetMaxFileDescriptorCount = aMethod;
				}
			}
		}
	}
	
	
	/**
	 * Public methods of the interfaces that the bean's class implements. Unlike the methods
	 * declared on the class, the module system lets these be made accessible (Java 9 and later),
	 * and invoking them still runs the bean's own implementation.
	 */
	static Method[] getInterfaceMethods(Object bean) {
		List<Method> aMethods = new ArrayList<Method>();
		for (Class<?> aInterface : bean.getClass().getInterfaces()) {
			aMethods.addAll(Arrays.asList(aInterface.getMethods()));
		}
		return aMethods.toArray(new Method[aMethods.size()]);
	}

	//cpu  info
	private CPUInformation cpuInformation = null;
	public CPUInformation  getCPUInformation(){
		// Created lazily, once per SystemInformation instance.
		if(cpuInformation==null) cpuInformation = CPUInformationFactory.getInformation();
		return cpuInformation;
	}

	//memory info
	private MemoryInformation memoryInformation=null;
	public MemoryInformation getMemoryInformation(){
		// The factory hands every instance the same shared memory source.
		if(memoryInformation == null) memoryInformation = MemoryInformationFactory.getInformation(); 
		return memoryInformation;
	}
		
	//disk info
	public DiskInformation getDiskInformation(File diskRoot){
		// Creates a new DiskInformation on every call; nothing is cached.
		return DiskInformationFactory.generateDiskInformation(diskRoot);
	}
	
	/**
	 * Returns the number of processors available to the JVM.
	 * 
	 * @return the number of processors available to the virtual machine
	 */
	public long getAvailableProcess() {
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * Returns the CPU time used by the process on which the Java virtual
	 * machine is running in nanoseconds. The returned value is of nanoseconds
	 * precision but not necessarily nanoseconds accuracy.
	 * 
	 * return (long): The CPU time used by the process in nanoseconds, or -1 if
	 * this operation is not supported.
	 */
	public long getProcessCpuTime() {
		long aResult = -1;

		try {
			Object aTmp = mGetProcessCpuTime.invoke(mOperatingSystemMXBean);
			// Parses the boxed result through its text form. Anything that is not an integer
			// throws and yields -1.
			aResult = Long.valueOf(aTmp.toString());
		} catch (Exception e) {
			aResult = -1;
		}
		return aResult;
	}

	/**
	 * 
	 * Returns the CPU usage by JVM instance process as a percentage.
	 * The load reported by the OperatingSystemMXBean (a value in the
	 * [0.0,1.0] interval) is multiplied by 100. If that value is not
	 * available, the load is estimated from the process CPU time consumed
	 * during a 100 ms sleep.
	 * 
	 * @return the JVM process CPU usage in percent, or -1 if it could not
	 *         be determined
	 */
	public long getProcessCpuLoad() {
		long aResult = -1;
		
		try {
			Object aTmp = mGetProcessCpuLoad.invoke(mOperatingSystemMXBean);
			// Scales the bean's 0.0 to 1.0 load to a truncated percent, e.g. 0.237 gives 23.
			aResult = (long) (Double.valueOf(aTmp.toString()) * 100.00);
			// A negative load means the bean has none yet, so the estimate below is used.
			if (aResult < 0) {
				throw new IllegalStateException("process cpu load not available");
			}
		} catch (Exception e) {
			// Fallback: compares process CPU time before and after about 100 ms of wall time.
			long aBeforeTime = System.nanoTime();
			long aBeforeCPU = getProcessCpuTime();

			try {
				// An interrupt ends the sleep early, which only shortens the sample window; the
				// interrupt status is set again for the caller.
				Thread.sleep(100L);
			} catch (InterruptedException ie) {
				Thread.currentThread().interrupt();
			}

			long aAfterCPU = getProcessCpuTime();
			long aAfterTime = System.nanoTime();

			// Avoids dividing by zero elapsed time; in that case the result stays -1.
			if (aAfterTime > aBeforeTime) {
				// Example: 25000000 ns of CPU over 100000000 ns elapsed gives 25. With several
				// cores busy the result can exceed 100. If both CPU samples are -1, the difference
				// is 0 and the result is 0.
				aResult = ((aAfterCPU - aBeforeCPU) * 100L) / (aAfterTime - aBeforeTime);
			}
		}

		return aResult;
	}

	/**
	 * Returns the amount of virtual memory that is guaranteed
	 * to be available to the running process in bytes,
	 */
	public double getCommittedVirtualMemorySize(long aUnit) {
		double aResult = -1.00;

		try {
			Object aTmp = mGetCommittedVirtualMemorySize.invoke(mOperatingSystemMXBean);

			// A zero or negative aUnit leaves -1 instead of dividing.
			if (aUnit > 0) {
				aResult = Double.valueOf(aTmp.toString()) / aUnit;
			}
		} catch (Exception e) {
			aResult = -1.00;
		}
		return aResult;
	}

	/**
	 * Returns the total amount of swap space in bytes
	 */
	public double getTotalSwapSpaceSize(long aUnit) {
		double aResult = -1.00;

		try {
			Object aTmp = mGetTotalSwapSpaceSize.invoke(mOperatingSystemMXBean);

			if (aUnit > 0) {
				aResult = Double.valueOf(aTmp.toString()) / aUnit;
			}

		} catch (Exception e) {
			aResult = -1.00;
		}

		return aResult;
	}

	/**
	 * Returns the amount of free swap space in bytes
	 */
	public double getFreeSwapSpaceSize(long aUnit) {
		double aResult = -1.00;

		try {
			Object aTmp = mGetFreeSwapSpaceSize.invoke(mOperatingSystemMXBean);

			if (aUnit > 0) {
				aResult = Double.valueOf(aTmp.toString()) / aUnit;
			}
		} catch (Exception e) {
			aResult = -1.00;
		}

		return aResult;
	} 

	/**
	 * Returns the amount of free memory in the Java Virtual Machine.
	 * Calling the <code>gc</code> method may result in increasing the value
	 * returned by freeMemory.
	 *
	 * @return  an approximation to the total amount of memory currently
	 *          available for future allocated objects, measured in bytes.
	 * 
	 * @return total heap memory currently available    
	 */
	public double getJVMInitialMemorySize(long aUnit) {
	
		double aResult = -1.00;
		if (aUnit > 0) {
			aResult = (double) Runtime.getRuntime().freeMemory() / aUnit;
		}

		return aResult;
	}

	/**
	 * Returns the maximum amount of memory that the Java virtual machine will
	 * attempt to use. If there is no inherent limit then the value
	 * <code>Long.MAX_VALUE</code> will be returned.
	 *
	 * @return  the maximum amount of memory that the virtual machine will
	 *          attempt to use, measured in bytes or <code>Long.MAX_VALUE</code>
	 *          if there is no inherent limit.
	 * 
	 * @return max heap memory size    
	 */
	public double getJVMMaxMemorySize(long aUnit) {
		double aResult = -1.00;
		if (aUnit > 0) {
			aResult = (double) Runtime.getRuntime().maxMemory() / aUnit;
		}

		return aResult;
	}

	/**
	 * Returns the total amount of memory in the Java virtual machine.
	 * The value returned by this method may vary over time, depending on
	 * the host environment.
	 * <p>
	 * Note that the amount of memory required to hold an object of any
	 * given type may be implementation-dependent.
	 *
	 * @return  the total amount of memory currently available for current
	 *          and future objects, measured in bytes.
	 * 
	 * @return current  heap memory size    
	 */
	public double getJVMUsedMemeorySize(long aUnit) {
		// There is no unit check here, so an aUnit of 0 gives Infinity through double division.
		return (double) Runtime.getRuntime().totalMemory() / aUnit;
	}
	
	/**
	 * Get File Object Path & Name
	 * 
	 * 
	 * @return (String): File Path + File Name
	 */
	public String getFilePathName(File aFile) {
		return aFile.getAbsolutePath();
	}

	/**
	 * Returns the number of open file descriptors.
	 *
	 * @return  the number of open file descriptors or <code>-1L</code>
	 *          if this operation is not supported.
	 */
	public long getOpenFileDescriptorCount() {
		// Every failure path overwrites this with -1L, so 0 is never returned because of an error.
		long aResult = 0;
		
		try {
			Object aTmp = mGetOpenFileDescriptorCount.invoke(mOperatingSystemMXBean);
			aResult = Long.valueOf(aTmp.toString());
		} catch (Exception e) {
			aResult = -1L;
		}

		return aResult;
	}

	/**
	 * Returns the max number of possible file descriptors.
	 *
	 * @return  the max number of possible file descriptors
	 *          or <code>-1L</code> if this operation is not supported.
	 */
	public long getMaxFileDescriptorCount() {
		long aResult = 0;

		try {
			Object aTmp = mGetMaxFileDescriptorCount.invoke(mOperatingSystemMXBean);
			aResult = Long.valueOf(aTmp.toString());
		} catch (Exception e) {
			aResult = -1L;
		}
		return aResult;
	}

	/**
	 * Prints a sample report. Byte-based sizes are requested in VS_UNIT_MBYTE.
	 */
	public static void main(String args[]) throws Exception {
		
		SystemInformation aSysmon = new SystemInformation();

		// System Info
		System.out.println("1. CPU Info");
		System.out.println("=> Available Process : " + aSysmon.getAvailableProcess());
		System.out.println("=> System CPU Load = " + aSysmon.getCPUInformation().getSystemCPULoad() + " %");
		System.out.println("=> JVM Process CPU Time = " + aSysmon.getProcessCpuTime());
		System.out.println("=> JVM Process CPU Load = " + aSysmon.getProcessCpuLoad() + " %");
		System.out.println("");

		//Memory Info
		System.out.println("2. Memory Info");
		System.out.println("=> JVM Initial Memory (-Xms) : " + aSysmon.getJVMInitialMemorySize(SystemInformation.VS_UNIT_MBYTE) + " MB");
		System.out.println("=> JVM Maximum Memory (-Xmx) : " + aSysmon.getJVMMaxMemorySize(SystemInformation.VS_UNIT_MBYTE) + " MB");
		System.out.println("=> JVM Used Memory : " + aSysmon.getJVMUsedMemeorySize(SystemInformation.VS_UNIT_MBYTE) + "MB");
		
		System.out.println("=> System Free Physical Memory = " + aSysmon.getMemoryInformation().getPhysicalFreeSizeKb() + "KB" );
		System.out.println("=> System Total Physical Memory = " + aSysmon.getMemoryInformation().getPhysicalTotalSizeKb() + "KB");
		
		System.out.println("=> System Committed Virtual Memory = " + aSysmon.getCommittedVirtualMemorySize(SystemInformation.VS_UNIT_MBYTE) + " MB");
		System.out.println("=> System Total Swap Space = " + aSysmon.getTotalSwapSpaceSize(SystemInformation.VS_UNIT_MBYTE) + " MB");
		System.out.println("=> System Free Swap Space = " + aSysmon.getFreeSwapSpaceSize(SystemInformation.VS_UNIT_MBYTE) + " MB");
		System.out.println("");
		
		System.out.println("3. Disk Info");
		File aDiskRoot = new File(".");
		DiskInformation aDisk = aSysmon.getDiskInformation(aDiskRoot);
		System.out.println("=> Disk Path = " + aSysmon.getFilePathName(aDiskRoot));
		System.out.println("=> Disk Total Space = " + aDisk.getTotalSpaceKb() + " KB");
		System.out.println("=> Disk Free Space = " + aDisk.getFreeSpaceKb() + " KB");
	}
}
