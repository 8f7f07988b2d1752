package com.seltavel.common.system;

import com.seltavel.common.log.Logger;

/**
 *  This class selects the memory information source for the system
 *		AIX, resource size get from vmstat.
 *		Others, resource size get from the OperatingSystemMXBean.
*/
class MemoryInformationFactory{

static Logger logger;
	private MemoryInformationFactory(){
	}
	
	static MemoryInformation info = null;

	/**
	 * Builds the source on the first call and returns that same object afterwards, so all callers
	 * share one instance.
	 */
	public static MemoryInformation getInformation(){

		logger = Logger.getLogger();
        if(info!= null) return info;

        if ( SystemInformation.isOS(SystemInformation.OS.AIX) ) {
        	info = new MemoryInformationAIX();
        }else{
			// Any OS other than AIX uses the MXBean source, including one that was never
			// identified.
			info =  new MemoryInformationJDK15_SUN();
        }
		logger.fine("MemoryInformation class:",info.getClass().getName() );  
		return info;

	}
}
