/*
 * Single-method interface that each platform class implements to report system CPU load.
 */
package com.seltavel.common.system;

public interface CPUInformation {
	double getSystemCPULoad();
}
