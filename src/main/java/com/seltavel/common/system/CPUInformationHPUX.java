package com.seltavel.common.system;

/**
 * HP-UX vmstat also ends each sample line with the idle column, so the Solaris reader serves.
 */
class CPUInformationHPUX extends CPUInformationSOLARIS {
}
