package com.seltavel.common.json.simple;

/**
 * Returns the whole value as JSON text, whereas JSONStreamAware writes it to a Writer.
 */
public interface JSONAware {
	/**
	 * @return JSON text
	 */
	public String toJSONString();
}
