package com.seltavel.common.system;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class CPUInformationJDK17 implements CPUInformation {

	OperatingSystemMXBean bean;

	/**
	 * public getSystemCpuLoad() of the platform bean, looked up by reflection
	 */
	Method method_getSystemCpuLoad;

	public CPUInformationJDK17() {
		bean = ManagementFactory.getOperatingSystemMXBean();

		// Searches the public interfaces of the bean's class, since getSystemCpuLoad is not declared
		// on java.lang.management's OperatingSystemMXBean.
		Method[] methods = SystemInformation.getInterfaceMethods(bean);

		for (int iter = 0; iter < methods.length; iter++) {
			// Interface methods are public, so this succeeds on every Java version.
			methods[iter].setAccessible(true);
			if (methods[iter].getName().equals("getSystemCpuLoad")) {
				if (Modifier.isPublic(methods[iter].getModifiers())) {
					this.method_getSystemCpuLoad = methods[iter];
				}
			}
		}
	}

	public double getSystemCPULoad() {
		double result = -1;

		if (this.method_getSystemCpuLoad != null) {
			try {
				// The bean returns a fraction, so 0.25 becomes 25.0 percent.
				result = 100 * (Double) this.method_getSystemCpuLoad
						.invoke(bean);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
