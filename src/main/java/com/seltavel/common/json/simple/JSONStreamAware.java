package com.seltavel.common.json.simple;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes JSON to the given Writer; write failures propagate as IOException.
 */
public interface JSONStreamAware {
	/**
	 * write JSON string to out.
	 * 
	 * @param out
	 */
	void writeJSONString(Writer out) throws IOException;
}
